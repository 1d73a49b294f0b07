/*
 * Runs a time-scale screen for one device in either list mode or play mode. initData reads the
 * device id, date, operation id and optional video item from the intent. Without an operation id
 * the screen shows a list for a date that must be valid in the device's cached cloud order; with
 * one it opens straight into playback with the list page disabled. onAfterInit attaches a
 * lifecycle observer that installs the fragment on create, sets the play type on start, and stops
 * playback when the activity pauses while finishing. setFragment chooses the list, portrait-play
 * or landscape-play fragment after closing any speed-select dialog.
 */
package com.pw.app.ipcpro.presenter.device.play;

import screen.ScreenModeUtil;

import app.play.PlayManager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import collection.ListUtils;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScaleList;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScalePlayLand;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScalePlayVer;
import com.pw.app.ipcpro.dialog.base.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhTimeScale;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModStorageLocation;

import immersive.ImmersiveUtil;

import logging.Logger;

import resources.ResourceHelper;

import java.util.List;

public class PresenterTimeScale extends PresenterAndroidBase {
    private static final String TAG = "PresenterTimeScale";

    VhTimeScale vh;
    VmTimeScale vm;

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_OPERATION_ID = "time_scale_operation_id";
    public static final String KEY_TIME_SCALE_DATE = "time_scale_date";
    public static final String KEY_TIME_SCALE_DATA = "time_scale_data";

    public static final String FRAGMENT_TAG_TIME_SCALE = "time_scale_fragment";

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent data = activity.getIntent();
        if (data == null) {
            Logger.d("[PresenterTimeScale]initData: intent is null.");
            activity.finish();
            return;
        }

        // 从intent中读取参数。没有operationId是列表模式，存在operationId为播放模式。
        int deviceId = data.getIntExtra(KEY_DEVICE_ID, 0);
        // The parcelable item is optional; whether it is present later decides single-play mode.
        ModelTimeScaleVideo operationExtra = data.getParcelableExtra(KEY_TIME_SCALE_DATA);
        String operationId = data.getStringExtra(KEY_OPERATION_ID);
        String date = data.getStringExtra(KEY_TIME_SCALE_DATE);

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        // The view model is initialised before the device null check, so it can receive a null
        // device; its result is only checked after the date test.
        final boolean initData = this.vm.initData(device, date);

        // Exits are checked in this order: unknown device, then an invalid date in list mode, then
        // a failed view model init. The first two show a toast, and all three finish the activity.
        if(device == null){
            ToastUtils.showLongToastByResId(mFragmentActivity, R.string.stringDeviceNotFound);
            Logger.d("[PresenterTimeScale]initData() dev=[" + deviceId + "] device is null. activity = [" + activity + "] finish.");
            mFragmentActivity.finish();
            return;
        }

        // 检测指定的日期是否有效。
        CloudOrderInfo cloudOrderInfo = PwSdkManager.getInstance().getCloudOrderFromCache(deviceId);
        // Date validity is checked only in list mode; when an operation id is present, any date
        // passes.
        if (TextUtils.isEmpty(operationId) && !this.vm.isValidDate(cloudOrderInfo, date)) {
            ToastUtils.showLongToastByResId(mFragmentActivity, R.string.stringDateInvalid);
            Logger.d("[PresenterTimeScale]initData() dev=[" + deviceId + "] date=[" + date + "] invalid. activity = [" + activity + "] finish.");
            mFragmentActivity.finish();
            return;
        }

        if (!initData) {
            mFragmentActivity.finish();
            Logger.d("[PresenterTimeScale]initData() dev=[" + deviceId + "] info is null. activity = [" + activity + "] finish.");
            return;
        }

        // The list is refreshed in both modes, before play mode is configured.
        this.vm.refreshList(true);

