/*
 * Second step of the confirm flow. It logs the result, closes the waiting tip that
 * HumanDetectLinkageConfirmListener opened, and posts a HumanDetectLinkageResultRunnable holding
 * itself and the result to the host activity's UI thread. It reaches the page and the chosen state
 * through outer.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.sdk.android.cb.ICallbackP1;

import logging.Logger;

/**
 * Receives the result of setLinkageTrackEnableAsync, which may arrive on any thread.
 */
class HumanDetectLinkageResultCallback implements ICallbackP1<Boolean> {
   final HumanDetectLinkageConfirmListener outer;

   HumanDetectLinkageResultCallback(HumanDetectLinkageConfirmListener confirmListener) {
      this.outer = confirmListener;
   }

   @Override
   public void onCallback(Boolean result) {
      Logger.info("PresenterDevAlarmPage setHumanDetectTrackSwitchOnWithCheckLinkage - setLinkageTrackEnableAsync onCallback: " + result);
      // The waiting tip closes before the result is handled, on both success and failure.
      DialogTimedTip.getInstance().postClose();
      // View updates in the runnable must run on the UI thread.
      this.outer.page.hostActivity().runOnUiThread(new HumanDetectLinkageResultRunnable(this, result));
   }
}
