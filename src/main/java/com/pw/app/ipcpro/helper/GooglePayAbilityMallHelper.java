/*
 * Connects an embedded ability-mall web page to Google Play Billing for one-time in-app products.
 * initPay creates the BillingClient once and connects it. getPriceList reads product ids from the
 * web view, waits for a product-details query and returns their prices as JSON. payGoogleWithUrl
 * reads the page's payment URL, stores the server order parameter and launches the billing flow.
 * Purchase updates replace purchaseList and go to a background task that verifies each purchase
 * with the pay server, consumes accepted ones and loads the result page; the calls assume setParam
 * and initPay ran first and getPriceList loaded the product.
 */
package com.pw.app.ipcpro.helper;

import app.util.StringUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import logging.Logger;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.widget.AbilityMallWebView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.WebUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能力商城内嵌页面进行google支付
 *
 */
public class GooglePayAbilityMallHelper {
    /**
     * Used as the billing client's context, the activity for launching the flow and showing the
     * tip dialog, and the context for every BizSpConfig read and write.
     */
    FragmentActivity activity;
    Context context;
    int userId;
    BillingClient billingClient;
    /**
     * Replaced as a whole by each successful purchase update and then iterated on the background
     * thread started in handlePurchases.
     */
    List<Purchase> purchaseList = new ArrayList<>();
    Map<String,Purchase> purchaseMap = new HashMap<>();

    /**
     * Forms part of every BizSpConfig key together with userId, so stored order parameters and
     * purchase states are kept per user and did.
     */
    int did;
    int pageSign;
    String pageTag;

    AbilityMallWebView webView;

    /**
     * Appended to by the queryProductDetails callback; getPriceList, findProductById and
     * findProductFromList all read from this list.
     */
    List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * Taken from the last payment URL; handlePurchases loads it into the web view after
     * verification only when it is non-empty.
     */
    String payResultUrl = "";

    public GooglePayAbilityMallHelper(FragmentActivity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
        // Captured once, so every storage key built later uses the user logged in when the helper
        // was created.
        userId = AppClient.getInstance().getUserId();
    }




