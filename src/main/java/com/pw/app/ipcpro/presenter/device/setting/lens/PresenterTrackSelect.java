/*
 * Runs a screen where the user picks how a camera tracks motion: no tracking, lens tracking with
 * ball linkage, or dual tracking. onInitView builds up to three rows through MergeViewBuilder.
 * Each row's view ID comes from VH, and map ties the logical indices 0-2 to those IDs. The view
 * model reports the current track type through LiveData, which clears every row's icon and marks
 * the matching one. A row click calls setTrackWay, which sends the request on a worker thread and
 * updates the icons on the UI thread when it succeeds. The dual tracking row switches between a
 * trial hint and its icon, depending on purchase and trial ability; this is refreshed on resume,
 * and the track state is posted on the event bus when the screen is destroyed.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import ui.merge.MergeViewBuilder;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.ability.ActivityAbilityTrial;
import com.pw.app.ipcpro.component.device.play.DialogAlarmLinkageTip;
import com.pw.app.ipcpro.dialog.base.AlertConfirmOrCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.DistributedAbilityCache;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckboxOrArrow;
import com.pw.app.ipcpro.viewholder.VhTrackSelect;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmTrackSelect;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDeviceAIDetection;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

import bus.AppEventBus;

import resources.ResourceHelper;

/**
 *  画面追踪 追踪模式選択画面 presentor
 */
public class PresenterTrackSelect extends PresenterAndroidBase {

    /**
     * Used only as the prefix in the log format of showAlarmLinkageTips.
     */
    private static final String TAG = "PresenterTrackSelect";
    /**
     * intent 传递 device id string key
     */
    public static final String INTENT_DEVICE_ID = "device_id";

    VhTrackSelect vh;
    VmTrackSelect vm;

    /**
     * Stays 0 when the intent lacks the extra; it is used for the repository lookup, the trial
     * page and the linkage tip dialog.
     */
    int deviceId = 0;

    // 跟踪方式
    /** 不进行跟踪 **/
    int selectedOption = 0;
    /**
     * Must be declared before vhDynamic, because field initializers run in textual order and VH
     * would otherwise receive null; VH.build calls it to clear all icons once rows are found.
     */
    private final IUnselectAll iUnselectAll = () -> unSelectAll();

    /**
     * Collects sections and items in onInitView and inflates them into vh.vSettings when build is
     * called.
     */
    private final MergeViewBuilder mLayoutBuilder = new MergeViewBuilder();
    VH vhDynamic = new VH(iUnselectAll);

    // 定义映射关系 Key:逻辑索引(0-2), Value:动态生成的 ID
    private final Map<Integer, Integer> map = new HashMap<Integer, Integer>() {
        {
            // This initializer reads vhDynamic's generated IDs, so vhDynamic must already be
            // initialized above; the keys equal the track type values sent to the device.
            put(2, vhDynamic.idItemMatchTwoLens);
            put(1, vhDynamic.idItemMatchLenBall);
            put(0, vhDynamic.idItemNotTrack);
        }
    };

    // 获取逻辑索引对应的动态 ID，未找到时返回 0
    private int getValue(int key) {
        // For example, getValue(2) returns idItemMatchTwoLens, while getValue(5) returns 0;
        // View.generateViewId never yields 0, so a later getView(0) finds nothing.
        Integer value = map.get(key);
        if (value != null) {
            return value;
        }
        return 0;
    }

    // 是否支持ai human
    private boolean isSupportAiHuman() {
        // 获取dev
        PwDevice dev = vm.getDevice();
        // With no device, AI human detection counts as unsupported, so the not-track click goes
        // straight to setTrackWay(0).
        if (null == dev) {
            Logger.log("[PresenterTrackSelect]isSupportAiHuman() dev is null.");
            return false;
        }

        // Only the value 1 counts as supported.
        return dev.getSupportAbilityHumanDetect() == 1;
    }

