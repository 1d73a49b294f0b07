/*
 * Links a traffic-mall web page to the billing library so the page can sell subscriptions. The
 * page's web view supplies product ids, and getPriceList queries their subscription details and
 * returns each id's first-phase price as JSON. payGoogleWithUrl reads parameters from a page URL,
 * saves the order parameter and launches a billing flow for the matching cached product. Updates
 * from the listener built in initPay are acknowledged, then verified on a background thread by
 * posting to a server, and consumed on success, with per-purchase state kept in BizSpConfig. The
 * page is then reloaded with POST data. initPay must have created the client and setParam must
 * have supplied the web view, URL and parameter before the other methods are used.
 */
package com.pw.app.ipcpro.helper;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

import app.util.StringUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.widget.TrafficMallWebView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.WebUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.HttpUtils;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the billing client, the cached product details and the latest purchases, all shared by the
 * query, purchase and verification paths below.
 */
public class GooglePayTrafficMallHelper {
    /**
     * Server endpoint that receives the verification JSON; only a response body of exactly
     * "success" leads to consuming the purchase.
     */
    private static final String POST_PAY_PUR_URL = "https://payments.example/GoogleSubs/returnurl";
    TrafficMallWebView webView;
    /**
     * Starts empty, so jumpBillingWeb returns early until setParam supplies a URL.
     */
    String webUrl = "";
    /**
     * POST body sent to webUrl when the page is reloaded after verification.
     */
    String webParam;
    Context appContext;
    FragmentActivity fragmentActivity;
    BillingClient billingClient;
    /**
     * userId and deviceId together scope every BizSpConfig read and write; userId is read once, in
     * the constructor.
     */
    int userId, deviceId, pageSign;
    /**
     * Replaced as a whole on each successful purchase update, then read by the background
     * verification thread.
     */
    List purchaseList = new ArrayList<Purchase>();
    /**
     * Cleared and refilled by queryProductDetails; the price lookups and both find methods read
     * only this cache.
     */
    List productDetailsList = new ArrayList<ProductDetails>();

    /**
     * The activity is kept because the billing flow, the preferences and the timed tip dialog all
     * need it.
     */
    public GooglePayTrafficMallHelper(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        appContext = fragmentActivity.getApplicationContext();
        userId = AppClient.getInstance().getUserId();
    }

