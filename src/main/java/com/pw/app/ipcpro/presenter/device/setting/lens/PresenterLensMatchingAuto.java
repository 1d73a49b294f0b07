/*
 * Drives the automatic lens-matching progress screen. When this fragment initializes, it takes the
 * activity-scoped VmLensMatching, clears both box-corrected marks, switches the flow into
 * auto-linkage mode, resets the IPC position and starts the countdown. Camera-init progress
 * updates are then shown on a progress bar and as percent text. The back button finishes the
 * activity with RESULT_OK.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import navigation.ActivityNavigator;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingAuto;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;

import java.util.Locale;

import logging.Logger;

public class PresenterLensMatchingAuto extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatchingAuto";

    VhLensMatchingAuto vh;
    VmLensMatching vm;

    @Override
    public void initData(Fragment activity) {
        super.initData(activity);
        // Scoping the provider to mFragmentActivity returns the same VmLensMatching that the host
        // activity and the other lens fragments use.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
        vm.setBoxLeftCorrect(false);
        vm.setBoxRightCorrect(false);
        // Because this flag is set, the host's finish handler calls stopAutoCorrect instead of
        // stopManualCorrect.
        vm.setInAutoLinkage(true);
        vm.resetIpcPosition();
        vm.startCountDown();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.observeCameraInitPercent(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer percent) {
                Logger.debug("PresenterLensMatchingAuto:onChangeWithCheck() called with: percent = [" + percent + "]");
                // The progress bar's maximum is 100 (set in onInitView), so the value maps
                // directly; for example, 42 shows as "42%".
                vh.vProgressBar.setProgress(percent, true);
                vh.vPercent.setText(String.format(Locale.getDefault(), "%d%%", percent));
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        this.vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vProgressBar.setMax(100);
    }
}
