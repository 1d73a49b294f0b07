/*
 * Drives the manual lens matching screen. On data init it marks the shared VmLensMatching as not
 * in auto linkage, resets the camera position and starts a countdown. It then mirrors the model's
 * camera init percent into a progress bar and a percentage label. The auto-linkage flag set here
 * is what the result page later reads to choose its text and where retry leads. Back finishes the
 * activity with RESULT_OK and an empty intent.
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
import com.pw.app.ipcpro.viewholder.VhLensMatchingManual;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;

import java.util.Locale;

public class PresenterLensMatchingManual extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatchingManual";

    VhLensMatchingManual vh;
    VmLensMatching vm;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Activity-scoped, so the select, manual and result pages all share this one
        // VmLensMatching instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
        // Cleared here so a later result page treats this attempt as manual: it shows the
        // manual-failure text, and its retry returns to manual matching.
        vm.setInAutoLinkage(false);

        vm.resetIpcPosition();
        vm.startCountDown();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.observeCameraInitPercent(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer percent) {
                // The bar maximum is 100, set in onInitView, so the percent maps straight onto it;
                // for example, 45 fills 45 of 100. The two-argument setProgress animates the
                // change.
                vh.vProgressBar.setProgress(percent, true);
                // Formats with the default locale, so 45 shows as "45%"; the doubled percent sign
                // yields a literal "%".
                vh.vPercent.setText(String.format(Locale.getDefault(), "%d%%", percent));
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // A maximum of 100 matches the 0 to 100 percent scale the observer feeds in.
        vh.vProgressBar.setMax(100);
    }
}
