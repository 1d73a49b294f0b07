/*
 * Shows a device's details on a settings page and keeps them current by filling the option bars of
 * a view holder from the activity-scoped VmDevSetting and from SDK queries. initData copies the
 * device and its id out of the view model, and initDataEvent then uses that device to pick which
 * observers to attach: battery for low-power devices, net config plus Wi-Fi info for other
 * devices, or 4G parameters for 4G devices. onInitView switches between the normal and abnormal
 * layouts and fills them from cached data. onAfterInit registers on EventBus and starts the
 * background requests, which post their results into the observable values that those observers
 * render. Tapping the refresh icon on a bar starts the matching request again, and onDestroy
 * unregisters from the bus.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import observable.ObservableValue;
import observer.ChangeObserver;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityDeviceUse;
import com.pw.app.ipcpro.component.device.setting.ActivityResetDeviceName;
import com.pw.app.ipcpro.helper.AppComConfHelper;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevInfoPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModNetCfg;

import navigation.ActivityNavigator;

import dimen.DisplayUtil;

import net.IpUtils;

import visibility.VisibilityHelper;

import logging.Logger;

public class PresenterDevInfoPage extends PresenterAndroidBase {
    private static final String TAG = "PresenterDevInfoPage";

    /**
     * View holder for the page; every observer, listener and setState method writes its option
     * bars through this field.
     */
    VhDevInfoPage vh;

    /**
     * Obtained with the activity as the ViewModelProvider owner, so every fragment of the same
     * activity gets this one instance, and with it the same device and power state.
     */
    VmDevSetting vmDevSetting;
    /**
     * Filled by requestDevWifiInfoAsync and observed only for devices without 4G support; a null
     * value switches the Wi-Fi-related bars to their refresh state.
     */
    ObservableValue<PwModDevWifiInfo> liveDataWifiInfo = new ObservableValue<>();
    /**
     * Filled by requestDevNetCfgAsync; its observer drives the connection type, DNS and gateway
     * bars.
     */
    ObservableValue<PwModNetCfg> liveDataNetCfg = new ObservableValue<>();
    /**
     * Filled by request4GDeviceParamsAsync and observed only when device.isSupport4g() is true, in
     * place of the two values above.
     */
    ObservableValue<PwMod4GDeviceParams> liveDataMod4GDeviceParams = new ObservableValue<>();
    /**
     * Receives a brand name from checkRequestBusinessBrandNameAsync, which overwrites the device
     * model text.
     */
    ObservableValue<String> liveDataBusinessTypeName = new ObservableValue<>();

    /**
     * Copied from the view model in initData; the request methods use it for SDK lookups, and
     * onBusDevSettingEvent compares it with the event id.
     */
    int deviceId;
    PwDevice device;
    /**
     * Not assigned in this class. The observers and normalViewEvent read it to decide whether the
     * net type bar shows an arrow or a refresh state, and whether it gets a refresh listener.
     */
    boolean isSupportSwitchWifi;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Must run before initDataEvent, which dereferences device without a null check.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        device = vmDevSetting.device;
        Logger.info(TAG + " initData"
                + " - deviceId: " + deviceId
                + " isSupportSwitchWifi: " + isSupportSwitchWifi
        );
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Only low-power devices observe the power state. Both the normal and the shared battery
        // bars are written on each change, so whichever layout is showing is up to date. A null
        // value shows "-".
        if (device.isLowPower()) {
            vmDevSetting.liveDataPowerState.observe(owner, new Observer<PwModLowPowerState>() {
                @Override
                public void onChanged(PwModLowPowerState gPwMod) {
                    if (gPwMod != null) {
                        if (gPwMod.isCharging()) {
                            vh.vBarBatteryLevel.setStateTextRes(R.string.charging);
                            vh.vBarBatteryLevelShare.setStateTextRes(R.string.charging);
                        } else {
                            // The percent is built as text; for example, a battery percent of 57
                            // shows as "57%".
                            vh.vBarBatteryLevel.setStateText(gPwMod.getBatteryPercent() + "%");
                            vh.vBarBatteryLevelShare.setStateText(gPwMod.getBatteryPercent() + "%");
                        }
                    } else {
                        vh.vBarBatteryLevel.setStateText("-");
                        vh.vBarBatteryLevelShare.setStateText("-");
                    }
                }
            });
        }

        // The two branches are exclusive and match the requests that onAfterInit starts: Wi-Fi
        // devices need net config and Wi-Fi info, 4G devices need the 4G parameters.
        if (!device.isSupport4g()) {
            liveDataNetCfg.observe(owner, new Observer<PwModNetCfg>() {
                @Override
                public void onChanged(PwModNetCfg gPwMod) {
                    Logger.info(TAG + " LdNetCfg.observe "
                            + "- netCfg: " + gPwMod
                    );

                    if (gPwMod != null) {
                        // A config that is neither Wi-Fi nor wired shows "-" instead of a type
                        // name.
                        if (gPwMod.isWifiNetwork()) {
                            vh.vBarNetConnect.setStateText(mFragmentActivity.getResources().getString(R.string.wifi));
                        } else if (gPwMod.isWiredNetwork()) {
                            vh.vBarNetConnect.setStateText(mFragmentActivity.getResources().getString(R.string.wired));
                        } else {
                            vh.vBarNetConnect.setStateText("-");
                        }

                        // Only the first DNS entry is shown. A null or empty array falls back to
                        // 0, which is then formatted like any other address.
                        int dns = gPwMod.getDnsAddress() != null && gPwMod.getDnsAddress().length > 0
                                ? gPwMod.getDnsAddress()[0]
                                : 0;
                        String dnsStr = IpUtils.ipToString(dns);
                        // If formatting gives an empty string, the fixed placeholder text is shown
                        // instead of leaving the bar blank.
                        if (!TextUtils.isEmpty(dnsStr)) {
                            vh.vBarDns.setStateText(dnsStr);
                        } else {
                            vh.vBarDns.setStateText("00000000");
                        }

                        String gateway = IpUtils.ipToString(gPwMod.getIpv4Gateway());
                        if (!TextUtils.isEmpty(gateway)) {
                            vh.vBarGateway.setStateText(gateway);
                        } else {
                            vh.vBarGateway.setStateText("00000000");
                        }
                    } else {
                        // A null config means no data came back. Putting these bars in refresh
                        // state lets a tap call requestDevNetCfgAsync(true) through the listeners
                        // set in normalViewEvent.
                        vh.vBarNetConnect.showRefresh();
                        vh.vBarDns.showRefresh();
                        vh.vBarGateway.showRefresh();
                    }
                }
            });

            liveDataWifiInfo.observe(owner, new Observer<PwModDevWifiInfo>() {
                @Override
                public void onChanged(PwModDevWifiInfo gPwMod) {
                    Logger.info(TAG + " LdWifiInfo.observe "
                            + "- wifiInfo: " + gPwMod
                    );

                    if (gPwMod != null) {
                        String fwBuildTime = null;
                        // The device param must be longer than five characters, because its first
                        // five are dropped. For example, "ABCDE1.2" gives "1.2".
                        String oldFirmVer = device.getDeviceParam();
                        if (oldFirmVer != null && oldFirmVer.length() > 5) {
                            String longFirmVer = gPwMod.getVersion();
                            // The build part is whatever follows the last "_V". For example,
                            // "AB_V1_V20" has its last "_V" at index 5, so substring(7) gives
                            // "20".
                            if (longFirmVer != null && longFirmVer.contains("_V")) {
                                // keep the part after the last "_V"
                                fwBuildTime = longFirmVer.substring(longFirmVer.lastIndexOf("_V") + 2);
                            }

                            String firmVerFullMark = oldFirmVer.substring(5);
                            // The bar's state is switched only when load state is enabled on it;
                            // the version text is set either way.
                            if (vh.vBarFirmwareVer.isLoadStateEnabled()) {
                                vh.vBarFirmwareVer.showContent();
                            }
                            vh.vBarFirmwareVer.setBarFirstLineRightLeftTextString(firmVerFullMark + "_V" + fwBuildTime);
                        } else {
                            if (vh.vBarFirmwareVer.isLoadStateEnabled()) {
                                vh.vBarFirmwareVer.showRefresh();
                            }
                        }

                        // Recomputes the model from the live version string, replacing the value
                        // setStateViews derived from the cached firmware version. The brand name
                        // observer also writes this bar, so whichever arrives last is shown.
                        if (!TextUtils.isEmpty(gPwMod.getVersion())) {
                            String deviceModel = BizFirmware.getFwDeviceModel(
                                    gPwMod.getVersion(),
                                    device.isLowPower()
                            );
                            vh.vBarDevModel.setStateText(deviceModel);
                        }

                        vh.vBarIpAddress.setStateText(gPwMod.getDeviceIp());

                        // When switching Wi-Fi is supported the bar acts as a navigation arrow;
                        // otherwise it is a plain value bar.
                        if (isSupportSwitchWifi) {
                            vh.vBarNetType.showArrow();
                        } else {
                            vh.vBarNetType.showContent();
                        }
                        // An empty SSID shows a "not connected" text in the accent color only in
                        // switch mode; otherwise it shows "-".
                        if (TextUtils.isEmpty(gPwMod.getSsid())) {
                            if (isSupportSwitchWifi) {
                                vh.vBarNetType.setBarFirstLineRightLeftTextRes(R.string.wifi_not_connected);
                                vh.vBarNetType.setSubStateTextColorAttr(R.attr.optionBarAccentColor);
                            } else {
                                vh.vBarNetType.setSubStateText("-");
                            }
                        } else {
                            vh.vBarNetType.setSubStateText(gPwMod.getSsid());
                            vh.vBarNetType.setSubStateTextColorAttr(R.attr.optionBarSubStateColor);

                            if (isSupportSwitchWifi) {
                                // Places a 16dp switch icon to the left of the SSID with 5dp
                                // padding. setCompoundDrawables draws with the drawable's existing
                                // bounds, so setBounds must be called first or the icon takes no
                                // space.
                                Drawable arrowDrawable = androidx.core.content.ContextCompat.getDrawable(
                                        mFragmentActivity,
                                        R.drawable.ic_switch_wifi
                                );
                                if (arrowDrawable != null) {
                                    int spacingPx = DisplayUtil.dpToPx(mFragmentActivity, 16f);
                                    arrowDrawable.setBounds(0, 0, spacingPx, spacingPx);
                                    vh.vBarNetType.getBarSubStateTextView().setCompoundDrawables(arrowDrawable, null, null, null);
                                    vh.vBarNetType.getBarSubStateTextView().setCompoundDrawablePadding(DisplayUtil.dpToPx(mFragmentActivity, 5f));
                                }
                            }
                        }

                        // Mapping: 4 or more is strong, exactly 3 is medium, 1 or 2 is weak, and 0
                        // or a negative value shows "-" with no icon.
                        int wifiIntensity = gPwMod.getWifiIntensity();
                        if (wifiIntensity >= 4) {
                            vh.vBarNetSignal.setStateIcon(R.drawable.ic_wifi_signal_strong);
                        } else if (wifiIntensity == 3) {
                            vh.vBarNetSignal.setStateIcon(R.drawable.ic_wifi_signal_medium);
                        } else if (wifiIntensity > 0) {
                            vh.vBarNetSignal.setStateIcon(R.drawable.ic_wifi_signal_weak);
                        } else {
                            vh.vBarNetSignal.setStateText("-");
                        }
                    } else {
                        // A null Wi-Fi info puts each Wi-Fi bar into its retry state. In switch
                        // mode the net type bar keeps its arrow and shows "-" because it has no
                        // refresh listener.
                        if (vh.vBarFirmwareVer.isLoadStateEnabled()) {
                            vh.vBarFirmwareVer.showRefresh();
                        }

                        if (isSupportSwitchWifi) {
                            vh.vBarNetType.showArrow();
                            vh.vBarNetType.setSubStateText("-");
                        } else {
                            vh.vBarNetType.showRefresh();
                        }

                        vh.vBarIpAddress.showRefresh();
                        vh.vBarNetSignal.showRefresh();
                    }
                }
            });
        } else {
            liveDataMod4GDeviceParams.observe(owner, new Observer<PwMod4GDeviceParams>() {
                @Override
                public void onChanged(PwMod4GDeviceParams gPwMod) {
                    Logger.info(TAG + " LdMod4GDeviceParams.observe "
                            + "- mod4GDeviceParams: " + gPwMod
                    );

                    if (gPwMod != null) {
                        // setStateViews hides this bar for low-power or T21 4G devices, and this
                        // check leaves it untouched for those devices. Net type 1 maps to
                        // ethernet, 2 to mobile network, and any other value shows "-".
                        if (vh.vBarNetConnect.isBarVisible()) {
                            switch (gPwMod.getOnlineNetType()) {
                                case 1:
                                    vh.vBarNetConnect.setStateTextRes(R.string.ethernet);
                                    break;
                                case 2:
                                    vh.vBarNetConnect.setStateTextRes(R.string.mobile_network);
                                    break;
                                default:
                                    vh.vBarNetConnect.setStateText("-");
                                    break;
                            }
                        }

                        vh.vBarNetType.setStateText(gPwMod.getNetType());
                        // Unlike the Wi-Fi mapping, every value below 3, including 0 and
                        // negatives, shows the weak icon, so this bar never falls back to "-".
                        int rssi = gPwMod.getRSSI();
                        if (rssi >= 4) {
                            vh.vBarNetSignal.setStateIcon(R.drawable.ic_4g_signal_strong);
                        } else if (rssi == 3) {
                            vh.vBarNetSignal.setStateIcon(R.drawable.ic_4g_signal_medium);
                        } else {
                            vh.vBarNetSignal.setStateIcon(R.drawable.ic_4g_signal_weak);
                        }

                        // Empty IMEI, ICCID or IMSI values show "-".
                        vh.vBarImei.setStateText(TextUtils.isEmpty(gPwMod.getImei()) ? "-" : gPwMod.getImei());
                        vh.vBarIcCid.setStateIcon(R.drawable.ic_copy);
                        // The ICCID click listener copies whatever text this sub-state holds, so
                        // the "-" placeholder is copied too.
                        vh.vBarIcCid.setSubStateText(TextUtils.isEmpty(gPwMod.getIccid()) ? "-" : gPwMod.getIccid());
                        vh.vBarImSi.setStateText(TextUtils.isEmpty(gPwMod.getImsi()) ? "-" : gPwMod.getImsi());
                    } else {
                        // Mirrors the Wi-Fi null branch: visible bars switch to refresh so a tap
                        // calls request4GDeviceParamsAsync(true).
                        if (vh.vBarNetConnect.isBarVisible()) {
                            vh.vBarNetConnect.showRefresh();
                        }
                        if (isSupportSwitchWifi) {
                            vh.vBarNetType.setSubStateText("-");
                        } else {
                            vh.vBarNetType.showRefresh();
                        }
                        vh.vBarNetSignal.showRefresh();
                        vh.vBarImei.showRefresh();
                        vh.vBarIcCid.showRefresh();
                        vh.vBarImSi.showRefresh();
                    }
                }
            });
        }

        // Registered for every device type, because the brand name does not depend on the network
        // kind. It replaces the model text set by setStateViews or by the Wi-Fi info observer.
        liveDataBusinessTypeName.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String data) {
                vh.vBarDevModel.setStateText(data);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        normalViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Registration here is paired with the unregister in onDestroy, so bus events reach
        // onBusDevSettingEvent only between those two calls.
        EventBus.getDefault().register(this);

        // A device in normal state gets the brand name, battery and network requests; a shared
        // device gets only the battery request.
        if (vmDevSetting.isDevStateNormal()) {
            checkRequestBusinessBrandNameAsync();

            if (vh.vBarBatteryLevel.isBarVisible()) {
                // Shows the loading spinner only when there is no power state yet; a cached value
                // stays visible while the refresh request runs.
                if (vmDevSetting.liveDataPowerState.getValue() == null) {
                    vh.vBarBatteryLevel.showLoading();
                }
                vmDevSetting.requestPowerStateAsync(false);
            }

            // Starts only the requests whose results initDataEvent observes for this device type.
            // Passing false enqueues the task even if one with the same name is already queued.
            if (device.isSupport4g()) {
                request4GDeviceParamsAsync(false);
            } else {
                requestDevNetCfgAsync(false);
                requestDevWifiInfoAsync(false);
            }
        }

        if (vmDevSetting.isDevStateShared()) {
            if (vh.vBarBatteryLevelShare.isBarVisible()) {
                if (vmDevSetting.liveDataPowerState.getValue() == null) {
                    vh.vBarBatteryLevelShare.showLoading();
                }
                vmDevSetting.requestPowerStateAsync(false);
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // devSate selects between the normal and abnormal layouts first, and then which views get
        // filled.
        setStateLayout(vmDevSetting.devSate);
        setStateViews(vmDevSetting.devSate);
    }

    /**
     * Wires taps for the normal and abnormal layouts. The device UUID bars copy the device MAC
     * read from the view model at click time. Refresh bars first show loading, then rerun the
     * request that feeds them with useLastTask set to true, so repeated taps while a task is
     * queued are dropped.
     */
    void normalViewEvent() {
        vh.vBarDevName.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityNavigator.start(mFragmentActivity, ActivityResetDeviceName.class);
            }
        });

        vh.vBarDevUse.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The constant 1 is passed through unchanged as ActivityDeviceUse's third
                // argument.
                ActivityDeviceUse.start(mFragmentActivity, deviceId, 1);
            }
        });

        vh.vBarAbnormalDevUuid.setOnBarClickListener(new OptionBarView.BarClickListener() {
            @Override
            public void onBarClick(int index, int type) {
                if (!TextUtils.isEmpty(vmDevSetting.device.getMac())) {
                    ClipboardManager clipboard = (ClipboardManager) mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService may return null; in that case nothing is copied and no
                    // toast is shown.
                    if (clipboard != null) {
                        ClipData clipData = ClipData.newPlainText("Label", vmDevSetting.device.getMac());
                        clipboard.setPrimaryClip(clipData);
                        ToastUtils.showShortToast(mFragmentActivity, mFragmentActivity.getString(R.string.copied));
                    }
                }
            }
        });

        vh.vBarDevUuid.setOnBarClickListener(new OptionBarView.BarClickListener() {
            @Override
            public void onBarClick(int index, int type) {
                if (!TextUtils.isEmpty(vmDevSetting.device.getMac())) {
                    ClipboardManager clipboard = (ClipboardManager) mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clipData = ClipData.newPlainText("Label", vmDevSetting.device.getMac());
                        clipboard.setPrimaryClip(clipData);
                        ToastUtils.showShortToast(mFragmentActivity, mFragmentActivity.getString(R.string.copied));
                    }
                }
            }
        });

        // The ICCID bar exists only in the 4G layout, so the copy listener is attached only for 4G
        // devices. It reads the text currently shown on the bar, not the model.
        if (vmDevSetting.device.isSupport4g()) {
            vh.vBarIcCid.setOnBarClickListener(new OptionBarView.BarClickListener() {
                @Override
                public void onBarClick(int index, int type) {
                    CharSequence iccid = vh.vBarIcCid.getBarSubStateTextView().getText();
                    if (!TextUtils.isEmpty(iccid)) {
                        ClipboardManager clipboard = (ClipboardManager) mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            ClipData clipData = ClipData.newPlainText("Label", iccid);
                            clipboard.setPrimaryClip(clipData);
                            ToastUtils.showShortToast(mFragmentActivity, mFragmentActivity.getString(R.string.copied));
                        }
                    }
                }
            });
        }

        // For Wi-Fi devices, the connection, gateway and DNS bars refresh the net config, while
        // the type, signal and IP bars refresh the Wi-Fi info. These pairings follow which
        // observable value fills each bar.
        if (!vmDevSetting.device.isSupport4g()) {
            vh.vBarNetConnect.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarNetConnect.showLoading();
                    requestDevNetCfgAsync(true);
                }
            });

            // In switch mode the net type bar is an arrow, so it gets no refresh listener.
            if (!isSupportSwitchWifi) {
                vh.vBarNetType.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        vh.vBarNetType.showLoading();
                        requestDevWifiInfoAsync(true);
                    }
                });
            }

            vh.vBarNetSignal.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarNetSignal.showLoading();
                    requestDevWifiInfoAsync(true);
                }
            });

            vh.vBarIpAddress.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarIpAddress.showLoading();
                    requestDevWifiInfoAsync(true);
                }
            });

            vh.vBarGateway.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarGateway.showLoading();
                    requestDevNetCfgAsync(true);
                }
            });

            vh.vBarDns.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarDns.showLoading();
                    requestDevNetCfgAsync(true);
                }
            });
        } else {
            // Every 4G bar is fed by the single 4G parameter query, so each refresh listener
            // reruns request4GDeviceParamsAsync.
            vh.vBarNetConnect.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarNetConnect.showLoading();
                    request4GDeviceParamsAsync(true);
                }
            });

            if (!isSupportSwitchWifi) {
                vh.vBarNetType.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        vh.vBarNetType.showLoading();
                        request4GDeviceParamsAsync(true);
                    }
                });
            }

            vh.vBarNetSignal.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarNetSignal.showLoading();
                    request4GDeviceParamsAsync(true);
                }
            });

            vh.vBarImei.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarImei.showLoading();
                    request4GDeviceParamsAsync(true);
                }
            });

            vh.vBarIcCid.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarIcCid.showLoading();
                    request4GDeviceParamsAsync(true);
                }
            });

            vh.vBarImSi.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarImSi.showLoading();
                    request4GDeviceParamsAsync(true);
                }
            });
        }
    }

    /**
     * Undoes the onAfterInit registration. EventBus holds registered subscribers until they are
     * unregistered, so skipping this would keep delivering events to this presenter after the page
     * is gone.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler writes to views. A null event is ignored. A
     * positive did must equal deviceId, while a did of 0 or less applies to whichever device this
     * page shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusDevSettingEvent(BusDevSettingEvent event) {
        Logger.info(TAG + " onBusDevSettingEvent: " + event
        );
        if (event == null) {
            return;
        }

        if (event.did > 0) {
            if (event.did != deviceId) {
                Logger.warn(TAG + " onBusDevSettingEvent - did is not same"
                );
                return;
            }
        }

        switch (event.eventType) {
            // Type 1 carries a new device name. An empty name is ignored. The name is written both
            // to the bar and to the view model's device, so later reads of the shared device see
            // the rename.
            case 1: {
                String devName = BusDevSettingEvent.getDataValue(event.data, String.class);
                if (!TextUtils.isEmpty(devName)) {
                    vh.vBarDevName.setSubStateText(devName);

                    PwDeviceBase tmpDev = vmDevSetting.device;
                    if (tmpDev != null) {
                        tmpDev.setDeviceName(devName);
                    }
                }
            }
            break;
        }
    }

    /**
     * Runs its body through ThreadExeUtil under a fixed task name. It looks up the business code
     * cached for the device MAC; if none is found it calls checkBusinessBrandSync once and reads
     * the cache again, and stops if the code is still empty. The brand name for that MAC and code
     * is then handed to liveDataBusinessTypeName, so the view is updated by the observer and not
     * from inside the runnable.
     */
    public void checkRequestBusinessBrandNameAsync() {
        ThreadExeUtil.execGlobal("checkRequestBusinessBrandNameAsync", new Runnable() {
            @Override
            public void run() {
                if (device == null) {
                    Logger.info(TAG + " checkRequestBusinessBrandNameAsync fail"
                            + ", device is null."
                    );
                    return;
                }

                String devMac = device.getMac();
                String businessCode = MkvHelper.getBusinessTypeCode(devMac);
                Logger.info(TAG + " checkRequestBusinessBrandNameAsync"
                        + " - mkv businessCode: " + businessCode
                );
                if (TextUtils.isEmpty(businessCode)) {
                    // not cached yet: fetch it, then read it again
                    AppComConfHelper.checkBusinessBrandSync(devMac);
                    businessCode = MkvHelper.getBusinessTypeCode(devMac);
                }

                if (TextUtils.isEmpty(businessCode)) {
                    return;
                }

                String brandName = MkvHelper.getBrandName(devMac, businessCode);
                Logger.info(TAG + " checkRequestBusinessBrandNameAsync"
                        + " - businessCode: " + businessCode
                        + ", brandName: " + brandName
                );
                // An empty brand name is not posted, so the model text already shown stays.
                if (!TextUtils.isEmpty(brandName)) {
                    liveDataBusinessTypeName.postValue(brandName);
                }
            }
        });
    }

    /**
     * Device states 1 and 2 show the abnormal layout, and any other value, for example 0, shows
     * the normal layout. Exactly one of the two layouts is visible at a time.
     */
    void setStateLayout(int devState) {
        switch (devState) {
            case 1:
            case 2: {
                vh.vDevNormalLayout.setVisibility(View.GONE);
                vh.vDevAbnormalLayout.setVisibility(View.VISIBLE);
            }
            break;
            default: {
                vh.vDevNormalLayout.setVisibility(View.VISIBLE);
                vh.vDevAbnormalLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Fills whichever layout setStateLayout chose, using the same state mapping, and returns early
     * without touching any view if the view model has no device.
     */
    void setStateViews(int devState) {
        PwDevice tmpDev = vmDevSetting.device;
        if (tmpDev == null) {
            return;
        }
        switch (devState) {
            case 1:
            case 2: {
                vh.vBarAbnormalDevName.setStateText(tmpDev.getDeviceName());
                vh.vBarAbnormalDevUuid.setSubStateText(tmpDev.getMac());

                // The shared battery bar appears only for a low-power device that is online;
                // onAfterInit checks this visibility before requesting the power state.
                vh.vBarBatteryLevelShare.setBarVisible(tmpDev.isLowPower() && tmpDev.isOnline());
            }
            break;
            default: {
                vh.vBarDevName.showArrow();
                vh.vBarDevName.setSubStateText(vmDevSetting.device.getDeviceName());

                // The device-use entry needs the build flag, an online device, and a device the
                // user owns rather than one shared with them.
                vh.vBarDevUse.setBarVisible(GlobalBuildConfig.device_use_enabled && tmpDev.isOnline() && !tmpDev.isShared());
                vh.vBarBatteryLevel.setBarVisible(tmpDev.isLowPower());

                // Initial model and firmware text come from the SDK caches, so the page shows
                // something before the Wi-Fi info request returns and overwrites them.
                String fwFullFlag = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                String deviceModel = BizFirmware.getFwDeviceModel(fwFullFlag, tmpDev.isLowPower());
                vh.vBarDevModel.setStateText(deviceModel);
                vh.vBarDevUuid.setSubStateText(tmpDev.getMac());

                String oldFirmVer = tmpDev.getDeviceParam();
                // The displayed version is the device param without its first five characters,
                // then "_V", then the cached pure version, or nothing after "_V" when the cache
                // returns null. For example, "ABCDE1.2" with a cached "100" gives "1.2_V100".
                if (oldFirmVer != null && oldFirmVer.length() > 5) {
                    String firmVerFullMark = oldFirmVer.substring(5);
                    String fwBuildTime = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                    if (null == fwBuildTime) {
                        fwBuildTime = "";
                    }
                    vh.vBarFirmwareVer.showContent();
                    vh.vBarFirmwareVer.setBarFirstLineRightLeftTextString(firmVerFullMark + "_V" + fwBuildTime);
                }

                // The Wi-Fi layout hides the three SIM bars, and the 4G layout hides the IP,
                // gateway and DNS bars, so each layout shows only the bars its observers fill.
                if (!tmpDev.isSupport4g()) {
                    vh.vBarNetType.setTitleRes(R.string.wifi);
                    vh.vBarNetSignal.setTitleRes(R.string.wifi_signal);

                    vh.vBarImei.setBarVisible(false);
                    vh.vBarIcCid.setBarVisible(false);
                    vh.vBarImSi.setBarVisible(false);
                } else {
                    // The connection type bar is shown only for 4G devices that are neither
                    // low-power nor T21.
                    vh.vBarNetConnect.setVisibility(
                            VisibilityHelper.toVisibility(
                                    !tmpDev.isLowPower()
                                            && !tmpDev.isSupportT21()
                            )
                    );

                    vh.vBarNetType.setTitleRes(R.string.mobile_network);
                    vh.vBarNetSignal.setTitleRes(R.string.mobile_signal);

                    vh.vBarIpAddress.setBarVisible(false);
                    vh.vBarGateway.setBarVisible(false);
                    vh.vBarDns.setBarVisible(false);
                }
            }
            break;
        }
    }

    /**
     * When useLastTask is true and a task with this name is already queued, the call returns
     * without enqueuing, which is how refresh taps avoid stacking. onAfterInit passes false, so it
     * always enqueues.
     */
    public void requestDevNetCfgAsync(boolean useLastTask) {
        if (useLastTask && ThreadExeUtil.hasTaskInQueue("requestDevNetCfgAsync")) {
            Logger.warn(TAG + " requestDevInfoPageDataAsync - hasTaskInQueue true"
            );
            return;
        }

        ThreadExeUtil.execGlobal("requestDevNetCfgAsync", new Runnable() {
            @Override
            public void run() {
                // Posts the cached config. When the cache read returns null, null is posted, and
                // the observer turns the DNS, gateway and connection bars into refresh prompts.
                PwModNetCfg data = PwSdkManager.getInstance().getDeviceNetConfigDataFromCache(deviceId);
                if (data == null) {
                    PwSdkManager.getInstance().getDeviceNetConfigData(device);
                }
                Logger.info(TAG + " requestDevNetCfgAsync"
                        + " - data: " + data
                );
                liveDataNetCfg.postValue(data);
            }
        });
    }

    public void requestDevWifiInfoAsync(boolean useLastTask) {
        if (useLastTask && ThreadExeUtil.hasTaskInQueue("requestDevWifiInfoAsync")) {
            Logger.warn(TAG + " requestDevWifiInfoAsync - hasTaskInQueue true"
            );
            return;
        }

        // Same queue-skip rule as requestDevNetCfgAsync. The SDK call here may fall back to its
        // cache, and a null result puts the Wi-Fi bars into their retry state.
        ThreadExeUtil.execGlobal("requestDevWifiInfoAsync", new Runnable() {
            @Override
            public void run() {
                PwModDevWifiInfo data = PwSdkManager.getInstance().getDeviceWifiInfoWithCache(deviceId);
                Logger.info(TAG + " requestDevWifiInfoAsync"
                        + " - api PwModDevWifiInfo: " + data
                );
                liveDataWifiInfo.postValue(data);
            }
        });
    }

    public void request4GDeviceParamsAsync(boolean useLastTask) {
        if (useLastTask && ThreadExeUtil.hasTaskInQueue("request4GDeviceParamsAsync")) {
            Logger.warn(TAG + " request4GDeviceParamsAsync - hasTaskInQueue true"
            );
            return;
        }

        // Same queue-skip rule as the other requests. The fetched 4G parameters, including null,
        // are posted to the observer, which switches every 4G bar to refresh when it receives
        // null.
        ThreadExeUtil.execGlobal("request4GDeviceParamsAsync", new Runnable() {
            @Override
            public void run() {
                PwMod4GDeviceParams data = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
                Logger.info(TAG + " request4GDeviceParamsAsync"
                        + " - api PwMod4GDeviceParams: " + data
                );
                liveDataMod4GDeviceParams.postValue(data);
            }
        });
    }
}
