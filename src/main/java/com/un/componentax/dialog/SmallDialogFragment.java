/*
 * Non-cancelable dialog base that sizes its window as a centred square. Each side is 40% of the
 * screen's shorter edge, measured once in onCreate.
 */
package com.un.componentax.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;

import dimen.DisplayUtil;

public abstract class SmallDialogFragment extends NonCancelableDialogFragment {

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          Activity activity = this.getActivity();
          if (activity == null) {
               // Without an activity, no square window parameters are installed here.
               return;
          }
          DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(activity.getWindowManager());
          // For example, a 1080x1920 display gives 1080 times 0.4, which is a 432-pixel square.
          // The int cast drops any fraction.
          int size = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.4);

          this.setDialogWindowSetting(new DialogWindowParams() {
               @Override
               public int getWidth() {
                    return size;
               }

               @Override
               public int getHeight() {
                    return size;
               }

               @Override
               public int getGravity() {
                    return Gravity.CENTER;
               }
          });
     }
}
