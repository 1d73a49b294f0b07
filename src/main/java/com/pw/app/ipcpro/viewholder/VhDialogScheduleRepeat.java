/*
 * Exposes the RecyclerView and the cancel and confirm text views of the dialog_schedule_repeat
 * layout as public fields, each found once by findViewById from the constructor's view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDialogScheduleRepeat {

    public static int LAYOUT_RES = R.layout.dialog_schedule_repeat;

    public RecyclerView vList;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogScheduleRepeat(View view) {
        vList = view.findViewById(R.id.v_list);
        vCancel = view.findViewById(R.id.v_cancel);
        vConfirm = view.findViewById(R.id.v_confirm);
    }

}
