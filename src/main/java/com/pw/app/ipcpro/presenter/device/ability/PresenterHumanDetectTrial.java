/*
 * Runs a trial page that previews a live stream from one selected trial device and offers a list
 * of other trial devices to switch to. initData copies the initial device id and trial list from
 * the activity-wide VmAbilityTrial into vm, and onAfterInit then builds the trial list on a
 * background thread and selects a device. selectDevice stops play, switches the device, restarts
 * play and turns the trial ability on for the initial device. The vm's LiveData drives the UI: a
 * device change rebuilds the play view, and a stream change marks ready channels. Each background
 * task shows the shared DialogTimedTip first and closes it when done, and every exit goes through
 * quitPageSafely.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import app.elrotro.MultiSurfacePlayView;
import app.elrotro.SingleSurfaceElroTroPlayView;
import app.elrotro.DualSurfaceElroTroPlayView;
import app.elrotro.TripleSurfaceUnunitPlayView;
import app.elrotro.AltDualSurfaceElroTroPlayView;
import app.elrotro.RotatedElroTroPlayView;
import app.click.ThrottleClickListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import collection.ListUtils;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.ability.DialogSelectTrialDevice;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhHumanDetectTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmHumanDetectTrial;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import dimen.DensityUtil;
import observer.ChangeObserver;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;

import java.util.List;

import logging.Logger;

public class PresenterHumanDetectTrial extends PresenterAndroidBase {
    private static final String TAG = "PresenterHumanDetectTrial";
    /**
     * The only quit type passed in this class; quitPageSafely logs it but does not branch on it.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;
    /**
     * Tag under which the device list dialog is added to the activity's fragment manager.
     */
    public static final String FRAGMENT_TAG_SELECT_TRIAL_DEVICE = "DialogSelectTrialDevice";
    VhHumanDetectTrial vh;
    VmHumanDetectTrial vm;
    /**
     * Play view currently in the play area. It is replaced only when the selected device id
     * changes, and it is copied into a local before each use because it is reassigned in the
     * observer.
     */
    private MultiSurfacePlayView mViewPlay;
    VmAbilityTrial mActivityVm;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // With the activity as owner, the provider returns the activity's shared instance, so the
        // initial device and trial list set elsewhere in that activity are seen here.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmAbilityTrial.class);
        int initDeviceId = mActivityVm.getInitDeviceId();
        // The initial id is stored in vm here; onAfterInit later reads it back from vm, not from
        // mActivityVm.
        vm.initialize(initDeviceId, mActivityVm.getTrialList());
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // The callback is enabled from the start, so while lifecycleOwner is active a system back
        // press goes through quitPageSafely instead of finishing the activity directly. Binding it
        // to the owner removes it when the owner is destroyed.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(lifecycleOwner,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        Logger.info("[PresenterHumanDetectTrial]handleOnBackPressed.");
                        long time = System.currentTimeMillis();
                        quitPageSafely(time, QUIT_TYPE_DEFAULT);
                    }
                });
        vm.liveDataSelectDevice.observe(lifecycleOwner, new ChangeObserver<PwDevice>() {
            @Override
            public void onChangeWithCheck(PwDevice camera) {
                final int dev = camera.getDeviceId();
                Logger.info("[PresenterHumanDetectTrial]liveDataSelectDevice observe " + " = [" + dev + "]");

                //设备名
                String deviceName = camera.getDeviceName();
                vh.vDeviceName.setText(deviceName);

                // If the view is already bound to this device id, the view and its stream binding
                // are kept and only the name is updated. For example, a second post of device 5
                // while mViewPlay is bound to 5 returns here.
                MultiSurfacePlayView viewPlay = mViewPlay;
                if (viewPlay != null && viewPlay.getDeviceId() == dev) {
                    Logger.info("[PresenterHumanDetectTrial]liveDataSelectDevice dev = [" + dev + "] ViewPlay use the old.");
                    //不需要重新绑定设备
                    return;
                }

                // The old play view is removed before the new one is added, so the area holds at
                // most one play view.
                vh.vPlayArea.removeAllViews();
                // The first matching capability wins. A device reporting both isSupportMulElroTro
                // and isSupportUnitElroTro gets the single-surface view, not a unit layout.
                if (camera.isSupportMulElroTro()) {
                    SingleSurfaceElroTroPlayView viewAbilityNormalPlay =
                            new SingleSurfaceElroTroPlayView(mFragmentActivity);
                    vh.vPlayArea.addView(viewAbilityNormalPlay,
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewAbilityNormalPlay.bindDevice(camera);
                    mViewPlay = viewAbilityNormalPlay;
                    Logger.info("[PresenterHumanDetectTrial]liveDataSelectDevice dev = [" + dev + "] ViewPlay use the new ViewAbilityNormalPlay.");
                } else if (camera.isSupportUnitElroTro()) {
                    // For unit devices, DevicePlayBiz picks the layout. A false result leads to
                    // the three-surface un-unit view.
                    boolean displayUnitUi2 = DevicePlayBiz.isDisplayUnitUi2(mFragmentActivity, camera);
                    if (displayUnitUi2) {
                        AltDualSurfaceElroTroPlayView view
                                = new AltDualSurfaceElroTroPlayView(mFragmentActivity);
                        vh.vPlayArea.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        view.bindDevice(camera);
                        mViewPlay = view;
                        Logger.info("[PresenterHumanDetectTrial]liveDataSelectDevice dev = [" + dev + "] ViewPlay use the new ViewAbilityUnitElroTroPlay.");
                    } else {
                        TripleSurfaceUnunitPlayView viewAbilityUnUnitElroTroPlay
                                = new TripleSurfaceUnunitPlayView(mFragmentActivity);
                        vh.vPlayArea.addView(viewAbilityUnUnitElroTroPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewAbilityUnUnitElroTroPlay.bindDevice(camera);
                        mViewPlay = viewAbilityUnUnitElroTroPlay;
                        Logger.info("[PresenterHumanDetectTrial]liveDataSelectDevice dev = [" + dev + "] ViewPlay use the new ViewAbilityUnUnitElroTroPlay.");
                    }
                } else if (camera.isCommonOrScaleElroTro()) {
                    DualSurfaceElroTroPlayView viewAbilityElroTroPlay =
                            new DualSurfaceElroTroPlayView(mFragmentActivity);
                    vh.vPlayArea.addView(viewAbilityElroTroPlay,
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewAbilityElroTroPlay.bindDevice(camera);
                    mViewPlay = viewAbilityElroTroPlay;
                    Logger.info("[PresenterHumanDetectTrial]liveDataSelectDevice dev = [" + dev + "] ViewPlay use the new ViewAbilityElroTroPlay.");

                } else if (camera.isVer() || camera.isSupportFishEye()) {
                    RotatedElroTroPlayView viewAbilityIRRotatedPlay =
                            new RotatedElroTroPlayView(mFragmentActivity);
                    vh.vPlayArea.addView(viewAbilityIRRotatedPlay,
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewAbilityIRRotatedPlay.bindDevice(camera);
                    mViewPlay = viewAbilityIRRotatedPlay;
                } else {
                    SingleSurfaceElroTroPlayView viewAbilityNormalPlay =
                            new SingleSurfaceElroTroPlayView(mFragmentActivity);
                    vh.vPlayArea.addView(viewAbilityNormalPlay,
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewAbilityNormalPlay.bindDevice(camera);
                    mViewPlay = viewAbilityNormalPlay;
                }
                // Channels that were already ready before this view existed are marked at once,
                // since liveDataStream may not post again for them.
                updateViewPlayUi(dev);
            }
        });
        // The posted value is only logged. The refresh uses vm's current play device id, so any
        // post re-checks every channel.
        vm.liveDataStream.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer streamCount) {
                Logger.info("[PresenterHumanDetectTrial]liveDataStream [" + streamCount + "]");
                updateViewPlayUi(vm.getPlayDeviceId());
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterHumanDetectTrial]onThrottleClick vBack.");
                long time = System.currentTimeMillis();
                quitPageSafely(time, QUIT_TYPE_DEFAULT);
            }
        });
        // The buy area leaves the page the same way as the back button.
        vh.vBuyLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterHumanDetectTrial]onThrottleClick() vSubscribeNow.");
                long time = System.currentTimeMillis();
                quitPageSafely(time, QUIT_TYPE_DEFAULT);
            }
        });
        vh.vDeviceLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterHumanDetectTrial]onThrottleClick() vDeviceLayout.");
                // The waiting dialog is shown before the list is built off the UI thread, and it
                // is closed in the UI runnable just before the picker opens.
                DialogTimedTip instance2 = DialogTimedTip.getInstance();
                instance2.postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("DialogList", new Runnable() {
                    @Override
                    public void run() {
                        // Building the selection list may block, so it runs on a global worker
                        // thread, and only the result is handed to the UI thread.
                        List<ModelTrialSelectDevice> deviceList = vm.getTrialSelectList();
                        ThreadExeUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogTimedTip instance1 = DialogTimedTip.getInstance();
                                instance1.postClose();

                                FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
                                int vasType = vm.getVasType();
                                DialogSelectTrialDevice dialog = DialogSelectTrialDevice.newInstance(vasType);
                                dialog.setData(deviceList);
                                dialog.setCallback(new DialogSelectTrialDevice.Callback() {
                                    @Override
                                    public void onSelect(DialogSelectTrialDevice dialog, int deviceId) {

                                        Logger.info("[PresenterHumanDetectTrial]selectDialog select dev = [" + deviceId + "]");
                                        // The pick is compared with the initial device id, not the
                                        // current one, so choosing the initial device leaves the
                                        // selection as it is. Any other pick switches with
                                        // forceReset false.
                                        if (deviceId == vm.getInitDeviceId()) {
                                            return;
                                        }
                                        selectDeviceAsync(deviceId, false);
                                    }
                                });
                                dialog.show(fm, FRAGMENT_TAG_SELECT_TRIAL_DEVICE);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        int initDeviceId = vm.getInitDeviceId();
        // Loading starts from the id that initData stored in vm.
        createTrialListAndSelectAsync(initDeviceId);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The radius is 12dp converted to pixels with the application context, and the same value
        // is applied to both rounded areas.
        int dp12 = DensityUtil.dipToPx(vm.getApplication(), 12);
        ViewUtils.setCornerRadius(vh.vDeviceLayout, dp12);
        ViewUtils.setCornerRadius(vh.vPlayArea, dp12);
        // The name stays blank until the selected-device observer sets it.
        vh.vDeviceName.setText("");

    }

    /**
     * The waiting dialog is shown, then vm.terminate runs on a worker thread before the dialog is
     * closed and the activity finished from that thread. Play is therefore torn down before the
     * page goes away. The method is called from both the UI thread and worker threads in this
     * class.
     */
    private void quitPageSafely(long time, int quitType) {
        Logger.info("[PresenterHumanDetectTrial]quitPageSafely() " +
                "time = [" + time + "]," +
                "type=[" + quitType + "]");
        //显示等待框内容
        DialogTimedTip instance2 = DialogTimedTip.getInstance();
        instance2.postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("quitPageSafely",
                new Runnable() {
                    @Override
                    public void run() {
                        vm.terminate();
                        DialogTimedTip instance2 = DialogTimedTip.getInstance();
                        instance2.postClose();
                        mFragmentActivity.finish();
                    }
                });
    }

    /**
     * Runs on a worker thread: the list passed in through vm is tried first, and an empty one
     * falls back to the human-detect trial lookup. If both are empty, a toast is shown and the
     * page quits. The waiting dialog is then closed by quitPageSafely's task, not by the postClose
     * at the end.
     */
    private void createTrialListAndSelectAsync(int dev) {
        Logger.info("[PresenterHumanDetectTrial]createTrialListAndSelectAsync() targetId = [" + dev + "].");
        //显示等待框内容
        DialogTimedTip instance2 = DialogTimedTip.getInstance();
        instance2.postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("InitAllData", new Runnable() {
            @Override
            public void run() {
                Logger.info("[PresenterHumanDetectTrial]createTrialListAndSelectAsync() thread run.");

                List<PwDevice> list = vm.loadInputTrailList();
                if (ListUtils.isEmpty(list)) {
                    Logger.info("[PresenterHumanDetectTrial]createTrialListAndSelectAsync() thread loadInputTrailList empty.");
                    list = BizAbilityTrial.findHumanDetectTrialDeviceList();
                }
                if (ListUtils.isEmpty(list)) {
                    Logger.warn("[PresenterHumanDetectTrial]createTrialListAndSelectAsync list is empty, will finish.");
                    ToastUtils.showToastByResId(mFragmentActivity,
                            R.string.Ub);
                    long time = System.currentTimeMillis();
                    quitPageSafely(time, QUIT_TYPE_DEFAULT);
                    return;
                }
                // The list is stored in vm before selectDevice runs with forceReset true.
                vm.setTrailList(list);
                //选中设备
                selectDevice(dev, true);

                DialogTimedTip instance2 = DialogTimedTip.getInstance();
                instance2.postClose();
            }
        });
    }

    private void selectDeviceAsync(final int dev, final boolean forceReset) {
        Logger.info("[PresenterHumanDetectTrial]selectDeviceAsync() called with: " + "dev = [" + dev + "]");
        //显示等待框内容
        DialogTimedTip instance2 = DialogTimedTip.getInstance();
        instance2.postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("GetDevice", new Runnable() {
            @Override
            public void run() {
                // This still runs on the worker thread, and the dialog is closed afterwards even
                // when selectDevice has started quitting the page.
                selectDevice(dev, forceReset);

                DialogTimedTip instance2 = DialogTimedTip.getInstance();
                instance2.postClose();
            }
        });
    }

    /**
     * Always called on a worker thread, where the blocking vm calls run. An id not found among the
     * trial devices shows a toast and quits the page. Otherwise the method switches play and then
     * makes sure the trial ability is on for the initial device, asking the user when
     * checkDeviceTrackEnable reports false.
     */
    private void selectDevice(int dev, boolean forceReset) {
        PwDevice selected = vm.findTrialDevice(dev);
        if (null == selected) {
            Logger.warn("[PresenterHumanDetectTrial]selectDevice dev=[" + dev + "] info is null, will finish.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
            quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
            return;
        }
        //恢复初始设备的状态，用户自身的
        vm.setAbilityTrial(vm.getInitDevice(), false);
        vm.stopPlay();
        vm.selectDevice(selected);
        int deviceId = selected.getDeviceId();
        vm.startPlay();
        // The check and the enable both target the initial device, not the newly selected one.
        final boolean enable = vm.checkDeviceTrackEnable(vm.getInitDevice());
        if (enable) {
            boolean flag = vm.setAbilityTrial(vm.getInitDevice(), true);
            if (!flag) {
                //功能打开失败，将无法体验
                ToastUtils.showToastByResId(mFragmentActivity, R.string.G4);
            }
        }
        // postValue is safe from this worker thread. The observer then runs updateViewPlayUi on
        // the main thread for the new play device.
        vm.liveDataStream.postValue(1);
        if (!enable) {
            showTrackEnableDialog(deviceId);
        }
    }

    /**
     * Asks the user to turn the trial ability on. The listener runs setAbilityTrial on the initial
     * device on a worker thread, and a false result shows the failure toast.
     */
    private void showTrackEnableDialog(final int id) {
        // confirm dialog.
        AlertConfirmOrCancelDialog.newInstance()
                .setTitleText(ResourceHelper.getString2(mFragmentActivity,
                        R.string.Yd))
                .setConfirmText(ResourceHelper.getString2(mFragmentActivity,
                        R.string.Xd))
                .setContentText(ResourceHelper.getString2(mFragmentActivity,
                        R.string.U5))
                .setConfirmListener(new AlertConfirmOrCancelDialog.OnConfirmListener() {
                    @Override
                    public void onclick(boolean isConfirm) {
                        ThreadExeUtil.execGlobal("OpenTrail",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean flag = vm.setAbilityTrial(vm.getInitDevice(), true);
                                        if (!flag) {
                                            //功能打开失败，将无法体验
                                            ToastUtils.showToastByResId(mFragmentActivity, R.string.G4);
                                        }
                                    }
                                });
                    }
                }).postShow(mFragmentActivity);
    }


    //仅第一帧显示的时候改变状态
    private void updateViewPlayUi(int devId) {
        // Checks channels 0 to 5 and skips any whose stream is not ready. For example, if only
        // channels 0 and 2 are ready, onFirstVideoFrame is called twice, with 0 and then 2.
        for (int channel = 0; channel < 6; channel++) {
            if (!vm.isStreamReady(channel)) {
                //当前还没有流开启
                continue;
            }
            MultiSurfacePlayView viewPlay = mViewPlay;
            if (null != viewPlay) {
                viewPlay.onFirstVideoFrame(devId, channel);
            }
        }
    }
}
