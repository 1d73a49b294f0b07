/*
 * Runs the cloud storage settings screen for one device. It reads the device id and launch source
 * from the intent, builds four groups of setting rows into the view holder's containers, and wires
 * click and switch handlers to those rows through runtime-generated ids. Each cloud order posted
 * to the view model's cloudInfo LiveData sets isEnable, the header expiry text, the plan row, the
 * info group's visibility and the upload switch. isEnable and onceBuy then gate the video,
 * recording-length and upload actions, and decide whether the purchase page shows a guide. SDK
 * work runs on global background threads and returns through runOnUiThread or LiveData postValue,
 * with DialogTimedTip shown while loading. Handler wiring depends on onInitView having filled the
 * row map first, because getView and setViewOnClickEvent skip ids that have no view.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import observer.ChangeObserver;

import navigation.ActivityNavigator;

import ui.merge.MergeViewBuilder;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityVideoLengthSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudDeleteFiles;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonNoTitleDialog;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizIpcFeature;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.IpcCloudOrderInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class PresenterCloudSetting extends PresenterAndroidBase {

    private static final String TAG = "PresenterCloudSetting";
    /**
     * Intent extra holding the device id. A missing extra reads as 0, and initData then finishes
     * the activity.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    /**
     * Intent extra recording which screen opened this one. It is compared with
     * SOURCE_CLOUD_VIDEO_LIST to decide how the delete row and the cloud video row behave.
     */
    public static final String KEY_SOURCE_CODE = "source_code";

    /**
     * Default source used when the launching intent carries no source extra.
     */
    public static final int SOURCE_UNDEFINE = 0;
    public static final int SOURCE_CLOUD_VIDEO_LIST = 1;

    /**
     * Holds the generated ids and found views of the rows built at runtime. The same instance must
     * supply the ids to MergeViewBuilder.addItem and later look them up, or no row will be found.
     */
    VH vhDynamic = new VH();
    private VmCloudSetting vm;
    private VhCloudSetting vh;
    /**
     * True once an observed order is still running or falls in the negative-remaining-day case;
     * set false by setUnableCloud. It starts false, so cloud video, recording length and switching
     * upload on are refused until the first order arrives.
     */
    private boolean isEnable;
    /**
     * 避免重复跳转到商城页面
     */
    private boolean needAutoBuy = true;

    /**
     * Set once the order has already expired, i.e. a plan was bought before.
     */
    private boolean onceBuy = false;

    /**
     * Maps each generated id to the row view found in its container. A row that was never added
     * maps to null, and every accessor tolerates that.
     */
    private static class VH {
        /**
         * Each field gets a distinct id from View.generateViewId when VH is created. That id is
         * both the row's view id and the key in mapVh.
         */
        public int idItemCloudPlan = View.generateViewId();
        public int idItemCloudVideo = View.generateViewId();
        public int idItemCloudUpdate = View.generateViewId();
        public int idItemRecordingClip = View.generateViewId();
        public int idItemCloudReco = View.generateViewId();
        public int idItemCloudCapacity = View.generateViewId();
        public int idItemCloudDelete = View.generateViewId();
        public int idItemCloudTip = View.generateViewId();

        /**
         * May contain null values. When the recording-length row is not added, for example,
         * findViewById returns null and that null is stored under idItemRecordingClip.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Each build method must run after the matching MergeViewBuilder.build call on the same
         * container; otherwise findViewById stores null.
         */
        public void buildCloudPlan(View view) {
            mapVh.put(idItemCloudPlan, view.findViewById(idItemCloudPlan));
        }

        public void buildCloudVideoGroup(View view) {
            mapVh.put(idItemCloudVideo, view.findViewById(idItemCloudVideo));
            mapVh.put(idItemCloudUpdate, view.findViewById(idItemCloudUpdate));
            mapVh.put(idItemRecordingClip, view.findViewById(idItemRecordingClip));
        }

        public void buildCloudInfo(View view) {
            mapVh.put(idItemCloudReco, view.findViewById(idItemCloudReco));
            mapVh.put(idItemCloudCapacity, view.findViewById(idItemCloudCapacity));
        }

        public void buildCloudDelAndTip(View view) {
            mapVh.put(idItemCloudDelete, view.findViewById(idItemCloudDelete));
            mapVh.put(idItemCloudTip, view.findViewById(idItemCloudTip));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Silently does nothing for ids whose view is missing, so handlers for rows that were not
         * built are simply not attached.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        // Both extras fall back to defaults when absent: 0 for the device and SOURCE_UNDEFINE for
        // the source.
        Intent intent = activity.getIntent();
        int dev = intent.getIntExtra(KEY_DEVICE_ID, 0);
        int code = intent.getIntExtra(KEY_SOURCE_CODE, SOURCE_UNDEFINE);

        // Unless the screen was opened from the cloud video list, the shared delete flag in
        // DataRepoAlarm is posted as false.
        if (code != SOURCE_CLOUD_VIDEO_LIST) {
            DataRepoAlarm.getInstance().livedataCloudSettingDelete.postValue(false);
        }

        // A zero id finishes the activity and returns before the view model is initialised, so
        // nothing else in initData runs.
        if (dev == 0) {
            Logger.warn("[" + TAG + "]initData() dev == 0 finish.");
            mFragmentActivity.finish();
            return;
        }

        // ActivityCloud reads the device from the data repository
        DataRepoDeviceSetting.getInstance().setDeviceId(dev);
        // The source code is stored before vm.initData so the click handlers can read it later
        // through getSourceCode.
        vm.setSourceCode(code);
        vm.initData(dev);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Runs on the main thread for each new order. It is fed by the view model's loading and by
        // startActivityCloud after the cloud page returns.
        vm.cloudInfo.observe(owner, new ChangeObserver<CloudOrderInfo>() {
            @Override
            public void onChangeWithCheck(CloudOrderInfo cloudOrderInfo) {
                Logger.info("PresenterCloudSetting cloudInfo.observe - cloudOrderInfo: " + cloudOrderInfo);

                // Closes the loading tip opened by onInitView, onAfterInit or a pull refresh once
                // order data has arrived.
                DialogTimedTip.getInstance().postClose();

                // The branches below treat a negative, zero and positive remaining-day count
                // differently.
                int remainDay = CloudOrderInfo.getOrderRemainDay(cloudOrderInfo);

                long nowTime = System.currentTimeMillis();
                // The order end time is in seconds. Multiplying by 1000L in long arithmetic gives
                // milliseconds comparable with currentTimeMillis; for example, 90 seconds becomes
                // 90,000 ms.
                long orderEndTimeMill = cloudOrderInfo.getOrderEndTime() * 1000L;

                // Updated before any branch, so the switch is refreshed even when a branch returns
                // early because the plan row is missing.
                setUploadToCloudSwitch(cloudOrderInfo.getIpcCloudOrderInfo());

                // onceBuy is only ever set to true here and never reset. startActivityCloud uses
                // it to suppress the guide once an expired order has been seen.
                if (nowTime > orderEndTimeMill) {
                    onceBuy = true;
                }

                // A negative day count enables cloud features, shows the r2 header text and the
                // info group, and fills the recording and capacity rows without an expiry
                // countdown.
                if (remainDay < 0) {
                    isEnable = true;
                    vh.vCloudSettingDeviceTime.setText(mFragmentActivity.getString(R.string.r2));

                    View vCloudPlan = vhDynamic.getView(vhDynamic.idItemCloudPlan);
                    // This early return also skips the info group and the type-240 header override
                    // at the end of the observer.
                    if (vCloudPlan == null) {
                        return;
                    }

                    VhItemAppSettingHorIconTitleContextArrow vhCloudPlan
                            = new VhItemAppSettingHorIconTitleContextArrow(vCloudPlan);
                    String strCloudSetting = mFragmentActivity.getString(R.string.g7);
                    vhCloudPlan.vContent.setText(strCloudSetting);

                    setCloudPlanInfoView(View.VISIBLE);
                    setTextCloudInfo(cloudOrderInfo.getCloudType(),cloudOrderInfo.getOrderLoopDay());
                } else if (remainDay == 0) {
                    if (nowTime < orderEndTimeMill) {
                        isEnable = true;
                        View vCloudPlan = vhDynamic.getView(vhDynamic.idItemCloudPlan);
                        if (vCloudPlan == null) {
                            return;
                        }

                        VhItemAppSettingHorIconTitleContextArrow vhCloudPlan
                                = new VhItemAppSettingHorIconTitleContextArrow(vCloudPlan);
                        String strCloudSetting = mFragmentActivity.getString(R.string.g7);
                        vhCloudPlan.vContent.setText(strCloudSetting);

                        // For example, 5,400,000 ms left gives 0 days and 1 hour in setExpireHint.
                        // Anything under one hour shows the k2 text instead.
                        setExpireHint(orderEndTimeMill - nowTime);
                    } else {
                        setUnableCloud();
                    }

                    setCloudPlanInfoView(View.GONE);
                } else {
                    // Positive days left: enabled, countdown hint shown, and the info group made
                    // visible and filled from the order's cloud type and loop days.
                    isEnable = true;
                    View vCloudPlan = vhDynamic.getView(vhDynamic.idItemCloudPlan);
                    if (vCloudPlan == null) {
                        return;
                    }

                    VhItemAppSettingHorIconTitleContextArrow vhCloudPlan
                            = new VhItemAppSettingHorIconTitleContextArrow(vCloudPlan);
                    String strCloudSetting = mFragmentActivity.getString(R.string.g7);
                    vhCloudPlan.vContent.setText(strCloudSetting);

                    setExpireHint(orderEndTimeMill - nowTime);
                    setCloudPlanInfoView(View.VISIBLE);
                    setTextCloudInfo(cloudOrderInfo.getCloudType(),cloudOrderInfo.getOrderLoopDay());
                }

                // Cloud type 240 always ends with the c5 header, replacing any text set above, but
                // only if no branch returned early.
                if(cloudOrderInfo.getCloudType()==240){
                    vh.vCloudSettingDeviceTime.setText(R.string.c5);
                }
            }
        });

        // Receives lengths loaded by the view model and those posted after
        // ActivityVideoLengthSetting returns, and writes them into the recording-length row.
        vm.liveDataVideoLength.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer len) {
                Logger.info("[" + TAG + "]liveDataVideoLength value = [" + len + "]");
                setCloudVideoLength(len);
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // The spinner is stopped and the tip closed on the UI thread only after refreshAll returns
        // on the background thread.
        vh.vRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                ThreadExeUtil.execGlobal("Refresh-" + TAG, new Runnable() {
                    @Override
                    public void run() {
                        refreshAll();

                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vh.vRefresh.setRefreshing(false);
                                DialogTimedTip.getInstance().postClose();
                            }
                        });

                    }
                });
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });

        // These bindings look rows up in vhDynamic, so rows that onInitView did not build get no
        // handler.
        initUploadSwitchCheckedChangedEvent();

        initCloudPlanClick();

        initCloudVideoClick();

        // 录像时长
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemRecordingClip, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // While cloud is not enabled the setting page is not opened; toast u2 is shown
                // instead.
                if (!isEnable) {
                    Logger.info("[" + TAG + "]onThrottleClick() idItemRecordingClip not enable.");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.u2);
                    return;
                }

                int devId = vm.getDeviceId();
                Intent intent = ActivityVideoLengthSetting.starter(mFragmentActivity, devId, true);

                // Only a RESULT_OK result with data and a positive video_length is applied.
                // Posting it makes the LiveData observer show it; for example, 15 becomes "15s".
                ActivityResultListener listener = new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        Logger.info("[" + TAG + "]onActivityResult() resultCode = [" + resultCode + "]");

                        if (resultCode == Activity.RESULT_OK && data != null) {
                            int len = data.getIntExtra("video_length", 0);
                            Logger.debug("[" + TAG + "]onActivityResult() len=" + len);

                            if (len > 0) {
                                vm.liveDataVideoLength.postValue(len);
                            }
                        }
                    }
                };

                // The cast requires the hosting activity to implement ActivityResultHost;
                // otherwise it throws ClassCastException.
                ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, intent, listener);
            }
        });


        // 云文件删除
        initCloudDelete();

        // 云存储协议
        initCloudTipClick();

    }

    private void initCloudDelete() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloudDelete, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onDeleteClick(v);
            }
        });
    }

    private void initCloudTipClick() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloudTip, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onAgreementClick(v);
            }
        });
    }

    // 协议查看
    private void onAgreementClick(View v) {
        // Opens the web manual page with fileType set to "cloudterms".
        Intent agreementIntent = new Intent(mFragmentActivity, ActivityWebManual.class);
        agreementIntent.putExtra("fileType", "cloudterms");
        mFragmentActivity.startActivity(agreementIntent);
    }

    private void initCloudVideoClick() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloudVideo, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onCloudSpaceClick(v);
            }
        });
    }

    private void initCloudPlanClick() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloudPlan, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onBuyClick();
            }
        });
    }

    /**
     * Attaches the upload toggle handler only if the upload row was found.
     */
    private void initUploadSwitchCheckedChangedEvent() {
        View uploadView = vhDynamic.getView(vhDynamic.idItemCloudUpdate);
        if (uploadView != null) {
            VhItemAppSettingHorIconTitleSwitch vhSwitch = new VhItemAppSettingHorIconTitleSwitch(uploadView);

            vhSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    int deviceId = vm.getDeviceId();
                    PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);

                    // The checks run in order. Turning the switch on while cloud is disabled
                    // forces it off with toast u2. Otherwise, any change on a device that is
                    // missing or offline is reverted with toast X8 and the SDK is not called.
                    if (isChecked && !isEnable) {
                        buttonView.setChecked(false);
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.u2);
                        return;
                    } else if (device == null || !device.isOnline()) {
                        buttonView.setChecked(!isChecked);
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.X8);
                        return;
                    }

                    // The SDK call runs off the UI thread and reads buttonView.isChecked() when it
                    // executes, not the isChecked value captured at the click.
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);

                    ThreadExeUtil.execGlobal("SwitchCloud", new Runnable() {
                        @Override
                        public void run() {
                            boolean switchSuccess = PwSdk.PwModuleDevice.setEnableCloud(vm.getDeviceId(),
                                    buttonView.isChecked());

                            DialogTimedTip.getInstance().postClose();

                            // On success only a toast is shown. On failure the switch is flipped
                            // back on the UI thread so it matches the device state again.
                            if (switchSuccess) {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                            } else {

                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vhSwitch.vSwitch.setCheckedNoWatch(!vhSwitch.vSwitch.isChecked());
                                    }
                                });

                                ToastUtils.showToastByResId(mFragmentActivity, R.string.F4);
                            }
                        }
                    });
                }
            });
        }
    }

    private void onDeleteClick(View v) {
        Logger.info("[" + TAG + "]onDeleteClick() view = [" + v + "]");

        // A screen opened from the cloud video list starts the delete page through startFromVideo
        // with that source; otherwise through the plain start.
        int code = vm.getSourceCode();
        if (code == SOURCE_CLOUD_VIDEO_LIST) {
            ActivityCloudDeleteFiles.startFromVideo(mFragmentActivity, vm.getDeviceId(), SOURCE_CLOUD_VIDEO_LIST);
        } else {
            ActivityCloudDeleteFiles.start(mFragmentActivity, vm.getDeviceId());
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // onStart issues one video-length request when onCloudSpaceClick has flagged it, clearing
        // the flag first. onDestroy asks DataRepoDevices to recheck cloud orders for devices
        // asynchronously.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onStart() {
                super.onStart();
                if (vm.isNeedRefreshVideoLength()) {
                    vm.setNeedRefreshVideoLength(false);
                    vm.requestGetVideoLengthAsync(vm.getDeviceId());
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                DataRepoDevices.getInstance().checkDevsCloudOrderInfoAsync(true, true);
            }
        });

        // Initial load: the tip is shown and the full refresh runs on a background thread. The tip
        // is closed after refreshAll returns and also when the first order reaches the observer.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("RefreshAll-" + TAG, new Runnable() {
            @Override
            public void run() {
                refreshAll();
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The thumbnail corner radius comes from the theme dimension attribute R.attr.u in pixels.
        int radiusDp = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u);
        ViewUtils.setCornerRadius(vh.vThumbnail, radiusDp);

        // Closed later by the cloudInfo observer or the refresh runnable in onAfterInit.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        int deviceId = vm.getDeviceId();

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        String firmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

        // Shows an empty name when the device is not in the repository.
        vh.vCloudSettingDeviceName.setText(device == null ? "" : device.getDeviceName());

        // Each group follows the same order: addSection, addItem with a model and a generated id,
        // setAdapter, build into its container, then the matching vhDynamic build call. All four
        // groups share one adapter instance.
        MergeViewBuilder builderCloudPlan = new MergeViewBuilder();
        builderCloudPlan.addSection();
        // 云套餐
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        // Only the upload row uses setting type 10001, and it is later wrapped as a switch holder.
        // Every other row uses 10000 and is wrapped as a content-and-arrow holder.
        modelAppSetting.setSettingType(10000);
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setContentTextSize(14);
        modelAppSetting.setTitle(mFragmentActivity.getString(R.string.B7));
        builderCloudPlan.addItem(modelAppSetting, vhDynamic.idItemCloudPlan);

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        builderCloudPlan.setAdapter(adapter);

        builderCloudPlan.build(vh.vCloudPlan);
        vhDynamic.buildCloudPlan(vh.vCloudPlan);

        MergeViewBuilder builderCloudVideo = new MergeViewBuilder();
        builderCloudVideo.addSection();

        // 云视频
        ModelAppSetting modelAppSetting2 = new ModelAppSetting();
        modelAppSetting2.setSettingType(10000);
        modelAppSetting2.setTitleBold(true);
        modelAppSetting2.setTitle(mFragmentActivity.getString(R.string.C7));
        builderCloudVideo.addItem(modelAppSetting2, vhDynamic.idItemCloudVideo);

        ModelAppSetting modelAppSetting3 = new ModelAppSetting();
        modelAppSetting3.setSettingType(10001);
        modelAppSetting3.setTitleBold(true);
        // The upload row title is prefixed with two spaces.
        modelAppSetting3.setTitle("  " + ResourceHelper.getString2(mFragmentActivity, R.string.Xe));
        builderCloudVideo.addItem(modelAppSetting3, vhDynamic.idItemCloudUpdate);

        boolean supportCloudClipLength = BizIpcFeature.isSupportCloudClipLength(deviceId, device, firmwareVer);
        //是否支持省电模式
        boolean supportPowerModel = BizFirmwareAbility.isSupportPowerSavingMode(device);
        // The recording-length row is added only when clip length is supported and power-saving
        // mode is not. Otherwise its id maps to null, so it gets no click handler and
        // setCloudVideoLength logs a warning and returns.
        if (supportCloudClipLength && !supportPowerModel) {
            ModelAppSetting modelAppSetting4 = new ModelAppSetting();
            modelAppSetting4.setSettingType(10000);
            modelAppSetting4.setTitleBold(true);
            modelAppSetting4.setTitle(ResourceHelper.getString2(mFragmentActivity, R.string.xa));
            builderCloudVideo.addItem(modelAppSetting4, vhDynamic.idItemRecordingClip);
        }

        builderCloudVideo.setAdapter(adapter);
        builderCloudVideo.build(vh.vCloudVideo);
        vhDynamic.buildCloudVideoGroup(vh.vCloudVideo);

        MergeViewBuilder builderCloudInfo = new MergeViewBuilder();
        builderCloudInfo.addSection();

        // 录像循环
        ModelAppSetting modelAppSetting5 = new ModelAppSetting();
        modelAppSetting5.setSettingType(10000);
        modelAppSetting5.setTitleBold(true);
        modelAppSetting5.setContentTextSize(14);
        modelAppSetting5.setTitle(mFragmentActivity.getString(R.string.ya));
        builderCloudInfo.addItem(modelAppSetting5, vhDynamic.idItemCloudReco);

        // 套餐容量
        ModelAppSetting modelAppSetting6 = new ModelAppSetting();
        modelAppSetting6.setSettingType(10000);
        modelAppSetting6.setTitleBold(true);
        modelAppSetting6.setContentTextSize(14);
        modelAppSetting6.setTitle(mFragmentActivity.getString(R.string.Sc));
        // Only the capacity row calls setEnter(false).
        modelAppSetting6.setEnter(false);
        builderCloudInfo.addItem(modelAppSetting6, vhDynamic.idItemCloudCapacity);

        builderCloudInfo.setAdapter(adapter);
        builderCloudInfo.build(vh.vCloudInfo);
        vhDynamic.buildCloudInfo(vh.vCloudInfo);

        MergeViewBuilder builderCloudDel = new MergeViewBuilder();
        builderCloudDel.addSection();

        // 云文件删除
        ModelAppSetting modelAppSetting7 = new ModelAppSetting();
        modelAppSetting7.setSettingType(10000);
        modelAppSetting7.setTitleBold(true);
        modelAppSetting7.setTitle(mFragmentActivity.getString(R.string.x3));
        builderCloudDel.addItem(modelAppSetting7, vhDynamic.idItemCloudDelete);

        // 云存储协议
        ModelAppSetting modelAppSetting8 = new ModelAppSetting();
        modelAppSetting8.setSettingType(10000);
        modelAppSetting8.setTitleBold(true);
        modelAppSetting8.setTitle(mFragmentActivity.getString(R.string.nd));
        builderCloudDel.addItem(modelAppSetting8, vhDynamic.idItemCloudTip);

        builderCloudDel.setAdapter(adapter);
        builderCloudDel.build(vh.vCloudDelete);
        vhDynamic.buildCloudDelAndTip(vh.vCloudDelete);

        // Must run after buildCloudInfo; otherwise the recording row is not found and this call
        // does nothing.
        setRecordingImage();

        // Loads the cached device image into the thumbnail with drawable n1 as the fallback.
        DeviceFuncHelper.loadCachedImage(vh.vThumbnail, deviceId, 0, R.drawable.n1);
    }

    private void setRecordingImage() {
        View vCloudReco = vhDynamic.getView(vhDynamic.idItemCloudReco);
        if (vCloudReco == null) {
            return;
        }

        VhItemAppSettingHorIconTitleContextArrow vhCloudTips =
                new VhItemAppSettingHorIconTitleContextArrow(vCloudReco);

        // Replaces the recording row's arrow icon with drawable X. setTextCloudInfo may later hide
        // this icon for cloud type 200.
        vhCloudTips.vArrow.setImageResource(R.drawable.X);
        vhCloudTips.vArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @SuppressLint("StringFormatInvalid")
    private void setExpireHint(long remainMilSeconds) {
        // Integer division truncates at each step: remainS holds whole seconds and remainM whole
        // hours. For example, 93,600,000 ms gives 93,600 s, 26 hours, day 1 and hour 2.
        long remainS = remainMilSeconds / 1000;
        long remainM = remainS / 60 / 60;

        long day = remainM / 24;
        long hour = remainM % 24;

        // minute is the total number of minutes (1,560 for the example above) and is used only in
        // the log line.
        long minute = remainS / 60;

        Logger.infoFormat("clound remain minutes =====%d", minute);

        // Less than one hour left, such as 1,800,000 ms giving 0 hours, shows the fixed k2 text.
        // Otherwise c3 is formatted with the day and hour counts as strings.
        if (day == 0 && hour == 0) {
            vh.vCloudSettingDeviceTime.setText(ResourceHelper.getString2(mFragmentActivity, R.string.k2));
        } else {
            vh.vCloudSettingDeviceTime.setText(
                    String.format(mFragmentActivity.getString(R.string.c3), String.valueOf(day),
                            String.valueOf(hour)));
        }
    }

    /**
     * Fills the recording row from the cloud type and the capacity row from loopDay. Types other
     * than 101, 1, 240 and 200 leave the recording row's text and arrow listener as they were.
     */
    private void setTextCloudInfo(int cloudType,int loopDay) {
        View vCloudReco = vhDynamic.getView(vhDynamic.idItemCloudReco);
        if (vCloudReco == null) {
            return;
        }

        VhItemAppSettingHorIconTitleContextArrow vhCloudTips =
                new VhItemAppSettingHorIconTitleContextArrow(vCloudReco);

        // Type 101 shows N2, and tapping the arrow opens a one-button dialog with N2, O2 and n2.
        // setOnClickListener replaces any listener set by an earlier order.
        if (cloudType == 101) {
            vhCloudTips.vContent.setText(ResourceHelper.getString2(mFragmentActivity.getApplicationContext(),R.string.N2));
            vhCloudTips.vArrow.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    //弹窗对话框
                    SingleButtonNoTitleDialog.newInstance()
                            .setSubTitle(ResourceHelper.getString2(mFragmentActivity,R.string.N2))
                            .setContent(ResourceHelper.getString2(mFragmentActivity,R.string.O2))
                            .setButtonText(ResourceHelper.getString2(mFragmentActivity,R.string.n2))
                            .postShow(mFragmentActivity);
                }
            });
        }

        // Types 1 and 240 share the v4 text and a dialog built from v4, w4 and n2.
        if (cloudType == 1 || cloudType == 240) {
            vhCloudTips.vContent.setText(ResourceHelper.getString2(mFragmentActivity.getApplicationContext(),R.string.v4));
            vhCloudTips.vArrow.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    //弹窗对话框
                    SingleButtonNoTitleDialog.newInstance()
                            .setSubTitle(ResourceHelper.getString2(mFragmentActivity,R.string.v4))
                            .setContent(ResourceHelper.getString2(mFragmentActivity,R.string.w4))
                            .setButtonText(ResourceHelper.getString2(mFragmentActivity,R.string.n2))
                            .postShow(mFragmentActivity);
                }
            });
        }

        // Type 200 shows Uc and hides the arrow, so no dialog can be opened.
        if (cloudType == 200) {
            vhCloudTips.vContent.setText(ResourceHelper.getString2(mFragmentActivity.getApplicationContext(),R.string.Uc));
            vhCloudTips.vArrow.setVisibility(View.GONE);
        }

        View vCloudCapacity = vhDynamic.getView(vhDynamic.idItemCloudCapacity);
        if (vCloudCapacity == null) {
            return;
        }

        VhItemAppSettingHorIconTitleContextArrow vhCloudCapacity =
                new VhItemAppSettingHorIconTitleContextArrow(vCloudCapacity);
        // 循环云存储的时间
        String cloudCapacity = "";
        // loopDay 1 uses string Fa; every other value, including 0, uses Ga. For example, 7 gives
        // "7 " followed by Ga.
        if (loopDay == 1) {
            cloudCapacity = loopDay + " " + ResourceHelper.getString2(mFragmentActivity.getApplicationContext(),R.string.Fa);
        } else {
            cloudCapacity = loopDay + " " + ResourceHelper.getString2(mFragmentActivity.getApplicationContext(),R.string.Ga);
        }
        vhCloudCapacity.vContent.setText(cloudCapacity);
    }

    /**
     * The parameter is a visibility constant such as View.VISIBLE or View.GONE, applied to the
     * whole info group.
     */
    private void setCloudPlanInfoView(int view) {
        vh.vCloudInfo.setVisibility(view);
    }

    private void setCloudVideoLength(int len) {
        View vItemVideoLength = vhDynamic.getView(vhDynamic.idItemRecordingClip);
        if (vItemVideoLength == null) {
            Logger.warn("[" + TAG + "]setCloudVideoLength() view is null.");
            return;
        }

        // The length is shown in seconds with an "s" suffix; for example, 30 becomes "30s".
        new VhItemAppSettingHorIconTitleContextArrow(vItemVideoLength)
                .vContent.setText(len + "s");
    }

    private void setUnableCloud() {
        // Clearing isEnable blocks cloud video, recording length and switching upload on until a
        // later order enables them again.
        isEnable = false;
        vh.vCloudSettingDeviceTime.setText(R.string.p2);
        //显示立即购买功能
        View vCloudPlanBuy = vhDynamic.getView(vhDynamic.idItemCloudPlan);
        if (vCloudPlanBuy == null) {
            return;
        }

        VhItemAppSettingHorIconTitleContextArrow vhCloudBuy = new VhItemAppSettingHorIconTitleContextArrow(vCloudPlanBuy);
        String strCloudBuy = mFragmentActivity.getString(R.string.oa);

        SpannableStringBuilder style = new SpannableStringBuilder(strCloudBuy);
        // The whole oa string is coloured red by a single span covering its full length.
        style.setSpan(new ForegroundColorSpan(Color.RED), 0, strCloudBuy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vhCloudBuy.vContent.setText(style);

        // This line, and the automatic purchase below it, are skipped when the plan row is missing
        // and the method returns early.
        setCloudPlanInfoView(View.GONE);

        // The flag is cleared before onBuyClick, so the purchase page opens automatically only on
        // the first expired order this presenter sees.
        if (needAutoBuy) {
            needAutoBuy = false;
            onBuyClick();
        }
    }

    /**
     * Sets the upload switch to on only when the order's end time is in the future and the device
     * is online, using the order's cloudUploadEnable value; otherwise the switch is off. A missing
     * device leaves the row untouched.
     */
    private void setUploadToCloudSwitch(@Nullable IpcCloudOrderInfo ipcCloudOrderInfo) {
        View view = vhDynamic.getView(vhDynamic.idItemCloudUpdate);
        if (view == null) {
            return;
        }

        final int deviceId = vm.getDeviceId();

        final PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            Logger.info("[" + TAG + "]setUploadToCloudSwitch dev(" + deviceId + ") info is null.");
            return;
        }

        final VhItemAppSettingHorIconTitleSwitch vhItemAppSettingSubtitleSwitch
                = new VhItemAppSettingHorIconTitleSwitch(view);

        //是否有获取到云录像信息
        if (ipcCloudOrderInfo != null) {
            vhItemAppSettingSubtitleSwitch.vSwitch.setVisibility(View.VISIBLE);
            vhItemAppSettingSubtitleSwitch.tvArrowText.setVisibility(View.GONE);

            long now = System.currentTimeMillis();
            // orderEndTime is in seconds and is converted to milliseconds before being compared
            // with the current time.
            long end_time = ipcCloudOrderInfo.orderEndTime * 1000L;
            if (end_time > now && device.isOnline()) {//没过期
                vhItemAppSettingSubtitleSwitch.vSwitch.setCheckedNoWatch(ipcCloudOrderInfo.cloudUploadEnable);
            } else {
                vhItemAppSettingSubtitleSwitch.vSwitch.setCheckedNoWatch(false);
            }
        } else {

            ThreadExeUtil.execGlobal("cloudOrderInfo", new Runnable() {
                @Override
                public void run() {
                    IpcCloudOrderInfo cloudOrderInfo = PwSdkManager.getInstance().getIpcCloudOrderInfoWithCache(deviceId);
                    Logger.info("PresenterCloudSetting ipcCloudOrderInfo : " + cloudOrderInfo);
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cloudOrderInfo != null) {
                                vhItemAppSettingSubtitleSwitch.vSwitch.setVisibility(View.VISIBLE);
                                vhItemAppSettingSubtitleSwitch.tvArrowText.setVisibility(View.GONE);

                                long now = System.currentTimeMillis();
                                long end_time = cloudOrderInfo.orderEndTime * 1000L;
                                if (end_time > now && device.isOnline()) {//没过期
                                    vhItemAppSettingSubtitleSwitch.vSwitch.setCheckedNoWatch(cloudOrderInfo.cloudUploadEnable);
                                } else {
                                    vhItemAppSettingSubtitleSwitch.vSwitch.setCheckedNoWatch(false);
                                }
                            } else {
                                // If no IPC info can be obtained, the switch is hidden and the row
                                // shows text Z6 in its place.
                                vhItemAppSettingSubtitleSwitch.vSwitch.setVisibility(View.GONE);
                                vhItemAppSettingSubtitleSwitch.tvArrowText.setVisibility(View.VISIBLE);
                                vhItemAppSettingSubtitleSwitch.tvArrowText.setText(R.string.Z6);
                            }
                        }
                    });
                }
            });
        }
    }

    private void refreshAll() {
        // The pending video-length flag is cleared after the full refresh, so the next onStart
        // does not send a separate length request.
        vm.refreshAll();
        vm.setNeedRefreshVideoLength(false);
    }

    /**
     * 购买云存储
     */
    private void onBuyClick() {
        // Boolean resource R.bool.r chooses between the mall page and ActivityCloud.
        if (ResourceHelper.getBoolean(mFragmentActivity, R.bool.r)) {
            int deviceId = vm.getDeviceId();

            PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);

            Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
            // The mall page gets pageSign 1, an empty page_url, and page_uuid set to the device
            // MAC, or an empty string when the device is not in the repository.
            intent.putExtra("pageSign", 1);
            intent.putExtra("page_url", "");
            String devMac = "";
            if (device != null) {
                devMac = device.getMac();
            }
            intent.putExtra("page_uuid", devMac);
            mFragmentActivity.startActivity(intent);

            int userId = AppClient.getInstance().getUserId();
            // After the mall page is started, the per-user SubsRequestAgain flag is stored as
            // false.
            BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
            Logger.info("PresenterCloudSetting setSpKeySubsRequestAgain false");
        } else {
            // Page sign 0 is the only value startActivityCloud treats as eligible for the guide.
            startActivityCloud(0);
        }
    }

    // 查看存储空间
    private void onCloudSpaceClick(View v) {
        Logger.info("[" + TAG + "]onCloudSpaceClick() view = [" + v + "]");

        // Refused with toast u2 while cloud is not enabled.
        if (!isEnable) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.u2);
            Logger.info("[" + TAG + "]onCloudSpaceClick() disabled: no cloud.");
            return;
        }

        int source = vm.getSourceCode();

        // When this screen was opened from the cloud video list, it returns RESULT_OK with
        // play_when_start set to false and finishes, instead of opening a second list.
        if (source == SOURCE_CLOUD_VIDEO_LIST) {
            Logger.info("[" + TAG + "]onCloudSpaceClick() Source=SOURCE_CLOUD_VIDEO_LIST, finish.");

            Intent intent = new Intent();
            intent.putExtra("play_when_start", false);

            mFragmentActivity.setResult(Activity.RESULT_OK, intent);
            mFragmentActivity.finish();
            return;
        }
        int dev = vm.getDeviceId();
        ActivityCloudVideoList.start(mFragmentActivity, dev, null, false);

        // Flags a video-length reload, which the lifecycle observer performs on the next onStart
        // after the list closes.
        vm.setNeedRefreshVideoLength(true);
    }

    private void startActivityCloud(int signal) {
        Intent intent = new Intent(mFragmentActivity, ActivityCloud.class);
        intent.putExtra("pageSign", signal);

        // 未开通云功能且未购买过时显示引导
        if (signal == 0 && !isEnable && !onceBuy) {
            intent.putExtra("needGuide", true);
        }

        // Whatever the result code, the order is refreshed from the SDK on a background thread
        // when the cloud page returns. Posting it to cloudInfo reruns the order observer, which
        // redraws the screen.
        ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, intent,
                new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                            @Override
                            public void run() {
                                int deviceId = vm.getDeviceId();
                                CloudOrderInfo orderInfo = PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                                vm.cloudInfo.postValue(orderInfo);
                            }
                        });
                    }
                });
    }
}
