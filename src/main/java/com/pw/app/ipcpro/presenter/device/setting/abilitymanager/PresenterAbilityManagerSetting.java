/*
 * Drives a device's ability-management settings page. initData looks up the device from the intent
 * and makes sure the shared distributed-ability cache is loaded before handing the device to the
 * view model. onInitView builds one titled row per shown ability and wraps each built row in a
 * holder. Observers on the view model's live data then fill each row's right-hand text from its
 * order state or point balance. updateAllViewVisible hides or shows rows and the empty tips from
 * what the device supports, and clicks open a detail or mall page while setting a flag that makes
 * the next resume refresh all orders.
 */
package com.pw.app.ipcpro.presenter.device.setting.abilitymanager;

import ui.merge.MergeViewBuilder;

import app.click.ThrottleClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.ability.ModelAbilityManager;
import com.pw.app.ipcpro.model.base.ability.ModelAbilityManagerPoint;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.DistributedAbilityCache;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAbilityManagerSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewmodel.device.setting.abilitymanager.VmAbilityManagerSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import observer.ChangeObserver;
import util.BooleanUtil;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * Holds the view model, the page holder, the per-row holders and the shared row builder. Any row
 * holder may stay null, so every update and click method checks for that before touching it.
 */
public class PresenterAbilityManagerSetting extends PresenterAndroidBase {

    /**
     * Device ID
     */
    public static final String INTENT_DEVICE_ID = "device_id";

    private static final String TAG = "PresenterAbilityManagerSetting";

    /**
     * Supplies the device, order validity, point counts and the live data that initDataEvent
     * observes.
     */
    VmAbilityManagerSetting vm;

    VhAbilityManagerSetting vh;
    /**
     * Creates generated ids for the rows and, after the list is built, maps each id to its
     * inflated view.
     */
    VH vhDynamic = new VH();

    /**
     * These holders are created in onInitView only when a view was found for their id, so each may
     * remain null.
     */
    private VhItemAppSettingHorIconTitleSwitch vhNightVision;//超级夜视
    private VhItemAppSettingHorIconTitleSwitch vhElroTroLinkage;
    private VhItemAppSettingHorIconTitleSwitch vhFireDetect;//火焰识别
    private VhItemAppSettingHorIconTitleSwitch vhFallDetect;//跌倒检测
    private VhItemAppSettingHorIconTitleSwitch vhPackageDetect;//包裹识别
    private VhItemAppSettingHorIconTitleSwitch vhMotorcycleDetect;//非机动车检测
    private VhItemAppSettingHorIconTitleSwitch vhWebProgram;//web程序
    private VhItemAppSettingHorIconTitleSwitch vhHumanDet;//人形检测
    private VhItemAppSettingHorIconTitleSwitch vhTimeScale;
    private VhItemAppSettingHorIconTitleSwitch vhImageEnhance;
    private VhItemAppSettingHorIconTitleSwitch vhVideo2KEnhance;//2K画质增强
    private VhItemAppSettingHorIconTitleSwitch vhVideoUnit;//视频单元
    /**
     * Red used only to colour the expired label in the order-based rows.
     */
    private final int mExpiredColor = Color.parseColor("#FA5455");

    /**
     * Collects sections and items in onInitView, inflates them into vh.vSettings, and later shows
     * or hides each row by its generated id.
     */
    private MergeViewBuilder mLayoutBuilder = new MergeViewBuilder();

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();

