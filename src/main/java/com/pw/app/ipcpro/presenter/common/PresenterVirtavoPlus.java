/*
 * Loads a support web page into a PwWebView by posting it a form-encoded body that describes the
 * signed-in account and the user's devices. initData reads the launch Intent to choose the page
 * type, a device id and the target address. onInitView then wraps the disconnect layer and calls
 * initWebView, which installs a client that tracks load success and posts the body built by
 * initParam and getDeviceInfo. When the page asks for a file, a camera permission prompt runs
 * first and then a system chooser opens. reload only sets a flag, and the lifecycle observer added
 * in onAfterInit reloads the page on the next resume.
 */
package com.pw.app.ipcpro.presenter.common;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

import app.util.StringUtil;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.provider.Settings;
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
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.utils.ParamsFormatter;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.viewholder.VhVirtavoPlus;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

public class PresenterVirtavoPlus extends PresenterAndroidBase implements WebPageHost {
    /**
     * Intent extra keys read by initData: KEY_TYPE holds KEY_TYPE_INDEX or KEY_TYPE_REGISTER,
     * URL_NEW overrides the address, and UUID becomes current_uuid.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_TYPE_INDEX = "key_type_index";
    public static final String KEY_TYPE_REGISTER = "key_type_register";
    public static final String URL_NEW = "url_new";
    public static final String UUID = "uuid";
    public static final String URL_TEST1 = "http://192.168.10.246:8913/Replacement/index";
    public static final String URL_TEST2 = "http://192.168.10.246:8913/Replacement/register";
    private final String TAG = "PresenterVirtavoPlus";
    public static final String URL_INDEX_CN = "https://support-cn.example:20443/Replacement/index";
    public static final String URL_REGISTER_CN = "https://support-cn.example:20443/Replacement/register";
    public static final String URL_INDEX_OTHER = "https://support.example/Replacement/index";
    public static final String URL_REGISTER_OTHER = "https://support.example/Replacement/register";

    public static final String API_VERSION = "Android.%1$s.001";
    private boolean isJump = false;
    private int REQUEST_CODE = 1234;
    private AppClient client;
    private String serverDomain;
    /**
     * Thirteen positional placeholders that initParam fills in order. Values go in as given, so
     * any value that can hold '&' or '=' must be URL-encoded before formatting.
     */
    private static String WEBEVENT_PARAM = "name=%1$s&user_id=%2$s&nickname=%3$s&key=%4$s&lan=%5$s&app_id=%6$s&region=%7$s&app_version=%8$s&api_version=%9$s&zone=%10$s&current_uuid=%11$s&device_info_list=%12$s&pricelist=%13$s";
    VhVirtavoPlus vh;
    private VhNetworkInvalid vhInclude;
    private String url = "";
    private String curUuid = "";
    //true : 索引页   false : 注册页
    private boolean pageType = false;

    /**
     * Public and static. onShowFileChooser sets it before asking for permission, and both buttons
     * of the denied-permission dialog answer it with null.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String mCameraFilePath;
    /**
     * Content URI of the photo file the camera intent writes to. showFileChooser sets it, and
     * mCameraFilePath holds the matching file path.
     */
    public static Uri imageUri;


