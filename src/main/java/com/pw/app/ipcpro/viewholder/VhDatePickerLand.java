/*
 * Mirrors VhDatePicker for the date_picker_land layout, looking up the same five ids with the same
 * types. Code can therefore fill either holder the same way, though the two classes share no
 * common type.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.utils.CustomDatePickView;
import com.pw.app.ipcpro.widget.ClipViewGroup;

public class VhDatePickerLand {
    public static int LAYOUT_RES = R.layout.date_picker_land;

    public ClipViewGroup vClip;
    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    public CustomDatePickView vDatePicker;

    public VhDatePickerLand(View rootView) {
        vClip = rootView.findViewById(R.id.clip);
        vCancel = rootView.findViewById(R.id.cancel);
        vTitle = rootView.findViewById(R.id.title);
        vConfirm = rootView.findViewById(R.id.confirm);
        vDatePicker = rootView.findViewById(R.id.date_picker);
    }
}
