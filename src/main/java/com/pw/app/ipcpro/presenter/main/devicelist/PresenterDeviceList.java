/*
 * Drives the device-list home tab and its side drawer. Repository and view-model LiveData feed a
 * multi-type RecyclerView adapter, refresh events become full, per-type, per-position or
 * per-device adapter notifications, and drawer and header views get click handlers. The prompt
 * dialogs (notification permission, free cloud, firmware upgrade and auto-update, popup ads) share
 * the repository flag liveDataCanShow: each checks it and posts false before showing, so a later
 * check finds the slot taken. onInitView must run before initDataEvent, whose observers
 * dereference the adapter it creates. onAfterInit ties the SDK connection, alarm and upgrade
 * subscribers to the fragment lifecycle, and slow work runs through ThreadExeUtil and returns via
 * postValue or runOnUiThread.
 */
package com.pw.app.ipcpro.presenter.main.devicelist;

import io.reactivex.rxjava3.disposables.Disposable;

import app.click.ThrottleClickListener;

import collection.ListUtils;
import app.date.TimeFormatter;

import push.NotificationUtil;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.common.ActivityVirtavoPlus;
import com.pw.app.ipcpro.component.common.adapter.AdapterMultiDevice;
import com.pw.app.ipcpro.component.device.group.ActivityGroupGuide;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.device.setting.DialogAutoUpdate;
import com.pw.app.ipcpro.component.main.DialogUpdateFirmware;
import com.pw.app.ipcpro.component.main.alarmlist.ActivityTotalAlarmList;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbout;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAlexa;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppTrafficMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityTestTools;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbum;
import com.pw.app.ipcpro.component.main.mine.ActivityPersonalInfo;
import com.pw.app.ipcpro.dialog.base.AddMenuDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.DialogRegisterVPlus;
import com.pw.app.ipcpro.dialog.base.SingleFinishDialog;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.FreeCloudLastDialog;
import com.pw.app.ipcpro.dialog.base.FreeCloudTipFirstDialog;
import com.pw.app.ipcpro.helper.AdHelper;
import com.pw.app.ipcpro.helper.DialogHelper;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.helper.RxHelper;
import com.pw.app.ipcpro.model.ad.ModAd;
import com.pw.app.ipcpro.model.ad.ModAdInfo;
import com.pw.app.ipcpro.model.bus.BusAccountEvent;
import com.pw.app.ipcpro.model.datarepo.DataRepoMessageList;
import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.model.datarepo.constant.DataRepoCountry;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.device.DeviceListRefreshType;
import com.pw.app.ipcpro.model.device.ModDeviceListRefresh;
import com.pw.app.ipcpro.model.item.ItemDeviceListBigType;
import com.pw.app.ipcpro.model.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.model.item.ItemModAd;
import com.pw.app.ipcpro.model.item.ItemModDevice;
import com.pw.app.ipcpro.model.item.ItemModDeviceGroup;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.utils.Camera4GTrafficTips;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.app.ipcpro.viewholder.VhDeviceList;
import com.pw.app.ipcpro.viewholder.VhEmptyDefault;
import com.pw.app.ipcpro.viewmodel.main.VmMain;
import com.pw.app.ipcpro.viewmodel.main.devicelist.VmDeviceList;
import com.pw.app.ipcpro.widget.SpaceItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.controller.AwsInviteCommentController;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.Product;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.android.util.SystemSettingsUtil;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.model.common.PwModLatestAlarmItem;
import com.pw.sdk.core.param.response.ResponseObject;

import app.request.ImageDisplayOptions;

import ui.dialog.CommonAlertDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import observer.ChangeObserver;

import util.BooleanUtil;

import trace.TraceLog;

import org.greenrobot.eventbus.EventBus;

import navigation.ActivityNavigator;

import dimen.DisplayUtil;

import app.date.DateUtils;

import resources.ResourceHelper;

import imageloading.GlideImageLoader;

import imageloading.ScaleTypeConstants;

/**
 * mFragmentActivity, mFragment and the overridden init hooks come from PresenterAndroidBase. vm
 * and vh are read by nearly every handler here, so both have to be assigned before any of the init
 * methods below run.
 */
public class PresenterDeviceList extends PresenterAndroidBase {

    /**
     * Shared by onResume and onHiddenChanged. Whichever runs first only flips it to true, and
     * every later resume or un-hide rebinds the whole list. Example: the first onResume sets it;
     * switching away and back then reaches onHiddenChanged with hidden false, which calls
     * notifyDeviceListFullChanged.
     */
    boolean isNotFirstEnterPage;
    VmDeviceList vm;
    /**
     * Created in onInitView with an empty list. The null checks in the notify helpers and
     * observers cover calls that arrive before it exists.
     */
    private AdapterMultiDevice mAdapterMulDevice;

    VhDeviceList vh;
    VmMain vmMain;
    /**
     * Inflated once in onInitView and reused as the adapter header whenever a manager connection
     * drops. While it is attached, an adapter position is the data index plus
     * getHeaderLayoutCount.
     */
    View layoutMgrDisconnect;
    private static final String TAG = "PresenterDeviceList";
    /**
     * Set by either subscriber's onMgrDisconnect and cleared by onMgrConnect, so a burst of
     * disconnect callbacks attaches the header and rebinds the list only once. It is only touched
     * inside runOnUiThread blocks.
     */
    private boolean mgrReconnecting = false;
    private int continuousRefreshCount = 0; // 连续下拉刷新次数
    /**
     * Time of the previous tap on the message strip. It is updated on every tap, including taps
     * that the 2000 ms gate rejects.
     */
    private long lastClickTime = 0;
    /**
     * Held weakly so the presenter does not keep a closed dialog alive. A null reference, or one
     * whose referent is gone, is read as "auto-update dialog closed" by the liveDataList observer
     * and by checkFwAutoUpdate.
     */
    private WeakReference<DialogFragment> mRefDialogAutoUpdate;
    /**
     * Claimed under mLockObj on the UI thread and released at the end of the CheckAutoUpgrade
     * worker, so a second checkFwAutoUpdate call returns early while the worker is still running.
     * volatile makes the worker's reset visible to the UI thread.
     */
    private volatile boolean mDialogAutoUpdateChecking = false;
    /**
     * Read once in initData. Every per-user preference read and write below is keyed by this
     * value.
     */
    private int userId;

    /**
     * Read from preferences once in initData and not reassigned here. When it is empty, the
     * visibility methods start a fetch and then re-read preferences themselves.
     */
    private String referralBonus;

