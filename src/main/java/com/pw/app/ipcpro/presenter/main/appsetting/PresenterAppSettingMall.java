/*
 * Hosts a store web page inside a WebView and connects it to in-app billing and the screen's
 * lifecycle. onBeforeInit reads the page URL, page sign, md index and UUID from the launching
 * Intent and looks up the device id. onInitView stores the country code and login server code,
 * then initWebView. initWebView installs a bridge client and POSTs a form string of account,
 * locale, time zone and per-device data to the chosen page. Load progress and errors switch
 * between the progress bar, the header and a disconnect panel. A lifecycle observer reloads after
 * reload(), flags cloud orders for refresh on pause and destroys the WebView on destroy.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.click.ThrottleClickListener;

import app.util.StringUtil;

import logging.Logger;

import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.helper.GoogleBillingHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ParamsFormatter;
import com.pw.app.ipcpro.viewholder.VhAppSettingMall;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingMall;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because onInitView sets countryCode and serverDomain before calling initWebView, the first POST
 * already carries them; initWebView can run again later from retry or handleIntent.
 */
public class PresenterAppSettingMall extends PresenterAndroidBase implements WebPageHost {

    /**
     * Intent extra key; when it is absent, mdIndex is read as 0 and sent as md_index.
     */
    public static final String MD_INDEX = "md_index";

    private final String TAG = "PresenterAppSettingMall";

    public static final String PAGE_URL = "page_url";
    public static final String PAGE_SIGN = "pageSign";
    public static final String PAGE_UUID = "page_uuid";

    /**
     * Read from the Intent in onBeforeInit and again in each getHelpParam call; 0 when the extra
     * is absent, which matches PageSign.PURCHASE.
     */
    public int pageSign;
    public int mdIndex;

    /**
     * Values carried in the PAGE_SIGN extra and forwarded unchanged as the pageSign form field.
     */
    public interface PageSign {
        String KEY_PAGE_SIGN = "pageSign";

        // 套餐购买
        int PURCHASE = 0;
        // 我的套餐
        int MY_MEAL = 1;
        // 订单管理
        int ORDER_MANAGEMENT = 2;
        // 激活
        int ACTIVATE = 4;
        // 续费
        int RENEW = 5;
    }

    /**
     * Filled in getHelpParam: String.format(API_VERSION, "204") gives "Android.204.001".
     */
    public static final String API_VERSION = "Android.%1$s.001";
    /**
     * Page URL passed in the Intent; when non-empty it overrides both built-in store URLs in
     * getHelpUrl.
     */
    private String serverUrl;
    private String countryCode;
    private String serverDomain;

    private static String NEW_CLOUD_CN_URL = "https://payment.shop-cn.example:20001/Index/ctn_index";
    private static String NEW_CLOUD_EN_URL = "https://pay.shop-intl.example/Index/ctn_index";
    /**
     * Fifteen positional slots, filled in this order by getHelpParam; compatible=1 is fixed.
     */
    private static String NEW_CLOUD_NET_PARAM = "name=%1$s&user_id=%2$s&key=%3$s&lan=%4$s&app_id=%5$s&region=%6$s&app_version=%7$s&api_version=%8$s&zone=%9$s&" +
            "pageSign=%10$s&device_info_list=%11$s&compatible=1&current_uuid=%12$s&md_index=%13$s&external_link_type=%14$s&external_link_para=%15$s";

    private VhNetworkInvalid vhInclude;

    private VhAppSettingMall vh;
    private VmAppSettingMall vm;

    /**
     * Empty string when the Intent has no PAGE_UUID, so the lookup and the current_uuid field
     * never see null.
     */
    private String mUuid;
    /**
     * Stays 0 when no device matches mUuid; handed to GoogleBillingHelper when it is created.
     */
    private int deviceId;

    GoogleBillingHelper billingHelper;
    /**
     * Set by reload() and consumed on the next onResume, so the reload happens only when the
     * screen comes back.
     */
    private boolean isJump = false;

    private String external_link_type;
    private String external_link_para;

