/*
 * Handles the single action of the first-run guide. Tapping the entry view marks first login as
 * done, opens the account login screen and finishes the guide.
 */
package com.pw.app.ipcpro.presenter.account;

import app.click.ThrottleClickListener;

import android.view.View;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhGuide;

public class PresenterGuide extends PresenterAndroidBase {
    VhGuide vh;


    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vExp.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The flag is cleared before leaving, so the stored first-login state reads false
                // once the guide has been passed.
                BizSpConfig.setFirstLogin(mFragmentActivity, false);
                ActivityAccountLoginMaster.startAct(mFragmentActivity);
                mFragmentActivity.finish();
            }
        });
    }
}
