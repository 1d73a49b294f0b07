/*
 * Hosts a web page inside a JS-bridge web view for one device ability, answering the page's bridge
 * calls with device, cloud video, cloud storage and ability-state data from the view model. Launch
 * extras from the intent (device id, ability code, optional detail page and date list) are read in
 * initData and choose which base URL and query string loadWeb builds. If vm.initData fails, the
 * activity is finished, and the later lifecycle hooks return early on !vm.isInit(). The page can
 * ask for a reload, which is deferred until the next onResume. File input from the page goes
 * through a camera-permission prompt and then a chooser that offers a document picker plus camera
 * capture.
 */
package com.pw.app.ipcpro.presenter.device.setting.abilitymanager;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.storage.FilePaths;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.Gson;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAbilityDetailSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.abilitymanager.VmAbilityDetailSetting;
import com.pw.app.ipcpro.web.JsBridgeWebViewClient;
import com.pw.app.ipcpro.web.WebPageHost;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.def.PwJsBridgeMethodDef;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.web.ability.js.PwJsAbilityState;
import com.pw.sdk.core.web.ability.js.PwJsCloudStorageInfo;
import com.pw.sdk.core.web.ability.js.PwJsDevice;
import com.pw.sdk.core.web.ability.js.PwJsNormalResult;
import com.pw.sdk.core.web.ability.js.in.PwJsParamAbilityState;
import com.pw.sdk.core.web.ability.js.in.PwJsParamCloudVideoInfoPack;
import com.pw.sdk.core.web.ability.js.in.PwJsParamDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import inject.ActivityInjector;
import logging.Logger;
import trace.TraceLog;

import org.json.JSONObject;

public class PresenterAbilityDetailSetting extends PresenterAndroidBase implements WebPageHost {

    private static final String TAG = "PresenterAbilityDetailSetting";
    private static final String URL_ABILITY_MANAGER = "http://shop.example:8194/#/abilityManagement?";
    /**
     * Format for the ability-manager query string; the %d takes the int ability code and the %s
     * the ability id string.
     */
    private static final String ABILITY_MANAGER_PARAM = "abilityCode=%d&abilityId=%s";

    private static final String URL_ABILITY_TIME_SCALE_USE = "http://shop.example:8194/#/abilitySetDetail?";
    /**
     * The %s takes the date list's toString() form, so the list goes into the URL as bracketed,
     * comma-separated text.
     */
    private static final String ABILITY_TIME_SCALE_USE_PARAM = "dateList=%s";

    public static final String DETAIL_PAGE_TIME_SCALE_USE = "TimeScaleUse";

    public static final String INTENT_DEVICE_ID = "device_id";
    public static final String INTENT_VAS_CODE = "vas_code";
    public static final String INTENT_DETAIL_PAGE = "detail_page";
    public static final String INTENT_DATE_LIST = "date_list";

    /**
     * Holds the INTENT_DETAIL_PAGE extra, which may be null; only DETAIL_PAGE_TIME_SCALE_USE
     * switches to the time-scale URL and query string, and any other value or null falls back to
     * the ability-manager page.
     */
    private String mDetailPage;
    private ArrayList<String> mDateList;

    /**
     * Set by reload() and cleared in onResume after the web view reloads, so a reload asked for
     * while the page is not in the foreground runs on the next resume.
     */
    private boolean mNeedReload = false;

    VmAbilityDetailSetting vm;

    VhAbilityDetailSetting vh;

    /**
     * Gives the base URL that loadWeb prefixes to the query string; the same value is passed as
     * referer when the page opens a third-party pay URL.
     */
    private String getRefererUrl() {
        return DETAIL_PAGE_TIME_SCALE_USE.equals(mDetailPage) ? URL_ABILITY_TIME_SCALE_USE : URL_ABILITY_MANAGER;
    }

    /**
     * Builds the query string to append to getRefererUrl(). For the time-scale page, a list [a, b]
     * gives "dateList=[a, b]" and a missing list gives "dateList=[]". Otherwise, code 3 and id "x"
     * give "abilityCode=3&abilityId=x".
     */
    private String getRequestParam() {
        if (DETAIL_PAGE_TIME_SCALE_USE.equals(mDetailPage)) {
            String dateList;
            if (mDateList == null) {
                dateList = "[]";
            } else {
                dateList = mDateList.toString();
            }
            String param = String.format(ABILITY_TIME_SCALE_USE_PARAM, dateList);
            Logger.log("[" + TAG + "]getRequestParam() return [" + param + "].");
            return param;

        }


        // Any exception from the view model getters or the format call is logged and turns into a
        // null return instead of propagating.
        try {
            int abilityCode = vm.getAbilityCode();
            String abilityId = vm.getAbilityId();
            String param = String.format(ABILITY_MANAGER_PARAM, abilityCode, abilityId);
            Logger.log("[" + TAG + "]getRequestParam return [" + param + "].");
            return param;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("[" + TAG + "]getRequestParam, Exception: " + e);
            return null;
        }
    }

