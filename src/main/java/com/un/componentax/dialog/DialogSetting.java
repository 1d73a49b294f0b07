/*
 * Strategy applied to a Dialog to configure its behaviour, such as whether it can be cancelled.
 */
package com.un.componentax.dialog;

import android.app.Dialog;

public interface DialogSetting {

     void apply(Dialog dialog);
}