        // Stays 0 when there is no intent or no extra under INTENT_DEVICE_ID.
        int deviceId = 0;
        if (intent != null) {
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        }

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        // With no device the page shows a toast and closes before vm is initialised; onAfterInit
        // checks isFinishing so it does not register its resume observer in this case.
        if (device == null) {
            Logger.info("[PresenterAbilityManagerSetting]initData() dev=[" + deviceId + "] info is null, activity finish.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdD4);
            mFragmentActivity.finish();
            return;
        }

        // The ability cache is a static shared by all pages. When it is null it is loaded on a
        // global worker thread behind a timed tip dialog, and vm is initialised only after loading
        // so its ability checks see the loaded set.
        if (DistributedAbilityCache.distributedAbilities == null) {
            // 分布式能力集合为空, 重新获取分布式能力
            DialogTimedTip.getInstance().postShow(mFragmentActivity);
            ThreadExeUtil.execGlobal("getDistributedAbility", new Runnable() {
                @Override
                public void run() {
                    DistributedAbilityCache.loadDistributedAbilities();
                    // The dialog closes as soon as loading returns, before vm is initialised and
                    // its refresh is started.
                    DialogTimedTip.getInstance().postClose();
                    vm.initData(device);
                    vm.refreshAllAsync();
                    // View changes must run on the UI thread. Visibility is recomputed here
                    // because the pass in onAfterInit can run before this worker has given vm its
                    // device.
                    mFragmentActivity.runOnUiThread(()->{
                        updateAllViewVisible(vm.getPwDevice());
                    });
                }
            });
        } else {
            // 已获取过分布式能力集合直接使用
            vm.initData(device);
            // In the cached case vm gets the device on the calling thread, so the visibility pass
            // in onAfterInit already sees it.
            vm.refreshAllAsync();
        }
    }

    /**
     * 初始化数据观察
     */
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Each observer binds one live-data stream to one row holder and one ability code. Codes
        // 3, 16 and 17 use the no-switch renderer, code 10 uses the switch renderer, and codes 9
        // and 15 use the point renderer.
        super.initDataEvent(lifecycleOwner);

