/*
 * Runs the battery tip page, whose place in the flow depends on power-saving support. With
 * power-saving mode it is step 1: back exits and next goes to install. Without it, it is step 2:
 * back returns to install and next goes to settings. The counter shows 3 steps with a cloud plan
 * or cloud service and 4 otherwise. onInitView sets it first from the subscription flag, and in
 * power-saving mode the cloud observer sets it again.
 */
package com.pw.app.ipcpro.presenter.binded;

import app.click.ThrottleClickListener;

import util.BooleanUtil;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.viewholder.VhBindedTipsBattery;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;

import logging.Logger;

public class PresenterBindedTipsBattery extends PresenterAndroidBase {

    private static final String TAG = "PresenterBindedTipsBattery";
    VhBindedTipsBattery vh;
    VmBindedTips vm;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so this page shares page number, device and cloud state with
        // PresenterBindedTips and the other tip pages.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBindedTips.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Only power-saving devices observe cloud availability here; the install page observes it
        // for the other devices.
        if (vm.isSupportPowerSavingMode()) {
            vm.liveDataCloud.observe(owner, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean cloudAvailable) {
                    Logger.info(TAG + " liveDataCloud.observe cloudAvailable: " + cloudAvailable);
                    // Closes the waiting tip that onInitView opened, as soon as any cloud value
                    // arrives.
                    DialogTimedTip.getInstance().postClose();
                    if (BooleanUtil.isTrue(cloudAvailable)) {
                        vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "1/3"));
                    } else {
                        vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "1/4"));
                    }

                }
            });
        }
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (vm.isSupportPowerSavingMode()) {
                    // Power-saving devices start the flow on this page, so back leaves it through
                    // page 0.
                    vm.getPageLiveData().setValue(0);
                } else {
                    vm.getPageLiveData().setValue(1);
                }
            }
        });

        vh.tvNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (vm.isSupportPowerSavingMode()) {
                    vm.getPageLiveData().setValue(1);
                } else {
                    vm.getPageLiveData().setValue(3);
                }
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        if (vm.isSupportPowerSavingMode()) {
            // INVISIBLE hides back on the first step but keeps its space in the layout.
            vh.vBack.setVisibility(View.INVISIBLE);

            boolean isSubscribed = BooleanUtil.isTrue(vm.isUserSubscribeCloudPlan());
            if (isSubscribed) {
                vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "1/3"));
            } else {
                vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "1/4"));
            }
            // Stays up until the cloud observer above receives a value and closes it.
            DialogTimedTip.getInstance().postShow(mFragmentActivity);
        } else {
            // Without power-saving mode this page follows install, so it is step 2.
            boolean isSubscribed = BooleanUtil.isTrue(vm.isUserSubscribeCloudPlan());
            if (isSubscribed) {
                vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "2/3"));
            } else {
                vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "2/4"));
            }
        }

    }
}