    /**
     * Devices with owner type 1 are skipped. Each other device becomes one array-style string,
     * stored in a map keyed by getMac(), and the whole map is turned into a JSON string. A later
     * device with the same getMac() value replaces the earlier entry.
     */
    private static String getDeviceInfo(List<PwDevice> list, FragmentActivity mActivity) {
        // 设备集合
        Map<String, String> deviceInfoMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOwnerType() != 1) {
                PwModDevWifiInfo modDevWifi = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(list.get(i).getDeviceId());
                // A null or empty device param becomes "", so the prefix checks below never run on
                // null.
                String psw = StringUtil.isEmpty(list.get(i).getDeviceParam()) ? "" : list.get(i).getDeviceParam();
                // 去掉00000
                if (psw.startsWith("00000")) {
                    psw = psw.substring(5);
                }
                if (psw.startsWith("01111")) {
                    psw = psw.substring(5);
                }
                // Offline devices report -1; only online devices read the stored AI capability.
                int aiCap = -1;
                if (list.get(i).isOnline()) {
                    aiCap = SharedPreferenceUtil.getDevAICap(mActivity, list.get(i).getDeviceId());
                }
                String paramStr = ParamsFormatter.toArrayParams(
                        list.get(i).getDeviceId(),
                        list.get(i).getDeviceName(),
                        ObjectUtil.isNull(modDevWifi) ? "" : modDevWifi.getVersion(),
                        psw, list.get(i).getServerCode(),
                        list.get(i).isOnline() ? "on" : "off",
                        "owner",
                        aiCap);
                deviceInfoMap.put(list.get(i).getMac(), paramStr);

                Logger.info("[PresenterAppSettingMall]getDeviceInfo param:" + paramStr);
            }
        }
        String urlParam = ParamsFormatter.toJsonParams(deviceInfoMap);
        Logger.info("[PresenterAppSettingMall]getDeviceInfo urlParam:" + urlParam);
        return urlParam;
    }

    /**
     * When serverUrl is empty, the built-in URL is chosen from the login server code. An empty
     * code or "sh" (any case) selects NEW_CLOUD_CN_URL, and any other code selects
     * NEW_CLOUD_EN_URL.
     */
    private String getHelpUrl() {
        String url = "";
        if (TextUtils.isEmpty(serverUrl)) {
            Logger.info("[PresenterAppSettingMall]serverDomain: " + serverDomain);
            if (!TextUtils.isEmpty(serverDomain) && !("sh".equalsIgnoreCase(serverDomain))) {
                url = NEW_CLOUD_EN_URL;
            } else {
                url = NEW_CLOUD_CN_URL;
            }
            Logger.info("[PresenterAppSettingMall]getAssistanceUrl_url: " + url);
            return url;
        } else {
            Logger.info("[PresenterAppSettingMall]getHelpUrl serverUrl not isEmpty: ");
            return serverUrl;
        }
    }

    /**
     * Builds the POST body from NEW_CLOUD_NET_PARAM. Only the account name is URL-encoded. If
     * encoding throws, uname stays null and String.format writes the text "null" in its place.
     */
    private String getHelpParam(String name, String token) {
        String uname = null;
        try {
            uname = URLEncoder.encode(PwSdk.PwModuleUser.getPrefixAccount(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mFragmentActivity.getApplicationContext();
        AppClient pwAppClient = AppClient.getInstance();
        // userId
        int userId = pwAppClient.getUserId();
        // key
        String key = BizWeb.genWebKey();
        // 语言
        String lang = Locale.getDefault().getLanguage();
        // appVersion
        String appVersion = "2.0.1.12";
        String app_version = "";
        // Concatenating with "" turns the integer from versionToInt into the string passed to
        // %7$s.
        app_version = app_version + BizAppUtil.versionToInt(appVersion);
        // appId
        String append_version = "204";
        String append_version_new = String.format(API_VERSION, append_version);
        // zone
        int zoneInt = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
        // pageSign
        pageSign = mFragmentActivity.getIntent().getIntExtra(PAGE_SIGN, 0);
        // md_index
        mdIndex = mFragmentActivity.getIntent().getIntExtra(MD_INDEX, 0);

        List<PwDevice> list = DataRepoDevices.getInstance().getDeviceList();
        String deviceInfo = getDeviceInfo(list, mFragmentActivity);

        // Defaulting to "" keeps String.format from writing "null" into external_link_type and
        // external_link_para.
        if (external_link_type == null) {
            external_link_type = "";
        }
        if (external_link_para == null) {
            external_link_para = "";
        }

        // 返回拼接后的完整的
        Logger.info("[PresenterAppSettingMall]：getHelpParam: external_link_para : " + external_link_para);
        // mdIndex is an int passed to a %s slot, so it is formatted as its decimal string.
        String netParam = String.format(NEW_CLOUD_NET_PARAM, uname, String.valueOf(userId), key, lang, append_version, countryCode,
                app_version, append_version_new, String.valueOf(zoneInt), String.valueOf(pageSign),
                deviceInfo, mUuid, mdIndex, external_link_type, external_link_para);
        Log.d(TAG, "getHelpParam: param");
        return netParam;
    }

    /**
     * Takes the query after the first '?' and returns the text after "&external_link_para=". For
     * "a?x=1&external_link_para=p" it returns "p"; when that text is empty it returns null.
     */
    private static String getLinkPara(String link) {
        String link_para = null;
        Logger.debug("PresenterAppSettingMalllink_para: get**********");
        //拆分字符串
        String[] s = link.split("\\?");
        String[] split = s[1].split("&external_link_para=");
        if (!("".equals(split[1]) || split[1] == null)) {
            link_para = split[1];
        } else {
            Logger.debug("PresenterAppSettingMallgetLinkPara: split[1] No");
        }
        Logger.debug("PresenterAppSettingMallgetMall4GParams: device_id============" + link_para);
        return link_para;
    }

    /**
     * Reads the product plan JSON from preferences and collects the strings in
     * Cloud.subscription_en. An empty preference gives an empty list. A JSON error stops parsing
     * and returns the ids collected so far.
     */
    private List<String> getServerDDBConfigSkus() {
        List<String> skus = new ArrayList<>();
        String productList = BizSpConfig.getDdbConfigProductsPlan(mFragmentActivity);
        if (StringUtil.isEmpty(productList)) {
            Logger.info("purchases getSkus isSpace ddb productList: " + productList);
        } else {
            Logger.info("purchases getSkus ddb productList: " + productList);
            try {
                JSONObject jsonObject = new JSONObject(productList);

                JSONObject cloudObject = jsonObject.getJSONObject("Cloud");

                JSONArray cloudArray = cloudObject.getJSONArray("subscription_en");
                for (int i = 0, size = cloudArray.length(); i < size; i++) {
                    String pId = cloudArray.getString(i);
                    skus.add(pId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.info("purchases getSkus skus.size(): " + skus.size());
        }

        return skus;
    }

    /**
     * The helper is created once and keeps the deviceId, WebView, serverUrl, pageSign and mdIndex
     * it had at that moment; later calls only restart billing.
     */
    private void initGooglePlayBilling() {
        Logger.info("purchases initGooglePlayBilling");
        if (billingHelper == null) {
            billingHelper = new GoogleBillingHelper(mFragmentActivity).setParam(deviceId, vh.vWebView, serverUrl, pageSign, mdIndex);
        }
        billingHelper.startBilling(new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer result) {
                Logger.info("[PresenterAppSettingMall]loadWeb - startBilling callback: " + result);
                // 1 means billing is ready
                if (result.intValue() == 1) {
                    billingHelper.queryPurchasesAsync();
                }
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // Runs before onInitView; getHelpUrl depends on serverUrl being set here.
        serverUrl = mFragmentActivity.getIntent().getStringExtra(PAGE_URL);
        pageSign = mFragmentActivity.getIntent().getIntExtra(PAGE_SIGN, 0);
        mdIndex = mFragmentActivity.getIntent().getIntExtra(MD_INDEX, 0);
        mUuid = mFragmentActivity.getIntent().getStringExtra(PAGE_UUID);
        if (mUuid == null) mUuid = "";

        PwDeviceBase pwDevice = DataRepoDevices.getInstance().getDevice(mUuid);
        if (ObjectUtil.isNotNull(pwDevice)) {
            deviceId = pwDevice.getDeviceId();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // initWebView makes the header visible again, so this hide is only a starting state.
        vh.vWindowHead.setVisibility(View.GONE);
        AppClient pwAppClient = AppClient.getInstance();
        countryCode = DataRepoCountryCode.getInstance().get();
        serverDomain = pwAppClient.getLoginServerCode();
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);

        vh.flCloud.setVisibility(View.GONE);
        initWebView();
    }

    /**
     * Each call installs a fresh client, so loadPageSuc and handleFinish start over on every retry
     * or new Intent; it then starts a new load.
     */
    private void initWebView() {
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vWindowHead.setVisibility(View.VISIBLE);
        vh.vWebView.setVisibility(View.INVISIBLE);
        // Starts at 3 so the bar is never empty; onProgressChanged keeps the same floor.
        vh.vProgressBar.setProgress(3);
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
            boolean loadPageSuc = true;
            boolean handleFinish = false;

            @Override
            protected void loadThirdPayUrl(PwWebView webView, String jumpUrl) {
                GoogleBillingHelper billingHelper = PresenterAppSettingMall.this.billingHelper;
                String loadUrl = jumpUrl;
                if (null != billingHelper) {
                    // Only jumpUrl is replaced by the helper's URL; loadUrl keeps the address the
                    // page asked for. With no helper, both arguments are the same.
                    jumpUrl = billingHelper.getJumpUrl();
                }
                super.loadThirdPayUrl(webView, loadUrl, jumpUrl);
            }

            @Override
            protected void payGoogleWithUrl(PwWebView webView, String url) {
                // Without a billing helper the request from the page is dropped.
                if (null != billingHelper) {
                    billingHelper.payGoogleWithUrl(url);
                }
            }

            @Override
            public void onProgressChanged(PwWebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 the bar is hidden and the WebView shown before the result panels are
                // settled by handleFinishEvent.
                if (newProgress == 100) {
                    Logger.info("[PresenterAppSettingMall]onProgressChanged() newProgress = [" + newProgress + "]");
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                    handleFinishEvent();
                } else {
                    if (newProgress <= 3) newProgress = 3;
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            // Progress 100 and onPageFinished both call this; the synchronized flag lets only the
            // first call change the panels for this client.
            private void handleFinishEvent() {
                synchronized (this) {
                    if (handleFinish) {
                        return;
                    } else {
                        handleFinish = true;
                    }
                }

                Logger.info("[PresenterAppSettingMall]handleFinishEvent() loadPageSuc=[" + loadPageSuc + "].");
                // A failed main-frame or SSL load shows the header and the disconnect panel in
                // place of the page.
                if (loadPageSuc) {
                    vh.vWindowHead.setVisibility(View.GONE);
                    vh.flDisconnect.setVisibility(View.GONE);
                } else {
                    vh.vWindowHead.setVisibility(View.VISIBLE);
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                Logger.info("[PresenterAppSettingMall]onPageFinished() url=[" + url + "], loadPageSuc=[" + loadPageSuc + "].");
                handleFinishEvent();
            }

            // http类型
            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                // Errors on sub-resources leave loadPageSuc unchanged; only a failed main document
                // counts as a failed load.
                if (request.isForMainFrame()) {
                    loadPageSuc = false;
                }
                Logger.error("[PresenterAppSettingMall]onReceivedError() request = [" + request + "], error = [" + error + "]");
                super.onReceivedError(view, request, error);
            }

            // https类型SSL证书错误
            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error marks the load as failed, whatever the frame.
                loadPageSuc = false;
                Logger.error("[PresenterAppSettingMall]onReceivedSslError() handler = [" + handler + "], error = [" + error + "]");
                super.onReceivedSslError(view, handler, error);
            }
        });
        loadWeb();
    }

    private void loadWeb() {
        loadHelpPage();
    }

/**
 * WebView calls must run on the UI thread, so the URL and body are built and posted inside
 * runOnUiThread.
 */
private void loadHelpPage() {
    mFragmentActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            String helpUrl = getHelpUrl();
            String netParam = getHelpParam("", "all");
            Logger.debug("[PresenterAppSettingMall]loadHelpPage: url=[" + helpUrl + "]");
            // 加载一个url，需要是post请求
            byte[] bytes = netParam.getBytes();
            vh.vWebView.postUrl(helpUrl, bytes);
        }
    });
}

    /**
     * Called through WebPageHost; it only sets a flag, and the reload itself happens in onResume.
     */
    @Override
    public void reload() {
        isJump = true;
    }

    @Override
    public void onAfterInit() {
        Logger.info("[PresenterAppSettingMall]onAfterInit().");
        super.onAfterInit();
        // The observer is added after vm.initData, so its callbacks can use vm.
        vm.initData();

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();

                // Clearing the flag after reloading keeps later resumes from reloading again.
                if (isJump) {
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }
            }

            @Override
            public void onPause() {
                Logger.info("[PresenterAppSettingMall]oLifecycleEvent onPause() isFinishing=" + mFragmentActivity.isFinishing());

                // 标记需要刷新
                vm.setAllDeviceCloudOrderNeedRefresh();
                if (mFragmentActivity.isFinishing()) {
                    vm.updateAllDeviceCloudOrderAsync();
                }
            }

            @Override
            public void onDestroy() {
                // Only the reference is dropped; the WebView passed to the helper is destroyed by
                // clear().
                if (billingHelper != null) {
                    billingHelper = null;
                }
                clear();
            }
        });
    }

    /**
     * The WebView is removed from its parent before destroy(), so the layout no longer holds a
     * destroyed view.
     */
    public void clear() {
        if (null != vh.vWebView) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.destroy();
        }
    }

    @Override
    public void initViewEvent() {
        Logger.info("initViewEvent===========================");
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Hides the disconnect panel and calls initWebView, which installs a new client and posts
        // the page again.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        Logger.info("initDataEvent===========================");

    }

    /**
     * The page is reloaded first, then the Intent is passed to the billing helper when one exists.
     */
    public void handleIntent(Intent intent) {
        Logger.info("[PresenterAppSettingMall]handleIntent call");
        initWebView();
        if(billingHelper != null){
            billingHelper.handleNewIntent(intent);
        }
    }

    /**
     * Part of WebPageHost, so the page can close this screen.
     */
    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

}
