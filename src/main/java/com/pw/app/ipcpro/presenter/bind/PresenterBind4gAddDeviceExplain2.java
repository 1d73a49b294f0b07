/*
 * Handles the second 4G explanation screen, which the first screen's tutorial link opens. Back
 * returns to state 44, and next joins the wired device search at state 40. Both do so by posting
 * to the activity-scoped bind workflow that PresenterBind observes.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import app.tracking.IntTrackedValue;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhBind4gAddDeviceExplain2;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;

import resources.ResourceHelper;

public class PresenterBind4gAddDeviceExplain2 extends PresenterAndroidBase {


    VhBind4gAddDeviceExplain2 vh;
    VmBind vm;


    @Override
    public void initData(Fragment fragment) {
        // The activity scope makes this the same VmBind that PresenterBind observes and that the
        // first explanation screen posts to, so state changes made here are seen there.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // first 4G add device explanation
                vm.workFlowBind.postValue(new IntTrackedValue(44));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // wire device search step
                vm.workFlowBind.postValue(new IntTrackedValue(40));
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Applies the same corner rounding as the first explanation screen, using the theme's
        // ctrlRadius attribute in pixels.
        int ctrlRadius = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.ctrlRadius);
        ViewUtils.cornerRadius(vh.vNext, ctrlRadius);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }


}
