/*
 * Runs the device-use flow inside an activity. It reads a device id and a style from the launching
 * intent, finds the device, and passes both to the view model. After that it swaps fragments in
 * the container whenever the view model's step value changes. In the step observer, 0 finishes the
 * activity, 1 shows the use-settings fragment and 2 shows the set-name fragment.
 */
package com.pw.app.ipcpro.presenter.bind;

import observer.ChangeObserver;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.FragmentDeviceSetName;
import com.pw.app.ipcpro.component.bind.FragmentDeviceUseSettings;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDeviceUse;
import com.pw.app.ipcpro.viewmodel.bind.VmDeviceUse;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.core.model.PwDevice;

import logging.Logger;

public class PresenterDeviceUse extends PresenterAndroidBase {

    /**
     * Intent extra keys read in initData. When an extra is missing, its value defaults to 0.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_STYLE = "style";

    private static final String TAG = "PresenterDeviceUse";
    VmDeviceUse vm;
    VhDeviceUse vh;


    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = mFragmentActivity.getIntent();
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        int style = intent.getIntExtra(KEY_STYLE, 0);

        // The app-level repository is checked first, and the SDK data source is tried only when
        // the repository has no such device. The result can still be null, and vm.initData decides
        // whether that is acceptable.
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pwDevice == null) {
            pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
        }

        // If the view model rejects the device or style, the activity is closed so no
        // half-initialised flow is shown.
        if (!vm.initData(pwDevice, style)) {
            Logger.log("[PresenterDeviceUse]initData() fail, activity finish.");
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        vm.liveDataStep.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer step) {
                Logger.log("[PresenterDeviceUse]" + "liveDataStep() observe = [" + step + "]");
                // Clears the consumed step before acting on it. The switch below works on the
                // local copy, so the reset does not change what is handled.
                vm.liveDataStep.reset();
                // 0: 结束, 1: 使用设置, 2: 设置名称
                switch (step) {
                    case 0:
                        mFragmentActivity.finish();
                        break;
                    case 1:
                        FragmentDeviceUseSettings fragmentDeviceUseSettings = FragmentDeviceUseSettings.newInstance();
                        // replace removes whatever fragment is currently in the container, so
                        // moving from step 1 to step 2 discards the settings fragment. The tag
                        // lets the fragment be looked up later. The commit is applied
                        // asynchronously by the fragment manager.
                        mFragmentActivity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, fragmentDeviceUseSettings, "FragmentDeviceUseSettings").commit();
                        break;
                    case 2:
                        FragmentDeviceSetName fragmentDeviceSetName = FragmentDeviceSetName.newInstance();
                        mFragmentActivity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, fragmentDeviceSetName, "FragmentDeviceSetName").commit();
                        break;
                    // Any other step value is ignored and leaves the current screen in place.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // This check only logs and does not stop the flow.
        if (vm.getPwDevice() == null) {
            Logger.log("[PresenterDeviceUse]onAfterInit() dev info is null.");
        }
    }


}
