/*
 * Runs the install tip page. For devices without power-saving mode, it also works out whether the
 * device has cloud service, so the counter can show 3 or 4 steps. While the view model's cloud
 * value is null, requestCloud fills it from the SDK cache. On a cache miss it makes a background
 * SDK call behind a timed waiting tip. Back and next choose the next page number from power-saving
 * support, the cloud-plan subscription and whether the flow began on the web.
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
import com.pw.app.ipcpro.viewholder.VhBindedTipsInstall;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;

import logging.Logger;

public class PresenterBindedTipsInstall extends PresenterAndroidBase {

    private static final String TAG = "PresenterBindedTipsInstall";
    VhBindedTipsInstall vh;
    VmBindedTips vm;
    /**
     * True while a cloud lookup runs, so repeated null notifications start only one request. It is
     * tested and set under the instance lock and cleared when the lookup ends.
     */
    private volatile boolean mRequesting;


    /**
     * A cached state of -1 is treated as unknown. Any other value resolves at once: above 0 means
     * cloud is available, and 0 or below means it is not.
     */
    private void requestCloud() {
        // The check and the set happen in one locked block, so two concurrent calls cannot both
        // pass.
        synchronized (this) {
            if (mRequesting) {
                return;
            }
            mRequesting = true;
        }

        final int deviceId = vm.getDeviceId();

        int type = PwSdkManager.getInstance().getCloudStateFromCache(deviceId);
        if (type != -1) {
            vm.setCloudAvailable(type>0);

            // The flag is cleared on every exit path, here for a cache hit and in the worker for a
            // remote lookup; otherwise every later request would be ignored.
            synchronized (PresenterBindedTipsInstall.this) {
                mRequesting = false;
            }
            return;
        }

        // The tip opens before the background work starts and is closed by the worker after the
        // result is stored.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("requestCloud", new Runnable() {
            @Override
            public void run() {
                Logger.info("[PresenterBindedTipsInstall]requestCloud begin.");
                // Runs off the main thread. A null result counts as no cloud through
                // BooleanUtil.isTrue.
                Boolean ret = PwSdkManager.getInstance().isHasCloudWitchCache(deviceId);
                Logger.info("[PresenterBindedTipsInstall]requestCloud ret=" + ret);
                vm.setCloudAvailable(BooleanUtil.isTrue(ret));
                DialogTimedTip.getInstance().postClose();

                synchronized (PresenterBindedTipsInstall.this) {
                    mRequesting = false;
                }
            }
        });
    }



    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBindedTips.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Only non-power-saving devices check cloud here; for power-saving devices the battery
        // page observes it.
        if (!vm.isSupportPowerSavingMode()) {
            vm.liveDataCloud.observe(owner, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isHasCloud) {
                    Logger.info("[PresenterBindedTipsInstall]liveDataCloud value = [" + isHasCloud + "]");
                    // Null means no result yet, so a lookup starts. True shows 3 steps and false
                    // shows 4.
                    if (isHasCloud == null) {
                        requestCloud();
                    } else if (isHasCloud == true) {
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

                Logger.info("PresenterBindedTipsInstall vm isFromWeb : " + PresenterBindedTipsInstall.this.vm.isFromWeb());
                // On the web path, back closes the whole activity instead of moving to another
                // page.
                if (PresenterBindedTipsInstall.this.vm.isFromWeb()) {
                    mFragmentActivity.finish();
                } else {

                    if (vm.isSupportPowerSavingMode()) {
                        vm.getPageLiveData().setValue(2);
                    }else {
                        vm.getPageLiveData().setValue(0);
                    }
                }
            }
        });

        vh.tvNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Power-saving devices go to work mode (5) with a plan, or to the newer cloud page
                // (7) without one. Otherwise the web path goes to settings (3) and the normal path
                // goes to battery (2).
                if (vm.isSupportPowerSavingMode()) {
                    if ( CollectUtil.isTrue(vm.isUserSubscribeCloudPlan())) {
                        vm.getPageLiveData().setValue(5);
                    } else {
                        vm.getPageLiveData().setValue(7);
                    }
                } else {
                    if (vm.isFromWeb()) {
                        vm.getPageLiveData().setValue(3);
                    } else {
                        vm.getPageLiveData().setValue(2);
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Install is step 2 in power-saving mode and on the web path, and step 1 otherwise. The
        // step total is 3 with a cloud plan and 4 without.
        if (vm.isSupportPowerSavingMode()) {
            boolean isSubscribed = BooleanUtil.isTrue(vm.isUserSubscribeCloudPlan());
            if (isSubscribed) {
                vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "2/3"));
            } else {
                vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "2/4"));
            }
        } else {
            if (vm.isFromWeb()) {
                boolean isSubscribed = BooleanUtil.isTrue(vm.isUserSubscribeCloudPlan());
                if (isSubscribed) {
                    vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "2/3"));
                } else {
                    vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "2/4"));
                }
            } else {
                boolean isSubscribed = BooleanUtil.isTrue(vm.isUserSubscribeCloudPlan());
                if (isSubscribed) {
                    vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "1/3"));
                } else {
                    vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "1/4"));
                }
                // Back is hidden on the first step of the normal path.
                vh.vBack.setVisibility(View.INVISIBLE);
            }
        }


    }
}
