/*
 * Shows live video from up to four devices or lenses of one device group in a two-by-two split
 * layout, with one ViewDataPlay per cell holding its device id, channel, display mode, player
 * binding and overlay views. initData(Fragment) reads the arguments and builds the cells from the
 * group's lens items, onInitView attaches their views and draws the selection, and each resume
 * registers the stream state listener and calls startPlayLive, which binds every playable cell's
 * player on PlayManager's work thread; pause unbinds them again. mLock guards the cell array while
 * cells are rebound, redrawn or unbound. VmPlay carries the selected device id, split mode, PTZ
 * tips and surface drags between this presenter and the rest of the screen.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.play.PlayManager;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import resources.ResourceHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizGroupUtil;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.group.ActivityGroupDevices;
import com.pw.app.ipcpro.component.device.group.DialogGroupName;
import com.pw.app.ipcpro.model.bean.play.PtzMoveEvent;
import com.pw.app.ipcpro.model.bean.play.SurfaceMoveEvent;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.bus.BusModGroupDevSelect;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhGroupPlay;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.play.RealPlayViewBase;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import callback.InputResultListener;

import app.click.ThrottleClickListener;

import app.tracking.FlagTrackedValue;

import observer.ChangeObserver;

import navigation.ActivityNavigator;

public class PresenterGroupPlay extends PresenterAndroidBase {

    /**
     * Fixes the number of cells; it sizes mViewDataPlays, and initSplitView supplies exactly this
     * many frames.
     */
    public static final int SPLIT_COUNT = 4;
    private static final String TAG = "PresenterGroupPlay";
    /**
     * View holder providing the split container and the four cell frames.
     */
    VhGroupPlay vh;
    /**
     * Obtained from the activity scope in initData, so it is shared with the activity's other
     * fragments.
     */
    VmPlay vm;
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_DARK = 1;
    private PwDeviceGroup mGroup;
    /**
     * Held while the cells' device, channel and player fields are rewritten or walked for binding,
     * selection drawing and pause; the stream listener and bus handler read the cells without it.
     */
    private final Object mLock = new Object();
    /**
     * Locally selected device; selectDevice posts it to vm.liveDataDeviceId, so vm.getDeviceId()
     * may lag behind it.
     */
    private int mDeviceId;
    /**
     * Elapsed-realtime time of the last accepted toAddDevice call, used for its 1000 ms debounce.
     */
    private long mLastSelectCameraElapsedTime = 0;
    /**
     * Created in initDataEvent, added to PlayManager on every resume and removed on destroy.
     */
    private PlayManager.PlayStateListener mStreamStateListener = null;
    /**
     * From the "fullScreen" argument; when true, double-tapping the selected cell does not leave
     * split mode.
     */
    private boolean mFullScreen;
    /**
     * Filled by initData(int) before onInitView runs; index 0 to 3 maps to the top start, top end,
     * bottom start and bottom end frames.
     */
    private final ViewDataPlay[] mViewDataPlays = new ViewDataPlay[SPLIT_COUNT];
    /**
     * THEME_DEFAULT or THEME_DARK from the "theme" argument; it picks how empty cells are drawn in
     * setDeviceSelectedState.
     */
    private int mTheme;

    /**
     * Binds the player to the cell's device and channel, then resets the view: lens rotation back
     * to 0 on rotate-capable devices, rotation 90 for isVer devices or 0 otherwise on both player
     * and stream, and a scale type from the display mode. The bind happens even when the cell has
     * no device record; only the resets are skipped then. Called on PlayManager's work thread from
     * playDeviceLive and directly from the split-mode observer.
     */
    private static void bindDeviceAndReset(ViewDataPlay view, PwSdkPlayerBind player) {
        int deviceId = view.deviceId;
        PwDevice device = view.device;
        Logger.info("[PresenterGroupPlay]bindDeviceAndReset dev = [" + deviceId + "]");
        player.bindDevice(deviceId, view.channelId);
        if (device == null) {
            Logger.debug("[PresenterGroupPlay]bindDeviceAndReset() " + "dev = [" + deviceId + "] " + "info is null.");
            return;
        }
        if (device.isSupportRotate()) {
            PwSdk.PwModuleDevice.setLensRotation(deviceId, 0);
        }
        // Example: an isVer device gets 90 on both player and SDK stream; any other device gets 0,
        // undoing an earlier 90.
        int rotateValue = device.isVer() ? 90 : 0;
        player.setRotation(rotateValue);
        PwSdk.PwModuleMedia.setStreamRotation(deviceId, rotateValue);


        // Display mode 2 sets scale type 1 on both the player and the SDK unit; any other mode
        // only sets the player back to 0.
        if (view.displayMode == 2) {
            player.setScaleType(1);
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, 1);
        } else {
            player.setScaleType(0);
        }
    }

    /**
     * Attaches each cell's views to its frame in array order; the cells must already exist, so
     * this runs after initData(int).
     */
    private void initSplitView() {
        FrameLayout[] splitItemViews = new FrameLayout[]{vh.vItemTopStart, vh.vItemTopEnd, vh.vItemBottomStart, vh.vItemBottomEnd};
        for (int index = 0; index < mViewDataPlays.length && index < SPLIT_COUNT; index++) {
            ViewDataPlay oneSplit = mViewDataPlays[index];
            FrameLayout groupItemLayout = splitItemViews[index];
            oneSplit.initView(vh.vLayoutSplit, groupItemLayout);
        }
    }

    /**
     * Reached from taps: unknown device ids are ignored, offline devices only show a toast, and
     * just online devices become selected.
     */
    private void onSelectedDevice(int did) {
        PwDeviceBase deviceInfo = DataRepoDevices.getInstance().getDevice(did);
        if (deviceInfo == null) {
            return;
        }
        if (!deviceInfo.isOnline()) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.device_offline_tip);
            return;
        }
        selectDevice(did);
    }

    /**
     * the mLock must be locked by caller
     *
     * @return the device id that play in this view.
     */
    private int playDeviceLive(boolean maybeDevOffline, ViewDataPlay oneSplit) {
        oneSplit.setNameText();
        PwDevice info = oneSplit.device;
        PwSdkPlayerBind player = oneSplit.player;
        int did = oneSplit.deviceId;
        // Empty cell or cell without a player: hide the state overlay and return its id, which may
        // be 0.
        if (player == null || info == null) {
            oneSplit.mIpcPlayStateView.setVisibility(View.GONE);
            return did;
        }
        // The view model decides whether real play may start; the answer picks the failure or
        // unavailable look in setLoadingText.
        boolean isEnabled = vm.isDeviceStartRealPlayEnabled(info);
        oneSplit.setLoadingText(isEnabled, maybeDevOffline);
        // If PlayManager already has a session for this device, its current state and whether this
        // cell's channel flag is set update the overlay now instead of waiting for the next
        // listener callback.
        if (isEnabled) {
            FlagTrackedValue session = PlayManager.getInstance().getSession(did);
            if (session != null) {
                boolean ready = session.isFlagSet(oneSplit.channelId);
                oneSplit.onStreamStateEvent(session.getCurrent(), ready);
            }
        } else {
            Logger.info("[PresenterGroupPlay]" + "playDeviceLive: disable play." + " device=" + did + ",online=" + info.isOnline() + ", diffServer=" + info.isDifServer());
            oneSplit.mIpcPlayStateView.setVisibility(View.VISIBLE);
        }
        // The bind is handed to the work thread, so this method does not wait for it; the task
        // reads the cell's fields after mLock has been released.
        if (isEnabled) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    bindDeviceAndReset(oneSplit, player);
                }
            };
            PlayManager.getInstance().runOnWorkThread(task);
        }
        // The returned id lets startPlayLive tell whether the view model's playing device sits in
        // one of the cells.
        return did;
    }

    /**
     * Records the selection, posts it to the view model (delivered later to observers) and redraws
     * the highlights.
     */
    private void selectDevice(int did) {
        mDeviceId = did;
        vm.liveDataDeviceId.postValue(did);
        setDeviceSelectedState(did);
    }

    /**
     * Redraws every cell for the given selection. Privacy-masked cells only swap their mask
     * background between selected and normal; other cells hide the cover, then show the selection
     * frame on the matching cell or the add-device image on an empty cell (id 0). Cells holding
     * another device keep the cover hidden. Each matching cell also posts a BusModGroupDevSelect.
     */
    private void setDeviceSelectedState(int selectedDeviceId) {

        synchronized (mLock) {

            for (ViewDataPlay dataPlay : mViewDataPlays) {

                if (dataPlay.isPrivacyMaskEnable) {
                    if (dataPlay.deviceId == selectedDeviceId) {
                        dataPlay.vItemPrivacyMaskDisableLayout.setBackgroundResource(R.drawable.bg_privacy_mask_selected);
                        dataPlay.postSelectDevItemBusEvent(selectedDeviceId);
                    } else {
                        dataPlay.vItemPrivacyMaskDisableLayout.setBackgroundResource(R.drawable.bg_privacy_mask_normal);
                    }
                    continue;
                }

                // Hiding first clears the frame from a cell that was selected before.
                dataPlay.vCover.setVisibility(View.GONE);
                if (dataPlay.deviceId == selectedDeviceId) {
                    dataPlay.vCover.setBackground(null);
                    dataPlay.vCover.setImageResource(R.drawable.bg_split_item_selected);
                    dataPlay.vCover.setVisibility(View.VISIBLE);
                    dataPlay.postSelectDevItemBusEvent(selectedDeviceId);
                } else if (dataPlay.deviceId == 0) {
                    int bg, resId;
                    // Dark icon on a transparent background when the theme is dark, or when the
                    // theme is default and the view model reports the selected device as dark;
                    // otherwise the themed cover colour and light icon. Example: THEME_DEFAULT
                    // with isDark false gives colorSplitCover.
                    if (mTheme == THEME_DARK || (vm.isDark(selectedDeviceId) && mTheme == THEME_DEFAULT)) {
                        bg = Color.TRANSPARENT;
                        resId = R.drawable.ic_group_add_device_dark;
                    } else {
                        bg = ResourceHelper.getAttrColor(mFragmentActivity, R.attr.colorSplitCover);
                        resId = R.drawable.ic_group_add_device;
                    }
                    dataPlay.vCover.setBackgroundColor(bg);
                    dataPlay.vCover.setImageResource(resId);
                    dataPlay.vCover.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Plays every unmasked cell and then reconciles the selection with the device the view model
     * is playing; run on each resume and after the group's cells are rebuilt.
     */
    private void startPlayLive() {
        Logger.info("PresenterGroupPlay startPlayLive() called");
        boolean contained = false;
        int playingDevId = vm.getDeviceId();
        // Example: a group of 3 devices gives true, a group of 1 gives false; passed to each
        // cell's setLoadingText.
        boolean maybeDevOffline = mGroup.getDeviceIds().size() > 1;
        synchronized (mLock) {
            for (ViewDataPlay oneSplit : mViewDataPlays) {

                // Masked cells are not played, but holding the playing device still counts as
                // contained.
                if (oneSplit.isPrivacyMaskEnable) {
                    if (playingDevId == oneSplit.deviceId) {
                        contained = true;
                    }
                    continue;
                }

                int did = playDeviceLive(maybeDevOffline, oneSplit);
                if (playingDevId == did) {
                    contained = true;
                }
            }
        }
        Logger.info("PresenterGroupPlay startPlayLive() contains: " + contained);
        // 如果新设备刚好在播放，则更新选中设备
        if (contained) {
            setDeviceSelectedState(playingDevId);
        } else {
            selectDevice(mDeviceId);
        }
    }

    /**
     * Opens the group device editor from an empty cell. Repeat calls within 1000 ms are dropped:
     * with the last call at 5000 ms, one at 5600 (delta 600) is ignored and one at 6200 is
     * accepted.
     */
    private void toAddDevice() {
        Logger.info("PresenterGroupPlay toAddDevice() called");
        long newTs = SystemClock.elapsedRealtime();
        long delta = newTs - mLastSelectCameraElapsedTime;
        if (delta < 1000) {
            Logger.warn("PresenterGroupPlay:toAddDevice called in 1000ms.");
            return;
        }
        mLastSelectCameraElapsedTime = newTs;
        int groupId = DataRepoGroup.getInstance().getGroupId(mDeviceId);
        // Group id 0 means the selected device has no group: a name is asked first, the editor
        // opens with that name and the selected device, and on return the group is looked up by
        // that name and, if found, its devices fill the cells.
        if (groupId == 0) {
            DialogGroupName.newInstance().setOnResult(new InputResultListener() {
                @Override
                public void onResult(final String result) {
                    Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, result, mDeviceId, "play", 0);
                    ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, intent, new ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            PwDeviceGroup group = DataRepoGroup.getInstance().hasGroupName(result);

                            if (group != null) {
                                updateGroupDevices(group.getId());
                                DataRepoDevices.getInstance().notifyRefreshFullDeviceList(true, "PresenterGroupPlay toAddDevice");
                            }
                        }
                    });
                }
            }).postShow(mFragmentActivity);
        } else {
            // The device already has a group: the editor opens for it by name, and on return the
            // group is checked again by id.
            String name = DataRepoGroup.getInstance().getGroup(groupId).getName();
            Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, name, 0, "play");
            ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, intent, new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                    // The group no longer exists: every cell holding another non-zero device has
                    // its play closed, its player unbound and its id and device cleared, then the
                    // selected device is placed in cell 0 with a new player if it is not already
                    // there, reselected, and 0 is posted as the changed group.
                    if (DataRepoGroup.getInstance().getGroup(groupId) == null) {

                        for (ViewDataPlay viewDataPlay : PresenterGroupPlay.this.mViewDataPlays) {
                            if (viewDataPlay.deviceId != PresenterGroupPlay.this.mDeviceId && viewDataPlay.deviceId != 0) {
                                PlayManager.getInstance().closePlay(viewDataPlay.deviceId);
                                PlayManager.getInstance().isReady(viewDataPlay.deviceId);
                                viewDataPlay.player.unbindDevice(viewDataPlay.deviceId);
                                viewDataPlay.updateDeviceId(0);
                                viewDataPlay.device = null;
                            }
                        }

                        if (mViewDataPlays[0].deviceId != mDeviceId) {
                            mViewDataPlays[0].updateDeviceId(mDeviceId);
                            mViewDataPlays[0].device = DataRepoDevices.getInstance().getDevice(mDeviceId);
                            mViewDataPlays[0].player = new PwSdkPlayerBind();
                            // The new player is registered as the surface holder callback so it
                            // receives the cell surface's lifecycle.
                            mViewDataPlays[0].surface.getHolder().addCallback(mViewDataPlays[0].player);
                        }
                        onSelectedDevice(mDeviceId);
                        vm.liveDataGroupChanged.postValue(0);

                    } else {
                        // The group still exists: rebuild the cells from it, report its id and
                        // refresh the full device list.
                        updateGroupDevices(groupId);
                        vm.liveDataGroupChanged.postValue(groupId);
                        DataRepoDevices.getInstance().notifyRefreshFullDeviceList(true, "PresenterGroupPlay toAddDevice");
                    }

                }
            });
        }
    }

    /**
     * Rebuilds the cells from a group: keeps the selection if it is still a member, else takes the
     * first device, then the first cells get device, channel, display mode and a new player from
     * the lens items and the rest are cleared to id 0 with no player. Unknown group ids leave
     * everything unchanged. Ends by telling the view model the new device list and replaying.
     */
    private void updateGroupDevices(int groupId) {

        Logger.info("[PresenterGroupPlay]updateGroupDevices() groupId = [" + groupId + "]");
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        if (group == null) {
            return;
        }

        mGroup = group;

        List<Integer> groupDevices = group.getDeviceIds();
        if (!groupDevices.contains(mDeviceId)) {
            // get(0) needs the group to have at least one device.
            mDeviceId = groupDevices.get(0);
        }

        List<BizGroupUtil.LensViewData> groupLensData = BizGroupUtil.buildElroTroItems(groupDevices);

        int groupItemsSize = groupLensData.size();
        synchronized (mLock) {

            int index = 0;
            for (ViewDataPlay oneSplit : mViewDataPlays) {

                // Example: 2 lens items fill cells 0 and 1 and clear cells 2 and 3; with more than
                // four items only the first four are used.
                if (index < groupItemsSize) {

                    BizGroupUtil.LensViewData newLens = groupLensData.get(index);

                    oneSplit.updateDeviceId(newLens.getIndex());
                    oneSplit.channelId = newLens.getLens();
                    oneSplit.displayMode = newLens.getType();
                    oneSplit.device = DataRepoDevices.getInstance().getDevice(newLens.getIndex());
                    oneSplit.player = new PwSdkPlayerBind();
                    oneSplit.surface.getHolder().addCallback(oneSplit.player);
                } else {
                    oneSplit.updateDeviceId(0);
                    oneSplit.device = null;
                    oneSplit.player = null;
                }

                index++;
            }
        }

        vm.changePlayDevices(groupDevices);
        startPlayLive();
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            Logger.info("[PresenterGroupPlay]initData() args is null, finish. fragment = [" + fragment + "]");
            mFragmentActivity.finish();
            return;
        }
        mGroup = bundle.getParcelable("group");
        if (mGroup == null) {
            Logger.info("[PresenterGroupPlay]initData() group is null, finish. fragment = [" + fragment + "]");
            mFragmentActivity.finish();
            return;
        }
        mTheme = bundle.getInt("theme", THEME_DEFAULT);
        mFullScreen = bundle.getBoolean("fullScreen", false);
        mDeviceId = bundle.getInt("deviceId");
        if (mDeviceId == 0) {
            mDeviceId = mGroup.getDeviceIds().get(0);
        }
        initData(mDeviceId);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Only a true value acts: every cell with a player is rebound and reset on the observer's
        // thread, and its overlay is refreshed from the PlayManager session; false and null are
        // ignored.
        vm.splitModeSetEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSplit) {
                Logger.info("PresenterGroupPlay splitModeSetEvent().observe isSplit = [" + isSplit + "]");
                if (isSplit == null || !isSplit) {
                    return;
                }

                Logger.info("[PresenterGroupPlay]splitModeSetEvent() observe = [" + isSplit + "]");
                synchronized (mLock) {
                    for (ViewDataPlay oneSplit : mViewDataPlays) {
                        if (oneSplit.player == null) {
                            continue;
                        }
                        bindDeviceAndReset(oneSplit, oneSplit.player);
                        int deviceId = oneSplit.deviceId;
                        FlagTrackedValue session = PlayManager.getInstance().getSession(deviceId);
                        if (session != null) {
                            boolean ready = session.isFlagSet(oneSplit.channelId);
                            oneSplit.onStreamStateEvent(session.getCurrent(), ready);
                        }
                    }
                }
            }
        });
        // A state of 4 updates only the cell whose channel matches, with ready set; any other
        // state shows the overlay on every cell of that device. Example: device 7 in cells on
        // channels 0 and 1, state 4 for channel 1 hides only the channel-1 overlay; state 2 shows
        // both.
        mStreamStateListener = new PlayManager.PlayStateListener() {
            @Override
            public void onStateChanged(int deviceId, int channelId, int streamState) {
                Logger.info("PresenterGroupPlay:onStreamStateChanged. deviceId = [" + deviceId + "], state = [" + streamState + "]");
                for (ViewDataPlay oneSplit : mViewDataPlays) {
                    if (oneSplit.deviceId != deviceId) {
                        continue;
                    }

                    if (streamState == 4) {
                        if (channelId == oneSplit.channelId) {
                            oneSplit.onStreamStateEvent(streamState, true);
                        }
                    } else {
                        oneSplit.onStreamStateEvent(streamState, false);
                    }
                }
            }

            @Override
            public void onPlayStopBySdk(int deviceId) {

            }
        };

        // PTZ tip updates go to the cell with the same device and channel; if none matches, a null
        // view is still handed to updatePtzTipView.
        vm.liveDataGroupPtzTip.observe(owner, new ChangeObserver<PtzMoveEvent>() {

            // Seeded with the value current at registration, so the value LiveData re-delivers on
            // observe, and any repeat of the last value, is skipped.
            private PtzMoveEvent lastValue = vm.liveDataGroupPtzTip.getValue();

            @Override
            public void onChangeWithCheck(PtzMoveEvent value) {
                Logger.info("[PresenterGroupPlay]liveDataGroupPtzTip observe = [" + value + "]");
                if (Objects.equals(lastValue, value)) {
                    return;
                }
                lastValue = value;

                AppCompatImageView ptzTipView = null;
                for (ViewDataPlay oneSplit : mViewDataPlays) {
                    if (value.getDeviceId() != oneSplit.deviceId || value.getChannelId() != oneSplit.channelId) {
                        continue;
                    }
                    ptzTipView = oneSplit.vPtzTip;
                    break;
                }

                RealPlayViewBase.updatePtzTipView(ptzTipView, value.getDirection());
            }
        });

        // Surface drags shift the picture of the first cell with the same device and channel, with
        // the same repeat filtering as the PTZ tips.
        vm.liveDataSurfaceMove.observe(owner, new ChangeObserver<SurfaceMoveEvent>() {


            private SurfaceMoveEvent lastValue = vm.liveDataSurfaceMove.getValue();

            @Override
            public void onChangeWithCheck(SurfaceMoveEvent value) {
                Logger.info("[PresenterGroupPlay]liveDataSurfaceMove observe = [" + value + "]");
                if (Objects.equals(lastValue, value)) {
                    return;
                }
                lastValue = value;

                for (ViewDataPlay oneSplit : mViewDataPlays) {
                    if (value.getDeviceId() != oneSplit.deviceId || value.getChannelId() != oneSplit.channelId) {
                        continue;
                    }
                    oneSplit.player.setDeltaX(value.getDeltaX());
                    oneSplit.player.setDeltaY(value.getDeltaY());
                    break;
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        EventBus.getDefault().register(PresenterGroupPlay.this);
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onDestroy() {
                EventBus.getDefault().unregister(PresenterGroupPlay.this);
                PlayManager.getInstance().removeListener(mStreamStateListener);
                super.onDestroy();
            }

            @Override
            public void onPause() {
                super.onPause();
                synchronized (PresenterGroupPlay.this.mLock) {
                    for (ViewDataPlay viewDataPlay : mViewDataPlays) {
                        if (viewDataPlay.player == null) {
                            continue;
                        }
                        viewDataPlay.player.unbindDevice(viewDataPlay.deviceId);
                    }
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // The listener is added before startPlayLive so state changes caused by the new
                // binds reach the cells.
                PlayManager.getInstance().addListener(mStreamStateListener);
                Logger.info("PresenterGroupPlay getLifecycle onResume() called");
                startPlayLive();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusDevSettingEvent(BusDevSettingEvent event) {
        Logger.info("PresenterGroupPlay onBusDevSettingEvent: " + event);
        if (event == null) {
            return;
        }

        if (event.eventType == 1) {

            String deviceName = BusDevSettingEvent.getDataValue(event.data, String.class);

            if (TextUtils.isEmpty(deviceName)) {
                return;
            }

            for (ViewDataPlay view : mViewDataPlays) {

                if (event.did == view.deviceId) {
                    view.device.setDeviceName(deviceName);
                    view.setNameText();
                    break;
                }
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        initSplitView();
        setDeviceSelectedState(mDeviceId);
    }

    /**
     * Builds the four cells from the device's group, or from just this device when it has no group
     * (id 0), and finishes the activity if the device is unknown. Cells past the lens items stay
     * empty with id 0. No player is made here; initSurfaceView creates one for cells that already
     * hold a device, and the privacy mask visibility is applied once initPrivacyMaskLayout has
     * created its layout.
     */
    private void initData(int did) {
        int groupId = DataRepoGroup.getInstance().getGroupId(did);
        Logger.info("PresenterGroupPlay initData - deviceId: " + did + " groupId: " + groupId);

        PwDeviceBase deviceInfo = DataRepoDevices.getInstance().getDevice(did);
        if (deviceInfo == null) {
            mFragmentActivity.finish();
            return;
        }

        List<Integer> groupDeviceIds;
        if (groupId != 0) {
            PwDeviceGroup deviceGroup = DataRepoGroup.getInstance().getGroup(groupId);
            Logger.info("PresenterGroupPlay initData - deviceGroup: " + deviceGroup);
            groupDeviceIds = deviceGroup.getDeviceIds();
        } else {
            groupDeviceIds = new ArrayList<>();
            groupDeviceIds.add(did);
        }

        List<BizGroupUtil.LensViewData> groupLensData = BizGroupUtil.buildElroTroItems(groupDeviceIds);

        for (int index = 0; index < SPLIT_COUNT; index++) {

            ViewDataPlay oneSplit = new ViewDataPlay();

            if (index < groupLensData.size()) {

                BizGroupUtil.LensViewData newLens = groupLensData.get(index);
                int newDevId = newLens.getIndex();

                oneSplit.updateDeviceId(newLens.getIndex());
                oneSplit.channelId = newLens.getLens();
                oneSplit.displayMode = newLens.getType();
                oneSplit.device = DataRepoDevices.getInstance().getDevice(newDevId);
            }
            mViewDataPlays[index] = oneSplit;
        }
    }

    /**
     * One split cell. Its views are stacked in the frame in add order, surface, state overlay,
     * cover, name, PTZ tip, privacy mask, so later ones draw above earlier ones. A deviceId of 0
     * marks an empty cell.
     */
    class ViewDataPlay {

        private int deviceId;
        private int channelId;
        private PwDevice device;
        private PwSdkPlayerBind player;
        private FrameLayout vItemRoot;
        private SurfaceView surface;
        private IpcPlayStateView mIpcPlayStateView;
        private AppCompatTextView vName;
        private AppCompatImageView vCover;
        private int displayMode;

        private AppCompatImageView vPtzTip;

        boolean isPrivacyMaskEnable;
        LinearLayout vItemPrivacyMaskDisableLayout;

        /**
         * The surface is added first so every overlay sits above the video, and the mask layout
         * last so it covers the whole cell.
         */
        public void initView(ViewGroup root, FrameLayout layout) {
            vItemRoot = layout;
            initSurfaceView();
            initLoadingView();
            initCoverView();
            initNameTextView();
            initPtzTipView();
            initPrivacyMaskLayout();
        }

        private void initCoverView() {
            vCover = new AppCompatImageView(mFragmentActivity);
            vCover.setBackgroundColor(ResourceHelper.getAttrColor(mFragmentActivity, R.attr.colorSplitItemBackground));
            vCover.setScaleType(ImageView.ScaleType.CENTER);
            vCover.setImageResource(R.drawable.ic_group_add_device);
            vItemRoot.addView(vCover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void initLoadingView() {
            mIpcPlayStateView = new IpcPlayStateView(mFragmentActivity);
            vItemRoot.addView(mIpcPlayStateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void initNameTextView() {
            vName = new AppCompatTextView(mFragmentActivity);
            vName.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.split_name_text));
            // -2 is WRAP_CONTENT for both sizes, placing the name at the top centre.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            final int margin_16 = (int) mFragmentActivity.getResources().getDimension(R.dimen.split_name_margin_top);
            int marginHorizontal = ResourceHelper.getAttrDimension(mFragmentActivity, R.attr.splitNameMarginHorizontal);
            lp.setMargins(marginHorizontal, margin_16, marginHorizontal, 0);
            vItemRoot.addView(vName, lp);
            vName.setSingleLine();
            vName.setEllipsize(TextUtils.TruncateAt.END);
            setNameText();
        }

        private void initPtzTipView() {
            vPtzTip = new AppCompatImageView(mFragmentActivity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
            vItemRoot.addView(vPtzTip, lp);
            vPtzTip.setVisibility(View.GONE);
        }

        @SuppressLint("ClickableViewAccessibility")
        private void initSurfaceView() {
            surface = new SurfaceView(mFragmentActivity);
            vItemRoot.addView(surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only cells already holding a device get a player here; cells filled later get one in
            // updateGroupDevices or toAddDevice.
            if (deviceId != 0) {
                player = new PwSdkPlayerBind();
                surface.getHolder().addCallback(player);
            }
            // Single tap, confirmed after the double-tap timeout, selects the cell's device or
            // opens the add flow on an empty cell. Double tap on the device the view model plays
            // leaves split mode unless full screen, on another device selects it, and on an empty
            // cell does nothing. deviceId is read at event time, so it follows later rebinds.
            final GestureDetector detector = new GestureDetector(mFragmentActivity, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {

                    if (deviceId != 0) {
                        onSelectedDevice(deviceId);
                    } else {
                        toAddDevice();
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(@NonNull MotionEvent e) {

                    if (deviceId != 0) {

                        if (deviceId == vm.getDeviceId()) {

                            if (!mFullScreen) {
                                vm.setSplitMode(false, false);
                            }
                        } else {
                            onSelectedDevice(deviceId);
                        }
                    }
                    return true;
                }
            });
            surface.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true keeps the whole touch sequence on the surface so the detector
                    // can recognise taps and double taps.
                    detector.onTouchEvent(event);
                    return true;
                }
            });
        }

        /**
         * Picks the failure look when play is allowed and the unavailable look when not, then
         * sizes the overlay for this device and channel; visibility is set by the callers.
         */
        public void setLoadingText(boolean isEnabled, boolean maybeDevOffline) {

            if (mIpcPlayStateView == null) {
                return;
            }

            if (isEnabled) {
                mIpcPlayStateView.showFailure();
            } else {
                mIpcPlayStateView.showUnavailable();
            }
            mIpcPlayStateView.setImageSize(deviceId, channelId);
        }

        public void setNameText() {
            if (vName == null) {
                return;
            }
            String name = DeviceFuncHelper.getDeviceName2(mFragmentActivity, device, channelId, true);
            vName.setText(name);
        }

        /**
         * Posts to the overlay's own queue, so any thread may call it; the overlay is hidden only
         * for state 4 with the channel ready, so state 4 with ready false still shows it.
         */
        public void onStreamStateEvent(final int state, final boolean channelStreamReady) {
            mIpcPlayStateView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.infoFormat("onStreamStateEvent deviceId=%d,state=%d", deviceId, state);
                    if (deviceId == 0) {
                        mIpcPlayStateView.setVisibility(View.GONE);
                    }
                    if (state == 4 && channelStreamReady) {
                        mIpcPlayStateView.setVisibility(View.GONE);
                    } else {
                        mIpcPlayStateView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * Sets the id and reloads the privacy mask flag from stored config, where 1 means enabled,
         * then shows or hides the mask layout; clearing a cell with 0 reloads the flag too.
         */
        public void updateDeviceId(int newId) {

            deviceId = newId;

            int privacyMaskEnable = BizSpConfig.getPrivacyMask(mFragmentActivity, deviceId);
            Logger.info("PresenterGroupPlay [PrivacyMask]ViewDataPlay - updateDeviceId deviceId: " + newId + " enable: " + privacyMaskEnable);
            isPrivacyMaskEnable = privacyMaskEnable == 1;
            setPrivacyMaskLayoutVisible();
        }

        /**
         * The mask layout covers the cell; a throttled tap on it selects the cell's device like a
         * tap on the video.
         */
        void initPrivacyMaskLayout() {
            final View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_group_play_privacy_mask, null, false);
            if (view == null) {
                return;
            }
            vItemPrivacyMaskDisableLayout = view.findViewById(R.id.privacy_mask_disable_layout);
            vItemPrivacyMaskDisableLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    onSelectedDevice(deviceId);
                }
            });
            vItemRoot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setPrivacyMaskLayoutVisible();
        }

        /**
         * Does nothing until initPrivacyMaskLayout has created the layout.
         */
        void setPrivacyMaskLayoutVisible() {
            if (vItemPrivacyMaskDisableLayout == null) {
                return;
            }

            vItemPrivacyMaskDisableLayout.setVisibility(isPrivacyMaskEnable ? View.VISIBLE : View.GONE);
        }


        /**
         * Skips known devices that are offline but still posts for ids with no device record; the
         * event carries this cell's mask flag.
         */
        void postSelectDevItemBusEvent(int deviceId) {

            PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device != null && !device.isOnline()) {
                return;
            }

            BusModGroupDevSelect event = new BusModGroupDevSelect();
            event.deviceId = deviceId;
            event.isPrivacyMask = isPrivacyMaskEnable;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Source-only annotation with no members; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }
}