    private void initWebView() {
        // The bar starts visible at 5 so loading shows before the first onProgressChanged callback
        // arrives.
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        vh.vWebView.setPwWebViewClient(new JsBridgeWebViewClient(mFragmentActivity, this) {
            @Override
            public boolean isSupportJsBridgeMethod(@PwJsBridgeMethodDef String method) {
                // These six bridge methods are answered in onJsBridgeWithResult below; any other
                // name is accepted only if the base client supports it.
                switch (method) {
                    case "jsGetCloudStorageInfo":
                    case "jsGetAbilityState":
                    case "jsSetAbilityState":
                    case "jsGetDeviceInfo":
                    case "jsGetDeviceMonthCloudVideoInfo":
                    case "jsGetDeviceCloudVideoInfoList": {
                        return true;
                    }
                }
                return super.isSupportJsBridgeMethod(method);
            }

            @Override
            protected void loadThirdPayUrl(PwWebView webView, String url) {
                loadThirdPayUrl(webView, url, PresenterAbilityDetailSetting.this.getRefererUrl());
            }

            @Override
            protected void jumpNightVisionPlayPage(String url) {
                // Intentionally does nothing on this page.
            }

            @Override
            protected void sendDDBOrderToIPC(String mac) {
                // Runs on a global worker thread because it makes synchronous order and
                // night-vision requests for each device.
                ThreadExeUtil.execGlobal("sendDDBOrderToIPC", () -> {
                    final List<PwDevice> devList = BizAbilityTrial.findNvEnhanceTrialDeviceList();
                    // Every trial device whose MAC equals the one from the page is handled, so the
                    // loop does not stop at the first match.
                    for (PwDevice devItem : devList) {

                        int devId = devItem.getDeviceId();
                        if (Objects.equals(mac, devItem.getMac())) {
                            // The device order is synced before night vision is read and written;
                            // if the read returns null, this device is skipped and the loop moves
                            // on.
                            BizAbilityTrial.getDevOrderSync(devId);
                            PwModSuperNightVision nightVisionSetting = PwSdkManager.getInstance().getSuperNightVisionData(devId);
                            if (null == nightVisionSetting) {
                                Logger.log("[" + TAG + "]getSuperStarLightOrderSyncFromServer IPC open getSuperNightVisionSetting  deviceId = [" + devId + "] get fail.");
                                continue;
                            }
                            int queryLastState = nightVisionSetting.getSpotLightState();
                            // Turn super night vision on while keeping the current spotlight state.
                            PwModSuperNightVision pwModSuperNightVision = new PwModSuperNightVision(devId, 1, queryLastState);
                            boolean result = PwSdkManager.getInstance().setSuperNightVisionResultBool(devId, pwModSuperNightVision);
                            if (result) {
                                Logger.log("[" + TAG + "]getSuperStarLightOrderSyncFromServer IPC open setSuperNightVision success!");
                            }
                        }
                    }
                });
            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject params) {
                // Unsupported methods get null here before any logging or dispatch; supported ones
                // that match no case fall through to the base class.
                if (!isSupportJsBridgeMethod(method)) {
                    return null;
                }
                Logger.log("[" + TAG + "]onJsBridgeWithResult() method=[" + method + "].");
                switch (method) {
                    case "jsGetDeviceInfo": {
                        // Returns null when the view model has no device; otherwise the cached
                        // firmware version goes with the device into the JS model, and a failed
                        // conversion also gives null.
                        PwDevice pwDevice = vm.getDevice();
                        if (pwDevice == null) {
                            return null;
                        }

                        String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(pwDevice.getDeviceId());
                        PwJsDevice pwJsDevice = PwJsDevice.convert(pwDevice, version);
                        if (pwJsDevice == null) {
                            return null;
                        }
                        return new Gson().toJson(pwJsDevice);
                    }
                    case "jsGetDeviceMonthCloudVideoInfo": {
                        PwJsParamDevice pwJsParamDevice = PwWebView.parseJsParams(params, PwJsParamDevice.class);
                        // A device id of 0 counts as invalid, and the same check is used by the
                        // two cases after this one.
                        if (pwJsParamDevice == null || pwJsParamDevice.getDeviceId() == 0) {
                            return null;
                        }
                        int devId = pwJsParamDevice.getDeviceId();
                        // The cached result is returned straight away when it is not empty; only
                        // on a cache miss is the timed tip shown around the blocking fetch, and it
                        // is closed before the fetched result (which may itself be empty) is
                        // returned.
                        String result = vm.getCloudVideoInfoListResultCache(devId);
                        if (!TextUtils.isEmpty(result)) {
                            return result;
                        }
                        DialogTimedTip.getInstance().postShow(mFragmentActivity);
                        result = vm.getCloudVideoInfoListResult(devId);
                        DialogTimedTip.getInstance().closeWhenReady();
                        return result;
                    }
                    case "jsGetDeviceCloudVideoInfoList": {
                        PwJsParamCloudVideoInfoPack pwJsParamCloudVideoInfoPack = PwWebView.parseJsParams(params, PwJsParamCloudVideoInfoPack.class);
                        if (pwJsParamCloudVideoInfoPack == null || pwJsParamCloudVideoInfoPack.getDeviceId() == 0) {
                            return null;
                        }
                        return vm.getCloudVideoDateInfoListResult(pwJsParamCloudVideoInfoPack);
                    }
                    case "jsGetCloudStorageInfo": {
                        PwJsParamDevice pwJsParamDevice = PwWebView.parseJsParams(params, PwJsParamDevice.class);
                        if (pwJsParamDevice == null || pwJsParamDevice.getDeviceId() == 0) {
                            return null;
                        }
                        PwJsCloudStorageInfo jsCloudStorageInfo = vm.getCloudStorageInfo(pwJsParamDevice.getDeviceId());
                        Logger.logFormat("jsCloudStorageInfo: %s", jsCloudStorageInfo);
                        return new Gson().toJson(jsCloudStorageInfo);
                    }
                    case "jsGetAbilityState": {
                        PwJsParamAbilityState pwJsParamAbilityState = PwWebView.parseJsParams(params, PwJsParamAbilityState.class);
                        // Requests are rejected when the parse fails, the device id is 0 or the
                        // ability code is 0 or negative, and null is returned to the page.
                        if (pwJsParamAbilityState == null || pwJsParamAbilityState.getDeviceId() == 0 || pwJsParamAbilityState.getAbilityCode() <= 0) {
                            Logger.log("[" + TAG + "]onJsBridgeWithResult() METHOD_GET_ABILITY_STATE params = [" + pwJsParamAbilityState + "] params valid.");
                            return null;
                        }
                        int devId = pwJsParamAbilityState.getDeviceId();
                        int abilityCode = pwJsParamAbilityState.getAbilityCode();
                        PwJsAbilityState pwJsAbilityState = vm.getAbilityState(devId, abilityCode);
                        return new Gson().toJson(pwJsAbilityState);
                    }
                    case "jsSetAbilityState": {
                        PwJsParamAbilityState pwJsParamAbilityState = PwWebView.parseJsParams(params, PwJsParamAbilityState.class);
                        // Uses the same rejection rule as jsGetAbilityState before the new state
                        // is sent to the view model.
                        if (pwJsParamAbilityState == null || pwJsParamAbilityState.getDeviceId() == 0 || pwJsParamAbilityState.getAbilityCode() <= 0) {
                            Logger.log("[" + TAG + "]onJsBridgeWithResult() METHOD_GET_ABILITY_STATE params = [" + pwJsParamAbilityState + "] params valid.");
                            return null;
                        }
                        int devId = pwJsParamAbilityState.getDeviceId();
                        int abilityCode = pwJsParamAbilityState.getAbilityCode();
                        final PwJsNormalResult result = vm.setAbilityState(devId, abilityCode, pwJsParamAbilityState.getState());
                        // The result is normalised for the page: 1 keeps success and gets the
                        // success text, -1 becomes 0 with the set-failed text, and any other
                        // value, such as 2, becomes 0 with the generic failure text. The order of
                        // the case labels does not change which one matches.
                        switch (result.getSuccess()) {
                            case 1: {
                                result.setMsg(mFragmentActivity.getString(R.string.ability_state_set_success));
                                break;
                            }
                            default: {
                                result.setSuccess(0);
                                result.setMsg(mFragmentActivity.getString(R.string.operation_failed));
                                break;
                            }
                            case -1: {
                                result.setSuccess(0);
                                result.setMsg(mFragmentActivity.getString(R.string.ability_state_set_fail));
                                break;
                            }
                        }
                        return new Gson().toJson(result);
                    }
                }
                return super.onJsBridgeWithResult(method, params);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored before the permission request because the granted path,
                // the settings path and the cancel path all run later and reach it through this
                // static field.
                mUploadCallbackAboveA = filePathCallback;
                PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vWebView, new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        showFileChooser();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // On denial, the user can either open the app's settings page or cancel.
                        // Both paths hand null to the stored callback, so the page's pending file
                        // request is finished with no file.
                        ConfirmCancelDialog.getInstance()
                                .setContentText(mFragmentActivity.getString(R.string.permission_denied_go_settings))
                                .isShowPrompt(false)
                                .isContextCenter(true)
                                .setOnConfirmEvent(v -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                    intent.setData(uri);
                                    mFragmentActivity.startActivity(intent);
                                    mUploadCallbackAboveA.onReceiveValue(null);
                                })
                                .setOnCancelEvent(v -> mUploadCallbackAboveA.onReceiveValue(null))
                                .postShow(mFragmentActivity);
                    }
                }, "CAMERA");
                // Returning true tells the web view that this client handles the chooser, so it
                // must expect a later onReceiveValue on the callback.
                return true;
            }

            @Override
            public void onProgressChanged(PwWebView webView, int progress) {
                updateProgressBar(vh.vProgressBar, progress);
            }

        });
        loadWeb();
    }

    private void loadWeb() {
        // The base URL and query string are joined with no separator, since both base URLs already
        // end in "?". If getRequestParam returned null, Java's %s formatting appends the text
        // "null".
        String url = String.format("%s%s", getRefererUrl(), getRequestParam());
        TraceLog.log(TAG + " loadWeb, url: " + url);
        vh.vWebView.loadUrl(url);
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    /**
     * Only sets the flag; the actual reloadUrl call waits for the observer's onResume in
     * onAfterInit.
     */
    @Override
    public void reload() {
        mNeedReload = true;
    }

    private void quitPageSafely() {
        Logger.log("[" + TAG + "]quitPageSafely() called");
        mFragmentActivity.finish();
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

        Intent intent = mFragmentActivity.getIntent();
        // Missing int extras default to 0, and vm.initData decides whether those values are
        // usable.
        int deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        int abilityCode = intent.getIntExtra(INTENT_VAS_CODE, 0);
        mDetailPage = intent.getStringExtra(INTENT_DETAIL_PAGE);
        mDateList = intent.getStringArrayListExtra(INTENT_DATE_LIST);
        // On failure the user sees the generic failure toast and the activity is finished; the
        // later hooks check vm.isInit() so they do no further work.
        if (!vm.initData(deviceId, abilityCode)) {
            Logger.log("[" + TAG + "]initData() init ViewModel fail. activity finish.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        if (!vm.isInit()) {
            Logger.log("[" + TAG + "]initDataEvent() vm not init.");
            return;
        }

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (!vm.isInit()) {
            Logger.log("[" + TAG + "]onAfterInit() vm not init.");
            return;
        }

        // The observer is added only after a successful view-model init. It injects into the
        // activity on create and does the deferred reload on resume, clearing the flag after each
        // reload so one reload() call gives one reload.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                ActivityInjector.inject(mFragmentActivity);
            }

            @Override
            public void onResume() {
                super.onResume();
                if (mNeedReload) {
                    vh.vWebView.reloadUrl();
                    mNeedReload = false;
                }
            }
        });
    }

    /**
     * Public static, so the pending web file callback and the camera output URI stay reachable
     * outside this instance once the chooser activity returns.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveA;
    public static Uri imageUri;

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        if (!vm.isInit()) {
            Logger.log("[" + TAG + "]initViewEvent() vm not init.");
            return;
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The web view's client is installed before loadWeb runs, so bridge calls and progress
        // updates from the first page load are handled here.
        initWebView();
    }

    private void showFileChooser() {
        // The document picker accepts any MIME type and only openable content, while the camera
        // intent below is offered beside it as an extra choice.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read and write grant flags let the camera app write through the content URI that
        // FileProvider issues for the file below.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The capture file is named by the current time in milliseconds under the app root
        // directory, so each call gets a new file path.
        String path = FilePaths.getRootDir(mFragmentActivity) + File.separator
                + System.currentTimeMillis() + ".jpg";
        // The authority is the package name plus ".fileProvider", and it has to match a
        // FileProvider that the app registers under that name.
        Uri imgeUri = FileProvider.getUriForFile(mFragmentActivity, mFragmentActivity.getPackageName() + ".fileProvider", new File(path));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                imgeUri);//将拍取的照片保存到指定URI
        // The capture URI is kept in the static field so the photo's location is still known when
        // the chooser result comes back.
        imageUri=imgeUri;
        // The chooser wraps the picker as its main intent and lists the camera intent as an extra
        // initial choice.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                new Intent[]{cameraIntent});

        // The chooser's result is delivered to the activity's onActivityResult with request code
        // 1234.
        mFragmentActivity.startActivityForResult(chooserIntent, 1234);
    }
}
