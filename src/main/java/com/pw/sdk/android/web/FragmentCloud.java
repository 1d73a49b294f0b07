/*
 * Shows a web view that opens the cloud purchase page, its guide page or the 4G mall page for one
 * device. newInstance packs each launch value into the argument Bundle. onCreate copies those
 * values into fields, onCreateView inflates the layout and styles the progress bar, and
 * onViewCreated installs the web view client before it calls loadCloudPage. loadCloudPage picks
 * the address from needGuide, serverCode and isMall4G, builds the form string through getParams,
 * and sends it either as a GET query or as a POST body. Of the client callbacks, only close,
 * third-party pay, redirect and progress have code.
 */
package com.pw.sdk.android.web;

import trace.TraceLog;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.R;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.def.PwJsBridgeMethodDef;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.util.TimeZoneUtil;

import resources.ResourceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class FragmentCloud extends Fragment {
    // 国内与国际支付服务器地址
    public static final String mDefaultCnCloudIp = "payment-cn.example:20001";
    public static final String mDefaultEnCloudIp = "payment-en.example";
    public static final String NetCloudPuachaseUrl = "https://%1$s/Index/Sto_index";
    public static final String NetCloudPuachaseGuideUrl = "https://%1$s/Index/Sto_introduce";
    public static final String EXTRA_FUNC_URL_OHTHER = "https://payment-en.example/Index/Up_index";// 海外
    public static final String EXTRA_FUNC_URL_CN = "https://payment-cn.example:20001/Index/Vas_index";// 国内
    private static final String MALL_4G_URL_CN = "https://payment-cn.example:20001/Index/DCP_index";// 国内4G接口
    /**
     * Fourteen positional slots that getPurchaseParam fills in this order. Every slot is %s except
     * the last one, compatible, which is %d and so needs an integer argument.
     */
    public static final String NetCloudParam = "name=%1$s&id=%2$s&devicetype=%3$s&app_id=%4$s&l=%5$s&pageSign=%6$s&region=%7$s&key=%8$s&online=%9$s&zone=%10$s&mac=%11$s&devicename=%12$s&api_version=%13$s&compatible=%14$d";
    /**
     * Sixteen %s slots that getMall4GParams fills in order. The UUID slot receives the MAC and the
     * modulesn slot receives the CGSN value, so the argument order must follow these positions.
     */
    public static final String MALL_4G_PARAMS = "name=%1$s&id=%2$s&devicetype=%3$s&app_id=%4$s&l=%5$s&pageSign=%6$s&online=%7$s&region=%8$s&UUID=%9$s&devicename=%10$s&zone=%11$s&imsi=%12$s&modulesn=%13$s&key=%14$s&user_id=%15$s&iccid=%16$s";
    /**
     * Filled with appCode, so an appCode of 7 gives Android.7.001.
     */
    public static final String API_VERSION = "Android.%1$s.001";
    public static final String BACK_NEED_PLAY = "backNeedPlay";
    public static final String Mall_4G = "Mall_4G";
    /**
     * IMSI and CGSN hold the same strings that newInstance and onCreate use as Bundle keys for the
     * two module identifiers.
     */
    public static final String IMSI = "IMSI";
    public static final String CGSN = "CGSN";
    public static final String OnLine = "OnLine";
    ViewHolder mViewHolder;
    int deviceId;
    String serverCode;
    String countryCode;
    boolean needGuide;
    int compatible;
    int toPageSign;
    int appCode;
    int mProgressBarStyle;
    String mac;
    /**
     * Online state given by the caller. It sets the online flag only when a MAC was passed, and in
     * the 4G mall case it also decides whether the ICCID is looked up.
     */
    boolean isOnline;
    String deviceName;
    String account;
    int userId;
    String appId;
    private boolean isMall4G = false;//用来做个特殊的标识，用来区分是否是4G商城
    private String mImsi, mCgsn;
    private boolean isOnLine;//是否设备在线

    /**
     * Each argument goes into the Bundle under a fixed key that onCreate reads back, so the values
     * survive when the system recreates the fragment. A key renamed here must also be renamed in
     * onCreate.
     */
    public static FragmentCloud newInstance(int toPageSign,
                                            int appCode,
                                            int deviceId,
                                            String countryCode,
                                            String serverCode,
                                            boolean needGuide,
                                            int compatible,
                                            int progressBarStyle,
                                            @Nullable String mac,
                                            boolean isOnline,
                                            @NonNull String deviceName,
                                            String account,
                                            boolean isMall4G,
                                            String mImsi,
                                            String mCgsn,
                                            boolean isOnLine,
                                            String appId,
                                            int userId
    ) {
        FragmentCloud fragment = new FragmentCloud();
        Bundle args = new Bundle();
        args.putInt("toPageSign", toPageSign);
        args.putInt("appCode", appCode);
        args.putInt("deviceId", deviceId);
        args.putString("countryCode", countryCode);
        args.putString("serverCode", serverCode);
        args.putBoolean("needGuide", needGuide);
        args.putInt("compatible", compatible);
        args.putInt("progressBarStyle", progressBarStyle);
        args.putString("mac", mac);
        args.putBoolean("isOnline", isOnline);
        args.putString("deviceName", deviceName);
        args.putString("account", account);
        args.putBoolean("isMall4G", isMall4G);
        args.putString("IMSI", mImsi);
        args.putString("CGSN", mCgsn);
        args.putBoolean("isOnLine", isOnLine);
        args.putString("appId", appId);
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null when the fragment was built through newInstance. A missing key
        // reads as 0, false or null.
        Bundle bundle = getArguments();
        toPageSign = bundle.getInt("toPageSign");
        appCode = bundle.getInt("appCode");
        deviceId = bundle.getInt("deviceId");
        countryCode = bundle.getString("countryCode");
        serverCode = bundle.getString("serverCode");
        needGuide = bundle.getBoolean("needGuide");
        compatible = bundle.getInt("compatible");
        mProgressBarStyle = bundle.getInt("progressBarStyle");
        mac = bundle.getString("mac");
        isOnline = bundle.getBoolean("isOnline");
        deviceName = bundle.getString("deviceName");
        account = bundle.getString("account");
        isMall4G = bundle.getBoolean("isMall4G");
        mImsi = bundle.getString("IMSI");
        mCgsn = bundle.getString("CGSN");
        isOnLine = bundle.getBoolean("isOnLine");
        appId = bundle.getString("appId");
        userId = bundle.getInt("userId");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud, container, false);
        mViewHolder = new ViewHolder(view);
        if (getContext() != null) {
            // mProgressBarStyle is passed to ResourceHelper as a drawable id. When no drawable
            // comes back, the layout's own progress style stays.
            Drawable d = ResourceHelper.getDrawable(getContext(), mProgressBarStyle);
            if (d != null) {
                mViewHolder.vProgressBar.setProgressDrawable(d);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the web view together with the fragment so its page is released. mViewHolder is
        // set in onCreateView.
        if (mViewHolder.vWebView != null) {
            mViewHolder.vWebView.destroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The client has to be set before loadCloudPage so that events from the first load reach
        // these overrides.
        mViewHolder.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            protected void sendCallDeviceLog() {

            }

            @Override
            protected void payGoogleWithUrl(PwWebView webView, String url) {

            }

            @Override
            protected void jumpVPlusPage(boolean needREThird, boolean isOnLine) {

            }

            @Override
            protected void jumpFeedBack(String extraUrl, boolean needJumpREThird, boolean isOnLine) {

            }

            @Override
            public void onJsBridgeNoResult(@PwJsBridgeMethodDef String method, JSONObject params) {

            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject inParams) {
                return null;
            }

            @Override
            public boolean isSupportJsBridgeMethod(@PwJsBridgeMethodDef String method) {
                return false;
            }

            @Override
            protected void onCloseEvent() {
                // getActivity returns null once the fragment is detached, and the check keeps the
                // call from reaching a missing host.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            protected void loadThirdPayUrl(PwWebView webView, String url) {
                // Passes the purchase address for the current serverCode, along with the pay URL,
                // to the base client's three-argument loadThirdPayUrl.
                loadThirdPayUrl(webView, url, FragmentCloud.this.getPuachaseUrl());
            }

            @Override
            protected void sendDDBOrderToIPC(String url) {

            }

            @Override
            protected void redirectUrl(PwWebView webView, String url) {
                redirectUrl(getActivity(), webView, url);
            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpNightVisionPlayPage(String fromUrlN) {

            }

            @Override
            public void jumpWorkOrder(boolean isJumpOtherThirdPay, boolean isJumpThirdPay) {

            }

            @Override
            public void jumpAppHelpPage(String extrUrl, boolean isJumpOtherThirdPay, boolean isJumpThirdPay) {

            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // Mirrors each page-load progress value on the progress bar.
                updateProgressBar(mViewHolder.vProgressBar, newProgress);
            }
        });
        loadCloudPage();
    }

    private void loadCloudPage() {
        String url;
        if (needGuide) {
            url = getPuachaseGuideUrl();
        } else {
            url = getPuachaseUrl();
        }
        // The 4G mall address replaces both choices, so serverCode has no effect on it.
        if (isMall4G) {
            url = MALL_4G_URL_CN;
        }
        String param = getParams();
        Log.d("PwLog", "url=" + url);
        // The guide page gets its parameters as a query string on a GET. Other pages get the same
        // string as a POST body, encoded by getBytes with the platform default charset. An empty
        // parameter string leaves a bare question mark on the GET or an empty POST body.
        if (needGuide) {
            mViewHolder.vWebView.loadUrl(url + "?" + param);
        } else {
            byte[] postData = param.getBytes();
            mViewHolder.vWebView.postUrl(url, postData);
        }
    }

    private String getPuachaseUrl() {
        // Only the server code sh, in any letter case, picks the domestic host; null or any other
        // code picks the international one. This is the serverCode from the Bundle, not the device
        // lookup made in the parameter builders.
        if ("sh".equalsIgnoreCase(serverCode)) {
            return String.format(NetCloudPuachaseUrl, mDefaultCnCloudIp);
        }
        return String.format(NetCloudPuachaseUrl, mDefaultEnCloudIp);
    }

    private String getPuachaseGuideUrl() {
        if ("sh".equalsIgnoreCase(serverCode)) {
            return String.format(NetCloudPuachaseGuideUrl, mDefaultCnCloudIp);
        }
        return String.format(NetCloudPuachaseGuideUrl, mDefaultEnCloudIp);
    }

    private String getParams() {
        // isMall4G decides which slot layout the page receives: MALL_4G_PARAMS or NetCloudParam.
        if (isMall4G) {
            return getMall4GParams();
        } else {
            return getPuachaseParam();
        }
    }

    private String getMall4GParams() {
        PwDeviceBase ipcBrief = null;
        boolean useCamera;
        // When the caller gave no MAC, the device brief supplies the MAC and online state. For an
        // unknown device an empty string is returned and the page loads without parameters.
        if (TextUtils.isEmpty(mac)) {
            ipcBrief = PwSdk.PwModuleDevice.getDeviceIpcBrief(deviceId);
            if (ipcBrief == null) {
                return "";
            }
            useCamera = true;
        } else {
            useCamera = false;
        }
        // This local value hides the serverCode field and defaults to sh when the device has none.
        // It is stored in the PurchaseParam but never written into the parameter string.
        String serverCode = PwSdk.PwModuleDevice.getDeviceServerCode(deviceId);
        if (TextUtils.isEmpty(serverCode)) {
            serverCode = "sh";
        }
        String devModel = PwSdk.PwModuleDevice.getDeviceModel(deviceId);
        if (!TextUtils.isEmpty(devModel)) {
            // Each prefix check removes five characters, and the two run in turn, so 0000001111AB
            // becomes 01111AB and then AB. A missing model is only logged and formats as null.
            if (devModel.startsWith("00000")) {
                devModel = devModel.substring(5);
            }
            if (devModel.startsWith("01111")) {
                devModel = devModel.substring(5);
            }
        } else {
            TraceLog.error("getMall4GParams() error. devModel=" + devModel);
        }

        PurchaseParam param = new PurchaseParam();
        param.setCameraId(deviceId);
        param.setDeviceType(devModel);
        param.setName(account);
        param.setOsType(appCode);
        param.setPageSign(toPageSign);
        param.setServerCode(serverCode);
        // The region sent is always CN, whatever countryCode holds.
        param.setCountryCode("CN");
        // A MAC passed by the caller is paired with the caller's online flag; otherwise both
        // values come from the device brief.
        if (!useCamera) {
            param.setMac(mac);
            param.setOnline(isOnline ? 1 : 0);
        } else {
            param.setOnline(ipcBrief.isOnline() ? 1 : 0);
            param.setMac(ipcBrief.getMac());
        }
        param.setDeviceName(deviceName);
        int cameraId = param.getCameraId();
        String name = param.getName();
        String deviceType = param.getDeviceType();
        int subosType = param.getOsType();
        // Language code of the default locale, for example en.
        String l = Locale.getDefault().getLanguage();
        int pageSign = param.getPageSign();
        String region = param.getCountryCode();
        // A fresh key from BizWeb is generated on each call.
        String key = BizWeb.genWebKey();
        int online = param.getOnline();
        String mac = param.getMac();
        String deviceName = param.getDeviceName();
        String iccid = "";
        // The ICCID is read from the 4G info cache only when the caller marked the device online.
        // A cache miss leaves it empty, and a null ICCID would format as null.
        if (isOnline) {
            PwMod4GDeviceParams devInfoFromCache = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
            if (devInfoFromCache != null) {
                iccid = devInfoFromCache.getIccid();
                Log.i("PwLog"," isOnline getMall4GParams: iccid: " +iccid);
            }
        } else {
            iccid = "";
        }
        Log.i("PwLog","getMall4GParams: iccid: " +iccid);
        // name was set from account above, so this fallback gives the same value.
        if (name == null) {
            name = account;
        }
        String param1 = "";
        try {
            // Only name and device name are URL-encoded; the other values go in as they are. The
            // zone slot takes TimeZoneUtil's offset divided by 1000 with integer division.
            param1 = String.format(MALL_4G_PARAMS, URLEncoder.encode(name, "UTF-8"), cameraId, deviceType, appId, l, pageSign, online, region,
                    mac, URLEncoder.encode(deviceName, "UTF-8"), TimeZoneUtil.getCurrTimeZoneOffSet() / 1000, mImsi, mCgsn, key, userId, iccid);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the empty string set above is returned.
            e.printStackTrace();
        }
        return param1;
    }

    /**
     * Turns a filled PurchaseParam into the NetCloudParam form string and returns null for null
     * input. The app_id slot receives the OS type, which is appCode, and api_version is also built
     * from appCode through API_VERSION.
     */
    @SuppressLint("DefaultLocale")
    public String getPurchaseParam(PurchaseParam param) {
        if (param == null) {
            return null;
        }
        int cameraId = param.getCameraId();
        String name = param.getName();
        String deviceType = param.getDeviceType();
        int subosType = param.getOsType();
        String l = Locale.getDefault().getLanguage();
        int pageSign = param.getPageSign();
        String region = param.getCountryCode();
        String key = BizWeb.genWebKey();
        int online = param.getOnline();
        String mac = param.getMac();
        String deviceName = param.getDeviceName();

        if (name == null) {
            name = account;
        }
        String param1 = "";
        try {
            // The arguments follow the NetCloudParam slot order exactly. compatible must stay an
            // int because its slot is %d.
            param1 = String.format(NetCloudParam,
                    URLEncoder.encode(name, "UTF-8"),
                    cameraId,
                    deviceType,
                    subosType,
                    l,
                    pageSign,
                    region,
                    key,
                    online,
                    TimeZoneUtil.getCurrTimeZoneOffSet() / 1000,
                    mac,
                    URLEncoder.encode(deviceName, "UTF-8"),
                    String.format(API_VERSION, appCode),
                    compatible
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param1;
    }

    /**
     * Looks up the web view and progress bar once, so later code does not search the layout again.
     */
    class ViewHolder {
        private ProgressBar vProgressBar;
        private PwWebView vWebView;

        ViewHolder(View v) {
            vWebView = v.findViewById(R.id.vPwWebView);
            vProgressBar = v.findViewById(R.id.vProgressBar);
        }
    }

    /**
     * Collects the same device values as getMall4GParams, using the same MAC fallback, server-code
     * default and model-prefix stripping. It then hands the result to getPurchaseParam to be
     * formatted with NetCloudParam.
     */
    private String getPuachaseParam() {
        PwDeviceBase ipcBrief = null;
        boolean useCamera;
        if (TextUtils.isEmpty(mac)) {
            ipcBrief = PwSdk.PwModuleDevice.getDeviceIpcBrief(deviceId);
            if (ipcBrief == null) {
                // An unknown device with no caller MAC gives an empty string, which loadCloudPage
                // still sends.
                return "";
            }
            useCamera = true;
        } else {
            useCamera = false;
        }
        String serverCode = PwSdk.PwModuleDevice.getDeviceServerCode(deviceId);
        if (TextUtils.isEmpty(serverCode)) {
            serverCode = "sh";
        }
        String devModel = PwSdk.PwModuleDevice.getDeviceModel(deviceId);
        if (!TextUtils.isEmpty(devModel)) {
            if (devModel.startsWith("00000")) {
                devModel = devModel.substring(5);
            }
            if (devModel.startsWith("01111")) {
                devModel = devModel.substring(5);
            }
        } else {
            TraceLog.error("getPuachaseParam() error. devModel=" + devModel);
        }
        PurchaseParam param = new PurchaseParam();
        param.setCameraId(deviceId);
        param.setDeviceType(devModel);
        param.setName(account);
        param.setOsType(appCode);
        param.setPageSign(toPageSign);
        param.setServerCode(serverCode);
        // The region here is also always CN.
        param.setCountryCode("CN");
        if (!useCamera) {
            param.setMac(mac);
            param.setOnline(isOnline ? 1 : 0);
        } else {
            param.setOnline(ipcBrief.isOnline() ? 1 : 0);
            param.setMac(ipcBrief.getMac());
        }
        param.setDeviceName(deviceName);
        return getPurchaseParam(param);
    }
}
