/*
 * Binds the title, the RecycleViewMaxHeight list and the cancel text of the
 * dialog_alarm_store_way_select layout, each found once by id in the inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogAlarmStoreWaySelect {
    public static int LAYOUT_RES = R.layout.dialog_alarm_store_way_select;

    public AppCompatTextView vTitle;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogAlarmStoreWaySelect(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
