/*
 * Web view that gives page scripts device and pricing data through JavaScript interface methods.
 * On construction it picks a currency code: a server with code "sh" gets CNY at once, and
 * otherwise a Google billing query is started whose result replaces the USD default when it
 * arrives. Scripts call getDeviceListForAbilityMall for owned online devices and
 * getPriceCurrencyCode for the current currency, which is still USD if read before the billing
 * callback. The goods-id JSON is only stored and returned for other code.
 */
package com.pw.app.ipcpro.widget;

import trace.TraceLog;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.pw.app.ipcpro.helper.GoogleBillingHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;

import java.util.List;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrafficMallWebView extends PwWebView {
    GoogleBillingHelper billingHelper;
    JSONObject inAppPurchaseGoodsIds;
    /**
     * Default used until getMoneyType or its billing callback sets another value.
     */
    String priceCurrencyCode = "USD";

    public TrafficMallWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setInAppPurchaseGoodsIdList(JSONObject goodsIdlist) {
        this.inAppPurchaseGoodsIds = goodsIdlist;
    }

    public JSONObject getInAppPurchaseGoodsIdList() {
        return this.inAppPurchaseGoodsIds;
    }

    @Override
    @JavascriptInterface
    public String getDeviceListForAbilityMall() {
        // The result maps each device MAC to [device id as string, name, firmware version,
        // product, server code, online flag].
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        JSONObject json = new JSONObject();
        try {
            for (PwDevice pwDevice : deviceList) {
                // Shared and offline devices are left out, as are devices without a cached
                // firmware version.
                if (!pwDevice.isShared() && pwDevice.isOnline()) {
                    int deviceId = pwDevice.getDeviceId();
                    String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                    if (firmwareVersion != null) {
                        JSONArray jsonArr = new JSONArray();
                        jsonArr.put("" + deviceId);
                        jsonArr.put(pwDevice.getDeviceName());
                        jsonArr.put(firmwareVersion);
                        jsonArr.put(ProductUtil.getProduct(pwDevice.getDeviceParam()));
                        jsonArr.put(pwDevice.getServerCode());
                        jsonArr.put(pwDevice.isOnline());
                        json.put(pwDevice.getMac(), jsonArr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceLog.log("AbilityMallWebView deviceList: " + json);
        return json.toString();
    }

    void getMoneyType() {
        if ("sh".equalsIgnoreCase(AppClient.getInstance().getSdkConnectedServerCode())) {
            Logger.log("TrafficMallWebView getMoneyType priceCurrencyCode CNY");
            this.priceCurrencyCode = "CNY";
            return;
        }
        GoogleBillingHelper googleBillingHelper = new GoogleBillingHelper(this.mContext);
        this.billingHelper = googleBillingHelper;
        // The currency is replaced only when this callback fires, so scripts that read it earlier
        // get the previous value.
        googleBillingHelper.initPay("ipc360home_google_e_7_1_subscription", new ICallbackP1<String>() {
            @Override
            public void onCallback(String strGetBillingPriceCode) {
                onPriceCode(strGetBillingPriceCode);
            }

            public void onPriceCode(String strGetBillingPriceCode) {
                Logger.log("TrafficMallWebView getMoneyType getBillingPriceCode: " + strGetBillingPriceCode);
                TrafficMallWebView.this.priceCurrencyCode = strGetBillingPriceCode;
            }
        });
    }

    @JavascriptInterface
    public String getPriceCurrencyCode() {
        return this.priceCurrencyCode;
    }

    public TrafficMallWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inAppPurchaseGoodsIds = new JSONObject();
        this.mContext = context;
        init(this.mContext, attrs, defStyleAttr);
        getMoneyType();
    }
}