    /**
     * Builds one entry per device that is not skipped, keyed by MAC, then serializes the map with
     * ParamsFormatter.toJsonParams. Because it is a HashMap, two devices with the same MAC keep
     * only the later entry, and the output order does not follow the list order.
     */
    private String getDeviceInfo(List<PwDevice> deviceList, FragmentActivity activity) {
        Map<String, String> deviceInfoMap = new HashMap<>();
        for (int i = 0; i < deviceList.size(); i++) {
            PwDeviceBase pwDeviceBase = deviceList.get(i);
            // Devices whose owner type is 1 are left out of the list sent to the page.
            if (pwDeviceBase.getOwnerType() == 1) {
                continue;
            }
            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(pwDeviceBase.getDeviceId());

            /**
             * 截取前五位
             */
            String deviceParam = "";
            if (!StringUtil.isEmpty(pwDeviceBase.getDeviceParam())) {
                deviceParam = pwDeviceBase.getDeviceParam();
                // The two checks run in sequence, so both prefixes can be stripped. For example,
                // "0000001111X" becomes "01111X" after the first check and "X" after the second.
                if (deviceParam.startsWith("00000")) {
                    deviceParam = deviceParam.substring(5);
                }
                if (deviceParam.startsWith("01111")) {
                    deviceParam = deviceParam.substring(5);
                }
            }


            // Offline devices always report -1. Only online devices read the cached value from
            // SharedPreferenceUtil.getDevAICap.
            int aiCap = -1;
            if (pwDeviceBase.isOnline())
                aiCap = SharedPreferenceUtil.getDevAICap(activity, pwDeviceBase.getDeviceId());


            // Fields are passed in a fixed order: id, name, firmware version (empty when no wifi
            // info is cached), trimmed param, server code, "on"/"off" and the fixed role "owner".
            String curParam = ParamsFormatter.toArrayParams(pwDeviceBase.getDeviceId()
                    , pwDeviceBase.getDeviceName()
                    , ObjectUtil.isNull(wifiInfo) ? "" : wifiInfo.getVersion()
                    , deviceParam
                    , pwDeviceBase.getServerCode()
                    , pwDeviceBase.isOnline() ? "on" : "off"
                    , "owner"
                    , aiCap
            );
            // The key comes from deviceList.get(i), which is the same element as pwDeviceBase.
            deviceInfoMap.put(deviceList.get(i).getMac(), curParam);

            Logger.log("[PresenterVirtavoPlus]getDeviceInfo param:" + curParam);
        }

        String urlParam = ParamsFormatter.toJsonParams(deviceInfoMap);
        Logger.log("[PresenterVirtavoPlus]getDeviceInfo urlParam:" + urlParam);

        return urlParam;
    }

    /**
     * Needs client to be set, so initData must run before initWebView. Only the server name and
     * the nickname are URL-encoded; every other value is inserted as is.
     */
    private String initParam() {
        String serverName = client.getUserServerName();
        try {
            serverName = URLEncoder.encode(serverName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String id = "" + client.getUserId();
        String nickName = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, client.getUserId());
        String key = BizWeb.genWebKey();
        String languageLocal = Locale.getDefault().getLanguage();
        int appId = GlobalBuildConfig.SDK_APP_CODE;
        String region = DataRepoCountryCode.getInstance().get();
        String appVersion = String.valueOf(BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME));
        // With the fixed 204, the template gives "Android.204.001".
        String apiVersion = String.format(API_VERSION, String.valueOf(204));
        // Integer division by 1000 drops any remainder of the offset.
        int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;

        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        // A null list still sends the device_info_list field, with an empty value.
        String deviceInfoParam = deviceList != null ? getDeviceInfo(deviceList, mFragmentActivity) : "";

        /**
         * pricelist 参数为空
         */
        return String.format(WEBEVENT_PARAM, serverName, id, encodeParam(nickName), key, languageLocal, appId, region, appVersion, apiVersion, zone, curUuid, deviceInfoParam, "");
    }