        // 直接播放模式。
        if (!TextUtils.isEmpty(operationId)) {
            this.vm.setPlayItem(operationId, operationExtra);
            this.vm.setPlayMode(true);
            // Example: an operation id with an item extra gives single-play mode, while an
            // operation id alone gives play mode with single-play off.
            this.vm.setSinglePlayMode(operationExtra != null);
            // 禁用列表页。
            this.vm.setListPageDisabled(true);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Without a device no observer is added, so orientation handling, keep-screen-on and
        // setFragment never run.
        if(this.vm.getDevice() == null){
            Logger.info("[PresenterTimeScale]onAfterInit() device is null.");
            return;
        }
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onCreate() {
                super.onCreate();

                Activity activity = mFragmentActivity;
                ScreenOrientationHelper.registerHelper(activity);
                ScreenOrientationHelper.enable(activity);

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                setFragment();

            }

            @Override
            public void onDestroy() {
                // Here super runs first, and only then is the orientation helper disabled and
                // unregistered.
                super.onDestroy();
                ScreenOrientationHelper.disable(mFragmentActivity);
                ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
            }

            @Override
            public void onPause() {
                super.onPause();

                // Playback stops on pause only when the activity is finishing; a pause without
                // finishing leaves playback running.
                if (mFragmentActivity.isFinishing()) {
                    vm.stopPlay();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Play type 11 is set again on every start.
                PlayManager.getInstance().changePlayType2(11);
            }

            @Override
            public void onStop() {
                super.onStop();
            }

        });

    }

    public void setFragment() {

        Logger.info("[PresenterTimeScale]setFragment()");

        // With no device in the view model, the activity is finished instead of a fragment being
        // installed.
        if (this.vm.getDevice() == null) {
            Logger.d("[PresenterTimeScale]setFragment: dev info is null.");
            mFragmentActivity.finish();
            return;
        }

        // 切换fragment前关闭打开的对话框。
        closeDialog();

        // 如果是竖屏，直接换Fragment，设置全屏状态，并应用。
        boolean isPortrait = mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // True means landscape, hence the negation; ScreenModeUtil receives the same flag.
        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !isPortrait);

        ScreenModeUtil.setLandscape(mFragmentActivity, !isPortrait);

        FragmentWithPresenter fragment;
        // Mode is decided first and orientation second. List mode ignores orientation and always
        // uses the list fragment with immersive mode on. Play mode uses the portrait or landscape
        // fragment and turns immersive mode on only in portrait.
        if (this.vm.isPlayMode()) {
            if (isPortrait) {
                fragment = FragmentTimeScalePlayVer.newInstance();
                ImmersiveUtil.setImmersiveMode(mFragmentActivity, true);
            } else {
                fragment = FragmentTimeScalePlayLand.newInstance();
            }
        } else {
            fragment = FragmentTimeScaleList.newInstance();
            ImmersiveUtil.setImmersiveMode(mFragmentActivity, true);
        }

        Logger.info("[PresenterTimeScale]setFragment - fragment: " + fragment);

        mFragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.viewFragmentContainer, fragment, FRAGMENT_TAG_TIME_SCALE)
                .commit();

    }

    public void onBackPressed() {
        Logger.info("[PresenterTimeScale]onBackPressed() called");
        if (this.vm != null) {
            this.vm.onBackPressed();
        }

        // The activity is finished after the view model handles back, whatever the view model did.
        this.mFragmentActivity.finish();
    }

    private void closeDialog(){
        List<Fragment> fragments = mFragmentActivity.getSupportFragmentManager().getFragments();
        if (ListUtils.isEmpty(fragments)){
            return;
        }
        // Every DialogPlaySpeedSelect in the fragment manager is sent postClose; other fragments
        // are left alone, and an empty list returns early.
        for (Fragment f: fragments) {
            if (f instanceof DialogPlaySpeedSelect){
                Logger.info("[PresenterTimeScale]closeDialog() fragment=[" + f + "] postClose.");
                ((DialogPlaySpeedSelect)f).postClose();
            }
        }
    }

    private void enableCloudStorage(int deviceId) {
        // Runs the storage-location SDK call on a global background task named setStorageLocation.
        // Its boolean result picks the success or failure toast, which is shown on the UI thread.
        ThreadExeUtil.execGlobal("setStorageLocation", new Runnable() {
            @Override
            public void run() {
                boolean r = PwSdk.PwModuleDevice.setStorageLocation(deviceId, new PwModStorageLocation(3));
                if (r) {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString(mFragmentActivity, R.string.stringStorageLocationSetSuccess));
                } else {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString(mFragmentActivity, R.string.stringStorageLocationSetFail));
                }
            }
        });
    }
}