        vm.liveDataElroTroLinkage.observe(lifecycleOwner, new ChangeObserver<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(ModelAbilityManager observe) {
                Logger.info("[PresenterAbilityManagerSetting]liveDataElroTroLinkage() observe = [" + observe + "]");
                VhItemAppSettingHorIconTitleSwitch vhItem = vhElroTroLinkage;
                updateNoSwitchItemView(vhItem, 3, observe);
            }
        });
        vm.liveDataHumanDet.observe(lifecycleOwner, new ChangeObserver<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(ModelAbilityManager observe) {
                Logger.info("[PresenterAbilityManagerSetting]liveDataHumanDet() observe = [" + observe + "]");
                VhItemAppSettingHorIconTitleSwitch vhItem = vhHumanDet;
                updateSwitchItemView(vhItem, 10, observe);
            }
        });

        vm.liveDataTimeScale.observe(lifecycleOwner, new ChangeObserver<ModelAbilityManagerPoint>() {
            @Override
            public void onChangeWithCheck(ModelAbilityManagerPoint observe) {
                Logger.info("[PresenterAbilityManagerSetting]liveDataVideoConcentration() observe = [" + observe + "]");
                updatePointItemView(vhTimeScale, 9, observe);
            }
        });

        vm.liveDataImageEnhance.observe(lifecycleOwner, new ChangeObserver<ModelAbilityManagerPoint>() {
            @Override
            public void onChangeWithCheck(ModelAbilityManagerPoint observe) {
                Logger.info("[PresenterAbilityManagerSetting]liveDataImageEnhance() observe = [" + observe + "]");
                updatePointItemView(vhImageEnhance, 15, observe);
            }
        });

        vm.liveDataVideo2KEnhance.observe(lifecycleOwner, new ChangeObserver<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(ModelAbilityManager observe) {
                Logger.info("[PresenterAbilityManagerSetting]liveDataVideo2KEnhance() observe = [" + observe + "]");
                updateNoSwitchItemView(vhVideo2KEnhance, 17, observe);
            }
        });
        vm.liveDataVideoUnit.observe(lifecycleOwner, new ChangeObserver<ModelAbilityManager>() {
            @Override
            public void onChangeWithCheck(ModelAbilityManager observe) {
                Logger.info("[PresenterAbilityManagerSetting]liveDataVideoUnit() observe = [" + observe + "]");
                VhItemAppSettingHorIconTitleSwitch vhItem = vhVideoUnit;
                updateNoSwitchItemView(vhItem, 16, observe);
            }
        });
    }

    /**
     * 视图事件
     */
    @Override
    public void initViewEvent() {
        // Every code passed below must match the code its row's observer uses in initDataEvent, so
        // a click opens the same ability the row is showing.
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAbilityManagerSetting]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });

        initOrderAbilityViewEvent(vhElroTroLinkage, 3);

        initOrderAbilityViewEvent(vhHumanDet, 10);

        initOrderAbilityViewEvent(vhVideo2KEnhance, 17);

        initPointAbilityViewEvent(vhTimeScale, 9);

        initPointAbilityViewEvent(vhImageEnhance, 15);

        initOrderAbilityViewEvent(vhVideoUnit, 16);
    }

    /**
     * Gives an order-based row its click handler, which opens the detail page when an order exists
     * and the mall page otherwise. A null holder is logged and skipped, so rows that were never
     * built get no handler.
     */
    private void initOrderAbilityViewEvent(VhItemAppSettingHorIconTitleSwitch vh, int vas) {
        if (vh == null) {
            Logger.info("[PresenterAbilityManagerSetting]initOrderAbilityViewEvent() vh [" + vh + "] is null.");
            return;
        }
        Logger.info("[PresenterAbilityManagerSetting]initOrderAbilityViewEvent() vh = [" + vh + "], vasCode = [" + vas + "]");
        vh.itemView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A single timestamp is used for both checks, so valid and expired are judged at
                // the same instant.
                long currTimeInMs = System.currentTimeMillis();
                boolean valid = vm.isOrderValid(currTimeInMs, vas);
                boolean expired = vm.isOrderExpired(currTimeInMs, vas);
                Logger.info("[PresenterAbilityManagerSetting]onThrottleClick() convertView. vas = [" + vas + "], valid=[" + valid + "], expired=[" + expired + "].");
                // Valid and expired orders both lead to the detail page. Only when neither holds
                // is a goods ad id looked up from the cached ability list by this code and the
                // mall page opened with it.
                if (valid || expired) {
                    ActivityAbilityDetailSetting.start(mFragmentActivity, vm.getDeviceId(), vas);
                } else {
                    //如果未开通, 跳转到应用中心
                    String goodsAdsId = BizAbilityTrial.getGoodsAdsIdByAbilityCode(PwSdkManager.getInstance().getAbilityListFromCache(), vas);
                    Intent intent = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, goodsAdsId, null);
                    mFragmentActivity.startActivity(intent);
                }
                // The flag is set on both paths, so returning to this page from either screen
                // triggers a full refresh in onResume.
                vm.setNeedRefreshDevOrder(true);
            }
        });
    }

    /**
     * A point-based row always opens the detail page, whatever its balance. The order and free
     * counts read here are only logged.
     */
    private void initPointAbilityViewEvent(VhItemAppSettingHorIconTitleSwitch vh, int vas) {
        if (vh == null) {
            Logger.info("[PresenterAbilityManagerSetting]initPointAbilityViewEvent() vh [" + vh + "] is null, vasCode=[" + vas + "].");
            return;
        }
        Logger.info("[PresenterAbilityManagerSetting]initPointAbilityViewEvent() vh = [" + vh + "], vasCode = [" + vas + "]");
        vh.itemView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int orderCount = vm.getAbilityOrderCount(vas);
                int orderFreeCount = vm.getAbilityOrderFreeCount(vas);
                Logger.info("[PresenterAbilityManagerSetting]onThrottleClick() convertView. vas = [" + vas + "], orderCount=[" + orderCount + "], freeCount=[" + orderFreeCount + "].");

                ActivityAbilityDetailSetting.start(mFragmentActivity, vm.getDeviceId(), vas);
                vm.setNeedRefreshDevOrder(true);
            }
        });
    }

    /**
     * Adds five sections of one bold, loading-state item each, keyed by VH ids, then inflates them
     * into vh.vSettings. Next it collects the built views by id and wraps each view that was found
     * in a row holder.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        mLayoutBuilder.addSection();
        ModelAppSetting modelElroTro = new ModelAppSetting();
        // Each of the five rows below repeats this setup and differs only in its title resource
        // and its VH id.
        modelElroTro.setSettingType(10001);
        modelElroTro.setTitle(mFragmentActivity.getString(R.string.stringIdD1));
        modelElroTro.setTitleBold(true);
        modelElroTro.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelElroTro,vhDynamic.idItemElroTroLinkage);

        mLayoutBuilder.addSection();
        ModelAppSetting modelAction = new ModelAppSetting();
        modelAction.setSettingType(10001);
        modelAction.setTitle(mFragmentActivity.getString(R.string.stringIdV5));
        modelAction.setTitleBold(true);
        modelAction.setDefaultLoading(true);
        mLayoutBuilder.addItem(modelAction, vhDynamic.idItemHumanDet);

        mLayoutBuilder.addSection();
        ModelAppSetting timeScale = new ModelAppSetting();
        timeScale.setSettingType(10001);
        timeScale.setTitle(mFragmentActivity.getString(R.string.stringIdSmallSf));
        timeScale.setTitleBold(true);
        timeScale.setDefaultLoading(true);
        mLayoutBuilder.addItem(timeScale, vhDynamic.idItemTimeScale);

        mLayoutBuilder.addSection();
        ModelAppSetting videoUnit = new ModelAppSetting();
        videoUnit.setSettingType(10001);
        videoUnit.setTitle(mFragmentActivity.getString(R.string.stringIdSmallA6));
        videoUnit.setTitleBold(true);
        videoUnit.setDefaultLoading(true);
        mLayoutBuilder.addItem(videoUnit, vhDynamic.idItemVideoUnit);

        mLayoutBuilder.addSection();
        ModelAppSetting video2K = new ModelAppSetting();
        video2K.setSettingType(10001);
        video2K.setTitle(mFragmentActivity.getString(R.string.stringIdSmallQ4));
        video2K.setTitleBold(true);
        video2K.setDefaultLoading(true);
        mLayoutBuilder.addItem(video2K, vhDynamic.idItemVideo2KEnhance);

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        adapter.setGroupRadius(8);

        mLayoutBuilder.setAdapter(adapter);
        // Inflation has to happen before vhDynamic.build, because build finds rows by their
        // generated ids inside vh.vSettings.
        mLayoutBuilder.build(vh.vSettings);

        vhDynamic.build(vh.vSettings);

        // findViewById gives null for an id that is not in the built tree. That leaves the holder
        // field null, and every consumer checks for that.
        View v;
        v = vhDynamic.getView(vhDynamic.idItemSuperNightVision);
        if (v != null) vhNightVision = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemElroTroLinkage);
        if (v != null) vhElroTroLinkage = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemFireDetect);
        if (v != null) vhFireDetect = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemFallDetect);
        if (v != null) vhFallDetect = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemPackageDetect);
        if (v != null) vhPackageDetect = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemMotorcycleDetect);
        if (v != null) vhMotorcycleDetect = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemWebProgram);
        if (v != null) vhWebProgram = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemHumanDet);
        if (v != null) vhHumanDet = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemTimeScale);
        if (v != null) vhTimeScale = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemImageEnhance);
        if (v != null) vhImageEnhance = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemVideo2KEnhance);
        if (v != null) vhVideo2KEnhance = new VhItemAppSettingHorIconTitleSwitch(v);

        v = vhDynamic.getView(vhDynamic.idItemVideoUnit);
        if (v != null) vhVideoUnit= new VhItemAppSettingHorIconTitleSwitch(v);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // If vm has no device yet, updateAllViewVisible hides every listed row and shows the empty
        // tip. The worker in initData recomputes visibility later.
        PwDevice device = vm.getPwDevice();
        updateAllViewVisible(device);

        // 页面已结束时不监听页面恢复
        if (mFragmentActivity.isFinishing()) {
            return;
        }

        // Registered unless the page is finishing, since vm may still be initialised on a worker
        // thread. Each resume checks the flag set by the item click handlers.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();

                // The flag is cleared before refreshing, so one click causes only one refresh.
                // refreshAllAsync pushes new values into the observed live data, and the rows are
                // drawn again from that.
                if(vm.isNeedRefreshDevOrder()) {
                    vm.setNeedRefreshDevOrder(false);
                    vm.refreshAllAsync();
                }
            }
        });
    }

    /**
     * Draws a row that has a switch control but shows text in its place. A loading value returns
     * at once and leaves the previous text. Otherwise the row shows a valid, expired or not-opened
     * label, with the switch hidden in every branch.
     */
    private void updateSwitchItemView(VhItemAppSettingHorIconTitleSwitch vh, final int abilityCode, final ModelAbilityManager value) {
        if (vh == null) {
            return;
        }

        if (value.isLoading()) {
            return;
        }

        // One instant from vm is used for both order checks, so the valid and expired branches
        // cannot disagree.
        long currTimeInMs = vm.currTimeInMs();
        if (vm.isOrderValid(currTimeInMs, abilityCode)) {
            vh.tvArrowText.setVisibility(View.VISIBLE);
            vh.vSwitch.setVisibility(View.INVISIBLE);
            // A flag of 1 selects one status label, and any other value selects the other. Both
            // get the " >" suffix.
            if (value.getFlag() == 1) {
                String autoOpen = mFragmentActivity.getString(R.string.stringIdSmallA9)+" >";
                vh.tvArrowText.setText(autoOpen);
            }else {
                vh.tvArrowText.setText(mFragmentActivity.getString(R.string.stringIdW8)+" >");
            }
            // This returns early because visibility was already set inside this branch.
            return;
        } else if (vm.isOrderExpired(currTimeInMs, abilityCode)) {
            String expired = mFragmentActivity.getString(R.string.stringIdZ4);
            String content = expired + " >";
            SpannableString spannableString = new SpannableString(content);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mExpiredColor);
            // The content starts with the expired text, so indexOf is 0 and the span covers only
            // that text. For example, with a 4-character label the content is 6 characters long
            // and [0,4) is coloured, which leaves " >" in the default colour.
            spannableString.setSpan(colorSpan,
                    content.indexOf(expired),
                    content.indexOf(expired) + expired.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            vh.tvArrowText.setText(spannableString);
        } else {
            String stringIdF = mFragmentActivity.getString(R.string.stringIdF);
            String content = stringIdF + " >";
            // Reached when there is neither a valid nor an expired order, meaning the ability has
            // not been opened for this device.
            vh.tvArrowText.setText(content);
        }
        vh.tvArrowText.setVisibility(View.VISIBLE);
        vh.vSwitch.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the same three-state logic as updateSwitchItemView, except that a valid order always
     * shows one fixed label and does not depend on the value's flag.
     */
    private void updateNoSwitchItemView(VhItemAppSettingHorIconTitleSwitch vh, final int abilityCode, final ModelAbilityManager value) {
        if (vh == null) {
            return;
        }

        if (value.isLoading()) {
            return;
        }

        long currTimeInMs = vm.currTimeInMs();
        if (vm.isOrderValid(currTimeInMs, abilityCode)) {
            vh.tvArrowText.setVisibility(View.VISIBLE);

            String allyViewStr = mFragmentActivity.getString(R.string.stringIdE)+" >";
            vh.tvArrowText.setText(allyViewStr);
            vh.vSwitch.setVisibility(View.INVISIBLE);
            return;
        } else if (vm.isOrderExpired(currTimeInMs, abilityCode)) {
            String expired = mFragmentActivity.getString(R.string.stringIdZ4);
            String content = expired+ " >";
            SpannableString spannableString = new SpannableString(content);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mExpiredColor);
            spannableString.setSpan(colorSpan,
                    content.indexOf(expired),
                    content.indexOf(expired) + expired.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            vh.tvArrowText.setText(spannableString);
        } else {
            String stringIdF = mFragmentActivity.getString(R.string.stringIdF);
            String content = stringIdF + " >";
            vh.tvArrowText.setText(content);
        }
        vh.tvArrowText.setVisibility(View.VISIBLE);
        vh.vSwitch.setVisibility(View.INVISIBLE);
    }



    /**
     * Shows a point-based balance. A null or loading value, or a value with both counts null, gets
     * the fallback text. A positive available count is formatted into a label, a positive free
     * count gets its own label, and anything else shows the label formatted with 0.
     */
    private void updatePointItemView(VhItemAppSettingHorIconTitleSwitch vh, int abilityCode, ModelAbilityManagerPoint value) {
        if (vh == null) {
            Logger.info("[PresenterAbilityManagerSetting]updatePointItemView() vh = [" + vh + "] is null");
            return;
        }
        // This runnable holds the fallback text so that the early exits below can share it.
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                vh.tvArrowText.setText(R.string.stringIdSmallB7);
            }
        };
        Logger.debug("[PresenterAbilityManagerSetting]updatePointItemView() value = [" + value + "]");

        // Visibility is set before the early exits, so the fallback text is also visible while
        // loading.
        vh.vSwitch.setVisibility(View.INVISIBLE);
        vh.tvArrowText.setVisibility(View.VISIBLE);
        if (value == null || value.isLoading()) {
            run.run();
            return;
        }

        Integer point = value.getAvailableNumber();
        Integer freePoint = value.getFreeCount();

        if (point == null && freePoint == null) {
            run.run();
            return;
        }

        String strId_vhRightTipTimeScale = mFragmentActivity.getString(R.string.stringIdV9);
        // Available points take priority over free ones. With 5 available and 3 free the first
        // branch shows 5. With 0 or null available and 2 free the free label is shown. With null
        // available and 0 free the label is formatted with 0.
        if (point != null && point > 0) {
            Object[] objs = new Object[1];
            // The resource must carry one placeholder that accepts the Integer count. The
            // one-element array is then spread into the "%s >" format as its single argument.
            objs[0] = String.format(strId_vhRightTipTimeScale, point);
            String content = String.format("%s >", objs);
            vh.tvArrowText.setText(content);
        } else if (freePoint != null && freePoint > 0) {
            String strId_vhRightTipTimeScale1 = mFragmentActivity.getString(R.string.stringIdSmallQ5);
            String content = String.format("%s >", strId_vhRightTipTimeScale1);
            vh.tvArrowText.setText(content);
        } else {
            Object[] objs = new Object[1];
            objs[0] = String.format(strId_vhRightTipTimeScale, 0);
            String content = String.format("%s >", objs);
            vh.tvArrowText.setText(content);
        }
    }

    /**
     * 更新各能力项及空提示的显隐
     */
    private void updateAllViewVisible(PwDevice device) {
        // Without a device every listed row is hidden and the main empty tip is shown.
        if (device == null) {
            Logger.info("[PresenterAbilityManagerSetting]updateAllViewVisible() dev is null.");

            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemSuperNightVision, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemElroTroLinkage, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemHumanDet, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemFireDetect, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemFallDetect, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemPackageDetect, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemMotorcycleDetect, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemTimeScale, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemVideo2KEnhance, View.GONE);
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemVideoUnit, View.GONE);

            vh.vEmptyTip.setVisibility(View.VISIBLE);
            return;
        }

        Logger.info("[PresenterAbilityManagerSetting]updateAllViewVisible(" + device.getDeviceId() +").");

        // The row for code 2 is shown or hidden here but is not added to count, so on its own it
        // does not hide the empty tip.
        if (vm.isSupportAbility(2)) {//是否支持超级夜视
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemSuperNightVision, View.VISIBLE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemSuperNightVision, View.GONE);
        }
        // Code 3 controls vLlEmptyTip by itself and is also left out of count, so the two empty
        // tips can show independently of each other.
        if (vm.isSupportAbility(3)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemElroTroLinkage, View.VISIBLE);
            vh.vLlEmptyTip.setVisibility(View.GONE);
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemElroTroLinkage, View.GONE);
            vh.vLlEmptyTip.setVisibility(View.VISIBLE);
        }
        // 可见能力项计数, 为0时显示空提示
        int count = 0;
        // The row for code 10 appears only when the device lacks default human detection and the
        // ability is supported.
        if((!device.isHasDefaultHumanDetect()) && vm.isSupportAbility(10)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemHumanDet, View.VISIBLE);
            count++;
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemHumanDet, View.GONE);
        }

        if (vm.isSupportAbility(4)) {//是否支持火焰识别
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemFireDetect, View.VISIBLE);
            count++;
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemFireDetect, View.GONE);
        }

        if (vm.isSupportAbility(7)) {//是否支持跌倒检测
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemFallDetect, View.VISIBLE);
            count++;
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemFallDetect, View.GONE);
        }

        if (vm.isSupportAbility(6)) {//是否支持包裹识别
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemPackageDetect, View.VISIBLE);
            count++;
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemPackageDetect, View.GONE);
        }

        if (vm.isSupportAbility(5)) {//是否支持非机动车检测
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemMotorcycleDetect, View.VISIBLE);
            count++;
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemMotorcycleDetect, View.GONE);
        }

        if (vm.isSupportAbility(9)) {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemTimeScale, View.VISIBLE);
            count++;
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemTimeScale, View.GONE);
        }

        if (vm.isSupportAbility(17)) {//是否支持2K画质增强
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemVideo2KEnhance, View.VISIBLE);
            count++;
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemVideo2KEnhance, View.GONE);
        }
        // The video unit row needs both ability 16 and the separate device check in
        // BizAbilityTrial to be true.
        if (vm.isSupportAbility(16) && BooleanUtil.isTrue(BizAbilityTrial.isSupportAbilityVideoUnit2(device))) {//视频单元
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemVideoUnit, View.VISIBLE);
            count++;
        } else {
            mLayoutBuilder.setItemVisibility(vh.vSettings,vhDynamic.idItemVideoUnit, View.GONE);
        }

        // For example, if only codes 4 and 9 are supported, count is 2 and the tip is hidden. If
        // only codes 2 and 3 are supported, count stays 0 and the tip is shown even though those
        // rows are visible.
        if (count >= 1) {
            vh.vEmptyTip.setVisibility(View.GONE);
        } else {
            vh.vEmptyTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each instance creates fresh ids with View.generateViewId when it is constructed, so the
     * builder can tag rows with them. build then records which tagged views exist under a root.
     */
    private static class VH{
        public int idItemSuperNightVision= View.generateViewId();
        public int idItemElroTroLinkage= View.generateViewId();
        public int idItemFireDetect= View.generateViewId();
        public int idItemFallDetect= View.generateViewId();
        public int idItemPackageDetect= View.generateViewId();
        public int idItemMotorcycleDetect= View.generateViewId();
        public int idItemWebProgram= View.generateViewId();
        public int idItemHumanDet= View.generateViewId();
        public int idItemTimeScale= View.generateViewId();
        public int idItemImageEnhance= View.generateViewId();
        public int idItemVideo2KEnhance= View.generateViewId();
        public int idItemVideoUnit= View.generateViewId();

        /**
         * Filled by build. An id that was not mapped, or whose view was not found, reads back as
         * null.
         */
        private Map<Integer,View> mapVh=new HashMap<>();

        /**
         * Must run after the builder has inflated its rows into rootView, otherwise every lookup
         * stores null.
         */
        public void build( View rootView) {
            mapVh.put(idItemSuperNightVision, rootView.findViewById(idItemSuperNightVision));
            mapVh.put(idItemElroTroLinkage, rootView.findViewById(idItemElroTroLinkage));
            mapVh.put(idItemFireDetect, rootView.findViewById(idItemFireDetect));
            mapVh.put(idItemFallDetect, rootView.findViewById(idItemFallDetect));
            mapVh.put(idItemPackageDetect, rootView.findViewById(idItemPackageDetect));
            mapVh.put(idItemMotorcycleDetect, rootView.findViewById(idItemMotorcycleDetect));
            mapVh.put(idItemWebProgram, rootView.findViewById(idItemWebProgram));
            mapVh.put(idItemHumanDet, rootView.findViewById(idItemHumanDet));
            mapVh.put(idItemTimeScale, rootView.findViewById(idItemTimeScale));
            mapVh.put(idItemVideo2KEnhance, rootView.findViewById(idItemVideo2KEnhance));
            mapVh.put(idItemVideoUnit, rootView.findViewById(idItemVideoUnit));
        }
        public View getView(int id){
            return mapVh.get(id);
        }
    /**
     * A listener is attached only when a view was found for the id. Otherwise the call does
     * nothing.
     */
    public void  setViewOnClickEvent(int id, View.OnClickListener clickListener ){
           View view= mapVh.get(id);
        if(view!=null)  view.setOnClickListener(clickListener);
        }
    }

}
