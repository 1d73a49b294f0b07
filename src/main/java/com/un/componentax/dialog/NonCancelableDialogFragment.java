/*
 * Dialog fragment base that, after the parent onCreate runs, installs a setting so that neither
 * the back button nor outside touches dismiss the dialog.
 */
package com.un.componentax.dialog;

import android.os.Bundle;

public abstract class NonCancelableDialogFragment extends ConfigurableDialogFragment {

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          //点击背景不关闭dialog
          this.setDialogSetting(new NonCancelableDialogSetting());
     }
}
