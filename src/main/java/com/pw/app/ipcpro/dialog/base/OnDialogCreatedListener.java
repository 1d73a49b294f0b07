/*
 * A no-argument callback interface for signalling that a dialog was created.
 */
package com.pw.app.ipcpro.dialog.base;

public interface OnDialogCreatedListener {

    void onDialogCreatedListener();
}
