/*
 * A WebView that serves as the JavaScript bridge for the ability mall page. It reports the user's
 * eligible devices as JSON and supplies the currency code for prices. It also handles the page's
 * order-success notice by re-syncing each bought device's order, turning on alarm linkage, and
 * opening night-vision enhancement. The currency code is chosen once, at construction: "CNY" for
 * the "sh" server, otherwise a code delivered later by the Google billing callback. Until that
 * callback arrives, the page reads the "USD" default.
 */
package com.pw.app.ipcpro.widget;

import trace.TraceLog;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import app.date.DateUtils;

import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.GoogleBillingHelper;
import com.pw.app.ipcpro.model.bus.BusModBuyAbilityOrder;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;

import logging.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbilityMallWebView extends PwWebView {
    
    FragmentActivity activity;

    /**
     * Default until getMoneyType sets "CNY" or its billing callback supplies a code.
     */
    String priceCurrencyCode = "USD";
    /**
     * Holder other code fills through the setter; the setter replaces the reference and does not
     * merge.
     */
    JSONObject goodsIdList = new JSONObject();

    public AbilityMallWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbilityMallWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs, defStyleAttr);

        // Runs after mContext is assigned, because the billing helper is built from it.
        getMoneyType();
    }

    @Override
    @JavascriptInterface
    public String getDeviceListForAbilityMall() {
        // Builds an object keyed by MAC; each value is [id as text, name, firmware version,
        // product, server code, online flag].
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        JSONObject deviceListJson = new JSONObject();
        try {
            for (PwDevice dev : deviceList) {
                // 共享设备不允许购买
                if (dev.isShared()) continue;

                // 离线设备不允许购买
                if (!dev.isOnline()) continue;

                // 未获取到固件版本号(无后台服务)
                int did = dev.getDeviceId();
                String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(did);
                // A device whose firmware version is not cached is left out; so are shared and
                // offline devices.
                if (version == null) continue;

                JSONArray deviceInfo = new JSONArray();
                deviceInfo.put(did+""); // deviceId
                deviceInfo.put(dev.getDeviceName());
                deviceInfo.put(version);
                deviceInfo.put(ProductUtil.getProduct(dev.getDeviceParam()));
                deviceInfo.put(dev.getServerCode());

                // 设备在线状态,要发送给网页端
                deviceInfo.put(dev.isOnline());

                // Two devices with the same MAC leave only the later one, since put replaces the
                // key.
                deviceListJson.put(dev.getMac(), deviceInfo);
            }
        } catch (Exception e) {
            // On an exception, the devices added so far are still returned.
            e.printStackTrace();
        }
        TraceLog.write("AbilityMallWebView deviceList: " + deviceListJson);
        return deviceListJson.toString();
    }

    public void setInAppPurchaseGoodsIdList(JSONObject json) {
        goodsIdList = json;
    }

    public JSONObject getInAppPurchaseGoodsIdList() {
        return goodsIdList;
    }

    void getMoneyType() {
        // The "sh" server fixes the currency at CNY and skips billing setup entirely.
        if ("sh".equalsIgnoreCase(AppClient.getInstance().getSdkConnectedServerCode())) {
            Logger.log("AbilityMallWebView getMoneyType priceCurrencyCode CNY");
            priceCurrencyCode = "CNY";
            return;
        }
        billingHelper = new GoogleBillingHelper(mContext);
        // The billing helper delivers the price code as an Object, and the callback casts it to
        // String.
        billingHelper.initPay("ipc360home_google_e_7_1_subscription", new ICallbackP1() {
            @Override
            public void onCallback(Object obj) {
                onPriceCode((String) obj);
            }

            public void onPriceCode(String priceCode) {
                Logger.log("AbilityMallWebView getMoneyType getBillingPriceCode: " + priceCode);
                priceCurrencyCode = priceCode;
            }
        });
    }

    GoogleBillingHelper billingHelper;

    @JavascriptInterface
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @JavascriptInterface
    public void notifyOrderSuccess(final String deviceIdStr) {
        Logger.log("[Ability]notifyOrderSuccess value=[" + deviceIdStr + "].");

        if (activity != null) {
            DialogTimedTip.getInstance().postShow(activity);
        }

        ThreadExeUtil.execGlobal("notifyOrderSuccess", new Runnable() {
            @Override
            public void run() {
                if (null != deviceIdStr) {
                    String[] deviceIdArr = deviceIdStr.split(",");
                    for (String deviceIdString : deviceIdArr) {
                        // 购买订单成功，同步订单，并设置侦测功能状态
                        int deviceId = Integer.parseInt(deviceIdString);
                        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
                        Logger.log("AbilityMallWebViewnotifyOrderSuccess - loop deviceIdArr deviceId: " + deviceId + " isOnline: " + (dev != null && dev.isOnline()));
                        // Fetched synchronously from the server, which is why this runs on the
                        // global executor rather than the bridge thread.
                        final PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderSyncFromServer(dev);
                        if (devOrder != null && dev != null && dev.isOnline()) {
                            // 需要先判断订单是否到期
                            boolean isOrderTimeValid = DeviceFuncHelper.isOrderValid(devOrder);
                            Logger.log("AbilityMallWebView[buyAbilityOrder] notifyOrderSuccess - did: " + deviceId + " isPurchaseLinkage: " + isOrderTimeValid);
                            if (isOrderTimeValid) {
                                AlarmTrackTypeState alarmTrackTypeState = new AlarmTrackTypeState();
                                alarmTrackTypeState.setAlarmTrackType(1);
                                alarmTrackTypeState.setAlarmLinkage(2);// 买过订单后，联动打开
                                int set = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, alarmTrackTypeState);
                                Logger.log("AbilityMallWebView[buyAbilityOrder] notifyOrderSuccess - did: " + deviceId + " setAlarmTrackTypeStateV2: " + set);
                                // 侦测状态设置成功后，发送同步指令，更新界面的状态
                                if (set == 0) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new BusModBuyAbilityOrder(deviceId, 2, devOrder));
                                }
                            }
                        }

                        PwSdkManager.getInstance().getDevOrderSyncFromServer(dev);
                        syncNightInsightAbility(dev, devOrder);
                    }
                }
                // Closes the dialog after every id is handled, and also when deviceIdStr is null.
                DialogTimedTip.getInstance().postClose();
            }
            private void syncNightInsightAbility(PwDevice dev, PwDevOrder devOrder) {
                long nowTimeMs = System.currentTimeMillis();
                int did = dev.getDeviceId();
                if (!PwDevOrder.isAbilityOrderValid(2, devOrder, nowTimeMs)) {
                    Logger.log("[AbilityMallWebView]syncNightInsightAbility() dev = [" + did + "] not valid.");
                    return;
                }
                Logger.log("[AbilityMallWebView]syncNightInsightAbility() dev = [" + did + "] start=[" + DateUtils.formatDateTimeMillis(devOrder.getNightVisionStart()) + "].");
                // 开启全局夜视增强能力
                if (Math.abs(devOrder.getNightVisionStart().longValue() - nowTimeMs) < 1060000L) {
                    BizAbilityTrial.openNightVisionEnhanceAbility2(did);
                }
            }
        });
    }
}
