package com.un.componentax.dialog;

/**
 * Window size and gravity of a dialog; the same contract as DialogWindowParams.
 */
public interface DialogWindowSetting extends DialogWindowParams {
}
