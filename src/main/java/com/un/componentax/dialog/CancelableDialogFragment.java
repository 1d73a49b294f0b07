/*
 * Dialog fragment base that, after the parent onCreate runs, installs a setting that makes the
 * dialog cancelable, including by outside touches.
 */
package com.un.componentax.dialog;

import android.os.Bundle;

public abstract class CancelableDialogFragment
        extends ConfigurableDialogFragment {

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          this.setDialogSetting(new CancelableDialogSetting());
     }
}
