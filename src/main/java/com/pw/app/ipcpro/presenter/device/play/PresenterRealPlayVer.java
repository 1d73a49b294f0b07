/*
 * Drives a portrait live-view screen. It hosts the play view that fits the device kind, a paged
 * grid of play functions, a cloud-video preview strip, a 4G card bar, and a lower panel that can
 * be dragged over the video. Control enters through the overridden base-class hooks (onBeforeInit,
 * initData, onInitView, initViewEvent, initDataEvent, onAfterInit), after which view-model
 * LiveData, EventBus handlers and a lifecycle observer keep the screen current. Shared state such
 * as mDeviceId, mSplitMode, threeScreenMode, mFuncShowAll and mCloudAvailable feeds setFunctionUi,
 * which most changes re-run and which re-renders the cloud area through loadView.
 */
package com.pw.app.ipcpro.presenter.device.play;

import dimen.DensityUtil;

import app.util.GsonUtils;

import androidx.customview.widget.ViewDragHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import trace.TraceLog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFuncPager;
import com.pw.app.ipcpro.component.device.play.DialogFuncSort;
import com.pw.app.ipcpro.component.device.play.DialogElroTroTrace;
import com.pw.app.ipcpro.component.device.play.DialogPlanPoint;
import com.pw.app.ipcpro.component.device.play.DialogPtz;
import com.pw.app.ipcpro.component.device.play.DialogVerTrace;
import com.pw.app.ipcpro.component.device.play.PtzFunctionNewTouch;
import com.pw.app.ipcpro.component.device.play.PtzTouchDelegate;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppTrafficMall;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.OnDialogCreatedListener;
import com.pw.app.ipcpro.dialog.base.OnDialogDismissListener;
import com.pw.app.ipcpro.dialog.base.MultiItemDialog;
import com.pw.app.ipcpro.dialog.base.TalkDialog;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.helper.PtzSpeedHelper;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.base.item.ModelPlayFunc;
import com.pw.app.ipcpro.model.bean.play.PtzMoveEvent;
import com.pw.app.ipcpro.model.bean.play.SurfaceMoveEvent;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.bus.BusModBuyAbilityOrder;
import com.pw.app.ipcpro.model.bus.BusModGroupDevSelect;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.cloudvideo.DataRepoCloudVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.model.device.ModDev4gCardSubscribeState;
import com.pw.app.ipcpro.model.server.card.Data4gCardSharedSubscribe;
import com.pw.app.ipcpro.model.server.card.Data4gCardSubscribe;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.CloudPurchase;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.SectionItemDecoration;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhRealPlayVer;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.app.ipcpro.widget.play.AbilityOrderReceiver;
import com.pw.app.ipcpro.widget.play.PreviewModeControl;
import com.pw.app.ipcpro.widget.play.PtzDirectionListener;
import com.pw.app.ipcpro.widget.play.RealPlayGroupView;
import com.pw.app.ipcpro.widget.play.RealPlayElroTroView;
import com.pw.app.ipcpro.widget.play.RealPlayElroTroView2;
import com.pw.app.ipcpro.widget.play.RealPlayUnitGunView;
import com.pw.app.ipcpro.widget.play.RealPlayViewBase;
import com.pw.app.ipcpro.widget.play.NormalPlayView;
import com.pw.app.ipcpro.widget.play.StateListener;
import com.pw.app.ipcpro.widget.play.UnitGunPlayView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ViewRealPlayUnitElroTro;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import navigation.ActivityNavigator;
import app.play.PlayManager;
import logging.Logger;
import app.click.ThrottleClickListener;
import app.date.CalendarDays;
import observer.ChangeObserver;
import util.BooleanUtil;
import com.pw.app.ipcpro.utils.ViewUtils;
import collection.ListUtils;
import device.DeviceNetUtils;
import event.FirstFrameEvent;
import callback.IntResultListener;
import app.tracking.FlagTrackedValue;
import app.util.ScreenUtils;
import dimen.DisplayUtil;
import resources.ResourceHelper;
import app.nightvision.NightVisionDialog;
import ui.dialog.CommonAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements DragDelegate so the ExtraLayoutDragCallback built in getVideoHolderLayoutListener can
 * call shouldInterceptClampVertical while the lower panel moves and viewDragFinished when it is
 * released. Fields used here but not declared here, such as mActivityVm, mFragmentActivity,
 * mFragment, isDark and the isShare* flags, are inherited from PresenterRealPlayBase.
 */
public class PresenterRealPlayVer extends PresenterRealPlayBase implements DragDelegate {
    private static final String TAG = "PresenterRealPlayVer";
    /**
     * Width of the collapsed function row. Once the merged list has more than 5 entries,
     * setFunctionUi adds a sort item and, when collapsed, keeps only the first 5 slots with the
     * last one turned into the expand item.
     */
    private static final int PLAY_FUNC_SPAN_COUNT = 5;
    /**
     * A day in seconds (86400), not milliseconds, because setExpireData divides a difference of
     * second-based timestamps by it.
     */
    private static final long ONE_DAY = (long) 60 * 60 * 24;
    /**
     * Static, so it is shared by every presenter instance. The settings click sets it to true and
     * onStart clears it again.
     */
    public static boolean isFromRealSplit = false;
    public static boolean isPlayOutside = false;
    /**
     * The only message code handled by HandlerCloudVideo. It is posted by the initCloudView worker
     * and cleared by removeCloudVideoMsg when the device changes or the screen stops.
     */
    private static final int LOAD_CLOUD_VIEW = 1;
    private int mDeviceId;
    boolean mSplitMode = false;
    /**
     * Top of vPlayArea, re-read on every global layout. It is the distance the play area slides up
     * (negative translation) when the panel sits at the top, and the divisor for the title-bar
     * fade in shouldInterceptClampVertical.
     */
    private int surfaceDeltaY;
    /**
     * Snapshot taken by saveInitialPositions just before dragLocationToTop, so that
     * restoreInitialPositions can put the panel and play area back when the talk or PTZ dialog
     * closes.
     */
    private int initialTop;
    private int initialTranslationY;
    private VhRealPlayVer vh;
    private RealPlayViewBase mViewPlay;
    private RealPlayGroupView mViewPlayGroup;
    /**
     * Tri-state cloud flag. It is null until an initCloudView result is stored, and loadView
     * treats null as the unreachable-network case. changeSelectedDevice sets it to false so that
     * the loadView run during the rebuild takes a not-activated branch instead.
     */
    private Boolean mCloudAvailable;
    private Handler handlerCloudVideo;
    private TalkDialog mDialogTalk;
    private NightVisionDialog mDialogNight;
    private AdapterCloudVideoList mCloudVideoAdapter;
    private AdapterPlayFuncPager mAdapterPlayFuncPager;
    /**
     * Whether the function grid is expanded. The expand/collapse item toggles it, a completed sort
     * sets it to true, and setDevicePageUi resets it to false on every device rebuild.
     */
    private boolean mFuncShowAll = false;
    /**
     * One dialog instance reused for every sort request. functionCloseDialog relies on its
     * setShowing flag to know whether to dismiss it.
     */
    DialogFuncSort dialog = DialogFuncSort.newInstance();
    /**
     * Millisecond timestamp of the last cloud refresh. It selects the day for the alarm index
     * query, turns item indexes into alarm times, and gates updateAlarmPicture to pictures from
     * the same day.
     */
    private long mTime;
    private DialogPtz dialogPtz;
    /**
     * True when the preview mode is 2. It drops the play area top margin, limits expanded grid
     * pages to 5 items, disables panel dragging and hides the cloud strip.
     */
    private boolean threeScreenMode;
    /**
     * Limits the 4G "unusable" alert to one showing per selected device. changeSelectedDevice
     * clears it so the next device can show its own alert.
     */
    private boolean isHas4gUnusableDialogTip;
    /**
     * Set before jumping to the traffic mall, so the next onResume re-queries the 4G subscription
     * once and clears it.
     */
    private boolean isQuery4gCardSubscribeAfterJump;
    private ExtraLayoutDragCallback mDragCallback;
    /**
     * Created lazily and kept, so the add in onStart and the remove in onStop refer to the same
     * listener object.
     */
    ViewTreeObserver.OnGlobalLayoutListener mVideoHolderLayoutListener;

    /**
     * Set by the back button before goBack, so that stream-state changes arriving while leaving no
     * longer touch the play view.
     */
    boolean isReturning = false;

    private PopupWindow popupWindow;

