/*
 * Base activity whose window setup clears the fullscreen flag, passes the window to
 * WindowUtil.setup, and then has subclasses apply their status bar theme.
 */
package com.un.componentax.act;

import android.view.Window;
import android.view.WindowManager;

public abstract class StatusBarActivity
        extends ActivityResultHost {

     @Override
     protected void onWindowSetup() {
          Window window = getWindow();
          window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          windowutil.WindowUtil.setup(window);
          onSetStatusBarTheme();
     }

     protected abstract void onSetStatusBarTheme();
}
