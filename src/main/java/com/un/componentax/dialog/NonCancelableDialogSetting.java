/*
 * Dialog setting that blocks dismissal by the back button and by touching outside the dialog.
 */
package com.un.componentax.dialog;

import android.app.Dialog;

public class NonCancelableDialogSetting implements DialogSetting {

     @Override
     public void apply(Dialog dialog) {
          dialog.setCancelable(false);
          dialog.setCanceledOnTouchOutside(false);
     }
}
