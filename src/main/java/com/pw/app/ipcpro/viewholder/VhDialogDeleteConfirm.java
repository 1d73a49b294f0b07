package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Caches a content text, four tip text views and cancel and confirm labels for a deletion
 * confirmation dialog.
 */
public class VhDialogDeleteConfirm {
    public static int LAYOUT_RES = R.layout.s4;
    public AppCompatTextView vTip;
    public AppCompatTextView vContent;
    public AppCompatTextView vTip2;
    public AppCompatTextView vTip3;
    public AppCompatTextView vTip4;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Lookups follow neither declaration order nor id order. Reordering is harmless because each
     * call only assigns its own field. An absent id yields null.
     */
    public VhDialogDeleteConfirm(View v) {
        vTip = v.findViewById(R.id.fw);
        vTip4 = v.findViewById(R.id.iw);

        vContent = v.findViewById(R.id.gb);
        vTip2 = v.findViewById(R.id.gw);
        vTip3 = v.findViewById(R.id.hw);
        vCancel = v.findViewById(R.id.k9);
        vConfirm = v.findViewById(R.id.Ra);
    }
}