    /**
     * Reads the string array under "ability_mall_list" from the web view's JSON, e.g.
     * {"ability_mall_list":["a","b"]} gives [a, b]; a null JSON gives an empty list, and a parse
     * error keeps the ids read before the failure.
     */
    private List<String> getCachedGoodsIds() {
        List<String> list = new ArrayList<>();
        JSONObject cacheListJson = webView.getInAppPurchaseGoodsIdList();
        Logger.info("GooglePayAbilityMallHelper getProductFromJsInterface cacheListStr: " + cacheListJson);

        if (cacheListJson == null) return list;

        try {
            JSONArray ja = cacheListJson.getJSONArray("ability_mall_list");

            int len = ja.length();

            for (int i = 0; i < len; ++i) {
                list.add(ja.getString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("GooglePayAbilityMallHelper getProductFromJsInterface Exception: " + e);
        }
        Logger.info("GooglePayAbilityMallHelper getProductFromJsInterface resultList: " + list);
        return list;
    }

    /**
     * An empty or null list returns at once; otherwise verification runs off the main thread,
     * because verifyPayload posts to the network and consumePurchase blocks on a latch.
     */
    private void handlePurchases() {
        if (CollectUtil.isEmpty(purchaseList)) {
            Logger.info("GooglePayAbilityMallHelper handlePurchases - purchaseList is null");
            return;
        }
        Logger.info("GooglePayAbilityMallHelper handlePurchases purchaseList ThreadExeUtil");
        ThreadExeUtil.execGlobal("handlePurchases", new Runnable() {
            @Override
            public void run() {
                // The tip is shown before the loop and closed after it, so it stays up while all
                // purchases are verified one by one.
                DialogTimedTip.getInstance().postShow(activity);
                Logger.info("GooglePayAbilityMallHelper ThreadExeUtil DialogProgressModal.getInstance().postShow");
                for (Purchase purchase : purchaseList) {
                    verifyPayload(purchase);
                }

                DialogTimedTip.getInstance().postClose();

                //处理完购买后，在主线程加载支付结果页面
                Handler uiSafeHandler = new Handler(Looper.getMainLooper());
                uiSafeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(payResultUrl)){
                            Logger.info("[GooglePayAbilityMallHelper]handlePurchases abilityMallWebView loadUrl=[" + payResultUrl + "].");
                            webView.loadUrl(payResultUrl);
                        }else {
                            Logger.debug("[GooglePayAbilityMallHelper]handlePurchases abilityMallWebView not loadUrl. payUrl=[" + payResultUrl + "].");
                        }
                    }
                });
            }
        });

    }

    /**
     * Needs setParam first for the web view and initPay for the client; it blocks until the
     * product query answers, then maps each product id to "price,currency," with a trailing comma.
     * Any exception returns an empty string instead of partial JSON.
     */
    public String getPriceList() {
        Logger.info("GooglePayAbilityMallHelper getPriceList billingClient : " + billingClient);
        List<String> cacheList = getCachedGoodsIds();
        queryProductDetails(cacheList);

        try {
            JSONObject object = new JSONObject();
            for (ProductDetails productDetails : productDetailsList) {
                // Micros are divided as a double and rounded half-up to two places, e.g. 12345678
                // micros becomes 12.345678 and then "12.35"; a price of 1990000 in USD gives the
                // entry "1.99,USD,".
                BigDecimal convertPrice = BigDecimal.valueOf(productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / (double) 1000000)
                    .setScale(2, RoundingMode.HALF_UP);

                String info = convertPrice.toString() +
                        "," +
                        productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode()+
                        ",";

                object.put(productDetails.getProductId(), info);
            }
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("GooglePayAbilityMallHelper getPriceList loadBillingWebView - Exception: " + e);
        }

        return "";
    }

    //根据productId查找响应的源数据
    ProductDetails findProductById(String productId) {
        // An empty or null id returns null without a search; otherwise the first product with an
        // equal id wins.
        if (TextUtils.isEmpty(productId)) return null;

        for (ProductDetails productDetails : productDetailsList) {
            if (TextUtils.equals(productDetails.getProductId(), productId)) {
                return productDetails;
            }
        }
        return null;
    }

    //根据productId列表查找对应的源数据
    ProductDetails findProductFromList(List<String> list) {
        // Ids are tried in list order, so for a purchase holding several products the first one
        // found in productDetailsList is used for price and currency.
        if (CollectUtil.isEmpty(list)) return null;

        for (String productId : list) {
            for (ProductDetails productDetails : productDetailsList) {
                if (TextUtils.equals(productId , productDetails.getProductId())) {
                    return productDetails;
                }
            }
        }
        return null;
    }

    //根据Purchase构建一个key
    String buildPurchaseKey(Purchase purchase){
        // The key joins orderId, purchaseState, "|" and acknowledged, e.g. order "abc", state 1,
        // not acknowledged gives "abc1|false"; a change in state or acknowledgement thus makes a
        // new key. A missing field leaves the key null.
        String key = null;
        try {
            JSONObject object = new JSONObject(purchase.getOriginalJson());
            String orderId = object.getString("orderId");
            int purchaseState = object.getInt("purchaseState");
            boolean acknowledged = object.getBoolean("acknowledged");

            String value = purchaseState + "|" + acknowledged;
            key = orderId + value;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * 初始化支付的参数，连接google支付
     */
    public void initPay(ICallbackP1<Integer> callback){
        // The client and its purchase listener are created only on the first call; later calls
        // reuse them and only reconnect when needed.
        if (null == billingClient){
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                    Logger.info("GooglePayAbilityMallHelper initPay onPurchasesUpdated billingResult: " +billingResult + "\n list: " + list);
                    int responseCode = billingResult.getResponseCode();
                    // An OK result with a non-null list replaces the previous purchases and starts
                    // verification; a null list is ignored, ITEM_ALREADY_OWNED is only logged, and
                    // other codes such as a cancelled purchase are dropped without action.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        if (list != null) {
                            purchaseList.clear();
                            purchaseMap.clear();
                            purchaseList.addAll(list);
                            handlePurchases();
                        }
                    } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        Logger.info("GooglePayAbilityMallHelper ITEM_ALREADY_OWNED initPay");
                    }
                }
            };

            billingClient = BillingClient.newBuilder(activity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases().build();
        }

        Logger.info("GooglePayAbilityMallHelper initPay isReady: " + billingClient.isReady());
        // The callback receives 1 when the client is connected or setup succeeds and -1 when setup
        // fails or the service disconnects.
        if (billingClient.isReady()){
            callback.onCallback(1);
        }else {
            //如果支付当前不就绪，则去连接google支付服务
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Logger.info("GooglePayAbilityMallHelper initPay startConnection - onBillingSetupFinished" +
                            " billingResult: " + billingResult + " thread: " + Thread.currentThread());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Logger.info("GooglePayAbilityMallHelper onBillingSetupFinished  BillingClient.BillingResponseCode success");
                        callback.onCallback(1);
                    }else {
                        Logger.info("GooglePayAbilityMallHelper onBillingSetupFinished  BillingClient.BillingResponseCode failed");
                        callback.onCallback(-1);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Logger.info("GooglePayAbilityMallHelper initPay startConnection - onBillingServiceDisconnected");
                    // A disconnect can be reported after a successful setup, so the same callback
                    // may receive -1 after it already received 1.
                    callback.onCallback(-1);
                }
            });
        }
    }

    /**
     * 通过能力商城内嵌页面提供的url地址支付
     */
    public void payGoogleWithUrl(String url) {
        Logger.info("GooglePayAbilityMallHelper payGoogleWithUrl url: " + url);
        // The URL carries the product id under "apple_product_id", the server order parameter
        // under "p" and the page to show after paying under "ability_mall_pay_result_url"; a
        // missing result parameter leaves payResultUrl null, which handlePurchases treats as
        // empty.
        Map<String, String> parameters = WebUtil.getParameter(url);
        String productIdFromUrl = parameters.get("apple_product_id");
        String p = parameters.get("p");
        payResultUrl = parameters.get("ability_mall_pay_result_url");
        //payResultUrl 支付完成后，h5内部跳转的页面
        Logger.info("GooglePayAbilityMallHelper payGoogleWithUrl serverOrderParam: " + p);
        // Stored before the product lookup, so the order parameter is saved even when the product
        // is not found; verifyPayload later reads it on the background thread and sends it to the
        // server.
        BizSpConfig.setLastOrderParam(activity, userId, did, p);

        ProductDetails productDetails = findProductById(productIdFromUrl);
        // The product must already be in productDetailsList, which is filled only by getPriceList;
        // without it no billing flow starts.
        if (productDetails == null) {
            Logger.infoFormat("GooglePayAbilityMallHelper payGoogleWithUrl 根据productId=%s没有找到相应的product信息", productIdFromUrl);
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> paramList = new ArrayList<>();
        paramList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());

        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramList).build();
        Logger.info("GooglePayAbilityMallHelper payGoogleWithUrl flowParams: " + flowParams);
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Blocks the calling thread on the latch until the callback runs; results are appended to the
     * field, while a failed or empty answer is only logged and leaves the list unchanged.
     */
    public void queryProductDetails(List<String> productIdList) {

        final CountDownLatch latch = new CountDownLatch(1);
        List<QueryProductDetailsParams.Product> params = new ArrayList<>();
        for (String productId : productIdList ) {
            params.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(params).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && !CollectUtil.isEmpty(productDetailsList)) {
                    // The callback parameter has the same name as the field, so the outer instance
                    // is named explicitly to append to the field.
                    GooglePayAbilityMallHelper.this.productDetailsList.addAll(productDetailsList);
                }else {
                    Logger.info("GooglePayAbilityMallHelper onSkuDetailsResponse  BillingClient.BillingResponseCode failed");
                }
                latch.countDown();
            }
        });
        try {
            latch.await();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the background thread in handlePurchases and blocks it until the consume
     * response arrives; the result is only logged, so a failed consume does not change the stored
     * purchase state.
     */
    void consumePurchase(Purchase purchase) {
        final CountDownLatch latch = new CountDownLatch(1);
        ConsumeParams consumeParams =  ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.info("GooglePayAbilityMallHelper ConsumeResponseListener onConsumeResponse OK");
                }else {
                    Logger.info("GooglePayAbilityMallHelper ConsumeResponseListener onConsumeResponse: " +billingResult.getResponseCode());
                }
                latch.countDown();
            }
        };

        billingClient.consumeAsync(consumeParams, listener);

        try {
            latch.await();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The url is only logged; the method stores the web view and tag and returns this so calls can
     * be chained.
     */
    public GooglePayAbilityMallHelper setParam(AbilityMallWebView abilityMallWebView, String url, String pageTag) {
        Logger.info("GooglePayAbilityMallHelper setParam did: " + did
                + " serverUrl: " + url
                + " pageSign: " + pageSign);
        this.webView = abilityMallWebView;
        this.pageTag = pageTag;
        Logger.info("GooglePayAbilityMallHelper setParam format some ok");
        return this;
    }

    /**
     * 服务端验证
     */
    void verifyPayload(Purchase purchase) {
        Logger.info("GooglePayAbilityMallHelper verifyPayload Purchase: " + purchase + "\n getOriginalJson: " + purchase.getOriginalJson());

        String productKey = buildPurchaseKey(purchase);
        int paySubValue = BizSpConfig.getGooglePayScriberKey(activity, userId , did, productKey);
        Logger.info("GooglePayAbilityMallHelper verifyPayload productKey: " + productKey + " paySubValue: " + paySubValue);

        // For example a new key reads -1, is stored as 0, and goes on to the product and
        // order-parameter checks below.
        if (paySubValue == -1) BizSpConfig.setGooglePayScriberKey(activity, userId , did, productKey, 0);
        else if (paySubValue == 1) return;

        ProductDetails selectProduct = findProductFromList(purchase.getProducts());
        Logger.info("GooglePayAbilityMallHelper verifyPayload 2 selectProduct: " + selectProduct);
        // A purchase whose products are not in productDetailsList is left untouched, with its
        // state still 0 or 2.
        if (selectProduct == null) return;

        String lastOrderParam = BizSpConfig.getLastOrderParam(activity,userId,did);
        Logger.info("GooglePayAbilityMallHelper verifyPayload 2 lastOrderParam: " + lastOrderParam);
        //没有待验证的订单参数
        if (StringUtil.isEmpty(lastOrderParam)) {
            return;
        }

        if (!StringUtil.isEmpty(productKey)) {
            // The state is read again just before posting, so a key marked 1 since the first check
            // is not sent a second time.
            if (BizSpConfig.getGooglePayScriberKey(activity, userId , did, productKey) == 1)
                return;
        }

        JSONObject object = new JSONObject();

        String content = "";
        try {
            // The server gets the purchase's original JSON and signature together with the stored
            // order parameter and the product's price and currency.
            object.put("signtureData" , purchase.getOriginalJson());
            object.put("signture" , purchase.getSignature());
            object.put("para" , lastOrderParam);

            // Same two-decimal half-up rounding as getPriceList, so the price sent matches the
            // price shown on the page.
            BigDecimal convertPrice = BigDecimal.valueOf(selectProduct.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / (double) 1000000)
                    .setScale(2, RoundingMode.HALF_UP);
            object.put("price" , convertPrice.toString());
            object.put("currency" , selectProduct.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
            String orderJsonStr = object.toString();
            Logger.info("GooglePayAbilityMallHelper verifyPayload 2 orderJsonStr: " + orderJsonStr);
            // Any exception here leaves content empty, which the check below treats as a failed
            // verification.
            content = net.HttpUtils.postFormWithDefaultTimeout("https://pay.example/GoogleSubs/returnurl", orderJsonStr);
            Logger.info("GooglePayAbilityMallHelper verifyPayload 2 content: " + content);
        }catch (Exception e) {
            e.printStackTrace();
            Logger.info("GooglePayAbilityMallHelper verifyPayload 2 Exception: " + e);
        }
        // Only the exact reply "success" counts as accepted; every other reply, including an empty
        // one, marks the purchase with 2.
        if (StringUtil.isEqual(content , "success")) {
                consumePurchase(purchase);
                BizSpConfig.setLastOrderParam(activity, userId, did, "");
                if (!StringUtil.isEmpty(productKey))
                    BizSpConfig.setGooglePayScriberKey(activity, userId , did, productKey, 1);
        }else {
                if (!StringUtil.isEmpty(productKey))
                    BizSpConfig.setGooglePayScriberKey(activity, userId , did, productKey, 2);
        }
    }

}