    /**
     * Kept so that the cloud subscription check is not re-run while its previous dialog is still
     * showing.
     */
    private CommonAlertDialog cloudSubscriptionJoin;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vmMain = new ViewModelProvider(mFragmentActivity).get(VmMain.class);
        userId = AppClient.getInstance().getUserId();
        referralBonus = BizSpConfig.getReferralBonus(mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Load-progress events. Type 1 puts the list into its loading state, and type 2 rebuilds
        // page data and re-decides the drawer entries; any other type is ignored here.
        DataRepoDevices.getInstance().getLiveDataDevicesDoData().observe(owner, new ChangeObserver<ModDeviceListRefresh>() {
            @Override
            public void onChangeWithCheck(ModDeviceListRefresh liveDataEvent) {
                Logger.info(TAG + " [getDeviceList]liveDataDevicesDoData.observe - ModDeviceListRefresh: " + liveDataEvent);
                switch (liveDataEvent.refreshType) {
                    case 1: {
                        // Only switches the spinner on. The liveDataList observer switches it off
                        // once rebuilt data arrives, and the loading empty view replaces the
                        // default one set in onInitView.
                        if (!vh.vSwipeRefreshLayout.isRefreshing()) {
                            vh.vSwipeRefreshLayout.setRefreshing(true);
                        }

                        if (mAdapterMulDevice != null) {
                            mAdapterMulDevice.setEmptyView(R.layout.device_list_loading);
                        }
                        break;
                    }
                    case 2: {
                        // The rebuilt list comes back through vm.liveDataList. Restarting the
                        // online timer here replaces any interval started by an earlier load.
                        vm.buildPageListDataAsync("DoneGetListData");
                        startRefreshDevOnlineTimer();
                        //广告双入口标签展示逻辑
                        vh.vReferralBonus.setVisibility(getReferralBonusVisibilityProbability(referralBonus) ? View.VISIBLE : View.GONE);
                        // Each visibility call re-runs the config gates and a fresh random draw in
                        // the helper methods, so these entries are re-decided on every completed
                        // load.
                        vh.vFlReferralBonus.setVisibility(getReferralBonusVisibilityProbability(referralBonus) ? View.VISIBLE : View.GONE);

                        vh.vTrafficPlan_ll.setVisibility(getForeignTrafficVisibilityProbability(referralBonus) ? View.VISIBLE : View.GONE);
                        vh.vFfTrafficPlan.setVisibility(getForeignTrafficVisibilityProbability(referralBonus) ? View.VISIBLE : View.GONE);

                        // Re-applied on every load; it hides the Alexa entry again and zeroes its
                        // spacer weight.
                        judgeAlexaDisplayable();
                        break;
                    }
                }
            }
        });

        // Change events. 10 rebuilds or rebinds the whole list, 20 and 21 refresh one device, 30
        // refreshes one position and 40 refreshes one kind of item; unknown types fall through
        // untouched.
        DataRepoDevices.getInstance().getLiveDataDevicesDataChange().observe(owner, new ChangeObserver<ModDeviceListRefresh>() {
            @Override
            public void onChangeWithCheck(ModDeviceListRefresh liveDataEvent) {
                Logger.info(TAG + " [getDeviceList]liveDataDevicesDataChange.observe - ModDeviceListRefresh: " + liveDataEvent);
                int type = liveDataEvent.refreshType;

                switch (type) {
                    case 10: {
                        // isRebuildList chooses between recomputing page data in the view model
                        // and only rebinding the current adapter items with notifyDataSetChanged.
                        if (liveDataEvent.isRebuildList) {
                            vm.buildPageListDataAsync("liveDataDeviceListState-RefreshFullList");
                        } else {
                            notifyDeviceListFullChanged("liveDataDevicesDataChange RefreshFullList");
                        }
                        break;
                    }
                    case 20:
                    case 21:
                        // 刷新单个设备
                        int deviceId = liveDataEvent.deviceId;
                        // Ids below 1 are dropped, so an event without a device, such as deviceId
                        // 0, does nothing.
                        if (deviceId < 1) {
                            return;
                        }

                        // The type is passed through because type 21 also copies isDevOnline into
                        // the matching item's device before the rebind.
                        notifyDeviceListDevItemChanged(type, deviceId, liveDataEvent.isDevOnline, "liveDataDevicesDataChange RefreshDeviceItem");
                        break;
                    case 40:
                        notifyDeviceListTypeItemChanged(liveDataEvent.listBigType, "liveDataDeviceListRefresh RefreshListBigTypeItems");
                        break;
                    case 30:
                        // 刷新指定位置
                        notifyDeviceListPositionItemChanged(liveDataEvent.position, "liveDataDevicesDataChange RefreshPositionItem");
                        break;
                }
            }
        });

        // Sink for rebuilt page data. It stops the spinner and swaps the adapter contents. It then
        // runs, in this order, the notification permission check (only when devices exist), free
        // cloud, firmware auto-update, cloud subscription, the daily version check and the drawer
        // switch reads.
        vm.liveDataList.observe(owner, new ChangeObserver<List<ItemDeviceListEntity>>() {
            @Override
            public void onChangeWithCheck(List<ItemDeviceListEntity> dataList) {
                Logger.info(TAG + " [getDeviceList]liveDataList.observe - dataList: " + dataList.size());
                // Stopped before the adapter check so that the spinner ends even when no adapter
                // exists yet.
                vh.vSwipeRefreshLayout.setRefreshing(false);
                if (mAdapterMulDevice == null) {
                    return;
                }

                // Resetting to false before the new data re-enables horizontal-touch interception
                // until a banner item asks for it again through the same LiveData.
                mAdapterMulDevice.liveDataAdBannerInterceptHorMoveTouchEvent.postValue(false);

                mAdapterMulDevice.replaceData(dataList);
                // The repository's device list, not the page items, decides whether the
                // notification check runs. Page items can also be ads and groups.
                List<PwDevice> currentDeviceList = DataRepoDevices.getInstance().getDeviceList();
                int currentDeviceListSize = currentDeviceList.size();

                Logger.info(TAG + " [getDeviceList]liveDataList.observe - getDeviceList, size: " + currentDeviceListSize);

                if (currentDeviceListSize > 0) {
                    checkNotificationPermission();
                }
                // false keeps the one-day spacing in checkFreeCloudDialog. The
                // bind-after-free-cloud observer passes true, which skips it.
                checkFreeCloudDialog(false);
                checkFwAutoUpdate();
                // Re-checked only when there is no previous dialog or it is no longer showing. The
                // value returned by DialogHelper replaces the stored reference.
                if (null == cloudSubscriptionJoin || !cloudSubscriptionJoin.isShowing()) {
                    cloudSubscriptionJoin = DialogHelper.checkCloudSubscriptionPlanDeviceList(mFragmentActivity);
                }

                // 检查完自动更新后检查V+
                if (vmMain.isAutoUpdateCompleted() && (null == mRefDialogAutoUpdate
                        || mRefDialogAutoUpdate.get() == null)) {
                    if (!TextUtils.equals("yuanli", "yuanli")) { //OEM客户 取消V+弹窗
                        checkVPlusPopupDialog();
                    }
                }
                vm.checkAllDeviceNewFwVersionInDay();

                // Read from per-user preferences on every rebuild. The switch observers further
                // down set the same views when the view model reports new values.
                vh.vAbilityExploration.setVisibility(BizSpConfig.isSkillsExploreSwitch(mFragmentActivity, userId) ? View.VISIBLE : View.GONE);
                vh.vInstagram.setVisibility(BizSpConfig.isInstagramSwitch(mFragmentActivity, userId) ? View.VISIBLE : View.GONE);
            }
        });

        // Receives the ad info posted by the AdHelper callbacks in onAfterInit and onRefresh, and
        // also the info this observer re-posts while a refresh is running. The first step handles
        // list placement and the second the popup ad.
        vm.liveDataAdInfo.observe(owner, new ChangeObserver<ModAdInfo>() {
            @Override
            public void onChangeWithCheck(ModAdInfo modAdInfo) {
                Logger.info(TAG + " [AdBannerTag]liveDataAdInfo.observe - isRefreshing: " + vh.vSwipeRefreshLayout.isRefreshing());
                vm.adInfo = modAdInfo.clone();

                // 第一步：根据配置刷新标签广告
                if (vh.vSwipeRefreshLayout.isRefreshing() || !CollectUtil.isEmpty(mAdapterMulDevice.getData())) {
                    if (!modAdInfo.adTopList.isEmpty() || !modAdInfo.adBottomList.isEmpty()) {
                        Logger.info(TAG + " [AdBannerTag]liveDataAdInfo.observe - adTopList.!isEmpty || adBottomList.!isEmpty updatePageDataList");
                        // 刷新中则延迟重新处理
                        if (!vh.vSwipeRefreshLayout.isRefreshing()) {
                            vm.buildPageListDataAsync("liveDataAdInfo adTopList or adBottomList");
                        } else {
                            vh.vSwipeRefreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    vm.liveDataAdInfo.postValue(modAdInfo);
                                }
                            }, 1000);
                        }
                    }
                } else if (!modAdInfo.adDevEmptyList.isEmpty()) {
                    Logger.info(TAG + " [AdBannerTag]liveDataAdInfo.observe - adDevEmptyList.!isEmpty updatePageDataList");

                    // With an empty list and no refresh running, posting an empty list re-runs the
                    // liveDataList observer. That observer replaces the adapter data and repeats
                    // its prompt checks.
                    vm.liveDataList.postValue(new ArrayList<>());
                }

                // 第二步：有弹窗广告则弹窗
                if (!modAdInfo.adDialogList.isEmpty()) {
                    Logger.info(TAG + " [AdBannerTag]liveDataAdInfo.observe - adDialogList.!isEmpty");
                    // isTrue treats a null flag as taken, so no popup ad appears before the
                    // repository first sets the flag.
                    if (!BooleanUtil.isTrue(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                        // 已有其他弹窗在展示
                        Logger.warn(TAG + " [AdBannerTag]liveDataAdInfo.observe - adDialog not showValue");
                        return;
                    }
                    // Only the first dialog ad is used per event. A null entry ends handling.
                    ModAd adDialog = modAdInfo.adDialogList.get(0);
                    if (adDialog == null) {
                        return;
                    }
                    // The view is reported before the slot is taken and the dialog is queued.
                    ReportEventHelper.reportAdView("homeDialogAd", adDialog.getAid());
                    //弹窗前先设置不可展示
                    DataRepoDevices.getInstance().liveDataCanShow.postValue(false);

                    SingleFinishDialog.newInstance().setImagePath(adDialog.getImagePath())
                            .setCloudListener(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    TrackingPushUtils.gotoPage(mFragmentActivity, "", adDialog.getRedirect(), null);

                                    ReportEventHelper.reportAdClick("home_toast_ad_expose", adDialog.getAid());

                                    // Both the image tap and the close button report the ad to
                                    // userClosedAd, so it counts as dismissed either way. Only the
                                    // image tap navigates and reports a click.
                                    vm.userClosedAd(adDialog);
                                }
                            })
                            .setFinishListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    vm.userClosedAd(adDialog);
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            }
        });

        // Banner items post true while they need horizontal swipes. This observer then switches
        // off interception in both the list and the refresh layout.
        mAdapterMulDevice.liveDataAdBannerInterceptHorMoveTouchEvent.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Logger.info(TAG + " [AdBannerTag]liveDataForbidInterceptHorMoveTouchEvent.observe - aBoolean: " + aBoolean);
                if (CollectUtil.getValue(aBoolean)) {
                    vh.vDeviceList.setNestedScrollingEnabled(false);
                    vh.vDeviceList.setForbidInterceptHorMoveTouchEvent(true);
                    vh.vSwipeRefreshLayout.setForbidInterceptHorMoveTouchEvent(true);
                } else {
                    // The false branch restores interception but leaves nested scrolling disabled,
                    // which matches the state set in onInitView.
                    vh.vDeviceList.setForbidInterceptHorMoveTouchEvent(false);
                    vh.vSwipeRefreshLayout.setForbidInterceptHorMoveTouchEvent(false);
                }

            }
        });

        // Passing true records the bind flag, so checkFreeCloudDialog skips its one-day spacing. A
        // false value does nothing.
        DataRepoCloudPurchases.getInstance().liveDataBindAfterFreeCloudDialog.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bind) {
                if (bind) {
                    checkFreeCloudDialog(true);
                }
            }
        });

        vm.liveDataNeedCheckUpgradeDialog.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean isNeed) {
                // Only a true value starts the firmware upgrade dialog check.
                if (CollectUtil.isTrue(isNeed)) {
                    checkFwUpgradeDialogAsync();
                }
            }
        });

        // 固件自动更新状态
        DataRepoDeviceUpgrade.getInstance().liveDataDeviceUpdating.observe(owner, new ChangeObserver<Map<Integer, PwFirmwareUpgradeRecord>>() {
            @Override
            public void onChangeWithCheck(Map<Integer, PwFirmwareUpgradeRecord> mapDeviceUpdating) {
                // The record map itself is not read; any change simply rebinds the whole list.
                if (mAdapterMulDevice != null) {
                    notifyDeviceListFullChanged("PresenterDeviceList liveDataDeviceUpdating.observe");
                }
            }
        });

        // 设备绑定后，未开通知权限时提示打开
        DataRepoDevices.getInstance().liveDataLastDeviceBind.observe(owner, new ChangeObserver<Long>() {
            // Time of the last accepted bind event, held per observer instance. Events within
            // 10,000 ms of it are ignored.
            long lastTime = 0;
            // Weak reference to the current prompt. It is checked and replaced under mObjLock and
            // cleared by either button, so at most one referenced prompt exists at a time.
            WeakReference<ConfirmCancelDialog> mWeakRefDialog;
            final Object mObjLock = new Object();

            @Override
            public void onChangeWithCheck(Long time) {
                Logger.info("[PresenterDeviceList]liveDataLastDeviceBind time = [" + DateUtils.formatDateTime(time) + "]");
                boolean enableNotification = NotificationUtil.isNotificationEnabled(mFragmentActivity);
                Logger.info("[PresenterDeviceList]liveDataLastDeviceBind enableNotification = [" + enableNotification + "]");
                // With notifications already on, nothing is shown and lastTime is not updated.
                if (enableNotification) {
                    return;
                }
                if (!BooleanUtil.isTrue(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                    // 已有其他弹窗在展示
                    Logger.info("[PresenterDeviceList] Other Dialog already postShow: ");
                    return;
                }
                // aws评价弹窗待检查时不弹
                if (BooleanUtil.isTrue(AwsInviteCommentController.liveDataNeedCheck.getValue())) {
                    Logger.info("[PresenterDeviceList]liveDataLastDeviceBind awsdialog need check.");
                    return;
                }
                // Example: with lastTime at 100,000 and a new event at 108,000, |100000 - 108000|
                // = 8,000 ≤ 10,000, so the event is skipped. lastTime moves only on accepted
                // events, so skipped events do not extend the window.
                if (Math.abs(lastTime - time) <= 10000) {
                    return;
                }
                lastTime = time;

                ConfirmCancelDialog cc = null;
                // The check and the creation happen in one locked block, so two events racing here
                // cannot both create a prompt.
                synchronized (mObjLock) {
                    if (mWeakRefDialog != null) {
                        cc = mWeakRefDialog.get();
                    }
                    if (cc != null) {
                        Logger.info("[PresenterDeviceList]liveDataLastDeviceBind dialog is exists. [" + cc + "]");
                        return;
                    }
                    cc = ConfirmCancelDialog.getInstance();
                    mWeakRefDialog = new WeakReference<>(cc);
                }

                //弹窗前先设置不可展示
                DataRepoDevices.getInstance().liveDataCanShow.postValue(false);

                // The prompt is queued with postShow after the slot was taken above. Both buttons
                // drop mWeakRefDialog, and confirm also opens the system notification settings.
                cc.setTitleText(mFragmentActivity.getString(R.string.notification_bind_title))
                        .setTitleGravityCenter(true)
                        .setTitleBold(true)
                        .setContentText(mFragmentActivity.getString(R.string.notification_permission_tip))
                        .setCancelText(mFragmentActivity.getString(R.string.cancel))
                        .setConfirmText(mFragmentActivity.getString(R.string.notification_bind_confirm))
                        .setOnCancelEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                Logger.info("[PresenterDeviceList]liveDataLastDeviceBind dialog cancel.");
                                synchronized (mObjLock) {
                                    mWeakRefDialog = null;
                                }
                            }
                        })
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                Logger.info("[PresenterDeviceList]liveDataLastDeviceBind dialog confirm.");
                                synchronized (mObjLock) {
                                    mWeakRefDialog = null;
                                }
                                SystemSettingsUtil.toNotificationSettings(mFragmentActivity);
                            }
                        })
                        .postShow(mFragmentActivity);

                Logger.info("[PresenterDeviceList]liveDataLastDeviceBind dialog postShow. [" + cc + "]");
            }
        });

        // Each alarm item still needing a check refreshes its device row. The bubble is shown when
        // at least one item needs a check and hidden otherwise, including for an empty map.
        DataRepoLatestAlarm.getInstance().observeLatestAlarmMapEvent(owner, new Observer<Map<Integer, PwModLatestAlarmItem>>() {
            @Override
            public void onChanged(Map<Integer, PwModLatestAlarmItem> pwVidLatestAlarmMap) {
                boolean showMsgBubble = false;

                for (PwModLatestAlarmItem latestAlarm : pwVidLatestAlarmMap.values()) {
                    if (latestAlarm.isNeedCheck()) {
                        // 刷新有未读报警的设备item
                        DataRepoDevices.getInstance().notifyRefreshDeviceItem(latestAlarm.getDeviceId(),
                                "PresenterDeviceList observeLatestAlarmMapEvent PwModLatestAlarmItem: " + latestAlarm);
                        showMsgBubble = true;
                    }
                }

                // 展示消息红点
                vh.vMessageCenterBubble.setVisibility(showMsgBubble ? View.VISIBLE : View.GONE);
            }
        });

        // Set once at registration; later account-name changes are not observed here.
        vh.vAccount.setText(AppClient.getInstance().getUserName());
        // Null codes are dropped and others go to livedataRegionName. The drawer-open handler also
        // posts to it after a language change.
        DataRepoCountryCode.getInstance().observe(owner, code -> {
            if (code == null) {
                return;
            }
            vm.livedataRegionName.postValue(code);
        });

        vm.livedataRegionName.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String codeValue) {
                // The code is turned into a display name through DataRepoCountry, whose data is
                // reloaded after a language change.
                String name = DataRepoCountry.getInstance().getCountryName(codeValue);
                Logger.info("[PresenterDeviceList]livedataRegionName() code = [" + codeValue + "], name=[" + name + "].");
                vh.vCountry.setText(name);
            }
        });

        DataRepoMessageList.getInstance().liveDataMessageNums.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                Logger.info(TAG + " [AdBannerTag]liveDataMessageNums.observe - value: " + value);
                // Only 13 and 0 act. 13 requests fresh customer-service counts and 0 resets both
                // counts to zero through liveDataCustomServiceMsgNum; other values are ignored.
                if (value == 13) {
                    vm.requestCustomerServiceMsgAsync();
                } else if (value == 0) {
                    vm.liveDataCustomServiceMsgNum.postValue(new Integer[]{0, 0});
                }
            }
        });

        vm.liveDataCustomServiceMsgNum.observe(owner, new ChangeObserver<Integer[]>() {
            @Override
            public void onChangeWithCheck(Integer[] value) {

                Logger.info(TAG + " [customServiceMsg]liveDataCustomServiceMsgNum.observe - value: " + Arrays.toString(value));
                // Arrays must be exactly [medium, unread]; any other length is ignored.
                if (value.length != 2) {
                    return;
                }

                updateCustomServiceMessage(value[0], value[1], false);
            }
        });

        mAdapterMulDevice.liveDataAdClosed.observe(owner, new ChangeObserver<ModAd>() {
            @Override
            public void onChangeWithCheck(ModAd adItem) {
                Logger.info(TAG + " [AdBannerTag]liveDataAdClosed.observe - aid: " + adItem.getAid() + ", gid" + adItem.getGid());
                // The adapter's event is cleared, then the ad goes to userClosedAd in the same way
                // as a popup-ad dismissal.
                mAdapterMulDevice.liveDataAdClosed.clear();
                vm.userClosedAd(adItem);
            }
        });

        // 手动强制升级监听
        DataRepoDeviceUpgrade.getInstance().liveDataManualForceUpdate.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean isForce) {
                if (!BooleanUtil.isTrue(isForce)) {
                    return;
                }

                // Locks on the presenter instance. checkFwUpgradeDialogAsync guards its own state
                // with mLockObj.
                synchronized (PresenterDeviceList.this) {
                    if (mWeakDialogUpdateFw != null && mWeakDialogUpdateFw.get() != null) {
                        Logger.info("[upgrade]liveDataManualForceUpdate: dialog existed.");
                        return;
                    }
                    // Resetting the invite flag lets checkFwUpgradeDialogAsync pass its
                    // isDeviceUpdateInviteShown gate even after a prompt was shown before.
                    BizSpConfig.setDeviceUpdateInviteShown(mFragmentActivity, false);
                    Logger.info("[upgrade]liveDataManualForceUpdate: reset invite postShow.");
                    checkFwUpgradeDialogAsync();
                    // The trigger is cleared only when a dialog reference exists at this point.
                    // Otherwise it stays set with its true value.
                    if (mWeakDialogUpdateFw == null || mWeakDialogUpdateFw.get() == null) {
                        // 设备tab主动检测后没有升级弹窗
                        return;
                    }
                    DataRepoDeviceUpgrade.getInstance().liveDataManualForceUpdate.clear();
                    Logger.info("[upgrade]liveDataManualForceUpdate: clear.");
                }
            }
        });

        // 能力广场开关状态监听
        vm.liveDataSkillsExploreSwitch.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean skillsExploreSwitch) {
                // This observer, the instagram one and the liveDataList rebuild path all write
                // these entry views, so the most recent write wins.
                vh.vAbilityExploration.setVisibility(skillsExploreSwitch ? View.VISIBLE : View.GONE);

            }
        });
        // instagram开关状态监听
        vm.liveDataInstagramSwitch.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean instagramSwitch) {
                vh.vInstagram.setVisibility(instagramSwitch ? View.VISIBLE : View.GONE);
            }
        });

        // 固件升级失败弹窗
        DataRepoDeviceUpgrade.getInstance().liveDataLastUpgradeFailDevice.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer type) {
                // The failure type is handed, together with the activity, to
                // DataRepoDeviceUpgrade.handleDeviceUpgradeFail.
                DataRepoDeviceUpgrade.handleDeviceUpgradeFail(mFragmentActivity, type);
            }
        });

        DataRepoGroup.getInstance().liveDataGroupChanged.observe(owner, new ChangeObserver<DataRepoGroup.GroupChangeEvent>() {
            @Override
            public void onChangeWithCheck(DataRepoGroup.GroupChangeEvent value) {
                // Any group change, whatever the event holds, rebuilds page data through the view
                // model.
                Logger.info("[PresenterDeviceList]liveDataGroupChanged value = [" + value + "]");
                // 分组状态变化时，重建页面列表数据
                vm.buildPageListDataAsync("liveDataGroupChanged");
            }
        });
    }

    @Override
    public void initViewEvent() {

        vh.vBindDevice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The add button opens a menu with two actions: adding a device through
                // ActivityBind and creating a group through ActivityGroupGuide.
                AddMenuDialog.newInstance().setAddDeviceClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PresenterDeviceList.this.goBind();
                    }
                }).setAddGroupClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PresenterDeviceList.this.onCreateGroup();
                    }
                }).postShow(mFragmentActivity);
            }
        });
        vh.vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The stored time is per user and is updated on every pull, so the 10 s window is
                // measured from the previous pull.
                long lastRefreshTime = BizSpConfig.getDeviceListRefreshTime(mFragmentActivity, userId);
                long curTime = System.currentTimeMillis();
                continuousRefreshCount++;
                // Trace with each pull 4 s after the previous one. Pull 1 takes count 0→1, fails
                // count > 1, refreshes incrementally and sets count to 1. Pull 2 takes count to 2,
                // passes both tests, refreshes fully and resets count to 0. Pull 3 starts the
                // cycle again. A pull more than 10 s after the previous one is always incremental.
                if (curTime - lastRefreshTime < 10000L && continuousRefreshCount > 1) {
                    continuousRefreshCount = 0;
                    // 全量刷新
                    DataRepoDevices.getInstance().refreshDevices(true, false);
                } else {
                    continuousRefreshCount = 1;
                    // 增量刷新
                    DataRepoDevices.getInstance().refreshDevices(false, false);
                }
                long time = System.currentTimeMillis();
                BizSpConfig.setDeviceListRefreshTime(mFragmentActivity, userId, time);

                // Banner ads are re-fetched only in builds with support_banner. This call passes
                // true where onAfterInit passes false, and the result goes through liveDataAdInfo.
                if (GlobalBuildConfig.support_banner) {
                    AdHelper.getBannerAdAsync(true, new ICallbackP1<ModAdInfo>() {
                        @Override
                        public void onCallback(ModAdInfo modAdInfo) {
                            vm.liveDataAdInfo.postValue(modAdInfo);
                        }
                    });
                }
            }
        });

        vh.vDeviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The visible range is reported when scrolling stops or a drag begins, not during
                // settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = vh.vDeviceList.getLayoutManager();
                    Logger.info(TAG + " vDeviceList.onScrollStateChanged - layoutManager: " + layoutManager);
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int endPosition = linearLayoutManager.findLastVisibleItemPosition();

                        // 更新广告可视区,传递的列表位置是包含了头布局的
                        int headerLayoutCount = mAdapterMulDevice.getHeaderLayoutCount();
                        mAdapterMulDevice.onUpdateItemVisiblePosition(firstPosition, endPosition, headerLayoutCount);
                    }
                }
            }
        });

        vh.vHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the start edge, which triggers the region check in the
                // drawer listener below.
                vh.vDrawerLayout.openDrawer(Gravity.START);
            }
        });

        vh.vMessageCenter.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityTotalAlarmList.class);
            }
        });

        vh.vDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                checkDisplayedRegion();
            }

            // Acts only after DataRepoCountry reports a language change. The country data and
            // current code are reloaded on a worker thread, and the code is re-posted so
            // livedataRegionName renders the name again.
            private void checkDisplayedRegion() {
                final boolean changed = DataRepoCountry.getInstance().isLanguageChanged();
                Logger.info("[PresenterDeviceList]checkDisplayedRegion changed=[" + changed + "].");
                if (!changed) {
                    return;
                }
                // 语言变化后重新加载地区
                ThreadExeUtil.execGlobal("ReloadRegion", new Runnable() {
                    @Override
                    public void run() {
                        // 语言变化后需要重新取对应语言文件
                        DataRepoCountry.getInstance().load(vm.getApplication(), changed);
                        // 根据新的语言环境取对应值
                        String code = DataRepoCountryCode.getInstance().get();
                        Logger.info("[PresenterDeviceList]checkDisplayedRegion post code=[" + code + "].");
                        vm.livedataRegionName.postValue(code);
                    }
                });
            }
        });

        vh.vCloudPlan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageSign 0 is passed to the store activity. Clearing the subs flag makes the
                // next onResume post the cloud state again.
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", 0);
                mFragmentActivity.startActivity(intent);
                BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
                Logger.info("PresenterDeviceList setSpKeySubsRequestAgain false");
            }
        });

        vh.vTrafficPlan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到套餐商店的流量页
                ActivityNavigator.start(mFragmentActivity, ActivityAppTrafficMall.class);
            }
        });
        // 账户
        vh.vAccount_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityPersonalInfo.startAct(mFragmentActivity);
            }
        });

        // 头像
        vh.vAccountImg_ll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityPersonalInfo.startAct(mFragmentActivity);
            }
        });

        vh.vAlbum_ll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingAlbum.class);
            }
        });

        vh.vAlexa_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingAlexa.class);
            }
        });

        vh.vContactUs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingHelp.class);
            }
        });
        vh.vTestTools.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityTestTools.class);
            }
        });

        vh.vAbout_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingAbout.class);
            }
        });

        vh.vSetting_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingSetting.class);
            }
        });

        vh.vVPlus.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityVirtavoPlus.start(mFragmentActivity, "", "key_type_index");
            }
        });

        vh.vReferralBonus.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The invite link starts as a built-in default. It is replaced by a base URL from
                // the gateway config plus "/Invite/index" when the stored config parses.
                AppStorage appStorage = new AppStorage(mFragmentActivity);
                String envConfig = appStorage.getSpKeyAppConfGateway();

                String link = "https://support.vendor.example:20443/Invite/index";
                if (!TextUtils.isEmpty(envConfig)) {
                    try {
                        JSONObject jsonObject = new JSONObject(envConfig);
                        String serverDomain = AppClient.getInstance().getSdkConnectedServerCode();
                        Logger.info("serverDomain vReferralBonus : " + serverDomain);
                        String config = jsonObject.getString("web_support_cn");
                        // Server code "sh", compared case-insensitively, selects web_support_cn;
                        // any other or empty code selects web_support_en.
                        if (!TextUtils.isEmpty(serverDomain) && "sh".equalsIgnoreCase(serverDomain)) {
                            config = jsonObject.getString("web_support_cn");
                        } else {
                            config = jsonObject.getString("web_support_en");
                        }
                        Logger.debug(TAG + " config = " + config);
                        link = config + "/Invite/index";
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.info("PresenterDeviceList error : " + e);
                    }
                }
                ActivityVirtavoPlus.startWithURL(mFragmentActivity, link);
            }
        });

        vh.vLogOut_ll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The timed tip is queued first. The worker then logs out, closes the tip, starts
                // the login screen with a cleared top and posts the account event.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("Logout", new Runnable() {
                    @Override
                    public void run() {
                        BizAccount.logoutAccount(mFragmentActivity);
                        DialogTimedTip.getInstance().postClose();
                        ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                        AppClient appClient = AppClient.getInstance();
                        Logger.info(TAG + " [accountOperate]Logout - ParamLogin: " + appClient.getAccountParamLogin());
                        // Third-party default logins post an empty account string; other logins
                        // post the login account.
                        if (appClient.getAccountParamLogin().isThirdRelateDefault()) {
                            EventBus.getDefault().post(new BusAccountEvent(0, ""));
                        } else {
                            EventBus.getDefault().post(new BusAccountEvent(0, appClient.getAccountParamLogin().getAccount()));
                        }
                    }
                });
            }
        });

        vh.llMsg.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                long curTime = System.currentTimeMillis();
                // Example with taps at T, T+1,500 and T+3,000 ms: the first passes, and the second
                // fails because 1,500 ≤ 2,000. The third also fails, because lastClickTime moved
                // to T+1,500 on the rejected tap.
                if (curTime - lastClickTime > 2000) {
                    // (0, 0, true) makes updateCustomServiceMessage hide the strip and recompute
                    // the bubble from stored alarm data, without touching DataRepoMessageList.
                    updateCustomServiceMessage(0, 0, true);

                    Logger.debug("PresenterDeviceList setMessageNum needCheck : llMsg.setOnClickListener ");

                    ActivityNavigator.start(mFragmentActivity, ActivityTotalAlarmList.class);
                }
                lastClickTime = curTime;
            }
        });

        vh.vAbilityExploration.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("PresenterDeviceList setViewOnClickEvent idItemAbilityExploration");
                Bundle bundle = new Bundle();
                bundle.putString(TrackingPushUtils.adFromKey, TrackingPushUtils.myPage);
                ActivityNavigator.startWithBundle(mFragmentActivity, ActivityAppSettingAbilityMall.class, bundle);
            }
        });

        vh.vInstagram.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Opening the entry once marks the red dot as seen, so onInitView keeps the dot
                // hidden afterwards.
                MkvHelper.setUserInstagramRedDotStatus(true);
                vh.vInstagramState.setVisibility(View.GONE);

                Intent instagram = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("https://www.instagram.com/example_vendor/");
                instagram.setData(uri);
                // When no activity resolves the intent, a plain ACTION_VIEW intent for the same
                // URI is started instead.
                if (instagram.resolveActivity(v.getContext().getPackageManager()) != null) {
                    Logger.info("PresenterDeviceList vInstagram Starting intent for Instagram");
                    v.getContext().startActivity(instagram);
                } else {
                    Logger.info("PresenterDeviceList vInstagram No app can handle this intent");
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                    v.getContext().startActivity(webIntent);
                }
            }
        });

        // 常见问题
        vh.vCustomerService.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingHelp.class);
                ReportEventHelper.reportHomeCustomerServiceClick();
            }
        });

        // 关闭
        vh.vCustomerServiceClose.setOnClickListener(
                new View.OnClickListener() {

                    // Moves the floating customer-service card onto the message-center icon while
                    // shrinking it, then pulses and wiggles the icon. The stages take 500 ms, then
                    // 100 ms, then 1000 ms.
                    private void clickCustomerServiceCloseAnimation() {
                        // 获取初始位置
                        int[] customerServiceLocation = new int[2];
                        vh.vCustomerServiceLayout.getLocationOnScreen(customerServiceLocation);
                        // Screen coordinates of the card's center. getLocationOnScreen fills in
                        // the top-left corner, so half the width and half the height are added.
                        float initialX = customerServiceLocation[0] + vh.vCustomerServiceLayout.getWidth() / 2f;
                        float initialY = customerServiceLocation[1] + vh.vCustomerServiceLayout.getHeight() / 2f;

                        // 获取目标位置
                        int[] tvMessageLocation = new int[2];
                        vh.vMessageCenter.getLocationOnScreen(tvMessageLocation);
                        // The target point is 55% across the icon and 27.5% down it (0.55 / 2).
                        // Example: an 80×80 icon at (900, 100) gives the target (944, 122).
                        float targetX = tvMessageLocation[0] + vh.vMessageCenter.getWidth() * 0.55f;
                        float targetY = tvMessageLocation[1] + vh.vMessageCenter.getHeight() * 0.55f / 2;

                        // 移动动画
                        ObjectAnimator translateX = ObjectAnimator.ofFloat(vh.vCustomerServiceLayout, "translationX", 0f, targetX - initialX);
                        // The translations are deltas from the card's current place, so the card's
                        // center lands on the target. With an initial center of (540, 1800) and a
                        // target of (944, 122), translationX runs 0→404 and translationY 0→-1678.
                        ObjectAnimator translateY = ObjectAnimator.ofFloat(vh.vCustomerServiceLayout, "translationY", 0f, targetY - initialY);
                        // A single-value ofFloat animates from the current scale to 0.55,
                        // alongside the move.
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(vh.vCustomerServiceLayout, "scaleX", 0.55f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(vh.vCustomerServiceLayout, "scaleY", 0.55f);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(translateX, translateY, scaleX, scaleY);
                        animatorSet.setDuration(500);
                        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                        // Fires when the 500 ms move ends, in parallel with the 100 ms card shrink
                        // that the outer set queues after the move.
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                //缩放动画
                                Animation shakeAnimation1 = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                // The icon scales to zero around its center in 100 ms. This view
                                // animation has no fillAfter, so the icon returns to full size
                                // when it ends.
                                shakeAnimation1.setDuration(100);
                                AnimationSet set = new AnimationSet(true);
                                set.addAnimation(shakeAnimation1);
                                vh.vMessageCenter.startAnimation(set);
                                set.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The card is hidden once the icon's scale ends, and then
                                        // the wiggle starts.
                                        vh.vCustomerServiceLayout.setVisibility(View.GONE);
                                        // 摇摆动画
                                        Animation shakeAnimation = new RotateAnimation(-3, 3,
                                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
                                        // The rotation between -3 and 3 degrees pivots on the
                                        // icon's top center. CycleInterpolator(3) turns the 1000
                                        // ms run into three full swings.
                                        CycleInterpolator cycleInterpolator = new CycleInterpolator(3);
                                        shakeAnimation.setInterpolator(cycleInterpolator);
                                        shakeAnimation.setDuration(1000);
                                        vh.vMessageCenter.startAnimation(shakeAnimation);
                                        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });


                        // 缩放动画
                        ObjectAnimator shakeAnimation1 = ObjectAnimator.ofFloat(vh.vCustomerServiceLayout, "scaleX", 0f);
                        ObjectAnimator shakeAnimation2 = ObjectAnimator.ofFloat(vh.vCustomerServiceLayout, "scaleY", 0f);
                        shakeAnimation1.setDuration(100);
                        shakeAnimation2.setDuration(100);
                        shakeAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
                        shakeAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());

                        AnimatorSet set = new AnimatorSet();
                        // before() is chained on the same builder, so both 100 ms shrinks start
                        // together right after the move set ends.
                        set.play(animatorSet).before(shakeAnimation1).before(shakeAnimation2);

                        set.start();
                    }

                    @Override
                    public void onClick(View v) {
                        // The close button hides immediately and the shown count is bumped before
                        // the animation, so a second tap cannot start it again.
                        vh.vCustomerServiceClose.setVisibility(View.GONE);
                        MkvHelper.incrementHomeCustomerServiceShowCount();
                        clickCustomerServiceCloseAnimation();
                    }
                }
        );

    }

    /**
     * Decides the referral entry through gates applied in order: non-empty config, parseable JSON,
     * a referral_bonus object, state "enable", region against server code, a support_app key for
     * this app code and server, an app version at least the configured one, then a random draw
     * against dialog_probability. Any failed gate or exception returns false.
     */
    private boolean getReferralBonusVisibilityProbability(String config) {
        Logger.info(TAG + " getReferralBonusVisibilityProbability: config = " + config);
        // An empty config starts a background fetch that stores its result in preferences, then
        // re-reads preferences at once. The fetched value is only seen here if it lands before
        // that re-read.
        if (TextUtils.isEmpty(config)) {
            ThreadExeUtil.execGlobal("ReferralBonus", new Runnable() {
                @Override
                public void run() {
                    //获取app配置
                    String referralBonusResult = PwSdkManager.getInstance().getReferralBonus();
                    if (null == referralBonusResult) {
                        Logger.info(TAG + " ReferralBonus getReferralBonusVisibilityProbability: not result!");
                    } else {
                        BizSpConfig.setReferralBonus(mFragmentActivity, referralBonusResult);
                    }
                }
            });
            // 使用上次获取的配置
            config = BizSpConfig.getReferralBonus(mFragmentActivity);
            Logger.info(TAG + " getReferralBonusVisibilityProbability: re result = " + config);
        }

        if (TextUtils.isEmpty(config)) {
            Logger.info(TAG + " getReferralBonusVisibilityProbability: not result!");
            return false;
        } else {
            try {
                // A null result from JSONUtil.newJSONObject is turned into false.
                JSONObject jsonObject = JSONUtil.newJSONObject(config);
                if (null == jsonObject) {
                    Logger.info(TAG + " config json is null");
                    return false;
                }
                JSONObject referralBonusJson = jsonObject.optJSONObject("referral_bonus");
                if (null == referralBonusJson) {
                    Logger.info(TAG + " referral_bonus json is null");
                    return false;
                }

                boolean codeResult = false;

                // IPC - 邀请送好礼 - 是否允许展示
                if (!"enable".equals(referralBonusJson.optString("state"))) {
                    Logger.info(TAG + " getReferralBonusVisibilityProbability: state not enable!");
                    return false;
                }
                // IPC - 邀请送好礼 - 开关根据地区判断展示
                // 区域
                String region = referralBonusJson.optString("region");
                String serverDomain = AppClient.getInstance().getSdkConnectedServerCode();
                // Example: server code "sh" with region "foreign" hides the entry, and so does any
                // other server code with region "domestic". Any other region value passes.
                if ((("sh").equals(serverDomain) && "foreign".equals(region)) || (!("sh").equals(serverDomain) && "domestic".equals(region))) {
                    Logger.info(TAG + " getReferralBonusVisibilityProbability: country not enable!");
                    return false;
                }
                // IPC - 邀请送好礼 - 开关根据CODE号判断展示
                JSONObject paramJson = referralBonusJson.optJSONObject("support_app");
                int code = AppClient.getInstance().getParamInitInfo().getAppCode();
                if (null == paramJson) {
                    Logger.info(TAG + " getReferralBonusVisibilityProbability support_app : null ");
                    return false;
                }
                // Every key is scanned; the key equal to the app code plus "_cn" for server "sh",
                // or plus "_en" otherwise, must exist. Example: app code 12 on "sh" needs the key
                // "12_cn".
                for (Iterator<String> it = paramJson.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Logger.info(TAG + " getReferralBonusVisibilityProbability support_app : key : " + key);
                    String countrySet = code + "_cn";
                    if (!TextUtils.isEmpty(serverDomain) && "sh".equalsIgnoreCase(serverDomain)) {
                        countrySet = code + "_cn";
                    } else {
                        countrySet = code + "_en";
                    }
                    if (countrySet.equals(key)) {

                        int buildVersion = AppUtils.getAppVersionCode(mFragmentActivity);
                        int versionNumber = paramJson.optInt(key);
                        Logger.info(TAG + " getReferralBonusVisibilityProbability support_app : buildVersion : " + buildVersion + " versionNumber : " + versionNumber);
                        // The key's value is a minimum app version code: build 150 against a
                        // configured 160 returns false at once.
                        if (buildVersion < versionNumber) {
                            return false;
                        }
                        codeResult = true;
                    }
                }

                if (!codeResult) {
                    Logger.info(TAG + " getReferralBonusVisibilityProbability: country not hasCode!");
                    return false;
                }

                // 按配置的概率决定是否展示
                double random = (Math.random());
                double dialogProbability = referralBonusJson.optDouble("dialog_probability");
                // Math.random gives a value in [0, 1). A probability of 0.3 with a draw of 0.25
                // leaves 0.05 ≥ 0 and shows the entry, while a draw of 0.5 hides it. A probability
                // of 1.0 always shows it. A missing key makes optDouble return NaN, and NaN - r ≥
                // 0 is false.
                return (dialogProbability - random) >= 0;
            } catch (Exception e) {
                Logger.error(TAG + " getReferralBonusVisibilityProbability error : " + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Same gate chain as the referral check, but it reads foreign_traffic, has no region gate, and
     * adds a first gate requiring at least one 4G-capable device. It is passed the referral config
     * string, since both objects are read from that same stored config.
     */
    private boolean getForeignTrafficVisibilityProbability(String config) {
        Logger.info(TAG + " getForeignTrafficVisibilityProbability: config = " + config);

        // Checked before any config work, so without 4G devices no background fetch starts either.
        if (ListUtils.isEmpty(Camera4GTrafficTips.getSupport4gDevices())) {
            Logger.info(TAG + " getForeignTrafficVisibilityProbability no devicesFor4G");
            return false;
        }

        if (TextUtils.isEmpty(config)) {
            // Same fetch and preference key as the referral check; either method, or both, can
            // start it.
            ThreadExeUtil.execGlobal("ForeignTraffic", new Runnable() {
                @Override
                public void run() {
                    //获取app配置
                    String referralBonusResult = PwSdkManager.getInstance().getReferralBonus();
                    if (null == referralBonusResult) {
                        Logger.info(TAG + " ForeignTraffic getForeignTrafficVisibilityProbability: not result!");
                    } else {
                        BizSpConfig.setReferralBonus(mFragmentActivity, referralBonusResult);
                    }
                }
            });
            // 使用上次获取的配置
            config = BizSpConfig.getReferralBonus(mFragmentActivity);
            Logger.info(TAG + " getForeignTrafficVisibilityProbability: re result = " + config);
        }

        if (TextUtils.isEmpty(config)) {
            Logger.info(TAG + " getForeignTrafficVisibilityProbability: not result!");
            return false;
        } else {
            try {
                JSONObject jsonObject = JSONUtil.newJSONObject(config);
                if (null == jsonObject) {
                    Logger.info(TAG + " config json is null");
                    return false;
                }
                // A missing foreign_traffic object returns false, just as a missing referral_bonus
                // object does in the referral check.
                JSONObject foreignTrafficJson = jsonObject.optJSONObject("foreign_traffic");
                if (null == foreignTrafficJson) {
                    Logger.info(TAG + " referral_bonus json is null");
                    return false;
                }

                boolean codeResult = false;

                if (!"enable".equals(foreignTrafficJson.optString("state"))) {
                    Logger.info(TAG + " getForeignTrafficVisibilityProbability: state not enable!");
                    return false;
                }
                String serverDomain = AppClient.getInstance().getSdkConnectedServerCode();
                // 开关根据CODE号判断展示
                JSONObject paramJson = foreignTrafficJson.optJSONObject("support_app");
                int code = AppClient.getInstance().getParamInitInfo().getAppCode();
                if (null == paramJson) {
                    Logger.info(TAG + " getForeignTrafficVisibilityProbability support_app : null ");
                    return false;
                }
                // Same key rule as the referral check: the app code plus "_cn" for server code
                // "sh", else plus "_en", with the value as the minimum app version code.
                for (Iterator<String> it = paramJson.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Logger.info(TAG + " getForeignTrafficVisibilityProbability support_app : key : " + key);
                    String countrySet = code + "_cn";
                    if (!TextUtils.isEmpty(serverDomain) && "sh".equalsIgnoreCase(serverDomain)) {
                        countrySet = code + "_cn";
                    } else {
                        countrySet = code + "_en";
                    }
                    if (countrySet.equals(key)) {

                        int buildVersion = AppUtils.getAppVersionCode(mFragmentActivity);
                        int versionNumber = paramJson.optInt(key);
                        Logger.info(TAG + " getForeignTrafficVisibilityProbability support_app : buildVersion : " + buildVersion + " versionNumber : " + versionNumber);
                        if (buildVersion < versionNumber) {
                            return false;
                        }
                        codeResult = true;
                    }
                }
                if (!codeResult) {
                    Logger.info(TAG + " getForeignTrafficVisibilityProbability: country not hasCode!");
                    return false;
                }

                // 按配置的概率决定是否展示
                double random = (Math.random());
                double dialogProbability = foreignTrafficJson.optDouble("dialog_probability");
                // Same draw as the referral check: the entry shows when dialog_probability ≥
                // Math.random(), and a missing key hides it.
                return (dialogProbability - random) >= 0;
            } catch (Exception e) {
                Logger.error(TAG + " getForeignTrafficVisibilityProbability error : " + e.getMessage());
                return false;
            }
        }
    }

    /**
     * 检查是否需要展示免费云存储弹窗
     */
    private synchronized void checkFreeCloudDialog(boolean bindSuccess) {
        // A bind success records a flag that lifts the one-day spacing below for this call.
        if (bindSuccess) {
            BizSpConfig.setFreeDialogBindSuccessfulShown(mFragmentActivity, userId, true);
            Logger.info(TAG + " checkFreeCloudDialog: isBindSuccessful");
        }
        // The stored flag must be true for any showing. It is set false after a showing, so a
        // later showing needs it set true again.
        if (!BizSpConfig.isFreeCloudDialogShown(mFragmentActivity, userId)) {
            Logger.info(TAG + " checkFreeCloudDialog： isSpKeyFreeCloudDialogShow false");
            return;
        }
        // 一天后再显示
        long now = System.currentTimeMillis();
        if (!BizSpConfig.isFreeDialogBindSuccessfulShown(mFragmentActivity, userId)) {

            long time = BizSpConfig.getFreeCloudDialogNowTime(mFragmentActivity, userId);

            long gap = now - time;
            // Spacing: a time of 0 means no showing was recorded, so the check passes; otherwise a
            // gap under ONE_DAY, or the "not prompt again" flag, returns. Example: a last showing
            // 36,000,000 ms (10 h) ago is under 86,400,000, so nothing appears.
            if (time == 0) {
                Logger.info(TAG + " checkFreeCloudDialog： Time has not been recorded yet！");
            } else if (gap < ONE_DAY || BizSpConfig.isFreeCloudDialogNotPromptAgain(mFragmentActivity, userId)) {
                Logger.info(TAG + " checkFreeCloudDialog： It hasn't been a day yet！ or NotPromptAgain!");
                return;
            }
        }
        // isTrue treats a null flag as taken.
        if (!BooleanUtil.isTrue(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
            // 已有其他弹窗在展示
            Logger.info("[PresenterDeviceList] Other Dialog already postShow: ");
            return;
        }
        //弹窗前先设置不可展示
        DataRepoDevices.getInstance().liveDataCanShow.postValue(false);

        // Computed before the dialog is built. It is just the prefix when no device qualifies.
        String message = getFreeCloudListText();

        FreeCloudTipFirstDialog.create()
                .setCloudButtonListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                        intent.putExtra("pageSign", 0);
                        intent.putExtra("md_index", 1);
                        mFragmentActivity.startActivity(intent);
                        BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
                    }
                })
                .setFinishListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Closing the first dialog opens a second one, whose confirm goes to the
                        // same store page as the first dialog's button.
                        FreeCloudLastDialog.create()
                                .setOnConfirmListener(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                                        intent.putExtra("pageSign", 0);
                                        intent.putExtra("md_index", 1);
                                        mFragmentActivity.startActivity(intent);
                                        BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
                                    }
                                })
                                .postShow(mFragmentActivity);
                    }
                })
                .setDevicesSupportText(message)
                .postShow(mFragmentActivity);
        // After queuing, the show flag goes false, the showing time is recorded for the spacing
        // and the bind flag is reset, so the next bind must set it again.
        BizSpConfig.setFreeCloudDialogShown(mFragmentActivity, userId, false);
        BizSpConfig.setFreeCloudDialogNowTime(mFragmentActivity, userId, now);
        BizSpConfig.setFreeDialogBindSuccessfulShown(mFragmentActivity, userId, false);
    }

    /**
     * Joins, after a prefix string, the names of owner devices flagged as forever-free-cloud whose
     * cached cloud state equals 0. Example: devices "Door" and "Yard" give prefix + "Door/Yard".
     */
    private String getFreeCloudListText() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getOwnerDeviceList();
        List<String> list = new ArrayList<>();
        for (PwDevice device : deviceList) {
            if (device != null && device.isForeverFreeCloud()) {
                int cloudState = PwSdkManager.getInstance().getCloudStateFromCache(device.getDeviceId());
                if (cloudState == 0) {
                    list.add(device.getDeviceName());
                }
            }
        }
        int size = list.size();

        StringBuilder builder = new StringBuilder();
        builder.append(mFragmentActivity.getString(R.string.free_cloud_device_list_prefix));
        for (int index = 0; index < size; ++index) {
            builder.append(list.get(index));
            // A slash goes between names but not after the last one, since it is added only while
            // index < size - 1.
            if (index < size - 1) {
                builder.append("/");
            }
        }
        String text = builder.toString();
        Logger.info(TAG + " text = " + text);
        return text;
    }

    /**
     * 检查是否需要弹出V+注册弹窗
     */
    private synchronized void checkVPlusPopupDialog() {
        // Collects the non-shared devices that have not had the prompt and whose bind time is
        // unknown or at least 1,800,000 ms (30 min) old.
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        if (deviceList.isEmpty()) {
            return;
        }
        List<PwDevice> pendingShowDialogList = new ArrayList<>();
        for (PwDevice device : deviceList) {
            if (device.isShared()) {
                continue;
            }
            int deviceId = device.getDeviceId();
            if (BizSpConfig.isDevVPlusPopShown(mFragmentActivity, userId, deviceId)) {
                continue;
            }
            long curTime = System.currentTimeMillis();
            long lastTime = BizSpConfig.getDevBindingTimestamp(mFragmentActivity, deviceId);
            // A missing bind timestamp (0) counts as old enough.
            if (lastTime == 0) {
                pendingShowDialogList.add(device);
                continue;
            }
            // Example: a device bound 20 minutes ago gives 1,200,000 < 1,800,000, so it waits for
            // a later check.
            if (curTime - lastTime < 1800000L) {
                continue;
            }
            pendingShowDialogList.add(device);
        }

        if (!pendingShowDialogList.isEmpty()) {
            // Pending devices are marked as shown before the slot check below.
            for (PwDeviceBase device : pendingShowDialogList) {
                BizSpConfig.setDevVPlusPopShown(mFragmentActivity, userId, device.getDeviceId());
            }

            if (!BooleanUtil.isTrue(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                // 已有其他弹窗在展示
                Logger.info("[PresenterDeviceList] Other Dialog already postShow: ");
                return;
            }
            //弹窗前先设置不可展示
            DataRepoDevices.getInstance().liveDataCanShow.postValue(false);

            DialogRegisterVPlus dialogRegisterVPlus =
                    DialogRegisterVPlus.create().setConfirmListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            // The prompt covers all pending devices, but confirm opens the
                            // register page with the first device's MAC.
                            ActivityVirtavoPlus.start(mFragmentActivity, pendingShowDialogList.get(0).getMac(),
                                    "key_type_register");
                        }
                    });
            dialogRegisterVPlus.postShow(mFragmentActivity);
        }
    }

    /**
     * 检查账号是否有通知权限
     */
    private void checkNotificationPermission() {
        // The request time is stored before any prompt, and a stored time blocks later prompts. So
        // at most one prompt appears until a call finds notifications enabled and clears that
        // time.
        boolean notificationEnabled = NotificationUtil.isNotificationEnabled(mFragmentActivity);
        Logger.info("PresenterDeviceList:[Push]checkNotificationPermission enabled=" + notificationEnabled);
        Application application = vm.getApplication();
        // Enabled notifications clear the stored request time, so a later disable can prompt once
        // more.
        if (notificationEnabled) {
            // 已经有权限保持静默
            BizSpConfig.clearNotificationPermissionRequest(application);
            return;
        }
        long lastRequestTime = BizSpConfig.getNotificationPermissionRequestTime(application);
        if (lastRequestTime > 0) {
            Logger.info("PresenterDeviceList:[Push]checkNotificationPermission requested on=" + DateUtils.formatDateTime(lastRequestTime));
            // 申请过之后不再提示
            return;
        }
        // Double check under mLockObj: two callers can both pass the unlocked read, but only the
        // first to take the lock stores the time and continues.
        synchronized (mLockObj) {
            long lastRequestTime2 = BizSpConfig.getNotificationPermissionRequestTime(application);
            if (lastRequestTime2 > 0) {
                return;
            }
            // 保存申请时间
            BizSpConfig.setNotificationPermissionRequestTime(application, System.currentTimeMillis());
        }
        // Built once and run from either branch below: API 33 with a rationale, or older systems.
        Runnable runnableShowDialog = new Runnable() {
            @Override
            public void run() {
                String message = mFragmentActivity.getString(R.string.notification_permission_tip);
                ConfirmCancelDialog.getInstance()
                        .setContentText(message)
                        .setConfirmText(mFragmentActivity.getString(R.string.notification_go_settings))
                        .setCancelText(mFragmentActivity.getString(R.string.cancel))
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                Logger.info("PresenterDeviceList:[Push]checkNotificationPermission dialog confirm.");
                                SystemSettingsUtil.toNotificationSettings(mFragmentActivity);
                            }
                        })
                        .setOnCancelEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                Logger.info("PresenterDeviceList:[Push]checkNotificationPermission dialog cancel.");
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        };
        // From API 33, POST_NOTIFICATIONS is a runtime permission. Below that there is nothing to
        // request, so the settings prompt is shown directly.
        if (Build.VERSION.SDK_INT >= 33) {
            int permission = androidx.core.content.ContextCompat.checkSelfPermission(mFragmentActivity, Manifest.permission.POST_NOTIFICATIONS);
            Logger.info("PresenterDeviceList:[Push]checkNotificationPermission 13 permission=" + permission);
            // A permission that is granted while notifications are still reported disabled also
            // returns here, with the request time already stored.
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // 该权限已经被授权
                return;
            }

            boolean shouldShowRequestPermissionRationale = ActivityCompat
                    .shouldShowRequestPermissionRationale(mFragmentActivity, Manifest.permission.POST_NOTIFICATIONS);

            Logger.info("PresenterDeviceList:[Push]checkNotificationPermission shouldShow=" + shouldShowRequestPermissionRationale);
            // The rationale flag is true after an earlier denial, so the user is sent to settings.
            // Otherwise the system dialog is requested with request code 1.
            if (shouldShowRequestPermissionRationale) {
                // 提示跳转手机设置页
                runnableShowDialog.run();
            } else {
                // 请求通知权限
                String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
                ActivityCompat.requestPermissions(mFragmentActivity, permissions, 1);
            }
        } else {
            Logger.info("PresenterDeviceList:[Push]checkNotificationPermission below 13. postShow dialog.");
            // 低版本直接提示前往设置页
            runnableShowDialog.run();
        }
    }

    /**
     * Hides the Alexa entry and its spacer tag, and writes the device count to the trace log.
     */
    void judgeAlexaDisplayable() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        for (PwDevice device : deviceList) {
            if (!device.isUnitGun()) {
                break;
            }
        }

        TraceLog.write(TAG + " judgeAlexaDisplayable deviceList size: " + deviceList.size() + " displayable: false");

        // Alexa入口始终隐藏，tag不占布局权重
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.vAlexaTopSpaceTagLayout.getLayoutParams();
        // Weight 0 together with GONE keeps the spacer from taking a share of its row.
        layoutParams.weight = 0;
        vh.vAlexaTopSpaceTagLayout.setLayoutParams(layoutParams);

        vh.vAlexaTopSpaceTagLayout.setVisibility(View.GONE);
        vh.vAlexa_ll.setVisibility(View.GONE);
    }

    /**
     * 检查是否需要展示提示更新固件弹窗
     */
    private void checkFwUpgradeDialogAsync() {
        // Exits fast while a dialog from a previous run is still referenced. Its confirm and
        // cancel buttons clear the reference.
        if (mWeakDialogUpdateFw != null && mWeakDialogUpdateFw.get() != null) {
            // dialog已经存在了
            Logger.info("[upgrade]checkFirmwareUpdate: dialog existed.");
            return;
        }
        // The prompt is skipped while the invite-shown flag is set. The manual-force observer
        // resets that flag to run the check again.
        boolean isNeededShowInvite = !BizSpConfig.isDeviceUpdateInviteShown(mFragmentActivity);
        Logger.info("[upgrade]checkFirmwareUpdate: needShow=" + isNeededShowInvite);
        if (!isNeededShowInvite) {
            return;
        }

        // Only one check runs at a time. INIT moves to IN_PROGRESS under mLockObj, and
        // finishCallback moves it back on each exit path of the worker.
        synchronized (mLockObj) {
            if (mFwUpgradeDialogState != FwUpgradeDialogCheckState.STATE_INIT) {
                Logger.info("[upgrade]checkFirmwareUpdate: state=[" + mFwUpgradeDialogState + "] return.");
                return;
            }
            mFwUpgradeDialogState = FwUpgradeDialogCheckState.STATE_IN_PROGRESS;
        }

        final ICallbackP0 finishCallback = new ICallbackP0() {
            @Override
            public void onCallback() {
                synchronized (mLockObj) {
                    mFwUpgradeDialogState = FwUpgradeDialogCheckState.STATE_INIT;
                }
                Logger.info("[PresenterDeviceList]checkFwUpgradeDialogAsync state finish.");
            }
        };

        // 获取所有可升级的设备信息
        ThreadExeUtil.execGlobal("checkFirmwareUpdateAsync", new Runnable() {
            @Override
            public void run() {
                // Pending firmware invites from the device data source. The worker keeps only
                // those needing a dialog whose device is known and not isDifServer.
                List<Update2MobileInvite> list = DeviceManager.getDataSource().getAllUpdateFirmwareInfo();
                Logger.info("[upgrade]checkFirmwareUpdate: all size=" + list.size());
                if (list.isEmpty()) {
                    // 没有要升级的固件
                    onFinish();
                    return;
                }
                final List<Update2MobileInvite> inviteList = new ArrayList<>();
                String versionFirst = null;
                boolean mismatched = false; // 版本号是否不同
                boolean forceDialog = false;
                for (Update2MobileInvite i : list) {
                    Logger.info("[upgrade]checkFirmwareUpdate:" + i);
                    if (i.needDialog()) {
                        // 需要显示版本更新弹窗
                        PwDevice device = DeviceManager.getDataSource().getDevice(i.getDeviceId());
                        if (device == null || device.isDifServer()) {
                            // 当前服务器连接不上的设备，不展示固件升级弹窗
                            continue;
                        }
                        inviteList.add(i);

                        // Tracks whether every invited device targets the same version. Example:
                        // versions X, X, Y set mismatched on the third, and the version-info
                        // request below is skipped.
                        String swVersion = i.getSoftwareVersion();
                        if (TextUtils.isEmpty(versionFirst)) {
                            versionFirst = swVersion;
                        } else if (!mismatched) {
                            if (!TextUtils.equals(versionFirst, swVersion)) {
                                mismatched = true;
                            }
                        }
                        if (i.needForceDialog()) {
                            // 可升级的设备中出现一个强制设备，整体视为强制
                            forceDialog = true;
                        }
                    }
                }
                Logger.info("[upgrade]checkFirmwareUpdate: inviteList size=" + inviteList.size() + ",force=" + forceDialog);
                if (inviteList.isEmpty()) {
                    // 没有需要展示升级的弹窗了
                    onFinish();
                    return;
                }

                // 判断有没有在线的，只有在线的弹窗才弹
                boolean hasOnline = false;
                // One online device anywhere in the full update list is enough to continue.
                for (Update2MobileInvite i : list) {
                    if (DeviceManager.getDataSource().isOnline(i.getDeviceId())) {
                        hasOnline = true;
                        break;
                    }
                }
                Logger.info("[upgrade]checkFirmwareUpdate: has online=" + hasOnline);
                if (!hasOnline) {
                    onFinish();
                    return;
                }

                // 请求版本信息值
                String versionInfoStr = null;
                final Map<String, String> map = new HashMap<>();
                // With a single target version, version info is fetched up to three times (i = 0,
                // 1, 2), stopping at the first non-empty answer. The map is keyed by that version
                // even if every try came back empty.
                if (!mismatched) {
                    // 请求版本信息
                    int retryCount = 2;
                    final PwSdkManager sdk = PwSdkManager.getInstance();
                    for (int i = 0; i <= retryCount; ++i) {
                        versionInfoStr = sdk.getNewFirmwareVersionInfo(versionFirst);
                        if (!TextUtils.isEmpty(versionInfoStr)) {
                            break;
                        }
                    }
                    // 版本号都一样才记录下，map使用当前版本号作为key
                    map.put(versionFirst, versionInfoStr);
                    Logger.info("[PresenterDeviceList]checkFirmwareUpdate getVersionInfo=[" + versionInfoStr + "]");
                }

                // 显示版本更新弹窗
                if (!BooleanUtil.isTrue(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                    // 已有其他弹窗在展示
                    Logger.info("[PresenterDeviceList][upgrade]checkFirmwareUpdate Other Dialog already postShow");
                    // A busy slot ends the run without showing anything, and the state returns to
                    // INIT so the next trigger can retry.
                    onFinish();
                    return;
                }

                // Copied into a final local so that the UI-thread runnable can read it.
                final boolean finalForce = forceDialog;
                // The dialog is created on the UI thread, and the state is reset right after the
                // dialog is queued. From then on the weak reference, not the state, blocks
                // duplicates.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                        finishCallback.onCallback();
                    }

                    private void showDialog() {
                        final DialogUpdateFirmware dialogUpdateFirmware = new DialogUpdateFirmware();
                        mWeakDialogUpdateFw = new WeakReference<>(dialogUpdateFirmware);
                        // The dialog gets its own list copy plus the version-info map, which is
                        // empty when the versions differ.
                        dialogUpdateFirmware.setUpdateList(inviteList == null ? null : new java.util.ArrayList<>(inviteList), map);
                        dialogUpdateFirmware.setOnConfirmClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Either button clears the weak reference, which reopens the first
                                // gate of this method.
                                if (mWeakDialogUpdateFw != null) {
                                    mWeakDialogUpdateFw.clear();
                                }
                            }
                        });
                        dialogUpdateFirmware.setOnCancelClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mWeakDialogUpdateFw != null) {
                                    mWeakDialogUpdateFw.clear();
                                }
                            }
                        });
                        // 强制升级弹窗不显示关闭按钮
                        dialogUpdateFirmware.setShowClose(!finalForce);
                        //弹窗前先设置不可展示
                        DataRepoDevices.getInstance().liveDataCanShow.postValue(false);
                        // The slot is taken with postValue just before the dialog is queued.
                        dialogUpdateFirmware.postShow(mFragmentActivity);
                        Logger.info("[upgrade]checkFirmwareUpdate: dialog postShow.");
                    }
                });
            }

            // Single exit for the early returns; it resets the check state through finishCallback.
            private void onFinish() {
                finishCallback.onCallback();
            }
        });
    }

    /**
     * 检查是否需要自动更新
     */
    private void checkFwAutoUpdate() {
        // Uses isFalse, so unlike the isTrue checks elsewhere, a null slot value does not block
        // this check.
        if (BooleanUtil.isFalse(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
            // 已有其他弹窗在展示
            Logger.info("[PresenterDeviceList]checkFwAutoUpdate cancel, Other Dialog already postShow.");
            return;
        }

        // Claims the checking flag. It is released either on the early return for an
        // already-prompted version or at the end of the worker.
        synchronized (mLockObj) {
            if (mDialogAutoUpdateChecking) {
                // 已经在检测或弹窗中
                return;
            }
            mDialogAutoUpdateChecking = true;
        }
        // 当前版本号
        String verCurr = AppUtils.getAppVersion(mFragmentActivity);
        // 已经检测升级的版本号
        String verLast = BizSpConfig.getFwAutoUpdateDialog(mFragmentActivity);
        // The stored value is the app version for which the prompt was last shown, so each app
        // version prompts at most once. An equal version marks auto-update complete once the
        // dialog reference is gone.
        if (TextUtils.equals(verCurr, verLast)) {
            // 已经提示升级过了
            Logger.info("[PresenterDeviceList]checkFwAutoUpdate() curr version has postShow. curr=" + verCurr + ",last=" + verLast);
            mDialogAutoUpdateChecking = false;
            if (mRefDialogAutoUpdate == null || mRefDialogAutoUpdate.get() == null) {
                // 自动更新弹窗已关闭
                vmMain.setAutoUpdateCompleted(true);
            }
            return;
        }

        // 未处于自动更新弹窗中的状态
        vmMain.setAutoUpdateCompleted(false);
        // autoUpdateCompleted stays false while the worker runs. Each return path in
        // runInWorkThread sets it to true, except the path that shows the dialog.
        ThreadExeUtil.execGlobal("CheckAutoUpgrade", new Runnable() {
            @Override
            public void run() {
                Logger.info("[PresenterDeviceList]checkFwAutoUpdate thread begin.");
                runInWorkThread();
                Logger.info("[PresenterDeviceList]checkFwAutoUpdate thread end.");
                // Released after runInWorkThread returns, on the worker thread.
                mDialogAutoUpdateChecking = false;
            }

            private void runInWorkThread() {
                List<PwDevice> list = DataRepoDevices.getInstance().getOwnerDeviceList();
                List<PwDevice> xjhList = new ArrayList<>();
                // Only owner devices of the XIAOJIUHU product are checked; with none there is
                // nothing to prompt.
                for (PwDevice i : list) {
                    String prod = ProductUtil.getProduct(i.getDeviceParam());
                    if (ProductUtil.isTheProduct(Product.Constant.XIAOJIUHU, prod)) {
                        xjhList.add(i);
                    }
                }
                if (xjhList.isEmpty()) {
                    vmMain.setAutoUpdateCompleted(true);
                    Logger.info("[PresenterDeviceList]checkFwAutoUpdate() finish. no device found.");
                    return;
                }

                // Checked again because the slot may have been taken since the UI-thread check.
                if (BooleanUtil.isFalse(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                    // 已有其他弹窗在展示
                    vmMain.setAutoUpdateCompleted(true);
                    Logger.info("[PresenterDeviceList]checkFwAutoUpdate() cancel. liveDataCanShow is false.");
                    return;
                }

                boolean showDialog = false; // 是否需要显示弹窗
                for (PwDevice i : xjhList) {
                    String mac = i.getMac();
                    // Offline devices, devices failing the isGeFirmwareVersion check against
                    // 5.20.28, and failed or null responses are all skipped without prompting.
                    if (!i.isOnline()) {
                        // 设备不在线
                        Logger.info("[PresenterDeviceList]checkFwAutoUpdate() dev=[" + mac + "] offline.");
                        continue;
                    }
                    int devId = i.getDeviceId();
                    String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devId);
                    if (!BizFirmware.isGeFirmwareVersion(fwVer, "5.20.28")) {
                        Logger.info("[PresenterDeviceList]checkFwAutoUpdate() dev=[" + mac + "] fwVer=[" + fwVer + "] not support.");
                        continue;
                    }
                    ResponseObject resp = PwSdkManager.getInstance().getAutoUpdateInfo(i.getMac());
                    if (resp == null) {
                        Logger.info("[PresenterDeviceList]checkFwAutoUpdate() dev=[" + mac + "] getAutoUpdateInfo is null.");
                        continue;
                    }
                    if (!resp.isSuc()) {
                        Logger.info("[PresenterDeviceList]checkFwAutoUpdate() dev=[" + mac + "] getAutoUpdateInfo err, resp=" + resp);
                        continue;
                    }
                    Object obj = resp.getResponseObject0();
                    PwAutoUpdateInfo info = (PwAutoUpdateInfo) obj;
                    // The first device whose info is null or has auto-upgrade off triggers the
                    // prompt and ends the loop.
                    if (null == info || !info.isAutoUpgradeOn()) {
                        // 自动更新没开
                        showDialog = true;
                        Logger.info("[PresenterDeviceList]checkFwAutoUpdate() dev=[" + mac + "] autoUpgrade not on, updateInfo=" + info);
                        break;
                    }
                    Logger.info("[PresenterDeviceList]checkFwAutoUpdate() dev=[" + mac + "] autoUpgrade on, updateInfo=" + info);
                }
                if (!showDialog) {
                    vmMain.setAutoUpdateCompleted(true);
                    // 不需要显示弹窗
                    Logger.info("[PresenterDeviceList]checkFwAutoUpdate() finish. do not postShow dialog.");
                    return;
                }

                // A last slot check just before taking the slot, since the per-device requests run
                // in between.
                if (BooleanUtil.isFalse(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                    // 已有其他弹窗在展示
                    vmMain.setAutoUpdateCompleted(true);
                    Logger.info("[PresenterDeviceList]checkFwAutoUpdate() postShow dialog cancel. liveDataCanShow is false.");
                    return;
                }

                //弹窗前先设置不可展示
                DataRepoDevices.getInstance().liveDataCanShow.postValue(false);

                /* 保存版本号并不再提示 */
                BizSpConfig.setFwAutoUpdateDialog(mFragmentActivity, verCurr);
                // 开启自动更新弹窗
                FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
                // Kept weak so that checkFwAutoUpdate and the liveDataList observer can tell when
                // the dialog is gone.
                DialogFragment dialog = DialogAutoUpdate.newInstance();
                mRefDialogAutoUpdate = new WeakReference<>(dialog);
                dialog.show(fm, "DialogAutoUpdate");
                Logger.info("[PresenterDeviceList]checkFwAutoUpdate() finish. curr=" + verCurr + ",last=" + verLast + ",postShow=" + showDialog);
            }
        });
    }


    /**
     * Type 1 rebinds device and group rows, type 2 rebinds ad rows, and other values rebind
     * nothing.
     */
    void notifyDeviceListTypeItemChanged(@ItemDeviceListBigType int type, String tag) {
        if (mAdapterMulDevice == null) {
            return;
        }
        List<? extends MultiItemEntity> adapterData = mAdapterMulDevice.getData();
        Logger.info(TAG + " [getDeviceList]notifyDeviceListTypeItemChanged - type: " + type + ", "
                + " adapterDataSize: " + adapterData.size() + ", "
                + " tag: " + tag);
        for (int i = 0; i < adapterData.size(); ++i) {
            MultiItemEntity multiItemEntity = adapterData.get(i);
            if (type == 1) {
                if (multiItemEntity instanceof ItemModDevice || multiItemEntity instanceof ItemModDeviceGroup) {
                    // Data index i maps to adapter position i plus the header count. Example: with
                    // the disconnect header attached, the item at index 3 is position 4.
                    mAdapterMulDevice.notifyItemChanged(i + mAdapterMulDevice.getHeaderLayoutCount());
                }
            } else if (type == 2) {
                if (multiItemEntity instanceof ItemModAd) {
                    mAdapterMulDevice.notifyItemChanged(i + mAdapterMulDevice.getHeaderLayoutCount());
                }
            }
        }
    }

    void notifyDeviceListPositionItemChanged(int position, String tag) {
        if (mAdapterMulDevice == null) {
            return;
        }

        int adapterDataSize = mAdapterMulDevice.getData().size();
        Logger.info(TAG + " [getDeviceList]notifyDeviceListPositionItemChanged - position: " + position + ", "
                + " adapterDataSize: " + adapterDataSize + ", "
                + " tag: " + tag);
        // Positions outside the data list, negatives included, are ignored; the header offset is
        // added as in the other helpers.
        if (position >= 0 && position < adapterDataSize) {
            mAdapterMulDevice.notifyItemChanged(position + mAdapterMulDevice.getHeaderLayoutCount());
        }
    }

    /**
     * Shortcut for a plain rebind of one device. It uses type 20, so the online flag argument is
     * not applied.
     */
    void notifyDeviceListDevItemChanged(int deviceId, String tag) {
        notifyDeviceListDevItemChanged(20, deviceId, false, tag);
    }

    void notifyDeviceListDevItemChanged(@DeviceListRefreshType int refreshType, int deviceId, boolean isOnline, String tag) {
        if (mAdapterMulDevice == null) {
            return;
        }
        List<? extends MultiItemEntity> adapterData = mAdapterMulDevice.getData();
        int adapterDataSize = adapterData.size();
        Logger.info(TAG + " [refreshDeviceList]notifyDeviceListDevItemChanged - deviceId: " + deviceId + ", "
                + " refreshType: " + refreshType + ", "
                + " isDevOnline: " + isOnline + ", "
                + " adapterDataSize: " + adapterDataSize + ", "
                + " tag: " + tag);
        // All rows are scanned without stopping at the first match, so the device row and each
        // group row containing that id are all rebound.
        for (int i = 0; i < adapterDataSize; ++i) {
            MultiItemEntity multiItemEntity = adapterData.get(i);
            if (multiItemEntity instanceof ItemModDevice) {
                ItemModDevice itemModDevice = (ItemModDevice) multiItemEntity;
                if (deviceId == itemModDevice.getDeviceId()) {
                    Logger.info(TAG + " notifyDeviceListDevItemChanged - deviceId: " + itemModDevice.getDeviceId() + " "
                            + itemModDevice.getDeviceName() + ", "
                            + "isOnline " + itemModDevice.getDevice().isOnline() + ", "
                            + "isDifServer " + itemModDevice.getDevice().isDifServer() + ", "
                            + " MATCH DEV, POSITION: " + i + ", "
                            + "HeaderLayoutCount: " + mAdapterMulDevice.getHeaderLayoutCount());
                    // Only type 21 writes the online flag, and only when it differs from the
                    // item's current value.
                    if (refreshType == 21) {
                        if (itemModDevice.getDevice().isOnline() != isOnline) {
                            itemModDevice.getDevice().setOnline(isOnline);
                        }
                    }

                    // 刷新单个设备，需要加上header的大小
                    mAdapterMulDevice.notifyItemChanged(i + mAdapterMulDevice.getHeaderLayoutCount());
                }
            } else if (multiItemEntity instanceof ItemModDeviceGroup) {
                ItemModDeviceGroup group = (ItemModDeviceGroup) multiItemEntity;
                if (group.getDeviceIds().contains(deviceId)) {
                    mAdapterMulDevice.notifyItemChanged(i + mAdapterMulDevice.getHeaderLayoutCount());
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    void notifyDeviceListFullChanged(String tag) {
        Logger.info(TAG + " [getDeviceList]notifyDeviceListFullChanged - tag: " + tag);
        if (mAdapterMulDevice != null) { // 更新整个adapter
            mAdapterMulDevice.notifyDataSetChanged();
        }
    }

    void startRefreshDevOnlineTimer() {
        // Stopping first keeps at most one interval alive. With no devices, the old interval stays
        // stopped and none starts.
        stopRefreshDevOnlineTimer();
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        if (deviceList.isEmpty()) {
            // 设备列表为空
            return;
        }

        // 每隔2分钟刷新一次设备在线状态
        refreshDevOnlineDisposable = RxHelper.startInterval(
                2,
                2,
                RxHelper.IntervalUnit.Minute,
                new ICallbackP1<Long>() {
                    @Override
                    public void onCallback(Long aLong) {
                        // Each tick calls notifyAllDeviceRefreshOnlineState(true) on the
                        // repository.
                        DataRepoDevices.getInstance().notifyAllDeviceRefreshOnlineState(true);
                    }
                });
    }

    /**
     * Works with no timer running; the field is nulled either way.
     */
    void stopRefreshDevOnlineTimer() {
        if (refreshDevOnlineDisposable != null) {
            refreshDevOnlineDisposable.dispose();
        }
        refreshDevOnlineDisposable = null;
    }

    /**
     * The running interval from startRefreshDevOnlineTimer. It is disposed by
     * stopRefreshDevOnlineTimer, which onDestroy also calls.
     */
    Disposable refreshDevOnlineDisposable;

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Starts the pull counter fresh for the onRefresh logic.
        continuousRefreshCount = 0;

        // The initial banner fetch passes false; onRefresh passes true.
        if (GlobalBuildConfig.support_banner) {
            AdHelper.getBannerAdAsync(false, new ICallbackP1<ModAdInfo>() {
                @Override
                public void onCallback(ModAdInfo modAdInfo) {
                    vm.liveDataAdInfo.postValue(modAdInfo);
                }
            });
        }

        // Lifecycle observer on the fragment. The subscribers registered in onCreate are removed
        // in onDestroy, which also stops the online timer.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                Logger.info(TAG + " onCreate====================");

                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
                DataRepoDeviceUpgrade.getInstance().registerUpgradeSubscriber(upgradeSubscriber);
                PwSdk.PwModuleSubscriber.register4gMgrSubscriber(pw4GMgrSubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceAlarmSubscriber(alarmSubscriber);

                ThreadExeUtil.execGlobal("sendIPCLogMail", new Runnable() {
                    @Override
                    public void run() {
                        // Whether the bind log mail is sent depends on the send_ipc_log_mail
                        // boolean resource, read on a worker thread.
                        if (ResourceHelper.getBoolean2(mFragmentActivity, R.bool.send_ipc_log_mail)) {
                            LogMailUtil.sendIpcBindLogMail(mFragmentActivity);
                        }
                    }
                });
                // Cleared on create so that the first onResume posts the cloud state.
                BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
                Logger.info("PresenterDeviceList onCreate setSpKeySubsRequestAgain false");
            }

            @Override
            public void onResume() {
                super.onResume();

                if (isNotFirstEnterPage) {
                    notifyDeviceListFullChanged("PresenterDeviceListLifecycle-onResume");
                } else {
                    isNotFirstEnterPage = true;
                }
                // The timed tip is shown here and closed at the end of the worker below, after the
                // UI update has been posted.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("setAccountInfo", new Runnable() {
                    @Override
                    public void run() {
                        // Avatar sources, in order: the locally stored image URI, then the SDK's
                        // cached picture bytes, which are saved locally and read back as a URI.
                        Uri imgUri = LocalAccountInfoSource.getInstance().getAccountImgUri(mFragmentActivity, userId);
                        if (imgUri == null) {
                            // 获取SDK缓存的
                            Logger.info("[PresenterDeviceList]getAppProfilePictureFromCache imgUrl is null");
                            byte[] profile = PwSdk.PwModuleUser.getAppProfilePicture(userId);
                            if (profile != null) {
                                LocalAccountInfoSource.getInstance().setAccountImgUri(mFragmentActivity, userId, profile);
                                BizSpConfig.setProfileRecordTime(mFragmentActivity.getApplicationContext(), userId, System.currentTimeMillis());
                                imgUri = LocalAccountInfoSource.getInstance().getAccountImgUri(mFragmentActivity, userId);
                            }
                        }
                        // Nickname sources, in order: the locally stored value, then the SDK's
                        // cached user info, then the login name.
                        String nickname = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, userId);
                        if (TextUtils.isEmpty(nickname)) {
                            // 获取SDK缓存的
                            PwModUserAppInfo userInfo = PwSdk.PwModuleUser.getAppUserInfo(userId);
                            if (userInfo != null) {
                                nickname = userInfo.getNickname();
                                LocalAccountInfoSource.getInstance().setAccountNickname(mFragmentActivity, userId, nickname);
                            }
                        }
                        if (TextUtils.isEmpty(nickname)) {
                            String userNickname = AppClient.getInstance().getUserName();
                            if (userNickname != null) {
                                // A login name with '@' after its first character is cut there:
                                // "name@host" becomes "name", while "@host" (index 0) is kept
                                // whole.
                                int index = userNickname.indexOf('@');
                                if (index > 0) {
                                    userNickname = userNickname.substring(0, index);
                                }
                                nickname = userNickname;
                            }
                        }

                        final Uri finalImgUri = imgUri;
                        final String finalNickname = nickname;
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageDisplayOptions options = ImageDisplayOptions.defaultOptions();
                                GlideImageLoader.loadWithRequestListener(mFragmentActivity,
                                        vh.vAccountImg,
                                        ScaleTypeConstants.CENTER_CROP,
                                        "file://" + finalImgUri,
                                        R.mipmap.default_avatar,
                                        options,
                                        null);

                                vh.vName.setText(finalNickname);
                            }
                        });
                        DialogTimedTip.getInstance().postClose();
                    }
                });

                vm.requestCustomerServiceMsgAsync();
                // Posts the cloud state once per cleared flag. onCreate, the cloud-plan entry and
                // the free-cloud store buttons clear the flag, and this code sets it again after
                // posting.
                if (!BizSpConfig.isSubsRequestAgain(mFragmentActivity, userId)) {
                    Logger.info("PresenterDeviceList onResume setSpKeySubsRequestAgain false");
                    vmMain.postStateCloud(mFragmentActivity);
                    BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, true);
                    Logger.info("PresenterDeviceList onResume setSpKeySubsRequestAgain true");
                }
            }

            @Override
            public void onDestroy() {
                Logger.info(TAG + " onDestroy====================");
                // Undoes the onCreate registrations and stops the online timer.
                stopRefreshDevOnlineTimer();
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                DataRepoDeviceUpgrade.getInstance().unRegisterUpgradeSubscriber(upgradeSubscriber);
                PwSdk.PwModuleSubscriber.unRegister4GMgrSubscriber(pw4GMgrSubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceAlarmSubscriber(alarmSubscriber);

                // 重置连续下拉刷新次数
                continuousRefreshCount = 0;

                // Drops Glide's in-memory image cache when the page is destroyed.
                com.bumptech.glide.Glide.get(mFragmentActivity).clearMemory();
            }

            @Override
            public void onPause() {
                super.onPause();
                // Banner carousels stop on pause, and onHiddenChanged stops them on hide.
                if (mAdapterMulDevice != null) {
                    // 停止所有广告轮播
                    mAdapterMulDevice.stopAllAdBannerAutoLoop("Lifecycle-onPause");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Only hidden is acted on; visible is only logged. Hiding stops the carousels, and un-hiding
     * follows the same first-entry rule as onResume.
     */
    public void onHiddenChanged(boolean hidden, boolean visible) {
        Logger.info("PresenterDeviceList onHiddenChanged: " + hidden + ", visible: " + visible);
        if (hidden) {
            if (mAdapterMulDevice != null) {
                mAdapterMulDevice.stopAllAdBannerAutoLoop("PresenterDeviceList onHiddenChanged");
            }
        } else if (isNotFirstEnterPage) {
            notifyDeviceListFullChanged("PresenterDeviceList onHiddenChanged");
        } else {
            isNotFirstEnterPage = true;
        }
    }

    /**
     * Sets the message strip and the bubble from medium plus unread. When called from live data
     * (receivedMessageVisible false), a zero sum falls back to the stored server and system
     * counts, and medium is saved to DataRepoMessageList.
     */
    private void updateCustomServiceMessage(int medium, int unread, boolean receivedMessageVisible) {
        // A negative medium counts as 0. Example: medium -1 and unread 2 give a count of 2 and the
        // plural text.
        if (medium < 0) {
            medium = 0;
        }
        int count = medium + unread;
        // Example: from live data with [0, 0] and stored counts of 3 and 1, the count becomes 4
        // and the strip stays visible.
        if (!receivedMessageVisible && count == 0) {
            count = BizSpConfig.getSeverMessageNum(mFragmentActivity, userId) + BizSpConfig.getSystemMessageNum(mFragmentActivity, userId);
        }
        if (!receivedMessageVisible) {
            DataRepoMessageList.getInstance().setMsgNum(medium);
        }
        if (count > 0) {
            if (vh.llMsg.getVisibility() == View.GONE) {
                vh.llMsg.setVisibility(View.VISIBLE);
            }
            vh.vMessageCenterBubble.setVisibility(View.VISIBLE);
            // A single message uses its own string; any larger count goes through the format
            // string with the count.
            if (count == 1) {
                vh.vMsg.setText(ResourceHelper.getString2(mFragmentActivity, R.string.customer_service_one_message));
            } else {
                String str = String.format(ResourceHelper.getString2(mFragmentActivity, R.string.customer_service_messages_format), count);
                vh.vMsg.setText(str);
            }
        } else {
            // With nothing to show, the strip hides and the bubble is recomputed from the
            // per-device alarm JSON stored for this user.
            if (vh.llMsg.getVisibility() == View.VISIBLE) {
                vh.llMsg.setVisibility(View.GONE);
            }
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<Integer, PwModLatestAlarmItem>>() {
                }.getType();
                // The stored JSON maps a device id to its latest alarm. Only devices still in the
                // repository list are considered, and the first one needing a check shows the
                // bubble.
                Map<Integer, PwModLatestAlarmItem> maps = gson.fromJson(BizSpConfig.getDeviceAlarmNum(mFragmentActivity, userId), type);
                if (maps != null) {
                    List<PwDevice> device = DataRepoDevices.getInstance().getDeviceList();
                    boolean needCheck = false;
                    for (PwDevice devin : device) {
                        PwModLatestAlarmItem pwModLatestAlarmItem = maps.get(devin.getDeviceId());
                        if (pwModLatestAlarmItem != null && pwModLatestAlarmItem.isNeedCheck()) {
                            needCheck = true;
                            break;
                        }
                    }
                    Logger.debug("PresenterDeviceList setMessageNum needCheck : " + needCheck);
                    vh.vMessageCenterBubble.setVisibility(needCheck ? View.VISIBLE : View.GONE);
                } else {
                    vh.vMessageCenterBubble.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Unparseable JSON hides the bubble instead of failing.
                vh.vMessageCenterBubble.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

    }

    private void goBind() {
        ActivityNavigator.start(mFragmentActivity, ActivityBind.class);
    }

    private void onCreateGroup() {
        Logger.info("[PresenterDeviceList]onCreateGroup() called.");
        // 前往添加分组页
        Intent intent = ActivityGroupGuide.newIntent(mFragmentActivity);
        mFragmentActivity.startActivity(intent);
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the spacing used by checkFreeCloudDialog.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;

    @Override
    public void onInitView() {
        super.onInitView();

        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
        // Inflated without a parent. It is attached only when a manager disconnect sets it as the
        // header.
        layoutMgrDisconnect = inflater.inflate(R.layout.layout_mgr_disconnect, null, false);
        mAdapterMulDevice = new AdapterMultiDevice(mFragmentActivity, new ArrayList<>());

        // Nested scrolling starts off and horizontal interception starts forbidden until the first
        // list replace posts false to the banner touch LiveData.
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vDeviceList, mAdapterMulDevice);
        vh.vDeviceList.addItemDecoration(new SpaceItemDecoration(mFragmentActivity, 10));
        vh.vDeviceList.setNestedScrollingEnabled(false);
        // 初始屏蔽水平滑动事件
        vh.vDeviceList.setForbidInterceptHorMoveTouchEvent(true);
        vh.vSwipeRefreshLayout.setColorSchemeColors(Color.LTGRAY, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);

        mAdapterMulDevice.setEmptyView(VhEmptyDefault.LAYOUT_RES);

        // 尾部设备列表添加间隙
        View footer = new Space(mFragmentActivity);
        footer.setMinimumHeight(DisplayUtil.dp2px(mFragmentActivity, 10));

        mAdapterMulDevice.addFooterView(footer);

        //初始化标签广告展示逻辑
        vh.vReferralBonus.setVisibility(getReferralBonusVisibilityProbability(referralBonus) ? View.VISIBLE : View.GONE);
        // The initial decisions use the same gates and random draw as the ones made after each
        // completed load.
        vh.vFlReferralBonus.setVisibility(getReferralBonusVisibilityProbability(referralBonus) ? View.VISIBLE : View.GONE);

        vh.vTrafficPlan_ll.setVisibility(getForeignTrafficVisibilityProbability(referralBonus) ? View.VISIBLE : View.GONE);
        vh.vFfTrafficPlan.setVisibility(getForeignTrafficVisibilityProbability(referralBonus) ? View.VISIBLE : View.GONE);

        // 初始化咨询入口
        vh.vCustomerServiceLayout.setVisibility(MkvHelper.isHomeCustomerServiceShowEnable() ? View.VISIBLE : View.GONE);

        vh.vAbilityExploration.setVisibility(BizSpConfig.isSkillsExploreSwitch(mFragmentActivity, userId) ? View.VISIBLE : View.GONE);
        vh.vInstagram.setVisibility(BizSpConfig.isInstagramSwitch(mFragmentActivity, userId) ? View.VISIBLE : View.GONE);
        // Inverted: the red dot shows until the Instagram entry has been opened once.
        vh.vInstagramState.setVisibility(MkvHelper.getUserInstagramRedDotStatus() ? View.GONE : View.VISIBLE);

        Logger.debug(TAG + " sp " + " AbilityExploration: " + BizSpConfig.isSkillsExploreSwitch(mFragmentActivity, userId) + " Instagram: " + BizSpConfig.isInstagramSwitch(mFragmentActivity, userId));

        // OEM客户 取消V+入口
        if (Constant.isProductYuanLi("yuanli")) {
            // Hides both V+ views, then gives the account row weight 3 and shrinks the other rows
            // to 0.3, with log-out at 0.5.
            vh.vVPlus.setVisibility(View.GONE);
            vh.vFlVPlus.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams;
            // 账号弹性布局放大
            layoutParams = (LinearLayout.LayoutParams) vh.vFfAccount.getLayoutParams();
            layoutParams.weight = 3f;
            vh.vFfAccount.setLayoutParams(layoutParams);
            // 云空间弹性布局缩小
            layoutParams = (LinearLayout.LayoutParams) vh.vFfCloudPlan.getLayoutParams();
            layoutParams.weight = 0.3f;
            vh.vFfCloudPlan.setLayoutParams(layoutParams);
            // 流量弹性布局缩小
            layoutParams = (LinearLayout.LayoutParams) vh.vFfTrafficPlan.getLayoutParams();
            layoutParams.weight = 0.3f;
            vh.vFfTrafficPlan.setLayoutParams(layoutParams);
            // 能力广场弹性布局缩小
            layoutParams = (LinearLayout.LayoutParams) vh.vFlAbilityExploration.getLayoutParams();
            layoutParams.weight = 0.3f;
            vh.vFlAbilityExploration.setLayoutParams(layoutParams);
            // 相册弹性布局缩小
            layoutParams = (LinearLayout.LayoutParams) vh.vAlbumTopSpaceTagLayout.getLayoutParams();
            layoutParams.weight = 0.3f;
            vh.vAlbumTopSpaceTagLayout.setLayoutParams(layoutParams);

            // 联系客服弹性布局缩小
            layoutParams = (LinearLayout.LayoutParams) vh.vFfContactUs.getLayoutParams();
            layoutParams.weight = 0.3f;
            vh.vFfContactUs.setLayoutParams(layoutParams);
            // 设置弹性布局缩小
            layoutParams = (LinearLayout.LayoutParams) vh.vFfSetting.getLayoutParams();
            layoutParams.weight = 0.3f;
            vh.vFfSetting.setLayoutParams(layoutParams);
            // 关于弹性布局缩小
            layoutParams = (LinearLayout.LayoutParams) vh.vFfAbout.getLayoutParams();
            layoutParams.weight = 0.3f;
            vh.vFfAbout.setLayoutParams(layoutParams);
            // 退出弹性布局缩小
            layoutParams = (LinearLayout.LayoutParams) vh.vFfLogOut.getLayoutParams();
            layoutParams.weight = 0.5f;
            vh.vFfLogOut.setLayoutParams(layoutParams);
        }
    }

    /**
     * SDK alarm callback. The check moves to a worker, and an alarm updates the latest-alarm
     * repository only when the SD card state is OK or the cloud state is something other than -1
     * and 0.
     */
    PwSdkCb.PwDeviceAlarmSubscriber alarmSubscriber = new PwSdkCb.PwDeviceAlarmSubscriber() {
        @Override
        public void onAlarm(int deviceId, int alarmType, int alarmTime, int endTime) {
            Logger.info(TAG + "[onAlarm]PwDeviceAlarmSubscriber"
                    + " - deviceId: " + deviceId
                    + " alarmType: " + alarmType
                    + " startTime: " + TimeFormatter.formatMillisSimple((long) alarmTime * 1000)
                    + " endTime: " + TimeFormatter.formatMillisSimple((long) endTime * 1000));
            ThreadExeUtil.execGlobal("PresenterDeviceList-onAlarmCheck", new Runnable() {
                @Override
                public void run() {
                    PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
                    if (!PwSdkManager.getInstance().getDeviceTfStateWithOk(device)) {
                        // SD卡不可用时检查云存储状态
                        int cloudServiceState = PwSdkManager.getInstance().getCloudStateWithCache(deviceId);
                        if (cloudServiceState == -1 || cloudServiceState == 0) {
                            // 云存储和摄像机sd卡都不可用，不更新报警
                            return;
                        }
                    }
                    // SDK通知回调单位是秒，转为毫秒
                    long alarmTimeMillis = alarmTime * 1000L;
                    // The SDK time is in seconds, and multiplying as a long avoids int overflow.
                    // Example: 1,700,000,000 × 1000 = 1.7 × 10^12, far above 2,147,483,647.
                    DataRepoLatestAlarm.getInstance().update(mFragmentActivity,
                            userId,
                            deviceId,
                            alarmTimeMillis,
                            alarmType,
                            true);
                }
            });
        }
    };

    /**
     * Main manager connection state: a disconnect shows layoutMgrDisconnect as the list header,
     * and a connect removes every header.
     */
    PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onMgrConnect() {
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the adapter from the RecyclerView and returns if none is attached.
                    AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    adapter.removeAllHeaderView();
                    mgrReconnecting = false;
                }
            });
        }

        @Override
        public void onMgrDisconnect() {
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag lets only the first disconnect of a run attach the header and
                    // rebind the list.
                    if (!mgrReconnecting) {
                        mgrReconnecting = true;
                        if (mAdapterMulDevice != null) {
                            mAdapterMulDevice.setHeaderView(layoutMgrDisconnect);
                            notifyDeviceListFullChanged("PresenterDeviceList PwMgrSubscriber.onMgrDisconnect");
                        }
                    }
                }
            });
        }

        @Override
        public void onNeedReLogin() {

        }

        @Override
        public void onNeedLogout() {

        }
    };

    /**
     * Same header handling as mgrSubscriber. On each 4G disconnect, a worker also asks the
     * repository to reconnect, outside the mgrReconnecting guard.
     */
    PwSdkCb.Pw4GMgrSubscriber pw4GMgrSubscriber = new PwSdkCb.Pw4GMgrSubscriber() {

        @Override
        public void onMgrConnect() {
            Logger.debug("process 4G MGR connect success");
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    adapter.removeAllHeaderView();
                    mgrReconnecting = false;
                }
            });
        }

        @Override
        public void onMgrDisconnect() {
            Logger.debug(TAG + " PwSdkCb.Pw4GMgrSubscriber onMgrDisconnect");
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mgrReconnecting) {
                        mgrReconnecting = true;
                        if (mAdapterMulDevice != null) {
                            mAdapterMulDevice.setHeaderView(layoutMgrDisconnect);
                            notifyDeviceListFullChanged("PresenterDeviceList Pw4GMgrSubscriber.onMgrDisconnect");
                        }
                    }
                    ThreadExeUtil.execGlobal("reConnect4gMgr", new Runnable() {
                        @Override
                        public void run() {
                            // 在工作线程中重连4G管理服务
                            DataRepoDevices.getInstance().reConnect4gMgr();
                        }
                    });
                }
            });
        }
    };

    /**
     * Written under mLockObj, both from the UI thread and from the worker's finish callback.
     */
    private volatile int mFwUpgradeDialogState = FwUpgradeDialogCheckState.STATE_INIT;
    /**
     * 升级弹窗标志
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FwUpgradeDialogCheckState {
        /**
         * SOURCE retention, so the annotation exists only for source checks and plain ints remain
         * at run time.
         */
        int STATE_INIT = 0;
        int STATE_IN_PROGRESS = 1;
    }

    /**
     * Set on the UI thread when an upgrade dialog is queued and cleared by its buttons. A live
     * referent blocks new upgrade checks.
     */
    private WeakReference<DialogUpdateFirmware> mWeakDialogUpdateFw;
    /**
     * Guards the upgrade-check state, the claim of the auto-update checking flag and the
     * notification request time.
     */
    private final Object mLockObj = new Object();

    /**
     * Upgrade events registered through DataRepoDeviceUpgrade in onCreate.
     */
    PwSdkCb.PwDeviceUpgradeSubscriber upgradeSubscriber = new PwSdkCb.PwDeviceUpgradeSubscriber() {
        @Override
        public void onNeedUpgrade(final int deviceId, final Update2MobileInvite invite) {
            Logger.info("[PresenterDeviceList][upgrade]onNeedUpgrade dev=[" + deviceId + "].");
            // A new upgrade need starts the dialog check and refreshes that device's row.
            checkFwUpgradeDialogAsync();
            DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "PresenterDeviceList PwDeviceUpgradeSubscriber onNeedUpgrade");
        }

        @Override
        public void onUpgradeResult(final int deviceId, final int cmdCode) {
            Logger.info("[PresenterDeviceList][upgrade]result deviceId=[" + deviceId + "] cmdCode=[" + cmdCode + "]");
            // 1001 (failure) shows the set-fail toast and 1002 (success) the set-ok toast. Any
            // other code returns without refreshing the device item.
            switch (cmdCode) {
                case 1001: {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.fw_upgrade_set_fail);
                    break;
                }
                case 1002: {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.fw_upgrade_set_ok);
                    break;
                }
                default: {
                    // 不展示固件升级相关操作行为提示
                    return;
                }
            }
            // After the toast, the device's online state is refreshed through the view model when
            // one is present, and its row is rebound.
            if (vm != null) {
                vm.refreshOnlineStateAsync(deviceId);
            }
            DataRepoDevices.getInstance().notifyRefreshDeviceItem(deviceId, "PresenterDeviceList PwDeviceUpgradeSubscriber onUpgradeResult");
        }
    };
}
