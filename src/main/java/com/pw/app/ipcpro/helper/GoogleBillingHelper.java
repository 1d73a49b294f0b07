/*
 * Runs a subscription purchase page: it builds a payment web URL and a form-style parameter
 * string, posts them into a PwWebView, and uses the Play Billing client (SkuDetails API) to read
 * subscription prices, reconcile existing purchases and start purchase flows. setParam prepares
 * the URL and base parameters, and initPay creates and connects the BillingClient.
 * queryPurchasesAsync then chains into queryProductDetailsAsync, which leads either to
 * handlePurchases or straight to loadBillingWebView. Unacknowledged purchases are posted to the
 * payment server with the last saved order parameter and then acknowledged, with each outcome
 * stored per product key in BizSpConfig. The lists, the cached URL and parameters, and the consume
 * counter are shared fields that the asynchronous callbacks read and change.
 */
package com.pw.app.ipcpro.helper;

import com.android.billingclient.api.PurchasesUpdatedListener;

import app.util.StringUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ParamsFormatter;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.android.util.WebUtil;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.util.TimeZoneUtil;

import config.ProductConfig;

import logging.Logger;

import net.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import resources.ResourceHelper;

/**
 * Raw List fields and parameters are cast to typed lists inside the loops, which is why unchecked
 * warnings are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public class GoogleBillingHelper {

    /**
     * Used by formatJumpUrl when no serverUrl was passed and the SDK server code is empty or "sh".
     */
    static String PAYMENT_URL_CN = "https://payment-cn.example:20001/Index/ctn_index";
    /**
     * Used by formatJumpUrl for every other server code when no serverUrl was passed.
     */
    static String PAYMENT_URL_GLOBAL = "https://payment-global.example/Index/ctn_index";
    /**
     * Thirteen positional placeholders filled by formatWebBaseParam in exactly this order;
     * compatible=1 is fixed and not a placeholder.
     */
    static String WEB_BASE_PARAM_FORMAT = "name=%1$s&user_id=%2$s&key=%3$s&lan=%4$s&app_id=%5$s&region=%6$s&app_version=%7$s&api_version=%8$s&zone=%9$s&pageSign=%10$s&device_info_list=%11$s&compatible=1&current_uuid=%12$s&md_index=%13$s";
    /**
     * Null when the Context constructor is used; web jumps then log and stop, and
     * shared-preference calls that take it get null.
     */
    FragmentActivity activity;
    Context appContext;
    ICallbackP1 callback;
    /**
     * Set only by the FragmentActivity constructor, so it stays 0 with the Context constructor; it
     * is part of every BizSpConfig key used here.
     */
    int userId;
    int deviceId;
    PwDevice device;
    /**
     * Holds the Base64 text of "external_link_para=<value>" taken from the last handled intent.
     */
    String extLinkPara;
    String extLinkType;
    PwWebView webView;
    /**
     * Computed once by formatJumpUrl; later calls keep the first value.
     */
    String webUrl;
    /**
     * Created lazily in handlePurchases and held around each verifyPayload call so that purchase
     * checks run one at a time.
     */
    ReentrantLock purchaseLock;
    /**
     * Replaced on each handlePurchases run; verifyPayload counts down on it, so verifyPayload
     * needs a run of handlePurchases first.
     */
    ConsumeCounter consumeCounter;
    String serverUrl;
    /**
     * Built once by formatWebBaseParam and reused as the POST body prefix for both the help page
     * and the billing page.
     */
    String webBaseParam;
    int pageSign;
    int mdIndex;
    /**
     * Set just before a billing flow is launched and cleared when the purchase-finished dialog is
     * shown.
     */
    boolean purchaseInProgress;
    /**
     * Created on the first initPay call; every other billing method returns early or relies on it
     * being non-null.
     */
    BillingClient billingClient;
    /**
     * Filled by queryProductDetailsAsync and only ever appended to, so repeated queries add
     * duplicates and lookups return the first match.
     */
    List skuDetailsList = new ArrayList();
    /**
     * Replaced in full on each successful purchase query; verifyPayload removes entries once they
     * are acknowledged.
     */
    List purchaseList = new ArrayList();

    /**
     * Stores only a context, leaving activity null and userId at 0.
     */
    public GoogleBillingHelper(Context context) {
        this.appContext = context;
    }

    /**
     * Keeps the activity for dialogs and UI-thread work, and uses its application context for the
     * billing client.
     */
    public GoogleBillingHelper(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
        appContext = fragmentActivity.getApplicationContext();
        userId = AppClient.getInstance().getUserId();
    }

    /**
     * Does nothing when no callback was registered through startBilling.
     */
    void invokeCallback(int resultCode) {
        if (callback != null) {
            callback.onCallback(resultCode);
        }
    }

    /**
     * Expects cached JSON shaped like {"Cloud":{"subscription_en":[ids]}}. An empty cache, a
     * missing key or bad JSON yields an empty list, and an error partway through the array keeps
     * the ids read before it.
     */
    private List getProductIdsFromCache() {
        List list = new ArrayList();
        String cacheListStr = BizSpConfig.getDdbConfigProductsPlan(activity);
        Logger.info("GoogleBillingHelper getProductFromDdbConfigStoreCache cacheListStr: " + cacheListStr);
        if (TextUtils.isEmpty(cacheListStr)) {
            return list;
        }
        try {
            JSONArray jsonArray = new JSONObject(cacheListStr).getJSONObject("Cloud").getJSONArray("subscription_en");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("GoogleBillingHelper getProductFromDdbConfigStoreCache Exception: " + e);
        }
        Logger.info("GoogleBillingHelper getProductFromDdbConfigStoreCache resultList: " + list);
        return list;
    }

    /**
     * Builds a JSON map from MAC to an array-style parameter string for each device in the
     * repository that is not shared. The result is sent to the web page as device_info_list.
     */
    String formatDevicesInfoParam() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        HashMap deviceInfoMap = new HashMap();
        for (PwDevice pwDevice : deviceList) {
            if (!pwDevice.isShared()) {
                PwModDevWifiInfo deviceWifiInfoFromCache = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(pwDevice.getDeviceId());
                String deviceParam = "";
                if (!StringUtil.isBlank(pwDevice.getDeviceParam())) {
                    deviceParam = pwDevice.getDeviceParam();
                    // The two prefix checks run one after the other, so "0000001111X" loses
                    // "00000" and then "01111", leaving "X", while "00000ABC" becomes "ABC".
                    if (deviceParam.startsWith("00000")) {
                        deviceParam = deviceParam.substring(5);
                    }
                    if (deviceParam.startsWith("01111")) {
                        deviceParam = deviceParam.substring(5);
                    }
                }
                // Offline devices report -1; only online devices read the stored AI capability.
                int aiCap = -1;
                if (pwDevice.isOnline()) {
                    aiCap = SharedPreferenceUtil.getDevAICap(activity, pwDevice.getDeviceId());
                }
                String deviceInfoParam = ParamsFormatter.toArrayParams(pwDevice.getDeviceId(), pwDevice.getDeviceName(), ObjectUtil.isNull(deviceWifiInfoFromCache) ? "" : deviceWifiInfoFromCache.getVersion(), deviceParam, pwDevice.getServerCode(), pwDevice.isOnline() ? "on" : "off", "owner", aiCap);
                // Keyed by MAC, so a later device with the same MAC replaces the earlier entry.
                deviceInfoMap.put(pwDevice.getMac(), deviceInfoParam);
                Logger.info("GoogleBillingHelper formatDevicesInfoParam mac: " + pwDevice.getMac() + " param: " + deviceInfoParam);
            }
        }
        String formatParam = ParamsFormatter.toJsonParams(deviceInfoMap);
        Logger.info("GoogleBillingHelper formatDevicesInfoParam formatParam: " + formatParam);
        return formatParam;
    }

    /**
     * Picks the page URL once. An explicit serverUrl from setParam wins; otherwise the SDK's
     * connected server code picks the regional payment URL.
     */
    void formatJumpUrl() {
        String url;
        if (!TextUtils.isEmpty(webUrl)) {
            Logger.info("GoogleBillingHelper formatJumpUrl has webUrl: " + webUrl);
            return;
        }
        if (TextUtils.isEmpty(serverUrl)) {
            String sdkConnectedServerCode = AppClient.getInstance().getSdkConnectedServerCode();
            Logger.info("GoogleBillingHelper getJumpUrl serverCode: " + sdkConnectedServerCode);
            // An unknown (empty) server code is treated like "sh" and gets the CN URL.
            if (TextUtils.isEmpty(sdkConnectedServerCode) || "sh".equalsIgnoreCase(sdkConnectedServerCode)) {
                url = PAYMENT_URL_CN;
            } else {
                url = PAYMENT_URL_GLOBAL;
            }
            webUrl = url;
            Logger.info("GoogleBillingHelper getJumpUrl format webUrl: " + webUrl);
            return;
        }
        webUrl = serverUrl;
    }

    /**
     * Fills WEB_BASE_PARAM_FORMAT once per helper. It reads userId, pageSign, mdIndex and device,
     * so setParam must assign those before calling it.
     */
    void formatWebBaseParam() {
        String currentMac;
        if (!TextUtils.isEmpty(webBaseParam)) {
            Logger.info("GoogleBillingHelper formatJumpUrl has webUrl: " + webUrl);
            return;
        }
        String prefixAccount = PwSdk.PwModuleUser.getPrefixAccount();
        try {
            if (!TextUtils.isEmpty(prefixAccount)) {
                // The account is URL-encoded because it becomes a value in a form body; if
                // encoding throws, the unencoded account is kept.
                prefixAccount = URLEncoder.encode(prefixAccount, "UTF-8");
            } else {
                prefixAccount = "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.info("GoogleBillingHelper formatWebBaseParam Exception: " + e);
        }
        String format = WEB_BASE_PARAM_FORMAT;
        Integer userIdValue = userId;
        String webKey = BizWeb.genWebKey();
        String language = Locale.getDefault().getLanguage();
        Integer appId = 204;
        String region = DataRepoCountryCode.getInstance().get();
        Integer appVersion = BizAppUtil.versionToInt("2.0.1.12");
        // Formats to "Android.204.001".
        String apiVersion = String.format("Android.%1$s.001", 204);
        // The SDK time-zone offset is divided by 1000 before it is sent as zone.
        Integer zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
        Integer pageSignValue = pageSign;
        String deviceInfoList = formatDevicesInfoParam();
        // The current device's MAC fills current_uuid, and an empty string is used when no device
        // was found.
        PwDeviceBase currentDevice = device;
        if (currentDevice != null) {
            currentMac = currentDevice.getMac();
        } else {
            currentMac = "";
        }
        // Arguments follow placeholder order %1$s through %13$s; changing one side without the
        // other shifts every later field.
        webBaseParam = String.format(format, prefixAccount, userIdValue, webKey, language, appId, region, appVersion, apiVersion, zone, pageSignValue, deviceInfoList, currentMac, mdIndex);
        Logger.info("GoogleBillingHelper formatWebBaseParam webBaseParam: " + webBaseParam);
    }

    /**
     * Reports the store currency code for one subscription product through priceCodeCallback, and
     * always falls back to "USD" when no context is available, setup fails or the service
     * disconnects. It also creates the billing client that the other billing methods need.
     */
    public void initPay(String productId, ICallbackP1 priceCodeCallback) {
        Context context;
        FragmentActivity fragmentActivity = activity;
        if (fragmentActivity == null) {
            context = appContext;
        } else {
            context = fragmentActivity;
        }
        if (context == null) {
            Logger.info("GoogleBillingHelper getBillingPriceCode context no available");
            priceCodeCallback.onCallback("USD");
            return;
        }
        if (billingClient == null) {
            // The client is built from appContext even when an activity exists. This listener only
            // logs; within this class, purchases are handled only through queryPurchasesAsync and
            // handlePurchases.
            billingClient = BillingClient.newBuilder(appContext).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List list) {
                    Logger.info("GoogleBillingHelper initPay onPurchasesUpdated billingResult: " + billingResult + "\n list: " + list);
                }
            }).enablePendingPurchases().build();
        }
        Logger.info("GoogleBillingHelper initPay isReady: " + billingClient.isReady());
        // A ready client skips reconnection and queries the price directly.
        if (billingClient.isReady()) {
            getPriceCodeFromProductDetails(productId, priceCodeCallback);
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Logger.info("GoogleBillingHelper initPay startConnection - onBillingSetupFinished billingResult: " + billingResult + " thread: " + Thread.currentThread());
                    // Response code 0 is the billing library's OK code.
                    if (billingResult.getResponseCode() == 0) {
                        getPriceCodeFromProductDetails(productId, priceCodeCallback);
                    } else {
                        priceCodeCallback.onCallback("USD");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Logger.info("GoogleBillingHelper initPay startConnection - onBillingServiceDisconnected");
                    // A disconnect also answers with "USD", so the callback may run more than once
                    // if setup had already finished.
                    priceCodeCallback.onCallback("USD");
                }
            });
        }
    }

    String getExtLinkPara(String data) {
        Logger.info("GoogleBillingHelper getExtLinkPara data: " + data);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String[] urlParts = data.split("\\?");
        if (urlParts.length < 2) {
            return null;
        }
        String[] split = urlParts[1].split("&external_link_para=");
        Logger.info("GoogleBillingHelper getExtLinkPara split: " + Arrays.toString(split));
        if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
            return split[1];
        }
        return null;
    }

    /**
     * Queries one subscription id and reports the currency of the first returned item, or "USD"
     * when the client is missing, the query fails or nothing is returned.
     */
    void getPriceCodeFromProductDetails(String productId, ICallbackP1 priceCodeCallback) {
        Logger.info("GoogleBillingHelper getPriceCodeFromProductDetails - productId: " + productId);
        if (billingClient == null) {
            priceCodeCallback.onCallback("USD");
            return;
        }
        ArrayList productIds = new ArrayList();
        productIds.add(productId);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("subs").setSkusList(productIds).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List list) {
                Logger.info("GoogleBillingHelper getPriceCodeFromProductDetails onSkuDetailsResponse - billingResult: " + billingResult + " ResponseCode: " + billingResult.getResponseCode() + " thread: " + Thread.currentThread() + "\n skuDetailsList: " + list);
                String priceCode = "USD";
                if (billingResult.getResponseCode() == 0 && !CollectUtil.isEmpty(list)) {
                    String productPriceCode = ((SkuDetails) list.get(0)).getPriceCurrencyCode();
                    Logger.info("GoogleBillingHelper getPriceCodeFromProductDetails onSkuDetailsResponse - productPriceCode: " + productPriceCode);
                    priceCode = productPriceCode;
                }
                priceCodeCallback.onCallback(priceCode);
            }
        });
    }

    /**
     * Linear search of the cached product details by exact id; empty or null ids return null.
     */
    SkuDetails findSkuDetailsById(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
            if (TextUtils.equals(skuDetails.getSku(), productId)) {
                return skuDetails;
            }
        }
        return null;
    }

    /**
     * The purchase's own id order wins: the first purchased id with cached details is returned,
     * even if a later id also matches.
     */
    SkuDetails selectSkuDetails(List list) {
        if (CollectUtil.isEmpty(list)) {
            return null;
        }
        for (String productId : (List<String>) list) {
            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                if (TextUtils.equals(productId, skuDetails.getSku())) {
                    return skuDetails;
                }
            }
        }
        return null;
    }

    /**
     * Concatenates orderId, purchaseState, "|" and acknowledged. For example, orderId "abc", state
     * 1 and not acknowledged give "abc1|false". Returns null if any of those JSON fields is
     * missing.
     */
    String buildProductKey(Purchase purchase) {
        String productKey = null;
        try {
            JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
            String orderId = jsonObject.getString("orderId");
            productKey = orderId + jsonObject.getInt("purchaseState") + "|" + jsonObject.getBoolean("acknowledged");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productKey;
    }

    public String getJumpUrl() {
        return webUrl;
    }

    /**
     * Reads an incoming deep link, records its scheme and external parameter, and then asks
     * formatWebBaseParam to run. That call does nothing when base parameters already exist.
     */
    public void handleNewIntent(Intent intent) {
        Logger.info("GoogleBillingHelper handleNewIntent intent: " + intent);
        if (intent == null) {
            return;
        }
        String dataString = intent.getDataString();
        Logger.info("GoogleBillingHelper handleNewIntent data: " + dataString);
        if (TextUtils.isEmpty(dataString)) {
            return;
        }
        String scheme = intent.getScheme();
        boolean needFormatWebBaseParam = false;
        // Only this exact scheme string marks the link type.
        if (!TextUtils.isEmpty(scheme) && scheme.equals("${ALIPAY_WEB_SCHEME}")) {
            extLinkType = scheme;
            needFormatWebBaseParam = true;
        }
        String extLinkPara = getExtLinkPara(dataString);
        if (!TextUtils.isEmpty(extLinkPara)) {
            // Flag 2 is Base64.NO_WRAP, so the encoded value has no line breaks.
            this.extLinkPara = Base64.encodeToString(("external_link_para=" + extLinkPara).getBytes(), 2);
            needFormatWebBaseParam = true;
        }
        Logger.info("GoogleBillingHelper handleNewIntent extLinkType: " + extLinkType + " tempLinkPara: " + extLinkPara + " extLinkPara: " + this.extLinkPara + " isNeedFormatWebBaseParam: " + needFormatWebBaseParam);
        if (needFormatWebBaseParam) {
            formatWebBaseParam();
        }
    }

    /**
     * Posts the given form body to webUrl. It is skipped, with a log line, when the web view, URL,
     * body or activity is missing or the activity is finishing or destroyed.
     */
    void jumpBillingWeb(final String webParam) {
        if (webView == null || TextUtils.isEmpty(webUrl)) {
            Logger.info("GoogleBillingHelper jumpBillingWeb has web var is null, webView: " + webView + " webUrl: " + webUrl);
        } else if (TextUtils.isEmpty(webParam)) {
            Logger.info("GoogleBillingHelper jumpBillingWeb webParam is null");
        } else if (activity == null) {
            Logger.info("GoogleBillingHelper jumpBillingWeb fragmentActivity is null");
        } else if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // postUrl sends the bytes as a POST body; getBytes uses the platform default
                    // charset.
                    webView.postUrl(webUrl, webParam.getBytes());
                }
            });
        } else {
            Logger.info("GoogleBillingHelper jumpBillingWeb fragmentActivity is isFinishing or isDestroyed");
        }
    }

    /**
     * Posts only the base parameters, with no price list, and is used when billing is not started
     * or product details can't be loaded.
     */
    void jumpHelpWeb() {
        if (webView == null || TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(webBaseParam)) {
            Logger.info("GoogleBillingHelper jumpHelpWeb has web var is null, tranWebView: " + webView + " webUrl: " + webUrl + " webBaseParam: " + webBaseParam);
        } else if (activity == null) {
            Logger.info("GoogleBillingHelper jumpHelpWeb fragmentActivity is null");
        } else if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.postUrl(webUrl, webBaseParam.getBytes());
                }
            });
        } else {
            // The log text names jumpBillingWeb, but it is logged from jumpHelpWeb.
            Logger.info("GoogleBillingHelper jumpBillingWeb fragmentActivity is isFinishing or isDestroyed");
        }
    }

    /**
     * Starts a purchase from a URL whose query carries apple_product_id, an optional old_token and
     * the server order parameter p. It requires billingClient to have been created by initPay and
     * product details to be loaded.
     */
    public void payGoogleWithUrl(String url) {
        Logger.info("GoogleBillingHelper payGoogleWithUrl url: " + url);
        Map<String, String> parameter = WebUtil.getParameter(url);
        String productId = parameter.get("apple_product_id");
        String oldToken = parameter.get("old_token");
        String serverOrderParam = parameter.get("p");
        Logger.info("GoogleBillingHelper payGoogleWithUrl serverOrderParam: " + serverOrderParam);
        // The order parameter is saved before the product lookup, so it is stored even when no
        // product details match. verifyPayload later sends it to the server.
        BizSpConfig.setLastOrderParam(activity, userId, deviceId, serverOrderParam);
        SkuDetails skuDetails = findSkuDetailsById(productId);
        if (skuDetails == null) {
            Logger.infof("GoogleBillingHelper payGoogleWithUrl 根据productId=%s没有找到相应的sku信息", productId);
            return;
        }
        BillingFlowParams flowParams;
        // A non-empty old token turns the flow into a change of an existing subscription.
        if (!StringUtil.isEmpty(oldToken)) {
            BillingFlowParams.SubscriptionUpdateParams updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldToken).build();
            flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setSubscriptionUpdateParams(updateParams).build();
        } else {
            flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        }
        Logger.info("GoogleBillingHelper payGoogleWithUrl flowParams: " + flowParams);
        // Set before launch so that, when all purchases are later reconciled, the finished dialog
        // is shown.
        purchaseInProgress = true;
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Builds the billing page body on a background thread: the base parameters plus a JSON price
     * list for every cached product. It needs the web view, URL, base parameters and at least one
     * product detail.
     */
    void loadBillingWebView() {
        if (webView == null || webUrl == null || webBaseParam == null) {
            Logger.info("GoogleBillingHelper loadBillingWebView - webView or webUrl or webBaseParam is null");
        } else if (CollectUtil.isEmpty(skuDetailsList)) {
            Logger.info("GoogleBillingHelper loadBillingWebView - productList is null");
        } else {
            ThreadExeUtil.execGlobal("loadBillingWebView", new Runnable() {
                @Override
                public void run() {
                    Logger.info("GoogleBillingHelper loadBillingWebView - serverCode: " + AppClient.getInstance().getSdkConnectedServerCode() + " webUrl: " + webUrl + " webBaseParam: " + webBaseParam);
                    try {
                        JSONObject priceList = new JSONObject();
                        for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                            // Micros are scaled and rounded half up to 2 places. For example,
                            // 1234567 micros give 1.234567 and then "1.23", so the entry becomes
                            // "1.23,USD," with a trailing comma.
                            priceList.put(skuDetails.getSku(), BigDecimal.valueOf(((double) skuDetails.getPriceAmountMicros()) / 1000000.0d).setScale(2, RoundingMode.HALF_UP).toString() + "," + skuDetails.getPriceCurrencyCode() + ",");
                        }
                        // The price list JSON is appended without URL encoding.
                        String purchaseProductParam = webBaseParam + "&pricelist=" + priceList.toString();
                        Logger.info("GoogleBillingHelper loadBillingWebView - purchaseProductParam: " + purchaseProductParam);
                        jumpBillingWeb(purchaseProductParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.info("GoogleBillingHelper loadBillingWebView - Exception: " + e);
                    }
                }
            });
        }
    }

    /**
     * Entry point for reconciling purchases; it does nothing unless initPay has created a client
     * that is already ready.
     */
    public void queryPurchasesAsync() {
        if (billingClient == null) {
            Logger.info("GoogleBillingHelper queryPurchasesAsync billingClient is null");
            return;
        }
        Logger.info("GoogleBillingHelper queryPurchasesAsync isReady: " + billingClient.isReady());
        if (!billingClient.isReady()) {
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                Logger.info("GoogleBillingHelper queryPurchasesAsync onQueryPurchasesResponse - billingResult: " + billingResult + " ResponseCode: " + billingResult.getResponseCode() + " purchases: " + list);
                if (billingResult.getResponseCode() == 0) {
                    // The list is replaced rather than merged, so purchases missing from this
                    // result are forgotten.
                    purchaseList.clear();
                    if (list.size() > 0) {
                        purchaseList.addAll(list);
                    }
                    // Passing true makes the product query go on to handlePurchases instead of
                    // loading the page directly.
                    queryProductDetailsAsync(true);
                    return;
                }
                // A failed purchase query still loads products, but it skips purchase handling.
                queryProductDetailsAsync(false);
            }
        });
    }

    /**
     * Loads subscription details for the cached product ids, or the default ids, and then routes
     * to purchase handling or the billing page. Any failure or empty result falls back to the help
     * page.
     */
    void queryProductDetailsAsync(final boolean purchasesQueried) {
        if (billingClient == null) {
            Logger.info("GoogleBillingHelper queryProductDetailsAsync billingClient is null");
            return;
        }
        Logger.info("GoogleBillingHelper queryProductDetailsAsync isReady: " + billingClient.isReady());
        if (!billingClient.isReady()) {
            return;
        }
        List productIdsFromCache = getProductIdsFromCache();
        if (CollectUtil.isEmpty(productIdsFromCache)) {
            // Used when the cached plan list is empty or unreadable.
            productIdsFromCache = ProductConfig.DEFAULT_PRODUCT_IDS;
            Logger.info("GoogleBillingHelper queryProductDetailsAsync cacheProductList size: " + productIdsFromCache.size());
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("subs").setSkusList(productIdsFromCache).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List list) {
                Logger.info("GoogleBillingHelper queryProductDetailsAsync onSkuDetailsResponse - billingResult: " + billingResult + " ResponseCode: " + billingResult.getResponseCode() + " thread: " + Thread.currentThread() + "\n skuDetailsList: " + list);
                if (billingResult.getResponseCode() == 0 && !CollectUtil.isEmpty(list)) {
                    // Appended, not replaced, so this list keeps earlier query results.
                    skuDetailsList.addAll(list);
                    if (purchasesQueried) {
                        handlePurchases();
                    } else {
                        loadBillingWebView();
                    }
                } else {
                    jumpHelpWeb();
                }
            }
        });
    }

    /**
     * Assigns the device id, web view and page options, resolves the device from the repository or
     * the device data source, and then formats the URL and base parameters. Those two steps read
     * the fields assigned first, so this order must stay.
     */
    public GoogleBillingHelper setParam(int did, PwWebView pwWebView, String serverUrl, int pageSign, int mdIndex) {
        Logger.info("GoogleBillingHelper setParam did: " + did + " serverUrl: " + serverUrl + " pageSign: " + pageSign);
        this.deviceId = did;
        this.webView = pwWebView;
        this.serverUrl = serverUrl;
        this.pageSign = pageSign;
        this.mdIndex = mdIndex;
        device = DataRepoDevices.getInstance().getDevice(did);
        if (device == null) {
            device = DeviceManager.getDataSource().getDevice(did);
        }
        formatJumpUrl();
        formatWebBaseParam();
        Logger.info("GoogleBillingHelper setParam format some ok");
        return this;
    }

    /**
     * Shows the help page and reports result code 0 immediately; the billing query chain is not
     * started from here.
     */
    public GoogleBillingHelper startBilling(ICallbackP1 iCallbackP1) {
        callback = iCallbackP1;
        Logger.info("GoogleBillingHelper startBilling billing isEnable: false");
        jumpHelpWeb();
        invokeCallback(0);
        return this;
    }

    /**
     * When there are purchases, it runs on a background thread: it creates a counter sized to the
     * list, drops purchases from other packages, verifies each remaining purchase under the lock,
     * and then loads the billing page. With no purchases it loads the page directly.
     */
    private void handlePurchases() {
        if (CollectUtil.isEmpty(purchaseList)) {
            Logger.info("GoogleBillingHelper handlePurchases - purchaseList is null, goto prepareLoadBillingWeb");
            loadBillingWebView();
            return;
        }
        ThreadExeUtil.execGlobal("handlePurchases", new Runnable() {
            @Override
            public void run() {
                consumeCounter = new ConsumeCounter();
                // The count is taken before purchases from other packages are removed.
                consumeCounter.setCount(purchaseList.size());
                consumeCounter.setListener(new ConsumeCounter.ConsumeListener() {
                    @Override
                    public void onConsumed() {
                        Logger.info("GoogleBillingHelper handlePurchases - consumeCount: " + consumeCounter.count);
                        // The retry dialog calls handlePurchases again, which builds a new
                        // counter.
                        if (consumeCounter.count > 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ConfirmCancelDialog.getInstance().setContentText(ResourceHelper.getString(activity, R.string.billing_unhandled_purchase_retry)).setOnConfirmEvent(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            handlePurchases();
                                        }
                                    }).setOnCancelEvent(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }).postShow(activity);
                                }
                            });
                        } else if (purchaseInProgress) {
                            // Shown only after a flow launched by payGoogleWithUrl; the flag is
                            // cleared on the UI thread before the dialog appears.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    purchaseInProgress = false;
                                    SingleButtonDialog.newInstance().setButtonText(ResourceHelper.getString(activity, R.string.dialog_confirm)).setContent(ResourceHelper.getString(activity, R.string.billing_purchase_finished)).setConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }).postShow(activity);
                                }
                            });
                        }
                    }
                });
                Logger.info("GoogleBillingHelper handlePurchases - purchaseList size: " + purchaseList.size());
                // Iterates backwards so that removing an index does not shift purchases not yet
                // checked.
                for (int index = purchaseList.size() - 1; index >= 0; index--) {
                    Purchase purchase = (Purchase) purchaseList.get(index);
                    Logger.info("GoogleBillingHelper handlePurchases purchase:" + purchase);
                    String purchasePkName = purchase.getPackageName();
                    String packageName = AppUtils.getPackageName(activity);
                    if (!TextUtils.equals(purchasePkName, packageName)) {
                        Logger.info("GoogleBillingHelper handlePurchases check pk name no equal, purchasePkName:" + purchasePkName + " appPkName: " + packageName);
                        purchaseList.remove(index);
                    }
                }
                if (purchaseLock == null) {
                    purchaseLock = new ReentrantLock();
                }
                for (Purchase purchase : (List<Purchase>) purchaseList) {
                    try {
                        // verifyPayload does a blocking HTTP post, so holding the lock keeps
                        // server submissions one at a time.
                        purchaseLock.lock();
                        verifyPayload(purchase);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.info("GoogleBillingHelper handlePurchases - verifyPayload Exception: " + e);
                    } finally {
                        purchaseLock.unlock();
                    }
                }
                // Runs after every purchase has been processed, whatever the outcomes were.
                loadBillingWebView();
            }
        });
    }

    /**
     * Reports one purchase to the payment server and acknowledges it when the server answers with
     * success. The stored value for its product key is -1 when absent, 0 while pending, 1 once
     * acknowledged and 2 after a failed acknowledgement.
     */
    void verifyPayload(Purchase purchase) {
        Logger.info("GoogleBillingHelper verifyPayload Purchase: " + purchase + "\n getOriginalJson: " + purchase.getOriginalJson());
        String productKey = buildProductKey(purchase);
        final int paySubValue = BizSpConfig.getGooglePayScriberKey(activity, userId, deviceId, productKey);
        Logger.info("GoogleBillingHelper verifyPayload productKey: " + productKey + " paySubValue: " + paySubValue);
        // The first sighting stores 0, and an already-acknowledged key (1) ends here without
        // counting down.
        if (paySubValue == -1) {
            BizSpConfig.setGooglePayScriberKey(activity, userId, deviceId, productKey, 0);
        } else if (paySubValue == 1) {
            return;
        }
        Logger.info("GoogleBillingHelper verifyPayload purchaseState: " + 0);
        Logger.info("GoogleBillingHelper verifyPayload 2 isAcknowledged: " + purchase.isAcknowledged());
        // Only unacknowledged purchases need the server round trip; acknowledged ones just count
        // down and reload the page.
        if (!purchase.isAcknowledged()) {
            SkuDetails selectSku = selectSkuDetails(purchase.getSkus());
            Logger.info("GoogleBillingHelper verifyPayload 2 selectSku: " + selectSku);
            if (selectSku == null) {
                // A purchase whose products have no cached details is counted as done without
                // contacting the server.
                consumeCounter.consume();
                return;
            }
            String lastOrderParam = BizSpConfig.getLastOrderParam(activity, userId, deviceId);
            Logger.info("GoogleBillingHelper verifyPayload 2 lastOrderParam: " + lastOrderParam);
            // Needs a saved order parameter and a key not yet marked 1. A null key always passes,
            // because the stored state can't be checked.
            if (!StringUtil.isEmpty(lastOrderParam) && (StringUtil.isEmpty(productKey) || BizSpConfig.getGooglePayScriberKey(activity, userId, deviceId, productKey) != 1)) {
                String content = "";
                JSONObject orderJson = new JSONObject();
                try {
                    orderJson.put("signtureData", purchase.getOriginalJson());
                    orderJson.put("signture", purchase.getSignature());
                    orderJson.put("para", lastOrderParam);
                    // Price uses the same micros-to-2-decimals rounding as the page price list,
                    // for example 4990000 micros become "4.99".
                    orderJson.put("price", BigDecimal.valueOf(((double) selectSku.getPriceAmountMicros()) / 1000000.0d).setScale(2, RoundingMode.HALF_UP).toString());
                    orderJson.put("currency", selectSku.getPriceCurrencyCode());
                    String orderJsonStr = orderJson.toString();
                    Logger.info("GoogleBillingHelper verifyPayload 2 orderJsonStr: " + orderJsonStr);
                    // Blocking call on the background thread; an exception leaves content empty,
                    // so no acknowledgement follows.
                    content = HttpUtils.postFormWithDefaultTimeout("https://payment-global.example/GoogleSubs/returnurl", orderJsonStr);
                    Logger.info("GoogleBillingHelper verifyPayload 2 content: " + content);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.info("GoogleBillingHelper verifyPayload 2 Exception: " + e);
                }
                // Any response containing "success" counts as accepted.
                if (StringUtil.contains(content, "success")) {
                    AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(ackParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Logger.info("GoogleBillingHelper verifyPayload - 2 onAcknowledgePurchaseResponse billingResult: " + billingResult);
                            if (billingResult.getResponseCode() == 0) {
                                // On acknowledgement the purchase leaves the list, the counter
                                // counts down, the saved order parameter is cleared and the key is
                                // marked 1.
                                purchaseList.remove(purchase);
                                consumeCounter.consume();
                                BizSpConfig.setLastOrderParam(activity, userId, deviceId, "");
                                if (!StringUtil.isEmpty(productKey)) {
                                    BizSpConfig.setGooglePayScriberKey(activity, userId, deviceId, productKey, 1);
                                    return;
                                }
                                return;
                            }
                            // A failed acknowledgement marks the key 2 and reloads the page,
                            // without counting down.
                            if (!StringUtil.isEmpty(productKey)) {
                                BizSpConfig.setGooglePayScriberKey(activity, userId, deviceId, productKey, 2);
                            }
                            loadBillingWebView();
                        }
                    });
                }
            }
        } else {
            // Already acknowledged, so it only counts down and reloads the page.
            consumeCounter.consume();
            loadBillingWebView();
        }
    }

    /**
     * Countdown of purchases still to be handled; the listener runs on each consume that leaves
     * the count at zero or below.
     */
    static class ConsumeCounter {
        int count;
        ConsumeListener listener;

        private interface ConsumeListener {
            void onConsumed();
        }

        public ConsumeCounter() {
        }

        private void setCount(int count) {
            this.count = count;
        }

        /**
         * For example, from 2 the first call leaves 1 with no callback, the second leaves 0 and
         * fires, and any further call leaves -1 and fires again.
         */
        private void consume() {
            int remaining = count - 1;
            count = remaining;
            if (remaining <= 0) {
                ConsumeListener consumeListener = listener;
                if (consumeListener != null) {
                    consumeListener.onConsumed();
                }
            }
        }

        private void setListener(ConsumeListener consumeListener) {
            listener = consumeListener;
        }
    }
}
