/*
 * Confirm handler of the linkage dialog. On click it shows the timed waiting tip on the page's
 * host activity, then starts setLinkageTrackEnableAsync with a HumanDetectLinkageResultCallback
 * that holds this listener. Through that listener the result handling reaches both page and
 * isHumanDetectOn.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;

/**
 * Holds the human-detect state chosen before confirmation so it can be applied once linkage
 * succeeds.
 */
class HumanDetectLinkageConfirmListener implements AlertConfirmOrCancelDialog.OnConfirmListener {
   final boolean isHumanDetectOn;
   final PresenterDevAlarmPage page;

   HumanDetectLinkageConfirmListener(PresenterDevAlarmPage alarmPage, boolean humanDetectOn) {
      this.page = alarmPage;
      this.isHumanDetectOn = humanDetectOn;
   }

   @Override
   public void onclick(boolean confirmed) {
      DialogTimedTip.getInstance().postShow(this.page.hostActivity());
      this.page.setLinkageTrackEnableAsync(new HumanDetectLinkageResultCallback(this));
   }
}
