/*
 * Handles the first explanation screen of the 4G add-device steps. Its three buttons move the
 * shared bind workflow by posting a new state number, which PresenterBind's observer turns into a
 * fragment swap. The view model comes from the activity's scope, so it is the same instance the
 * activity observes.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import observable.ObservableValue;

import app.tracking.IntTrackedValue;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhBind4gAddDeviceExplain1;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;

import resources.ResourceHelper;

public class PresenterBind4gAddDeviceExplain1 extends PresenterAndroidBase {
    
    VhBind4gAddDeviceExplain1 vh;
    VmBind vm;
    private ObservableValue liveDataRegion = new ObservableValue();

    
    @Override
    public void initData(Fragment fragment) {
        // Activity scope makes posted states reach the observer that swaps fragments. This must
        // run before any click, because the listeners below read vm.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        // A repeated post of the same state is dropped by PresenterBind's duplicate check, so two
        // taps on one button do not replace the screen twice.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // back to the QR code step
                vm.workFlowBind.postValue(new IntTrackedValue(1));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // wire device search step
                vm.workFlowBind.postValue(new IntTrackedValue(40));
            }
        });

        vh.vNetWorkConnectTutorial.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // second 4G add device explanation
                vm.workFlowBind.postValue(new IntTrackedValue(45));
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Reads the theme's ctrlRadius attribute as pixels and rounds only the next button's
        // corners with it.
        int ctrlRadius = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.ctrlRadius);
        ViewUtils.cornerRadius(vh.vNext, ctrlRadius);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }


}