    // 选中
    private void select(int index) {
        // A row that was not added in onInitView was stored as null by VH.build, so selecting it
        // does nothing.
        View v = vhDynamic.getView(getValue(index));
        if (v == null) {
            return;
        }

        // A fresh view holder wrapper is built on each call only to reach the row's icon view.
        new VhItemAppSettingSubtitle(v)
                .vIcon.setImageResource(R.drawable.d3);
    }

    // 取消选中
    private void unSelect(int index) {
        View v = vhDynamic.getView(getValue(index));
        if (v == null) {
            return;
        }

        // Same lookup as select, but sets the unselected drawable.
        new VhItemAppSettingSubtitle(v)
                .vIcon.setImageResource(R.drawable.M3);
    }

    // 取消所有选中
    private void unSelectAll() {
        // Walks all three keys whether or not the rows exist; missing rows are skipped by
        // unSelect's null check.
        for (Integer key : map.keySet()) {
            unSelect(key);
        }
    }

    // 追踪方式设置
    private void setTrackWay(int trackType) {
        // 显示loading
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        // The request runs off the UI thread; the loading tip shown just before is closed at the
        // end of this task.
        ThreadExeUtil.execGlobal("setTrack", () -> {
            int devid = vm.getDeviceId();
            // trackType doubles as the logical row index, so a success can mark the row with
            // select(trackType).
            boolean result = vm.requestSetAlarmTrackState(devid, trackType, 2);

            if (result) {
                // View and toast updates are posted to the UI thread because this code runs on the
                // worker thread.
                mFragmentActivity.runOnUiThread(() -> {
                    // 取消之前的全部选择
                    unSelectAll();
                    // 选中
                    select(trackType);

                    Logger.log("PresenterTrackSelect setTrackWay is success !");
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.Xc));

                    // 从不追踪切换为追踪时展示配置联动
                    if (selectedOption == 0) {
                        // The tip is tried only on a change from 0 to a nonzero type. For example,
                        // with selectedOption at 0, choosing 1 tries the tip and stores 1, so a
                        // later choice of 2 does not try it again; the assignment below must come
                        // after this check.
                        if (trackType != 0) {
                            showAlarmLinkageTips();
                        }
                    }
                    // 记录选中的option
                    selectedOption = trackType;
                });

            } else {
                mFragmentActivity.runOnUiThread(() -> {
                    Logger.log("PresenterTrackSelect setTrackWay is failed!");
                    ToastUtils.showToastOnUiThread(mFragmentActivity ,mFragmentActivity.getString(R.string.G4));
                });
            }

            // Reached after both the success and failure branches, so the loading tip closes
            // either way.
            DialogTimedTip.getInstance().postClose();
        });
    }


    /**
     * Starts from the intent extra and is then overwritten by the liveDataTrackType observer.
     */
    private boolean mSupportAutoCalibrate;
    /**
     * Read only from the intent; feeds isNewVersion in the linkage tip.
     */
    private boolean fwSupport;
    /**
     * Set in initData and refreshed in onResume, so a purchase made on the trial page is picked up
     * on return.
     */
    private boolean isPurchaseLinkage; // 是否有权益，有true
    private void showAlarmLinkageTips() {
        // The stored state is keyed by the current user ID.
        int state = BizSpConfig.getLinkageTipDialogShown(mFragmentActivity.getApplicationContext(), AppClient.getInstance().getUserId());
        Logger.logFormat("[%s]showAlarmLinkageTips() state=%d, mSupportAutoCalibrate=%b", TAG, state, mSupportAutoCalibrate);
        // The tip needs both a state other than 1 and auto-calibration support; either condition
        // alone is not enough.
        if (state != 1/* 已经弹过就不再弹 */&& mSupportAutoCalibrate) {
            PwDevice dev = vm.getDevice();

            // Only a default locale language of "zh" counts as domestic; the country code is only
            // logged.
            boolean isDomestic = "zh".equals(Locale.getDefault().getLanguage());
            Logger.log("PresenterTrackSelect domestic = " + isDomestic + " Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry() + " lang = " + Locale.getDefault().getLanguage());

            // Both the intent's firmware flag and a device without MonoElroTro support are
            // required.
            boolean isNewVersion =fwSupport &&  !dev.isSupportMonoElroTro();
            DialogAlarmLinkageTip.getInstance()
                    .setDeviceId(deviceId)
                    .setIsNotDomestic(!isDomestic)
                    .setIsNewVersion(isNewVersion)
                    .postShow(mFragmentActivity);
        }
    }


    /**
     * Missing extras fall back to 0 or false. The device is then looked up by that ID, and the
     * screen closes if the view model cannot hold it.
     */
    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent lParam = activity.getIntent();
        if (null != lParam) {
            deviceId = lParam.getIntExtra(INTENT_DEVICE_ID, 0);
            int selected =lParam.getIntExtra("selected_option", 0);
            this.selectedOption = selected;
            mSupportAutoCalibrate = lParam.getBooleanExtra("support_auto_calibrate", false);
            fwSupport = lParam.getBooleanExtra("fw_support", false);
        }

        // With deviceId 0 from a missing extra, this lookup decides the outcome, and vm.initialize
        // handles the result.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // 初始化模型
        if (!vm.initialize(device)) {
            Logger.log("[PresenterTrackSelect]initData initialized failed !");
            activity.finish();
            return;
        }

        if (vm.getDevice() == null) {
            Logger.log("[PresenterTrackSelect]initData dev info is null activity finish!");
            activity.finish();
            return;
        }

        //标记是否有套餐
        isPurchaseLinkage = DeviceFuncHelper.hasValidOrder(vm.getDevice());
        // device.isSupportElroTro() here relies on the view model check above having passed.
        Logger.log("PresenterTrackSelect [elroTroTraceLinkage]" + "initData" +
                " - isSupportElroTro: " + device.isSupportElroTro()
                + " isPurchaseLinkage: " + isPurchaseLinkage);

        //拉取ai human switch接口
        vm.requestDeviceAIDetection();
    }

    /**
     * The same device check as in initData; without a device, no observers are registered.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // 判断初始化是否出错
        if (vm.getDevice() == null) {
            Logger.log("[PresenterTrackSelect]initDataEvent dev info is null activity finish!");
            return;
        }

        // Answers the request from onAfterInit and later updates; the observer closes the loading
        // tip that onAfterInit showed.
        vm.liveDataTrackType.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer trackType) {
                Logger.log("[PresenterTrackSelect]liveDataTrackType observe: " + trackType);
                // 关闭显示loading
                DialogTimedTip.getInstance().postClose();
                // A negative track type is treated as an error and closes the screen.
                if (trackType >= 0) {
                    // 设置跟踪方式
                    unSelectAll();
                    select(trackType);
                    // 记录是否支持自动校准
                    if (vm.isUseApiV2()) {
                        // The auto-calibrate field comes from the API v2 track state; otherwise it
                        // comes from the client linkage state. A value of 0 or more means
                        // supported, while a null state or a negative value means unsupported.
                        mSupportAutoCalibrate = vm.getAlarmTrackTypeState() != null && vm.getAlarmTrackTypeState().getAutoCalibrate() >= 0;
                    } else {
                        mSupportAutoCalibrate = vm.getClientAlarmLinkageState() != null && vm.getClientAlarmLinkageState().getAutoCalibration() >= 0;
                    }
                } else {
                    // 异常
                    mFragmentActivity.finish();
                }
            }
        });

        // Any change to the linkage disabled flag recomputes the dual tracking row's hint.
        vm.liveDataLinkageDisabled.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean isDisabledLinkage) {
                Logger.log("[PresenterTrackSelect]liveDataLinkageDisabled observe: " + isDisabledLinkage);
                updateElroTroLinkageUi();
            }
        });
    }

    /**
     * setViewOnClickEvent binds only rows that vhDynamic.build has already collected, so rows left
     * out in onInitView get no listener.
     */
    @Override
    public void initViewEvent() {
        // 返回键
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        //最推荐的项（镜头+球机双追踪）
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemMatchTwoLens, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterTrackSelect]onThrottleClick() idItemMatchTwoLens.");
                // The trial check requires both the device flag and the distributed ability cache.
                boolean isHaveTrial = isSupportAbility(3);
                // The type is set directly when purchased or when no trial applies. For example,
                // not purchased with trial support opens the trial page, while not purchased
                // without trial support still calls setTrackWay(2).
                if (isPurchaseLinkage || !isHaveTrial) {  //已经购买了套餐就能好用
                    //镜头 + 球机双追踪
                    setTrackWay(2);
                } else {
                    //跳转到试用页面
                    ActivityAbilityTrial.start(mFragmentActivity, 3, deviceId , null);
                }
            }
        });
        //镜头追踪 + 球机联动
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemMatchLenBall, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Lens tracking with ball linkage needs no purchase check.
                setTrackWay(1);
            }
        });
        //不进行追踪
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemNotTrack, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The cached AI detection is tried first; if it is absent, the fetch runs on a
                // worker thread, whose result may still be null and is handled in
                // onNotTrackClicked.
                PwModDeviceAIDetection detection = PwSdkManager.getInstance().
                        getDeviceAIDetectionFromCache(vm.getDeviceId());
                //先从缓存拿，拿不到再在后台线程获取
                if (detection != null) {
                    onNotTrackClicked(detection);
                } else {
                    ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            PwModDeviceAIDetection result = PwSdkManager.getInstance().
                                    getDeviceAIDetection(vm.getDeviceId());
                            onNotTrackClicked(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Both conditions must hold. For example, a device flag of 1 with distributed false gives
     * false, and a missing device also gives false.
     */
    public boolean isSupportAbility(int code) {
        // 获取dev
        PwDevice dev = vm.getDevice();
        if (null == dev) {
            return false;
        }
        int supportBool = dev.isSupportAbility(code);
        boolean support = supportBool == 1;
        boolean distributed = DistributedAbilityCache.isAbilityDistributed(code);
        boolean result = support && distributed;
        Logger.log("[PresenterTrackSelect]isSupportAbility() vasCode = ["+code + "], " +
                "support=["+supportBool + "], distributed=["+distributed + "].");
        return result;
    }

    /**
     * Callback that lets VH clear the presenter's row icons after it collects the views.
     */
    public interface IUnselectAll {
        void onResult();
    }

    /**
     * Registers the lifecycle hooks, shows the loading tip and asks for the current track state;
     * the LiveData observer closes the tip.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (vm.getDevice() == null) {
            Logger.log("[PresenterTrackSelect]onAfterInit dev info is null activity finish!");
            return;
        }

        // 销毁时发送追踪状态，恢复时刷新联动权益
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onDestroy() {
                super.onDestroy();

                // Posts only when the view model holds a track state, so listeners elsewhere learn
                // the mode chosen here.
                if (vm.getBusModTrackState() != null) {
                    // 发送事件通知追踪控件
                    AppEventBus.getDefault().post(vm.getBusModTrackState());
                }
            }

            @Override
            public void onResume() {
                super.onResume();

                // The device is read fresh on each resume.
                PwDevice dev = vm.getDevice();
                //1. 判断设备是否支持互动联动
                if (dev.isSupportElroTro()) {
                    // 购买完成套餐，返回后刷新UI
                    isPurchaseLinkage = DeviceFuncHelper.hasValidOrder(vm.getDevice());
                    Logger.log("PresenterTrackSelect [elroTroTraceLinkage]" + "onResume" +
                            " - isPurchaseLinkage: " + isPurchaseLinkage
                    );

                    // Reapplies the hint rules with the refreshed purchase state.
                    updateElroTroLinkageUi();
                }
            }

        });

        //显示加载动画
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        // The result comes back through liveDataTrackType, which marks the current row.
        vm.requestGetAlarmTrackStateAsync();
    }

    /**
     * Adds rows in the order dual tracking, lens with ball, then no tracking; the last row is
     * always added.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        PwDevice dev = vm.getDevice();
        if (dev == null) {
            Logger.log("[PresenterTrackSelect]onInitView dev info is null activity finish!");
            return;
        }

        // 创建列表项
        int vhElroTro = getValue(2);
        //双追踪即为互动联动，仅在支持枪球联动的设备上显示
        if (dev.isSupportElroTro() && !dev.isOption31()) {
            // The dual tracking row appears only when the device supports ElroTro and isOption31
            // is false.
            mLayoutBuilder.addSection();

            ModelAppSetting item = new ModelAppSetting();
            // 双追踪设置
            item.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.he));
            item.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.ie));
            item.setContentTextSize(14.0F);
            item.setDrawableResIds(null);
            item.setItemPadding(16);
            item.setTitleBold(true);
            item.setIconRes(R.drawable.a4);
            item.setSettingType(38);
            mLayoutBuilder.addItem(item, vhElroTro);
        }

        // The business type code is looked up from the device MAC through MkvHelper.
        String businessTypeCode = MkvHelper.getBusinessTypeCode(dev.getMac());
        boolean isSupportElroTro = dev.isSupportElroTro();
        String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(this.deviceId);
        Logger.log("PresenterTrackSelect isSupportElroTro: " + isSupportElroTro + " deviceName : " + dev.getDeviceName() + " businessTypeCode : " + businessTypeCode);
        // The lens with ball row shows for a "0r" device whose cached firmware is at least the
        // given version and has linkage disabled, or for any other code when ElroTro is supported.
        // For example, a "0r" device with linkage enabled gets no row.
        if ((TextUtils.equals(businessTypeCode, "0r") && BizFirmware.isGeFirmwareVersion(firmwareVersion, "7.03.28.p7") && dev.isLinkageDisabled())
                || (isSupportElroTro && !TextUtils.equals(businessTypeCode, "0r"))) {
            //球机追踪
            mLayoutBuilder.addSection();
            ModelAppSetting item = new ModelAppSetting();
            // 镜头追踪 + 球机联动设置
            item.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.fe));
            item.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.ge));
            item.setContentTextSize(14.0F);
            item.setDrawableResIds(null);
            item.setItemPadding(16);
            item.setTitleBold(true);
            item.setIconRes(R.drawable.Y3);
            item.setSettingType(34);
            mLayoutBuilder.addItem(item, getValue(1));
        }

        //镜头跟踪
        mLayoutBuilder.addSection();
        // 创建列表项
        ModelAppSetting item = new ModelAppSetting();
        // 不进行追踪设置
        item.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.je));
        // The no-tracking row is added without any device condition.
        item.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.ke));
        item.setContentTextSize(14.0F);
        item.setSettingType(34);
        item.setDrawableResIds(null);
        item.setItemPadding(16);
        item.setTitleBold(true);
        item.setIconRes(R.drawable.Z3);
        mLayoutBuilder.addItem(item, getValue(0));

        // Group margin and radius apply to every section built below.
        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        adapter.setGroupRadius(8);
        mLayoutBuilder.setAdapter(adapter);
        // 构建布局
        mLayoutBuilder.build(vh.vSettings);
        // Must run after the layout build so findViewById finds the rows; it also clears all icons
        // through the callback.
        vhDynamic.build(vh.vSettings);

        // vhLinkageTrack is set only when the dual tracking row exists; otherwise
        // updateElroTroLinkageUi returns early.
        View vElroTro = vhDynamic.getView(vhElroTro);
        if (vElroTro != null) {
            vhLinkageTrack = new VhItemAppSettingSubtitleCheckboxOrArrow(vElroTro);
        }
        updateElroTroLinkageUi();
    }

    VhItemAppSettingSubtitleCheckboxOrArrow vhLinkageTrack;
    /** 更新双追踪项的试用提示 */
    private void updateElroTroLinkageUi() {
        int elroTroTraceLinkage = getValue(2);
        //1. 判断设备是否支持互动联动
        boolean isHaveTrial = isSupportAbility(3);
        // Without the dual tracking row there is nothing to update.
        if (vhLinkageTrack == null) {
            return;
        }
        // When the user has not purchased and a trial is available, the hint and arrow replace the
        // icon; in every other case the icon is shown again.
        if (!isPurchaseLinkage && isHaveTrial) {
            //2. 未购买套餐且支持试用时显示试用提示
            vhLinkageTrack.vHint.setVisibility(View.VISIBLE);
            vhLinkageTrack.vArrowImage.setVisibility(View.VISIBLE);
            vhLinkageTrack.vIcon.setVisibility(View.GONE);
            vhLinkageTrack.vHint.setText(R.string.oe);
        } else {
            vhLinkageTrack.vHint.setVisibility(View.GONE);
            vhLinkageTrack.vArrowImage.setVisibility(View.GONE);
            vhLinkageTrack.vIcon.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Holds the generated row IDs and the views found for them; the IDs are created once, when the
     * presenter's fields are initialized.
     */
    private static class VH {
        //最推荐的项（镜头+球机双追踪）
        public int idItemMatchTwoLens = View.generateViewId();
        private final Map<Integer, View> mapVh = new HashMap<>();
        //镜头追踪 + 球机联动
        public int idItemMatchLenBall = View.generateViewId();
        //不进行追踪
        public int idItemNotTrack = View.generateViewId();

        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        /**
         * findViewById returns null for rows that were not added, and those nulls are stored as
         * they are.
         */
        public void build(View viewContainer) {
            // 最推荐的项（镜头+球机双追踪）
            View vItem = viewContainer.findViewById(idItemMatchTwoLens);
            mapVh.put(idItemMatchTwoLens, vItem);

            //镜头追踪 + 球机联动
            vItem = viewContainer.findViewById(idItemMatchLenBall);
            mapVh.put(idItemMatchLenBall, vItem);

            //不进行追踪
            vItem = viewContainer.findViewById(idItemNotTrack);
            mapVh.put(idItemNotTrack, vItem);

            // Clears every icon so that only the state reported later gets marked.
            iUnselectAll.onResult();

        }


        public View getView(int viewId) {
            return mapVh.get(viewId);
        }

        /**
         * A row with no stored view gets no listener.
         */
        public void setViewOnClickEvent(int viewId, View.OnClickListener listener) {
            View view = mapVh.get(viewId);
            if (null != view) {
                view.setOnClickListener(listener);
            }
        }
    }
    /**
     * Called from the click handler when the cache hit, or from the AIDetection worker task
     * otherwise.
     */
    public void onNotTrackClicked(PwModDeviceAIDetection result) {
        //先弹窗关闭AI Human
        if (isSupportAiHuman()) {
            // A null detection result is treated the same as AI human detection being off.
            if (result == null || result.getEnableAIHuman() != 1) {//未开启人形侦测时直接设置
                setTrackWay(0);
                return;
            }
            // Tracking is turned off only when the user confirms; cancelling leaves the current
            // mode unchanged.
            AlertConfirmOrCancelDialog.newInstance()
                    .setTitleText(ResourceHelper.getString2(mFragmentActivity, R.string.Ia))
                    .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.Wd))
                    .setCancelText(ResourceHelper.getString2(mFragmentActivity, R.string.H8))
                    .
                    setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.T5))
                    .
                    setConfirmListener(confirmResult -> {
                        setTrackWay(0);
                    })
                    .
                    setCancelListener(null)
                    .
                    postShow(mFragmentActivity);
        } else {
            // Devices without AI human support skip the dialog.
            setTrackWay(0);
        }
    }
}
