/*
 * Presents the first guide page. Back and skip both close the hosting activity. Next asks the
 * shared view model for page 2, and the guide presenter then swaps the fragment. The view model is
 * obtained with the activity as owner, so this page shares the guide's state.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingGuidePage1;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatchingGuide;

import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterLensMatchingGuidePage1 extends PresenterAndroidBase {

    VmLensMatchingGuide vm;

    VhLensMatchingGuidePage1 vh;

    @Override
    public void init(Fragment fragment) {
        super.init(fragment);
        // Scoping the provider to the activity rather than the fragment makes every fragment of
        // this activity that asks for VmLensMatchingGuide receive the same instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatchingGuide.class);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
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
                // This only posts index 2 to the view model. The host's change-page observer
                // performs the actual fragment replacement.
                vm.changePage(2);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The top margin comes from a theme attribute, so the next button's spacing follows the
        // active theme instead of a fixed value.
        int marginTop = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.buttonMarginTop);
        ViewUtils.setMarginTop(vh.vNext, marginTop);
    }
}
