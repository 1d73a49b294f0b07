/*
 * Drives the landscape live-view screen for a camera. It switches between a single-device play
 * area and a child fragment that plays a device group. The single view picks one of four play-view
 * kinds from the device's capabilities and wires their view callbacks into the shared view model
 * (mActivityVm). It reflects view-model LiveData such as picture-in-picture, preview mode, talk
 * volume and first frames back into the view holder. onInitView calls setPage, which builds the
 * chosen view and then runs setDeviceView, where share permissions from the SDK cache gate
 * playback, talk and PTZ; onAfterInit registers for EventBus privacy-mask events and unregisters
 * when the fragment is destroyed.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.click.ThrottleClickListener;

import app.play.PlayManager;

import app.tracking.FlagTrackedValue;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import observer.ChangeObserver;

import permission.StoragePermission;

import util.BooleanUtil;

import dimen.DisplayUtil;

import event.FirstFrameEvent;

import logging.Logger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.play.FragmentGroupPlay;
import com.pw.app.ipcpro.component.device.play.PtzFunctionNewTouch;
import com.pw.app.ipcpro.component.device.play.PtzTouchDelegate;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.bean.play.PtzMoveEvent;
import com.pw.app.ipcpro.model.bean.play.SurfaceMoveEvent;
import com.pw.app.ipcpro.model.bus.BusModGroupDevSelect;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhRealPlayLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.MainDisplayEvent;
import com.pw.app.ipcpro.widget.play.PipDisplayable;
import com.pw.app.ipcpro.widget.play.PreviewModeControl;
import com.pw.app.ipcpro.widget.play.PtzDirectionListener;
import com.pw.app.ipcpro.widget.play.RealPlayViewBase;
import com.pw.app.ipcpro.widget.play.StateListener;
import com.pw.app.ipcpro.widget.play.SurfaceMover;
import com.pw.app.ipcpro.widget.play.VolumeView;
import com.pw.app.ipcpro.widget.play.ElroTroPlayView;
import com.pw.app.ipcpro.widget.play.NormalPlayView;
import com.pw.app.ipcpro.widget.play.PlayAreaLandUnUnitElroTro;
import com.pw.app.ipcpro.widget.play.UnitGunPlayView;
import com.pw.app.ipcpro.widget.play.ViewRealPlayUnitElroTroLand;
import com.pw.app.ipcpro.widget.play.ViewRealPlayUnitGunLand;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ZoomTimesListener;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModViewPort;
import com.pw.sdk.core.model.PwMultiLensZoom;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends the shared real-play presenter and receives zoom-factor changes from the unit-gun and
 * ElroTro play views, which register this instance as their ZoomTimesListener in initSingleView.
 */
public class PresenterRealPlayLand extends PresenterRealPlayBase implements ZoomTimesListener {
    private static final String TAG = "PresenterRealPlayLand";

    public static final String TAG_DIALOG_PREVIEW_MODE_LAND = "DialogPreviewModeLand";
    public static final String REQUEST_DIALOG_PREVIEW_MODE = "PresenterRealPlayLand:DialogPreviewModeLand";

    /**
     * View holder for the landscape layout; nearly all UI updates in this presenter go through its
     * fields.
     */
    VhRealPlayLand vh;
    /**
     * A new handler is created on each talk-button click and released by the cancel button. The
     * push-to-talk touch listener calls start(0) on press, start(1) 300 ms later, and start(2) on
     * release or cancel.
     */
    private TalkHandler talkHandler;

    /**
     * Current single-mode play view, replaced each time initSingleView creates one. It is not
     * reassigned while privacy mask is on, so it keeps its previous value, which is null on first
     * setup; most callers check instanceof, so null leads to no action.
     */
    private RealPlayViewBase mViewPlay;

    /**
     * 用户是否手动设置过画中画
     */
    private boolean mUserSetPip = false;

    /**
     * True when a shared device's cached share permission has index 4 (PTZ). It is recomputed in
     * setDeviceView and read by the main-display callbacks and by the PTZ button visibility.
     */
    private boolean mSharePtz = false;

    /**
     * Set after the user finishes a ruler slide that changes the zoom; from then on
     * device-reported zoom values no longer overwrite the ruler. Nothing in this class clears it.
     */
    boolean hasManualSetLensFocus = false;

    /**
     * Screen height captured in onInitView before setPage runs; the normal play view sizes its
     * area from it.
     */
    private int mScreenHeight = 0;

