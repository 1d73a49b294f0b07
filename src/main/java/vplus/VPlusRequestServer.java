/*
 * Builds and posts the product query for the current user's devices, then reads the product info
 * out of the reply. The async entry point runs the sync one on a global thread. The sync one
 * returns at once when there are no devices, and otherwise calls postProductToWeb with a response
 * handler. postProductToWeb picks the gateway from the connected server code, builds the body from
 * AppClient state and getDevicesList, and posts it as JSON.
 */
package vplus;

import app.util.StringUtil;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.util.List;
import java.util.Locale;

import logging.Logger;

import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 类功能：V+ 产品号上报
 */
public abstract class VPlusRequestServer {

    /**
     * 获取设备列表
     * @param context 上下文
     * @param userId 用户id
     * @return 设备列表
     */
    public static VPlusRequestBody.Device[] getDevicesList(Context context, final int userId) {
        Logger.info("VPlusRequestServer getDevicesList : enter");
        // The result array has exactly one entry per repository device, in repository order.
        List<PwDevice> pwDevicesList = DataRepoDevices.getInstance().getDeviceList();
        VPlusRequestBody.Device[] devicesList = new VPlusRequestBody.Device[pwDevicesList.size()];

        for (int n = 0; n < pwDevicesList.size(); n++) {
            String uuid = pwDevicesList.get(n).getMac();
            int did = pwDevicesList.get(n).getDeviceId();
            String name = pwDevicesList.get(n).getDeviceName();
            String type = "";
            if (!StringUtil.isEmpty(pwDevicesList.get(n).getDeviceParam())) {
                type = pwDevicesList.get(n).getDeviceParam();
                // The two prefix checks run in sequence, so "0000001111X" first becomes "01111X"
                // and then "X".
                if (type.startsWith("00000")) {
                    type = type.substring(5);
                }
                if (type.startsWith("01111")) {
                    type = type.substring(5);
                }
            }
            String firmwareVersion = PwSdkManager.getInstance()
                    .getDeviceFirmwarePureVersionFromCache(did);
            String server = pwDevicesList.get(n).getServerCode();
            String state = (pwDevicesList.get(n).isOnline()) ? "on" : "off";
            String attri = (pwDevicesList.get(n).isShared()) ? "share" : "owner";
            PwMod4GDeviceParams pwMod4GDeviceParams =
                    PwSdkManager.getInstance().getDevice4gInfoFromCache(did);
            // A blank params object stands in for a cache miss, so imsi, iccid and msn come out as
            // "" and are never null.
            if (pwMod4GDeviceParams == null) {
                pwMod4GDeviceParams = new PwMod4GDeviceParams();
                pwMod4GDeviceParams.setImsi("");
                pwMod4GDeviceParams.setCgsn("");
                pwMod4GDeviceParams.setIccid("");
            }
            String imsi = pwMod4GDeviceParams.getImsi();
            String iccid = pwMod4GDeviceParams.getIccid();
            String msn = pwMod4GDeviceParams.getCgsn();
            // Offline devices report -1 instead of a stored capability.
            int ability = -1;
            if (pwDevicesList.get(n).isOnline()) {
                ability = SharedPreferenceUtil.getDevAICap(context, did);
            }
            devicesList[n] =
                    new VPlusRequestBody.Device(uuid, did, name, type,
                            firmwareVersion, server, state, attri,
                            imsi, iccid, msn, ability);
        }
        Logger.info("VPlusRequestServer getDevicesList : exit");
        return devicesList;
    }

    /**
     * 请求V+产品
     * @param context 上下文
     * @param callback 回调
     */
    public static void requestProductInfoAsync(final Context context, final ICallbackP1 callback) {
        // The named task runs requestProductInfoSync off the caller's thread, so the callback
        // fires on that worker thread.
        ThreadExeUtil.execGlobal("requestDevVPlusProductInfoAsync", new Runnable() {
            @Override
            public void run() {
                requestProductInfoSync(context, callback);
            }
        });
    }