    /**
     * A null value stays null, and String.format then writes it as the text "null". If UTF-8
     * encoding fails, the raw value is returned.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Each call installs a fresh client, which resets isSuc, and rebuilds the parameters. This is
     * why Try Again can simply call it again. params.getBytes() uses the platform default charset.
     */
    private void initWebView(String url) {
        vh.vWebView.setVisibility(View.INVISIBLE);
        vh.vTitleStyleBar.setVisibility(View.VISIBLE);
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
            // Starts true and is cleared by a main-frame error or any SSL error. Nothing sets it
            // back to true within one client, so the next load through initWebView gets a new
            // client instead.
            boolean isSuc;

            {
                isSuc = true;
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                // When a load failed, the disconnect layer and title bar are shown, leaving Back
                // reachable.
                if (isSuc) {
                    vh.flDisconnect.setVisibility(View.GONE);
                } else {
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                    vh.vTitleStyleBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // At 100 the web view is shown even after an error. The title bar is hidden only
                // when no error was recorded.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                    if (isSuc) {
                        vh.vTitleStyleBar.setVisibility(View.GONE);
                    }
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed subresources such as images are ignored, so only a failed page itself
                // marks the load as failed.
                if (request.isForMainFrame()) {
                    isSuc = false;
                }
            }

            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                isSuc = false;
                Log.d(TAG, "onReceivedSslError: ");
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stored before the permission prompt so the denied path can answer it with null.
                mUploadCallbackAboveL = filePathCallback;

                // Asks for the "CAMERA" permission with a popup anchored on vh.vBack. Granting
                // opens the chooser, and denying shows a dialog that offers the app settings.
                PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                        ConfirmCancelDialog.getInstance()
                                .setContentText(mFragmentActivity.getString(R.string.stringIdSmallP9))
                                .isShowPrompt(false)
                                .isContextCenter(true)
                                .setOnConfirmEvent(v -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                                    mFragmentActivity.startActivity(intent);
                                    // Answering null tells the WebView no file was picked, which
                                    // closes the page's pending request.
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                })
                                .setOnCancelEvent(v -> mUploadCallbackAboveL.onReceiveValue(null)).
                                postShow(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        showFileChooser();
                    }
                }, "CAMERA");

                // Returning true tells the WebView that the app handles this chooser request.
                return true;
            }
        });

        String params = initParam();
        vh.vWebView.postUrl(url, params.getBytes());
    }

    //打开上传文件的选择器
    private void showFileChooser() {
        // The chooser offers any openable file, with a camera capture as an extra initial option.
        // It starts for a result with REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The file name is the current time in milliseconds under the FilePaths root.
        // getUriForFile needs the "<package>.fileProvider" authority and the path to be
        // configured, or it throws IllegalArgumentException.
        mCameraFilePath = FilePaths.getRootDir(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        Uri imageUriTemp = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", new File(mCameraFilePath));
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriTemp);
        imageUri = imageUriTemp;
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        /** 设置相机拍照Intent到EXTRA_INITIAL_INTENTS字段中 */
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        mFragmentActivity.startActivityForResult(chooserIntent, REQUEST_CODE);
    }


    /**
     * Removes the web view from its parent before destroying it.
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

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    @Override
    public void initData(FragmentActivity activity) {
        // Reads mFragmentActivity's Intent; the activity parameter is not used. A missing or
        // unknown KEY_TYPE leaves pageType false, which selects the register page.
        Intent intent = mFragmentActivity.getIntent();
        curUuid = intent.getStringExtra(UUID);
        String type = intent.getStringExtra(KEY_TYPE);
        if (KEY_TYPE_INDEX.equals(type)) {
            pageType = true;
        } else if (KEY_TYPE_REGISTER.equals(type)) {
            pageType = false;
        }

        //获取链接
        client = AppClient.getInstance();
        serverDomain = client.getSdkConnectedServerCode();
        Logger.log("serverDomain: " + serverDomain);
        // A server code equal to "sh", in any case, picks the first pair of addresses. Any other
        // code, including an empty one, picks the second pair.
        if (!TextUtils.isEmpty(serverDomain) && "sh".equalsIgnoreCase(serverDomain)) {
            url = pageType ? URL_INDEX_CN : URL_REGISTER_CN;
        } else {
            url = pageType ? URL_INDEX_OTHER : URL_REGISTER_OTHER;
        }

        //外部传入的地址
        String s = intent.getStringExtra(URL_NEW);
        // A non-empty URL_NEW replaces the address chosen above, whatever the page type or server.
        if (!TextUtils.isEmpty(s)) {
            url = s;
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
                // Hides the disconnect layer, then reloads the same url with new parameters and a
                // new client.
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView(url);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // On each resume, reloads only if reload() set isJump since the last resume. The flag is
        // then cleared, so each reload() call causes one reload.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                if (isJump) {
                    vh.vWebView.reloadUrl();
                    isJump = false;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Wraps flDisconnect so that initViewEvent can wire its Try Again button.
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);
        initWebView(url);
    }

    @Override
    public void reload() {
        // Only marks the page. The reload happens on the next onResume through the observer added
        // in onAfterInit.
        isJump = true;
    }

}
