/*
 * Non-cancelable dialog base whose window is 90% of the screen width and as tall as its content,
 * centred by default. onCreate measures the display and passes the result to
 * initDialogWindowSetting, which subclasses can override or call with another gravity.
 */
package com.un.componentax.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import dimen.DisplayUtil;

public abstract class WideDialogFragment
        extends NonCancelableDialogFragment {

     /**
      * Set in onCreate from getActivity, so it is null before then or when no activity is
      * attached.
      */
     public FragmentActivity mFragmentActivity;

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          mFragmentActivity = this.getActivity();
          Activity activity = this.getActivity();
          if (activity == null) {
               return;
          }
          DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(activity.getWindowManager());
          initDialogWindowSetting(activity, displayMetrics, Gravity.CENTER);
     }

     protected void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int gravity) {
          this.setDialogWindowSetting(new DialogWindowParams() {
               @Override
               public int getWidth() {
                    // Computed on each call; for example, a 1080-pixel-wide display gives 972
                    // pixels.
                    return (int) (displayMetrics.widthPixels * 0.9);
               }

               @Override
               public int getHeight() {
                    return WindowManager.LayoutParams.WRAP_CONTENT;
               }

               @Override
               public int getGravity() {
                    return gravity;
               }
          });
     }
}
