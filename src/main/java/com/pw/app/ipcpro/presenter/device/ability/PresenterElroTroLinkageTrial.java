/*
 * Runs a trial live-view screen that plays three channels of a chosen trial device and turns drags
 * over two of the video surfaces into PTZ position targets. After init, onAfterInit loads or
 * builds the trial device list on a background thread. selectDevice then restarts playback, binds
 * the three player binds to channels 0, 1 and 2 of the play device, and posts to liveDataStream so
 * the observers refresh the loading overlays and the one-time drag guide. A lens-matching notice
 * is offered at most once per activity view model, and not again within a week for the same
 * device. Back and subscribe both terminate the view model off the UI thread before finishing the
 * activity.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import collection.ListUtils;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.ability.DialogSelectTrialDevice;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhElroTroLinkageTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmElroTroLinkageTrial;
import com.pw.app.ipcpro.widget.play.DragFocusListener;
import com.pw.app.ipcpro.widget.play.LinkageDragListener;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModGPoint;

import java.util.List;

import logging.Logger;

import navigation.ActivityNavigator;
import com.pw.app.ipcpro.utils.ViewUtils;
import observer.ChangeObserver;
import app.ui.sections.EmptyDragShadowBuilder;

public class PresenterElroTroLinkageTrial extends PresenterAndroidBase {

    /**
     * Log prefix used by every log line in this presenter.
     */
    private final static String TAG = "PresenterElroTroLinkageTrial";

    /**
     * Only value passed as the quit type; quitPageSafely logs it and does not branch on it.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;

    public static final String FRAGMENT_TAG_SELECT_TRIAL_DEVICE = "DialogSelectTrialDevice"; // 选择试用设备的弹窗
    /**
     * Drag local-state tag for the left marker; vSurface1 only handles drag events carrying this
     * exact string, so drags from the right marker are ignored there.
     */
    public static final String DRAG_LEFT_PTZ_MOVE = "DRAG_LEFT_PTZ_MOVE";
    /**
     * Drag local-state tag for the right marker, checked by vSurface2's drag listener in the same
     * way.
     */
    public static final String DRAG_RIGHT_PTZ_MOVE = "DRAG_RIGHT_PTZ_MOVE";

    VhElroTroLinkageTrial vh;
    VmElroTroLinkageTrial vm;
    VmAbilityTrial mActivityVm;
    /**
     * Each player bind is both the texture listener of one surface (vSurface, vSurface1, vSurface2
     * in onInitView) and bound to one channel (0, 1, 2 in selectDevice), so index n here pairs
     * surface n with channel n.
     */
    PwSdkPlayerBind mPlayerBind = new PwSdkPlayerBind();
    PwSdkPlayerBind mPlayerBind1 = new PwSdkPlayerBind();
    PwSdkPlayerBind mPlayerBind2 = new PwSdkPlayerBind();

    /**
     * Shows the lens-matching notice when no date is stored for this device or the stored date is
     * over a week old, and only if the activity view model has not already shown it in this
     * session.
     */
    private void checkShowCorrectNotice(int dev) {
        long currentTimeMillis = System.currentTimeMillis();
        AppClient.getInstance().getUserId();
        // A stored value of 0 means no notice was ever recorded for this device, so the week check
        // is skipped.
        long pastTimeMillis = BizSpConfig.getElroTroLinkageTrialDialogDate(mFragmentActivity, dev);

        if (pastTimeMillis != 0) {
            // 7*24*60*60*1000 = 604,800,000 ms, which fits in int before widening to long, so the
            // product does not overflow.
            long oneWeekInMillis = 7 * 24 * 60 * 60 * 1000;

            // Exactly one week after the stored time still counts as recent; only a gap strictly
            // greater than 604,800,000 ms lets the notice through.
            if (currentTimeMillis - pastTimeMillis <= oneWeekInMillis) {
                return;
            }
        }
        Logger.info(TAG + " pastTimeMillis ==0 || currentTimeMillis - pastTimeMillis > oneWeekInMillis");

        boolean correctNoticeShowed = mActivityVm.isCorrectNoticeShowed();
        Logger.info("[" + TAG + "]checkShowCorrectNotice() dev = [" + dev + "], shown=[" + correctNoticeShowed + "]");

        if (correctNoticeShowed) {
            return;
        }

        // The session flag is set before the dialog is posted, so a second call made before the UI
        // runnable runs still returns early.
        mActivityVm.setCorrectNoticeShowed(true);
        ThreadExeUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on the UI thread because this method is reached from
                // background runnables via selectDevice.
                ConfirmCancelDialog dialog = ConfirmCancelDialog.getInstance();
                String strTitle = mFragmentActivity.getString(R.string.C1);
                String strContent = mFragmentActivity.getString(R.string.Zd);
                String strCancel = mFragmentActivity.getString(R.string.H8);
                String strConfirm = mFragmentActivity.getString(R.string.Rc);

                dialog.setTitleText(strTitle);
                dialog.setTitleGravityCenter(true);
                dialog.setContentText(strContent);
                dialog.setCancelText(strCancel);
                dialog.setConfirmText(strConfirm);
                dialog.setOnConfirmEvent(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        Logger.info("[" + TAG + "]dialog OnConfirmEvent.");

                        boolean autoOpen = false;
                        // autoOpen false is passed to the lens-matching intent, and the device id
                        // is the one checked above.
                        Intent intent = ActivityLensMatching.newIntent(mFragmentActivity, dev, autoOpen);
                        mFragmentActivity.startActivity(intent);
                    }
                });
                dialog.setOnCancelEvent(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        Logger.info("[" + TAG + "]dialog OnCancelEvent.");
                    }
                });

                dialog.postShow(mFragmentActivity);

                // The date is saved only after the dialog is posted, using the time captured at
                // the start of the check, so the week is counted from that moment whichever button
                // is pressed.
                BizSpConfig.setElroTroLinkageTrialDialogDate(mFragmentActivity, dev, currentTimeMillis);
            }
        });
    }

    /**
     * The guide needs both channel 0 and channel 1 streams ready; otherwise it returns without
     * touching visibility, and the next liveDataStream change calls it again.
     */
    private void checkShowDragGuide() {
        if (!vm.isStreamReady(0)) {
            return;
        }
        if (!vm.isStreamReady(1)) {
            return;
        }

        // Two flags gate the guide: one per activity view model and one persisted per user id.
        // Either being set hides the tip layout.
        if (mActivityVm.isElroTroLinkageDragTipShowed()) {
            vh.vDropTipLayout.setVisibility(View.GONE);
            return;
        }
        int id = AppClient.getInstance().getUserId();
        if (BizSpConfig.isElroTroLinkageDropTipShown(mFragmentActivity, id)) {
            vh.vDropTipLayout.setVisibility(View.GONE);
            return;
        }

        // Both flags are written before the tip is shown, so the guide appears at most once per
        // user unless the stored flag is cleared.
        BizSpConfig.setElroTroLinkageDropTipShown(mFragmentActivity, id, true);
        mActivityVm.setElroTroLinkageDragTipShowed(true);
        vh.vDropTipLayout.setVisibility(View.VISIBLE);
        Logger.info("[" + TAG + "]checkShowDragGuide() set vDropTipLayout visible.");
    }

    /**
     * Resolves the trial list on a background thread. If the view model's input list is empty, it
     * falls back to the device list found by BizAbilityTrial and opens a trial on it. If the list
     * is not empty, it opens a trial only when openTrail is true. An empty final list shows a
     * toast and quits the page; otherwise the list is stored and targetId is selected.
     */
    private void createTrialListAndSelectAsync(final int targetId, boolean openTrail) {
        Logger.info("[" + TAG + "]createTrialListAndSelectAsync() targetId = [" + targetId + "]," +
                "openTrial=[" + openTrail + "].");
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("InitAllData", new Runnable() {
            @Override
            public void run() {
                Logger.info("[" + TAG + "]createTrialListAndSelectAsync() thread run.");
                // Raw List type; the items are handed on to BizAbilityTrial and the view model
                // without checks here.
                List finalList = vm.loadInputTrailList();

                if (ListUtils.isEmpty(finalList)) {
                    Logger.info("[" + TAG + "]createTrialListAndSelectAsync() thread loadInputTrailList empty.");
                    finalList = BizAbilityTrial.findElroTroLinkageTrialDeviceList();
                    boolean empty = ListUtils.isEmpty(finalList);

                    if (!empty) {
                        finalList = BizAbilityTrial.openElroTroLinkageTrial2(finalList);
                    }
                } else if (openTrail) {
                    finalList = BizAbilityTrial.openElroTroLinkageTrial2(finalList);
                }

                // Re-checked after every branch, because opening the trial can return an empty
                // list even when the input was not empty.
                boolean empty = ListUtils.isEmpty(finalList);

                if (empty) {
                    Logger.error("[" + TAG + "]createTrialListAndSelectAsync list is empty, will finish.");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Ub);
                    quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                    return;
                }

                // The list must be stored before selectDevice, since findTrialDevice looks the id
                // up in it.
                vm.setTrailList(finalList);
                selectDevice(targetId, true);
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * time and type are only logged. The view model is terminated on a background thread before
     * finish() is called, so the activity closes only after teardown returns.
     */
    private void quitPageSafely(final long time, int type) {
        Logger.info("[" + TAG + "]quitPageSafely() time = [" + time + "],type=[" + type + "]");
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("quitPageSafely", new Runnable() {
            @Override
            public void run() {
                vm.terminate();
                mFragmentActivity.finish();
            }
        });
    }

    /**
     * Looks the id up among trial devices; an unknown id shows a toast and quits. Playback is
     * stopped before the new device is selected and started again after, so the binds below
     * receive the new play device id. closePage is not read here.
     */
    private void selectDevice(int devId, boolean closePage) {
        PwDevice device = vm.findTrialDevice(devId);
        if (device == null) {
            Logger.error("[" + TAG + "]selectDevice dev=[" + devId + "] info is null, will finish.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
            quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
            return;
        }
        vm.stopPlay();
        vm.selectDevice(device);

        int finalDev = device.getDeviceId();
        vm.startPlay();

        // All three binds use vm.getPlayDeviceId() read after startPlay, each with its own channel
        // index.
        mPlayerBind.bindDevice(vm.getPlayDeviceId(), 0);
        mPlayerBind1.bindDevice(vm.getPlayDeviceId(), 1);
        mPlayerBind2.bindDevice(vm.getPlayDeviceId(), 2);
        // postValue is used because this runs on a background thread. The value 1 has no meaning
        // of its own; it triggers the stream observer, which re-reads isStreamReady for all three
        // channels.
        vm.liveDataStream.postValue(1);

        // Uses the selected device's own id, which may differ from vm.getPlayDeviceId().
        checkShowCorrectNotice(finalDev);
    }

    /**
     * Shows the timed tip, selects the device off the UI thread, then closes the tip. On an
     * unknown id, selectDevice quits the page before the tip is closed.
     */
    private void selectDeviceAsync(final int devId, boolean closePage) {
        Logger.info("[" + TAG + "]selectDeviceAsync() called with: dev = [" + devId + "]");
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("GetDevice", new Runnable() {
            @Override
            public void run() {
                int finalDev = devId;
                selectDevice(finalDev, closePage);
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    private void toFeedbackPage() {
        Logger.info("[" + TAG + "]toFeedbackPage() called");
        ActivityNavigator.startActivity(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
    }

    //************ implements part ************//

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // The view model is scoped to the host activity, so its init device id, trial list and
        // shown-once flags are shared with whatever else uses VmAbilityTrial in that activity.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmAbilityTrial.class);
        int initDeviceId = mActivityVm.getInitDeviceId();

        // Seeds the page view model with the activity's starting device and trial list;
        // createTrialListAndSelectAsync later reads both back.
        vm.initialize(initDeviceId, mActivityVm.getTrialList());
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Updates the device name and shows the third surface's parent only when the device
        // reports isSupportUnitElroTro; otherwise it is GONE and channel 2 is not visible.
        vm.liveDataSelectDevice.observe(lifecycleOwner, new ChangeObserver<PwDevice>() {
            @Override
            public void onChangeWithCheck(PwDevice pwDevice) {
                int dev = pwDevice.getDeviceId();
                Logger.info("[" + TAG + "]liveDataSelectDevice observe  = [" + dev + "]");
                String devName = pwDevice.getDeviceName();

                vh.vDeviceName.setText(devName);

                if (pwDevice.isSupportUnitElroTro()) {
                    vh.vSurfaceParent2.setVisibility(View.VISIBLE);
                } else {
                    vh.vSurfaceParent2.setVisibility(View.GONE);
                }
            }
        });
        // 实时数据流观察
        vm.liveDataStream.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer v) {
                Logger.info("[" + TAG + "]liveDataStream [" + v + "]");

                // Each channel's loading overlay stays visible until its stream is ready; the
                // three checks are independent, so any mix can show.
                if (vm.isStreamReady(0)) {
                    vh.vPlayState.setVisibility(android.view.View.GONE);
                } else {
                    vh.vPlayState.setVisibility(android.view.View.VISIBLE);
                }

                if (vm.isStreamReady(1)) {
                    vh.vPlayState1.setVisibility(android.view.View.GONE);
                } else {
                    vh.vPlayState1.setVisibility(android.view.View.VISIBLE);
                }

                if (vm.isStreamReady(2)) {
                    vh.vPlayState2.setVisibility(android.view.View.GONE);
                } else {
                    vh.vPlayState2.setVisibility(android.view.View.VISIBLE);
                }
                // Runs on every stream change, because the guide waits until both channels 0 and 1
                // are ready.
                checkShowDragGuide();
            }
        });
        // bps 观察
        vm.liveDataBps.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer v) {
                // Negative values are clamped for display, e.g. -1 shows "0KB/s" and 512 shows
                // "512KB/s".
                vh.vBpsText.setText(String.format("%dKB/s", Math.max(0, v)));
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick vBack.");
                long time = System.currentTimeMillis();
                quitPageSafely(time, QUIT_TYPE_DEFAULT);
            }
        });
        // Subscribe quits the page exactly like back.
        vh.vSubscribeNow.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vSubscribeNow.");
                final long time = System.currentTimeMillis();
                quitPageSafely(time, QUIT_TYPE_DEFAULT);
            }
        });
        // The device list is fetched on a background thread, and the picker dialog is then shown
        // on the UI thread with the result.
        vh.vDeviceLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vDeviceLayout.");
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("DialogList", new Runnable() {
                    @Override
                    public void run() {
                        final List finalList = vm.getTrialSelectList();
                        ThreadExeUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogTimedTip.getInstance().postClose();

                                FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();

                                DialogSelectTrialDevice dialog = DialogSelectTrialDevice.newInstance(3);
                                dialog.setData(finalList);
                                dialog.setCallback(new DialogSelectTrialDevice.Callback() {
                                    @Override
                                    public void onSelect(DialogSelectTrialDevice dialog, int dev) {
                                        Logger.info("[" + TAG + "]selectDialog select dev = [" + dev + "]");
                                        // A pick equal to the view model's init device id is
                                        // ignored; any other id restarts playback through
                                        // selectDeviceAsync.
                                        if (dev == vm.getInitDeviceId()) {
                                            return;
                                        }
                                        selectDeviceAsync(dev, false);
                                    }
                                });
                                dialog.show(fragmentManager, FRAGMENT_TAG_SELECT_TRIAL_DEVICE);
                            }
                        });

                    }
                });
            }
        });

        // Left marker: when a drag finishes, the source and destination points become a
        // newCmdChannel target with index 1, the same index mPlayerBind1 on vSurface1 is bound
        // with, and it is sent through the view model off the UI thread.
        DragFocusListener focusListener = new DragFocusListener() {
            @Override
            public void dragFocusStarted(View view) {}

            @Override
            public void dragFocusFinished(View view, PwModGPoint src, PwModGPoint dst) {
                int deviceId = vm.getPlayDeviceId();
                PtzPositionTarget target = PtzPositionTarget.newCmdChannel(deviceId, 1, src.getX(), src.getY(),
                    dst.getX(), dst.getY());
                vm.setDragPositionAsync(deviceId, target);
            }

            @Override
            public void dragFocusMoved(View view) {
                // update crosshair
                if (view == vh.vDragLayout) {
                    // Only updates the crosshair when the moved view is the left drag layout,
                    // keeping the aim line on the marker.
                    vh.aimLineView.setGeometry(view.getX(), view.getWidth(), view.getY(), view.getHeight());
                }

            }
        };
        // Ties the focus callbacks to the left drag layout, icon and click animation; it receives
        // the surface's drag events below.
        LinkageDragListener dragFocusListener = new LinkageDragListener(focusListener, vh.vDragLayout, vh.vDragIcon, vh.vClickAnim);
        vh.vSurface1.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // The drop tip is hidden as soon as a matching drag reaches vSurface1. Returning
                // false for other local states lets vSurface1 skip drags started by the right
                // marker.
                if (DRAG_LEFT_PTZ_MOVE.equals(event.getLocalState())) {
                    vh.vDropTipLayout.setVisibility(View.GONE);
                    return dragFocusListener.onDrag(v, event);
                }
                return false;
            }
        });

        View vDragLayout = vh.vDragLayout;
        if (vDragLayout != null) {
            // Posted so the crosshair geometry is read after layout; before layout, getX and
            // getWidth would still be 0.
            vDragLayout.post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(TAG + " vh.vDragLayout != null");
                    vh.aimLineView.setGeometry(vh.vDragLayout.getX(), vh.vDragLayout.getWidth(), vh.vDragLayout.getY(),
                        vh.vDragLayout.getHeight());
                }
            });
        }

        vh.vDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    Logger.info("[Drag]setOnTouchListener() called with: v = [" + v + "]");
                }
                // The empty shadow builder means no system drag shadow is drawn. The drag layout's
                // local state carries the tag that vSurface1 matches.
                View.DragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(vh.vDragLayout);
                // startDrag is called for every touch event this listener receives; ACTION_DOWN is
                // only used for the log line.
                vh.vDragLayout.startDrag(null, shadowBuilder, DRAG_LEFT_PTZ_MOVE, 0);
                return true;
            }
        });

        // Right marker: builds a newCmdDirection target with index 2 and true plus the drag
        // points, and sends it through the same async view model call as the left side.
        DragFocusListener rightFocusListener = new DragFocusListener() {
            @Override
            public void dragFocusStarted(View view) {}

            @Override
            public void dragFocusFinished(View view, PwModGPoint src, PwModGPoint dst) {
                int deviceId = vm.getPlayDeviceId();
                PtzPositionTarget target = PtzPositionTarget.newCmdDirection(deviceId, 2, true, src.getX(), src.getY()
                    , dst.getX(), dst.getY());
                vm.setDragPositionAsync(deviceId, target);
            }

            @Override
            public void dragFocusMoved(View view) {
                if (view == vh.vDragLayoutRight) {
                    vh.aimLineViewRight.setGeometry(view.getX(), view.getWidth(), view.getY(), view.getHeight());
                }
            }

        };
        LinkageDragListener rightDragListener = new LinkageDragListener(rightFocusListener, vh.vDragLayoutRight, vh.vDragIconRight, vh.vClickAnimRight);

        vh.vSurface2.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only drags tagged DRAG_RIGHT_PTZ_MOVE are passed on; unlike the left surface,
                // the drop tip is not hidden here.
                if (DRAG_RIGHT_PTZ_MOVE.equals(event.getLocalState())) {
                    return rightDragListener.onDrag(v, event);
                }
                return false;
            }
        });

        vh.vDragIconRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View vRight, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    Logger.info("[Drag]setOnTouchListener() called with: vRight = [" + vRight + "]");
                }
                View.DragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(vh.vDragLayoutRight);
                vh.vDragLayoutRight.startDrag(null, shadowBuilder, DRAG_RIGHT_PTZ_MOVE, 0);
                return true;
            }
        });

        vh.vDropTipLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vDropTipLayout.");
                vh.vDropTipLayout.setVisibility(View.GONE);

            }
        });
        vh.vContactUs.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vContactUs.");
                toFeedbackPage();
            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Starts with the init device and openTrail false, so a trial is opened only if the view
        // model's own list comes back empty.
        createTrialListAndSelectAsync(vm.getInitDeviceId(), false);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // 12 dp is converted to pixels for the current density and applied to both rounded
        // containers.
        float radius = DensityUtil.dipToPx(vm.getApplication(), 12);

        ViewUtils.setCornerRadius(vh.vDeviceLayout, radius);

        ViewUtils.setCornerRadius(vh.vSurfaceLayout, radius);
        vh.vBannerLayout.setVisibility(View.GONE);

        vh.vDeviceName.setText("");
        vh.vBpsText.setText("0KB/s");
        // Each surface feeds its texture to one player bind, which selectDevice later binds to the
        // matching channel.
        vh.vSurface.setSurfaceTextureListener(mPlayerBind);
        vh.vSurface1.setSurfaceTextureListener(mPlayerBind1);
        vh.vSurface2.setSurfaceTextureListener(mPlayerBind2);

        String contactUs = mFragmentActivity.getString(R.string.K2);
        String all = mFragmentActivity.getString(R.string.v7);

        // Finds where the contact-us text starts inside the full sentence, first exactly and then
        // ignoring case. If neither matches, index stays 0 and the whole sentence is coloured.
        // E.g. all "Need help? Contact us" with contactUs "contact us" fails the exact test, and
        // the upper-case test gives index 11.
        int index = 0;
        if (all.contains(contactUs)) {
            index = all.indexOf(contactUs);
        } else if (all.toUpperCase().contains(contactUs.toUpperCase())) {
            index = all.toUpperCase().indexOf(contactUs.toUpperCase());
        }

        Logger.info("[" + TAG + "]onInitView() contactUs index=" + index);
        SpannableString span = new SpannableString(all);
        // The colour span runs from the match to the end of the text. SPAN_EXCLUSIVE_INCLUSIVE
        // makes text inserted at the end take the span too, while text inserted at the start does
        // not.
        int color = Color.parseColor("#4CA8EF");
        span.setSpan(new ForegroundColorSpan(color), index, all.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        vh.vContactUs.setText(span);


    }
}
