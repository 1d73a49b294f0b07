/*
 * Drives the cloud video list screen. It reads a device id, an optional selected alarm item and
 * two play flags from the launching intent into VmCloudVideoList. It then picks a portrait, normal
 * or landscape fragment from the current orientation and the device, and puts it in the activity.
 * After setup it follows the activity lifecycle: it registers an SDK manager subscriber while the
 * activity exists, and pauses playback on stop so the next start can resume it. A cloud record
 * duration dialog is offered once when the record length LiveData changes, guarded by a stored
 * preference. onAfterInit reads the device id from vm, so it relies on initData having filled vm
 * first.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import observer.ChangeObserver;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.play.PlayManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.setting.cloud.DialogCloudRecordDuration;
import com.pw.app.ipcpro.component.device.setting.cloud.FragmentCloudVideoListLand;
import com.pw.app.ipcpro.component.device.setting.cloud.FragmentCloudVideoListNormal;
import com.pw.app.ipcpro.component.device.setting.cloud.FragmentCloudVideoListPortrait;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudVideoList;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudVideoList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.core.model.PwDevice;

import immersive.ImmersiveUtil;

import com.pw.app.ipcpro.widget.play.AppLog;

public class PresenterCloudVideoList extends PresenterAndroidBase {
    private static final String TAG = "PresenterCloudVideoList";

    /**
     * Intent extra key read by initData; a missing device id reads as 0, and each missing boolean
     * extra reads as false.
     */
    public static final String KEY_DEVICE_ID = "device_id";

    public static final String KEY_PLAY_WHEN_START = "play_when_start";

    public static final String KEY_ITEM = "ItemSelectedAlarmContent";

    public static final String KEY_PLAY_shouldFinishActivityWhenClosePlayer = "KEY_PLAY_shouldFinishActivityWhenClosePlayer";

    /**
     * Used as the tag in replace, so each setFragment call swaps out whichever list fragment is
     * currently in the container.
     */
    public static final String FRAGMENT_TAG_CLOUD_FILE_PLAY = "cloud_file_play_fragment";

    public static final int CLOUD_VIDEO_DATE_CHANGE = 1;

    VhCloudVideoList vh;
    VmCloudVideoList vm;

    /**
     * Set in onStop only when playback was running and not paused, so onStart resumes only what
     * the stop interrupted; a stream the user had paused stays paused.
     */
    private boolean needResume;
    /**
     * Of the four manager events, only onNeedReLogin does anything here.
     */
    private PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onMgrConnect() {
        }

        @Override
        public void onMgrDisconnect() {
        }

        @Override
        public void onNeedLogout() {
        }

        @Override
        public void onNeedReLogin() {
            AppLog.info("[PresenterCloudVideoList]onNeedRelogin()");
            // A finishing or destroyed activity is skipped. The toast appears only in the RESUMED
            // state, but the back action runs in every other live state too, so a re-login request
            // while the activity is only STARTED closes the screen without a message.
            if (!mFragmentActivity.isFinishing() && !mFragmentActivity.isDestroyed()) {
                Lifecycle.State state = mFragmentActivity.getLifecycle().getCurrentState();
                AppLog.info("[PresenterCloudVideoList]onNeedRelogin Activity.getLifecycle().State() = " + state);
                if (state == Lifecycle.State.RESUMED) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallL);
                }
                onBackPressed();
            }
        }
    };

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        if (null == intent) {
            AppLog.error("[PresenterCloudVideoList]initData: intent is null.");
            activity.finish();
            return;
        }

        int dev = intent.getIntExtra(KEY_DEVICE_ID, 0);
        boolean playWhenStart = intent.getBooleanExtra(KEY_PLAY_WHEN_START, false);
        boolean shouldFinishActivityWhenClosePlayer = intent.getBooleanExtra(KEY_PLAY_shouldFinishActivityWhenClosePlayer, false);
        // The item is null when the extra is absent and is passed to vm.initData as is.
        ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) intent.getSerializableExtra(KEY_ITEM);
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(dev);
        // For an unknown device id, vm is not initialised and the activity is not finished here;
        // setFragment repeats the lookup and finishes the activity when it fails.
        if (null == pwDevice) {
            AppLog.error("[PresenterCloudVideoList]initData: dev info is null. id=" + dev);
            return;
        }
        vm.initData(pwDevice, item);
        vm.setShouldFinishActivityWhenClosePlayer(shouldFinishActivityWhenClosePlayer);
        vm.setPlayWhenStart(playWhenStart);
        // Any cached cloud state other than 1, for example 0, sets the free-cloud flag.
        int cloudStateFromCache = PwSdkManager.getInstance().getCloudStateFromCache(vm.getDeviceId());
        vm.setFreeCloud(cloudStateFromCache != 1);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // There are two guards. The stored preference blocks the dialog for good once it has been
        // shown, and the local shown flag stops later LiveData values in this observer from
        // reaching the check again.
        vm.liveDataCloudRecordLength.observe(owner, new ChangeObserver<Integer>() {

            // the dialog is offered at most once per observer
            boolean shown = false;

            @Override
            public void onChangeWithCheck(Integer i) {
                AppLog.info("[PresenterCloudVideoList]liveDataCloudRecordLength value = [" + i + "]");
                if (BizSpConfig.isCloudRecordLengthDialogShown(vm.getApplication())) {
                    return;
                }
                if (shown)return;
                // shown is set before the capability check. A device that supports power saving
                // mode therefore uses up this observer's single attempt without showing the dialog
                // or writing the preference, and a later screen instance checks again.
                shown = true;
                // devices with power saving mode do not get this dialog
                if (!BizFirmwareAbility.isSupportPowerSavingMode(vm.getDevice())) {
                    BizSpConfig.setCloudRecordLengthDialogShown(vm.getApplication(), true);
                    DialogCloudRecordDuration.newInstance(vm.getDeviceId(), i).show(mFragmentActivity.getSupportFragmentManager(), "dialog_duration");
                }

            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        setFragment();
        // An observer added after creation still receives the missed lifecycle events up to the
        // current state, so onCreate registers the subscriber here. onDestroy removes it to
        // balance that registration.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The play type is switched on every start, before any resume.
                PlayManager.getInstance().changePlayType2(11);
                if (vm.isInPlaying() && needResume) {
                    vm.resume();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                // Example: playing and not paused when stopped sets needResume to true and pauses.
                // Already paused, or not playing, sets it to false, so onStart leaves playback
                // alone.
                if (vm.isInPlaying() && !vm.isPaused()) {
                    needResume = true;
                    vm.pause();
                } else {
                    needResume = false;
                }
            }
        });
        DevicePlayBiz.checkDeviceTimeZone(mFragmentActivity, vm.getDevice());
    }

    /**
     * Does nothing while vm is null; otherwise the view model handles the back action.
     */
    public void onBackPressed() {
        if (null != vm) {
            vm.onBackPressed();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    /**
     * Looks the device up again and finishes the activity if it is gone. Otherwise it chooses the
     * fragment, window flags and immersive mode from the current orientation, and replaces the
     * container content with the choice.
     */
    public void setFragment() {
        int deviceId = vm.getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pwDevice == null) {
            AppLog.error("[PresenterCloudVideoList]setFragment: dev(" + deviceId + ")info is null.");
            mFragmentActivity.finish();
            return;
        }

        boolean portrait = mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        AppLog.info("[PresenterCloudVideoList]setFragment() portrait=[" + portrait + "].");

        FragmentWithPresenter fragmentWithPresenter;

        Window window = mFragmentActivity.getWindow();
        if (portrait) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Portrait gets the immersive portrait fragment only when playback should start
            // immediately and vm.isVerDevice accepts the device. Every other portrait case gets
            // the normal fragment with immersive mode off.
            if (vm.isPlayWhenStart() && vm.isVerDevice(pwDevice)) {
                fragmentWithPresenter = FragmentCloudVideoListPortrait.newInstance();
                ImmersiveUtil.setImmersive(mFragmentActivity, true);
            } else {
                fragmentWithPresenter = FragmentCloudVideoListNormal.newInstance();
                ImmersiveUtil.setImmersive(mFragmentActivity, false);
            }
        } else {
            // Landscape adds the fullscreen flag and leaves the immersive setting unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fragmentWithPresenter = FragmentCloudVideoListLand.newInstance();
        }

        mFragmentActivity.getSupportFragmentManager().beginTransaction().
                replace(R.id.viewId2131363050, fragmentWithPresenter, FRAGMENT_TAG_CLOUD_FILE_PLAY)
                .commit();
    }
}
