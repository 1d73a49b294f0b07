/*
 * Uses the same seven field names and ids as the alarm-record time picker holder but a separate
 * layout resource, so this layout must define all seven ids or the missing ones stay null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pw.app.ipcpro.R;

public class VhPopupwindowCloudDeleteFilesTimerpicker {
    public static int LAYOUT_RES = R.layout.layoutPopupwindowCloudDeleteFilesTimerpicker;
    public TextView tv_title;
    public TextView tv_content;
    public NumberPicker timepicker_start;
    public TextView tv_to;
    public NumberPicker timepicker_end;
    public TextView time_set_cancel;
    public TextView time_set_sure;

    public VhPopupwindowCloudDeleteFilesTimerpicker(View view) {
        tv_title = view.findViewById(R.id.pickerTitle);
        tv_content = view.findViewById(R.id.pickerContent);
        // Start and end pickers are two separate NumberPickers; this holder sets no range on
        // either.
        timepicker_start = view.findViewById(R.id.timepickerStart);
        tv_to = view.findViewById(R.id.pickerTo);
        timepicker_end = view.findViewById(R.id.timepickerEnd);
        time_set_cancel = view.findViewById(R.id.timeSetCancel);
        time_set_sure = view.findViewById(R.id.timeSetSure);
    }

}
