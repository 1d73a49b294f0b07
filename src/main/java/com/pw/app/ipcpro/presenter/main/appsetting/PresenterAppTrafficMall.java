/*
 * Drives a WebView page where the user buys data plans for a camera's 4G service. onInitView takes
 * the device id from the launching Intent or the cached setting. initWebView then installs a
 * bridge client, and loadWeb posts a body to one of two mall addresses chosen by isYuanLi and the
 * connected server code. The client reveals the page once, after progress reaches 100 or the page
 * finishes, and shows a retry panel if the main frame or SSL failed. When the page sends
 * jsSetAbilityMallList, a billing helper is built lazily and its price list is returned
 * synchronously, while the lifecycle observer reloads after an external jump and destroys the
 * WebView on destroy.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.click.ThrottleClickListener;

import app.util.StringUtil;

import trace.TraceLog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.core.content.FileProvider;

import app.storage.FilePaths;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.GooglePayTrafficMallHelper;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhAppTrafficMall;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAppTrafficMall;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.def.PwJsBridgeMethodDef;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.android.web.PurchaseParam;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.util.TimeZoneUtil;

import inject.ActivityInjector;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebPageHost so the bridge client can call back into finish() and reload() on this
 * presenter.
 */
public class PresenterAppTrafficMall extends PresenterAndroidBase implements WebPageHost{
    private static final String TAG = "PresenterAppTrafficMall";
    /**
     * Used whenever isYuanLi is true, and also for other builds when serverDomain is empty or
     * "sh".
     */
    static final String CN_MARKET_4G_MALL_URL = "https://payment.mall-cn.example:20001/Index/DCP_index";
    private static final String COMPETENCY_LIST_CN_URL = "https://payment.mall-cn.example:20001/Index/DCP_index";
    /**
     * Chosen by get4GMallUrl for non-YuanLi builds whose server code is non-empty and not "sh".
     */
    private static final String COMPETENCY_LIST_EN_URL = "https://pay.mall-en.example/CardPlan/store";
    private static final String COMPETENCY_LIST_TEST_URL = "http://test.mall.example:8586/CardPlan/store";//测试版
    VmAppTrafficMall vm;
    VhAppTrafficMall vh;

    PwDevice device;
    GooglePayTrafficMallHelper billingPayer;
    /**
     * Filled from billingPayer only when initPay reports 1; otherwise it keeps its previous value,
     * starting as the empty string.
     */
    private String googleProductIdAndPriceListString = "";
    /**
     * Compile-time switch; while false, get4GMallUrl never picks the test address.
     */
    private static final boolean TEST_MODE = false;
    /**
     * Set by reload() through WebPageHost; onResume reloads the page once and then clears it.
     */
    private boolean isJump = false;
    /**
     * Holds the WebView's pending file chooser callback, so the permission dialog paths can answer
     * it with null later.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveA;
    /**
     * Content URI the camera intent writes its photo to, kept for whatever handles request code
     * 1234.
     */
    public static Uri imageUri;
    /**
     * Sixteen positional slots filled in order by getMall4GParamsCn; there, region receives the
     * country code "CN" and UUID receives the device MAC.
     */
    public static final String MALL_4G_PARAMS = "name=%1$s&id=%2$s&devicetype=%3$s&app_id=%4$s&l=%5$s&pageSign=%6$s&online=%7$s&region=%8$s&UUID=%9$s&devicename=%10$s&zone=%11$s&imsi=%12$s&modulesn=%13$s&key=%14$s&user_id=%15$s&iccid=%16$s";

    VhNetworkInvalid vhInclude;

