/*
 * Presents the second guide page. Back posts index 1 to the shared view model to return to page 1,
 * and skip closes the activity. Next opens settings for the device id held by the view model, then
 * finishes the guide so it does not stay beneath the settings screen.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingGuidePage2;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatchingGuide;

import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterLensMatchingGuidePage2 extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatchingGuidePage2";

    VmLensMatchingGuide vm;

    VhLensMatchingGuidePage2 vh;

    @Override
    public void init(Fragment fragment) {
        super.init(fragment);
        // Activity-scoped, so this returns the same view model the guide and page 1 use, including
        // the device id set during initialize.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatchingGuide.class);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back steps to page 1 instead of finishing. Because replace removed page 1
                // earlier, the guide presenter finds no page-1 fragment and creates a fresh one.
                vm.changePage(1);
            }
        });
        vh.vLayoutSkip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Settings is launched with the activity as context before that activity finishes
                // on the next line. The device id comes from the shared view model, not from this
                // fragment.
                BizFlowBind.goToSettings(mFragmentActivity, vm.getDeviceId());
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Same theme-driven margin as page 1, so both pages place the next button alike.
        int marginTop = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.buttonMarginTop);
        ViewUtils.setMarginTop(vh.vNext, marginTop);
    }
}
