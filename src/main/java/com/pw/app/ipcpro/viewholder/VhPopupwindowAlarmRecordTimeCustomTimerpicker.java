/*
 * Binds a start-to-end picker popup: title and content labels, two NumberPickers joined by a "to"
 * label, and cancel and confirm labels, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pw.app.ipcpro.R;

public class VhPopupwindowAlarmRecordTimeCustomTimerpicker {
    public static int LAYOUT_RES = R.layout.layoutPopupwindowAlarmRecordTimeCustomTimerpicker;
    /**
     * Field names use snake_case while the ids are camelCase, for example tv_title maps to
     * pickerTitle and time_set_sure to timeSetSure, so match by the id, not the field name.
     */
    public TextView tv_title;
    public TextView tv_content;
    /**
     * Only fetched here; its minimum, maximum and shown values stay as the layout leaves them.
     */
    public NumberPicker timepicker_start;
    public TextView tv_to;
    public NumberPicker timepicker_end;
    public TextView time_set_cancel;
    public TextView time_set_sure;

    public VhPopupwindowAlarmRecordTimeCustomTimerpicker(View view) {
        tv_title = view.findViewById(R.id.pickerTitle);
        tv_content = view.findViewById(R.id.pickerContent);
        timepicker_start = view.findViewById(R.id.timepickerStart);
        tv_to = view.findViewById(R.id.pickerTo);
        timepicker_end = view.findViewById(R.id.timepickerEnd);
        time_set_cancel = view.findViewById(R.id.timeSetCancel);
        time_set_sure = view.findViewById(R.id.timeSetSure);
    }

}
