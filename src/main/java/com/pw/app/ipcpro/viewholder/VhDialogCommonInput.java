package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

/**
 * Resolves a title, an editable input and two press-aware buttons for a single text input dialog.
 */
public class VhDialogCommonInput {
    public static int LAYOUT_RES = R.layout.m;
    public AppCompatTextView vTitle;
    public AppCompatEditText vInput;
    public LisPressTextView vLeftButton;
    public LisPressTextView vRightButton;

    /**
     * The input is an AppCompatEditText, so callers read its text through getText(), which returns
     * an Editable, not a String.
     */
    public VhDialogCommonInput(View v) {
        vTitle = v.findViewById(R.id.mw);
        vInput = v.findViewById(R.id.Yi);
        vLeftButton = v.findViewById(R.id.pk);
        vRightButton = v.findViewById(R.id.Zq);
    }
}
