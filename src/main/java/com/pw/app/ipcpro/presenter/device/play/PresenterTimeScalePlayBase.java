/*
 * Abstract presenter shared by the time-scale play pages, working through the same activity-scoped
 * VmTimeScale as the list page. Speed changes flow through liveDataPlaySpeed: the speed dialog
 * posts a value, and the observer updates the subclass UI and the player rate. Download asks for
 * storage permission, then runs in the background. It stops playback while the file is produced
 * and afterwards restores the previous play or pause state. Pausing also fetches and stores the
 * current frame's AI target metadata. Leaving for the list page stops playback, clears play mode
 * and swaps the shared fragment container.
 */
package com.pw.app.ipcpro.presenter.device.play;

import observer.ChangeObserver;

import immersive.ImmersiveUtil;

import util.BooleanUtil;

import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScaleList;
import com.pw.app.ipcpro.dialog.base.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.app.ipcpro.widget.play.AbstractPlayView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizPermission;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PwmpFRInfo;
import com.pw.sdk.core.jni.TargetROI;

import logging.Logger;

import app.tracking.FlagTrackedValue;

import popup.PermissionInstructPopup;

public abstract class PresenterTimeScalePlayBase extends PresenterAndroidBase {
    private static final String TAG = "PresenterTimeScalePlayBase";
    private VmTimeScale mActivityVm;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTimeScale.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Every posted speed, including the dialog's selections, passes through here, so the UI
        // and the SDK rate stay in step.
        mActivityVm.liveDataPlaySpeed.observe(owner, new ChangeObserver<Float>() {
            @Override
            public void onChangeWithCheck(Float data) {
                setPlaySpeedUi(data);
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), data);
            }
        });
    }

    protected void onFuncDownloadEvent(LinearLayout fragmentOrActivityRoot) {
        Logger.info("[" + TAG + "]" + "onFuncDownloadEvent().");

        // The download always targets the item currently stored as the play item. With none
        // stored, only a failure toast is shown.
        ModelTimeScaleVideo videoInfo = mActivityVm.getPlayItem();

        if (videoInfo == null) {
            Logger.info("[" + TAG + "]" + "FuncDownload fail, item is null.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
            return;
        }

        // The instruction popup stays up while the permission request is pending and is dismissed
        // in the callback whatever the result.
        PermissionInstructPopup popup = PermissionPopupHelper.showPermissionInstructPopup(mFragmentActivity, fragmentOrActivityRoot, "STORAGE");

        BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
            @Override
            public void onCallback(Boolean data, int code, String msg, Object obj) {
                if (popup != null) {
                    popup.dismiss();
                }

                Logger.info("[" + TAG + "]" + "FuncDownload requestScopedStoragePermission data = [" + data + "], code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");

                // Without a granted result the download ends here, with no toast.
                if (!BooleanUtil.rectifyNull(data)) {
                    return;
                }

                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                ThreadExeUtil.execGlobal("Download", new Runnable() {
                    @Override
                    public void run() {
                        // The playing and paused flags are read before playback is stopped, so the
                        // previous state can be restored afterwards.
                        boolean isInPlay = mActivityVm.isInPlaying();
                        boolean isPause = mActivityVm.isPaused();

                        // A null path fails before stopPlay is called, so the current playback
                        // keeps running in that case.
                        String path = mActivityVm.downloadTimeScaleFile(videoInfo);

                        if (path == null) {
                            Logger.info("[" + TAG + "]" + "FuncDownload downloadTimeScaleFile fail.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                            DialogTimedTip.getInstance().postClose();
                            return;
                        }

                        // Playback is stopped before downloadMp4 runs for the same device id. It
                        // is restarted below only if it was playing before.
                        mActivityVm.stopPlay();

                        int id = mActivityVm.getDeviceId();
                        boolean downSuccess = mActivityVm.downloadMp4(id, path);

                        if (downSuccess) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.download_success);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.download_failed);
                        }

                        // Restoring means restarting the same item and pausing again if it was
                        // paused. For example, if it was playing and paused, the item is started
                        // and then paused.
                        if (isInPlay) {
                            mActivityVm.startPlay(videoInfo);

                            if (isPause) {
                                mActivityVm.pause();
                            }
                        }

                        // The tip dialog is closed on the success and failure paths alike; the
                        // null-path branch closes it itself.
                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        });
    }

    protected void onFuncPlayCtrlEvent() {
        Logger.info("[" + TAG + "]" + "onFuncPlayCtrlEvent() called");
        // Without active playback the toggle does nothing, so the UI hooks are not called.
        if (!mActivityVm.isInPlaying()) {
            return;
        }

        if (mActivityVm.isPaused()) {
            mActivityVm.resume();
            showPlayResumedUi();
        } else {
            mActivityVm.pause();
            //Start 获取AI帧元数据信息
            PwmpFRInfo targetInfo = PwSdk.PwModuleMedia.getTimescaleTargetVideoInfo(mActivityVm.getDeviceId());
            Logger.info(String.format("onFuncPlayCtrlEvent, getTimescaleTargetVideoInfo target count: %d", targetInfo.getTargetNum()));
            for (TargetROI roi : targetInfo.getTargetRoiList()) {
                Logger.info("targetRoi: " + roi);
            }
            mActivityVm.setPwmpFRInfo(targetInfo);
            //End 获取AI帧元数据信息
            showPlayPausedUi();
        }
    }

    protected void onFuncSpeedEvent() {
        Float value = mActivityVm.liveDataPlaySpeed.getValue();
        // The dialog starts from the current speed, or from the view model's default when
        // liveDataPlaySpeed has no value yet.
        float speed = mActivityVm.getDefaultPlaySpeed();

        if (value != null) {
            speed = value;
        }

        DialogPlaySpeedSelect dialog = DialogPlaySpeedSelect.newInstance2(false,
                mFragmentActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
        dialog.setSelectedSpeed(speed)
                .setListener(new DialogPlaySpeedSelect.OnSpeedSelectedListener() {
                    @Override
                    public void onResult(float speed) {
                        // The selected speed is only posted here; the liveDataPlaySpeed observer
                        // applies the rate and the UI change.
                        mActivityVm.liveDataPlaySpeed.postValue(speed);
                    }
                })
                .postShow(mFragmentActivity);
    }

    protected void toTimeScaleListPage() {
        Logger.info("[" + TAG + "]" + "toTimeScaleListPage() called");

        // Playback is stopped and play mode cleared before the swap, reversing what the list page
        // sets before it opens the play fragment.
        mActivityVm.stopPlay();
        mActivityVm.setPlayMode(false);

        mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Fragment fragment = FragmentTimeScaleList.newInstance();

        ImmersiveUtil.setImmersive(mFragmentActivity, true);

        FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.fragment_container, fragment, "time_scale_fragment").commit();
    }

    /**
     * Subclass UI hooks. In this class only setPlaySpeedUi, showPlayPausedUi and showPlayResumedUi
     * are called; the others are left to the subclasses.
     */
    protected abstract void setFuncPlaySpeedEnabled(boolean enabled);

    protected abstract void setFuncDownloadEnabled(boolean enabled);

    protected abstract void setFuncPlayCtrlEnabled(boolean enabled);

    protected abstract void setPlaySpeedUi(float speed);

    protected abstract void showPlayStartedUi();

    protected abstract void showPlayPausedUi();

    protected abstract void showPlayResumedUi();

    protected abstract void showPlayCompletedUi();

    protected abstract void showTargetInfo();

    protected abstract void hideTargetInfo();

    /**
     * Replays first-frame events onto a play view from the view model's stream flags. A null view
     * returns early.
     */
    protected void updateStreamState(int deviceId, AbstractPlayView vPlayView) {

        if (vPlayView == null) {
            return;
        }

        FlagTrackedValue value = mActivityVm.getFlowStream();

        // Flags 0 to 5 are checked. Each set flag calls onFirstVideoFrame with its index; for
        // example, flags 0 and 2 set give two calls, with 0 and 2.
        for (int i = 0; i < 6; i++) {
            if (value.isFlagSet(i)) {
                vPlayView.onFirstVideoFrame(deviceId, i);
            }
        }
    }
}
