/*
 * Runs the newer cloud tip page, labelled step 4 of 4. Back goes to the work-mode page (5), the
 * free-receive button opens cloud purchase for the current device, and next ends the flow with
 * page 0.
 */
package com.pw.app.ipcpro.presenter.binded;

import app.click.ThrottleClickListener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhBindedTipsCloudNew;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;

public class PresenterBindedTipsCloudNew extends PresenterAndroidBase {

    private static final String TAG = "PresenterBindedTipsCloudNew";
    VhBindedTipsCloudNew vh;
    VmBindedTips vm;

    @Override
    public void initData(Fragment fragment) {
        // Activity-scoped, so page numbers set here reach the observer in PresenterBindedTips.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBindedTips.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vm.getPageLiveData().setValue(5);
            }
        });

        vh.vFreeReceive.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                //跳转去领取
                BizCloudOrder.toBuyCloud(mFragmentActivity,0, vm.getDeviceId());
            }
        });

        vh.vNextButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Page 0 makes the host open the main screen and finish.
                vm.getPageLiveData().setValue(0);

            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "4/4"));
    }

}
