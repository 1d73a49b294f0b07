/*
 * Binds the portrait date picker dialog views: a clipping container, cancel and confirm texts, a
 * title and the date picker widget. The constructor expects a root inflated from LAYOUT_RES, and
 * any id not found there leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.utils.CustomDatePickView;
import com.pw.app.ipcpro.widget.ClipViewGroup;

public class VhDatePicker {
    public static int LAYOUT_RES = R.layout.date_picker;

    public ClipViewGroup vClip;
    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    public CustomDatePickView vDatePicker;

    public VhDatePicker(View rootView) {
        vClip = rootView.findViewById(R.id.clip);
        vCancel = rootView.findViewById(R.id.cancel);
        vTitle = rootView.findViewById(R.id.title);
        vConfirm = rootView.findViewById(R.id.confirm);
        vDatePicker = rootView.findViewById(R.id.date_picker);
    }
}
