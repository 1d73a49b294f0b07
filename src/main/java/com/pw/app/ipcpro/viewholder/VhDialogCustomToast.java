package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Holds the single text view of a toast-like dialog layout.
 */
public class VhDialogCustomToast {
    public static int LAYOUT_RES = R.layout.q4;
    public AppCompatTextView vContent;

    public VhDialogCustomToast(View v) {
        vContent = v.findViewById(R.id.gb);
    }
}
