/*
 * Dialog setting that lets the user dismiss the dialog with the back button or by touching outside
 * it.
 */
package com.un.componentax.dialog;

import android.app.Dialog;

public class CancelableDialogSetting
        implements DialogSetting {

     @Override
     public void apply(Dialog dialog) {
          dialog.setCancelable(true);
          dialog.setCanceledOnTouchOutside(true);
     }
}
