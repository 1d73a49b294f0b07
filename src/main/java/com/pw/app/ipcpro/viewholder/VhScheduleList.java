/*
 * Caches the back button, title and list views of the schedule-list layout, each resolved once by
 * the constructor from a root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhScheduleList {
    public static int LAYOUT_RES = R.layout.layout_schedule_list;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    /**
     * No adapter is attached here, so the list shows nothing until the owner sets one.
     */
    public RecyclerView vScheduleList;

    public VhScheduleList(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);

        vScheduleList = view.findViewById(R.id.vScheduleList);
    }
}
