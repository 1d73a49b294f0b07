/*
 * Hosts the ability-mall web page in a PwWebView and connects its JS bridge to native trial
 * screens, device playback, night-vision orders and in-app purchase. onInitView reads the launch
 * extras (source tag and redirect key) and calls initWebView. initWebView installs a fresh
 * JsBridgeWebViewClient and loads the URL built from getAbilityMallUrl plus getRequestParam. The
 * client keeps per-load flags so the header, retry overlay and page are swapped once per load. A
 * lifecycle observer reloads the page after reload() has marked it stale, and destroys the web
 * view when the activity is destroyed.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.click.ThrottleClickListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.ability.ActivityAbilityTrial;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.GooglePayAbilityMallHelper;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.utils.HashUtil;
import com.pw.app.ipcpro.utils.ParamsFormatter;
import com.pw.app.ipcpro.viewholder.VhAppSettingAbilityMall;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAppSettingAbilityMall;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.def.PwJsBridgeMethodDef;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.TAbilityEntity;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.util.TimeZoneUtil;

import collection.ListUtils;
import inject.ActivityInjector;
import app.storage.FilePaths;
import trace.TraceLog;
import app.util.UrlUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import logging.Logger;

import org.json.JSONObject;

/*能力商城*/
public class PresenterAppSettingAbilityMall extends PresenterAndroidBase implements WebPageHost {

    /**
     * Intent extra key, read as an int in onInitView with default 0; COMPETENCY_LIST and
     * ABILITY_EXPLORATION are the values it is compared against when the mall URL is logged.
     */
    public static final String CompetencyList = "COMPETENCY_LIST";
    public static final int COMPETENCY_LIST = 10000;
    public static final int ABILITY_EXPLORATION = 0;
    private static final String TAG = "PresenterAppSettingAbilityMall";
    private static final String COMPETENCY_LIST_CN_URL = "http://mall.example:8585/#/abilityList?";
    private static final String COMPETENCY_LIST_EN_URL = "http://mall.example:8585/#/abilityList?";
    private static final String COMPETENCY_LIST_TEST_URL = "http://mall.example:8586/#/abilityList?";
    private static final boolean TEST_MODE = false;//是否使用测试地址
    public static final String API_VERSION = "Android.%1$s.001";
    /**
     * Value of the CompetencyList extra, or 0 when the launching intent does not carry it.
     */
    private int incomingParameter;
    /**
     * Wrapper laid over the activity window while the page shows a custom view; non-null means
     * full screen is active, and onShowCustomView rejects any second request while it is set.
     */
    private FrameLayout fullScreenView;
    /**
     * Callback saved by onShowCustomView and invoked by onHideCustomView to tell the page that
     * full screen has ended.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    public static final String BUNDLE_FROM = "from";
    public static final String BUNDLE_REDIRECT_ABILITY = "redirect_ability";
    /**
     * Static, so the page's file-chooser callback outlives onShowFileChooser; both
     * permission-denied paths answer it with null.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveA;

    /**
     * Content URI the camera intent in showFileChooser is told to write its photo to; it is set
     * before the chooser starts.
     */
    public static Uri imageUri;
    /**
     * Source tag sent as the from parameter; it is taken from the tracking key and replaced by the
     * from extra when that is present.
     */
    String adFrom;
    /**
     * Views of the network-error overlay inside vh.flDisconnect; created in onInitView.
     */
    private VhNetworkInvalid vhInclude;

    /**
     * Values the redirect_ability extra may carry; they are passed to the page unchanged as
     * redirectAbility, and "0" is used when the extra is missing.
     */
    public static class RedirectAbility {
        public static final String PW_CAM_ABILITY_ENHANCE_HOME = "0";
        public static final String PW_CAM_ABILITY_GUN_BALL_LINKAGE = "1";
        public static final String PW_CAM_ABILITY_ENHANCE_NIGHT_VISION = "2";
        public static final String PW_CAM_ABILITY_FIRE_DETECT = "3";
        public static final String PW_CAM_ABILITY_PACKAGE_DETECT = "4";
        public static final String PW_CAM_ABILITY_ELECT_CAR_DETECT = "5";
        public static final String PW_CAM_ABILITY_PC_WEB = "6";
        public static final String PW_CAM_ABILITY_TIME_SCALE = "7";
        public static final String PW_CAM_ABILITY_HUMAN_TRACK = "8";
    }

