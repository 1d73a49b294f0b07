/*
 * A modal loading dialog using LoadingDialogStyle; neither back key nor outside touches close it,
 * so callers must dismiss it.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.R;

public class LoadingDialog extends Dialog {




    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogStyle);

        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
