/*
 * Carries out the cloud video player actions for a host that supplies a Callback: recording,
 * downloading the selected alarm's clips and image capture. init must run first, because it stores
 * the activity and the activity-scoped VmCloudVideoList returned by ViewModelProvider, and the
 * other methods use both. Playback state is read from that view model, and recording goes through
 * DevicePlayBiz. Results go back either into the view model or through Callback. Download and
 * capture move work onto a global background thread.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud.delegate;

import device.DeviceNetUtils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.cloudvideo.DataRepoCloudVideo;
import com.pw.app.ipcpro.presenter.device.setting.cloud.DialogDownloadProgress;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudVideoList;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import java.util.List;

import com.pw.app.ipcpro.widget.play.AppLog;

public class FilePlayerDelegate implements IComposeDelegate {
    private static final String TAG = "FilePlayerDelegate";
    private FragmentActivity mFragmentActivity;
    private VmCloudVideoList mActivityVm;

    private int mDeviceId;
    private int mChannelId = 0;
    private PwDevice mPwDevice;

    /**
     * Optional host hook, and every use checks it for null. Without it, capture reports failure,
     * and record state and download-finish notices are dropped.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void init(FragmentActivity activity) {
        mFragmentActivity = activity;
        mActivityVm = (new ViewModelProvider(activity)).get(VmCloudVideoList.class);
    }

    @Override
    public void release() {
    }


    /**
     * Fetches the device from DeviceManager's data source and stores the result even when it is
     * null.
     */
    public void initData(int deviceId) {
        AppLog.info("[FilePlayerDelegate]initData() dev = [" + deviceId + "]");
        mDeviceId = deviceId;
        mPwDevice = DeviceManager.getDataSource().getDevice(deviceId);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * Acts only when recordState is 2: it stops and saves the recording, then reports 1 through
     * the Callback; null or any other state does nothing. With forceStop false no toast is shown.
     * With true, codes 1 and 0 each show their own message, and any other code shows none.
     */
    public void checkStopRecord(int dev, Integer recordState, boolean forceStop) {
        if (null == recordState) return;
        if (recordState == 2) {
            int code = DevicePlayBiz.stopRecordAndSave2(mActivityVm.getApplication(), dev);
            if (forceStop) {
                if (code == 1) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallZa);
                } else if (code == 0) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdZ1);
                }
            }
            updateRecordState(1);
        }
    }

    /**
     * Does nothing unless playback is running and is neither paused nor force-paused. Once storage
     * permission is granted and an alarm item exists, it collects the combined cloud file list for
     * that item. It then stops playback on a background thread and opens DialogDownloadProgress on
     * the UI thread with the given rotation.
     */
    public void download(boolean streamLand, int streamRotation, View view) {
        if (!mActivityVm.isInPlaying() || mActivityVm.isPaused()
                || mActivityVm.isPauseForced()) {
            return;
        }
        checkAndRequestStoragePermission(new ICallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean, int code, String msg, Object customData) {
                if (aBoolean == null || !aBoolean) return;
                int deviceId = mActivityVm.getDeviceId();
                ItemSelectedAlarmContent alarmContent = mActivityVm.getAlarmContent();
                if (null == alarmContent) {
                    AppLog.info("[FilePlayerDelegate]download alarmContent is null.");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdB4);
                    return;
                }
                List targets = DataRepoCloudVideo.getInstance().getCombinedList(alarmContent);
                ThreadExeUtil.execGlobal("DownloadShow-" + streamLand, new Runnable() {
                    @Override
                    public void run() {
                        // Playback is stopped before the dialog is built. The finishing check
                        // comes after the stop, so a screen that closed in the meantime gets no
                        // dialog.
                        mActivityVm.stopPlay();
                        if (mFragmentActivity.isFinishing()) {
                            return;
                        }
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogDownloadProgress dialog = DialogDownloadProgress.newInstance(deviceId, targets, streamRotation);
                                Lifecycle lifecycle = dialog.getLifecycle();
                                // onDownloadFinish fires when the dialog's lifecycle reaches
                                // destroyed, for any close of the dialog, and passes the item
                                // captured above.
                                lifecycle.addObserver(new LifecycleEventObserverBase() {
                                    @Override
                                    public void onDestroy() {
                                        super.onDestroy();
                                        if (mCallback != null) {
                                            mCallback.onDownloadFinish(alarmContent);
                                        }
                                    }
                                });
                                dialog.postShow(mFragmentActivity);
                            }
                        });
                    }
                });
            }
        }, view);

    }

    /**
     * Toggles recording according to the record repository. When not recording, it starts a
     * recording and sets the view model state to 2 only on success. Otherwise it stops and saves,
     * shows a toast for code 1 or 0, and sets state 1 whatever the code. Unlike checkStopRecord,
     * this writes the state straight into the view model rather than through Callback.
     */
    public void record(int deviceId) {
        if (!RepoManager.getRecordRepo().isRecording(deviceId)) {
            boolean result = DevicePlayBiz.startRecord2(mActivityVm.getApplication(), deviceId);
            if (result) {
                mActivityVm.updateRecordState(2);
            }
        } else {
            int code = DevicePlayBiz.stopRecordAndSave2(mActivityVm.getApplication(), deviceId);
            if (code == 1) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallZa);
            } else if (code == 0) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdZ1);
            }
            mActivityVm.updateRecordState(1);
        }
    }

    /**
     * The Callback does the capture on a background thread. With no Callback, or when it returns
     * false, the failure message is shown.
     */
    public void captureImage() {
        ThreadExeUtil.execGlobal("CaptureImage", new Runnable() {
            @Override
            public void run() {
                boolean captureOk = false;
                if (null != mCallback) captureOk = mCallback.captureImage();
                int resStr = captureOk ? R.string.stringIdZ1 : R.string.stringIdB4;
                ToastUtils.showToastByResId(mFragmentActivity, resStr);
            }
        });
    }

    /**
     * Despite its name, the parameter carries the record state value; checkStopRecord passes 1.
     */
    private void updateRecordState(int stopped) {
        if (null != mCallback) {
            mCallback.updateRecordState(stopped);
        }
    }

    /**
     * Implemented by the host screen. captureImage is called off the UI thread.
     */
    public interface Callback {
        public boolean captureImage();

        public void updateRecordState(int recordState);

        public void onDownloadFinish(ItemSelectedAlarmContent alarmContent);
    }

    /**
     * Answers at once with true and code 0 when storage permission is already granted. Otherwise
     * it shows a permission popup anchored to view and answers later: true on grant, or false with
     * code -1 and "user deny" on denial. A null callback returns without asking.
     */
    public void checkAndRequestStoragePermission(ICallback<Boolean> callback, View view) {
        AppLog.info("[FilePlayerDelegate]checkAndRequestStoragePermission() called with: callback = [" + callback + "]");
        if (null == callback) return;
        if (DeviceNetUtils.isStoragePermissionGranted()) {
            callback.onCallback(true, 0, null, null);
        } else {
            PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, view, new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                    callback.onCallback(false, -1, "user deny", null);
                }

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    callback.onCallback(true, 0, null, null);
                }
            }, "STORAGE");
        }
    }
}
