/*
 * Carries the Boolean result of a human-detect linkage request and applies it when run. It reaches
 * the page and the switch state captured with the dialog through its callback's outer listener, so
 * both must be set before run is called.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.utils.ToastUtils;

/**
 * Applies the linkage result on the UI thread; value must be non-null, since it is unboxed.
 */
class HumanDetectLinkageResultRunnable implements Runnable {
   /**
    * The callback whose outer listener holds the page and the captured switch state.
    */
   final HumanDetectLinkageResultCallback outer;
   final Boolean value;

   HumanDetectLinkageResultRunnable(HumanDetectLinkageResultCallback callback, Boolean result) {
      this.outer = callback;
      this.value = result;
   }

   @Override
   public void run() {
      // On success the human-detect switch is applied with 0 and the state captured when the
      // dialog was built.
      if (this.value) {
         HumanDetectLinkageConfirmListener confirmListener = this.outer.outer;
         confirmListener.page.setHumanDetectSwitchSetting(0, confirmListener.isHumanDetectOn);
      } else {
         // On failure the switch is forced off and a failure toast is shown.
         this.outer.outer.page.vh.vBarHumanDetect.setBarStateSwitchBoxIsOn(false);
         ToastUtils.showToastByResId(this.outer.outer.page.hostActivity(), R.string.str_operation_failed);
      }

   }
}