    /**
     * 同步，请求V+产品
     * @param context 上下文
     * @param callback 回调
     */
    public static void requestProductInfoSync(final Context context, final ICallbackP1 callback) {
        List<PwDevice> pwDevices = DataRepoDevices.getInstance().getDeviceList();
        // With no devices, no request is sent and the callback gets 0 at once.
        if (pwDevices.isEmpty()) {
            callback.onCallback(0);
            return;
        }

        // The catch covers only exceptions thrown while postProductToWeb builds and starts the
        // request. In that case the exception is logged and the callback is never invoked.
        try {
            postProductToWeb(context, new ICallback<Response>() {
                @Override
                public void onCallback(Response response, int errorCode, String errorMsg, Object tag) {
                    // Every exit of this handler reports 0 to the caller, whether the body is
                    // empty, unparsable, missing a section or parsed fully.
                    String bodyStr = PwHttpClient.getResponseStrBody(response);
                    Logger.info("VPlusRequestServer [getDevicesSync]requestDevVPlusProductInfoSync - bodyStr: " + bodyStr);
                    if (TextUtils.isEmpty(bodyStr)) {
                        callback.onCallback(0);
                        return;
                    }
                    JSONObject jsonObject = JSONUtil.newJSONObject(bodyStr);
                    if (null == jsonObject) {
                        callback.onCallback(0);
                        return;
                    }


                    int code = -1;
                    code = jsonObject.optInt("code", code);
                    // A reply code of 0 ends handling here, before any data is read. Other codes,
                    // including the -1 default for a missing field, go on to parse data.
                    if (code == 0) {
                        callback.onCallback(0);
                        return;
                    }
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (null == jsonData) {
                        callback.onCallback(0);
                        return;
                    }
                    // Product info sits under data, then "V+". It is deserialized into
                    // VPlusProductInfo and only logged.
                    JSONObject jsonVPlusObject = jsonData.optJSONObject("V+");
                    if (null == jsonVPlusObject) {
                        callback.onCallback(0);
                        return;
                    }
                    Gson gson = new Gson();
                    VPlusProductInfo vPlus =
                            gson.fromJson(String.valueOf(jsonVPlusObject),
                                    VPlusProductInfo.class);
                    Logger.info("VPlusRequestServer [getDevicesSync]requestDevVPlusProductInfoSync - vPlus: " + vPlus);
                    callback.onCallback(0);
                }
            });

        } catch (Exception e) {
            Logger.info("VPlusRequestServer [getDevicesSync]requestDevVPlusProductInfoSync - Exception: " + e);
        }
    }

    public static void postProductToWeb(final Context context, ICallback iCallback) {
        Logger.info("VPlusRequestServer vPlusProductToWeb enter");
        PwHttpClient http = PwHttpClient.getInstance();
        String webServerCode = "web_support_en";
        // A connected server code of "sh" selects the cn support gateway, and any other code keeps
        // the en one.
        boolean regionSh = TextUtils.equals("sh", AppClient.getInstance().getSdkConnectedServerCode());
        if (true == regionSh) {
            webServerCode = "web_support_cn";
        }
        // The gateway is resolved from the stored gateway config for the chosen server code. Its
        // result gets "/Query/products" appended.
        String gw = BizWeb.getGateway(new AppStorage(context).getSpKeyAppConfGateway(), webServerCode);
        String url = gw + "/Query/products";
        AppClient instance = AppClient.getInstance();
        String name = instance.getUserServerName();
        int id = instance.getUserId();
        String userName = instance.getUserName();
        String lan = Locale.getDefault().getLanguage();
        String region = instance.getLoginRegionCode();

        // The time zone offset is divided by 1000 before it is sent.
        int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
        int appId = GlobalBuildConfig.SDK_APP_CODE;
        int appVersion = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME);
        // The web key is derived from the server time, not the device clock.
        String key = BizWeb.genWebKey(BizTime.getServerTime());
        final VPlusRequestBody.BaseInfo baseInfo =
                new VPlusRequestBody.BaseInfo(name, id, userName, lan, region, zone, appId, appVersion);
        // This calls getDevicesList, which reads the device repository and the SDK caches on the
        // calling thread.
        VPlusRequestBody.Device[] vplusDevicesList = getDevicesList(context, id);
        VPlusRequestBody vplusRequestBody = new VPlusRequestBody(key, baseInfo , vplusDevicesList);
        Gson gson = new Gson();
        String content = gson.toJson(vplusRequestBody);
        // The body is the Gson JSON of the VPlusRequestBody, sent with the client's JSON media
        // type.
        RequestBody body = RequestBody.create(PwHttpClient.getJsonMediaType(), content);
        // the body carries the web key, so only the url is logged
        Logger.info("[VPlusRequestServer]" + "request url=[" + url + "]");
        // The response, with its error code and message, is passed to iCallback.
        http.executeRequestPost(url, body, iCallback);
    }
}
