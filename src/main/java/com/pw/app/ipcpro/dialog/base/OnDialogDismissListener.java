/*
 * A no-argument callback interface for signalling that a dialog was dismissed.
 */
package com.pw.app.ipcpro.dialog.base;

public interface OnDialogDismissListener
{
    void onDialogDismiss();
}