    /**
     * Returns JSON mapping product id to "price,currency,", for example {"sub_a":"4.99,USD,"},
     * with the trailing comma kept. No products gives "{}"; an empty string is returned only when
     * building the JSON throws.
     */
    public String getPriceList() {
        String priceListRes = "";
        Logger.d("GooglePayTrafficMallHelper getPriceList billingClient : " + billingClient);
        List<String> productList = getCachedProductIds();
        // Blocks until the query callback fires, so productDetailsList is refreshed before the
        // loop below reads it.
        queryProductDetails(productList);
        try {
            JSONObject priceArrayJson = new JSONObject();
            for (ProductDetails item : (List<ProductDetails>) this.productDetailsList) {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = item.getSubscriptionOfferDetails();
                if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                    // Only the first offer's first pricing phase is priced; payGoogleWithUrl also
                    // takes the first offer, so the two stay consistent.
                    List<ProductDetails.PricingPhase> pricingPhases = subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList();
                    if (!pricingPhases.isEmpty()) {
                        ProductDetails.PricingPhase pricingPhase = pricingPhases.get(0);
                        long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                        // Micros to units, then two decimals rounded half up: 4990000 gives 4.99
                        // and "4.99", while 12345678 gives 12.345678 and "12.35".
                        double priceAmount = priceAmountMicros / 1_000_000.;
                        BigDecimal priceBigDecimal = BigDecimal.valueOf(priceAmount);
                        String priceValue = priceBigDecimal.setScale(2, RoundingMode.HALF_UP).toString();
                        String priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                        String priceSign = priceValue + "," + priceCurrencyCode + ",";
                        priceArrayJson.put(item.getProductId(), priceSign);
                    }
                }
            }
            priceListRes = priceArrayJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("GooglePayTrafficMallHelper getPriceList loadBillingWebView - Exception: " + e);
        }
        return priceListRes;
    }

    /**
     * Reads the "ability_mall_list" array from the web view's JSON. A null result gives an empty
     * list, and a parse error returns the ids collected before the failure.
     */
    private List getCachedProductIds() {
        List<String> productList = new ArrayList<>();
        JSONObject cacheListInfo = webView.getInAppPurchaseGoodsIdList();
        Logger.d("GooglePayTrafficMallHelper getProductFromJsInterface cacheListStr: " + cacheListInfo);
        if (cacheListInfo == null) {
            return productList;
        }
        try {
            JSONArray cacheArray = cacheListInfo.getJSONArray("ability_mall_list");
            for (int i = 0, cnt = cacheArray.length(); i < cnt; i++) {
                String productId = cacheArray.getString(i);
                productList.add(productId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("GooglePayTrafficMallHelper getProductFromJsInterface Exception: " + e);
        }
        Logger.d("GooglePayTrafficMallHelper getProductFromJsInterface resultList: " + productList);
        return productList;
    }

    /**
     * Linear search of the cached details; returns null for an empty id or when nothing matches.
     */
    ProductDetails findProductById(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        for (ProductDetails product : (List<ProductDetails>) this.productDetailsList) {
            String productIdInList = product.getProductId();
            if (TextUtils.equals(productIdInList, productId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * The outer loop runs over the purchase's ids, so the first id in that order with a cached
     * match wins; an empty or null list gives null.
     */
    ProductDetails findProductByIds(List productIdList) {
        if (CollectUtil.isEmpty(productIdList)) {
            return null;
        }
        for (Object item : productIdList) {
            String productId = (String) item;
            for (ProductDetails product : (List<ProductDetails>) this.productDetailsList) {
                String productIdInList = product.getProductId();
                if (TextUtils.equals(productId, productIdInList)) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * Key is orderId followed by purchaseState, "|" and the acknowledged flag; order "ORD1" with
     * state 1 and acknowledged true gives "ORD11|true". Because the flag is part of the key, the
     * same order gets a separate stored state once it is acknowledged. Returns null if any field
     * is missing.
     */
    String buildProductKey(Purchase purchase) {
        String productKey = null;
        try {
            JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
            String orderId = jsonObject.getString("orderId");
            int purchaseState = jsonObject.getInt("purchaseState");
            boolean acknowledged = jsonObject.getBoolean("acknowledged");
            String acknowledgedStr = purchaseState + "|" + acknowledged;
            productKey = orderId + acknowledgedStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productKey;
    }

    /**
     * Builds the client once and reuses it. The callback gets 1 when the client is already ready
     * or setup succeeds, and -1 on setup failure or disconnect, so it can fire -1 later after an
     * earlier 1.
     */
    public void initPay(ICallbackP1 callback) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(fragmentActivity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List localPurchaseList) {
                        Logger.d("GooglePayTrafficMallHelper initPay onPurchasesUpdated billingResult: " + billingResult + "\n list: " + localPurchaseList);
                        int resultCode = billingResult.getResponseCode();
                        if (resultCode == BillingClient.BillingResponseCode.OK) {
                            if (localPurchaseList != null) {
                                // Replaces rather than appends, so handlePurchases works only on
                                // the purchases from this update.
                                purchaseList.clear();;
                                purchaseList.addAll(localPurchaseList);
                                handlePurchases();
                            }
                        } else if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            Logger.d("GooglePayTrafficMallHelper ITEM_ALREADY_OWNED initPay");
                        } else {
                            Logger.d("GooglePayTrafficMallHelper onPurchasesUpdated failed responseCode: " + resultCode);
                        }
                    }
                }).enablePendingPurchases()
                .build();
        }
        Logger.d("GooglePayTrafficMallHelper initPay isReady: " + billingClient.isReady());
        // An already connected client reports success without starting a new connection.
        if (billingClient.isReady()) {
            callback.onCallback(1);
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.d("GooglePayTrafficMallHelper initPay startConnection - onBillingSetupFinished billingResult: " + billingResult + " thread: " + Thread.currentThread());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.d("GooglePayTrafficMallHelper onBillingSetupFinished  BillingClient.BillingResponseCode success");
                    callback.onCallback(1);
                } else {
                    Logger.d("GooglePayTrafficMallHelper onBillingSetupFinished  BillingClient.BillingResponseCode failed");
                    callback.onCallback(-1);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.d("GooglePayTrafficMallHelper initPay startConnection - onBillingServiceDisconnected");
                callback.onCallback(-1);
            }
        });
    }

    /**
     * Acknowledges every PURCHASED, unacknowledged purchase, then verifies every purchase in the
     * list on a background thread, whatever its state.
     */
    private void handlePurchases() {
        if (CollectUtil.isEmpty(purchaseList)) {
            Logger.d("GooglePayTrafficMallHelper handlePurchases - purchaseList is null");
            return;
        }
        for (Purchase purchase : (List<Purchase>) purchaseList) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    // Acknowledgement completes asynchronously and is not awaited before the
                    // verification below starts.
                    BillingClient localBillingClient = billingClient;
                    localBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                        acknowledgeResult(billingResult);
                    });
                }
            }
        }
        Logger.d("GooglePayTrafficMallHelper handlePurchases purchaseList ThreadExeUtil");

        // Verify purchases off the main thread, then reload the billing page on the main thread
        ThreadExeUtil.execGlobal("handlePurchases", new Runnable() {
            public void run() {
                // The tip is shown for the whole verification loop and closed once every purchase
                // has been processed.
                DialogTimedTip.getInstance().postShow(fragmentActivity);
                Logger.d("GooglePayTrafficMallHelper ThreadExeUtil DialogProgressModal.getInstance().postShow");
                for (Purchase item : (List<Purchase>) purchaseList) {
                    // verifyPayload blocks on the network post and on the consume latch, which is
                    // why this runs off the main thread.
                    verifyPayload(item);
                }
                DialogTimedTip.getInstance().postClose();

                // The reload is posted to the main looper after verification, and jumpBillingWeb
                // posts again through runOnUiThread.
                Handler runningHandler = new Handler(Looper.getMainLooper());
                runningHandler.post(() -> {
                    jumpWithWebParam();
                });
            }

            private void jumpWithWebParam() {
                // Reads the webParam field when it runs, so the value from the most recent
                // setParam is used.
                jumpBillingWeb(webParam);
            }
        });
    }

    /**
     * Only a successful result is logged; other response codes are dropped.
     */
    private static void acknowledgeResult(BillingResult billingResult) {
        if (billingResult.getResponseCode() == (BillingClient.BillingResponseCode.OK)) {
            Logger.d("GooglePayTrafficMallHelper handlePurchases acknowledgePurchase OK");
        }
    }

    /**
     * Returns with a log if the web view, URL, parameter or activity is missing, or if the
     * activity is finishing or destroyed. Otherwise it POSTs the parameter's bytes, in the
     * platform default charset, to webUrl on the UI thread.
     */
    void jumpBillingWeb(String webParam) {
        if (webView == null || TextUtils.isEmpty(webUrl)) {
            Logger.d("GooglePayTrafficMallHelper jumpBillingWeb has web var is null, webView: " + webView + " webUrl: " +  webUrl);
            return;
        }
        if (TextUtils.isEmpty(webParam)) {
            Logger.d("GooglePayTrafficMallHelper jumpBillingWeb webParam is null");
            return;
        }
        if (fragmentActivity == null) {
            Logger.d("GooglePayTrafficMallHelper jumpBillingWeb fragmentActivity is null");
            return;
        }
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            Logger.d("GooglePayTrafficMallHelper jumpBillingWeb fragmentActivity is isFinishing or isDestroyed");
            return;
        }
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    webView.postUrl(webUrl, webParam.getBytes());
                }
            });
    }

    /**
     * Reads apple_product_id, old_token and p from the URL. For "...?apple_product_id=sub_a&p=xyz"
     * it looks up sub_a, sets no upgrade and stores "xyz" as the order parameter.
     */
    public void payGoogleWithUrl(String url) {
        Logger.d("GooglePayTrafficMallHelper payGoogleWithUrl url: " + url);
        Map<String, String> paramMap = WebUtil.getParameter(url);
        String productId = paramMap.get("apple_product_id");
        String oldPurchaseToken = paramMap.get("old_token");
        String orderParamValue = paramMap.get("p");
        Logger.d("GooglePayTrafficMallHelper payGoogleWithUrl serverOrderParam: " + orderParamValue);
        // Stored before the product check, so an order parameter is saved even when no billing
        // flow is launched.
        BizSpConfig.setLastOrderParam(fragmentActivity, userId, deviceId, orderParamValue);

        ProductDetails selectedProduct = findProductById(productId);
        boolean containProduct = selectedProduct != null;
        String offerToken = null;
        boolean hasOfferDetails = false;
        if (containProduct) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = selectedProduct.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                // The first offer's token is used, matching the price getPriceList reported for
                // this product.
                offerToken = subscriptionOfferDetails.get(0).getOfferToken();
                hasOfferDetails = true;
            }
        } else {
            Logger.dFormat("GooglePayTrafficMallHelper payGoogleWithUrl 根据productId=%s没有找到相应的product信息", productId);
            return;
        }
        if (!hasOfferDetails) {
            Logger.d("GooglePayTrafficMallHelper payGoogleWithUrl 没有找到相应的订阅报价详情");
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailParams = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams item = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(selectedProduct)
                .setOfferToken(offerToken)
                .build();
        productDetailParams.add(item);

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailParams);
        // Upgrade parameters are added only when old_token is present and non-empty.
        if (oldPurchaseToken != null && !oldPurchaseToken.isEmpty()) {
            // Upgrade from the old subscription token with replacement mode 5
            builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken)
                            .setSubscriptionReplacementMode(5)
                            .build()
            );
        }
        BillingFlowParams flowParams = builder.build();

        Logger.d("GooglePayTrafficMallHelper payGoogleWithUrl flowParams: " + flowParams);
        BillingClient localBillingClient = billingClient;
        // The purchase result does not come back here; it arrives through the
        // PurchasesUpdatedListener set in initPay.
        localBillingClient.launchBillingFlow(fragmentActivity, flowParams);
    }

    /**
     * Clears the cache first, so a failed or empty query leaves it empty. Queries every id as a
     * subscription and blocks the caller until the callback counts the latch down. If the wait is
     * interrupted, the method returns possibly before the list is filled.
     */
    public void queryProductDetails(List productIdList) {
        productDetailsList.clear();
        CountDownLatch latch = new CountDownLatch(1);
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (Object productId : productIdList) {
            QueryProductDetailsParams.Product item = QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId((String) productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            productList.add(item);
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        BillingClient localBillingClient = billingClient;
        localBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List productDetails) {
                        // An OK response with no details is treated like a failure, and the cache
                        // stays empty.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !CollectUtil.isEmpty(productDetails)) {
                            productDetailsList.addAll(productDetails);
                        } else {
                            Logger.d("GooglePayTrafficMallHelper onSkuDetailsResponse  BillingClient.BillingResponseCode failed");
                        }
                        // Counted down on every path, so the waiting caller is always released
                        // once the callback runs.
                        latch.countDown();
                    }
                });
        // Block until the query callback has filled the product list
        try {
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one purchase to the server for verification unless its stored state is already 1.
     * Verification also needs a cached product match and a saved order parameter. A reply of
     * "success" consumes the purchase, clears the order parameter and stores 1; any other reply,
     * including an exception, stores 2.
     */
    void verifyPayload(Purchase purchase) {
        Logger.d("GooglePayTrafficMallHelper verifyPayload Purchase: " + purchase + "\n getOriginalJson: " + purchase.getOriginalJson());
        String productKey = buildProductKey(purchase);
        // Stored state per purchase: -1 unknown, 0 pending, 1 verified, 2 failed
        int state = BizSpConfig.getGooglePayScriberKey(fragmentActivity, userId, deviceId, productKey);
        Logger.d("GooglePayTrafficMallHelper verifyPayload productKey: " + productKey + " paySubValue: " + state);
        // A first sighting is recorded as 0 and processing continues; states 0 and 2 fall through
        // and are retried.
        if (state == -1) {
            BizSpConfig.setGooglePayScriberKey(fragmentActivity, userId, deviceId, productKey, 0);
        } else if (state == 1) {
            return;
        }
        List productIdList = purchase.getProducts();
        ProductDetails selectProduct = findProductByIds(productIdList);
        Logger.d("GooglePayTrafficMallHelper verifyPayload 2 selectProduct: " + selectProduct);
        // A purchase whose products are not in the current cache is skipped and keeps its stored
        // state.
        if (selectProduct == null)  {
            return;
        }
        String lastOrderParam = BizSpConfig.getLastOrderParam(fragmentActivity, userId, deviceId);
        Logger.d("GooglePayTrafficMallHelper verifyPayload 2 lastOrderParam: " + lastOrderParam);
        // An empty value means payGoogleWithUrl has saved no order, or the order was cleared after
        // a success; the purchase is then skipped.
        if (StringUtil.isEmpty(lastOrderParam)) return;

        if (!StringUtil.isEmpty(productKey)) {
            // The state is read again just before posting, and a null key skips this check.
            state = BizSpConfig.getGooglePayScriberKey(fragmentActivity, userId, deviceId, productKey);
            if (state == 1) {
                return;
            }
        }
        String content = "";
        JSONObject orderJson = new JSONObject();
        try {
            // These key spellings are part of the request body the server receives; renaming them
            // changes the payload.
            orderJson.put("signtureData", purchase.getOriginalJson());
            orderJson.put("signture", purchase.getSignature());
            orderJson.put("para", lastOrderParam);
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = selectProduct.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                List<ProductDetails.PricingPhase> pricingPhases = subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList();
                // Price and currency are omitted from the request when the product has no offer or
                // pricing phase.
                if (!pricingPhases.isEmpty()) {
                    ProductDetails.PricingPhase pricingPhase = pricingPhases.get(0);
                    long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                    double priceAmount = priceAmountMicros / 1_000_000.;
                    BigDecimal priceBigDecimal = BigDecimal.valueOf(priceAmount);
                    String priceValue = priceBigDecimal.setScale(2, RoundingMode.HALF_UP).toString();
                    String priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                    orderJson.put("price", priceValue);
                    orderJson.put("currency", priceCurrencyCode);
                }
            }
            String orderJsonStr = orderJson.toString();
            Logger.d("GooglePayTrafficMallHelper verifyPayload 2 orderJsonStr: " + orderJsonStr);
            // Any exception here leaves content empty, so the purchase is marked 2 below.
            content = HttpUtils.postFormWithDefaultTimeout(POST_PAY_PUR_URL, orderJsonStr);
            Logger.d("GooglePayTrafficMallHelper verifyPayload 2 content: " + content);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("GooglePayTrafficMallHelper verifyPayload 2 Exception: " + e);
        }
        // Only an exact "success" counts; any other body or an empty one is a failure.
        if (StringUtil.equals(content, "success")) {
            consumePurchase(purchase);
            // Clearing the order parameter makes later purchases skip verification until
            // payGoogleWithUrl saves a new one.
            BizSpConfig.setLastOrderParam(fragmentActivity, userId, deviceId, "");
            // With a null key no state is stored, so the purchase is never marked verified.
            if (!StringUtil.isEmpty(productKey)) BizSpConfig.setGooglePayScriberKey(fragmentActivity, userId, deviceId, productKey, 1);
        } else {
            if (!StringUtil.isEmpty(productKey)) BizSpConfig.setGooglePayScriberKey(fragmentActivity, userId, deviceId, productKey, 2);
        }
    }

    /**
     * Blocks the calling thread until the consume callback runs; the outcome is only logged. It is
     * called from verifyPayload on the background thread.
     */
    void consumePurchase(Purchase purchase) {
        CountDownLatch latch = new CountDownLatch(1);
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        BillingClient localBillingClient = billingClient;
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == (BillingClient.BillingResponseCode.OK)) {
                    Logger.d("GooglePayTrafficMallHelper ConsumeResponseListener onConsumeResponse OK");
                } else {
                    Logger.d("GooglePayTrafficMallHelper ConsumeResponseListener onConsumeResponse: " + billingResult.getResponseCode());
                }
                latch.countDown();
            }
        };
        localBillingClient.consumeAsync(params, listener);
        try {
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fluent setter returning this. It must run before getPriceList, which reads the web view, and
     * before any post-purchase reload.
     */
    public GooglePayTrafficMallHelper setParam(TrafficMallWebView webView, String webUrl, String webParam) {
        Logger.d("GooglePayTrafficMallHelper setParam did: " + deviceId + " serverUrl: " + webUrl + " pageSign: " + pageSign);
        this.webView = webView;
        this.webParam = webParam;
        this.webUrl = webUrl;
        Logger.d("GooglePayTrafficMallHelper setParam format some ok");
        return this;
    }
}
