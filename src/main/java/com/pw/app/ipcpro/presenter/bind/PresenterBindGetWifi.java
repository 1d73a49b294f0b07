/*
 * Runs the bind step where the phone talks to the device at the current network's gateway address,
 * asks it for the Wi-Fi networks it can see, lists them, and collects the SSID and password the
 * device should join. onInitView builds the list and its manual-entry footer, initData and
 * initDataEvent tie the list to vm.liveDataApWifi, and a lifecycle observer added in onAfterInit
 * starts the first search. Choices flow through validation and confirmation dialogs and end by
 * posting a workflow value to vm.workFlowBind. A tutorial video and a voice prompt share the
 * screen, coordinated through ActivityBind and the player field.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

import app.tracking.IntTrackedValue;

import app.wifi.NetworkHelper;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;

import collection.ListUtils;

import observer.ChangeObserver;

import callback.StringArrayResultListener;

import androidx.media3.common.Player;

import androidx.media3.exoplayer.source.MediaSource;

import logging.Logger;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.bind.adapter.AdapterWifiList;
import com.pw.app.ipcpro.component.common.DialogFragmentInputWifiNameAndPassword;
import com.pw.app.ipcpro.component.common.DialogWifiInputConfirm;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.biz.ModelWifiPasswordSet;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindGetWifi;
import com.pw.app.ipcpro.viewholder.VhItemApWifi;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.core.jni.bind.PwDeviceSearchWifiListPack;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.web.bind.BindStepFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PresenterBindGetWifi extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindGetWifi";
    VhBindGetWifi vh;

    VmBind vm;
    /**
     * Inflated "enter manually" row that onInitView adds as the adapter footer; its click opens
     * the editable SSID dialog.
     */
    View footerView;
    /**
     * Pause after each failed connect attempt in searchWifiAsync; with five attempts that fail to
     * connect, the search sleeps 5 × 50 = 250 ms in total.
     */
    private int threadSleepMS = 50;

    // 视频播放器相关
    ExoPlayer player;
    /**
     * Asset path handed to ActivityBind.startPlay and switchPlayStatus for this step's voice
     * prompt; the same value is used by every audio call here.
     */
    private static final String audioFileName = "配网语音/中文语音/7.已连接到设备AP热点，请选择设备要连接的WIFI网络.mp3";
    // 视频播放相关常量
    private String videoUrl = "https://cdn.example/videos/bind/Android_en.mp4";

    /**
     * Local file name passed with videoUrl to FilePaths.getOrDownloadVideo, which returns the
     * MediaSource that initializePlayer plays.
     */
    private String videoFileName = "bind_downloaded_video.mp4";

    /**
     * Set to true in initData; while true, onInitView hides the audio and video buttons,
     * onAfterInit skips starting the prompt and onPause skips resuming it.
     */
    private boolean isYuanLi = false;


    @Override
    public void initData(Fragment mFragment) {
        // ViewModelProvider is keyed on the activity, so every presenter under the same activity
        // gets this same VmBind instance and its live data.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // Posting an empty list first makes the observer show no stale entries until the search
        // started from onAfterInit posts its results.
        vm.liveDataApWifi.postValue(new ArrayList<>());
        isYuanLi = true;
    }


    @Override
    public void initDataEvent(LifecycleOwner mLifecycleOwner) {
        // Every list posted to liveDataApWifi ends up in the adapter through this observer, so
        // vm.sortAndPost in searchWifiAsync is what fills the screen.
        vm.liveDataApWifi.observe(mLifecycleOwner, new ChangeObserver<List<PwModApWifi>>() {
            @Override
            public void onChangeWithCheck(List<PwModApWifi> mList) {
                Logger.info("[PresenterBindGetWifi]liveDataApWifi() observe: size = [" + mList.size() + "]");
                RecyclerView vWifiList = vh.vWifiList;
                AdapterWifiList myAdapter = (AdapterWifiList) vWifiList.getAdapter();
                // A non-empty list gets one extra entry with SSID "manualWIFI" and RSSI -1
                // appended to the posted list itself; an empty list is shown as empty, leaving
                // only the footer row.
                if (mList.size() != 0) {
                    PwModApWifi modApWifi = new PwModApWifi();
                    modApWifi.setSsid("manualWIFI");
                    modApWifi.setRssi(-1);
                    mList.add(modApWifi);
                }

                myAdapter.replaceData(mList);
            }
        });
    }

    @Override
    public void initViewEvent() {

        // Opening the video unlocks rotation to follow the sensor; the back button of the video
        // restores portrait.
        vh.vBindVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // switchPlayStatus is only called here when the user has not stopped the prompt
                // themselves, so the prompt state is toggled before the video starts.
                if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                }
                initializePlayer();
            }
        });

        // Stops the video without releasing the player, then toggles the prompt back and shows the
        // "on" icon when ActivityBind reports it as manually stopped.
        vh.vVideoBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                stopVideo();
                if (((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    vh.imgBindAudio.setImageResource(R.mipmap.ic_bind_audio_on);
                }
            }
        });


        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Records another connection try on vm before posting workflow value 10, whose
                // observers decide which bind step follows.
                vm.addTryConnectionTimes();
                vm.workFlowBind.postValue(new IntTrackedValue(10));
            }
        });

        vh.vChooseOtherWifi.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Starts a new search and opens the manual dialog at once; the search runs in the
                // background while the dialog is up.
                Logger.info("[PresenterBindGetWifi]onThrottleClick() vChooseOtherWifi.");
                refresh();
                showManualDialog();
            }
        });

        vh.vLinearRefreshWifi.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                refresh();
            }
        });

        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The icon follows the returned flag: true shows the "off" icon, false shows the
                // "on" icon.
                boolean success = ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                if (success) {
                    vh.imgBindAudio.setImageResource(R.mipmap.ic_bind_audio_off);
                } else {
                    vh.imgBindAudio.setImageResource(R.mipmap.ic_bind_audio_on);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {

        // Logs the "get_wifi" step on the bind event helper each time this presenter finishes
        // initialising.
        BindStepFlow bindStepFlow = new BindStepFlow("get_wifi");
        vm.bindEventHelper().addStep(bindStepFlow);

        // An androidx lifecycle observer added after the fragment is created still receives the
        // earlier events up to the current state, so onCreate below runs and the first search
        // starts from here.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                Logger.info("[PresenterBindGetWifi]Observer onCreate() called:" + mFragment);

                refresh();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Releasing on destroy frees the ExoPlayer resources; stopVideo alone keeps the
                // player alive.
                releasePlayer();
            }

            @Override
            public void onPause() {
                super.onPause();
                // Leaving the screen stops any video and returns to the main layout; the prompt is
                // toggled back only when manually stopped and isYuanLi is false.
                Player player = PresenterBindGetWifi.this.player;
                if (player != null) {
                    player.stop();
                    vh.vVideoFrameLayout.setVisibility(View.GONE);
                    vh.vAll.setVisibility(View.VISIBLE);
                    if (((ActivityBind) mFragmentActivity).isManualStoppedPlay() && !isYuanLi) {
                        ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    }
                }
            }
        });

        // The voice prompt is offered only in the Chinese-and-English setting; if the user already
        // stopped it, only the icon is set to "off".
        if (BizLanguage.isChineseAndEnglish && !isYuanLi) {
            if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            } else {
                vh.imgBindAudio.setImageResource(R.mipmap.ic_bind_audio_off);
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // 强制设置为竖屏模式
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // One theme dimension sets the corner radius of both the list and the refresh button so
        // they match.
        int cornerRadius = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.wifiListCornerRadius);
        ViewUtils.setCornerRadius(vh.vWifiList, cornerRadius);
        ViewUtils.setRoundCorner(vh.vLinearRefreshWifi, cornerRadius);
        LayoutInflater mInflater = LayoutInflater.from(mFragmentActivity);

        // Starts with an empty list; data arrives only through the liveDataApWifi observer.
        AdapterWifiList adapterWifiList = new AdapterWifiList(mFragmentActivity, new ArrayList<>());
        footerView = mInflater.inflate(R.layout.item_ap_wifi, null, false);
        VhItemApWifi vhwifi = new VhItemApWifi(footerView);
        // The footer reuses the normal list row layout, with signal strength hidden and the SSID
        // text replaced by the "input manually" label.
        vhwifi.vWifiRssi.setVisibility(View.GONE);
        vhwifi.vWifiSsid.setText(ResourceHelper.getString(mFragmentActivity, R.string.wifi_input_manually));
        vhwifi.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindGetWifi]onThrottleClick() vAll.");
                showManualDialog();
            }
        });
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vWifiList, adapterWifiList);
        adapterWifiList.addFooterView(footerView, adapterWifiList.getItemCount() + 1);
        RecyclerView vWifiList = vh.vWifiList;
        vWifiList.addItemDecoration(new DrawableDividerItemDecoration(mFragmentActivity));
        // The mask view stays visible while more rows remain below; canScrollVertically(1) returns
        // false at the bottom, which hides it.
        vWifiList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // !recyclerView.canScrollVertically(1) 滑动到底部

                if (!recyclerView.canScrollVertically(1)) {
                    vh.vMaskView.setVisibility(View.GONE);
                } else {
                    vh.vMaskView.setVisibility(View.VISIBLE);
                }

            }
        });

        adapterWifiList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, such as a stale click,
                // so the click is logged and dropped.
                PwModApWifi modApWifi = adapterWifiList.getItem(position);
                if (modApWifi == null) {
                    Logger.error("[PresenterBindGetWifi]onItemClick() exception. position = [" + position + "] item is null.");
                    return;
                }
                String ssid = modApWifi.getSsid();
                // Passwords are stored per SSID in BizSpConfig; a missing store falls back to an
                // empty set so the lookup below still runs.
                ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                if (modelWifiPasswordSet == null) {
                    modelWifiPasswordSet = new ModelWifiPasswordSet();
                }
                String psw = modelWifiPasswordSet.getPsw(ssid);
                // Opens the dialog with the SSID locked and any saved password filled in.
                handleWifiInputConfirmation(ssid, psw);
            }
        });
        // Audio and video buttons become INVISIBLE, keeping their layout space, unless the
        // language setting allows them and isYuanLi is false.
        if (!BizLanguage.isChineseAndEnglish || isYuanLi) {
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        }
        String brandSeries = vm.getBrandSeries();
        // The video button is removed entirely unless the brand series is exactly "1";
        // TextUtils.equals treats a null series as not equal, so null also hides it.
        if (!TextUtils.equals(brandSeries, "1")) {
            vh.vBindVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Path for a network picked from the list: the SSID cannot be edited, and the result must pass
     * the same password rules as manual entry before the device settings are stored on vm.
     */
    private void handleWifiInputConfirmation(String defaultSsid, String defaultPassword) {
        DialogFragmentInputWifiNameAndPassword.getInstance().setTitle(mFragmentActivity.getString(R.string.wifi_input_title)).setNameHint(mFragmentActivity.getString(R.string.wifi_name_hint)).setSsid(defaultSsid).setNameEditDisabled(true).setPasswordHint(mFragmentActivity.getString(R.string.wifi_password_hint)).setPassword(defaultPassword).setResultListener(new StringArrayResultListener() {
            @Override
            public void onResult(String[] strings) {
                // The dialog must return exactly [ssid, password]; any other result, for example
                // from cancelling, ends the flow silently.
                if (strings == null || strings.length != 2) {
                    return;
                }
                String ssid = strings[0];
                String ssidKey = strings[1];
                if (TextUtils.isEmpty(ssid)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.wifi_ssid_empty);
                    return;
                }
                // An empty password is accepted; otherwise its length must be 8 to 64. For example
                // 7 characters fails, 8 and 64 pass, and 65 fails.
                if (ssidKey.length() > 0 && (ssidKey.length() < 8 || ssidKey.length() > 64)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.wifi_password_length_error);
                    return;
                }
                int length = ssidKey.length();
                // Spaces are counted as length minus the length with spaces removed; "ab cd ef"
                // gives 8 − 6 = 2, shown in the warning text.
                int spaceCount = length - ssidKey.replaceAll(" ", "").length();
                if (spaceCount > 0) {

                    ConfirmCancelDialog.getInstance().setConfirmText(mFragmentActivity.getString(R.string.wifi_space_confirm)).setTitleGravityCenter(true)
                            .setTitleBold(true)
                            .setContentText(mFragmentActivity.getString(R.string.wifi_password_space_tip, spaceCount + ""))
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    // The final confirm dialog shows SSID and password; choosing
                                    // "error" reopens this dialog with the same SSID and a blank
                                    // password.
                                    DialogWifiInputConfirm.getInstance().setAccountText(ssid).setPswText(ssidKey).setOnErrorClick(new ThrottleClickListener() {
                                        @Override
                                        public void onThrottleClick(View v) {
                                            handleWifiInputConfirmation(ssid, "");
                                        }
                                    }).setOnCorrectClick(new ThrottleClickListener() {
                                        @Override
                                        public void onThrottleClick(View v) {
                                            // On confirmation the password is saved under its
                                            // SSID, so the next list click on that network fills
                                            // it in.
                                            ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                                            if (modelWifiPasswordSet == null) {
                                                modelWifiPasswordSet = new ModelWifiPasswordSet();
                                            }
                                            modelWifiPasswordSet.setPsw(ssid, ssidKey);
                                            BizSpConfig.setWifiPasswordSet(mFragmentActivity, modelWifiPasswordSet);


                                            PwModApWifi modApWifi = new PwModApWifi();
                                            modApWifi.setSsid(ssid);
                                            modApWifi.setPsw(ssidKey);
                                            vm.setApWifiInfo(modApWifi);

                                            // Workflow value 14 is posted only after vm holds the
                                            // chosen SSID and password, since the next step reads
                                            // them from vm.
                                            vm.workFlowBind.postValue(new IntTrackedValue(14));
                                        }
                                    }).postShow(mFragmentActivity);
                                }
                            }).postShow(mFragmentActivity);
                    // Returning here keeps the no-space confirm dialog below from opening as well.
                    return;
                }

                // Same confirm and save sequence as the space-warning branch, used when the
                // password has no spaces.
                DialogWifiInputConfirm.getInstance().setAccountText(ssid).setPswText(ssidKey).setOnErrorClick(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        handleWifiInputConfirmation(ssid, "");
                    }
                }).setOnCorrectClick(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                        if (modelWifiPasswordSet == null) {
                            modelWifiPasswordSet = new ModelWifiPasswordSet();
                        }
                        modelWifiPasswordSet.setPsw(ssid, ssidKey);
                        BizSpConfig.setWifiPasswordSet(mFragmentActivity, modelWifiPasswordSet);

                        PwModApWifi modApWifi = new PwModApWifi();
                        modApWifi.setSsid(ssid);
                        modApWifi.setPsw(ssidKey);
                        vm.setApWifiInfo(modApWifi);
                        vm.workFlowBind.postValue(new IntTrackedValue(14));
                    }
                }).postShow(mFragmentActivity);
            }
        }).postShow(mFragmentActivity);
    }

    private void refresh() {
        Logger.info("[PresenterBindGetWifi]start refresh wifi list");
        searchWifiAsync();
    }

    /**
     * 异步查询wifi列表
     */
    private void searchWifiAsync() {
        // The timed tip is shown before the background task starts and closed at the end of the
        // task, after the results are handed to vm.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        String taskName = "searchWifi";
        ThreadExeUtil.execGlobal(taskName, new Runnable() {
            @Override
            public void run() {
                // Clears vm's list before the search so entries from an earlier search are not
                // mixed into the new one.
                vm.clearWifiList();
                // apConnected turns true only when a list request answers with code 0 or 1;
                // support turns false only on code 1.
                boolean apConnected = false;
                boolean support = true;
                List<PwModApWifi> wifiList = new ArrayList<>();
                {
                    Application application = vm.getApplication();
                    NetworkHelper networkHelper = new NetworkHelper(application);
                    // Tears down the device connection; it runs after every attempt, after a
                    // failed connect, and once more after the loop so the break path is covered
                    // too.
                    ICallbackP0 disconnect = new ICallbackP0() {
                        @Override
                        public void onCallback() {
                            // 断开连接绑定设备
                            PwSdk.PwModuleBind.disconnectDevice();
                            // 销毁绑定设备的连接
                            PwSdk.PwModuleBind.destroyDeviceConnect();
                        }
                    };

                    // Up to five attempts; the check at the top ends the loop as soon as one
                    // attempt has added networks.
                    int times = 5;
                    for (int i = 0; i < times; i++) {
                        if (!wifiList.isEmpty()) {
                            break;
                        }
                        wifiList.clear();

                        // 1.创建绑定设备的连接
                        PwSdk.PwModuleBind.createDeviceConnect();

                        // 2.普通设备网络的网关地址
                        String gateWay = networkHelper.getGatewayAddress();

                        // 3.连接绑定设备
                        int result = PwSdk.PwModuleBind.connectDevice(gateWay);
                        Logger.info("[PresenterBindGetWifi]searchWifiAsync gateWay=[" + gateWay + "]" + ", result=[" + result + "].");
                        // Any nonzero connect result counts as failure: the connection is torn
                        // down, the thread sleeps, and the next attempt starts.
                        if (result != 0) {
                            disconnect.onCallback();
                            ThreadExeUtil.sleep(threadSleepMS);
                            continue;
                        }

                        // 4.发送Wi-Fi列表的获取请求
                        PwDeviceConnectResp resp = PwSdk.PwModuleBind.getDeviceSearchWifiList();
                        // 判空处理
                        if (resp == null) {
                            // A null first response gets exactly one more request, whose answer is
                            // checked below without touching apConnected.
                            resp = PwSdk.PwModuleBind.getDeviceSearchWifiList();
                        } else {
                            // 处理错误代码
                            if (resp.getResultCode() == 0) {
                                PwDeviceSearchWifiListPack response = (PwDeviceSearchWifiListPack) resp.getResponse();
                                List<PwModApWifi> dataList = response.getDataList();
                                // Code 0 with an empty list triggers one more request, and that
                                // newer response is the one checked below.
                                if (ListUtils.isEmpty(dataList)) {
                                    // 列表为空也再次调用
                                    resp = PwSdk.PwModuleBind.getDeviceSearchWifiList();
                                }
                                apConnected = true;
                            } else if (resp.getResultCode() == 1) {
                                // Code 1 means the device cannot list networks, so the loop stops
                                // and the manual dialog is opened at the end.
                                support = false;
                                Logger.info("[PresenterBindGetWifi]searchWifiAsync break, getDeviceSearchWifiList not support.");
                                apConnected = true;
                                break;
                            } else {
                                // 再次尝试
                                resp = PwSdk.PwModuleBind.getDeviceSearchWifiList();
                            }
                        }
                        // Uses whichever response is current after the retries above; only code 0
                        // with a non-empty list adds networks, which ends the loop at the next
                        // check.
                        if (resp != null && resp.getResultCode() == 0) {
                            PwDeviceSearchWifiListPack response = (PwDeviceSearchWifiListPack) resp.getResponse();
                            List<PwModApWifi> dataList = response.getDataList();
                            if (!ListUtils.isEmpty(dataList)) {
                                wifiList.addAll(dataList);
                            }
                        }
                        disconnect.onCallback();
                    }

                    disconnect.onCallback();
                }

                Logger.info("[PresenterBindGetWifi]searchWifiAsync apConnected=[" + apConnected + "]" + ", unsupport=[" + !support + "]" + ", list=[" + wifiList + "].");

                // Networks with an empty SSID, or an SSID starting with any prefix in the
                // wifi_ssid_filter_prefixes array, are left out; all others go to vm.addWifiInfo.
                String[] filterStr = ResourceHelper.getStringArray(mFragmentActivity, R.array.wifi_ssid_filter_prefixes);
                for (PwModApWifi modApWifi : wifiList) {
                    String ssid = modApWifi.getSsid();
                    if (TextUtils.isEmpty(ssid)) {
                        continue;
                    }
                    boolean filterOut = false;
                    for (String s : filterStr) {
                        if (ssid.startsWith(s)) {
                            filterOut = true;
                            break;
                        }
                    }
                    if (filterOut) {
                        continue;
                    }
                    vm.addWifiInfo(modApWifi);
                }

                // vm.sortAndPost runs once, after every kept entry has been added to vm.
                vm.sortAndPost();


                DialogTimedTip.getInstance().postClose();

                // A failed connection shows only the toast; the manual dialog opens only when the
                // device answered but cannot list networks.
                if (!apConnected) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.bind_ap_not_connected);
                } else if (!support) {
                    showManualDialog();
                }
            }
        });
    }

    private void showManualDialog() {
        Logger.info("[PresenterBindGetWifi]showManualDialog().");
        // Logs a "get_wifi" step with an "input_wifi" event each time manual entry is opened.
        BindStepFlow bindStepFlow = new BindStepFlow("get_wifi");
        bindStepFlow.appendEvent("input_wifi");
        vm.bindEventHelper().addStep(bindStepFlow);

        inputWifiDialog("");
    }

    /**
     * Opens the dialog with an editable SSID, filled with the given value and no password; the
     * error path of the confirm dialogs reopens it with the SSID kept.
     */
    final void inputWifiDialog(final String ssid) {
        Logger.info("[PresenterBindGetWifi]inputWifiDialog ssid=[" + ssid + "]");
        DialogFragmentInputWifiNameAndPassword.getInstance().setTitle(mFragmentActivity.getString(R.string.wifi_input_title)).setNameHint(mFragmentActivity.getString(R.string.wifi_name_hint)).setPasswordHint(mFragmentActivity.getString(R.string.wifi_password_hint)).setSsid(ssid).setNameEditDisabled(false).setResultListener(new StringArrayResultListener() {
            @Override
            public void onResult(String[] strings) {
                // A result that is not exactly [ssid, password] is logged as a cancel and the flow
                // stops.
                if (strings == null || strings.length != 2) {
                    Logger.info("[PresenterBindGetWifi]inputWifiDialog onResult cancel, result invalid. result= [" + Arrays.toString(strings) + "], input ssid=[" + ssid + "].");
                } else {
                    handleInputWifiInfo(strings[0], strings[1]);
                }
            }
        }).postShow(mFragmentActivity);

    }

    private void handleInputWifiInfo(String ssid, String ssidKey) {
        // The password is masked in the log; only the SSID is written out.
        Logger.info("[PresenterBindGetWifi]handleInputWifiInfo() ssid = [" + ssid + "], ssidKey = [***]");
        // Rejects an empty SSID and one made only of whitespace, such as "  \t", with the same
        // toast.
        if (TextUtils.isEmpty(ssid) || isOnlyWhitespace(ssid)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.wifi_ssid_empty);
            return;
        }

        // An SSID with spaces first gets a warning with the space count, for example "My Home Net"
        // gives 2; the password checks run only after the user confirms.
        if (ssid.contains(" ")) {
            int length = ssid.length();
            int spaceCount = 0;
            for (int i = 0; i < length; i++) {
                char c = ssid.charAt(i);
                if (c == ' ') {
                    spaceCount++;
                }
            }
            ConfirmCancelDialog.getInstance().setConfirmText(mFragmentActivity.getString(R.string.wifi_space_confirm))
                    .setTitleBold(true)
                    .setContentText(mFragmentActivity.getString(R.string.wifi_ssid_space_tip, spaceCount + ""))
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same rule as elsewhere: an empty password passes, otherwise 8 to 64
                            // characters are required.
                            if (ssidKey.length() > 0 && (ssidKey.length() < 8 || ssidKey.length() > 64)) {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.wifi_password_length_error);
                                return;
                            }
                            String ssidKeyTemp = ssidKey;
                            int length = ssidKey.length();
                            int spaceCount = length - ssidKey.replaceAll(" ", "").length();
                            if (spaceCount > 0) {
                                ConfirmCancelDialog.getInstance().setConfirmText(mFragmentActivity.getString(R.string.wifi_space_confirm)).setTitleGravityCenter(true)
                                        .setTitleBold(true)
                                        .setContentText(mFragmentActivity.getString(R.string.wifi_password_space_tip, spaceCount + ""))
                                        .setOnConfirmEvent(new ThrottleClickListener() {
                                            @Override
                                            public void onThrottleClick(View v) {
                                                DialogWifiInputConfirm.getInstance().setAccountText(ssid).setPswText(ssidKeyTemp).setOnErrorClick(new ThrottleClickListener() {
                                                    @Override
                                                    public void onThrottleClick(View v) {
                                                        inputWifiDialog(ssid);
                                                    }
                                                }).setOnCorrectClick(new ThrottleClickListener() {
                                                    @Override
                                                    public void onThrottleClick(View v) {
                                                        PwModApWifi modApWifi = new PwModApWifi();
                                                        modApWifi.setSsid(ssid);
                                                        modApWifi.setPsw(ssidKey);
                                                        vm.setApWifiInfo(modApWifi);
                                                        // An SSID longer than 64 characters posts workflow
                                                        // value 50 instead of 14. This branch stores the
                                                        // info on vm but writes no password to BizSpConfig.
                                                        if (ssid.length() > 64) {
                                                            vm.workFlowBind.postValue(new IntTrackedValue(50));

                                                        } else {
                                                            vm.workFlowBind.postValue(new IntTrackedValue(14));
                                                        }
                                                    }
                                                }).postShow(mFragmentActivity);
                                            }
                                        }).postShow(mFragmentActivity);

                                return;
                            }

                            // Final confirmation for a spaced SSID whose password has no spaces;
                            // same outcome as the confirmation above.
                            DialogWifiInputConfirm.getInstance().setAccountText(ssid).setPswText(ssidKey).setOnErrorClick(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    inputWifiDialog(ssid);
                                }
                            }).setOnCorrectClick(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    PwModApWifi modApWifi = new PwModApWifi();
                                    modApWifi.setSsid(ssid);
                                    modApWifi.setPsw(ssidKey);
                                    vm.setApWifiInfo(modApWifi);
                                    if (ssid.length() > 64) {
                                        vm.workFlowBind.postValue(new IntTrackedValue(50));

                                    } else {
                                        vm.workFlowBind.postValue(new IntTrackedValue(14));
                                    }
                                }
                            }).postShow(mFragmentActivity);
                        }
                    }).postShow(mFragmentActivity);
        } else {
            // SSID without spaces: the password length rule is checked right away, before any
            // dialog.
            if (ssidKey.length() > 0 && (ssidKey.length() < 8 || ssidKey.length() > 64)) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.wifi_password_length_error);
                return;
            }

            int length = ssidKey.length();
            int spaceCount = length - ssidKey.replaceAll(" ", "").length();
            if (spaceCount > 0) {

                ConfirmCancelDialog.getInstance().setConfirmText(mFragmentActivity.getString(R.string.wifi_space_confirm)).setTitleGravityCenter(true)
                        .setTitleBold(true)
                        .setContentText(mFragmentActivity.getString(R.string.wifi_password_space_tip, spaceCount + ""))
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                DialogWifiInputConfirm.getInstance().setAccountText(ssid).setPswText(ssidKey).setOnErrorClick(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        inputWifiDialog(ssid);
                                    }
                                }).setOnCorrectClick(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {

                                        // When the SSID is longer than 64 characters, only value
                                        // 50 is posted; vm's info and the saved passwords stay
                                        // unchanged.
                                        if (ssid.length() > 64) {
                                            vm.workFlowBind.postValue(new IntTrackedValue(50));

                                        } else {
                                            // For SSIDs of 64 characters or fewer, the password is
                                            // saved per SSID, then the info is stored on vm before
                                            // value 14 is posted.
                                            ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                                            if (modelWifiPasswordSet == null) {
                                                modelWifiPasswordSet = new ModelWifiPasswordSet();
                                            }
                                            modelWifiPasswordSet.setPsw(ssid, ssidKey);
                                            BizSpConfig.setWifiPasswordSet(mFragmentActivity, modelWifiPasswordSet);

                                            PwModApWifi modApWifi = new PwModApWifi();
                                            modApWifi.setSsid(ssid);
                                            modApWifi.setPsw(ssidKey);
                                            vm.setApWifiInfo(modApWifi);

                                            vm.workFlowBind.postValue(new IntTrackedValue(14));
                                        }
                                    }
                                }).postShow(mFragmentActivity);
                            }
                        }).postShow(mFragmentActivity);
            } else {

                // No spaces in either field: the confirm dialog is shown directly, with the same
                // 64-character split on confirmation.
                DialogWifiInputConfirm.getInstance().setAccountText(ssid).setPswText(ssidKey).setOnErrorClick(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        inputWifiDialog(ssid);
                    }
                }).setOnCorrectClick(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (ssid.length() > 64) {
                            vm.workFlowBind.postValue(new IntTrackedValue(50));

                        } else {
                            ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
                            if (modelWifiPasswordSet == null) {
                                modelWifiPasswordSet = new ModelWifiPasswordSet();
                            }
                            modelWifiPasswordSet.setPsw(ssid, ssidKey);
                            BizSpConfig.setWifiPasswordSet(mFragmentActivity, modelWifiPasswordSet);

                            PwModApWifi modApWifi = new PwModApWifi();
                            modApWifi.setSsid(ssid);
                            modApWifi.setPsw(ssidKey);
                            vm.setApWifiInfo(modApWifi);

                            vm.workFlowBind.postValue(new IntTrackedValue(14));
                        }
                    }
                }).postShow(mFragmentActivity);
            }
        }

    }


    /**
     * 检查字符串是否只包含空白（空格、制表符、换行符等）
     */
    private static boolean isOnlyWhitespace(String str) {
        // Null or empty returns false, so the caller's separate isEmpty check covers that case.
        // Character.isWhitespace counts tabs and newlines but not the no-break space U+00A0.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private void initializePlayer() {
        // Releasing first means repeated taps on the video button never leave an earlier ExoPlayer
        // alive.
        releasePlayer();
        player = new ExoPlayer.Builder(mFragmentActivity).build();
        vh.vVideoView.setPlayer(player);

        // Gets the media source for the cached or downloaded tutorial video named by
        // videoFileName.
        MediaSource mediaSource = FilePaths.getOrDownloadVideo(mFragmentActivity, videoFileName, videoUrl);

        // 显示视频区域，隐藏其余界面
        vh.vVideoFrameLayout.setVisibility(View.VISIBLE);
        // The video frame replaces the whole main layout until stopVideo or onPause swaps them
        // back.
        vh.vAll.setVisibility(View.GONE);

        // The source must be set before prepare, and play starts output once preparation finishes.
        player.setMediaSource(mediaSource);
        player.prepare();
        player.play();
    }


    private void stopVideo() {
        if (vh.vVideoView != null) {
            // Stops playback but keeps the player, so onPause can still find it and
            // initializePlayer releases it on the next open.
            player.stop();
            vh.vVideoFrameLayout.setVisibility(View.GONE);
            vh.vAll.setVisibility(View.VISIBLE);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Nulling the field after release lets onPause and the next initializePlayer see that
            // no player exists.
            player.release();
            player = null;
        }
    }
}
