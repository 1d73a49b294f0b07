/*
 * Runs a support feedback screen that shows a remote web form in a PwWebView. It builds a form
 * body from user identity, a web key, region, language, app version, per-device details and extra
 * JSON, then POSTs it to the feedback URL. Load progress and main-frame or SSL errors drive a
 * progress bar and a retry overlay. While the screen is alive, EventBus device-setting events are
 * passed into page JavaScript. Page file uploads go through a permission request and a
 * file-or-camera chooser, and the pending callback is kept in a static field.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.JsonObject;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.device.alarm.ModDevAlarmPirDiagnoseInfo;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ParamsFormatter;
import com.pw.app.ipcpro.viewholder.VhAppSettingMallFeedBack;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevWifiInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

public class PresenterAppSettingMallFeedBack extends PresenterAndroidBase implements WebPageHost {
    private static final String TAG = "PresenterAppSettingMallFeedBack";
    /**
     * Intent extra key read in initData; when its value equals FROM_BIND_FAIL, getRequestParam
     * appends "&category=1" to the POST body.
     */
    public static String FROM = "from";
    public static String FROM_BIND_FAIL = "bind_fail";
    /**
     * Intent extra key that works inverted: only an extra value of true makes getRequestParam
     * treat the user as logged out; absent or false counts as logged in.
     */
    public static String NO_LOGIN = "isLogin";


    private VhNetworkInvalid vhInclude;

    private static final String NetFeedBackUrl = "https://support.vendor.example/Support/feedback";

    private static final String NetFeedBackUrlEN = "https://support.vendor-cn.example:20443/Support/feedback";
    private static final String NetFeedBackCallDeviceLogUrl = "https://pay.vendor.example/event";

    private VhAppSettingMallFeedBack vh;

    /**
     * Holds the page's pending file chooser callback from onShowFileChooser; both
     * permission-denied dialog paths answer it with null so the page's request does not stay open.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Camera output URI, set in showFileChooser before the chooser starts, so the captured photo's
     * location is known once the activity result arrives.
     */
    public static Uri imageUri;

    private String from;
    private String countryCode;

    /**
     * Set by reload() and cleared on the next onResume after reloading, so a reload requested by
     * the page runs once the user returns to this screen.
     */
    private boolean isJump = false;


    /**
     * Nine positional slots filled by getRequestParam in this order: name, id, key, app id,
     * region, language, version, device JSON, extra JSON.
     */
    private static final String NetFeedBackParam = "user_name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&lan=%6$s&app_version=%7$s&device_info_list=%8$s&extra=%9$s";

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        Intent intent = fragmentActivity.getIntent();
        if (intent != null) {
            from = intent.getStringExtra(FROM);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Registration here is paired with the unregister in the lifecycle onDestroy below;
        // without that, bus events could reach a destroyed WebView.
        EventBus.getDefault().register(this);

        //绑定声明周期
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                EventBus.getDefault().unregister(PresenterAppSettingMallFeedBack.this);
                // Runs after unregistering, so no MAIN-thread bus event can call evaluateJsMethod
                // on the WebView once clear has destroyed it.
                clear();
                super.onDestroy();
            }

            @Override
            public void onResume() {
                super.onResume();
                if (isJump){
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }
            }
        });

    }

    @Override
    public void initDataEvent(androidx.lifecycle.LifecycleOwner
                                      lifecycleOwner) {

    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTitle.setText(mFragmentActivity.getString(R.string.stringIdJ4));
        // Must be read before initWebView, because getRequestParam uses countryCode as the region
        // value in the POST body.
        countryCode = DataRepoCountryCode.getInstance().get();
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);

        initWebView();

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // Retry hides the overlay and reruns initWebView, which installs a fresh client (its error
        // flag starts true again) and posts a newly built body with a new web key.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusJsJumpDevSettingPageEvent(BusDevSettingEvent event) {
        Logger.log(TAG + " [devAlarmDiagnosis] onBusDevSettingEvent: " + event);
        if (event == null) {
            return;
        }
        String method;
        // Only types 20 and 21 reach the page; any other type is logged and ignored. The payload
        // goes into a single-quoted JavaScript string argument.
        switch (event.eventType) {
            case 20:
                method = "javascript:alarmSetFinish('" + event.data + "')";
                vh.vWebView.evaluateJsMethod(method, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.log(TAG + " [devAlarmDiagnosis] evaluateJsMethod - alarmSetFinish, method: " + method + ", onReceiveValue: " + s);
                    }
                });
                break;
            case 21:
                // Type 21 needs a ModDevAlarmPirDiagnoseInfo payload, which is serialized with
                // toJsonStr; any other payload drops the event.
                if (!(event.data instanceof ModDevAlarmPirDiagnoseInfo)) {
                    return;
                }
                method = "javascript:alarmPirTestData('" + ((ModDevAlarmPirDiagnoseInfo) event.data).toJsonStr() + "')";
                vh.vWebView.evaluateJsMethod(method, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.log(TAG + " [devAlarmDiagnosis] evaluateJsMethod - alarmPirTestData, method: " + method + ", onReceiveValue: " + s);
                    }
                });
                break;
        }
    }

    /**
     * Detaches the WebView from its parent before destroy(); it runs from the lifecycle onDestroy.
     */
    public void clear() {
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.destroy();
        }
    }

    /**
     * Builds one array-style string per device, keyed by MAC address, and serializes the map with
     * toJsonParams. A duplicate MAC keeps only the later device. A device with no cached wifi info
     * gets an empty version, and an unknown product gets "".
     */
    private String getDeviceInfo(List<PwDevice> list, FragmentActivity fragmentActivity) {
        String deviceInfoJson = null;
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            PwDevice device = list.get(i);
            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(device.getDeviceId());
            String deviceParam = ProductUtil.getProduct(device.getDeviceParam());
            if (deviceParam == null) {
                deviceParam = "";
            }
            // Offline devices report -1; online devices report the cached AI capability stored for
            // that device id.
            int isSupportCloudAIDetection = device.isOnline() ? SharedPreferenceUtil.getDevAICap(fragmentActivity, device.getDeviceId()) : -1;
            String params1 = ParamsFormatter.toArrayParams(device.getDeviceId(), device.getDeviceName(),
                    ObjectUtil.isNull(wifiInfo) ? "" : wifiInfo.getVersion(), deviceParam, device.getServerCode(),
                    device.isOnline() ? "on" : "off", device.isShared() ? "share" : "owner", isSupportCloudAIDetection);
            params.put(list.get(i).getMac(), params1);
            Logger.log("[" + TAG + "]getDeviceInfo" + " param:" + params1);
        }
        deviceInfoJson = ParamsFormatter.toJsonParams(params);
        Logger.log("[" + TAG + "]getDeviceInfo" + " urlParam:" + deviceInfoJson);
        return deviceInfoJson;
    }

    private String getRequestParam() {
        AppClient client = AppClient.getInstance();
        String userName;
        int userId = 0;
        // Logged-out case: userName becomes "un_login_in" and userId stays 0, so the body carries
        // user_name=un_login_in&user_id=0.
        boolean login = !mFragmentActivity.getIntent().getBooleanExtra(NO_LOGIN, false);
        Logger.log(TAG + " getHelpParam - isLogin: " + login);
        if (login) {
            userName = client.getUserServerName();
            userId = client.getUserId();
        } else {
            userName = "un_login_in";
        }

        String key = BizWeb.genWebKey();
        // The version is derived from a fixed string through versionToInt and sent as its decimal
        // text.
        String app_version = BizAppUtil.versionToInt("2.0.1.12") + "";
        String deviceInfo = "";
        List<PwDevice> list = DataRepoDevices.getInstance().getDeviceList();
        // An empty device list leaves device_info_list as an empty value rather than an empty JSON
        // map.
        if (!list.isEmpty()) {
            deviceInfo = getDeviceInfo(list, mFragmentActivity);
        }

        final JsonObject json = new JsonObject();
        // The extra slot is "{}" unless a last-bound device UUID is stored, in which case it
        // becomes {"distributionNetworkFailureUuid":"<uuid>"}.
        String lastBindDeviceUuid = BizSpConfig.getLastBindDeviceUuid(mFragmentActivity);
        if (!TextUtils.isEmpty(lastBindDeviceUuid)) {
            json.addProperty("distributionNetworkFailureUuid", lastBindDeviceUuid);
        }
        // The app id is the fixed 204, and the language is the default locale's code, for example
        // "en".
        String param = String.format(Locale.getDefault(), NetFeedBackParam,
                userName,
                userId,
                key,
                String.valueOf(204),
                countryCode,
                Locale.getDefault().getLanguage(),
                app_version,
                deviceInfo,
                json.toString());
        if(FROM_BIND_FAIL.equals(from)){
            StringBuilder paramS = new StringBuilder(param);
            paramS.append("&category=");
            paramS.append(1);
            // The request parameters carry the web key, so they are not logged
            Logger.log(TAG + " getHelpParam - isLogin: " + login + " category: 1");
            return paramS.toString();
        }
        Logger.log(TAG + " getHelpParam - isLogin: " + login);
        return param;
    }


    private void initWebView() {
        vh.vWebView.setVisibility(View.INVISIBLE);

        // A new client is installed on each call, so isSuc restarts at true for every load and
        // retry.
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
            boolean isSuc = true;

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The WebView stays INVISIBLE until progress reaches 100; until then the bar is
                // shown with the current percentage.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay is decided only when the page finishes, using the flag set by the
                // error callbacks during that load.
                if (isSuc){
                    vh.flDisconnect.setVisibility(View.GONE);
                }else {
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count; a failed image or script inside the page does
                // not bring up the retry overlay.
                if (request.isForMainFrame()) {
                    isSuc = false;
                }
            }

            @Override
            public void onReceivedSslError(PwWebView webView, SslErrorHandler handler, SslError error) {
                // The failure is recorded before super handles the SSL handler, so the overlay
                // shows when the page finishes.
                isSuc = false;
                Logger.error(TAG, "onReceivedSslError: ");
                super.onReceivedSslError(webView, handler, error);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Logger.debug(TAG, "运行方法 onShowFileChooser");
                // Returning true tells WebView the app owns the chooser and must eventually call
                // the stored callback.
                mUploadCallbackAboveL = filePathCallback;
                takePhoto(); // 拍照
                return true;
            }
        });

        loadFeedBackPage();
    }

    private void loadFeedBackPage() {
        String paramString = getRequestParam();
        String urlString = NetFeedBackUrlEN;

        // The request parameters carry the web key, so they are not logged
        Logger.log("[" + TAG + "]loadFeedBackPage()" + " url=[" + urlString + "]");
        // getBytes uses the platform default charset; postUrl sends these bytes as the POST body
        // of the page request.
        byte[] encode = paramString.getBytes();

        vh.vWebView.postUrl(urlString, encode);
    }

    /**
     * 上传文件/拍照
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        // A timestamp-named .jpg in the app root dir gets a content URI through FileProvider. The
        // authority, package name plus ".fileProvider", must match a provider declared for the
        // app, or getUriForFile throws.
        File out = new File(FilePaths.getRootDir(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg");
        Uri outUri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", out);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        imageUri = outUri;

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        // The camera intent is offered next to the GET_CONTENT picker, so the user can pick an
        // existing file or take a photo.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});

        // Request code 1234 routes the result to the host activity's onActivityResult, not to this
        // presenter.
        mFragmentActivity.startActivityForResult(chooser, 1234);
    }

    private void takePhoto() {
        // The chooser opens only after the camera permission is granted; otherwise the dialog
        // below appears.
        PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                showFileChooser();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Both dialog buttons complete the stored callback with null; confirm also opens
                // this app's system settings page so the permission can be granted there.
                ConfirmCancelDialog.getInstance().setContentText(mFragmentActivity.getString(R.string.stringIdSmallP9))
                        .isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(mO -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                            mFragmentActivity.startActivity(intent);
                            mUploadCallbackAboveL.onReceiveValue(null);
                        }).setOnCancelEvent(mO -> {
                            mUploadCallbackAboveL.onReceiveValue(null);
                        })
                        .postShow(mFragmentActivity);
            }
        }, "CAMERA");
    }


    @Override
    public void finish() {
        // Lets the page close the screen by finishing the host activity.
        mFragmentActivity.finish();
    }

    @Override
    public void reload() {
        // Only marks the flag; the actual reloadUrl happens in the next onResume.
        isJump = true;
    }
}
