/*
 * Binds the views of an hour segment select dialog: a container, a title, two NumberPickers named
 * vHour0 and vHour1, and cancel and confirm texts. Nothing here links the two pickers, so any rule
 * relating their two values has to be enforced by the code that reads them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogHourSegSelect {
    public static int LAYOUT_RES = R.layout.dialog_hour_seg_select;
    public LinearLayout vContainer;
    public AppCompatTextView vTitle;
    public NumberPicker vHour0;
    public NumberPicker vHour1;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogHourSegSelect(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vTitle = view.findViewById(R.id.vTitle);
        vHour0 = view.findViewById(R.id.vHour0);
        vHour1 = view.findViewById(R.id.vHour1);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
