/*
 * Runs the lens-matching flow inside one activity, with the shared VmLensMatching as the state
 * that every step reads and writes. initData resolves the device from the intent's id and
 * initializes the view model, or finishes the activity if either step fails. onAfterInit then
 * builds the linkage engine on a worker thread, loads the auto-linkage correction parameters and
 * opens the selection fragment. From then on, fragments are swapped whenever the view model
 * publishes a fragment tag or reports camera-init progress. A finished match stops auto or manual
 * correction on a worker thread and then shows the result fragment.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import observer.ChangeObserver;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingAuto;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingAutoConfirm;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingManual;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingManualConfirm;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingResult;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingSelect;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhLensMatching;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.linkage.PwLinkageManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.AutoLinkageCorrectParam;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.linkage.ParamLinkageInit;

import logging.Logger;

public class PresenterLensMatching extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatching";

    /**
     * Extra key for the device id; initData falls back to 0 when the extra is absent or the intent
     * is null.
     */
    public static final String INTENT_DEVICE_ID = "device_id";
    /**
     * Extra key for the bind-flow flag; it defaults to false and is handed straight to
     * vm.setFromBind.
     */
    public static final String INTENT_FROM_BIND = "from_bind";

    VhLensMatching vh;
    VmLensMatching vm;

    /**
     * Swaps the fragment named by tag into vFragmentContainer, building it for device dev. Only
     * the six tags below are recognised; any other tag leaves f null and commits nothing. The
     * result fragment is the only one built without the device id.
     */
    private void setFragment(int dev, String tag) {
        Logger.info("[PresenterLensMatching]setFragment() tag = [" + tag + "]");
        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();

        Fragment f = fm.findFragmentByTag(tag);
        // If a fragment with this tag is already attached, it is kept as is, so a repeated tag
        // does not rebuild the current step or reset its state.
        if (f != null) {
            return;
        }

        if (TextUtils.equals(tag, "fragment_select")) {
            f = FragmentLensMatchingSelect.newInstance(dev);

        } else if (TextUtils.equals(tag, "fragment_manual_match")) {
            f = FragmentLensMatchingManual.newInstance(dev);

        } else if (TextUtils.equals(tag, "fragment_manual_match_confirm")) {
            f = FragmentLensMatchingManualConfirm.newInstance(dev);

        } else if (TextUtils.equals(tag, "fragment_result")) {
            f = FragmentLensMatchingResult.newInstance();

        } else if (TextUtils.equals(tag, "fragment_auto_match")) {
            f = FragmentLensMatchingAuto.newInstance(dev);

        } else if (TextUtils.equals(tag, "fragment_auto_match_confirm")) {
            f = FragmentLensMatchingAutoConfirm.newInstance(dev);
        }

        if (f != null) {
            fm.beginTransaction()
                    .replace(R.id.vFragmentContainer, f, tag)
                    .commit();
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();
        int dev = 0;
        boolean fromBind = false;
        if (intent != null) {
            // Both extras keep their defaults (0 and false) when missing, and the lookups below
            // then run with device id 0.
            dev = intent.getIntExtra(INTENT_DEVICE_ID, 0);
            fromBind = intent.getBooleanExtra(INTENT_FROM_BIND, false);
        }

        Logger.info("[PresenterLensMatching]initData() fromBind=[" + fromBind + "]");
        vm.setFromBind(fromBind);

        //step1 - read dev info
        PwDevice devInfo = DataRepoDevices.getInstance().getDevice(dev);
        // The device repository is tried first, and the DeviceManager data source is used only
        // when the repository has no entry for this id.
        if (devInfo == null) {
            devInfo = DeviceManager.getDataSource().getDevice(dev);
        }

        // With no device from either source, the activity is finished and the method returns, so
        // vm.initialize is never called.
        if (devInfo == null) {
            Logger.info("[PresenterLensMatching]initData() dev=[" + dev + "] info is null, finish.");
            activity.finish();
            return;
        }

        //Step2 - initialize VM
        boolean suc = vm.initialize(devInfo);
        // A failed vm.initialize also finishes the activity; the later lifecycle methods guard
        // against this by checking vm.getDevice() for null.
        if (!suc) {
            Logger.info("[PresenterLensMatching]initData() dev=[" + dev + "] init failed, finish.");
            activity.finish();
        }
    }

    /**
     * Hooks three view-model streams to navigation. It does nothing when vm has no device, which
     * is the case after a failed initData.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        PwDevice devInfo = vm.getDevice();
        if (devInfo == null) {
            Logger.info("[PresenterLensMatching]initDataEvent() dev info is null.");
            return;
        }

        // Fragments request a step change by setting a tag on liveDataFragment. The value is reset
        // once read, and setFragment ignores a tag whose fragment is already attached.
        vm.liveDataFragment.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String data) {
                Logger.info("[PresenterLensMatching]liveDataFragment observe [" + data + "]");
                vm.liveDataFragment.reset();
                setFragment(vm.getDeviceId(), data);
            }
        });

        vm.observeCameraInitPercent(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer percent) {
                // Acts only once progress reaches 100. A fully initialized view model moves on to
                // the manual-match confirm step; otherwise the match is reported as finished with
                // result false.
                if (percent >= 100) {
                    if (vm.isInitComplete()) {
                        setFragment(vm.getDeviceId(), "fragment_manual_match_confirm");

                    } else {
                        vm.setLensMatchingFinished(false);
                    }
                }
            }
        });

        // The result is only reset and logged. Success and failure both lead to the result
        // fragment; the result itself is not passed to that fragment here.
        vm.liveDataLensMatchingFinished.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean result) {
                vm.liveDataLensMatchingFinished.reset();
                Logger.info("[PresenterLensMatching]liveDataLensMatchingFinished result = [" + result + "]");

                // Correction is stopped on a global worker thread. The fragment swap is posted
                // back to the UI thread afterwards, so the result page appears only after the stop
                // call returns.
                ThreadExeUtil.execGlobal("StopLinkage", new Runnable() {
                    @Override
                    public void run() {
                        // PresenterLensMatchingAuto sets this flag to true, so auto correction is
                        // stopped after an auto run and manual correction in every other case.
                        if (vm.isInAutoLinkage()) {
                            vm.stopAutoCorrect();

                        } else {
                            vm.stopManualCorrect();
                        }
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setFragment(vm.getDeviceId(), "fragment_result");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Only logs when vm has no device; no view listeners are attached here.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        PwDevice devInfo = vm.getDevice();
        if (devInfo == null) {
            Logger.info("[PresenterLensMatching]initViewEvent() dev info is null.");
        }
    }

    /**
     * Shows the timed tip dialog and prepares the linkage engine off the UI thread. It returns
     * early when vm has no device, so no engine is created in that case.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        PwDevice devInfo = vm.getDevice();
        if (devInfo == null) {
            Logger.info("[PresenterLensMatching]onAfterInit() dev info is null.");
            return;
        }

        //init linkage if need
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("RequestCorrectParam", new Runnable() {
            @Override
            public void run() {
                Logger.info("[PresenterLensMatching]RequestCorrectParam thread run.");

                PwDevice devInfo = vm.getDevice();
                final int dev = vm.getDeviceId();

                // The engine's working directory is derived from the application, the current
                // user's server name and the device id, which keeps each user-and-device pair in
                // its own directory.
                String workDir = SdkFileUtil.getLinkageWorkDirPath(vm.getApplication(),
                        AppClient.getInstance().getUserServerName(), dev);
                ParamLinkageInit param = new ParamLinkageInit();
                param.setDeviceId(dev);
                param.setFileDirPath(workDir);
                param.setPixels(devInfo.getPixels());
                // The unit flag is checked before the mono flag, so a device reporting both is
                // given type 2.
                if (devInfo.isSupportUnitElroTro()) {
                    //gun ball product
                    param.setProductType(2);

                } else if (devInfo.isSupportMonoElroTro()) {
                    //suppose single gun ball
                    param.setProductType(1);

                } else {
                    //suppose is single ball
                    param.setProductType(0);
                }

                // The engine is created before the auto-linkage correction parameters are
                // requested and stored on vm; isSupportAutoLinkage is logged only after they are
                // stored.
                PwLinkageManager.getInstance().createEngine(param);

                AutoLinkageCorrectParam linkParam = vm.requestGetAutoLinkageCorrectParam();
                vm.setAutoLinkageCorrectParam(linkParam);
                Logger.info("[PresenterLensMatching]RequestCorrectParam isSupportAutoLinkage=[" + vm.isSupportAutoLinkage() + "]");

                // The selection fragment is opened on the UI thread, using dev, which is captured
                // as final for the inner runnable.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setFragment(dev, "fragment_select");
                    }
                });

                // The tip dialog is closed only after the UI swap has been posted, so it stays
                // visible for the whole request.
                DialogTimedTip.getInstance().postClose();
                Logger.info("[PresenterLensMatching]RequestCorrectParam thread exit.");
            }
        });
    }
}