    /**
     * Rebuilds the single-device play area. It clears vPlayArea, then either shows the
     * privacy-mask layout or creates a play view chosen by the device checks in this order: unit
     * gun, unit ElroTro, common or scale ElroTro, else normal. After the view is bound, the unit
     * and PiP buttons and the starting PiP state are set, and the shared switch-controller and
     * preview-mode callbacks are attached through setViewPlayEvent.
     */
    private void initSingleView(int deviceId, PwDevice device) {
        vh.vSplitSwitch.setImageResource(R.mipmap.splitSwitchSingleIcon);
        vh.vLiveOrPlayback.setVisibility(View.INVISIBLE);

        vh.vTime.setVisibility(View.VISIBLE);

        vh.vDisplayOptionLayout.setVisibility(View.VISIBLE);
        vh.vPipLayout.setVisibility(View.GONE);
        vh.vUnitLayout.setVisibility(View.GONE);

        vh.vPlayArea.setVisibility(View.VISIBLE);
        // init single view
        vh.vPlayArea.removeAllViews();

        Logger.info("[PresenterRealPlayLand][PrivacyMask]setupPlayArea deviceId: " + device.getDeviceId() + " isPrivacyMaskEnable: " + mActivityVm.isPrivacyMaskEnable());
        // With privacy mask on, no play view is created, but the unit and PiP button setup below
        // still runs based on the device type.
        if (mActivityVm.isPrivacyMaskEnable()) {
            // 隐私遮盖模式
            setPrivacyMaskLayoutVisible(vh.vPlayArea, true);
        } else {
            if (device.isUnitGun()) {
                // This anonymous subclass adds automatic PiP: the first zoom-in shows PiP, and a
                // return to the full viewport hides it again. Both are skipped once the user has
                // toggled PiP by hand.
                mViewPlay = new ViewRealPlayUnitGunLand(mFragmentActivity) {

                    // Whether PiP was opened by zooming rather than by the user, so
                    // afterViewPortChanged only hides a PiP that zoom opened.
                    boolean mZoomShowPip = false;

                    @Override
                    public void afterViewPortChanged(PwModViewPort modViewPort) {
                        super.afterViewPortChanged(modViewPort);
                        if (!mUserSetPip) {
                            if (mZoomShowPip) {
                                // The viewport counts as unzoomed when its origin is within 0.01
                                // of 0 and its size within 0.01 of 1. For example, x=0.005, y=0,
                                // w=0.995, h=1 hides PiP, while w=0.98 keeps it.
                                if (modViewPort.getX() < 0.01 && modViewPort.getY() < 0.01 && modViewPort.getWidth() > 0.99 && modViewPort.getHeight() > 0.99) {
                                    mZoomShowPip = false;
                                    mActivityVm.setPipDisplay(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onZoomEvent(int direction, int localX, int localY) {
                        super.onZoomEvent(direction, localX, localY);
                        if (!mUserSetPip) {
                            // A positive direction is taken as zoom in. Only the first one shows
                            // PiP; later ones are ignored until the full viewport resets
                            // mZoomShowPip.
                            if (!mZoomShowPip && direction > 0) {
                                Logger.info("[ViewRealPlayUnitGunLand]onZoomEvent() delta = [" + direction + "] unit ipc postShow pip.");
                                mZoomShowPip = true;
                                mActivityVm.setPipDisplay(true);
                            }
                        }
                    }
                };

                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Bound after being attached to vPlayArea. The view starts in unit mode, and its
                // zoom-factor changes are forwarded to onZoomTimesChanged.
                mViewPlay.bindDevice(device);
                ((ViewRealPlayUnitGunLand) mViewPlay).setUnitMode(true);
                ((ViewRealPlayUnitGunLand) mViewPlay).setOnZoomTimesChangedListener(this);
            } else if (device.isSupportUnitElroTro()) {
                Logger.info("[PresenterRealPlayLand]setupPlayArea() ViewRealPlayUnUnitElroTro.");
                // isDisplayUnitUi2 chooses between the newer unit ElroTro landscape view and the
                // plain unit ElroTro play area.
                if (DevicePlayBiz.isDisplayUnitUi2(
                        mActivityVm.getApplication(),
                        device
                )) {
                    mViewPlay = new ViewRealPlayUnitElroTroLand(mFragmentActivity);
                    Logger.info("[PresenterRealPlayLand]setupPlayArea() ViewRealPlayUnitElroTroLand.");
                } else {
                    mViewPlay = new PlayAreaLandUnUnitElroTro(mFragmentActivity) {};
                    ((PlayAreaLandUnUnitElroTro) mViewPlay).setOnPipChangedListener(new PlayAreaLandUnUnitElroTro.PipChangedListener() {
                        @Override
                        public void onPipChanged(boolean b) {
                            mActivityVm.setPipDisplay(true);
                        }
                    });
                    Logger.info("[PresenterRealPlayLand]setupPlayArea() ViewRealPlayUnUnitElroTroLand.");
                }

                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // gun-ball linkage event
                mViewPlay.addViewListener(25, new ViewCallback() {
                    @Override
                    public void onCallback(View v, int type, Object msg) {
                        if (!(msg instanceof PtzPositionTarget)) return;
                        Logger.info("[PresenterRealPlayLand]onCallback EVENT_GUN_BALL_LINKAGE");
                        PtzPositionTarget ptzTarget = (PtzPositionTarget) msg;
                        mActivityVm.requestLensLinkagePtzMoveAsync(mActivityVm.getDeviceId(), ptzTarget);
                    }
                });
                // main display changed event
                mViewPlay.addViewListener(26, new ViewCallback() {
                    @Override
                    public void onCallback(View v, int type, Object msg) {
                        if (!(msg instanceof MainDisplayEvent)) return;
                        MainDisplayEvent cMsg = (MainDisplayEvent) msg;
                        PwDevice device = mActivityVm.getDevice();
                        if (device == null) {
                            Logger.info("[PresenterRealPlayLand]onCallback() EVENT_MAIN_DISPLAY_CHANGED msg = [" + msg + "] device is null.");
                            return;
                        }
                        Logger.info("[PresenterRealPlayLand]onCallback() EVENT_MAIN_DISPLAY_CHANGED msg = [" + msg + "].");
                        if (device.getDeviceId() != cMsg.getDeviceId()) return;
                        // For a shared device without the PTZ share bit, none of the bars are
                        // touched.
                        if (!device.isShared() || mSharePtz) {
                            vh.vFunctionPtzLand.setVisibility(View.GONE);

                            // An expanded ruler keeps vCommonFunction hidden, which matches
                            // onZoomRulerStateChange hiding it when the ruler expands.
                            if (mActivityVm.getDevice().isSupportFocusZoom() && isVisible(vh.vBallFocusZoomContainer) && vh.vBallFocusZoomView.isExpandRuler()) {
                                vh.vCommonFunction.setVisibility(View.GONE);
                            } else {
                                vh.vCommonFunction.setVisibility(View.VISIBLE);
                            }

                            if (cMsg.isPtzVisible()) {
                                vh.vPtzCtrl.setVisibility(View.VISIBLE);
                            } else {
                                vh.vPtzCtrl.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                mViewPlay.bindDevice(device);
            } else if (device.isCommonOrScaleElroTro()) {

                // The common or scale ElroTro view reports multi-lens zoom, lens linkage and
                // main-display changes. It also drives the focus-zoom ruler through
                // getOnFocusZoomStateCtrlHandler.
                mViewPlay = new ElroTroPlayView(mFragmentActivity);
                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // multi-lens zoom event
                mViewPlay.addViewListener(16, new ViewCallback() {
                    @Override
                    public void onCallback(View v, int type, Object msg) {
                        // The payload is expected to be an Integer zoom value; a null payload is
                        // dropped here.
                        if (msg == null) return;
                        int multiLensZoomValue = (int) msg;
                        // The returned LiveData is observed with the fragment's view lifecycle, so
                        // the observer is removed when the view is destroyed; a true result shows
                        // the multi-lens zoom tip toast.
                        mActivityVm.setMultiLensZoomAsync(mActivityVm.getDeviceId(), multiLensZoomValue)
                                .observe(
                                        mFragment.getViewLifecycleOwner(),
                                        new ChangeObserver<Boolean>() {
                                            @Override
                                            public void onChangeWithCheck(Boolean aBoolean) {
                                                Logger.info("[PresenterRealPlayLand]setMultiLensZoomAsync observe = [" + aBoolean + "]");
                                                if (BooleanUtil.isTrue(aBoolean)) {
                                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.multiLensZoomTip);
                                                }
                                            }
                                        }
                                );
                    }
                });

                // gun-ball linkage event
                mViewPlay.addViewListener(25, new ViewCallback() {
                    @Override
                    public void onCallback(View v, int type, Object msg) {
                        if (!(msg instanceof PtzPositionTarget)) return;
                        Logger.info("[PresenterRealPlayLand]onCallback EVENT_GUN_BALL_LINKAGE");
                        PtzPositionTarget ptzTarget = (PtzPositionTarget) msg;
                        mActivityVm.requestLensLinkagePtzMoveAsync(mActivityVm.getDeviceId(), ptzTarget);
                    }
                });
                // main display changed event
                mViewPlay.addViewListener(26, new ViewCallback() {
                    @Override
                    public void onCallback(View v, int type, Object msg) {
                        if (!(msg instanceof MainDisplayEvent)) return;
                        MainDisplayEvent cMsg = (MainDisplayEvent) msg;
                        PwDevice device = mActivityVm.getDevice();
                        if (device == null) {
                            Logger.info("[PresenterRealPlayLand]onCallback() EVENT_MAIN_DISPLAY_CHANGED msg = [" + msg + "] device is null.");
                            return;
                        }
                        Logger.info("[PresenterRealPlayLand]onCallback() EVENT_MAIN_DISPLAY_CHANGED msg = [" + msg + "].");
                        if (device.getDeviceId() != cMsg.getDeviceId()) return;
                        if (!device.isShared() || mSharePtz) {
                            vh.vFunctionPtzLand.setVisibility(View.GONE);

                            if (mActivityVm.getDevice().isSupportFocusZoom() && isVisible(vh.vBallFocusZoomContainer) && vh.vBallFocusZoomView.isExpandRuler()) {
                                vh.vCommonFunction.setVisibility(View.GONE);
                            } else {
                                vh.vCommonFunction.setVisibility(View.VISIBLE);
                            }
                            if (cMsg.isPtzVisible()) {
                                vh.vPtzCtrl.setVisibility(View.VISIBLE);
                            } else {
                                vh.vPtzCtrl.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                // This class registers the focus-zoom handler only for this view type, so the
                // ruler container is shown through ElroTro view callbacks.
                mViewPlay.setOnFocusZoomStateCtrl(getOnFocusZoomStateCtrlHandler());
                mViewPlay.bindDevice(device);
                ((ElroTroPlayView) mViewPlay).setOnZoomTimesChangedListener(this);
            } else {
                // Normal view: the area is forced to screen height with a 16:9 width rounded to
                // the nearest pixel. For example, a height of 1080 gives (int)(1080*16/9+0.5) =
                // 1920. The area is centered horizontally when its parent uses FrameLayout params.
                mViewPlay = new NormalPlayView(mFragmentActivity);
                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ViewGroup.LayoutParams layoutParams = vh.vPlayArea.getLayoutParams();
                layoutParams.height = mScreenHeight;
                layoutParams.width = (int) (layoutParams.height * 16 / 9d + 0.5d);
                vh.vPlayArea.setLayoutParams(layoutParams);
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                    frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    vh.vPlayArea.setLayoutParams(frameLayoutParams);
                }
                mViewPlay.bindDevice(device);
            }
        }

        // vFunction is shown again here because setCtrlViewVisibility may have made it invisible.
        vh.vFunction.setVisibility(View.VISIBLE);

        // Unit devices show the unit and PiP buttons. Unit ElroTro starts with PiP on, and unit
        // gun starts with it off until its first zoom-in. Common or scale ElroTro shows PiP on.
        // Other devices leave both buttons hidden, as set at the top of this method.
        if (device.isUnitGun() || device.isSupportUnitElroTro()) {
            vh.vUnitLayout.setVisibility(View.VISIBLE);
            vh.vPipLayout.setVisibility(View.VISIBLE);
            if (device.isSupportUnitElroTro()) {
                mActivityVm.setPipDisplay(true);
            } else {
                mActivityVm.setPipDisplay(false);
            }
        } else if (device.isCommonOrScaleElroTro()) {
            vh.vPipLayout.setVisibility(View.VISIBLE);
            mActivityVm.setPipDisplay(true);
        }

        // Runs after the type-specific setup, so it applies to whichever view was created;
        // setViewPlayEvent returns early on null.
        setViewPlayEvent(mViewPlay);
    }

    /**
     * Hides the single play area and shows the group grid. It looks up the device's group, and
     * when there is none it builds a nameless one-device group so the grid still has a member. The
     * group fragment replaces whatever is in groupPlayContainer, and the view model's play devices
     * become the group's device ids.
     */
    private void initSplitView(int deviceId) {
        vh.vSplitSwitch.setImageResource(R.mipmap.splitSwitchGroupIcon);
        vh.vLiveOrPlayback.setVisibility(View.INVISIBLE);

        vh.vTime.setVisibility(View.VISIBLE);

        vh.vPlayArea.setVisibility(View.GONE);

        vh.vDisplayOptionLayout.setVisibility(View.GONE);

        int groupId = DataRepoGroup.getInstance().getGroupId(deviceId);
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        if (null == group) {
            group = new PwDeviceGroup();
            group.setName("");
            ArrayList<Integer> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            group.setDeviceIds(deviceIds);
        }

        FragmentManager fragmentManager = mFragment.getChildFragmentManager();
        Fragment fragmentGroup = FragmentGroupPlay.newInstance(
                group,
                deviceId, 1,
                true
        );
        // commitAllowingStateLoss lets the swap go through even after the fragment state is saved;
        // the transaction may then be lost if the state is restored.
        fragmentManager.beginTransaction().replace(R.id.groupPlayContainer, fragmentGroup).commitAllowingStateLoss();

        mActivityVm.changePlayDevices(group.getDeviceIds());
    }

    /**
     * Shows one of the four landscape direction highlights for a PTZ direction code: 135 shows up,
     * 45 down, 270 left and 90 right, while -555 and -1024 hide all four. Any other value leaves
     * the highlights as they were.
     */
    private void setDirectionView(int ptzDirection) {
        if (ptzDirection == 135) {
            vh.vBgDirectionUpLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);
        }
        if (ptzDirection == 45) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);
        }
        if (ptzDirection == 270) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.VISIBLE);
        }
        if (ptzDirection == 90) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);
        }
        // These two codes clear every highlight, for example when a press ends.
        if (ptzDirection == -555 || ptzDirection == -1024) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);
        }

    }

    /**
     * Switches the page to group mode (true) or single mode (false), then refreshes the device
     * controls through setDeviceView, which finishes the activity when the view model has no
     * device.
     */
    private void setPage(boolean mode) {
        int deviceId = mActivityVm.getDeviceId();
        PwDevice device = mActivityVm.getDevice();
        if (mode) {
            initSplitView(deviceId);
            // The focus-zoom ruler container is hidden in group mode; in single mode it is left to
            // the play view's focus-zoom callbacks.
            vh.vBallFocusZoomContainer.setVisibility(View.GONE);
        } else {
            // The group fragment is removed, if present, before the single view is rebuilt, so the
            // two modes never share the screen.
            FragmentManager fragmentManager = mFragment.getChildFragmentManager();
            Fragment fragmentGroup = fragmentManager.findFragmentById(R.id.groupPlayContainer);
            if (fragmentGroup != null) {
                fragmentManager.beginTransaction().remove(fragmentGroup).commitAllowingStateLoss();
            }
            initSingleView(deviceId, device);
            // Runs after initSingleView, so any stream-state update it triggers finds the new
            // mViewPlay.
            DataRepoPlay.getInstance().notifyStreamState();
        }
        setDeviceView(deviceId);
    }

    /**
     * Adds the two callbacks shared by all single-mode play view types: a tap that toggles the
     * control bars, and preview-mode changes made inside the view.
     */
    private void setViewPlayEvent(RealPlayViewBase viewPlay) {
        if (viewPlay == null) return;
        // switch all controller event
        viewPlay.addViewListener(19, new ViewCallback() {
            @Override
            public void onCallback(View v, int type, Object msg) {
                Logger.info("[PresenterRealPlayLand]onCallback() EVENT_SWITCH_ALL_CONTROLLER v=" + v);
                // Toggles both bars: if vOtherFunc is visible, both are hidden, otherwise both are
                // shown. vOtherFunc's state stands for both bars.
                setCtrlViewVisibility(vh.vOtherFunc.getVisibility() != View.VISIBLE);
            }
        });

        // switch preview mode event
        viewPlay.addViewListener(27, new ViewCallback() {
            @Override
            public void onCallback(View v, int type, Object msg) {
                // The view's current mode is copied into the view model. Its
                // liveDataPreviewModeLand observer then updates the unit icon and, for
                // PreviewModeControl views other than the unit gun, sets the mode back on the
                // view.
                if (viewPlay instanceof PreviewModeControl) {
                    int receiveMode = ((PreviewModeControl) viewPlay).getPreviewMode();
                    Logger.info("[PresenterRealPlayLand]onCallback()EVENT_SWITCH_PREVIEW_MODE, mode=[" + receiveMode + "]");
                    mActivityVm.setCurrentPreviewModeLand(receiveMode);
                }
            }
        });
    }

    private void updatePipView(boolean isOn) {
        // Only changes the icon; the PiP state itself lives in the view model.
        vh.vPipIcon.setImageResource(isOn ? R.drawable.pipIconOn : R.drawable.pipIconOff);
    }

    /**
     * Builds the listener that the ElroTro view uses to drive the ball focus-zoom ruler. Each
     * callback returns early when the view model has no device and does no ruler work when the
     * device lacks focus-zoom support; the visibility callback also hides the container in that
     * case.
     */
    FocusZoomView.ZoomControlListener getOnFocusZoomStateCtrlHandler() {
        return new FocusZoomView.ZoomControlListener() {

            @Override
            public void onCtrlFocusZoomVisible(boolean isVisible) {
                Logger.info("PresenterRealPlayLand [FocusZoomView] onCtrlFocusZoomVisible - isVisible: " + isVisible);

                if (mActivityVm.getDevice() == null) return;

                if (!mActivityVm.getDevice().isSupportFocusZoom()) {
                    vh.vBallFocusZoomContainer.setVisibility(View.GONE);
                    return;
                }

                vh.vBallFocusZoomContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                if (isVisible && vh.vBallFocusZoomView.isExpandRuler()) {
                    vh.vBallFocusZoomView.notifyRulerState();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onCtrlFocusZoomUpdateValue(int zoomVal) {
                Logger.info("PresenterRealPlayLand [FocusZoomView] onCtrlFocusZoomUpdateValue - zoomVal: " + zoomVal + " hasManualSetLensFocus: " + hasManualSetLensFocus);

                if (mActivityVm.getDevice() == null) return;

                if (!mActivityVm.getDevice().isSupportFocusZoom()) return;

                // Non-positive zoom values are ignored. Once the user has set zoom by hand, device
                // reports no longer move the ruler or the tip text.
                if (zoomVal <= 0) return;

                if (hasManualSetLensFocus) return;

                vh.vBallFocusZoomView.setZoomValue(zoomVal);
                // The tip text shows the converted display value followed by "x".
                vh.vBallFocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");

            }

            @Override
            public void onCtrlFocusZoomFoldRuler() {
                Logger.info("PresenterRealPlayLand [FocusZoomView] onCtrlFocusZoomFoldRuler");
                // Folding is ignored without a device or without focus-zoom support.
                if (mActivityVm.getDevice() == null) return;
                if (!mActivityVm.getDevice().isSupportFocusZoom()) return;
                vh.vBallFocusZoomView.foldZoomRuler();
            }
        };
    }

    /**
     * Without a device the activity is finished and initialisation stops before isDark is set.
     */
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        if (mActivityVm.getDevice() == null) {
            mFragmentActivity.finish();
            return;
        }

        isDark = true;
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        DataRepoPlay.getInstance().observeWorkFlowStream(lifecycleOwner, new ChangeObserver<FlagTrackedValue>() {
            @Override
            public void onChangeWithCheck(FlagTrackedValue flagTrackedValue) {
                Logger.info(TAG + ":observeWorkFlowStream: " + flagTrackedValue.getCurrent());
                // Stream updates are ignored in split mode, where the group fragment shows the
                // video.
                if (mActivityVm.isSplitMode()) return;

                int deviceId = mActivityVm.getDeviceId();
                PlayManager mgr = PlayManager.getInstance();
                int videoStatus = mgr.getSession(deviceId).getPlayStatus();
                if (null != mViewPlay) {
                    // 4: playing
                    if (videoStatus == 4) {
                        // Channels 0 to 5 are checked, and each set flag reports a first frame for
                        // that channel. For example, with flags 0 and 2 set, onFirstVideoFrame is
                        // called for channels 0 and 2.
                        for (int channel = 0; channel < 6; channel++) {
                            if (flagTrackedValue.isFlagSet(channel)) {
                                mViewPlay.onFirstVideoFrame(deviceId, channel);
                            }
                        }
                    } else {
                        // Any other play status puts the view back into its loading state.
                        mViewPlay.showLoading();
                    }
                }
            }
        });

        // Acts only in split mode. Posting the current id again toggles the control bars. A
        // different id closes talk if its panel is open, mutes audio, loads the new device into
        // the view model and refreshes the controls for it.
        mActivityVm.liveDataDeviceId.observe(mFragment, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                if (!mActivityVm.isSplitMode()) {
                    Logger.info("observeLiveDataDeviceId() called with: integer = [" + integer + "] not split mode.");
                    return;
                }
                // The Integer is unboxed for the comparison, so equal values match even when they
                // are different Integer objects.
                if (mActivityVm.getDeviceId() == integer) {
                    setCtrlViewVisibility(vh.vOtherFunc.getVisibility() != View.VISIBLE);
                } else {
                    if (vh.vFunctionTalk.getVisibility() == View.VISIBLE) {
                        // performClick runs the cancel listener, which releases talkHandler and
                        // restores the common bar before the device changes.
                        vh.vCancel.performClick();
                    }
                    mActivityVm.setAudioEnabled(false);
                    boolean result = mActivityVm.initData(integer, true);
                    // When initData reports failure, the rest is skipped and the controls keep
                    // showing the previous device.
                    if (!result) return;
                    setDeviceView(integer);
                    check4gDevicesMobileCardData(mActivityVm.getDevice());
                }
            }
        });

        // In split mode the PiP flag is ignored. Otherwise it is applied to PipDisplayable views
        // together with the button icon, and views of other types get neither.
        mActivityVm.liveDataPipDisplay.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean flag) {
                Logger.info("[PresenterRealPlayLand]liveDataPipDisplay observe = [" + flag + "]");
                if (mActivityVm.isSplitMode()) {
                    return;
                }
                if (mViewPlay instanceof PipDisplayable) {
                    ((PipDisplayable) mViewPlay).setPipDisplay(flag);
                    updatePipView(flag);
                }
            }
        });
        // Maps preview modes 0 to 3 to their icons; any other value keeps the current icon. For
        // the unit-gun view, mode 0 is unit mode, which forces the PiP icon off, disables its
        // button and greys its tint with #7c7d7f. Any other mode restores the stored PiP icon,
        // clickability and white tint. Other PreviewModeControl views just receive the mode.
        mActivityVm.liveDataPreviewModeLand.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer mode) {
                Logger.info("[PresenterRealPlayLand]liveDataPreviewModeLand observe = [" + mode + "]");
                if (mode == 0) {
                    vh.vUnitIcon.setImageResource(R.drawable.previewMode0Icon);
                } else if (mode == 1) {
                    vh.vUnitIcon.setImageResource(R.drawable.previewMode1Icon);
                } else if (mode == 2) {
                    vh.vUnitIcon.setImageResource(R.mipmap.previewMode2Icon);
                } else if (mode == 3) {
                    vh.vUnitIcon.setImageResource(R.drawable.previewMode3Icon);
                }

                if (mViewPlay instanceof ViewRealPlayUnitGunLand) {
                    boolean isUnitMode = mode == 0;
                    ((UnitGunPlayView) mViewPlay).setUnitMode(isUnitMode);
                    if (isUnitMode) {
                        updatePipView(false);
                        vh.vPipLayout.setClickable(false);
                        int color = Color.parseColor("#7c7d7f");
                        ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(color));
                    } else {
                        updatePipView(BooleanUtil.orFalse(mActivityVm.isPipDisplay()));
                        vh.vPipLayout.setClickable(true);
                        ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(Color.WHITE));
                    }
                } else if (mViewPlay instanceof PreviewModeControl) {
                    ((PreviewModeControl) mViewPlay).setPreviewMode(mode);
                }
            }
        });

        // The talk volume level goes straight to the volume image; the push-to-talk release posts
        // -1 here to reset it.
        mActivityVm.liveDataTalkData.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                VolumeView volumeView = vh.vVolume;
                if (volumeView == null) return;
                Logger.info("[PresenterRealPlayLand]liveDataTalkData talk data=" + integer);
                volumeView.setVolumeImg(integer);
            }
        });

        // lastValue starts as the LiveData's value at registration, so the value LiveData replays
        // to a new observer is skipped, as is any event equal to the previous one. Only events for
        // the current device id reach the play view.
        mActivityVm.liveDataVideoFirstFrame.observe(lifecycleOwner, new ChangeObserver<FirstFrameEvent>() {
            private FirstFrameEvent lastValue = mActivityVm.liveDataVideoFirstFrame.getValue();

            @Override
            public void onChangeWithCheck(FirstFrameEvent event) {
                Logger.info("[PresenterRealPlayLand]liveDataVideoFirstFrame observe [" + event + "]");
                if (Objects.equals(lastValue, event)) return;
                lastValue = event;
                if (mViewPlay != null) {
                    if (event.getDeviceId() == mActivityVm.getDeviceId()) {
                        mViewPlay.onFirstVideoFrame(event.getDeviceId(), event.getChannel());
                    }
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        updateFunCtrlUiByDevPrivacyMask(mActivityVm.isPrivacyMaskEnable());
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back changes the screen orientation through ScreenOrientationHelper instead of
                // finishing the activity.
                ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
            }
        });
        vh.vPlayback.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // A timed tip dialog covers the switch. Stopping play, launching card playback,
                // closing the tip and finishing this activity run in that order on a global
                // background thread.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("toCardPlayback", new Runnable() {
                    @Override
                    public void run() {
                        mActivityVm.stopPlay();
                        ActivityTfPlayback.startAndPlaybackNow(mFragmentActivity, mActivityVm.getDeviceId());
                        DialogTimedTip.getInstance().postClose();
                        mFragmentActivity.finish();
                    }
                });
            }
        });

        vh.vTalk.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Creates a new TalkHandler for the current device and swaps the common bar for
                // the talk panel.
                talkHandler = new TalkHandler(mActivityVm, mActivityVm.getDeviceId());

                vh.vCommonFunction.setVisibility(View.GONE);
                vh.vFunctionTalk.setVisibility(View.VISIBLE);
            }
        });

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                if (talkHandler != null) {
                    talkHandler.release();
                }
                vh.vCommonFunction.setVisibility(View.VISIBLE);
                vh.vFunctionTalk.setVisibility(View.GONE);
            }
        });
        // Push-to-talk. When microphone permission is held, a press mutes playback audio and
        // starts talk in two steps: start(0) now and start(1) 300 ms later on a Timer thread.
        // Without permission the press requests it. Release or cancel restores audio, resets the
        // volume image with -1 and calls start(2). Returning true keeps the gesture's later events
        // coming to this listener.
        vh.vTalkLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = (motionEvent.getAction() & MotionEvent.ACTION_MASK);

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        vh.vTalkLogo.setImageResource(R.drawable.talkIconActive);
                        // Granting the permission does not start talking; the empty onGranted
                        // leaves that to the next press.
                        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            mActivityVm.setAudioEnabled(false);
                            talkHandler.start(0);
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    talkHandler.start(1);
                                }
                            }, 300L);
                        } else {
                            PermissionPopupHelper.requestPermissionWithPopup(
                                    mFragmentActivity,
                                    vh.vBack,
                                    new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> granted) {

                                        }

                                        @Override
                                        public void onDenied(List<String> deniedForever, List<String> denied) {
                                            // On denial, a dialog offers to open this app's system
                                            // details settings page, where the permission can be
                                            // changed; cancelling only logs.
                                            String message = mFragmentActivity.getString(R.string.microphonePermissionDenied);
                                            ConfirmCancelDialog.getInstance()
                                                    .setContentText(message)
                                                    .isShowPrompt(false)
                                                    .isContextCenter(true)
                                                    .setOnConfirmEvent(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Logger.info("[PresenterRealPlayLand]checkPermissionIdle() onDenied=>Dialog confirm.");
                                                            Intent intent = new Intent();
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                            Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                                            intent.setData(uri);
                                                            mFragmentActivity.startActivity(intent);
                                                        }
                                                    })
                                                    .setOnCancelEvent(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Logger.info("[PresenterRealPlayLand]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                                        }
                                                    }).postShow(mFragmentActivity);
                                        }
                                    },

                                    "MICROPHONE"
                            );
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mActivityVm.setAudioEnabled(mActivityVm.isAudioEnabled());
                        vh.vTalkLogo.setImageResource(R.drawable.talkIconIdle);
                        mActivityVm.liveDataTalkData.postValue(-1);
                        talkHandler.start(2);
                        break;
                }
                return true;
            }
        });

        vh.vCapture.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Capture needs storage permission and runs from onGranted when the popup grants
                // it. isUnit() tells capture whether the unit-gun view is in its non-split layout.
                if (StoragePermission.isGranted()) {
                    capture(isUnit());
                } else {
                    PermissionPopupHelper.requestPermissionWithPopup(
                            mFragmentActivity,
                            vh.vBack,
                            new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    capture(isUnit());
                                }

                                @Override
                                public void onDenied(List<String> deniedForever, List<String> denied) {
                                    String message = mFragmentActivity.getString(R.string.storagePermissionDenied);
                                    ConfirmCancelDialog.getInstance()
                                            .setContentText(message)
                                            .isShowPrompt(false)
                                            .isContextCenter(true)
                                            .setOnConfirmEvent(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Logger.info("[PresenterRealPlayLand]checkPermissionIdle() onDenied=>Dialog confirm.");
                                                    Intent intent = new Intent();
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                                    intent.setData(uri);
                                                    mFragmentActivity.startActivity(intent);
                                                }
                                            })
                                            .setOnCancelEvent(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Logger.info("[PresenterRealPlayLand]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                                }
                                            }).postShow(mFragmentActivity);
                                }
                            },
                            "STORAGE"
                    );
                }
            }
        });

        vh.vSplitSwitch.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Flips split mode in the view model first, so setPage and the observers read the
                // new mode.
                boolean mode = !mActivityVm.isSplitMode();
                mActivityVm.setSplitMode(mode, true);
                setPage(mode);
            }
        });

        // For unit devices, toggles the landscape preview mode: mode 0 becomes 1, and any other
        // mode, such as 2 or 3, becomes 0. The change reaches the view through
        // liveDataPreviewModeLand.
        vh.vUnitLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                PwDevice device = mActivityVm.getDevice();
                if (device == null) {
                    Logger.info("[PresenterRealPlayLand]vUnitLayout:onThrottleClick() cancel, device is null.");
                    return;
                }
                int currentMode = mActivityVm.getPreviewMode();
                if (device.isUnitGun() || device.isSupportUnitElroTro()) {
                    int receiveMode = 0;
                    if (currentMode == 0) {
                        receiveMode = 1;
                    }
                    mActivityVm.setCurrentPreviewModeLand(receiveMode);
                }
            }
        });
        vh.vPipLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Boolean isOn = mActivityVm.isPipDisplay();
                // A null PiP state makes the click do nothing. Otherwise the click marks PiP as
                // user-controlled, which stops zoom-driven PiP, and flips it.
                if (null == isOn) return;
                mUserSetPip = true;
                mActivityVm.setPipDisplay(!isOn);
            }
        });

        vh.vPtzCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                PwDevice device = mActivityVm.getDevice();
                // For a shared device, a cached share permission without PTZ (index 4) blocks the
                // panel with a toast; when no permission info is cached, the panel still opens.
                if (device != null && device.isShared()) {
                    int userId = AppClient.getInstance().getUserId();
                    PwModShareParamInfo shareParamInfo =
                            PwSdkManager.getInstance().getSharePermissionInfoFromCache(
                                    userId,
                                    mActivityVm.getDeviceId()
                            );
                    // permission index 4: PTZ
                    if (
                            null != shareParamInfo &&
                                    !PermissionUtil.hasPermission(shareParamInfo.getPermission(), 4)
                    ) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.noPtzSharePermission);
                        return;
                    }
                }
                // INVISIBLE rather than GONE keeps the common bar's space in the layout while the
                // PTZ panel shows.
                vh.vCommonFunction.setVisibility(View.INVISIBLE);
                vh.vFunctionPtzLand.setVisibility(View.VISIBLE);
            }
        });

        vh.vCancelPtzLand.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                vh.vFunctionPtzLand.setVisibility(View.GONE);
                vh.vCommonFunction.setVisibility(View.VISIBLE);
            }
        });

        // Each direction press updates the direction highlight, passes the direction to
        // PtzDirectionListener views, and posts a timestamped PtzMoveEvent to liveDataGroupPtzTip.
        vh.vPtzIndicatorLand.setOnDirectionClickListener((direction, flag, channelType) -> {
            Logger.info("[PresenterRealPlayLand]OnDirectionClick vPtzIndicatorLand. direction=[" + direction +
                    "], leftRightMode=[" + flag + "], channelId=[" + channelType + "].");
            int deviceId = mActivityVm.getDeviceId();
            setDirectionView(direction);
            if (mViewPlay instanceof PtzDirectionListener) {
                ((PtzDirectionListener) mViewPlay).onPtzDirection(mActivityVm.getDeviceId(), channelType, direction);
            }

            long time = System.currentTimeMillis();
            PtzMoveEvent event = new PtzMoveEvent(deviceId, channelType, direction, time);
            mActivityVm.liveDataGroupPtzTip.postValue(event);
        });

        // Ruler slides: while sliding, the tip text shows the value. On release with a change,
        // manual zoom is latched and, except on full-time-zoom devices, the value is sent to the
        // device.
        vh.vBallFocusZoomView.setZoomSlideListener(new FocusZoomView.ZoomSlideListener() {
            @Override
            public void onHandDownSlide() {
                Logger.info("PresenterRealPlayLand [FocusZoomView] onHandDownSlide");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                Logger.info("PresenterRealPlayLand [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);
                // The hide is scheduled only when the tip turns visible, so continuous sliding
                // does not queue extra hides. The tip vanishes 1 s after it appeared and shows
                // again on the next change.
                if (vh.vBallFocusZoomTipText.getVisibility() != View.VISIBLE) {
                    vh.vBallFocusZoomTipText.setVisibility(View.VISIBLE);
                    vh.vBallFocusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vh.vBallFocusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                vh.vBallFocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onHandUpSlideZoom(boolean needCtrl, int zoomVal) {
                Logger.info("PresenterRealPlayLand [FocusZoomView] onHandUpZoom - isChange: " + needCtrl + " zoomVal: " + zoomVal);
                if (needCtrl) {
                    // Latching manual zoom makes onCtrlFocusZoomUpdateValue stop overwriting the
                    // ruler with device values.
                    hasManualSetLensFocus = true;

                    // full time zoom 变焦逻辑和原来的不一样
                    // 不需要调用这个接口
                    boolean isFullTimeZoom = mActivityVm.getDevice() != null && mActivityVm.getDevice().isAppFullTimeZoomElroTro();
                    if (!isFullTimeZoom) {
                        mActivityVm.setMultiLensZoomAsync(mActivityVm.getDeviceId(), zoomVal);
                    }
                }
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger.info("PresenterRealPlayLand [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                // The tip is cleared whenever the ruler opens or folds.
                vh.vBallFocusZoomTipText.setVisibility(View.GONE);
                // 展开缩放尺时就隐藏底下的方向键
                if (isExpand) {
                    vh.vCommonFunction.setVisibility(View.GONE);
                    vh.vFunctionTalk.setVisibility(View.GONE);
                    vh.vFunctionPtzLand.setVisibility(View.GONE);
                } else {
                    // Folding restores only the common bar; the talk and PTZ panels stay closed.
                    vh.vCommonFunction.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * True only for a unit-gun view that is not in its split layout; any other view type, or no
     * view, gives false.
     */
    public boolean isUnit() {
        if (mViewPlay == null) return false;
        if (mViewPlay instanceof ViewRealPlayUnitGunLand) {
            return !((ViewRealPlayUnitGunLand) mViewPlay).isSplit();
        } else {
            return false;
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Pairs with the unregister in the fragment's onDestroy below; onBusPrivacyMaskEvent is
        // the subscriber method.
        EventBus.getDefault().register(this);

        // On pause the zoom-factor badge is hidden, and a unit ElroTro view stops playing and
        // hides its drag container; on destroy it is stopped again.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                super.onPause();
                if (null != vh.clZoomTimes) {
                    vh.clZoomTimes.setVisibility(View.GONE);
                }

                if (mViewPlay != null && mViewPlay instanceof ViewRealPlayUnitElroTroLand) {
                    ((ViewRealPlayUnitElroTroLand) mViewPlay).stopPlay();
                    ((ViewRealPlayUnitElroTroLand) mViewPlay).setDragContainerVisible(false);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();

                EventBus.getDefault().unregister(PresenterRealPlayLand.this);
                if (mViewPlay != null && mViewPlay instanceof ViewRealPlayUnitElroTroLand) {
                    ((ViewRealPlayUnitElroTroLand) mViewPlay).stopPlay();
                }
            }

            @Override
            public void onResume() {
                super.onResume();
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusPrivacyMaskEvent(BusModGroupDevSelect grupDevSelect) {
        Logger.info(TAG + " [PrivacyMask]onBusPrivacyMaskEvent - groupDevSelect: " + grupDevSelect);
        if (grupDevSelect == null) return;
        updateFunCtrlUiByDevPrivacyMask(grupDevSelect.isPrivacyMask || grupDevSelect.isDevGroupContainPrivacyMask);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The height is read before setPage, since the normal play view sizes itself from it.
        mScreenHeight = DisplayUtil.getScreenHeight(mFragmentActivity);
        setPage(mActivityVm.isSplitMode());
    }

    @Override
    public void onZoomTimesChanged(int index ,float zoomTimes) {
        Logger.info("PresenterRealPlayLand land onZoomTimesChanged: zoomTimes " + zoomTimes);

        PwDevice device = mActivityVm.getDevice();
        if (device != null && device.isAppFullTimeZoomElroTro()) {
            if (index != 1) {
                vh.clZoomTimes.setVisibility(View.GONE);
                return;
            }
        }

        if (zoomTimes < 1.1f) {
            if (vh.clZoomTimes.getVisibility() == View.VISIBLE)
                vh.clZoomTimes.setVisibility(View.GONE);
        } else {
            if (vh.clZoomTimes.getVisibility() != View.VISIBLE)
                vh.clZoomTimes.setVisibility(View.VISIBLE);
            vh.vZoomTimes.setText(DeviceFuncHelper.formatZoom(zoomTimes));
        }
    }

    protected void setCtrlViewVisibility(boolean visible) {
        // INVISIBLE keeps the bars' layout space, and vOtherFunc's visibility is what the toggle
        // callbacks read back.
        int status = visible ? View.VISIBLE : View.INVISIBLE;
        Logger.info("[PresenterRealPlayLand]setCtrlViewVisibility visible=" + status);
        vh.vOtherFunc.setVisibility(status);
        vh.vFunction.setVisibility(status);
    }

    /**
     * Refreshes the controls from the view model's current device. It sets the battery widgets for
     * low-power devices, the name, playback, talk and PTZ visibility from ownership and share
     * permissions, the focus-zoom ruler mode, and a new PTZ touch handler. A missing device
     * finishes the activity.
     */
    protected void setDeviceView(int deviceId) {
        PwDevice device = mActivityVm.getDevice();
        if (device == null) {
            Logger.error("%s:setDeviceView: device is null.", TAG);
            mFragmentActivity.finish();
            return;
        }
        if (!device.isLowPower()) {
            vh.vBatteryBar.setVisibility(View.GONE);
            vh.vBatteryPercent.setVisibility(View.GONE);
        } else {
            vh.vBatteryBar.setVisibility(View.VISIBLE);
            vh.vBatteryPercent.setVisibility(View.VISIBLE);
        }
        vh.vDeviceName.setText(device.getDeviceName());
        vh.vSplitSwitch.setVisibility(View.VISIBLE);

        // permission indexes: 3 playback, 0 talk, 4 PTZ
        if (device.isShared()) {
            int userId = AppClient.getInstance().getUserId();
            PwModShareParamInfo shareParamInfo =
                    PwSdkManager.getInstance().getSharePermissionInfoFromCache(
                            userId,
                            mActivityVm.getDeviceId()
                    );
            if (
                    null != shareParamInfo &&
                            PermissionUtil.hasPermission(shareParamInfo.getPermission(), 3)
                            && !device.isForeverFreeCloud()
            ) {
                vh.vPlayback.setVisibility(View.VISIBLE);
            } else {
                vh.vPlayback.setVisibility(View.GONE);
            }

            if (
                    null != shareParamInfo &&
                            PermissionUtil.hasPermission(shareParamInfo.getPermission(), 0)
            ) {
                vh.vTalk.setVisibility(View.VISIBLE);
            } else {
                vh.vTalk.setVisibility(View.GONE);
            }
        }

        // Reset for each device so that a previous device's PTZ permission does not carry over.
        mSharePtz = false;

        // Owned devices that are not forever-free-cloud get talk and playback without checks.
        // Shared devices, and forever-free-cloud ones, use the cached share bits: playback needs
        // index 3 and a device that is not forever-free-cloud, talk needs index 0, and PTZ needs
        // index 4. With no cached info, all three are off.
        if (!device.isShared() && !device.isForeverFreeCloud()) {
            vh.vTalk.setVisibility(View.VISIBLE);
            vh.vPlayback.setVisibility(View.VISIBLE);
        } else {
            boolean hasPlaybackPermission = false;
            boolean hasTalkPermission = false;
            int userId = AppClient.getInstance().getUserId();
            PwModShareParamInfo shareParamInfo =
                    PwSdkManager.getInstance().getSharePermissionInfoFromCache(
                            userId,
                            mActivityVm.getDeviceId()
                    );
            if (shareParamInfo != null) {
                long permission = shareParamInfo.getPermission();
                hasPlaybackPermission = PermissionUtil.hasPermission(
                        permission,
                        3
                );

                hasTalkPermission = PermissionUtil.hasPermission(
                        permission,
                        0
                );
                mSharePtz = PermissionUtil.hasPermission(
                        permission,
                        4
                );
            }
            if (hasPlaybackPermission && !device.isForeverFreeCloud()) {
                vh.vPlayback.setVisibility(View.VISIBLE);
            } else {
                vh.vPlayback.setVisibility(View.GONE);
            }

            if (hasTalkPermission) {
                vh.vTalk.setVisibility(View.VISIBLE);
            } else {
                vh.vTalk.setVisibility(View.GONE);
            }
        }

        // The ruler starts folded. Devices with twenty-times physical zoom use the triple-lens 20x
        // mode; the others use the double-lens 10x mode.
        if (device.isSupportFocusZoom()) {
            vh.vBallFocusZoomView.setExpandRuler(false);
            if (device.isSupportTwentyPhysicZoom()) {
                vh.vBallFocusZoomView.setLensZoomMode(FocusZoomView.ZoomMode.TripleLensZoomMax20);
            } else {
                vh.vBallFocusZoomView.setLensZoomMode(FocusZoomView.ZoomMode.DoubleLensZoomMax10);
            }
        }

        // The PTZ button needs PTZ hardware and either ownership or the share PTZ bit. On the
        // plain unit ElroTro play area it is also hidden, together with the PTZ panel, while
        // preview mode is 0.
        if (device.hasPtz() && (!device.isShared() || mSharePtz)) {
            vh.vPtzCtrl.setVisibility(View.VISIBLE);
            if (mViewPlay instanceof PlayAreaLandUnUnitElroTro) {
                int mode = ((PlayAreaLandUnUnitElroTro) mViewPlay).getPreviewMode();
                Logger.info("[PresenterRealPlayLand]setupPlayArea() mode = [" + mode + "]");
                if (mode == 0) {
                    vh.vFunctionPtzLand.setVisibility(View.GONE);
                    vh.vPtzCtrl.setVisibility(View.GONE);
                }
            }
        } else {
            vh.vPtzCtrl.setVisibility(View.GONE);
        }

        // A new touch handler is set on every refresh. In split mode, surface drags are posted to
        // liveDataSurfaceMove as timestamped SurfaceMoveEvent objects; otherwise they go straight
        // to a SurfaceMover play view. The clean-message hooks do nothing, and the zoom level is
        // reported as 0.
        vh.vPtzIndicatorLand.setOnDirectionTurnListener(new PtzFunctionNewTouch(new PtzTouchDelegate() {
            @Override
            public void moveSurface(int startX, int startY, int focusX, int focusY) {
                if (mActivityVm.isSplitMode()) {
                    long time = System.currentTimeMillis();
                    SurfaceMoveEvent event = new SurfaceMoveEvent(startX, startY, focusX, focusY, time);
                    mActivityVm.liveDataSurfaceMove.postValue(event);
                } else {
                    if (mViewPlay instanceof SurfaceMover) {
                        ((SurfaceMover) mViewPlay).moveSurface(startX, startY, focusX, focusY);
                    }
                }
            }

            @Override
            public void cancelCleanMsg() {

            }

            @Override
            public void sendCleanMsg() {

            }

            @Override
            public int getZoomLevel(int deviceId, int channelId) {
                return 0;
            }
        }, mActivityVm.getDeviceId()));
    }

    @Override
    protected void updateFunCtrlUiByDevPrivacyMask(boolean isPrivacyMaskEnable) {
        super.updateFunCtrlUiByDevPrivacyMask(isPrivacyMaskEnable);
        Logger.info(TAG + " [PrivacyMask]updateFunCtrlUiByDevPrivacyMask isPrivacyMaskEnable: " + isPrivacyMaskEnable);
        if (isPrivacyMaskEnable) {
            vh.vSwitchVoice.setAlpha(0.4f);
            vh.vSwitchVoice.setEnabled(false);
            vh.vPlayback.setEnabled(false);
            vh.vPlaybackIcon.setAlpha(0.4f);
            vh.vTalk.setEnabled(false);
            vh.vIconTalk.setAlpha(0.4f);
            vh.vCapture.setEnabled(false);
            vh.vIconCapture.setAlpha(0.4f);
            vh.vRecord.setEnabled(false);
            vh.vIconRecord.setAlpha(0.4f);
        } else {
            vh.vSwitchVoice.setAlpha(1f);
            vh.vSwitchVoice.setEnabled(true);
            vh.vPlayback.setEnabled(true);
            vh.vPlaybackIcon.setAlpha(1f);
            vh.vTalk.setEnabled(true);
            vh.vIconTalk.setAlpha(1f);
            vh.vCapture.setEnabled(true);
            vh.vIconCapture.setAlpha(1f);
            vh.vRecord.setEnabled(true);
            vh.vIconRecord.setAlpha(1f);
        }
    }

    @Override
    protected void updateMultiLensZoomValue(int direction, int state, boolean ready) {
        if (mViewPlay instanceof StateListener) {
            ((StateListener) mViewPlay).onStateChange(direction, state, ready);
        }
    }

    @Override
    protected void updateRecordState(int status) {
        if (vh.vIconRecord == null) return;
        if (status == 2)  {
            vh.vRecordingLength.start();
            vh.vRecordingLength.setVisibility(View.VISIBLE);
            vh.vIconRecord.setImageResource(R.drawable.recordIconActive);
        } else if (status == 0 || status == 1) {
            vh.vRecordingLength.stop();
            vh.vRecordingLength.setVisibility(View.GONE);
            vh.vIconRecord.setImageResource(R.drawable.recordIconIdle);
        }
    }
}
