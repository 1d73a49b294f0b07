/*
 * Holds the container, title, content, cancel and confirm views of the
 * dialog_now_then_without_title layout, looked up by ID once in the constructor and exposed as
 * public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogNowThenWithoutTitle {

    public static int LAYOUT_RES = R.layout.dialog_now_then_without_title;

    public FrameLayout fl1;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * The layout name aside, a vTitle view is still looked up, so the layout must define that ID
     * or this field stays null.
     */
    public VhDialogNowThenWithoutTitle(View view) {
        fl1 = view.findViewById(R.id.fl1);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