    /**
     * After onInitView this is never empty, because blank values are replaced with the default
     * key.
     */
    private String mRedirectAbility;//能力商城的跳转key
    /**
     * 能力商城请求参数格式
     */
    private static final String ABILITY_MALL_NET_PARAM = "userInfo=%1$s&lang=%2$s&appCode=%3$d&region=%4$s&key=%5$s&zone=%6$d&from=%7$s&redirectAbility=%8$s";

    //内购，4G商城部分
    private String googleProductIdAndPriceListString = "";
    /**
     * Set by reload(); the next onResume reloads the page once and then clears it.
     */
    private boolean isJump = false;//是否是从其他界面跳转回WEB界面
    String priceList = "";

    private String countryCode;
    private String serverDomain;

    VmAppSettingAbilityMall vm;
    VhAppSettingAbilityMall vh;

    /**
     * Created lazily on the first jsSetAbilityMallList call and set to null on destroy;
     * payGoogleWithUrl does nothing while it is null.
     */
    GooglePayAbilityMallHelper billingHelper;

    @Override
    public void onInitView() {
        super.onInitView();
        Logger.info("PresenterAppSettingAbilityMall onInitView===========================");
        AppClient client = AppClient.getInstance();
        // Country code and server code are captured once here and reused by every later URL and
        // parameter build, so a change after this point only takes effect when the screen is
        // recreated.
        countryCode = DataRepoCountryCode.getInstance().get();
        serverDomain = client.getSdkConnectedServerCode();
        Intent intent = mFragmentActivity.getIntent();
        incomingParameter = intent.getIntExtra(CompetencyList, 0);
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            adFrom = extras.getString(TrackingPushUtils.adFromKey);
            mRedirectAbility = extras.getString(BUNDLE_REDIRECT_ABILITY);
            // A non-null from extra wins over the tracking key; for example, a tracking value of
            // "push" with from set to "banner" sends from=banner.
            String from = extras.getString(BUNDLE_FROM);
            if (from != null) {
                adFrom = from;
            }
            Logger.info("PresenterAppSettingAbilityMall[adFrom] onInitView - adFrom: " + adFrom + ",mRedirectAbility=" + mRedirectAbility);
        }
        // A missing extra and an empty string both fall back to "0", so redirectAbility is never
        // blank in the query.
        if (TextUtils.isEmpty(mRedirectAbility)) {
            //默认的redirect
            mRedirectAbility = RedirectAbility.PW_CAM_ABILITY_ENHANCE_HOME;
        }
        // initViewEvent attaches the retry listener to vhInclude.vTryAgain, so this object must
        // exist before that method runs.
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);
        initWebView();
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    @Override
    public void reload() {
        // Only marks the page stale; the reload itself happens in onResume, once this screen is
        // shown again.
        isJump = true;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                ActivityInjector.inject(mFragmentActivity);
            }

            @Override
            public void onResume() {
                super.onResume();
                if (isJump) {
                    // The reload runs on resume rather than in reload(), so a page marked stale
                    // while another screen was in front is refreshed as soon as it becomes
                    // visible.
                    vh.vAbilityMallWebView.reloadUrl();
                    isJump = false;
                }
            }

            @Override
            public void onDestroy() {
                //销毁时调用
                if (billingHelper != null) {
                    billingHelper = null;
                }
                clear();
            }
        });
    }

    /**
     * Removes the web view from its parent before destroying it, so a destroyed view is never left
     * in the layout; does nothing when the holder has no web view.
     */
    public void clear() {
        if (vh.vAbilityMallWebView != null) {
            ViewParent parent = vh.vAbilityMallWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vAbilityMallWebView);
            }
            vh.vAbilityMallWebView.destroy();
        }
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error overlay and calls initWebView again, which installs a new
                // client with fresh loadPageSuc and handleFinish flags and loads the page again.
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }

    /**
     * Puts the screen into its loading state (header shown, page hidden but still laid out,
     * progress at 5) before the client is installed and the URL is loaded. Called from onInitView
     * and from the retry button.
     */
    private void initWebView() {
        vh.vWindowHead.setVisibility(View.VISIBLE);
        vh.vAbilityMallWebView.setVisibility(View.INVISIBLE);
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        vh.vAbilityMallWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {

            //标志：只做一次异常事件处理，其他的次数进行忽略。
            boolean loadPageSuc = true;
            // Run-once guard for handleFinishEvent; it and loadPageSuc belong to this client
            // instance, so every initWebView call starts with a clean pair.
            boolean handleFinish = false;

            /**
             * 加载网页完成相关操作
             */
            private void handleFinishEvent() {
                // onPageFinished and onProgressChanged(100) both call this, often for the same
                // load; the synchronized test-and-set lets only the first caller switch the views.
                synchronized (this) {
                    if (handleFinish) {
                        return;
                    }
                    handleFinish = true;
                }
                Logger.info("[PresenterAppSettingAbilityMall]handleFinishEvent() loadPageSuc=[" + loadPageSuc + "].");
                // loadPageSuc is read at that first call, so an error reported later does not
                // change the screen until the user retries.
                if (loadPageSuc) {
                    vh.vWindowHead.setVisibility(View.GONE);
                    vh.flDisconnect.setVisibility(View.GONE);
                    vh.vAbilityMallWebView.setVisibility(View.VISIBLE);
                } else {
                    //异常情况，只做陋处理
                    vh.vWindowHead.setVisibility(View.VISIBLE);
                    // On failure the web view keeps its INVISIBLE state from initWebView, and the
                    // header and retry overlay are shown over it.
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                Logger.info("[PresenterAppSettingAbilityMall]onPageFinished() url=[" + url + "], loadPageSuc=[" + loadPageSuc + "].");
                handleFinishEvent();
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                //直接显示重试界面
                if (request.isForMainFrame()) {
                    // Only main-frame failures count; a failed image or script still lets the page
                    // be shown.
                    loadPageSuc = false;
                }
                super.onReceivedError(view, request, error);
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                //HTTPS error，直接显示重试界面
                loadPageSuc = false;
                // Any SSL error marks the load as failed, whatever the frame, so the retry overlay
                // appears when the load finishes.
                Log.d(TAG, "onReceivedSslError: ");
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // A value of 100 counts as completion in addition to onPageFinished; whichever of
                // the two reaches handleFinishEvent first decides the views.
                if (newProgress == 100) {
                    Logger.info("[PresenterAppSettingAbilityMall]onProgressChanged() newProgress = [" + newProgress + "]");
                    // 页面加载完成，隐藏ProgressBar
                    vh.vProgressBar.setVisibility(View.GONE);
                    handleFinishEvent();
                } else {
                    // 页面加载中，更新ProgressBar的进度
                    if (newProgress <= 3) {
                        // Values up to 3 are raised to 3, so 0 or 1 is shown as 3 and the bar
                        // never looks empty; values from 4 to 99 are shown as they are.
                        newProgress = 3;
                    }
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams
            ) {
                // Stored before the permission prompt because the outcome arrives asynchronously;
                // returning true tells WebView that the app will answer this callback itself.
                mUploadCallbackAboveA = filePathCallback;
                PermissionPopupHelper.requestPermissionWithPopup(
                        mFragmentActivity,
                        vh.vBack,
                        new PermissionUtils.FullCallback() {
                            @Override
                            public void onDenied(List<String> permissionsDenied, List<String> permissionDeniedForever) {
                                // Denial offers the app settings screen; both confirm and cancel
                                // pass null to the callback, so the page's file input is released.
                                ConfirmCancelDialog.getInstance()
                                        .setContentText(mFragmentActivity.getString(R.string.camera_permission_go_settings))
                                        .isShowPrompt(false)
                                        .isContextCenter(true)
                                        .setOnConfirmEvent(view -> {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                            intent.setData(uri);
                                            mFragmentActivity.startActivity(intent);
                                            mUploadCallbackAboveA.onReceiveValue(null);
                                        })
                                        .setOnCancelEvent(view -> mUploadCallbackAboveA.onReceiveValue(null))
                                        .postShow(mFragmentActivity);
                            }

                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                showFileChooser();
                            }
                        },
                        "CAMERA");
                return true;
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second custom view while one is already shown is rejected at once by calling
                // its own onCustomViewHidden.
                if (fullScreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Only FrameLayout views are taken over; for any other type nothing is added and
                // the callback is not kept.
                if (view instanceof FrameLayout) {
                    FrameLayout layoutFullVideo = (FrameLayout) view;
                    AppCompatImageView back = new AppCompatImageView(mFragmentActivity);
                    back.setImageResource(R.drawable.ic_fullscreen_back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onHideCustomView();//关闭全屏
                        }
                    });
                    //按钮位于左上角
                    FrameLayout.LayoutParams layoutParamsBack = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsBack.gravity = Gravity.START | Gravity.TOP;
                    // 24 dp converted to pixels using the display density; for example, 48 px at
                    // density 2.0.
                    int padding24dp = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24,
                            mFragmentActivity.getResources().getDisplayMetrics());
                    back.setPadding(padding24dp, padding24dp, padding24dp, padding24dp);
                    // The page's view fills a new FrameLayout with the back button layered on top
                    // at the start-top corner; this wrapper goes over the whole window rather than
                    // into the view holder's layout.
                    fullScreenView = new FrameLayout(mFragmentActivity);
                    fullScreenView.addView(layoutFullVideo, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    ));
                    fullScreenView.addView(back, layoutParamsBack);
                    mFragmentActivity.getWindow().addContentView(fullScreenView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    mCustomViewCallback = callback;
                    vh.vAbilityMallWebView.setVisibility(View.GONE);
                    // Forces landscape while the custom view is shown; onHideCustomView restores
                    // portrait.
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                // Returns early when not in full screen, so the back button and a hide request
                // from the page can both arrive without a second teardown.
                if (fullScreenView == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) fullScreenView.getParent();
                if (parent != null) {
                    parent.removeView(fullScreenView);
                }
                vh.vAbilityMallWebView.setVisibility(View.VISIBLE);
                // The saved callback comes from the same onShowCustomView call that created
                // fullScreenView, so it is always set when this line is reached.
                mCustomViewCallback.onCustomViewHidden();
                fullScreenView = null;
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            protected void payGoogleWithUrl(PwWebView view, String url) {
                if (billingHelper != null) {
                    billingHelper.payGoogleWithUrl(url);
                }
            }

            @Override
            protected void loadThirdPayUrl(PwWebView view, String url) {
                // Passes the mall base URL to the three-argument form of the base client's method.
                loadThirdPayUrl(view, url, getAbilityMallUrl());
            }

            @Override
            public boolean isSupportOpenTrialPage() {
                return true;
            }

            @Override
            public void openTrialPage(String abilityId) {
                PresenterAppSettingAbilityMall.this.openTrialPage(abilityId);
            }

            @Override
            public void setTitleBarVisible(boolean isShow) {
                Logger.info("PresenterAppSettingAbilityMall setTitleBarVisible, visible: " + isShow);
                int visible = isShow ? View.VISIBLE : View.GONE;
                vh.vWindowHead.setVisibility(visible);
                if (isShow) {
                    // When the page asks for the header, the back arrow is hidden but keeps its
                    // space (INVISIBLE, not GONE).
                    vh.vBack.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            protected void jumpNightVisionPlayPage(String mac) {
                // Opens playback for the first device whose MAC equals mac; if no device matches,
                // nothing happens.
                List<PwDevice> list = DataRepoDevices.getInstance().getDeviceList();
                for (PwDeviceBase dev : list) {
                    if (Objects.equals(mac, dev.getMac())) {
                        enterPlay(dev.getDeviceId());
                        break;
                    }
                }
            }

            @Override
            protected void sendDDBOrderToIPC(String mac) {
                // Runs on a global worker thread because the order sync and the device reads and
                // writes below are synchronous calls.
                ThreadExeUtil.execGlobal("sendDDBOrderToIPC", () -> {
                    List<PwDevice> list = DataRepoDevices.getInstance().getDeviceList();
                    for (PwDeviceBase dev : list) {
                        int deviceId = dev.getDeviceId();
                        if (Objects.equals(mac, dev.getMac())) {
                            // For each device with a matching MAC, the order is synced first and
                            // then the current super night vision settings are read; a null read
                            // moves on to the next device.
                            BizAbilityTrial.getDevOrderSync(deviceId);
                            PwModSuperNightVision modSuperNightVision = PwSdkManager.getInstance().getSuperNightVisionData(deviceId);
                            if (modSuperNightVision == null) {
                                Logger.info("[PresenterAppSettingAbilityMall]getSuperStarLightOrderSyncFromServer IPC open getSuperNightVisionSetting  deviceId = [" + deviceId + "] get fail.");
                                continue;
                            }
                            int spotLightState = modSuperNightVision.getSpotLightState();
                            // The new setting keeps the device's current spotlight state and sets
                            // only the second constructor argument, here to 1.
                            PwModSuperNightVision defSuperNightVision = new PwModSuperNightVision(deviceId, 1, spotLightState);
                            boolean result = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, defSuperNightVision);
                            if (result) {
                                Logger.info("PresenterAppSettingAbilityMall getSuperStarLightOrderSyncFromServer IPC open setSuperNightVision success!");
                            }
                        }
                    }
                });
            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject paramsJson) {
                Logger.info("PresenterAppSettingAbilityMall onJsBridgeWithResult - method : " + method
                        + " paramsJson : " + paramsJson);
                if (!isSupportJsBridgeMethod(method)) {
                    return null;
                }
                // For this method the bridge call blocks until the billing helper reports back,
                // and then returns the price list string to the page.
                if ("jsSetAbilityMallList".equals(method)) {
                    vh.vAbilityMallWebView.setInAppPurchaseGoodsIdList(paramsJson);
                    // The helper is made once per screen, with the mall URL and request parameters
                    // as they are at this moment.
                    if (billingHelper == null) {
                        String url = getAbilityMallUrl();
                        String param = getRequestParam();
                        billingHelper = new GooglePayAbilityMallHelper(mFragmentActivity).setParam(vh.vAbilityMallWebView, url, param);
                    }
                    try {
                        // The latch turns the asynchronous initPay callback into a blocking
                        // result: the bridge thread waits in await until countDown runs.
                        CountDownLatch latch = new CountDownLatch(1);
                        billingHelper.initPay(integer -> {
                            //先查询谷歌商品，再设置给h5 webview
                            if (integer == 1) {
                                googleProductIdAndPriceListString = billingHelper.getPriceList();
                            }
                            latch.countDown();
                        });
                        latch.await();
                        return googleProductIdAndPriceListString;
                    } catch (Exception e) {
                        // On an exception, such as the wait being interrupted, control falls
                        // through to the base handler below.
                        Logger.d("PresenterAppSettingAbilityMall onJsBridgeWithResult - method : " + method + " Exception : " + e);
                    }
                }
                Logger.info("[PresenterAppSettingAbilityMall]onJsBridgeWithResult() method=[" + method + "].");
                return super.onJsBridgeWithResult(method, paramsJson);
            }

        });
        loadWeb();
    }

    /**
     * Looks up abilityId in the SDK's cached ability list, skipping null entries and taking the
     * first id match, then sends its integer code to a trial screen. A null id, an empty cache, an
     * unknown id or an unhandled code ends with a log entry only.
     */
    public void openTrialPage(String abilityId) {
        if (abilityId == null) {
            Logger.info("[PresenterAppSettingAbilityMall]openTrialPage() abilityId = [" + abilityId + "] is null.");
            return;
        }
        List<TAbilityEntity> list = PwSdkManager.getInstance().getAbilityListFromCache();
        if (ListUtils.isEmpty(list)) {
            Logger.info("[PresenterAppSettingAbilityMall]openTrialPage() abilityId = [" + abilityId + "] list is null.");
            return;
        }
        TAbilityEntity ability = null;
        for (TAbilityEntity ty : list) {
            if (ty == null) {
                continue;
            }
            if (TextUtils.equals(ty.getId(), abilityId)) {
                ability = ty;
                break;
            }
        }
        if (ability == null) {
            Logger.info("[PresenterAppSettingAbilityMall]openTrialPage() abilityId = [" + abilityId + "] ability not found.");
            return;
        }
        int abilityCodeInt = ability.getAbilityCodeInt();
        Logger.info("[PresenterAppSettingAbilityMall]openTrialPage() abilityId = [" + abilityId + "] ability=[" + abilityCodeInt + ", " + ability.getAbilityCode() + "].");
        // Codes 2, 10 and 16 open the trial screen directly with no device list, code 3 needs a
        // device search first, and all other codes go through the video-unit check.
        if (abilityCodeInt == 2
                || abilityCodeInt == 10
                || abilityCodeInt == 16
        ) {
            ActivityAbilityTrial.start(mFragmentActivity, abilityCodeInt, 0, null);
        } else if (abilityCodeInt == 3) {
            openElroTroLinkageTrial(abilityCodeInt);
        } else if (BizAbilityTrial.isVideoUnitAbilityCode(abilityCodeInt)) {
            openDetectAbilityTrial(abilityCodeInt);
        }
    }

    /**
     * 打开探测集合类试用.
     *
     * @param abilityCodeInt 能力码
     */
    private void openDetectAbilityTrial(int abilityCodeInt) {
        Logger.info("[PresenterAppSettingAbilityMall]openDetectAbilityTrial() abilityCodeInt = [" + abilityCodeInt + "]");
        ActivityAbilityTrial.start(mFragmentActivity, abilityCodeInt, 0, null);
    }

    /**
     * 打开火警枪球联动能力的试用.
     *
     * @param abilityCodeInt 能力码，火警枪球联动能力码=3
     */
    private void openElroTroLinkageTrial(int abilityCodeInt) {
        Logger.info("[PresenterAppSettingAbilityMall]openElroTroLinkageTrial() abilityCodeInt = [" + abilityCodeInt + "]");
        // A waiting dialog covers the device search; each of the three exit paths in the worker
        // closes it.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("OpenElroTroLinkageTrial", new Runnable() {
            @Override
            public void run() {
                // Two-stage filter: the first list holds the devices found for this trial, and the
                // second those that openElroTroLinkageTrial2 returns from it; an empty result at
                // either stage shows its own toast.
                List<PwDevice> devList = BizAbilityTrial.findElroTroLinkageTrialDeviceList();
                Logger.info("[PresenterAppSettingAbilityMall]openElroTroLinkageTrial thread find size=[" + ListUtils.size(devList) + "].");
                if (ListUtils.isEmpty(devList)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.no_supported_device);
                    DialogTimedTip.getInstance().postClose();
                    return;
                }
                List<PwDevice> mabyTryDevList = BizAbilityTrial.openElroTroLinkageTrial2(devList);
                Logger.info("[PresenterAppSettingAbilityMall]openElroTroLinkageTrial thread open size=[" + ListUtils.size(mabyTryDevList) + "].");
                if (ListUtils.isEmpty(mabyTryDevList)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.no_device_can_trial);
                    DialogTimedTip.getInstance().postClose();
                    return;
                }
                ArrayList<Integer> arrayList = new ArrayList<>();
                for (PwDevice pwDevice : mabyTryDevList) {
                    // Only device ids are passed on, in the order openElroTroLinkageTrial2
                    // returned the devices.
                    arrayList.add(pwDevice.getDeviceId());
                }
                ActivityAbilityTrial.start(mFragmentActivity, abilityCodeInt, 0, arrayList);
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    private void enterPlay(int deviceId) {
        Logger.info("[PresenterAppSettingAbilityMall] enterPlay: "
                + deviceId
                + ", split: " + false
        );
        ActivityPlay.start(mFragmentActivity, deviceId, false);
    }

    private void loadWeb() {
        loadAbilityMallPageGoogle();
    }

    /**
     * Picks the base URL by server code: "sh" in any letter case, such as "SH", selects the CN
     * constant; an empty, null or any other code gets the EN constant.
     */
    private String getAbilityMallUrl() {
        Logger.info("PresenterAppSettingAbilityMall serverDomain : " + serverDomain
                + ",isList=" + (incomingParameter == COMPETENCY_LIST)
                + ",isMall=" + (incomingParameter == ABILITY_EXPLORATION)
                + ",test=" + TEST_MODE);
        //按服务器区域选择地址
        String url = COMPETENCY_LIST_EN_URL;
        if (!TextUtils.isEmpty(serverDomain) && "sh".equalsIgnoreCase(serverDomain)) {
            url = COMPETENCY_LIST_CN_URL;
        }
        Logger.info("PresenterAppSettingAbilityMall getAssistanceUrl_url: " + url);
        return url;
    }

    private void loadAbilityMallPageGoogle() {
        // WebView.loadUrl must run on the UI thread; posting it here lets this method be called
        // from any thread.
        mFragmentActivity.runOnUiThread(() -> {
            // The query string is appended directly after the base URL, which already ends with
            // the query separator.
            String url = String.format("%s%s", getAbilityMallUrl(), getRequestParam());
            TraceLog.info(TAG + " loadAbilityMallPage, url: " + url);
            vh.vAbilityMallWebView.loadUrl(url);
        });
    }

    private void loadAbilityMallPage() {
        mFragmentActivity.runOnUiThread(() -> {
            String url = String.format("%s%s", getAbilityMallUrl(), getRequestParam());
            TraceLog.info(TAG + " loadAbilityMallPage, url: " + url);
            vh.vAbilityMallWebView.loadUrl(url);
        });
    }

    @SuppressLint("DefaultLocale")
    private String getRequestParam() {
        try {
            String userId = String.format(Locale.getDefault(), "%d", AppClient.getInstance().getUserId());
            String lang = Locale.getDefault().getLanguage();
            String userAccount = null;
            String userName = "";//用户昵称
            try {
                // The account is URL-encoded here and again later as part of userInfo; if encoding
                // throws, userAccount stays null, userName stays "" and the JSON is still built.
                userAccount = URLEncoder.encode(PwSdk.PwModuleUser.getPrefixAccount(), "UTF-8");
                userName = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, AppClient.getInstance().getUserId());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Logger.d("PresenterAppSettingAbilityMall getRequestParam, UnsupportedEncodingException: " + e);
            }
            // A null userAccount leaves that key out of the JSON, because JSONObject.put with a
            // null value removes the mapping.
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("userAccount", userAccount);
            json.put("nickname", userName);

            // The whole JSON text is URL-encoded so that its braces, quotes and commas survive
            // inside a single query value.
            String userInfo = UrlUtils.encodeUtf8(json.toString());
            int appCode = 204;
            String region = countryCode;

            // The key is recomputed on every call, so each URL build uses the value for that
            // moment.
            String key = HashUtil.hashCurrentHour();
            // Integer division truncates; for example, 28800000 becomes 28800, which is sent as
            // zone.
            int getCurrTimeZoneOffSet = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;

            // The local copy turns a null adFrom into "", so the from field never carries the text
            // null.
            String adFrom = this.adFrom != null ? this.adFrom : "";
            // With no extras this gives, for example: userInfo=<encoded
            // json>&lang=en&appCode=204&region=<country
            // code>&key=<hash>&zone=28800&from=&redirectAbility=0.
            String params = String.format(ABILITY_MALL_NET_PARAM,
                    userInfo,
                    lang,
                    appCode,
                    region,
                    key,
                    getCurrTimeZoneOffSet,
                    adFrom,
                    mRedirectAbility);

            Logger.info("PresenterAppSettingAbilityMall getRequestParam, param: " + params);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("PresenterAppSettingAbilityMall getRequestParam, Exception: " + e);
        }
        return null;
    }

    @Deprecated
    private static String getDeviceInfo(List<PwDevice> devList) {
        String urlParam;
        //多个设备的数据
        Map<String, String> deviceInfo = new HashMap<>();
        String macForCid;
        for (int j = 0; j < devList.size(); j++) {
            PwDevice pwDevEntity = devList.get(j);
            Logger.info("GetDeviceInfo :getDeviceInfo: " + pwDevEntity.getMac());
            if (pwDevEntity.getOwnerType() == 1) {
                continue;//别人分享的设备，不上报
            }
            macForCid = pwDevEntity.getMac();
            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(pwDevEntity.getDeviceId());
            String equipmentPropertyName = ProductUtil.getProduct(pwDevEntity.getDeviceParam());
            // A null product name is sent as an empty string.
            equipmentPropertyName = equipmentPropertyName == null ? "" : equipmentPropertyName;
            // Offline devices send -1; the capability set is read from cache only when the device
            // is online.
            int aiCapsList = -1;
            if (pwDevEntity.isOnline()) {
                aiCapsList = PwSdk.PwModuleDevice.getDevAICapSetFromCache(pwDevEntity.getDeviceId());
            }
            String param = ParamsFormatter.toArrayParams(
                    pwDevEntity.getDeviceId(),//设备唯一标识
                    pwDevEntity.getDeviceName(),//设备名称
                    ObjectUtil.isNull(wifiInfo) ? "" : wifiInfo.getVersion(), //设备版本，一般格式：xx.xx.xx（如1.1.1,1.1.2,1.2.1）
                    equipmentPropertyName, //产品名称（硬件产品型号）
                    pwDevEntity.getServerCode(),//服务码
                    pwDevEntity.isOnline() ? "on" : "off",
                    "owner",
                    aiCapsList
            );
            // Because the map key is the MAC, two devices with the same MAC keep only the later
            // entry.
            deviceInfo.put(macForCid, param);
            Logger.info("PresenterAppSettingAbilityMall getDeviceInfo param:" + param);
        }
        urlParam = ParamsFormatter.toJsonParams(deviceInfo);
        Logger.info("PresenterAppSettingAbilityMall getDeviceInfo urlParam:" + urlParam);
        return urlParam;
    }

    /**
     * Offers a single chooser with any openable file through GET_CONTENT, plus a camera capture as
     * an extra initial option.
     */
    private void showFileChooser() {
        Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
        intent1.addCategory(Intent.CATEGORY_OPENABLE);
        intent1.setType("*/*");
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The photo file name is the current time in milliseconds plus ".jpg", so each capture
        // gets a new name under the root directory.
        String path = FilePaths.getRootDir(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        // The FileProvider authority is the package name plus ".fileProvider"; it must match a
        // provider declared for the app, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", new File(path));
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        imageUri = uri;

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent1);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2});
        // Request code 1234 identifies this chooser's result when it is delivered back to the
        // activity.
        mFragmentActivity.startActivityForResult(chooser, 1234);
    }
}
