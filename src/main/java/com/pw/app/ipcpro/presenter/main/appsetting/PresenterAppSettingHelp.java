/*
 * Shows the in-app help page in a WebView by POSTing a form body to a fixed help URL; the body is
 * built from account, locale, app-version and device data. The screen switches between the page, a
 * progress bar and a retry overlay depending on how the load goes. initData reads the anchor,
 * scene and param extras, onInitView creates the retry view and starts the first load, and Try
 * again installs a fresh WebView client and loads again. As the WebPageHost handed to
 * JsBridgeWebViewClient, it receives reload and finish calls, and a reload is deferred until the
 * activity next resumes. File uploads from the page go through a CAMERA permission request and
 * then a system chooser that offers a file picker or the camera.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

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
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.JsonObject;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.app.ipcpro.viewholder.VhAppSettingHelp;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class PresenterAppSettingHelp extends PresenterAndroidBase implements WebPageHost {

    private final String TAG = "PresenterAppSettingHelp";
    public static final String KEY_ANCHOR = "key_anchor";
    public static final String KEY_SCENES = "key_scenes";
    public static final String KEY_PARAM = "key_param";

    private final static String NetHelpCNUrl = "https://support.vendor-cn.example:20443/Cms/show";
    private final static String NetHelpENUrl = "https://support.vendor.example/Cms/show";
    /**
     * getHelpParam fills these twelve positional slots in order. With an empty anchor and scene
     * and no stored last-bound device, the body ends in anchor=&scenes=&extra={}.
     */
    private final static String NetHelpParam = "name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&category=%6$s&lan=%7$s&app_version=%8$s&device_info_list=%9$s&anchor=%10$s&scenes=%11$s&extra=%12$s";

    private VhAppSettingHelp vh;
    private VhNetworkInvalid vhInclude;

    public static final String API_VERSION = "Android.%1$s.001";

    private String anchor;
    private String params;

    @ActivityAppSettingHelp.WebScene
    private String scenes;
    /**
     * reload() sets this flag and the onResume observer consumes it, so a page-requested reload
     * runs once, on the next resume, not immediately.
     */
    private boolean isJump = false;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = mFragmentActivity.getIntent();
        String anchorTemp = intent.getStringExtra(KEY_ANCHOR);
        // Each extra falls back to an empty string, so neither getHelpParam's format nor
        // loadHelpPage's isEmpty check sees null. A missing anchor or scene becomes an empty
        // anchor= or scenes= field.
        anchor = anchorTemp == null ? "" : anchorTemp;

        String scenesTemp = intent.getStringExtra(KEY_SCENES);
        scenes = scenesTemp == null ? "" : scenesTemp;

        String paramsTmp = intent.getStringExtra(KEY_PARAM);
        params = paramsTmp == null ? "" : paramsTmp;
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Hides the overlay and calls initWebView, which installs a new client whose isSuc starts
        // true again, then posts the help page again.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // vhInclude must exist before initViewEvent attaches the Try again listener to it. It is
        // bound to the flDisconnect container that serves as the error overlay.
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);
        initWebView();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The observer turns a pending reload() into a single reloadUrl on resume, then clears the
        // flag so later resumes don't reload again.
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

    private void initWebView() {

        // The WebView stays INVISIBLE with the title bar shown until progress reaches 100, so a
        // half-rendered page is not seen.
        vh.vWebView.setVisibility(View.INVISIBLE);
        vh.vTitleStyleBar.setVisibility(View.VISIBLE);

        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {

            // Holds the load result for this client. A main-frame error or any SSL error clears
            // it, and it is read when the page finishes and when progress hits 100; subresource
            // errors leave it true.
            boolean isSuc = true;

            @Override
            protected void loadThirdPayUrl(PwWebView webView, String url) {
                // Delegates to the three-argument overload, passing the help URL as the third
                // argument.
                loadThirdPayUrl(webView, url, getHelpUrl());
            }

            @Override
            public void onPageFinished(PwWebView pwWebView, String s) {
                super.onPageFinished(pwWebView, s);
                // On failure the retry overlay is shown and the help container hidden, while the
                // title bar is forced visible.
                if (isSuc) {
                    vh.flDisconnect.setVisibility(View.GONE);
                    vh.flHelp.setVisibility(View.VISIBLE);
                } else {
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                    vh.vTitleStyleBar.setVisibility(View.VISIBLE);
                    vh.flHelp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(PwWebView pwWebView, int progress) {
                // At 100 the WebView is revealed. The title bar is hidden only on success, so
                // after a failure it stays visible alongside the retry overlay.
                if (progress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                    vh.vWebView.setVisibility(View.VISIBLE);
                    if (isSuc) {
                        vh.vTitleStyleBar.setVisibility(View.GONE);
                    }
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedError(PwWebView pwWebView, WebResourceRequest webResourceRequest, WebResourceError
                    webResourceError) {
                super.onReceivedError(pwWebView, webResourceRequest, webResourceError);
                // Only main-frame failures count, so a missing image or script on an otherwise
                // loaded page still shows the page.
                if (webResourceRequest.isForMainFrame()) {
                    isSuc = false;
                }
            }

            @Override
            public void onReceivedSslError(PwWebView pwWebView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(pwWebView, sslErrorHandler, sslError);
                isSuc = false;
                Log.d(TAG, "onReceivedSslError: ");
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The WebView's callback is parked in the static field so that whichever path ends
                // the request can answer it. Both denial paths answer with null, which cancels the
                // upload.
                mUploadCallbackAboveL = filePathCallback;

                PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                        ConfirmCancelDialog.getInstance()
                                .setContentText(mFragmentActivity.getString(R.string.stringIdSmallP9))
                                .isShowPrompt(false)
                                .isContextCenter(true)
                                .setOnConfirmEvent(view -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                    intent.setData(uri);
                                    mFragmentActivity.startActivity(intent);
                                    // Answers null before leaving for system settings so the
                                    // page's pending request is closed. After granting the
                                    // permission, the user has to open the chooser again.
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                })
                                .setOnCancelEvent(view -> {
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                })
                                .postShow(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        showFileChooser();
                    }
                }, "CAMERA");
                // Returning true tells the WebView that the app owns this chooser request, which
                // is why every path must eventually call onReceiveValue.
                return true;
            }
        });

        loadHelpPage();
    }

    /**
     * Assembles the POST body from the logged-in user, a key from BizWeb.genWebKey, the fixed app
     * id, the default locale's country and language, the numeric version code, the JSON device
     * summary, the anchor and scene extras, and an extra JSON object. For example, locale zh_CN
     * gives region=CN and lan=zh.
     */
    private String getHelpParam() {
        String username = AppClient.getInstance().getUserServerName();
        String user_id = String.valueOf(AppClient.getInstance().getUserId());
        String key = BizWeb.genWebKey();
        int appId = 204;
        String appIdStr = String.valueOf(appId);

        Locale defaultLocale = Locale.getDefault();
        String region = defaultLocale.getCountry();
        String lan = defaultLocale.getLanguage();

        int appVersionCode = AppVersionProvider.getVersionCode(mFragmentActivity);
        String appVersionStr = String.valueOf(appVersionCode);

        List<PwDevice> deviceListTmp = DataRepoDevices.getInstance().getDeviceList();
        String deviceInfo = getDeviceInfo(deviceListTmp);

        // extra is always a JSON object. It is {} when no last-bound device UUID is stored, and
        // otherwise {"distributionNetworkFailureUuid":"<uuid>"}.
        JsonObject extraJson = new JsonObject();
        String lastBindDeviceUuid = BizSpConfig.getLastBindDeviceUuid(mFragmentActivity);
        if (!TextUtils.isEmpty(lastBindDeviceUuid)) {
            extraJson.addProperty("distributionNetworkFailureUuid", lastBindDeviceUuid);
        }

        return String.format(NetHelpParam, username, user_id, key, appIdStr, region, "FAQ", lan, appVersionStr,
                deviceInfo, anchor, scenes, extraJson.toString());
    }

    private String getHelpUrl() {
        String url = NetHelpCNUrl;
        Log.d(TAG, "getAssistanceUrl_url: " + url);
        return url;
    }

    /**
     * Returns a JSON object keyed by each device's MAC, and each value is a seven-string array:
     * id, name, firmware version from the wifi-info cache (or empty), device param, server code,
     * on/off and share/owner. For example, an online, owned device with id 12, name Cam, no cached
     * info, param 3, server code s1 and MAC AA yields
     * {"AA":["12","Cam","","3","s1","on","owner"]}. An empty list gives {}.
     */
    public static String getDeviceInfo(List<PwDevice> deviceListTmp) {
        JSONObject jsonObject = new JSONObject();
        ArrayList<String> tmp;
        for (int i = 0; i < deviceListTmp.size(); i++) {
            tmp = new ArrayList<>();
            int deviceId = deviceListTmp.get(i).getDeviceId();
            tmp.add(deviceId + "");
            tmp.add(deviceListTmp.get(i).getDeviceName());
            PwModDevWifiInfo pwDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
            if (pwDevWifiInfo == null) {
                tmp.add("");
            } else {
                tmp.add(pwDevWifiInfo.getVersion());
            }
            tmp.add(deviceListTmp.get(i).getDeviceParam() + "");
            tmp.add(deviceListTmp.get(i).getServerCode());
            tmp.add(deviceListTmp.get(i).isOnline() ? "on" : "off");
            tmp.add(deviceListTmp.get(i).isShared() ? "share" : "owner");
            JSONArray jsonArray = new JSONArray(tmp);
            try {
                // Two devices with the same MAC collapse into one key, and the later one replaces
                // the earlier. If put throws, the stack trace is printed and that device is left
                // out.
                jsonObject.put(deviceListTmp.get(i).getMac(), jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    private void loadHelpPage() {
        String url = getHelpUrl();
        String postData = getHelpParam();
        // A non-empty param extra replaces the generated body entirely, so none of getHelpParam's
        // fields are sent in that case.
        if (!TextUtils.isEmpty(params)) {
            postData = params;
        }
        // 参数中含有 key，不写入日志
        Logger.info("[PresenterAppSettingHelp]loadHelpPage() url=[" + url + "].");
        // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII user
        // and device names are sent as UTF-8 bytes.
        byte[] postDataBytes = postData.getBytes();
        vh.vWebView.postUrl(url, postDataBytes);
    }

    /**
     * These are public static fields, so they outlive this presenter instance and can be read from
     * outside it after the chooser returns.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL; // 图片上传回调
    public static Uri imageUri; // 拍照时的图片文件uri路径
    private String mCameraFilePath; // 保存拍照时的图片文件路径
    private final int REQUEST_CODE = 1234;

    private void showFileChooser() {
        // 选择图片
        final Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        // 拍照
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Each capture gets a fresh file named from the current time in milliseconds, such as
        // <root>/<millis>.jpg. Its content URI comes from FileProvider, whose authority (package
        // name plus .fileProvider) must match a provider declared for the app. getUriForFile
        // throws IllegalArgumentException if the path isn't covered by that provider's configured
        // paths.
        mCameraFilePath = FilePaths.getRootDir(mFragmentActivity) + File.separator +
                System.currentTimeMillis() + ".jpg";
        imageUri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", new File(mCameraFilePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The chooser's main option is the any-type openable picker, and the camera is added as an
        // initial extra option. The result comes back to the activity under REQUEST_CODE.
        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        mFragmentActivity.startActivityForResult(chooserIntent, REQUEST_CODE);
    }


    /**
     * Detaches the WebView from its parent before destroy, since a WebView should be out of the
     * view hierarchy when destroyed. If vWebView is null, nothing happens.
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
     * Called through WebPageHost. It only marks a pending reload, which the resume observer
     * carries out.
     */
    @Override
    public void reload() {
        isJump = true;
    }

    /**
     * Called through WebPageHost to close the help screen at the page's request.
     */
    @Override
    public void finish() {
        mFragmentActivity.finish();
    }
}
