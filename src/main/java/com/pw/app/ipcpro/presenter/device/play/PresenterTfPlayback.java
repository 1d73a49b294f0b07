/*
 * Drives a playback screen for one device. initData reads the device id and playback time from the
 * launching intent, resolves the device, and primes the view model, finishing the activity if any
 * step fails. onAfterInit then attaches a lifecycle observer. On create it unlocks rotation, keeps
 * the screen on, and installs a fragment through setFragment; on stop it saves any running
 * recording and stops playback. setFragment picks the portrait or landscape fragment from the
 * current configuration and dismisses open picker dialogs before replacing the fragment.
 */
package com.pw.app.ipcpro.presenter.device.play;

import screen.ScreenModeUtil;

import app.play.PlayManager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.play.FragmentTfPlaybackLand;
import com.pw.app.ipcpro.component.device.play.FragmentTfPlaybackVer;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.DatePickDialog;
import com.pw.app.ipcpro.viewholder.VhTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.model.PwDevice;

import immersive.ImmersiveUtil;

import logging.Logger;

public class PresenterTfPlayback extends PresenterAndroidBase {

    private static final String TAG = "PresenterTfPlayback";

    VhTfPlayback vh;
    VmTfPlayback vm;

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_PLAYBACK_TIME = "playback_time";

    public static final String FRAGMENT_TAG_TF_PLAYBACK = "fragment_tf_playback";

    public static final String TAG_DIALOG_TIMER_PICKER_WITH_SECOND_BOTTOM = "dialog_timer_picker_with_second_bottom";
    public static final String TAG_DIALOG_TIMER_PICKER_WITH_SECOND_END = "dialog_timer_picker_with_second_end";

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent data = activity.getIntent();
        if (data == null) {
            Logger.d("[PresenterTfPlayback]initData: intent is null.");
            activity.finish();
            return;
        }

        // Missing extras fall back to 0, so a launch without a device id is looked up as device 0.
        int deviceId = data.getIntExtra(KEY_DEVICE_ID, 0);
        long playbackTime = data.getLongExtra(KEY_PLAYBACK_TIME, 0);

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            Logger.d("[PresenterTfPlayback]initData: dev(" + deviceId + ") is null.");
            activity.finish();
            return;
        }

        // The data request and firmware version fetch are issued only after the view model accepts
        // the device and time.
        if (!this.vm.initData(device, playbackTime)) {
            Logger.d("[PresenterTfPlayback]initData: dev(" + deviceId + ") init fail.");
            activity.finish();
            return;
        }

        this.vm.initDataRequest();
        this.vm.getFirmwareVersion();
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
        // The observer is added in onAfterInit; Lifecycle replays past states such as ON_CREATE to
        // a newly added observer, so the create-time setup still runs.
        this.mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onCreate() {
                super.onCreate();

                // FULL_USER lets the activity rotate with the device, subject to the user's
                // rotation setting.
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                mFragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                ScreenOrientationHelper.registerHelper(mFragmentActivity);
                ScreenOrientationHelper.enable(mFragmentActivity);

                setFragment();
            }

            @Override
            public void onDestroy() {
                // Teardown disables and then unregisters, the reverse of the order used in
                // onCreate.
                ScreenOrientationHelper.disable(mFragmentActivity);
                ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
                super.onDestroy();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Play type 10 is set again each time the screen starts.
                PlayManager.getInstance().changePlayType2(10);
            }

            @Override
            public void onStop() {
                super.onStop();
                int deviceId = vm.getDeviceId();
                // Play state is read first. Any recording for this device is then stopped and
                // saved, and only after that is playback stopped.
                boolean isPlayStarted = vm.isPlayStarted();
                if (RepoManager.getRecordRepo().isRecording(deviceId)) {
                    DevicePlayBiz.stopRecordAndSave2(vm.getApplication(), deviceId);
                }
                if (isPlayStarted) {
                    vm.stopPlay();
                }
            }
        });

        DevicePlayBiz.checkDeviceTimeZone(mFragmentActivity, vm.getDevice());
    }

    public void setFragment() {
        int deviceId = this.vm.getDeviceId();
        long time = this.vm.getTime();

        // 如果是竖屏，直接换Fragment，设置全屏状态，并应用。
        boolean isPortrait = mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The helper takes true for landscape, hence the negation.
        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !isPortrait);

        FragmentWithPresenter fragment;
        if (isPortrait) {
            ScreenModeUtil.setLandscape(mFragmentActivity, false);
            fragment = FragmentTfPlaybackVer.newInstance(deviceId, time);
            // Immersive mode is switched off only in portrait; the landscape branch leaves it as
            // it was.
            ImmersiveUtil.setImmersiveMode(mFragmentActivity, false);
        } else {
            ScreenModeUtil.setLandscape(mFragmentActivity, true);
            fragment = FragmentTfPlaybackLand.newInstance(deviceId, time);
        }

        // Open picker dialogs are dismissed before the replace so none of them stays on screen
        // over the new fragment.
        hideDialogFragments();
        mFragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.viewFragmentContainer, fragment, FRAGMENT_TAG_TF_PLAYBACK)
                .commit();
    }

    // 隐藏日历选择Dialog和时间选择Dialog。
    private void hideDialogFragments() {
        // Three tags are checked: "calendar" and the two timer-picker tags.
        // dismissAllowingStateLoss also works after the activity state has been saved, where
        // dismiss would throw.
        DatePickDialog datePickerDialog = (DatePickDialog) mFragmentActivity.getSupportFragmentManager().findFragmentByTag("calendar");
        if (datePickerDialog != null) {
            datePickerDialog.dismissAllowingStateLoss();
        }
        DialogFragment bottomSelectDialogFragment = (DialogFragment) mFragmentActivity.getSupportFragmentManager().findFragmentByTag(PresenterTfPlayback.TAG_DIALOG_TIMER_PICKER_WITH_SECOND_BOTTOM);
        if (bottomSelectDialogFragment != null) {
            bottomSelectDialogFragment.dismissAllowingStateLoss();
        }
        DialogFragment endSelectDialogFragment = (DialogFragment) mFragmentActivity.getSupportFragmentManager().findFragmentByTag(PresenterTfPlayback.TAG_DIALOG_TIMER_PICKER_WITH_SECOND_END);
        if (endSelectDialogFragment != null) {
            endSelectDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Only forwards the back press to the view model when it exists; this presenter does not
     * finish the activity here.
     */
    public void onBackPressed() {
        if (vm != null) {
            vm.onBackPressed();
        }
    }
}