    /**
     * Built with the no-argument Handler constructor in onBeforeInit, so it runs loadView on the
     * looper of that thread. This lets the background cloud check in initCloudView hand its result
     * back to the UI without touching views itself.
     */
    private class HandlerCloudVideo extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD_CLOUD_VIEW) {
                loadView();
            }
        }
    }

    /**
     * Rebuilds the page for a newly selected device; the same id returns at once, so repeated
     * notifications are harmless. mDeviceId is updated before initData, and when initData reports
     * failure the activity is finished instead of rendering a half-built page.
     */
    private void changeSelectedDevice(int deviceId, boolean isSplit) {
        if (deviceId == mDeviceId) {
            return;
        }
        mDeviceId = deviceId;
        if (!mActivityVm.initData(deviceId, isSplit)) {
            mFragmentActivity.finish();
            return;
        }

        // Resetting to false before the async check means the loadView triggered by
        // setDevicePageUi shows a not-activated state rather than the network-error state, until
        // initCloudView stores a real answer.
        mCloudAvailable = false;
        isDark = mActivityVm.isDark(mActivityVm.getDevice());
        // A shared device without cloud-play permission loses the share button, expiry row and
        // battery views. Otherwise the cloud strip is prepared, unless the device is a 4G model
        // without option 22 or three-screen mode is on.
        if (mActivityVm.getDevice().isShared() && !isShareCloudPlay) {
            vh.vShare.setVisibility(View.INVISIBLE);
            vh.llExpire.setVisibility(View.GONE);
            vh.vBatteryBar.setVisibility(View.GONE);
            vh.vBatteryPercent.setVisibility(View.GONE);
        } else {
            if ((mActivityVm.getDevice().isSupport4g() && !mActivityVm.getDevice().isOption22()) || threeScreenMode) {
                vh.llExpire.setVisibility(View.GONE);
            } else {
                initCloudView();
                refreshCloudAdapterData();
            }
            vh.vShare.setVisibility(View.VISIBLE);
            vh.vBatteryBar.setVisibility(View.VISIBLE);
            vh.vBatteryPercent.setVisibility(View.VISIBLE);
        }
        // Cleared before update4gCardSubscribeView runs, so the 4G alert may appear once for this
        // device even if it was already shown for the previous one.
        isHas4gUnusableDialogTip = false;
        update4gCardSubscribeView();
        setCloudVideoLayoutVisibility();
        // The order matters: setDevicePageUi rebuilds the grid and cloud area, and
        // setSplitSwitchState finishes by resetting the drag position, which depends on the final
        // layout.
        setPageTheme(isDark && !mSplitMode);
        setDevicePageUi(mActivityVm.getDevice());
        setSplitSwitchState(isSplit, vh.vCtrlGroup);
    }

    /**
     * One-time guide for unit-gun devices, remembered per device id in PwMkvUtil storage. If it
     * was shown before, the method moves straight on to the full-screen guide, so the two guides
     * appear in sequence across visits.
     */
    @SuppressLint("MissingInflatedId")
    private void checkUnitGunFrameSwitchGuide(final PwDevice device) {
        TraceLog.write("PresenterRealPlayVer checkUnitGunFrameSwitchGuide isUnitGun: " + device.isUnitGun());
        if (!device.isUnitGun()) {
            return;
        }
        String key = "key_unitGunFrameSwitchGuide_" + device.getDeviceId();
        boolean isBeenShow = PwMkvUtil.getBool(key, false);
        TraceLog.write("PresenterRealPlayVer checkUnitGunFrameSwitchGuide isBeenShow: " + isBeenShow);
        if (isBeenShow) {
            checkUnitGunFullScreenGuide(device);
            return;
        }
        // The flag is stored before the popup is shown, so the guide will not appear again even if
        // the popup never gets displayed.
        PwMkvUtil.setBool(key, true);
        popupWindow = new PopupWindow(mFragmentActivity);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        final View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.k7, null);
        // 设置PopupWindow的内容视图
        popupWindow.setContentView(view);
        // 获取设备的屏幕宽度和高度
        int width1 = DisplayUtil.getScreenWidth(mFragmentActivity);
        int height1 = DisplayUtil.getScreenHeight(mFragmentActivity);
        // Measures the content with AT_MOST screen bounds so that getMeasuredWidth is known before
        // showing. The popup is placed to the left of the anchor by subtracting that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(width1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height1, View.MeasureSpec.AT_MOST));
        // Reads the anchor's on-screen rectangle 100 ms later rather than immediately, and shows
        // the popup from that moment.
        vh.vCtrlUnit.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示在 vCtrlUnit 的左侧
                Rect rect = new Rect();
                vh.vCtrlUnit.getGlobalVisibleRect(rect);

                // Example: anchor left 900 px and content width 400 px give x = 500, so the popup
                // ends where the button starts. Top 300 and height 80 give y = 260, half a button
                // height above the anchor.
                int x = rect.left - view.getMeasuredWidth();
                int y = rect.top - rect.height() / 2;

                popupWindow.showAtLocation(vh.vCtrlUnit, Gravity.START | Gravity.TOP, x, y);
            }
        }, 100);
        // The confirm button dismisses and then chains to the full-screen guide. The detach
        // listener below also chains, so closing by an outside touch reaches the second guide as
        // well.
        view.findViewById(R.id.viewId2131363284).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                checkUnitGunFullScreenGuide(device);
            }
        });
        // Closing by either path detaches the view and calls checkUnitGunFullScreenGuide a second
        // time. That call returns early because the full-screen flag is already stored by then.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                checkUnitGunFullScreenGuide(device);
            }
        });
    }

    /**
     * One-time full-screen guide per device, placed to the left of vCtrlFullScreen with the same
     * measure-and-offset method as the frame-switch guide. The delayed runnable is posted through
     * vCtrlUnit but reads the rectangle of vCtrlFullScreen.
     */
    @SuppressLint("MissingInflatedId")
    private void checkUnitGunFullScreenGuide(final PwDevice device) {
        String key = "key_unitGunFullScreenGuide_" + device.getDeviceId();
        boolean isBeenShow = PwMkvUtil.getBool(key, false);
        TraceLog.write("PresenterRealPlayVer checkUnitGunFullScreenGuide isBeenShow: " + isBeenShow);
        if (isBeenShow) {
            return;
        }
        // Storing the flag before dismissing the previous popup matters: that dismiss detaches the
        // frame-switch guide, whose listener calls back into this method, and the stored flag
        // makes that nested call return at once.
        PwMkvUtil.setBool(key, true);
        if (popupWindow != null) {
            // Any earlier guide popup is closed and released before a new PopupWindow replaces the
            // shared field.
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(mFragmentActivity);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        final View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.l7, null);
        // 设置PopupWindow的内容视图
        popupWindow.setContentView(view);
        // 获取设备的屏幕宽度和高度
        int width1 = DisplayUtil.getScreenWidth(mFragmentActivity);
        int height1 = DisplayUtil.getScreenHeight(mFragmentActivity);
        view.measure(View.MeasureSpec.makeMeasureSpec(width1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height1, View.MeasureSpec.AT_MOST));
        vh.vCtrlUnit.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示在 vCtrlFullScreen 的左侧
                Rect rect = new Rect();
                vh.vCtrlFullScreen.getGlobalVisibleRect(rect);

                int x = rect.left - view.getMeasuredWidth();
                int y = rect.top - rect.height() / 2;

                popupWindow.showAtLocation(vh.vCtrlFullScreen, Gravity.START | Gravity.TOP, x, y);
            }
        }, 100);
        view.findViewById(R.id.viewId2131363293).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Calling the method again only dismisses here, because its flag was stored before
                // this popup was shown and the repeated call returns at the check.
                checkUnitGunFullScreenGuide(device);
            }
        });
    }

    /**
     * Built lazily by setupPlayArea the first time split mode is entered, then reused. Event 24
     * carries a PwDeviceGroup, and its device ids become the play list in the view model; other
     * payload types are ignored.
     */
    private RealPlayGroupView createViewGroupPager() {
        RealPlayGroupView v = new RealPlayGroupView(mFragmentActivity, mFragment);
        // 群组切换事件
        v.addViewListener(24, new ViewCallback() {
            @Override
            public void onCallback(View v, int event, Object msg) {
                Logger.info("[PresenterRealPlayVer]onCallback() EVENT_GROUP_CHANGED msg = [" + msg + "]");
                if (msg instanceof PwDeviceGroup) {
                    mActivityVm.changePlayDevices(((PwDeviceGroup) msg).getDeviceIds());
                }
            }
        });
        return v;
    }

    /**
     * 提升布局到顶端
     */
    private void dragLocationToTop() {
        // The guards cover the time before the first global layout, when no callback exists yet,
        // as well as layouts where dragging is turned off; in both cases nothing moves.
        if (mDragCallback == null) {
            Logger.info("[PresenterRealPlayVer]dragLocationToTop() mDragCallback == null.");
        } else if (!mDragCallback.isDragEnabled()) {
            Logger.info("[PresenterRealPlayVer]dragLocationToTop() drag disabled.");
        } else {
            // Needs a positive range with max above min. Example: min 600 and max 1400 move the
            // panel top to 600 and slide the play area up by surfaceDeltaY; min 0 and max 0 only
            // log.
            int max = mDragCallback.getMaxHeight();
            int min = mDragCallback.getMinHeight();
            if (max > min && max > 0) {
                // Must precede the moves below, because restoreInitialPositions later puts back
                // exactly these values.
                saveInitialPositions();
                vh.vExtraLayoutContent.setTop(min);
                vh.vTitleBar.setBackgroundResource(R.drawable.Y0);
                vh.vStateContainer.setBackgroundColor(Color.TRANSPARENT);
                vh.vPlayArea.setTranslationY(-surfaceDeltaY);
                Logger.debug("[PresenterRealPlayVer]dragLocationToTop: top=" + min);
            } else {
                Logger.info("[PresenterRealPlayVer]dragLocationToTop() min=(" + min + "),max=(" + max + ") value invalid.");
            }
        }
    }


    private void function4GMall() {
        ActivityAppTrafficMall.start(mFragmentActivity, mDeviceId);
    }

    private void functionLight() {
    }

    /**
     * Devices that support ElroTro open lens matching directly. Others open two-lens matching for
     * a result, and on return the view model is asked for the linkage state or the trace state,
     * depending on what the device reports at that time.
     */
    private void functionLinkageCorrect() {
        Logger.info("[PresenterRealPlayVer]functionLinkageCorrect() called");
        int deviceId = mActivityVm.getDeviceId();
        PwDevice dev = mActivityVm.getDevice();
        if (dev == null) {
            Logger.info("[PresenterRealPlayVer]functionLinkageCorrect() dev=[" + deviceId + "] info is null.");
        } else if (dev.isSupportElroTro()) {
            Intent intent = ActivityLensMatching.newIntent(mFragmentActivity, dev.getDeviceId(), false);
            mFragmentActivity.startActivity(intent);
        } else {
            ActivityResultListener l = new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (dev.isSupportElroTro() && !dev.isSupportMonoElroTro()) {
                        mActivityVm.requestLinkageState(deviceId);
                    } else {
                        mActivityVm.requestTrace(deviceId);
                    }
                }
            };
            Intent intent = ActivityMatchTwoLens.newIntent(mFragmentActivity, deviceId);
            ActivityNavigator.startActivityForResult((ActivityResultHost) mFragmentActivity, intent, l);
        }
    }

    /**
     * Dialog height is the panel's visible height, but at least 471 dp. Example: with 1200 px
     * visible and 471 dp equal to 1413 px at density 3, the dialog gets 1413 px.
     */
    private void functionNightVision() {
        Rect r = new Rect();
        vh.vExtraLayoutContent.getLocalVisibleRect(r);
        int height1 = r.height();
        int desiredHeight = DensityUtil.dipToPx(mFragmentActivity, 471);
        if (desiredHeight > height1) {
            height1 = desiredHeight;
        }
        mDialogNight = NightVisionDialog.create(mFragmentActivity, mActivityVm.getDevice());
        mDialogNight.setHeight(height1);
        mDialogNight.showDialog();
    }

    /**
     * Runs on a global worker. It calls ptzReset at most twice, stops at the first success, and
     * shows a success toast or, after two failures, a failure toast.
     */
    private void functionPositReset() {
        Logger.info("[PresenterRealPlayVer]functionPositReset() called");
        ThreadExeUtil.execGlobal("Reset", new Runnable() {
            @Override
            public void run() {
                boolean isSucc = false;
                for (int i = 0; i < 2; i++) {
                    isSucc = PwSdk.PwModuleDevice.ptzReset(mActivityVm.getDeviceId());
                    Logger.info("[PresenterRealPlayVerfunctionPositReset: reset ret=" + isSucc);
                    if (isSucc) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallAc);
                        break;
                    }
                }
                if (!isSucc) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdUb);
                }
            }
        });
    }

    /**
     * The two multi-lens view classes get a choice list whose item index equals the mode number; a
     * fourth entry is added only for wide-angle devices, and picking the current mode changes
     * nothing. Every other view just toggles: mode 1 becomes 0, and any other mode (0, 2, …)
     * becomes 1.
     */
    private void functionPreviewMode(final int previewMode) {
        Logger.info("[PresenterRealPlayVer]functionPreviewMode() status = [" + previewMode + "]");
        if (mViewPlay == null) {
            return;
        }
        if (mViewPlay instanceof RealPlayElroTroView2 || mViewPlay instanceof RealPlayUnitGunView) {
            List<String> data = new ArrayList();
            data.add(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdI9));
            data.add(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdK9));
            data.add(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallZ7));
            PwDevice dev = mActivityVm.getDevice();
            if (dev != null && dev.isWideAngle()) {
                data.add(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdOf));
            }
            MultiItemDialog.newInstance().setSidePaddingDp(10).setBottomPaddingDp(16)
                    .setItems(data).setSelectedIndex(previewMode).setResultListener(new IntResultListener() {
                        @Override
                        public void onResult(int selectedItem) {
                            if (selectedItem == previewMode) {
                                Logger.info("[PresenterRealPlayVer]functionPreviewMode result DialogMultiItem, PreviewMode=[" + selectedItem + "] not changed.");
                            } else {
                                onSwitchPreviewMode(selectedItem);
                            }
                        }
                    }).postShow(mFragmentActivity);
        } else {
            int mode;
            if (previewMode == 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            updateFuncPreviewMode(mode);
        }
    }

    private void functionPtz() {
        showUnitPtzDialog();
    }

    /**
     * A new TalkHandler is created for each dialog and released by the delete button. Dialog
     * height is at least 344 dp, or the distance from the control bar bottom to the panel bottom
     * if that is larger. Example: panel bottom 2200 and controls bottom 1000 give 1200 px, more
     * than 344 dp (about 1032 px at density 3).
     */
    private void functionTalk() {
        final TalkHandler handler = new TalkHandler(mActivityVm, mDeviceId);
        int height = DensityUtil.dipToPxCompact(mFragmentActivity, 344);
        PwDevice dev = mActivityVm.getDevice();
        int deviceId = mActivityVm.getDeviceId();

        if (dev == null) {
            Logger.info("[PresenterRealPlayVer]functionTalk() dev=[" + deviceId + "] info is null.");
            return;
        }
        // In non-split ElroTro layouts the panel is lifted first, so the rectangles measured next
        // describe the lifted layout.
        if (!mActivityVm.isSplitMode() && dev.isSupportElroTro()) {
            dragLocationToTop();
        }
        Rect vExtraRect = new Rect();
        vh.vExtraLayoutContent.getGlobalVisibleRect(vExtraRect);
        Rect vCtrlRect = new Rect();
        vh.vCtrlLayout.getGlobalVisibleRect(vCtrlRect);
        int extraHeight = vExtraRect.bottom - vCtrlRect.bottom;
        Logger.info("[PresenterRealPlayVer]functionTalk() extraHeight=" + extraHeight);
        if (extraHeight > height) {
            height = extraHeight;
        }

        // In the dark theme the panel is hidden while the dialog covers it; the delete handler
        // shows it again, and only when the dark theme was in effect at open time.
        if (isDark && !mActivityVm.isSplitMode()) {
            vh.vExtraLayoutContent.setVisibility(View.INVISIBLE);
        }
        boolean inDarkTheme = isDark && !mSplitMode;
        if (inDarkTheme) {
            vh.vExtraLayoutContent.setVisibility(View.INVISIBLE);
        }
        mDialogTalk = TalkDialog.create().setDialogHeight(height).setDarkTheme(inDarkTheme);
        // Not cancelable, so the delete button is the one close path, and it is the one that
        // releases the handler and restores the layout.
        mDialogTalk.setCancelable(false);
        mDialogTalk.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.release();
                mDialogTalk.dismiss();
                if (inDarkTheme) {
                    vh.vExtraLayoutContent.setVisibility(View.VISIBLE);
                }
                if (!mActivityVm.isSplitMode() && dev.isSupportElroTro()) {
                    restoreInitialPositions();
                }
            }
        });
        mDialogTalk.setMicrophoneTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking with 0xFF strips the pointer-index bits, leaving the plain action code,
                // as getActionMasked does.
                switch (event.getAction() & 0xFF) {
                    case MotionEvent.ACTION_DOWN:
                        mDialogTalk.setVoiceBackground(R.drawable.b1);
                        // With microphone permission, a press mutes playback audio, calls
                        // start(0), then calls start(1) 300 ms later from a Timer thread.
                        // Releasing or cancelling the touch calls start(2).
                        if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                            mActivityVm.setAudioEnabled(false);
                            handler.start(0);
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.start(1);
                                }
                            }, 300);
                        } else {
                            // Without permission, a popup requests it. onGranted does nothing, so
                            // the user has to press again; a denial offers a dialog that opens
                            // this app's system details settings.
                            PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    String des = mFragmentActivity.getString(R.string.stringIdSmallO8);
                                    ConfirmCancelDialog.getInstance().setContentText(des).isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Logger.info("[PresenterRealPlayVer]checkPermissionIdle() onDenied=>Dialog confirm.");
                                            Intent intent = new Intent();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                            intent.setData(uri);
                                            mFragmentActivity.startActivity(intent);
                                        }
                                    }).setOnCancelEvent(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Logger.info("[PresenterRealPlayVer]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                        }
                                    }).postShow(mFragmentActivity);
                                }
                            }, "MICROPHONE");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Re-applies whatever audio flag the view model now reports, undoing the
                        // forced mute from the press.
                        mActivityVm.setAudioEnabled(mActivityVm.isAudioEnabled());
                        mDialogTalk.setVoiceBackground(0);
                        // -1 goes through liveDataTalkData to the observer that calls setVolume on
                        // this dialog.
                        mActivityVm.liveDataTalkData.setValue(-1);
                        handler.start(2);
                        break;
                }
                return true;
            }
        });
        final FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Marks the dialog showing before show(), so that functionCloseDialog's isShowing check
        // finds it and can dismiss it.
        mDialogTalk.setShowing(true);
        mDialogTalk.show(transaction, "dialogTalk");
    }

    /**
     * Dual-lens ElroTro devices that are not mono get the linkage dialog, seeded with the current
     * linkage value (null counts as 0), the ability-3 flag and whether a valid order exists. Its
     * listener writes back into the shared linkage LiveData, which refreshes the tracking item.
     * Ver or move-track devices get the trace toggle dialog instead, and other devices get
     * nothing.
     */
    private void functionTrace(PwDevice dev) {
        if (dev == null) {
            Logger.info("[PresenterRealPlayVer]functionTrace() dev is null.");
            return;
        }
        if (dev.isSupportElroTro() && !dev.isSupportMonoElroTro()) {
            Integer state = DataRepoDevices.getInstance().liveDataLinkageState.getValue();
            int curValue = state == null ? 0 : state;
            boolean isDisableLinkage = mActivityVm.isSupportAbility(3);
            boolean isLinkaged = DeviceFuncHelper.hasValidOrder(dev);
            DialogElroTroTrace.newInstance().setDeviceId(dev.getDeviceId()).setDevice(mActivityVm.getDevice())
                    .setMonoPtzScreen(mActivityVm.getMonoPtzScreen())
                    .setSelectedOption(curValue).setUseApiV2(mActivityVm.isUseApiV2())
                    .setSupportAutoCalibrate(mActivityVm.getAutoCalibrate() != 0)
                    .setLinkageDisabled(isDisableLinkage)
                    .setPurchaseLinkage(isLinkaged)
                    .setOnLinkageChangedListener(state1 -> DataRepoDevices.getInstance().liveDataLinkageState.setValue(state1))
                    .postShow(mFragmentActivity);
        } else if (dev.isVer() || dev.isSupportMoveTrack()) {
            Logger.info("PresenterRealPlayVer isVer || isSupportMoveTrack");
            Boolean curValue = mActivityVm.isMoveTraceEnable.getValue();
            DialogVerTrace.newInstance().setDeviceId(mActivityVm.getDeviceId())
                    .setTraceEnable(BooleanUtil.toBoolean(curValue))
                    .setOnTraceChangedListener(enable -> mActivityVm.isMoveTraceEnable.setValue(enable))
                    .postShow(mFragmentActivity);
        }
    }

    /**
     * Both branches forward the same device to functionTrace. A device that matches neither test
     * does nothing, and a null device is only logged.
     */
    private void functionTracking() {
        Logger.info("[PresenterRealPlayVer]functionTracking() called");
        int deviceId = mActivityVm.getDeviceId();
        PwDevice dev = mActivityVm.getDevice();

        if (dev == null) {
            Logger.info("[PresenterRealPlayVer]functionTracking() dev=[" + deviceId + "] info is null.");
        } else if (dev.isSupportElroTro() && !dev.isSupportMonoElroTro()) {
            functionTrace(dev);
        } else if (dev.isVer() || dev.isSupportMoveTrack()) {
            functionTrace(dev);
        }
    }

    private void hideCloudVideoComponents() {
        Logger.info("PresenterRealPlayVer hideCloudVideoComponents()");
        vh.llCloudShareNotActivate.setVisibility(View.GONE);
        vh.vCloudVideoList.setVisibility(View.GONE);
        vh.vCloudVideoLayout.setVisibility(View.GONE);
    }

    /**
     * Three-column grid: view type 0 items and the empty view (data size 0) span all 3 columns,
     * while every other item takes one cell, so video items sit three to a row. Tapping an alarm
     * item opens the cloud list focused on it and closes this screen.
     */
    private void initCloudAdapterView() {
        String userName = AppClient.getInstance().getUserName();
        // 初始化Adapter
        mCloudVideoAdapter = new AdapterCloudVideoList(new ArrayList<>(), false, userName, mDeviceId);
        // 初始化RecycleView
        mCloudVideoAdapter.bindToRecyclerView(vh.vCloudVideoList);
        // 初始化GridLayout
        GridLayoutManager layoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mCloudVideoAdapter.getItemViewType(position);
                if (viewType == 0 || mCloudVideoAdapter.getData().size() == 0) {
                    // 占满整行
                    return 3;
                }
                return 1;
            }
        });
        vh.vCloudVideoList.addItemDecoration(new SectionItemDecoration(0, 4f, 4f, 0f, 0f));
        vh.vCloudVideoList.setLayoutManager(layoutManager);

        mCloudVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.info("[PresenterRealPlayVer]onItemClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                int deviceId = mActivityVm.getDeviceId();
                Object item = adapter.getItem(position);
                if (item instanceof ItemSelectedAlarmContent) {
                    // 跳转云视频界面
                    ActivityCloudVideoList.start(mFragmentActivity, deviceId, (ItemSelectedAlarmContent) item, true);
                    mFragmentActivity.finish();
                }
            }
        });
    }

    /**
     * The blocking cloud lookup runs on a global worker. The device id is captured before the
     * call; if the selection changed meanwhile, the load message is skipped. The message is posted
     * to handlerCloudVideo so loadView runs on its looper, and only for non-4G (or option 22)
     * devices outside three-screen mode.
     */
    private void initCloudView() {
        ThreadExeUtil.execGlobal("getCloudOrderInfoASync", new Runnable() {
            @Override
            public void run() {
                int deviceId = mDeviceId;
                mCloudAvailable = PwSdkManager.getInstance().isHasCloudWitchCache(mDeviceId);
                //如果上述获取后  设备才发生变化  直接返回
                if (deviceId != mDeviceId) {
                    return;
                }
                // 如果不是4g卡，启动请求云视频列表的消息
                if (!threeScreenMode && (!mActivityVm.getDevice().isSupport4g() || mActivityVm.getDevice().isOption22())) {
                    handlerCloudVideo.sendEmptyMessage(LOAD_CLOUD_VIEW);
                }
            }
        });
    }

    /**
     * Every control uses ThrottleClickListener, so rapid repeated taps collapse into one action.
     * The mute toggle ignores taps while the view model's audio state is still null.
     */
    private void initCtrlView() {
        vh.vCtrlGroup.setOnClickListener(new ThrottleClickListener() {
                                             @Override
                                             public void onThrottleClick(View v) {
                                                 onSplitClick();
                                             }
                                         }
        );
        vh.vCtrlMute.setOnClickListener(new ThrottleClickListener() {
                                            @Override
                                            public void onThrottleClick(View v) {
                                                Boolean temp = mActivityVm.isAudioEnabled();
                                                // 判空
                                                if (temp == null) {
                                                    return;
                                                }
                                                mActivityVm.setVoiceEnabled(!temp);
                                            }
                                        }
        );
        vh.vCtrlUnit.setOnClickListener(new ThrottleClickListener() {
                                            @Override
                                            public void onThrottleClick(View v) {
                                                // Passes the current mode so functionPreviewMode can
                                                // mark it selected in the list or decide which mode
                                                // to toggle to.
                                                functionPreviewMode(mActivityVm.getPreviewMode());
                                            }
                                        }
        );
        vh.vCtrlFullScreen.setOnClickListener(new ThrottleClickListener() {
                                                  @Override
                                                  public void onThrottleClick(View v) {
                                                      ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, true);
                                                  }
                                              }
        );
    }

    /**
     * The adapter starts empty and is filled by setFunctionUi. The indicator listens to the
     * adapter's data. A page change must re-run setFunctionUi, because in expanded mode the
     * adapter holds only the current page's slice.
     */
    private void initFunctionView() {
        List<ModelPlayFunc> functions = new ArrayList<>();
        mAdapterPlayFuncPager = new AdapterPlayFuncPager(functions);
        vh.vDevFuncViewPager.setAdapter(mAdapterPlayFuncPager);
        vh.vDevFuncViewPagerIndicator.setViewPager(vh.vDevFuncViewPager);
        mAdapterPlayFuncPager.registerAdapterDataObserver(vh.vDevFuncViewPagerIndicator.getAdapterDataObserver());
        vh.vDevFuncViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //viewpager切换时 刷新判断是否需要显示翻页指示器
                setFunctionUi(mActivityVm.getDevice(), mFuncShowAll);
            }
        });
        mAdapterPlayFuncPager.setPrivacyMaskEnable(mActivityVm.isPrivacyMaskEnable());
    }

    /**
     * Renders the cloud area from mCloudAvailable and the cached cloud state. True shows expiry or
     * free activation; false splits into a shared-permission case and an own-device purchase
     * prompt; null shows a network error with retry. Listeners are re-attached on each run, and
     * setFunctionUi runs it too.
     */
    private void loadView() {
        if (mCloudAvailable != null) {
            int orderState = PwSdkManager.getInstance().getCloudStateFromCache(mDeviceId);
            vh.flInvalidNetwork.setVisibility(View.GONE);
            mCloudVideoAdapter.setEmptyView(R.layout.f7);
            if (mCloudAvailable) { // 是否开通云存储
                vh.flCloudNotActivate.setVisibility(View.GONE);
                // A cached state of 2 shows the free-activation entry instead of the expiry row.
                if (orderState == 2) {
                    vh.vFlFreeCloudActivate.setVisibility(View.VISIBLE);
                    vh.llExpire.setVisibility(View.GONE);
                } else {
                    vh.llExpire.setVisibility(View.VISIBLE);
                    // Shared devices with cloud permission keep the expiry row but lose its arrow,
                    // and the llExpire click handler only logs for them.
                    if (mActivityVm.getDevice().isShared() && isShareCloudPlay) {
                        vh.vExpireTimeArrow.setVisibility(View.GONE);
                    }
                }
                Log.i(TAG, "loadView: vh.vCloudVideoList.setVisibility(View.VISIBLE), mCloudAvailable: " + mCloudAvailable);
                setCloudVideoLayoutVisibility();
                // Opening the full cloud list also finishes this screen, so playback stops with
                // it.
                vh.vCloudVideoLayout.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        int deviceId = mActivityVm.getDeviceId();
                        ActivityCloudVideoList.start(mFragmentActivity, deviceId, null, false);
                        mFragmentActivity.finish();
                    }
                });

                if (mActivityVm.getDevice().isShared() && isShareCloudPlay) {
                    vh.vFlFreeCloudActivate.setVisibility(View.GONE);
                } else {
                    vh.vFlFreeCloudActivate.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                            // The same pageSign 0 and md_index 2 extras are sent by the
                            // not-activated banner click in initViewEvent. The stored
                            // subscribe-request-again flag for this user is then cleared.
                            intent.putExtra("pageSign", 0);
                            intent.putExtra("md_index", 2);
                            mFragmentActivity.startActivity(intent);
                            int userId = AppClient.getInstance().getUserId();
                            BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
                        }
                    });
                }
                setExpireData();
            } else if (mActivityVm.getDevice().isShared() && isShareCloudPlay) {
                vh.flCloudNotActivate.setVisibility(View.GONE);
                vh.vCloudVideoList.setVisibility(View.GONE);
                vh.vFlFreeCloudActivate.setVisibility(View.GONE);
                vh.llExpire.setVisibility(View.GONE);
                vh.llCloudShareNotActivate.setVisibility(View.VISIBLE);
                vh.vArrowCloudVideo.setVisibility(View.GONE);
            } else if (!mActivityVm.getDevice().isShared() && (!mActivityVm.getDevice().isSupport4g() || mActivityVm.getDevice().isOption22()) && !threeScreenMode) {
                vh.flCloudNotActivate.setVisibility(View.VISIBLE);
                vh.vCloudVideoList.setVisibility(View.GONE);
                vh.vFlFreeCloudActivate.setVisibility(View.GONE);
                vh.llExpire.setVisibility(View.GONE);
                // 点击按钮后跳转到购买云服务的页面
                vh.vCloudVideoLayout.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        BizCloudOrder.toBuyCloud(mFragmentActivity, 1, mActivityVm.getDeviceId());
                    }
                });

                // Banner style is chosen first by whether a forever-free cloud device exists (and
                // then only when the cached state is not 2), otherwise by the stored subscription
                // dialog state: 0, 1 or 2, 3, or any other value.
                int userId = AppClient.getInstance().getUserId();
                String code = AppClient.getInstance().getSdkConnectedServerCode();
                boolean hasForeverFreeCloud = BizCloudOrder.hasForeverFreeCloudDevice();
                int subsDialogShowState = BizSpConfig.getSubsDialogSubsHas(mFragmentActivity, userId, code);
                if (hasForeverFreeCloud) {
                    if (orderState != 2) {
                        vh.flCloudNotActivate.setBackgroundResource(R.drawable.J1);
                        vh.ivCloudNotActivate.setImageResource(R.drawable.P2);
                        vh.vCloudActivateHint.setText("不怕丢失不怕损坏，立即订阅云服务");
                    }
                } else if (subsDialogShowState == 0) {
                    vh.flCloudNotActivate.setBackgroundResource(R.drawable.J1);
                    vh.ivCloudNotActivate.setImageResource(R.drawable.e0);
                    vh.vCloudActivateHint.setText(R.string.stringIdSmallL2);
                } else if (subsDialogShowState == 1 || subsDialogShowState == 2) {
                    vh.flCloudNotActivate.setBackgroundResource(R.drawable.J1);
                    vh.ivCloudNotActivate.setImageResource(R.drawable.P2);
                    vh.vCloudActivateHint.setText(R.string.stringIdA6);
                } else if (subsDialogShowState == 3) {
                    vh.flCloudNotActivate.setBackgroundResource(R.drawable.K1);
                    vh.ivCloudNotActivate.setImageResource(R.drawable.O2);
                    vh.vCloudActivateHint.setText(R.string.stringIdSmallQ2);
                } else {
                    vh.flCloudNotActivate.setBackgroundResource(R.drawable.O1);
                    vh.ivCloudNotActivate.setImageDrawable(null);
                    vh.vCloudActivateHint.setText(R.string.stringIdDe);
                }
            }
        } else {
            Logger.infoFormat("[%s]cloudAvailable is null",
                    PresenterRealPlayVer.TAG);
            vh.flCloudNotActivate.setVisibility(View.GONE);
            vh.vCloudVideoList.setVisibility(View.GONE);
            vh.vFlFreeCloudActivate.setVisibility(View.GONE);
            vh.llExpire.setVisibility(View.GONE);
            vh.flInvalidNetwork.setVisibility(View.VISIBLE);
            // Retry resets the drag position, shows the loading view and restarts both async jobs;
            // loading is hidden again in onListDataLoaded.
            vh.vRetry.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    resetDraggableLocation();
                    vh.llLoading.setVisibility(View.VISIBLE);
                    initCloudView();
                    refreshCloudAdapterData();
                }
            });
            // Builds "Z6,H2" from the two strings and colors only the H2 part, from its first
            // occurrence to the end. Example: strings "AB" and "CD" give "AB,CD" with the span
            // covering indexes 3 to 5.
            String string2 = ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallH2);
            String desString = ResourceHelper.getString2(mFragmentActivity, R.string.stringIdZ6) + "," + string2;
            int length = desString.length();
            SpannableString spannableString = new SpannableString(desString);
            ForegroundColorSpan span = new ForegroundColorSpan(ResourceHelper.getColor2(mFragmentActivity, R.color.s));
            spannableString.setSpan(span, desString.indexOf(string2), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.vRetry.setText(spannableString);
        }
    }

    /**
     * A null index replaces the adapter data with an empty list, so the empty view shows.
     * Otherwise the full transformed list is stored in DataRepoCloudVideo before filtering,
     * continuous videos are filtered out, the last entry is dropped and the result is capped at 6.
     * Example: 9 filtered items become 8, then 6. Alarm items get their time from mTime plus the
     * item index.
     */
    private void onListDataLoaded(PwModAlarmIndex alarmSingle) {
        mCloudVideoAdapter.setDateTime(mTime);
        List<MultiItemEntity> list = new ArrayList<>();
        boolean alarmSingleNull = alarmSingle == null;
        if (alarmSingleNull) {
            Logger.withTag(TAG, "initCloudAdapterView: alarmSingleNull " + alarmSingleNull);
        } else {
            List modDatesOnCloud = AlarmIndexUtil.transformAlarmIndexOnCloud(alarmSingle);
            Logger.withTag(TAG, "initCloudAdapterView: count " + modDatesOnCloud.size());
            PwDevice dev = mActivityVm.getDevice();
            list = DataAdapterAlarmIndex.transformex(modDatesOnCloud, 24,
                    false, true, true, dev != null ? dev.isLowPower() : false);
            DataRepoCloudVideo.getInstance().setTotalVideoData(list, true);
            list = DataAdapterAlarmIndex.filterContinuousVideo(list);
            if (list.size() > 0) {
                list.remove(list.size() - 1);
            }
            if (list.size() > 6) {
                list = list.subList(0, 6);
            }
            for (MultiItemEntity item : list) {
                // 报警视频项
                if (item.getItemType() == 1) {
                    ItemSelectedAlarmContent content = (ItemSelectedAlarmContent) item;
                    int index = content.getData().getIndex();
                    content.setAlarmTime(DataAdapterAlarmIndex.formatIndexToStTime(mTime, index));
                }
            }
        }
        // Loading is hidden on both the null path and the data path.
        mCloudVideoAdapter.replaceData(list);
        vh.llLoading.setVisibility(View.GONE);
    }

    /**
     * The list shown is the same merge setFunctionUi uses. A non-null close result is stored as
     * JSON under this device id and the grid is then expanded at once; a null result leaves the
     * stored order as it was. setShowing(true) lets functionCloseDialog find and dismiss the
     * dialog.
     */
    private void onPlayFuncSort(PwDevice dev) {
        dialog.setCancelable(false);
        List<ModelPlayFunc> list = DeviceFuncHelper.mergePlayFuncList(mFragmentActivity, dev);
        dialog.setData(dev, list);
        dialog.setCloseResult((Object result) -> {
            if (result != null) {
                List<ModelPlayFunc> list1 = (List<ModelPlayFunc>) result;
                int deviceId = dev.getDeviceId();
                String json = GsonUtils.toJson(list1.toArray());
                BizSpConfig.setDeviceFuncList(mFragmentActivity, deviceId, json);
                mFuncShowAll = true;
                //展开操作立即执行
                setFunctionUi(dev, true);
            }
        });
        final FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.setShowing(true);
        dialog.show(transaction, "DialogFuncSort");
    }

    /**
     * threeScreenMode is set before the margin is computed, because PlayUiHelper receives it and
     * dragLocationToTop checks it. The zero margin for three-screen mode is only the fallback:
     * with a device present, PlayUiHelper's result overrides both defaults. updateFuncPreviewMode
     * then stores the mode and rebuilds the grid.
     */
    private void onSwitchPreviewMode(int mode) {
        if (mViewPlay instanceof PreviewModeControl) {
            ((PreviewModeControl) mViewPlay).setPreviewMode(mode);
        }
        threeScreenMode = mode == 2;
        int defaultMarginTop = (int) DisplayUtil.dpToPxFloat(mFragmentActivity, 78);
        int playAreaMarginTop = defaultMarginTop;
        if (threeScreenMode) {
            playAreaMarginTop = 0;
        }
        PwDevice device = mActivityVm.getDevice();
        if (device != null) {
            playAreaMarginTop = PlayUiHelper.computePlayAreaMarginTop2(mFragmentActivity, device, false, threeScreenMode, defaultMarginTop);
        }
        Logger.info("PresenterRealPlayVer [playAreaMarginTop]onSwitchPreviewMode - top=[" + playAreaMarginTop + "]");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
        lp.setMargins(lp.leftMargin, playAreaMarginTop, lp.rightMargin, lp.bottomMargin);
        vh.vPlayArea.setLayoutParams(lp);
        if (threeScreenMode) {
            dragLocationToTop();
        }
        updateFuncPreviewMode(mode);
    }

    /**
     * On a worker, mTime is set to now and the cloud alarm index for that time is fetched (plus
     * the picture index when the build supports it). Nothing is posted once the activity is
     * destroyed; otherwise onListDataLoaded runs on the UI thread.
     */
    private void refreshCloudAdapterData() {
        ThreadExeUtil.execGlobal("RefreshPlayback", new Runnable() {
            @Override
            public void run() {
                mTime = System.currentTimeMillis();
                final PwModAlarmIndex alarmSingle = PwSdkManager.getInstance().getIpcCloudAlarmIndex(mDeviceId, mTime);
                if (GlobalBuildConfig.support_picture_alarm) {
                    DataRepoAlarmPicture.refreshAlarmPictureIndex(mDeviceId, mTime, true);
                }
                if (mFragmentActivity.isDestroyed()) {
                    return;
                }
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onListDataLoaded(alarmSingle);//根据拿到的数据在ui这里显示
                    }
                });
            }
        });
    }

    private void removeCloudVideoMsg() {
        handlerCloudVideo.removeMessages(LOAD_CLOUD_VIEW);
    }

    /**
     * Clears both translations and sets the panel top to its current window y. In three-screen
     * mode the panel is then lifted again, so that mode keeps the lifted layout after any reset.
     */
    private void resetDraggableLocation() {
        vh.vPlayArea.setTranslationY(0);
        vh.vExtraLayout.setTranslationY(0);
        int[] location = new int[2];
        vh.vExtraLayoutContent.getLocationInWindow(location);
        vh.vExtraLayoutContent.setTop(location[1]);
        Logger.debug("[PresenterRealPlayVer]resetDraggableLocation: top=" + location[1]);
        if (threeScreenMode) {
            dragLocationToTop();
        }
    }

    private void restoreInitialPositions() {
        vh.vExtraLayoutContent.setTop(initialTop);
        vh.vPlayArea.setTranslationY(initialTranslationY); // 恢复 surface
        Logger.debug("[PresenterRealPlayVer]restoreInitialPositions: top=" + initialTop);
    }

    private void saveInitialPositions() {
        initialTop = vh.vExtraLayoutContent.getTop();
        initialTranslationY = (int) vh.vPlayArea.getTranslationY();
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space, so toggling the controls does not shift
     * the play area.
     */
    private void setAllViewVisible(boolean isVisible) {
        if (isVisible) {
            vh.vTitleAndStateLayout.setVisibility(View.VISIBLE);
            vh.vExtraLayout.setVisibility(View.VISIBLE);
        } else {
            vh.vTitleAndStateLayout.setVisibility(View.INVISIBLE);
            vh.vExtraLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Repeats the gating used in changeSelectedDevice: shared without permission, or 4G without
     * option 22, or three-screen mode, hides the strip. Otherwise only the list and container are
     * shown; which inner parts appear is decided by loadView.
     */
    private void setCloudVideoLayoutVisibility() {
        if (mActivityVm.getDevice().isShared() && !isShareCloudPlay) {
            hideCloudVideoComponents();
            vh.flCloudNotActivate.setVisibility(View.GONE);
        } else if ((mActivityVm.getDevice().isSupport4g() && !mActivityVm.getDevice().isOption22()) || threeScreenMode) {
            hideCloudVideoComponents();
            vh.flCloudNotActivate.setVisibility(View.GONE);
        } else {
            vh.vCloudVideoList.setVisibility(View.VISIBLE);
            vh.vCloudVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null device finishes the activity. Otherwise the grid is collapsed and rebuilt, rotating
     * devices get 90 degrees in the dark theme and 0 otherwise, and battery views are shown only
     * for low-power devices.
     */
    private void setDevicePageUi(PwDevice dev) {
        if (dev == null) {
            Logger.error("[PresenterRealPlayVer]setDevicePageUi() dev is null.");
            mFragmentActivity.finish();
        } else {
            mFuncShowAll = false;
            setFunctionUi(dev, false);
            // 处理有旋转角度
            if (dev.isSupportRotate()) {
                PwSdk.PwModuleDevice.setLensRotation(mDeviceId, isDark ? 90 : 0);
            }
            if (!dev.isLowPower()) {
                vh.vBatteryBar.setVisibility(View.GONE);
                vh.vBatteryPercent.setVisibility(View.GONE);
            } else {
                vh.vBatteryBar.setVisibility(View.VISIBLE);
                vh.vBatteryPercent.setVisibility(View.VISIBLE);
            }
            setLiveSettingView(dev);
            setTitleText(dev.getDeviceName());
        }
    }

    /**
     * The order end time is in seconds: it is compared with currentTimeMillis()/1000 and
     * multiplied by 1000 for formatting. Example: 10.5 days left truncates to 10, giving the
     * countdown text; 13 or more days shows the end date. A past end gives a value of 0 or below,
     * which setExpireTime turns into the expired text.
     */
    @SuppressLint("SimpleDateFormat")
    private void setExpireData() {
        CloudOrderInfo cloudOrder = PwSdkManager.getInstance().getCloudOrderFromCache(mDeviceId);
        if (cloudOrder == null) {
            TraceLog.write("PresenterRealPlayVer: setExpireData() orderInfo is null.");
            return;
        }
        long orderEndTime = cloudOrder.getOrderEndTime();
        int orderEndDay = (int) ((orderEndTime - System.currentTimeMillis() / 1000) / ONE_DAY);
        if (orderEndDay <= 12) {
            SpannableString spannable = setExpireTime(orderEndDay);
            vh.vExpireTime.setText(spannable);
        } else {
            // 转换为 yyyy-MM-dd 格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // SimpleDateFormat uses the phone's default time zone here, so the shown date follows
            // the local zone.
            vh.vExpireTime.setText(sdf.format(orderEndTime * 1000L));
        }
    }

    /**
     * For a positive count, builds " N unit " with one unit string for exactly 1 and another for
     * other counts, puts it into the Ha template, and colors that substring with a fixed color.
     * Example: 3 gives " 3 <Ga> " inside the template. A count of 0 or less colors the whole Y4
     * text.
     */
    private SpannableString setExpireTime(int orderEndTime) {
        if (orderEndTime > 0) {
            String orderEndStr;
            if (orderEndTime == 1) {
                orderEndStr = " " + orderEndTime + " " + ResourceHelper.getString2(mFragmentActivity, R.string.stringIdFa) + " ";
            } else {
                orderEndStr = " " + orderEndTime + " " + ResourceHelper.getString2(mFragmentActivity, R.string.stringIdGa) + " ";
            }
            String str = String.format(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdHa), orderEndStr);
            SpannableString spannableString = new SpannableString(str);
            int startIndex = str.indexOf(orderEndStr);
            int endIndex = orderEndStr.length() + startIndex;
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFED4551")), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            String str = ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallY4);
            SpannableString spannableString = new SpannableString(str);
            int startIndex = 0;
            int endIndex = str.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFED4551")), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * Builds the grid content for the current state. It merges the device's functions, sets state
     * on the record, siren and tracking items, adds sort and expand/collapse items, slices out the
     * current page when expanded, then sizes and themes the pager. It ends by re-rendering the
     * cloud area.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setFunctionUi(PwDevice dev, boolean showAll) {
        int deviceId = dev.getDeviceId();
        Logger.info("[PresenterRealPlayVer]setFunctionUi() called with: dev id = [" + deviceId + "], showAll = [" + showAll + "]");
        List<ModelPlayFunc> func = DeviceFuncHelper.mergePlayFuncList(mFragmentActivity, dev);
        // Indexes items by function id, so the state changes below apply to the same objects that
        // are in func. If an id repeats, the array keeps the last item for that id.
        SparseArray<ModelPlayFunc> array = new SparseArray<>();
        for (ModelPlayFunc item : func) {
            array.put(item.getFuncId(), item);
        }
        // The record item gets state 2 while this device is recording, and 0 otherwise.
        boolean isRecording = RepoManager.getRecordRepo().isRecording(deviceId);
        // 录像
        ModelPlayFunc item = array.get(6);
        Logger.info("[PresenterRealPlayVer]setFunctionUi() dev = [" + deviceId + "], item=" + item + ",recording=" + isRecording);
        if (item != null) {
            item.setState(isRecording ? 2 : 0);
        }
        // The siren state mirrors the countdown in liveDataSirenLimit; with no value yet, the item
        // keeps its merged state.
        Integer number = mActivityVm.liveDataSirenLimit.getValue();
        // 警笛
        item = array.get(8);
        Logger.info("[PresenterRealPlayVer]setFunctionUi() dev = [" + deviceId + "], item=" + item + ",siren=" + number);
        if (item != null && number != null) {
            item.setState(number);
        }
        // 追踪
        item = array.get(11);
        if (item != null) {
            // Tracking state is -1 when the cached firmware does not support trace, 1 when the
            // linkage value is above 0, and 0 otherwise. The liveDataLinkageState observer applies
            // the same mapping.
            Integer linkageValue = DataRepoDevices.getInstance().liveDataLinkageState.getValue();
            int trackState = CollectUtil.getValue(linkageValue);
            boolean isSupportTrace = BizFirmwareAbility.isSupportTrace(PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));
            if (!isSupportTrace) {
                item.setState(-1);
            } else if (trackState > 0) {
                item.setState(1);
            } else {
                item.setState(0);
            }
            Logger.info("PresenterRealPlayVer [FUNC_TRACKING]setFunctionUi() - trackState: " + trackState
                    + " isSupportTrace: " + isSupportTrace
                    + " itemState: " + item.getState());
        }
        int funcSize = func.size();
        Logger.info("[PresenterRealPlayVer]setFunctionUi() dev = [" + deviceId + "], func.size=" + funcSize);
        // Items per page when expanded: 9 normally, 5 in three-screen mode.
        int maxSize = 9;

        if (threeScreenMode) {
            maxSize = 5;
        }
        int pagerSize = 1;
        // Example: 12 functions exceed 5, so the sort item makes 13. Expanded gives (13-1)/9+1 = 2
        // pages, and three-screen gives (13-1)/5+1 = 3 pages. Collapsed keeps items 0 to 3 plus
        // the expand item at slot 4. Five or fewer functions get neither extra item and a single
        // page.
        if (funcSize > PLAY_FUNC_SPAN_COUNT) {
            // 排序项
            func.add(new ModelPlayFunc(101));
            funcSize = func.size();
            if (showAll || threeScreenMode) {
                pagerSize = (funcSize - 1) / maxSize + 1;
            } else {
                // 展开项
                ModelPlayFunc f = new ModelPlayFunc();
                f.setFuncId(102);
                f.setState(0);
                func.set(PLAY_FUNC_SPAN_COUNT - 1, f);
                func = func.subList(0, PLAY_FUNC_SPAN_COUNT);
            }
        }
        int currentItem = vh.vDevFuncViewPager.getCurrentItem();
        // Clamps the page after the page count shrinks. Example: sitting on page 1 when only 1
        // page remains moves to page 0.
        currentItem = Math.min(currentItem, pagerSize - 1);
        // Expanded page slice: page 0 of 13 items takes 9 and, outside three-screen mode, inserts
        // the collapse item at slot 4, giving 10. A slice of 2 gets blank id-0 items at positions
        // 2 and 3 and then the collapse item, giving 5.
        if (funcSize > PLAY_FUNC_SPAN_COUNT && (showAll || threeScreenMode)) {
            int from = currentItem * maxSize;
            int to = Math.min(from + maxSize, func.size());
            List<ModelPlayFunc> playFuncs = new ArrayList<>(func.subList(from, to));
            if (!threeScreenMode) {
                int playFuncSize = playFuncs.size();
                if (playFuncSize >= PLAY_FUNC_SPAN_COUNT) {
                    // 收起项
                    ModelPlayFunc f3 = new ModelPlayFunc();
                    f3.setFuncId(102);
                    f3.setState(1);
                    playFuncs.add(PLAY_FUNC_SPAN_COUNT - 1, f3);
                } else {
                    // 空位补齐
                    for (int i = playFuncSize; i < PLAY_FUNC_SPAN_COUNT - 1; i++) {
                        ModelPlayFunc f2 = new ModelPlayFunc();
                        f2.setFuncId(0);
                        playFuncs.add(f2);
                    }
                    ModelPlayFunc f3 = new ModelPlayFunc();
                    f3.setFuncId(102);
                    f3.setState(1);
                    playFuncs.add(f3);
                }
            }
            func = playFuncs;
        }

        // The dark theme applies only outside split mode, matching the condition used for the page
        // theme.
        boolean isDarkMode = isDark && !mSplitMode;
        mAdapterPlayFuncPager.setDarkMode(isDarkMode);
        mAdapterPlayFuncPager.replacePagerData(func);
        mAdapterPlayFuncPager.setPagerSize(pagerSize);
        vh.vDevFuncViewPager.setCurrentItem(currentItem);


        ViewGroup.LayoutParams lp = vh.vDevFuncViewPager.getLayoutParams();
        // Height is 170 dp when expanded with more than 5 functions or more than one page, 95 dp
        // in three-screen mode, and 85 dp otherwise.
        if (showAll && !threeScreenMode && (pagerSize > 1 || funcSize > PLAY_FUNC_SPAN_COUNT)) {
            lp.height = DisplayUtil.dpToPx(mFragmentActivity, 170);
            Logger.info("PresenterRealPlayVer [FUNC_TRACKING]setFunctionUi() - lp.height: " + 170);
        } else if (threeScreenMode) {
            lp.height = DisplayUtil.dpToPx(mFragmentActivity, 95);
            Logger.info("PresenterRealPlayVer [FUNC_TRACKING]setFunctionUi() - lp.height: " + 95);
        } else {
            lp.height = DisplayUtil.dpToPx(mFragmentActivity, 85);
            Logger.info("PresenterRealPlayVer [FUNC_TRACKING]setFunctionUi() - lp.height: " + 85);
        }
        vh.vDevFuncViewPager.setLayoutParams(lp);

        // In the dark theme, an expanded grid with more than 5 functions hides the control bar
        // unless the view model reports split mode, and shows the page indicator only when there
        // is more than one page.
        if (isDarkMode) {
            if (showAll && funcSize > PLAY_FUNC_SPAN_COUNT) {
                int visibility = mActivityVm.isSplitMode() ? View.VISIBLE : View.INVISIBLE;
                vh.vCtrlLayout.setVisibility(visibility);
                vh.vDevFuncViewPagerIndicator.setVisibility(pagerSize <= 1 ? View.GONE : View.VISIBLE);
                vh.vDevFuncLayout.setBackgroundResource(R.drawable.k1);
            } else {
                vh.vCtrlLayout.setVisibility(View.VISIBLE);
                vh.vDevFuncViewPagerIndicator.setVisibility(View.GONE);
                vh.vDevFuncLayout.setBackgroundResource(R.drawable.j1);
            }
            vh.vDevFuncLayout.setElevation(0);
        } else {
            vh.vCtrlLayout.setVisibility(View.VISIBLE);
            // In the light theme, elevation is added only for a multi-page grid outside
            // three-screen mode.
            if (pagerSize > 1) {
                vh.vDevFuncViewPagerIndicator.setVisibility(View.VISIBLE);
                vh.vDevFuncLayout.setBackgroundResource(R.drawable.l1);
                if (threeScreenMode) {
                    vh.vDevFuncLayout.setElevation(0);
                } else {
                    vh.vDevFuncLayout.setElevation(DisplayUtil.dpToPx(mFragmentActivity, 10));
                }
            } else {
                vh.vDevFuncViewPagerIndicator.setVisibility(View.GONE);
                vh.vDevFuncLayout.setBackgroundResource(R.drawable.l1);
                vh.vDevFuncLayout.setElevation(0);
            }
        }
        vh.vDevFuncViewPager.requestLayout();

        // Every grid rebuild also re-applies cloud visibility and, for eligible devices, re-runs
        // loadView from the current mCloudAvailable.
        setCloudVideoLayoutVisibility();
        boolean isShareAndNoShareCloudPlay = dev.isShared() && !isShareCloudPlay;
        if (!isShareAndNoShareCloudPlay && !threeScreenMode && (!mActivityVm.getDevice().isSupport4g() || mActivityVm.getDevice().isOption22())) {
            loadView();
        }
    }

    private void setLiveSettingView(PwDevice dev) {
        if (dev.isShared() || !dev.isOnline()) {
            // 隐藏时view是占位的
            vh.vSetting.setVisibility(View.INVISIBLE);
        } else {
            vh.vSetting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the dark theme, the title bar uses a drawable, the service area uses color c and the
     * function background is transparent. The light theme uses color E and the theme's title
     * color. Icon tints, device name and bitrate text are white in both.
     */
    private void setPageTheme(final boolean isDark) {
        Logger.info("setPageTheme() called with: isDark = [" + isDark + "]");
        int colorBackground = ResourceHelper.getColor2(mFragmentActivity, R.color.E);
        ColorStateList tintList;
        int titleColor;
        int funcBg;
        if (isDark) {
            vh.vTitleBar.setBackgroundResource(R.drawable.Y0);
            tintList = ColorStateList.valueOf(Color.WHITE);
            titleColor = Color.WHITE;
            vh.vServiceLayout.setBackgroundResource(R.color.c);
            funcBg = Color.TRANSPARENT;
        } else {
            vh.vTitleBar.setBackgroundColor(colorBackground);
            titleColor = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c);
            tintList = ColorStateList.valueOf(Color.WHITE);
            vh.vServiceLayout.setBackgroundColor(Color.WHITE);
            funcBg = colorBackground;
        }
        ImageViewCompat.setImageTintList(vh.vSettingIconMore, tintList);
        vh.vAll.setBackgroundColor(colorBackground);
        ImageViewCompat.setImageTintList(vh.vIconBack, tintList);
        vh.vDeviceName.setTextColor(Color.WHITE);
        vh.vBps.setTextColor(Color.WHITE);
        vh.vKb.setTextColor(Color.WHITE);
        vh.vFunAndServiceLayout.setBackgroundColor(funcBg);
        vh.vTextCloudVideo.setTextColor(titleColor);
    }

    /**
     * The service layout is hidden only for a unit-gun device outside split mode. The stream state
     * is then re-published so its observers re-evaluate.
     */
    private void setSplitPlay(PwDevice dev, boolean split) {
        setSplitSwitchState(split, vh.vCtrlGroup);
        if (!split && dev.isUnitGun()) {
            vh.vServiceLayout.setVisibility(View.GONE);
        } else {
            vh.vServiceLayout.setVisibility(View.VISIBLE);
        }
        DataRepoPlay.getInstance().notifyStreamState();
    }

    /**
     * Besides swapping the icon (d for split, c otherwise), it resets the drag position, so every
     * split change also returns the panel to its resting place.
     */
    private void setSplitSwitchState(boolean split, AppCompatImageView tipView) {
        int resId;
        if (split) {
            resId = R.mipmap.d;
        } else {
            resId = R.mipmap.c;
        }
        resetDraggableLocation();
        if (tipView != null) {
            tipView.setImageResource(resId);
        }
    }

    /**
     * Non-split ver devices fill the parent with no margin; all others wrap content under a 78 dp
     * margin. In split mode the group view is reused and re-added only when it is not already a
     * child. Otherwise the area is cleared and the first matching case wins: privacy mask, unit
     * gun, unit ElroTro, common or scale ElroTro, ver, normal.
     */
    private void setupPlayArea(PwDevice device, boolean splitMode) {
        Logger.info("PresenterRealPlayVer setupPlayArea - splitMode: " + splitMode + " device: " + device);
        if (device == null) {
            return;
        }
        PwDevice dev = device;
        boolean painterOutside = !splitMode && dev.isVer();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
        if (painterOutside) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.topMargin = 0;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.topMargin = DensityUtil.dipToPx(mFragmentActivity, 78);
        }
        vh.vPlayArea.setLayoutParams(lp);

        if (splitMode) {
            if (mViewPlayGroup == null) {
                mViewPlayGroup = createViewGroupPager();
            }
            if (vh.vPlayArea.indexOfChild(mViewPlayGroup) < 0) {
                vh.vPlayArea.removeAllViews();
                vh.vPlayArea.addView(mViewPlayGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mViewPlayGroup.bindDevice(dev);
        } else {
            vh.vPlayArea.removeAllViews();
            //查看隐私遮挡是否开启
            Logger.info("PresenterRealPlayVer [PrivacyMask]setupPlayArea deviceId: " + dev.getDeviceId() + " isPrivacyMaskEnable: " + mActivityVm.isPrivacyMaskEnable());

            // With the privacy mask on, the mask layout is shown and no new play view is created
            // in this pass.
            if (mActivityVm.isPrivacyMaskEnable()) {
                //隐私遮罩UI
                setPrivacyMaskLayoutVisible(vh.vPlayArea, false);
            } else if (dev.isUnitGun()) {
                Logger.info("[PresenterRealPlayVer]setupPlayArea() ViewRealPlayUnitGun.");
                mViewPlay = new UnitGunPlayView(mFragmentActivity);
                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mViewPlay.bindDevice(dev);
                // Unit-gun views start in preview mode 1, while unit-ElroTro views force mode 0,
                // store it for the user and leave three-screen mode.
                mActivityVm.setCurrentPreviewModeVer(1);
            } else if (dev.isSupportUnitElroTro()) {
                if (DevicePlayBiz.isDisplayUnitUi2(mActivityVm.getApplication(), dev)) {
                    mViewPlay = new RealPlayElroTroView2(mFragmentActivity);
                    Logger.info("[PresenterRealPlayVer]setupPlayArea() ViewRealPlayUnitElroTro.");
                } else {
                    mViewPlay = new RealPlayUnitGunView(mFragmentActivity);
                    Logger.info("[PresenterRealPlayVer]setupPlayArea() ViewRealPlayUnUnitElroTro.");
                }
                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mViewPlay.addViewListener(25, new ViewCallback() {
                    //枪球联动事件
                    @Override
                    public void onCallback(View v, int event, Object msg) {
                        if (msg instanceof PtzPositionTarget) {
                            Logger.info("[PresenterRealPlayVer]onCallback EVENT_GUN_BALL_LINKAGE");
                            PtzPositionTarget toEvent = (PtzPositionTarget) msg;
                            mActivityVm.requestLensLinkagePtzMoveAsync(mActivityVm.getDeviceId(), toEvent);
                        }
                    }
                });
                mViewPlay.bindDevice(dev);
                mActivityVm.setCurrentPreviewModeVer(0);
                BizSpConfig.setPreviewScreenMode(mActivityVm.getUserId(), 0);
                threeScreenMode = false;
            } else if (dev.isCommonOrScaleElroTro()) {
                Logger.info("[PresenterRealPlayVer]setupPlayArea() ViewRealPlayElroTro - isHor10Device: " + dev.isOption10());
                mViewPlay = new RealPlayElroTroView(mFragmentActivity);
                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //缩放事件
                mViewPlay.addViewListener(16, new ViewCallback() {
                    @Override
                    public void onCallback(View v, int event, Object msg) {
                        if (msg == null) {
                            return;
                        }
                        int delta = (int) msg;
                        // The zoom result is observed with the fragment's view lifecycle, so the
                        // observer ends with the view; a true result shows a toast.
                        mActivityVm.setMultiLensZoomAsync(mActivityVm.getDeviceId(), delta).observe(mFragment.getViewLifecycleOwner(), new ChangeObserver<Boolean>() {
                            @Override
                            public void onChangeWithCheck(Boolean aBoolean) {
                                Logger.info("[PresenterRealPlayVer]setMultiLensZoomAsync observe = [" + aBoolean + "]");
                                if (BooleanUtil.isTrue(aBoolean)) {
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdG4);
                                }
                            }
                        });
                    }
                });
                //枪球联动事件
                mViewPlay.addViewListener(25, new ViewCallback() {
                    @Override
                    public void onCallback(View v, int event, Object msg) {
                        if (msg instanceof PtzPositionTarget) {
                            Logger.info("[PresenterRealPlayVer]onCallback EVENT_GUN_BALL_LINKAGE");
                            PtzPositionTarget toEvent = (PtzPositionTarget) msg;
                            mActivityVm.requestLensLinkagePtzMoveAsync(mActivityVm.getDeviceId(), toEvent);
                        }
                    }
                });
                mViewPlay.bindDevice(dev);
            } else if (dev.isVer()) {
                Logger.info("[PresenterRealPlayVer]setupPlayArea() ViewRealPlayVer.");
                mViewPlay = new ViewRealPlayUnitElroTro(mFragmentActivity);
                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mViewPlay.addViewListener(19, new ViewCallback() {
                    //切换显示和隐藏原控件
                    @Override
                    public void onCallback(View v, int event, Object msg) {
                        Logger.info("[PresenterRealPlayVer]onCallback() PlaybackEvent.EVENT_SWITCH_ALL_CONTROLLER.");
                        if (mActivityVm.isSplitMode()) {
                            return;
                        }
                        // isGone is true while the controls are visible, so passing !isGone hides
                        // them and the next event shows them again. Split mode ignores the event.
                        boolean isGone = vh.vTitleAndStateLayout.getVisibility() == View.VISIBLE;
                        setAllViewVisible(!isGone);
                    }
                });
                mViewPlay.bindDevice(dev);
            } else {
                Logger.info("[PresenterRealPlayVer]setupPlayArea() ViewRealPlayNormal.");
                mViewPlay = new NormalPlayView(mFragmentActivity);
                vh.vPlayArea.addView(mViewPlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mViewPlay.bindDevice(dev);
            }
            Logger.info("[PresenterRealPlayVer]setupPlayArea - mViewPlay: " + mViewPlay);
        }
        // The unit-mode button appears only outside split mode, and only for unit-gun or
        // unit-ElroTro devices; onInitView later reads this visibility to decide on the guide.
        if (splitMode || (!dev.isUnitGun() && !dev.isSupportUnitElroTro())) {
            vh.vCtrlUnit.setVisibility(View.GONE);
        } else {
            vh.vCtrlUnit.setVisibility(View.VISIBLE);
        }
        setAllViewVisible(true);
    }

    private void showUnitPtzDialog() {
        // Resetting to -1 means the first direction on any channel is treated as a channel change.
        mActivityVm.setLastPtzChannelId(-1);//每次打开都是重置
        PwDevice dev = mActivityVm.getDevice();
        int deviceId = mActivityVm.getDeviceId();
        if (dev == null) {
            Logger.info("[PresenterRealPlayVer]showUnitPtzDialog() dev=[" + deviceId + "] info is null.");
            return;
        }
        // Uses the same height rule as functionTalk: at least 344 dp, or more if the space between
        // the control bar and the panel bottom is larger.
        int height = DensityUtil.dipToPxCompact(mFragmentActivity, 344);

        if (!mActivityVm.isSplitMode() && dev.isSupportElroTro()) {
            dragLocationToTop();
        }
        Rect vExtraRect = new Rect();
        vh.vExtraLayoutContent.getGlobalVisibleRect(vExtraRect);
        Rect vCtrlRect = new Rect();
        vh.vCtrlLayout.getGlobalVisibleRect(vCtrlRect);
        int extraHeight = vExtraRect.bottom - vCtrlRect.bottom;
        Logger.info("[PresenterRealPlayVer]showUnitPtzDialog() extraHeight=" + extraHeight);
        if (extraHeight > height) {
            height = extraHeight;
        }

        boolean inDarkTheme = isDark && !mActivityVm.isSplitMode();
        if (inDarkTheme) {
            vh.vExtraLayoutContent.setVisibility(View.INVISIBLE);
        }
        dialogPtz = DialogPtz.newInstance().setContext(mFragmentActivity).setDialogHeight(height)
                .setDarkTheme(isDark && !mActivityVm.isSplitMode());

        dialogPtz.setOnDialogPtzDirection(new DialogPtz.OnDialogPtzDirection() {
            // One touch helper per dialog, bound to this device id. Its delegate publishes surface
            // moves only in split mode, and reports a zoom level of 0.
            private final PtzFunctionNewTouch touchListener = new PtzFunctionNewTouch(new PtzTouchDelegate() {
                @Override
                public void sendCleanMsg() {

                }

                @Override
                public void moveSurface(int x, int y, int oldX, int oldY) {
                    if (mActivityVm.isSplitMode()) {
                        long curSystemTime = System.currentTimeMillis();
                        SurfaceMoveEvent event = new SurfaceMoveEvent(x, y, oldX, oldY, curSystemTime);
                        mActivityVm.liveDataSurfaceMove.setValue(event);
                    }
                }

                @Override
                public int getZoomLevel(int deviceId, int channelId) {
                    return 0;
                }

                @Override
                public void cancelCleanMsg() {

                }
            }, deviceId);

            @Override
            public void onDialogDirection(int direction, int channelId) {
                // The last channel is recorded in split mode, or for ElroTro devices outside it.
                // Every direction is then forwarded to a PtzDirectionListener view and published
                // as a timestamped PtzMoveEvent.
                if (mActivityVm.isSplitMode()) {
                    if (mActivityVm.getLastPtzChannelId() != channelId) {
                        mActivityVm.setLastPtzChannelId(channelId);
                    }
                } else {
                    if (dev.isSupportElroTro()) {
                        if (mActivityVm.getLastPtzChannelId() != channelId) {
                            mActivityVm.setLastPtzChannelId(channelId);
                        }
                    }
                }
                if (mViewPlay instanceof PtzDirectionListener) {
                    ((PtzDirectionListener) mViewPlay).onPtzDirection(deviceId, channelId, direction);
                }
                long curSystemTime = System.currentTimeMillis();
                PtzMoveEvent event = new PtzMoveEvent(deviceId, channelId, direction, curSystemTime);
                mActivityVm.liveDataGroupPtzTip.setValue(event);
            }

            @Override
            public void onDirectionTurn(int x, int y) {
                touchListener.onDirectionTurn(x, y);
            }

        });
        // Clearing dialogPtz stops the speed observers from writing into a closed dialog; the
        // panel is then shown again and restored to its saved position.
        dialogPtz.setOnDialogDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                dialogPtz = null;
                if (inDarkTheme) {
                    vh.vExtraLayoutContent.setVisibility(View.VISIBLE);
                }
                if (!mActivityVm.isSplitMode() && dev.isSupportElroTro()) {
                    restoreInitialPositions();
                }
            }
        });
        // Runs after the dialog's views exist, so the speed controls can be set up. A tab switch
        // shows the cached speed for tab 0 or tab 1, or level 1 when none is known. A speed change
        // shows a timed tip, which the liveDataSetPtzSpeed observer closes.
        dialogPtz.setOnDialogCreatedListener(new OnDialogCreatedListener() {
            @Override
            public void onDialogCreatedListener() {
                if (mActivityVm.isSupportPtzSpeed()) {
                    dialogPtz.setSpeedLayoutVisible(true);
                    dialogPtz.setOnPtzTabListener(new PtzSpeedHelper.TabListener() {
                        @Override
                        public void onPtzTabListener(int tabIndex, int channel) {
                            PwDeviceMotorSpeed motorSpeed;
                            if (tabIndex == 0) {
                                motorSpeed = mActivityVm.liveDataGetPtz1Speed.getValue();
                            } else {
                                motorSpeed = mActivityVm.liveDataGetPtz2Speed.getValue();
                            }
                            Logger.info("PresenterRealPlayVer dialogPtz onPtzTabListener tabIndex: " + tabIndex + " channel: " + channel + "\n motorSpeed: " + motorSpeed);
                            if (motorSpeed != null) {
                                int levelSpeed = motorSpeed.getUiSpeedByType(tabIndex);
                                dialogPtz.updatePtzSpeed(levelSpeed);
                            } else {
                                dialogPtz.updatePtzSpeed(1);
                            }
                        }
                    });
                    dialogPtz.setOnPtzSpeedListener(new PtzSpeedHelper.SpeedListener() {
                        @Override
                        public void onPtzSpeedListener(int tabIndex, int channelSpeed) {
                            Logger.info("PresenterRealPlayVer dialogPtz onPtzSpeedListener tabIndex: " + tabIndex + " speed: " + channelSpeed);
                            DialogTimedTip.getInstance().postShow(mFragmentActivity);
                            mActivityVm.setDevPtzSpeed(mActivityVm.getDeviceId(), tabIndex, channelSpeed);
                        }
                    });
                    // With no channel-1 speed cached yet, the speeds are requested (channel 2 only
                    // for double-PTZ devices) and arrive through the getPtz speed observers.
                    // Otherwise the cached value for the current tab is shown at once.
                    if (mActivityVm.liveDataGetPtz1Speed.getValue() == null) {
                        Logger.info("PresenterRealPlayVer dialogPtz showPtzDialog to get ptz speed");
                        mActivityVm.getDevPtzSpeed(deviceId, 0);
                        if (dev.isSupportDoublePtz()) {
                            mActivityVm.getDevPtzSpeed(deviceId, 1);
                        }
                    } else {
                        PwDeviceMotorSpeed motorSpeed;
                        if (dialogPtz.getCurPtzTabIndex() == 0) {
                            motorSpeed = mActivityVm.liveDataGetPtz1Speed.getValue();
                        } else {
                            motorSpeed = mActivityVm.liveDataGetPtz2Speed.getValue();
                        }
                        Logger.info("PresenterRealPlayVer dialogPtz showPtzDialog has ptz speed, getCurPtzTabIndex: " + dialogPtz.getCurPtzTabIndex() + "  motorSpeed: " + motorSpeed);
                        if (motorSpeed != null) {
                            int uiSpeedByType = motorSpeed.getUiSpeedByType(dialogPtz.getCurPtzTabIndex());
                            dialogPtz.updatePtzSpeed(uiSpeedByType);
                        } else {
                            dialogPtz.updatePtzSpeed(1);
                        }
                    }
                } else {
                    dialogPtz.setSpeedLayoutVisible(false);
                }
            }
        });

        dialogPtz.show(mFragmentActivity.getSupportFragmentManager(), "DialogPtz");
    }

    /**
     * A null device hides the bar. Under the Constant product check the bar appears for any 4G
     * device with fixed content; otherwise it appears for 4G devices not limited to third-party
     * cards and is filled from the locally cached subscription.
     */
    private void update4gCardSubscribeView() {
        PwDevice device = mActivityVm.getDevice();
        if (device == null) {
            vh.vBar4gCardSubscribe.setVisibility(View.GONE);
            return;
        }
        if (Constant.isProductYuanLi("yuanli")) {
            vh.vBar4gCardSubscribe.setVisibility(device.isSupport4g() ? View.VISIBLE : View.GONE);
            vh.vBar4gCardSubscribe.showContent();
            vh.vBar4gCardSubscribe.setBarFirstLineRightRightStyle(0);
        } else {
            boolean isShow = device.isSupport4g() && !device.isSupportOnlyThird4gCard();
            Logger.info("PresenterRealPlayVer [4gCardTag] update4gCardSubscribeView() - isSupport4g: " + device.isSupport4g()
                    + ", isSupportOnlyThird4gCard: " + device.isSupportOnlyThird4gCard()
                    + "\n, isShow: " + isShow
                    + ", isShared: " + device.isShared()
                    + ", mac: " + device.getMac());
            vh.vBar4gCardSubscribe.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) return;
            update4gCardSubscribeView(MkvHelper.getUser4gCardSubscribe());
        }
    }

    /**
     * Stores the mode for the user, sets threeScreenMode for mode 2, and publishes the mode; the
     * liveDataPreviewModeVer observer updates the icon and play view. The grid is then rebuilt for
     * the new page size.
     */
    private void updateFuncPreviewMode(int previewMode) {
        Logger.info("[PresenterRealPlayVer][previewScreenMode]updateFuncPreviewMode() threeScreenMode=[" + threeScreenMode + "], state=[" + previewMode + "].");
        BizSpConfig.setPreviewScreenMode(mActivityVm.getUserId(), previewMode);
        threeScreenMode = previewMode == 2;
        mActivityVm.setCurrentPreviewModeVer(previewMode);
        setFunctionUi(mActivityVm.getDevice(), mFuncShowAll);
    }

    /**
     * Releases the unit-gun view's resources and any guide popup; the onDestroy observer calls it.
     */
    protected void destroyCleanHandler() {
        if (mViewPlay != null && mViewPlay instanceof UnitGunPlayView) {
            ((UnitGunPlayView) mViewPlay).destroy();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Each dialog is dismissed only while it reports itself showing, and the setShowing(false)
     * calls keep the flags right for the next show.
     */
    public void functionCloseDialog() {
        if (mDialogTalk != null && mDialogTalk.isShowing()) {
            mDialogTalk.setShowing(false);
            mDialogTalk.dismiss();
        }
        if (mDialogNight != null && mDialogNight.isVisible()) {
            mDialogNight.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.setShowing(false);
            dialog.dismiss();
        }
    }

    /**
     * Runs on every global layout of vPlayArea's tree between onStart and onStop. The first run
     * creates the drag callback and ViewDragHelper. Each run re-reads surfaceDeltaY and then
     * either sets a drag range or turns dragging off and places the panel at a fixed top.
     */
    ViewTreeObserver.OnGlobalLayoutListener getVideoHolderLayoutListener() {
        if (mVideoHolderLayoutListener == null) {
            mVideoHolderLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (mDragCallback == null) {
                        mDragCallback = new ExtraLayoutDragCallback(mFragmentActivity, vh.vExtraLayout);
                        mDragCallback.setDelegate(PresenterRealPlayVer.this);
                        vh.vExtraLayout.setViewDragHelper(ViewDragHelper.create(vh.vExtraLayout, mDragCallback));
                    }
                    surfaceDeltaY = vh.vPlayArea.getTop();

                    PwDevice dev = mActivityVm.getDevice();
                    // Dragging is on in split mode, with no device, or for devices that are
                    // neither unit gun nor ver outside three-screen mode. So the else branch runs
                    // only with a non-null device.
                    boolean isDragEnabled = mSplitMode || dev == null || (!dev.isUnitGun() && !dev.isVer() && !threeScreenMode);
                    if (isDragEnabled) {
                        // The range is handed over as (play height minus control height, play
                        // bottom).
                        int max = vh.vPlayArea.getHeight() - vh.vCtrlLayout.getHeight();
                        int min = vh.vPlayArea.getBottom();
                        vh.vExtraLayout.setDragEnabled(true);
                        mDragCallback.setDragEnabled(true);
                        mDragCallback.setScrollVerticalRange(max, min);

                        int playAreaMarginTop = (int) DisplayUtil.dpToPxFloat(mFragmentActivity, 78);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
                        // The margin is written only when it differs, because setLayoutParams
                        // requests another layout pass that would call this listener again.
                        if (lp.topMargin != playAreaMarginTop) {
                            lp.topMargin = playAreaMarginTop;
                            vh.vPlayArea.setLayoutParams(lp);
                        }
                        // A play area already translated upward keeps the panel at the first range
                        // value; otherwise the panel rests at the play area bottom.
                        if (vh.vPlayArea.getTranslationY() < 0f) {
                            vh.vExtraLayoutContent.setTop(max);
                        } else {
                            vh.vExtraLayoutContent.setTop(min);
                        }
                    } else {
                        vh.vExtraLayout.setDragEnabled(false);
                        mDragCallback.setDragEnabled(false);
                        int verPlayAreaTopMargin = 0;
                        // Space left above the controls and the function grid. Example: extra
                        // layout 2000 tall with controls 200 and grid 300 leaves 1500, where the
                        // panel top is placed.
                        int height = vh.vExtraLayout.getBottom() - vh.vExtraLayout.getTop() - (vh.vCtrlLayout.getHeight() + vh.vDevFuncLayout.getHeight());
                        if (dev.isUnitGun() || dev.isSupportElroTro()) {
                            // Centers the play area between the title bar and that space. Example:
                            // height 1500, title bottom 200 and play height 600 give 200 + (1300/2
                            // - 300) = 550.
                            verPlayAreaTopMargin = vh.vTitleBar.getBottom() + ((height - vh.vTitleBar.getBottom()) / 2 - vh.vPlayArea.getHeight() / 2);
                        }
                        vh.vPlayArea.setTranslationY(0);
                        FrameLayout.LayoutParams verPlayAreaLp = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
                        verPlayAreaLp.topMargin = verPlayAreaTopMargin;
                        vh.vPlayArea.setLayoutParams(verPlayAreaLp);
                        vh.vExtraLayoutContent.setTop(height);
                        // Three-screen mode overrides the centering: zero top margin, and the
                        // panel top at play height minus control height.
                        if (threeScreenMode) {
                            int max = vh.vPlayArea.getHeight() - vh.vCtrlLayout.getHeight();
                            int topMargin = 0;
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
                            if (lp.topMargin != topMargin) {
                                lp.topMargin = topMargin;
                                vh.vPlayArea.setLayoutParams(lp);
                            }
                            vh.vExtraLayoutContent.setTop(max);
                        }
                    }
                }
            };
        }
        return mVideoHolderLayoutListener;
    }

    /**
     * Finishes early when the view model has no device. The stored preview mode for the user is
     * pushed to the view model, and three-screen mode is restored only for unit-ElroTro devices
     * whose stored mode is 2.
     */
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mDeviceId = mActivityVm.getDeviceId();
        if (mActivityVm.getDevice() == null) {
            mFragmentActivity.finish();
            return;
        }
        mSplitMode = mActivityVm.isSplitMode();
        isDark = mActivityVm.isDark(mActivityVm.getDevice());

        int curBeforePreviewModeVer = BizSpConfig.getPreviewScreenMode(mActivityVm.getUserId());
        mActivityVm.setCurrentPreviewModeVer(curBeforePreviewModeVer);
        if (mActivityVm.getDevice().isSupportUnitElroTro()) {
            threeScreenMode = curBeforePreviewModeVer == 2;
        }
        Logger.info("[PresenterRealPlayVer][previewScreenMode]initData previewMode=[" + curBeforePreviewModeVer + "], threeScreenMode=[" + threeScreenMode + "].");
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);
        // Stream changes are ignored after back is pressed, while the privacy mask is on, or in
        // split mode. With session state 4, every flag set among channels 0 to 5 reports a first
        // frame to the play view; any other state shows loading.
        DataRepoPlay.getInstance().observeWorkFlowStream(viewLifecycleOwner, new ChangeObserver<FlagTrackedValue>() {
            @Override
            public void onChangeWithCheck(FlagTrackedValue workFlowStream) {
                if (isReturning) {
                    return;
                }
                if (mActivityVm.isPrivacyMaskEnable()) {
                    //隐私遮挡
                    return;
                }
                Logger.debug("liveDataWorkFlowStream->onChanged() called with: workFlowStream = [" + workFlowStream.getCurrent() + "]");
                if (mSplitMode) {
                    return;
                }
                int deviceId = mActivityVm.getDeviceId();
                int sessionState = PlayManager.getInstance().getSession(deviceId).getState();
                Logger.infoFormat("[Play]stream changed.dev=%d,state=%d.",
                        mActivityVm.getDeviceId(), sessionState);
                if (mViewPlay != null) {
                    if (sessionState == 4) {
                        for (int i = 0; i < 6; i++) {
                            if (workFlowStream.isFlagSet(i)) {
                                mViewPlay.onFirstVideoFrame(deviceId, i);
                            }
                        }
                    } else {
                        mViewPlay.showLoading();
                    }
                }
            }
        });
        // On a real device change, the order is: stop recording, mute, and drop a pending cloud
        // load meant for the old device. Only then is the page rebuilt and the 4G card data
        // checked for the new device.
        mActivityVm.liveDataDeviceId.observe(viewLifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer deviceId) {
                Logger.info("PresenterRealPlayVer [PrivacyMask]liveDataDeviceId.observe deviceId: " + deviceId + " mDeviceId: " + mDeviceId);

                if (mDeviceId != deviceId) {
                    checkStopRecord();
                    mActivityVm.setAudioEnabled(false);
                    removeCloudVideoMsg();
                    changeSelectedDevice(deviceId, mSplitMode);
                    check4gDevicesMobileCardData(mActivityVm.getDevice());
                }
            }
        });

        // Null values and values equal to mSplitMode are ignored. When onSplitClick has already
        // updated mSplitMode before telling the view model, the event therefore causes no second
        // rebuild.
        mActivityVm.splitModeSetEvent().observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBool) {
                if (aBool == null) {
                    return;
                } else if (aBool == mSplitMode) {
                    return;
                }
                mSplitMode = aBool;
                PwDevice device = mActivityVm.getDevice();
                if (device == null) {
                    Logger.info("[PresenterRealPlayVer]splitModeSetEvent dev is null.");
                } else {
                    setupPlayArea(device, mSplitMode);
                    setSplitPlay(device, mSplitMode);
                }
            }
        });

        mActivityVm.liveDataGroupChanged.observe(viewLifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer aInt) {
            }
        });

        // Only swaps the mute icon (g4 for enabled, f4 for disabled); null values are skipped.
        mActivityVm.audioEnabledEvent().observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                AppCompatImageView voice = vh.vCtrlMute;
                if (voice != null) {
                    if (aBoolean) {
                        voice.setImageResource(R.drawable.g4);
                    } else {
                        voice.setImageResource(R.drawable.f4);
                    }
                }
            }
        });

        // Icons exist for modes 0 to 3; any other value keeps the previous icon but still reaches
        // the play view. A unit-gun view is in unit mode only for mode 0.
        mActivityVm.liveDataPreviewModeVer.observe(viewLifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer previewMode) {
                Logger.info("[PresenterRealPlayVer]liveDataPreviewModeVer value = [" + previewMode + "]");
                if (previewMode == 0) {
                    vh.vCtrlUnit.setImageResource(R.drawable.B);
                } else if (previewMode == 1) {
                    vh.vCtrlUnit.setImageResource(R.drawable.C);
                } else if (previewMode == 2) {
                    vh.vCtrlUnit.setImageResource(R.mipmap.h);
                } else if (previewMode == 3) {
                    vh.vCtrlUnit.setImageResource(R.drawable.x2);
                }
                if (mViewPlay instanceof UnitGunPlayView) {
                    boolean isUnit = previewMode == 0;
                    ((UnitGunPlayView) mViewPlay).setUnitMode(isUnit);
                } else if (mViewPlay instanceof PreviewModeControl) {
                    ((PreviewModeControl) mViewPlay).setPreviewMode(previewMode);
                }
            }
        });

        // Forwards talk levels, including the -1 sent on release, to an open talk dialog, and does
        // nothing when no dialog has been created.
        mActivityVm.liveDataTalkData.observe(viewLifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer data) {
                if (mDialogTalk == null) {
                    return;
                }
                Logger.infoFormat("talk data=%d", data);
                mDialogTalk.setVolume(data);
            }
        });


        mActivityVm.liveDataSharePermissionInfo.observe(viewLifecycleOwner, new Observer<PwModShareParamInfo>() {
            @Override
            public void onChanged(PwModShareParamInfo shareParamInfo) {
                if (ObjectUtil.isNotNull(shareParamInfo)) {
                    long permission1 = shareParamInfo.getPermission();
                    // The permission mask is tested with 3, 0 and 5 for playback, talk and cloud
                    // play. A null info keeps the previous flags but still rebuilds the grid
                    // below.
                    boolean isPlayBackShare = PermissionUtil.hasPermission(permission1, 3);
                    isSharePlayback = isPlayBackShare;
                    boolean isTalk = PermissionUtil.hasPermission(permission1, 0);
                    isShareTalk = isTalk;
                    isShareCloudPlay = PermissionUtil.hasPermission(permission1, 5);
                    Logger.info("PresenterRealPlayVer onChanged: isSharePlayback: " + isSharePlayback + " isShareTalk : " + isShareTalk + " isShareCloudPlay : " + isShareCloudPlay);
                }
                PwDevice dev = mActivityVm.getDevice();
                if (dev == null) {
                    Logger.error("[PresenterRealPlayVer]liveDataSharePermissionInfo obseve. dev is null.");
                } else {
                    // A shared device that gained cloud permission starts the cloud check and list
                    // load and shows the strip. The grid rebuild that follows runs loadView again.
                    if (mActivityVm.getDevice().isShared() && isShareCloudPlay) {
                        initCloudView();
                        refreshCloudAdapterData();
                        vh.vCloudVideoLayout.setVisibility(View.VISIBLE);
                    }
                    setFunctionUi(dev, mFuncShowAll);
                }
            }
        });
        ChangeObserver<BizAlarmPicture> alarmPictureObserver = new ChangeObserver<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(BizAlarmPicture alarmPicture) {
                updateAlarmPicture(alarmPicture);
            }
        };
        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication()).liveDataAlarmPicture.observe(viewLifecycleOwner, alarmPictureObserver);
        // Skipped when the cloud is already available or the map is empty. The entry is looked up
        // by the device MAC and used only with result code 0; function "B" shows its style-3
        // message, and anything else shows the default hint.
        DataRepoCloudPurchases.getInstance().liveCloudPurchases.observe(viewLifecycleOwner, new Observer<Map<String, CloudPurchase>>() {
            @Override
            public void onChanged(Map<String, CloudPurchase> purchaseMap) {
                if (mCloudAvailable != null && mCloudAvailable) {
                    return;
                }
                if (purchaseMap == null || purchaseMap.size() <= 0) {
                    return;
                }
                CloudPurchase purchase = purchaseMap.get(mActivityVm.getDevice().getMac());
                if (purchase == null || purchase.getCloud() == null || purchase.getCloud().getResult_code() != 0) {
                    return;
                }
                Logger.withTag("PresenterRealPlayVer", "getCloudPurchaseInformation: cloudPurchase : " + purchase.getCloud().toString());
                if (purchase.getCloud().getResult_code() == 0 && "B".equals(purchase.getCloud().getFunction())) {
                    vh.vCloudActivateHint.setText(purchase.getCloud().getStyle_3_msg());
                } else {
                    vh.vCloudActivateHint.setText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdDe));
                }
            }
        });
        // Finds the first siren item in the current page data and repaints only that position, and
        // only when the countdown value differs from its state.
        mActivityVm.liveDataSirenLimit.observe(viewLifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer number) {
                ModelPlayFunc item = null;
                int index = -1;
                List<ModelPlayFunc> func = mAdapterPlayFuncPager.getPageData();
                for (ModelPlayFunc i : func) {
                    index++;
                    // 警笛
                    if (i.getFuncId() == 8) {
                        item = i;
                        break;
                    }
                }
                if (item == null) {
                    Logger.info("[PresenterRealPlayVer]liveDataSirenLimit() no siren item.");
                } else if (number != item.getState()) {
                    Logger.info("[PresenterRealPlayVer]liveDataSirenLimit() siren value=" + number);
                    item.setState(number);
                    mAdapterPlayFuncPager.notifyPageItemChanged(index);
                }
            }
        });
        // Uses the same -1/1/0 mapping as setFunctionUi, so state set at rebuild time and state
        // pushed later agree. Only the tracking item's position is repainted.
        DataRepoDevices.getInstance().liveDataLinkageState.observe(viewLifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer linkageState) {
                Logger.info("PresenterRealPlayVer [FUNC_TRACKING]liveDataLinkageState - integer: " + linkageState);
                ModelPlayFunc item = null;
                int index = -1;
                List<ModelPlayFunc> func = mAdapterPlayFuncPager.getPageData();
                for (ModelPlayFunc i : func) {
                    index++;
                    // 追踪
                    if (i.getFuncId() == 11) {
                        item = i;
                        break;
                    }
                }
                if (item == null) {
                    Logger.info("[PresenterRealPlayVer]liveDataLinkageState() no FUNC_TRACKING item.");
                } else {
                    int deviceId = mActivityVm.getDeviceId();
                    int trackState = CollectUtil.getValue(linkageState);
                    boolean isSupportTrace = BizFirmwareAbility.isSupportTrace(PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));
                    if (!isSupportTrace) {
                        item.setState(-1);
                    } else if (trackState > 0) {
                        item.setState(1);
                    } else {
                        item.setState(0);
                    }
                    Logger.info("PresenterRealPlayVer [FUNC_TRACKING]liveDataLinkageState - trackState: " + trackState + " isSupportTrace: " + isSupportTrace + " itemState: " + item.getState());
                    mAdapterPlayFuncPager.notifyPageItemChanged(index);
                }
            }
        });

        // Closes the tip opened by the speed listener. A null result shows the failure toast. A
        // success stores the returned speed under the tab now shown, which wakes the matching
        // getPtz speed observer to refresh the dialog.
        mActivityVm.liveDataSetPtzSpeed.observe(viewLifecycleOwner, new Observer<PwDeviceMotorSpeed>() {
            @Override
            public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                DialogTimedTip.getInstance().postClose();
                Logger.info("PresenterRealPlayVer liveDataSetPtzSpeed.observe deviceMotorSpeed: " + deviceMotorSpeed);
                if (deviceMotorSpeed == null) {
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.stringIdUb);
                } else {
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.stringIdSmallAc);
                    if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                        Logger.info("PresenterRealPlayVer liveDataSetPtzSpeed.observe DialogPtz is null or Detached");
                        return;
                    }
                    if (dialogPtz.getCurPtzTabIndex() == 0) {
                        mActivityVm.liveDataGetPtz1Speed.postValue(deviceMotorSpeed);
                    } else {
                        mActivityVm.liveDataGetPtz2Speed.postValue(deviceMotorSpeed);
                    }
                }
            }
        });

        // Ignored when the device lacks PTZ speed support, when the value belongs to another
        // device, when no live dialog exists, or when tab 0 is not selected.
        mActivityVm.liveDataGetPtz1Speed.observe(viewLifecycleOwner, new ChangeObserver<PwDeviceMotorSpeed>() {
            @Override
            public void onChangeWithCheck(PwDeviceMotorSpeed deviceMotorSpeed) {
                Logger.info("PresenterRealPlayVer liveDataGetPtz1Speed.observe deviceMotorSpeed: " + deviceMotorSpeed);
                boolean supportPtzSpeed = BizFirmwareAbility.isSupportPtzSpeed(mActivityVm.getDevice());
                if (!supportPtzSpeed) {
                    return;
                }
                if (deviceMotorSpeed.getDeviceId() != mActivityVm.getDeviceId()) {
                    return;
                }
                if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                    Logger.info("PresenterRealPlayVer liveDataGetPtz1Speed.observe DialogPtz is null or Detached");
                    return;
                }
                if (dialogPtz.getCurPtzTabIndex() == 0) {
                    int upper = deviceMotorSpeed.getUiSpeedByType(0);
                    dialogPtz.updatePtzSpeed(upper);
                }
            }
        });

        // The same guards as the channel-1 observer, but it applies only while tab 1 is selected.
        mActivityVm.liveDataGetPtz2Speed.observe(viewLifecycleOwner, new ChangeObserver<PwDeviceMotorSpeed>() {
            @Override
            public void onChangeWithCheck(PwDeviceMotorSpeed deviceMotorSpeed) {
                Logger.info("PresenterRealPlayVer liveDataGetPtz2Speed.observe deviceMotorSpeed: " + deviceMotorSpeed);
                boolean supportPtzSpeed = BizFirmwareAbility.isSupportPtzSpeed(mActivityVm.getDevice());
                if (!supportPtzSpeed) {
                    return;
                }
                if (deviceMotorSpeed.getDeviceId() != mActivityVm.getDeviceId()) {
                    return;
                }
                if (dialogPtz == null || dialogPtz.isRemoving() || dialogPtz.isDetached()) {
                    Logger.info("PresenterRealPlayVer liveDataGetPtz2Speed.observe DialogPtz is null or Detached");
                    return;
                }
                if (dialogPtz.getCurPtzTabIndex() == 1) {
                    int upper = deviceMotorSpeed.getUiSpeedByType(1);
                    dialogPtz.updatePtzSpeed(upper);
                }
            }
        });
        // lastValue is seeded with the current value because LiveData hands the latest value to a
        // new observer. That replay then equals lastValue and is skipped, so an old first-frame
        // event does not reach a freshly built view.
        mActivityVm.liveDataVideoFirstFrame.observe(viewLifecycleOwner, new ChangeObserver<FirstFrameEvent>() {
            //视频第一帧监听
            private FirstFrameEvent lastValue = mActivityVm.liveDataVideoFirstFrame.getValue();

            @Override
            public void onChangeWithCheck(FirstFrameEvent value) {
                Logger.info("[PresenterRealPlayVer]liveDataVideoFirstFrame observe [" + value + "]");
                if (Objects.equals(lastValue, value)) {
                    //避免重复调用
                    return;
                }
                lastValue = value;
                if (mViewPlay != null && value.getDeviceId() == mActivityVm.getDeviceId()) {
                    mViewPlay.onFirstVideoFrame(value.getDeviceId(), value.getChannel());
                }
            }
        });
        // Orders are passed on only to ElroTro devices whose play view implements
        // AbilityOrderReceiver.
        mActivityVm.liveDataAbilityOrder.observe(viewLifecycleOwner, new ChangeObserver<PwDevOrder>() {
            @Override
            public void onChangeWithCheck(PwDevOrder order) {
                PwDevice device = mActivityVm.getDevice();
                if (device != null && device.isSupportElroTro() && mViewPlay != null && mViewPlay instanceof AbilityOrderReceiver) {
                    ((AbilityOrderReceiver) mViewPlay).setAbilityOrder(order);
                }
            }
        });
        // A null subscription falls back to the locally cached one, so a failed query still
        // renders the last known state.
        mActivityVm.liveDataUser4gCardSubscribe.observe(viewLifecycleOwner, new Observer<Data4gCardSubscribe>() {
            @Override
            public void onChanged(Data4gCardSubscribe userState) {
                Logger.info("PresenterRealPlayVer [4gCardTag] liveData4gCardSubscribe.observe - subscribe: " + userState);
                if (userState == null) {
                    update4gCardSubscribeView(MkvHelper.getUser4gCardSubscribe());
                } else {
                    update4gCardSubscribeView(userState);
                }
            }
        });
    }

    /**
     * The settings button sets isFromRealSplit before opening settings for a result. On return it
     * refreshes both light values, then the linkage state or the trace state depending on the
     * device.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        updateFunCtrlUiByDevPrivacyMask(mActivityVm.isPrivacyMaskEnable());
        vh.vSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                isFromRealSplit = true;
                final int deviceId = mActivityVm.getDeviceId();
                Intent intent = ActivityDevSetting.newIntent(mFragmentActivity, deviceId, 1);
                ActivityResultListener l = new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        mActivityVm.getLightAsync(deviceId);
                        mActivityVm.requestGetLightWAsync(deviceId);
                        PwDevice dev = mActivityVm.getDevice();
                        if (dev != null && dev.isSupportElroTro() && !dev.isSupportMonoElroTro()) {
                            mActivityVm.requestLinkageState(deviceId);
                        } else {
                            mActivityVm.requestTrace(deviceId);
                        }
                    }
                };
                ActivityNavigator.startActivityForResult((ActivityResultHost) mFragmentActivity, intent, l);
            }
        });
        vh.vShare.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.startActivity(mFragmentActivity, ActivityShare.class);
            }
        });
        // isReturning is set before goBack, so stream observers stop touching the play view while
        // the screen closes.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                isReturning = true;
                goBack();
            }
        });
        // Read once while the listeners are wired, so the banner click uses this value even if it
        // changes later.
        boolean hasForeverFreeCloud = BizCloudOrder.hasForeverFreeCloudDevice();
        vh.flCloudNotActivate.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (hasForeverFreeCloud) {
                    Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                    intent.putExtra("pageSign", 0);
                    intent.putExtra("md_index", 2);
                    mFragmentActivity.startActivity(intent);
                    int userId = AppClient.getInstance().getUserId();
                    BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
                } else {
                    // 跳转购买界面
                    BizCloudOrder.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
                }
            }
        });
        vh.llExpire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivityVm.getDevice().isShared() && isShareCloudPlay) {
                    Logger.info("PresenterRealPlayVer onClick: isShareCloudPlay ");
                } else {
                    BizCloudOrder.toBuyCloud(mFragmentActivity, 1, mActivityVm.getDeviceId());
                }
            }
        });
        // Items are resolved against the current page's data. A missing item, no device, or an
        // active privacy mask ends the click without action.
        mAdapterPlayFuncPager.setOnItemClickListener((adapter, view, position) -> {
            ModelPlayFunc item = ListUtils.getOrNull(mAdapterPlayFuncPager.getPageData(), position);
            if (item == null) {
                Logger.info("[PresenterRealPlayVer]AdapterPlayFunc pos=[" + position + "] click. item is null.");
                return;
            }
            PwDevice dev = mActivityVm.getDevice();
            if (dev == null) {
                Logger.info("[PresenterRealPlayVer]AdapterPlayFunc pos=[" + position + "],item=[" + item + "] click. dev is null.");
                return;
            }
            int funcId = item.getFuncId();
            // 隐私遮罩后 按钮不可点击
            if (mActivityVm.isPrivacyMaskEnable()) {
                Logger.info("[PresenterRealPlayVer]AdapterPlayFunc pos=[" + position + "],item=[" + item + "] click. isPrivacyMaskEnable.");
                return;
            }
            Logger.info("[PresenterRealPlayVer]AdapterPlayFunc pos=[" + position + "],item=[" + item + "] click.");
            switch (funcId) {
                case 101: // 排序
                    onPlayFuncSort(dev);
                    break;
                case 102: // 展开/收起
                    // An expand/collapse item with state 0 expands the grid; collapsing also jumps
                    // back to page 0 before the rebuild.
                    boolean showAll = item.getState() == 0;
                    mFuncShowAll = showAll;

                    if (!mFuncShowAll) {
                        //功能菜单折叠时
                        vh.vDevFuncViewPager.setCurrentItem(0);
                    }
                    setFunctionUi(dev, mFuncShowAll);
                    break;
                case 8: // 警笛
                    // Shared devices get a toast instead. Otherwise the alarm is sent and a
                    // countdown starts at 6 and is lowered once per second from a Timer. Example:
                    // the sixth tick reads 1, writes 0 and cancels; a null value cancels at once.
                    if (dev.isShared()) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallIg);
                    } else {
                        PwSdk.PwModuleDevice.sendDeviceAlarm(mDeviceId);
                        mActivityVm.liveDataSirenLimit.setValue(6);
                        new Timer().scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                Integer number = mActivityVm.liveDataSirenLimit.getValue();
                                if (number == null) {
                                    cancel();
                                    return;
                                } else {
                                    mActivityVm.liveDataSirenLimit.setValue(number - 1);
                                    if (number <= 1) {
                                        cancel();
                                    }
                                }
                            }
                        }, 1000, 1000);
                    }
                    break;
                case 11: {
                    functionTracking();
                    break;
                }
                case 10:
                    functionLight();
                    break;
                case 4:
                    functionTalk();
                    break;
                case 3:
                    functionPtz();
                    break;
                case 7:
                    functionNightVision();
                    break;
                case 13:
                    functionLinkageCorrect();
                    break;
                case 14:
                    functionPositReset();
                    break;
                case 9: // 预置点
                    if (dev.isShared()) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallIg);
                    } else {
                        DialogPlanPoint.newInstance().postShow(mFragmentActivity);
                    }
                    break;
                case 1: // TF卡回放
                    // The tip is shown before the worker starts. Live play is stopped and
                    // PlayManager's work is waited on before playback opens, then this screen is
                    // closed.
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    ThreadExeUtil.execGlobal("toCardPlayback", new Runnable() {
                        @Override
                        public void run() {
                            Logger.info("[PresenterRealPlayVer]FUNC_TF_PLAYBACK thread begin.");
                            mActivityVm.stopPlay();
                            PlayManager.getInstance().waitWorkFinish();
                            Logger.info("[PresenterRealPlayVer]FUNC_TF_PLAYBACK startAndPlaybackNow.");
                            ActivityTfPlayback.startAndPlaybackNow(mFragmentActivity, mDeviceId);
                            DialogTimedTip.getInstance().postClose();
                            mFragmentActivity.finish();
                            Logger.info("[PresenterRealPlayVer]FUNC_TF_PLAYBACK thread end.");
                        }
                    });
                    break;
                case 2: // 云回放
                    // A cloud state above 0 opens the cloud list and closes this screen. Otherwise
                    // a shared device with cloud permission gets a toast, and any other device
                    // goes to purchase.
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    ThreadExeUtil.execGlobal("FuncCloudPlayback", new Runnable() {
                        @Override
                        public void run() {
                            int deviceId = mActivityVm.getDeviceId();
                            int cloudState2 = PwSdkManager.getInstance().getCloudStateWithCache(deviceId);
                            Logger.info("[PresenterRealPlayVer]FuncCloudPlayback dev=" + deviceId + ", cloud=" + cloudState2);
                            if (cloudState2 > 0) {
                                ActivityCloudVideoList.start(mFragmentActivity, deviceId, null, false);
                                DialogTimedTip.getInstance().postClose();
                                mFragmentActivity.finish();
                            } else {
                                if (mActivityVm.getDevice().isShared() && isShareCloudPlay) {
                                    DialogTimedTip.getInstance().postClose();
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdQ3);
                                } else {
                                    BizCloudOrder.toBuyCloud(mFragmentActivity, 1, deviceId);
                                    DialogTimedTip.getInstance().postClose();
                                }
                            }
                        }
                    });
                    break;
                case 5: // 拍照
                    // With a network connection the photo is taken at once; otherwise a
                    // storage-permission popup runs first and the capture happens on grant.
                    // isUnit() decides the capture mode.
                    if (DeviceNetUtils.isNetworkConnected()) {
                        capture(isUnit());
                    } else {
                        PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                capture(isUnit());
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                String des = mFragmentActivity.getString(R.string.stringIdSmallR9);
                                ConfirmCancelDialog.getInstance().setContentText(des).isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Logger.info("[PresenterRealPlayVer]checkPermissionIdle() onDenied=>Dialog confirm.");
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                        intent.setData(uri);
                                        mFragmentActivity.startActivity(intent);
                                    }
                                }).setOnCancelEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Logger.info("[PresenterRealPlayVer]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                    }
                                }).postShow(mFragmentActivity);
                            }
                        }, "STORAGE");
                    }
                    break;
                case 6: // 录像
                    // Follows the same path as the photo case: record at once when connected,
                    // otherwise after the storage permission is granted.
                    if (DeviceNetUtils.isNetworkConnected()) {
                        record(mDeviceId);
                    } else {
                        PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                record(mDeviceId);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                String des = mFragmentActivity.getString(R.string.stringIdSmallR9);
                                ConfirmCancelDialog.getInstance().setContentText(des).isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Logger.info("[PresenterRealPlayVer]checkPermissionIdle() onDenied=>Dialog confirm.");
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                        intent.setData(uri);
                                        mFragmentActivity.startActivity(intent);
                                    }
                                }).setOnCancelEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Logger.info("[PresenterRealPlayVer]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                    }
                                }).postShow(mFragmentActivity);
                            }
                        }, "STORAGE");
                    }
                    break;
                case 15:
                    function4GMall();
                    break;
            }
        });

        // Shows loading and re-queries; the result arrives through the liveDataUser4gCardSubscribe
        // observer.
        vh.vBar4gCardSubscribe.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                Logger.info("PresenterRealPlayVer [4gCardTag] vBar4gCardSubscribe - onBarLoadRefreshClick");
                vh.vBar4gCardSubscribe.showLoading();
                mActivityVm.queryUser4gCardSubscribe();
            }
        });
        // Shared devices get a toast. Otherwise a re-query is marked for the next onResume and the
        // traffic mall is opened.
        vh.vBar4gCardSubscribe.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                Logger.info("PresenterRealPlayVer [4gCardTag] vBar4gCardSubscribe - onBarArrowJumpClick");
                if (mActivityVm.getDevice() == null) {
                    return;
                }
                if (mActivityVm.getDevice().isShared()) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallIc);
                } else {
                    isQuery4gCardSubscribeAfterJump = true;
                    ActivityAppTrafficMall.start(mFragmentActivity, mDeviceId);
                }
            }
        });
    }

    /**
     * True only for a unit-gun view that is not split; any other view reports false.
     */
    public boolean isUnit() {
        if (mViewPlay != null && mViewPlay instanceof UnitGunPlayView) {
            boolean unit = !((UnitGunPlayView) mViewPlay).isSplit();
            return unit;
        }
        return false;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Registers this instance with EventBus.getDefault() so the @Subscribe handlers below run. The unregister call in
        // onDestroy is its counterpart.
        EventBus.getDefault().register(this);
        // Lifecycle hooks: create refreshes the cloud list; pause stops the multi-lens view's
        // focus timers and hides its drag container; resume runs a pending 4G query once; destroy
        // releases views and unregisters from EventBus; start and stop add and remove the layout
        // listener.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // 页面创建时刷新云视频
                refreshCloudAdapterData();
            }

            @Override
            public void onPause() {
                super.onPause();
                if (mViewPlay != null && mViewPlay instanceof RealPlayElroTroView2) {
                    ((RealPlayElroTroView2) mViewPlay).stopTimeHideManualFocus();
                    ((RealPlayElroTroView2) mViewPlay).stopThirdFocusTimer();
                    ((RealPlayElroTroView2) mViewPlay).setDragContainerVisible(false);
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                if (isQuery4gCardSubscribeAfterJump) {
                    isQuery4gCardSubscribeAfterJump = false;
                    mActivityVm.queryUser4gCardSubscribe();
                }
            }

            @Override
            public void onDestroy() {
                destroyCleanHandler();
                EventBus.getDefault().unregister(PresenterRealPlayVer.this);
                if (mViewPlay != null && mViewPlay instanceof RealPlayElroTroView2) {
                    ((RealPlayElroTroView2) mViewPlay).stopTimeHideManualFocus();
                    ((RealPlayElroTroView2) mViewPlay).stopThirdFocusTimer();
                }
                super.onDestroy();
            }

            @Override
            public void onStart() {
                super.onStart();
                isFromRealSplit = false;
                if (getVideoHolderLayoutListener() != null) {
                    vh.vPlayArea.getViewTreeObserver().addOnGlobalLayoutListener(getVideoHolderLayoutListener());
                    Logger.debug("[PresenterRealPlayVer]onStart: addOnGlobalLayoutListener");
                }
                if (isPlayOutside) {
                    isPlayOutside = false;
                }
            }

            @Override
            public void onStop() {
                if (getVideoHolderLayoutListener() != null) {
                    vh.vPlayArea.getViewTreeObserver().removeOnGlobalLayoutListener(getVideoHolderLayoutListener());
                    Logger.debug("[PresenterRealPlayVer]onStop: removeOnGlobalLayoutListener");
                }
                super.onStop();
                // Also drops a pending cloud load, so loadView does not run after the screen has
                // stopped.
                removeCloudVideoMsg();
            }
        });
    }

    /**
     * The handler is created here so that it already exists when initCloudView posts to it during
     * onInitView.
     */
    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        handlerCloudVideo = new HandlerCloudVideo();
    }

    /**
     * Only events for the current device are used. The linkage state is posted to the shared
     * LiveData, whose observer repaints the tracking item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SuspiciousIndentation")
    public void onBusBuyAbilityOrderEvent(BusModBuyAbilityOrder buyAbilityOrder) {
        Logger.info("PresenterRealPlayVer[buyAbilityOrder] onBusBuyAbilityOrderEvent - mDeviceId: " + mDeviceId + " buyAbilityOrder: " + buyAbilityOrder);
        if (buyAbilityOrder == null) {
            Logger.error("PresenterRealPlayVer[buyAbilityOrder] onBusBuyAbilityOrderEvent - buyAbilityOrder is null");
            return;
        } else if (buyAbilityOrder.did != mDeviceId) {
            Logger.error("PresenterRealPlayVer[buyAbilityOrder] onBusBuyAbilityOrderEvent - buyAbilityOrder.did != mDeviceId");
            return;
        }
        DataRepoDevices.getInstance().liveDataLinkageState.postValue(buyAbilityOrder.linkageState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusDevSettingEvent(BusDevSettingEvent event) {
        Logger.info("PresenterRealPlayVer onBusDevSettingEvent: " + event);
        if (event == null) {
            return;
        }
        int did = event.did;
        // A did of 0 or below is treated as applying to the current device. Only event type 1 with
        // a non-empty name changes the title.
        if (did > 0 && did != mDeviceId) {
            Logger.warn("PresenterRealPlayVer onBusDevSettingEvent - did is not same");
            return;
        }
        // 设备名称变更
        if (event.eventType == 1) {
            String name = BusDevSettingEvent.getDataValue(event.data, String.class);
            if (!TextUtils.isEmpty(name)) {
                setTitleText(name);
            }
        }
    }

    /**
     * The mask counts as on when the device itself or any device in its group is masked. The same
     * value drives the control dimming and the adapter's click blocking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusPrivacyMaskEvent(BusModGroupDevSelect select) {
        Logger.info("PresenterRealPlayVer [PrivacyMask]onBusPrivacyMaskEvent - groupDevSelect: " + select);
        if (select == null) {
            return;
        }
        //是否遮挡影响UI
        updateFunCtrlUiByDevPrivacyMask(select.isPrivacyMask || select.isDevGroupContainPrivacyMask);
        //是否遮挡影响功能
        mAdapterPlayFuncPager.setPrivacyMaskEnable(select.isPrivacyMask || select.isDevGroupContainPrivacyMask);
    }

    /**
     * Order matters: setupPlayArea sets vCtrlUnit's visibility, which is read later for the guide
     * check. The cloud adapter is built before initCloudView can reach loadView, and the function
     * adapter before setDevicePageUi rebuilds the grid. The panel is sized to the full screen
     * height so it can be dragged over the video.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        PwDevice dev = mActivityVm.getDevice();
        setupPlayArea(dev, mSplitMode);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vh.vExtraLayoutContent.getLayoutParams();
        lp.height = ScreenUtils.getScreenHeight();
        vh.vExtraLayoutContent.setLayoutParams(lp);
        initCloudAdapterView();
        Logger.info("PresenterRealPlayVer:onInitView: isSharePlayback : " + isSharePlayback + ", isShareTalk : " + isShareTalk + ", isShareCloudPlay : " + isShareCloudPlay);
        if (!dev.isShared()) {
            initCloudView();
            vh.vShare.setVisibility(View.VISIBLE);
        } else {
            vh.vShare.setVisibility(View.INVISIBLE);
        }
        update4gCardSubscribeView();

        setCloudVideoLayoutVisibility();
        initFunctionView();
        initCtrlView();
        setSplitPlay(dev, mSplitMode);
        setPageTheme(isDark && !mSplitMode);
        setDevicePageUi(dev);

        DevicePlayBiz.checkDeviceTimeZone(mFragmentActivity, mActivityVm.getDevice());

        boolean isUnitGun = vh.vCtrlUnit.getVisibility() == View.VISIBLE;
        TraceLog.write("PresenterRealPlayVer onInitView vCtrlUnit.getVisibility(): " + isUnitGun);
        if (isUnitGun) {
            checkUnitGunFrameSwitchGuide(dev);
        }
        int radius = DisplayUtil.dpToPx(mFragmentActivity, 10);
        ViewUtils.setCornerRadius(vh.flCloudNotActivate, radius);
    }

    /**
     * Offline devices get a toast. Otherwise mSplitMode flips before the view model is told, and
     * the play area, split UI, theme and grid are rebuilt for the new mode.
     */
    @Override
    public void onSplitClick() {
        PwDevice dev = mActivityVm.getDevice();
        if (!dev.isOnline()) {
            ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getResources().getString(R.string.stringIdSmallL));
        } else {
            mSplitMode = !mSplitMode;
            mActivityVm.setSplitMode(mSplitMode, true);
            setupPlayArea(dev, mSplitMode);
            setSplitPlay(dev, mSplitMode);
            setPageTheme(isDark && !mSplitMode);
            setFunctionUi(dev, mFuncShowAll);
        }
    }

    public void setTitleText(String title) {
        vh.vDeviceName.setText(title);
    }

    /**
     * Maps the panel top to the play area offset and a title-bar fade, and returns false. Example:
     * delta 300, min 600, max 1400 and top 1000 give v = 0.5 and offset -150 in either direction,
     * so alpha = 1 - 150/300 = 0.5, which becomes 128. An empty range does nothing.
     */
    @Override
    public boolean shouldInterceptClampVertical(int top, int dy, int min, int max) {
        View vPlayArea = this.vh.vPlayArea;
        int maxMinDifference = max - min;
        if (maxMinDifference <= 0) {
            Logger.info("[PresenterRealPlayVer]shouldInterceptClampVertical: min=" + min + ",max=" + max + ", range <= 0");
            return false;
        }
        boolean isDrag = false;
        float translateY = 0;
        if (dy > 0) {
            double v = (top - min) / (double) maxMinDifference;
            double d = -surfaceDeltaY * (1 - v);
            translateY = (float) Math.min(0, d);//上滑 surface渐显动画
            vPlayArea.setTranslationY(translateY);
            isDrag = true;
            Logger.verbose("[PresenterRealPlayVer]shouldInterceptClampVertical: min=" + translateY);
        } else if (dy < 0) {  //dy  =  0   用户没滑动
            double v = (max - top) / (double) maxMinDifference;
            translateY = (float) Math.max(-surfaceDeltaY, -surfaceDeltaY * v);//下滑 surface渐显动画
            isDrag = true;
            Logger.verbose("[PresenterRealPlayVer]shouldInterceptClampVertical: max=" + translateY);
            vPlayArea.setTranslationY(translateY);
        }
        if (isDrag) {
            float divisor = Math.abs(translateY);
            float sourceAlpha = 1f - divisor / (float) surfaceDeltaY;
            int alpha = (int) (255f * sourceAlpha + 0.5f);
            int targetAlpha = Color.argb(alpha, 0, 0, 0);
            if (mSplitMode) {
                vh.vStateContainer.setBackgroundColor(targetAlpha);
            }
            vh.vTitleBar.setBackgroundColor(targetAlpha);
            // At full transparency the plain color is swapped for the Y0 drawable, matching the
            // title bar look when the panel is at the top.
            if (Color.alpha(targetAlpha) == 0) {
                vh.vTitleBar.setBackgroundResource(R.drawable.Y0);
            }
        }
        return false;
    }

    /**
     * Shared devices, null pictures, other devices and pictures from a day other than mTime are
     * ignored. Otherwise every alarm item in the same minute is repainted, with the header count
     * added to the adapter position. The scan stops once it passes 6 positions after the first
     * match.
     */
    public void updateAlarmPicture(BizAlarmPicture bizAlarmPicture) {
        PwDevice pwDevice = mActivityVm.getDevice();
        if (pwDevice != null && pwDevice.isShared()) {
            return;
        }
        if (bizAlarmPicture == null) {
            return;
        }
        long createTime = bizAlarmPicture.getCreateTime();
        Logger.debug("alarmPictureObserver: " + bizAlarmPicture.getDeviceId() + "," + createTime);
        int devId = bizAlarmPicture.getDeviceId();
        if (devId != mDeviceId) {
            //设备不是一个
            return;
        } else if (!CalendarDays.isSameDayOfYear(mTime, createTime)) {
            //日期不是 同一天
            return;
        } else {
            int start = -1;
            int index = -1;
            PwModPwTime pwTime = PwModPwTime.newInstance(createTime, TimeZone.getDefault());
            for (MultiItemEntity item : mCloudVideoAdapter.getData()) {
                index++;
                // 只处理报警视频项
                if (item.getItemType() != 1 || !(item instanceof ItemSelectedAlarmContent)) {
                    continue;
                }
                PwModPwTime curTime = ((ItemSelectedAlarmContent) item).getAlarmTime();
                if (PwModPwTime.isSameMinute(curTime, pwTime)) {
                    mCloudVideoAdapter.notifyItemChanged(mCloudVideoAdapter.getHeaderLayoutCount() + index);
                    if (start < 0) {
                        start = index;
                    }
                }
                if (start >= 0 && index > start + 6) {
                    break;
                }
            }
            Logger.info("[PresenterRealPlayVer]alarmPictureObserver: " + mDeviceId + ",createDate=[" + createTime + "],foundIdx=[" + start + "]");
        }
    }

    /**
     * With the mask on, the mute button is dimmed to 0.4 and stops taking clicks; turning the mask
     * off restores both.
     */
    @Override
    protected void updateFunCtrlUiByDevPrivacyMask(boolean isPrivacyMaskEnable) {
        super.updateFunCtrlUiByDevPrivacyMask(isPrivacyMaskEnable);
        Logger.info("PresenterRealPlayVer updateFunCtrlUiByDevPrivacyMask isPrivacyMaskEnable: " + isPrivacyMaskEnable);
        if (isPrivacyMaskEnable) {
            vh.vCtrlMute.setAlpha(0.4f);
            vh.vCtrlMute.setClickable(false);
        } else {
            vh.vCtrlMute.setAlpha(1f);
            vh.vCtrlMute.setClickable(true);
        }
    }

    @Override
    protected void updateMultiLensZoomValue(int index, int zoom, boolean isEnd) {
        if (mViewPlay instanceof StateListener) {
            ((StateListener) mViewPlay).onStateChange(index, zoom, isEnd);
        }
    }

    /**
     * States 0 and 1 stop and hide the recording timer, and state 2 starts and shows it. The first
     * record item in the current page then takes the state, and nothing more happens when the page
     * has none.
     */
    @Override
    protected void updateRecordState(int state) {
        if (state == 0 || state == 1) {
            vh.vRecordingLength.stop();
            vh.vRecordingLength.setVisibility(View.GONE);
        } else if (state == 2) {
            vh.vRecordingLength.start();
            vh.vRecordingLength.setVisibility(View.VISIBLE);
        }
        ModelPlayFunc item = null;
        int index = -1;
        List<ModelPlayFunc> func = mAdapterPlayFuncPager.getPageData();
        for (int i = 0, size = func.size(); i < size; i++) {
            item = func.get(i);
            // 录像
            if (item.getFuncId() == 6) {
                index = i;
                break;
            }
        }
        Logger.info("[PresenterRealPlayVer]updateRecordState() state = [" + state + "] index=[" + index + "]");
        if (index < 0) {
            return;
        }
        item.setState(state);
        mAdapterPlayFuncPager.notifyPageItemChanged(index);
    }

    /**
     * Snaps to the top on an upward fling (yvel below 0) or a last upward step; otherwise it snaps
     * to the nearer end, with a tie going to the top. Example: min 600, max 1400 and top 1000 give
     * 400 each way, so the panel goes to the top. The play area animates over 100 ms to
     * -surfaceDeltaY or 0.
     */
    @Override
    public void viewDragFinished(View dragView, int min, int max, float xvel, float yvel, int lastDy) {
        Log.d(TAG, "viewDragFinished() yvel = [" + yvel + "], lastDy = [" + lastDy + "]" + "," + "minHeight=" + min + ",maxHeight=" + max);
        boolean isScrollTop = false;
        if (yvel < 0) {
            isScrollTop = true;
        } else if (lastDy < 0) {
            isScrollTop = true;
        } else {
            int top = dragView.getTop();
            int deltaTop = top - min;
            int deltaBottom = max - top;
            isScrollTop = deltaBottom >= deltaTop;
        }
        Log.d(TAG, "viewDragFinished() scrollToTop:" + isScrollTop);
        if (isScrollTop) {
            // 拖拽到顶部
            dragView.setTop(min);
            vh.vTitleBar.setBackgroundResource(R.drawable.Y0);
            vh.vStateContainer.setBackgroundColor(Color.TRANSPARENT);
            vh.vPlayArea.animate().translationY(-surfaceDeltaY).setDuration(100L);
        } else {
            dragView.setTop(max);
            vh.vPlayArea.animate().translationY(0).setDuration(100L);
        }
    }

    /**
     * Bar visibility follows the no-argument version. A null subscription gives the refresh style.
     * A shared device reads its per-MAC shared entry; an own device counts only when the MAC
     * matches; a missing match gives a state with no order or expiry. The alert appears once per
     * device when there is no order (type 1) or the expiry is 0 or below (type 2).
     */
    private void update4gCardSubscribeView(Data4gCardSubscribe userState) {
        PwDevice device = mActivityVm.getDevice();
        if (device == null) {
            vh.vBar4gCardSubscribe.setVisibility(View.GONE);
            return;
        }
        if (Constant.isProductYuanLi("yuanli")) {
            vh.vBar4gCardSubscribe.setVisibility(device.isSupport4g() ? View.VISIBLE : View.GONE);
            vh.vBar4gCardSubscribe.showContent();
            vh.vBar4gCardSubscribe.setBarFirstLineRightRightStyle(0);
        } else {
            Logger.info("PresenterRealPlayVer [4gCardTag] update4gCardSubscribeView - subscribe: " + userState);
            boolean isShow = device.isSupport4g() && !device.isSupportOnlyThird4gCard();
            Logger.info("PresenterRealPlayVer [4gCardTag] update4gCardSubscribeView - isSupport4g: " + device.isSupport4g()
                    + ", isSupportOnlyThird4gCard: " + device.isSupportOnlyThird4gCard()
                    + "\n, isShow: " + isShow
                    + ", isShared: " + device.isShared()
                    + ", mac: " + device.getMac());
            vh.vBar4gCardSubscribe.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) return;
            ModDev4gCardSubscribeState subscribeState = null;
            if (userState != null) {
                if (device.isShared()) {
                    Data4gCardSharedSubscribe sharedState = userState.getDev4gCardSharedSubscribe(device.getMac());
                    Logger.info("PresenterRealPlayVer [4gCardTag] update4gCardSubscribeView - sharedSubscribe: " + sharedState);
                    if (sharedState != null) {
                        subscribeState = new ModDev4gCardSubscribeState(device.getDeviceId(), sharedState.orderNo, sharedState.expireTime);
                    } else {
                        subscribeState = new ModDev4gCardSubscribeState(device.getDeviceId(), null, null);
                    }
                } else {
                    if (userState.isDevMatch4gCardSubscribe(device.getMac())) {
                        subscribeState = new ModDev4gCardSubscribeState(device.getDeviceId(), userState.orderNo, userState.expireTime);
                    } else {
                        subscribeState = new ModDev4gCardSubscribeState(device.getDeviceId(), null, null);
                    }
                }
            }
            Logger.info("PresenterRealPlayVer [4gCardTag] update4gCardSubscribeView - subscribeState: " + subscribeState);
            if (subscribeState == null) {
                vh.vBar4gCardSubscribe.setBarLoadRefreshStyle();
            } else {
                vh.vBar4gCardSubscribe.showContent();
                switch (subscribeState.subscribeState) {
                    case 1:
                        vh.vBar4gCardSubscribe.setBarFirstLineRightLeftTextString(mFragmentActivity.getString(R.string.stringIdSmallB9) + ", " + mFragmentActivity.getString(R.string.stringIdSmallH4));
                        vh.vBar4gCardSubscribe.setTipTextColor(mFragmentActivity.getColor(R.color.h));
                        break;
                    case 2:
                        vh.vBar4gCardSubscribe.setTipTextRes(R.string.stringIdSmallB6);
                        vh.vBar4gCardSubscribe.setTipTextColor(mFragmentActivity.getColor(R.color.h));
                        break;
                    case 3:
                        // The F6 string has its "%s" placeholder removed so it can follow the day
                        // count and the Sd text directly.
                        vh.vBar4gCardSubscribe.setBarFirstLineRightLeftTextString(subscribeState.expireRemainDay + mFragmentActivity.getString(R.string.stringIdSd) + mFragmentActivity.getString(R.string.stringIdSmallF6).replace("%s", ""));
                        vh.vBar4gCardSubscribe.setTipTextColor(mFragmentActivity.getColor(R.color.J));
                        break;
                    case 4:
                        vh.vBar4gCardSubscribe.setTipTextRes(R.string.stringIdSmallMe);
                        vh.vBar4gCardSubscribe.setTipTextColor(mFragmentActivity.getColor(R.color.G));
                        break;
                    default:
                        vh.vBar4gCardSubscribe.setTipTextRes(R.string.stringIdSmallP2);
                        vh.vBar4gCardSubscribe.setTipTextColor(mFragmentActivity.getColor(R.color.G));
                        break;
                }
                int dilaogTipType = 0;
                if (subscribeState.orderNo == null) {
                    dilaogTipType = 1;
                } else if (subscribeState.expireTimestamp <= 0) {
                    dilaogTipType = 2;
                }
                if (!isHas4gUnusableDialogTip && dilaogTipType > 0) {
                    isHas4gUnusableDialogTip = true;
                    CommonAlertDialog dialog = new CommonAlertDialog(mFragmentActivity)
                            .setTitle(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdIa))
                            .setMessage(dilaogTipType == 1 ? ResourceHelper.getString2(mFragmentActivity, R.string.stringIdI3) : ResourceHelper.getString2(mFragmentActivity, R.string.stringIdJ3))
                            .setGravity(Gravity.CENTER).setButtonLayout(CommonAlertDialog.ButtonLayout.TopBottom)
                            .setLeftTextAlias(dilaogTipType == 1 ? ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallT5) : ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallOa))
                            .setLeftClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Logger.info("PresenterRealPlayVer [4gCardTag] DialogCommonAlert - TopButtonClick");
                                    if (mActivityVm.getDevice() == null) {
                                        return;
                                    }
                                    if (mActivityVm.getDevice().isShared()) {
                                        ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallIc);
                                    } else {
                                        isQuery4gCardSubscribeAfterJump = true;
                                        ActivityAppTrafficMall.start(mFragmentActivity, mDeviceId);
                                    }
                                }
                            })
                            .setRightText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdH8));
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void viewDraged(View dragView, int top, int left) {
    }

}