    /**
     * Zero until read from the Intent; any value below 1 falls back to the cached device setting.
     */
    int deviceId;
    /**
     * Server code the SDK is connected to; an empty value or "sh" (case ignored) selects the CN
     * address and CN parameter format.
     */
    String serverDomain;
    boolean isYuanLi;

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The back button is only visible for YuanLi builds or when the page shows the title bar;
        // it closes the activity.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // Retry hides the error panel and calls initWebView again, which installs a new client, so
        // loadPageSuc and handleFinish start over.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Injection is tied to the activity's create event through this observer.
                ActivityInjector.inject(mFragmentActivity);
            }

            @Override
            public void onResume() {
                super.onResume();
                // Reload only happens after reload() marked a jump, so ordinary resumes keep the
                // current page state.
                if (isJump) {
                    //返回页面后刷新
                    vh.vTrafficMallWebView.reloadUrl();
                    isJump = false;
                }
            }

            @Override
            public void onDestroy() {
                // Drops the billing helper first, then clear() detaches and destroys the WebView.
                if (billingPayer != null) {
                    billingPayer = null;
                }
                clear();
            }
        });
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        AppClient appClient = AppClient.getInstance();

        // isYuanLi decides header visibility, the mall address and the parameter format for the
        // whole page.
        isYuanLi = Constant.isProductYuanLi("yuanli");
        serverDomain = appClient.getSdkConnectedServerCode();

        // Wraps the disconnect container so initViewEvent can wire its try-again button.
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);

        //取缓存的设备
        Intent intent = mFragmentActivity.getIntent();
        // Example: an Intent with deviceId 7 uses 7; a missing extra gives 0, which is below 1, so
        // the id cached in DataRepoDeviceSetting is used.
        if (intent != null) {
            deviceId = intent.getIntExtra("deviceId", 0);
        }
        if (deviceId < 1){
            deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        }

        // If this is null, getMall4GParamsCn returns an empty body.
        device = DataRepoDevices.getInstance().getDevice(deviceId);
        Logger.log("PresenterAppTrafficMall onInitView - deviceId: " + deviceId
                + ", isYuanLi: " + isYuanLi + ", serverDomain: " + serverDomain);
        initWebView();
    }

    @Override
    public void reload() {
        // Only marks that the page left for another screen; the reload itself waits for onResume.
        isJump = true;
    }

    /**
     * Runs on first load and on each retry; every call installs a fresh client and posts the page
     * again.
     */
    private void initWebView() {
        vh.vWindowHead.setVisibility(isYuanLi?View.VISIBLE:View.GONE);
        vh.vBack.setVisibility(isYuanLi?View.VISIBLE:View.GONE);

        vh.vProgressBar.setVisibility(View.VISIBLE);
        // Starting at 5 shows some progress before the first progress callback arrives.
        vh.vProgressBar.setProgress(5);

        // INVISIBLE keeps the WebView's layout space while loading; handleFinishEvent makes it
        // visible only on success.
        vh.vTrafficMallWebView.setVisibility(View.INVISIBLE);//等加载完成后才显示
        vh.vTrafficMallWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
            /** 是否加载页面成功，加载出错时为 false。*/
            boolean loadPageSuc = true;

            /** 进度100后或者加载成功后可能会多次回调，防止多次处理，控制只处理一次*/
            boolean handleFinish = false;

            // Both progress 100 and onPageFinished call this; the synchronized check lets only the
            // first caller act, and later calls return at once.
            private void handleFinishEvent(){
                synchronized (this){
                    if (handleFinish) return;
                    handleFinish = true;
                }
                Logger.log("[PresenterAppTrafficMall]handleFinishEvent() loadPageSuc=[" + loadPageSuc + "].");
                // On failure the WebView stays invisible and the retry panel is shown instead.
                if (loadPageSuc) {
                    vh.flDisconnect.setVisibility(View.GONE);
                    vh.vTrafficMallWebView.setVisibility(View.VISIBLE);
                }else{
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void payGoogleWithUrl(PwWebView webView, String url) {
                if (billingPayer != null) {
                    // 调用Pay 方法
                    billingPayer.payGoogleWithUrl(url);
                }
            }

            @Override
            protected void loadThirdPayUrl(PwWebView pwWebView, String s) {
                // Forwards to the three-argument overload with the same mall address get4GMallUrl
                // gives for load4GMall.
                loadThirdPayUrl(pwWebView, s, get4GMallUrl());
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stored before the permission prompt so both the grant and denial paths can
                // answer it later.
                mUploadCallbackAboveA = filePathCallback;

                PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> list) {
                        showFileChooser();
                    }

                    @Override
                    public void onDenied(List<String> list, List<String> list1) {
                        // On denial the dialog offers the app's settings screen; confirm and
                        // cancel both answer the callback with null, so the page is not left
                        // waiting.
                        ConfirmCancelDialog.getInstance()
                                .setContentText(mFragmentActivity.getString(R.string.permission_denied_go_settings))
                                .isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(view -> {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                                    mFragmentActivity.startActivity(intent);
                                    mUploadCallbackAboveA.onReceiveValue(null);
                                }).setOnCancelEvent(v -> {
                                    mUploadCallbackAboveA.onReceiveValue(null);
                                }).postShow(mFragmentActivity);
                    }
                }, "CAMERA");

                // Returning true tells the WebView this client takes charge of the chooser and
                // will answer the callback.
                return true;
            }


            @Override
            public void onPageFinished(PwWebView webView, String url) {
                super.onPageFinished(webView, url);
                Logger.log("[PresenterAppTrafficMall]onPageFinished() url=[" + url + "]" + ", loadPageSuc=[" + loadPageSuc + "].");
                handleFinishEvent();
            }

            @Override
            public void onProgressChanged(PwWebView webView, int newProgress) {
                // Example: progress 2 shows as 3, 60 shows as 60, and 100 hides the bar and may
                // reveal the page before onPageFinished arrives.
                if (newProgress == 100) {
                    Logger.log("[PresenterAppTrafficMall]onProgressChanged() newProgress = [" + newProgress + "]");
                    vh.vProgressBar.setVisibility(View.GONE);
                    handleFinishEvent();
                } else {
                    // Values below 3 are raised to 3 so the bar never looks empty while loading.
                    if (newProgress <= 3) newProgress = 3;
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedError(PwWebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // WebResourceRequest errors also fire for subresources, so only a main-frame
                // error marks the whole page as failed.
                if (webResourceRequest.isForMainFrame()) {
                    loadPageSuc = false;
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedSslError(PwWebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error fails the page, unlike onReceivedError, which only counts
                // main-frame errors; handling of the error itself is left to the parent client.
                loadPageSuc = false;
                Log.d(TAG, "onReceivedSslError: ");
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String s, JSONObject jsonObject) {
                Logger.log("PresenterAppTrafficMall onJsBridgeWithResult - method : " + s + " paramsJson : " + jsonObject);
                // Unsupported methods yield null without reaching the parent handler.
                if (!isSupportJsBridgeMethod(s)) {
                    return null;
                }

                // The page sends its goods id list here and expects the store prices back as this
                // method's return value.
                if ("jsSetAbilityMallList".equals(s)) {
                    vh.vTrafficMallWebView.setInAppPurchaseGoodsIdList(jsonObject);

                    // Built once per presenter with the EN-format parameters whatever isYuanLi is,
                    // then reused on later calls.
                    if (billingPayer == null) {
                        String url = get4GMallUrl();
                        String param = getMall4GParamsEn();
                        billingPayer = new GooglePayTrafficMallHelper(mFragmentActivity).setParam(vh.vTrafficMallWebView, url, param);
                    }
                    try {
                        // The latch blocks this bridge call until initPay's callback counts down,
                        // turning the asynchronous billing setup into a synchronous return value.
                        final CountDownLatch latch = new CountDownLatch(1);
                        billingPayer.initPay(new ICallbackP1<Integer>() {
                            @Override
                            public void onCallback(Integer success) {
                                if (success == 1) { // 返回1表示成功
                                    googleProductIdAndPriceListString = billingPayer.getPriceList();
                                }
                                latch.countDown();
                            }
                        });
                        latch.await();
                        // Returns the latest successful price list; if this setup failed, it still
                        // holds an earlier success or the initial empty string.
                        return googleProductIdAndPriceListString;
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached for every other supported method, and when waiting on the billing setup
                // threw.
                return super.onJsBridgeWithResult(s, jsonObject);
            }

            @Override
            public void setTitleBarVisible(boolean b) {
                Logger.log("PresenterAppTrafficMall setTitleBarVisible, visible: " + b);
                // True shows the header and makes the back arrow INVISIBLE; false hides the header
                // and leaves the arrow as it was.
                int visible = b?View.VISIBLE:View.GONE;
                vh.vWindowHead.setVisibility(visible);
                if (b) {
                    vh.vBack.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Posting happens only after the client is installed, so the first callbacks already reach
        // it.
        loadWeb();
    }


    /**
     * Offers a chooser whose main target is any openable file, with the camera as an extra choice
     * that writes to a new JPEG file.
     */
    private void showFileChooser() {
        Intent intentChooser, fileSelect, imgCapture;
        Intent[] intents;

        fileSelect = new Intent(Intent.ACTION_GET_CONTENT);
        fileSelect.addCategory(Intent.CATEGORY_OPENABLE);
        fileSelect.setType("*/*");

        imgCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intents = new Intent[1];
        intents[0] = imgCapture;

        imgCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A millisecond timestamp as the file name gives each capture its own file under the app
        // root directory.
        String imageFilePath = FilePaths.getRootDir(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        // The FileProvider authority is the package name plus ".fileProvider" and must match the
        // provider registered for the app.
        Uri uri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", new File(imageFilePath));
        imgCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        imageUri = uri;

        intentChooser = new Intent(Intent.ACTION_CHOOSER);
        intentChooser.putExtra(Intent.EXTRA_INTENT, fileSelect);
        intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);

        // Request code 1234 marks this chooser's result.
        mFragmentActivity.startActivityForResult(intentChooser, 1234);
    }

    private void loadWeb() {
        load4GMall();
    }

    /**
     * YuanLi builds, and other builds on an empty or "sh" server, post the query-string body;
     * other servers get the JSON body, matching the address get4GMallUrl picks.
     */
    private void load4GMall() {
        String url = get4GMallUrl();
        String param;
        if (isYuanLi) {
            param = getMall4GParamsCn();
        } else {
            if (!TextUtils.isEmpty(serverDomain) && !"sh".equalsIgnoreCase(serverDomain)) {
                param = getMall4GParamsEn();
            } else {
                param = getMall4GParamsCn();
            }
        }
        Logger.log("PresenterAppTrafficMall load4GMall - url: " + url);
        // Sent as a POST body; getBytes uses the platform default charset, which is UTF-8 on
        // Android.
        vh.vTrafficMallWebView.postUrl(url, param.getBytes());
    }

    /**
     * Detaches the WebView from its parent before destroy(); called from the onDestroy observer.
     */
    public void clear() {
        if (vh.vTrafficMallWebView != null) {
            final ViewParent parent = vh.vTrafficMallWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vTrafficMallWebView);
            }
            vh.vTrafficMallWebView.destroy();
        }
    }

    /**
     * Example: a non-YuanLi build with serverDomain "us" gets the EN store, while "SH" (case
     * ignored) or an empty value keeps the CN address.
     */
    private String get4GMallUrl() {
        String url = CN_MARKET_4G_MALL_URL;
        if(!isYuanLi) {
            Logger.log("PresenterAppTrafficMall serverDomain : " + serverDomain + ", test=" + TEST_MODE);
            if (TEST_MODE) {
                url = COMPETENCY_LIST_TEST_URL;
            } else if (!TextUtils.isEmpty(serverDomain) && !"sh".equalsIgnoreCase(serverDomain)) {
                url = COMPETENCY_LIST_EN_URL;
            }
        }
        Logger.log("PresenterAppTrafficMall get4GMallUrl - isYuanLi: " + isYuanLi + ", url: " + url);
        return url;
    }

    /**
     * Fills a PurchaseParam and then reads its getters back, so the formatted body carries the
     * values as PurchaseParam returns them.
     */
    private String getMall4GParamsCn() {
        if (device == null) {
            return "";
        }
        String serverCode = PwSdk.PwModuleDevice.getDeviceServerCode(deviceId);
        // A missing server code defaults to "sh".
        if (serverCode == null || serverCode.isEmpty()) {
            serverCode = "sh";
        }
        String devModel = PwSdk.PwModuleDevice.getDeviceModel(deviceId);
        if (!TextUtils.isEmpty(devModel)){
            // Strips a five-character 00000 or 01111 prefix; both checks run in turn, so
            // "00000ABC" becomes "ABC" and "0000001111X" becomes "X".
            if (devModel.startsWith("00000")){
                devModel = devModel.substring(5);
            }
            if (devModel.startsWith("01111")){
                devModel = devModel.substring(5);
            }
        }else{
            // An empty model is only logged; devType then goes into the body as it is.
            TraceLog.error("getMall4GParams() error. devModel="+devModel);
        }
        PurchaseParam purchaseParam = new PurchaseParam();
        purchaseParam.setCameraId(deviceId);
        purchaseParam.setDeviceType(devModel);

        String name = AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName());
        purchaseParam.setName(name);
        purchaseParam.setOsType(GlobalBuildConfig.SDK_APP_CODE);
        purchaseParam.setPageSign(0);
        purchaseParam.setServerCode(serverCode);
        purchaseParam.setCountryCode("CN");
        purchaseParam.setOnline(device.isOnline() ? 1 : 0);
        purchaseParam.setMac(device.getMac());
        purchaseParam.setDeviceName(device.getDeviceName());

        String result = "";
        int cameraId = purchaseParam.getCameraId();
        String devType = purchaseParam.getDeviceType();
        String lang = Locale.getDefault().getLanguage();
        int pageSign = purchaseParam.getPageSign();
        String countryCode = purchaseParam.getCountryCode();
        // This key uses genWebKey without a time argument, unlike the EN body, which passes server
        // time.
        String key = BizWeb.genWebKey();
        int online = purchaseParam.getOnline();
        String mac = purchaseParam.getMac();
        String deviceName = purchaseParam.getDeviceName();

        String imsi = "";
        String msn = "";
        String iccid = "";
        // 4G identifiers come from the SDK cache only for online devices; offline devices send
        // empty imsi, modulesn and iccid.
        if (device.isOnline()) {
            PwMod4GDeviceParams device4gInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
            if (device4gInfo!= null) {
                iccid = device4gInfo.getIccid();
                imsi = device4gInfo.getImsi();
                msn = device4gInfo.getCgsn();
                Log.i("PwLog", " isOnline getMall4GParams: iccid: " + iccid);
            }
        }
        Log.i("PwLog", "getMall4GParams: iccid: " + iccid);
        try {
            // Only the user name and device name are URL-encoded; zone is the offset divided by
            // 1000, e.g. 28800000 becomes 28800.
            result = String.format(MALL_4G_PARAMS, URLEncoder.encode(name, "UTF-8"), cameraId, devType,
                    String.valueOf(GlobalBuildConfig.SDK_APP_CODE), lang, pageSign, online, countryCode, mac,
                    URLEncoder.encode(deviceName, "UTF-8"), TimeZoneUtil.getCurrTimeZoneOffSet() / 1000,
                    imsi, msn, key, AppClient.getInstance().getUserId(), iccid);
        } catch (UnsupportedEncodingException e) {
            // On encoding failure the body stays empty.
            Logger.log("PresenterAppTrafficMall getMall4GParamsCn - Exception: " + e);
        }
        return result;
    }

    /**
     * Builds a JSON body with base_info about the user and app, a key derived from server time,
     * and a device_list covering every device in the repository, not only the opened one.
     */
    private String getMall4GParamsEn() {
        AppClient appClient = AppClient.getInstance();
        String name = appClient.getUserServerName();
        int userId = appClient.getUserId();
        String nickname = appClient.getUserName();
        String lan = Locale.getDefault().getLanguage();
        String region = appClient.getLoginRegionCode();
        int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
        int app_id = GlobalBuildConfig.SDK_APP_CODE;
        // The version name is converted to an int by BizAppUtil.
        int app_version = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME);
        String key = BizWeb.genWebKey(BizTime.getServerTime());
        JSONObject result = new JSONObject();
        try {
            JSONObject baseInfo = new JSONObject();
            baseInfo.put("account", name);
            baseInfo.put("account_id", userId);
            baseInfo.put("nickname", nickname);
            baseInfo.put("lan", lan);
            baseInfo.put("region", region);
            // GMT表示的时区
            baseInfo.put("zone", zone);
            baseInfo.put("app_id", app_id);
            baseInfo.put("app_version",app_version );

            result.put("base_info", baseInfo);
            result.put("key", key);

            JSONArray deviceListJson = getDevicesList(mFragmentActivity, userId);

            result.put("device_list", deviceListJson);

        }catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }


    /**
     * One JSON entry per repository device, in list order; static, so it needs only a Context and
     * an id.
     */
    public static JSONArray getDevicesList(Context context, int accountId) {
        Logger.log("PresenterAppTrafficMall getDevicesList : enter");
        JSONArray deviceListJson = new JSONArray();
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        for (int i= 0; i< deviceList.size(); ++i) {
            String deviceMac = deviceList.get(i).getMac();
            int deviceId = deviceList.get(i).getDeviceId();
            String deviceName = deviceList.get(i).getDeviceName();

            String deviceType = "";
            // Same 00000/01111 prefix stripping as the CN model; an empty device param gives an
            // empty device_type.
            if (!StringUtil.isEmpty(deviceList.get(i).getDeviceParam())){
                deviceType = deviceList.get(i).getDeviceParam();
                if (deviceType.startsWith("00000")){
                    deviceType = deviceType.substring(5);
                }
                if (deviceType.startsWith("01111")){
                    deviceType = deviceType.substring(5);
                }
            }

            String deviceVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            String server = deviceList.get(i).getServerCode();
            String deviceState = deviceList.get(i).isOnline()?"on":"off";
            String devAttr = deviceList.get(i).isShared()?"share":"owner";

            // 获取缓存的 4G 数据
            PwMod4GDeviceParams device4gInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
            // Devices with no cached 4G data still send empty imsi, iccid and msn values.
            if(device4gInfo == null) {
                device4gInfo = new PwMod4GDeviceParams();
                device4gInfo.setImsi("");
                device4gInfo.setCgsn("");
                device4gInfo.setIccid("");
            }
            String imsi = device4gInfo.getImsi();
            String iccid = device4gInfo.getIccid();
            String msn = device4gInfo.getCgsn();

            int aiFun = -1; // 离线时传 -1
            if (deviceList.get(i).isOnline()){
                // Online devices report the AI capability value stored in shared preferences for
                // that id.
                aiFun = SharedPreferenceUtil.getDevAICap(context,deviceId);
            }
            // If a put throws, this device's entry is skipped and the loop moves on to the next
            // device.
            JSONObject deviceJson = null;
            try {
                deviceJson = new JSONObject();
                deviceJson.put("UUID", deviceMac);
                deviceJson.put("device_id", deviceId);
                deviceJson.put("device_name", deviceName);
                deviceJson.put("device_type", deviceType);
                deviceJson.put("firmware_ver", deviceVersion);
                deviceJson.put("server", server);
                deviceJson.put("device_state", deviceState);
                deviceJson.put("dev_attr", devAttr);
                deviceJson.put("imsi", imsi);
                deviceJson.put("iccid", iccid);
                deviceJson.put("msn", msn);
                deviceJson.put("ability", aiFun);
                deviceListJson.put(deviceJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.log("PresenterAppTrafficMall getDevicesList : exit deviceListJson : " + deviceListJson);
        return deviceListJson;
    }

}
