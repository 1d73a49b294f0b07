/*
 * Supports device binding with two static helpers. The first reports a newly bound device to a
 * remote service, and the second turns a LAN discovery JSON reply into a PwSearchedDevice. The
 * upload helper builds its payload from app, user and device fields, then sends it asynchronously
 * through Retrofit. When the device has unit enabled and option 20 set, it sends a second,
 * independent request saying whether the device's feature data supports units. Neither request
 * waits for the other, and their results are only logged. The parser returns null for empty,
 * malformed or incomplete input.
 */
package com.pw.sdk.android.bind;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import network.RetrofitManager;

import android.annotation.SuppressLint;
import android.text.TextUtils;


import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.PwServiceApi;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFunFeature;
import com.pw.sdk.core.model.PwSearchedDevice;
import com.pw.sdk.core.model.net.PwBindDevSucUploadInfo;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.model.net.PwUnitDevBindSucUploadUnitParam;

import net.IpUtils;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PwBindUtil {

    private static final String TAG = "PwBindUtil";

    /**
     * The private constructor keeps the class as a holder of static methods only.
     */
    private PwBindUtil() {
    }

    /**
     * Returns as soon as both requests are queued, not when they finish; the caller gets no
     * result, and a failed upload is logged without retry.
     */
    @SuppressLint("CheckResult")
    public static void bindDevSucUploadInfo(PwDevice pwDev) {
        if (pwDev == null) {
            return;
        }
        PwBindDevSucUploadInfo uploadInfo = new PwBindDevSucUploadInfo();
        uploadInfo.appId = GlobalBuildConfig.SDK_APP_CODE;
        uploadInfo.userId = AppClient.getInstance().getUserId();
        uploadInfo.userAccount = AppClient.getInstance().getUserServerName();
        uploadInfo.deviceId = pwDev.getDeviceId();
        uploadInfo.deviceUuid = pwDev.getMac();
        uploadInfo.deviceModel = pwDev.getDeviceParam();
        String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(pwDev.getDeviceId());
        // The firmware version comes from the manager's cache first; only an empty or null cached
        // value triggers a direct query to the device module by device id.
        if (TextUtils.isEmpty(firmwareVersion)) {
            firmwareVersion = PwSdk.PwModuleDevice.getDevFirmwareVer(pwDev.getDeviceId());
        }
        uploadInfo.firmwareVersion = firmwareVersion;
        Logger.i(TAG + " bindDevSucUploadInfo uploadInfo: " + uploadInfo);

        PwServiceApi pwServiceApi = RetrofitManager.getInstance().create(PwServiceApi.class, "https://cl-gateway.example:8990");
        // enqueue sends the request on a background thread, so the unit-parameter step below runs
        // without waiting for this response.
        pwServiceApi.bindDevSucUploadInfo(uploadInfo)
                .enqueue(new Callback<PwNetDataBase<Object>>() {

                    @Override
                    public void onResponse(Call<PwNetDataBase<Object>> call, Response<PwNetDataBase<Object>> response) {
                        // Retrofit gives a null body for non-2xx responses, so the null check
                        // stops those from reaching isSuccess().
                        PwNetDataBase<Object> netDataBase = response.body();
                        Logger.i(TAG + " bindDevSucUploadInfo netDataBase: " + netDataBase);
                        if (netDataBase != null && netDataBase.isSuccess()) {
                            Logger.i(TAG + " bindDevSucUploadInfo 上传数据成功");
                        }
                    }

                    @Override
                    public void onFailure(Call<PwNetDataBase<Object>> call, Throwable throwable) {
                        Logger.i(TAG + " bindDevSucUploadInfo onFailure: " + throwable);
                    }
                });

        // 上传单元参数
        Logger.i(TAG + " bindDevSucUploadInfo -  UploadUnitParam isUnitEnabled: " + pwDev.isUnitEnabled() + " isSupportWriteUnitParam: " + pwDev.isOption20());
        // This gate depends only on the two device flags and not on whether the first upload
        // succeeded; if either flag is false, only one request is sent.
        if (pwDev.isUnitEnabled() && pwDev.isOption20()) {
            PwUnitDevBindSucUploadUnitParam devBindSucUploadUnitParaInfo = new PwUnitDevBindSucUploadUnitParam();
            devBindSucUploadUnitParaInfo.deviceUuid = pwDev.getMac();
            // Starts at 0 and becomes 1 only when feature data exists and reports unit support, so
            // missing feature data is reported as 0.
            devBindSucUploadUnitParaInfo.supportUnion = 0;

            PwDeviceFunFeature pwDeviceFunFeature = PwSdkManager.getInstance().getDeviceFunFeatureData(pwDev, true);
            if (pwDeviceFunFeature != null) {
                if (pwDeviceFunFeature.isFunSupportUnit()) {
                    devBindSucUploadUnitParaInfo.supportUnion = 1;
                }
            }

            PwServiceApi pwUnitServiceApi = RetrofitManager.getInstance().create(PwServiceApi.class, "https://cl-gateway.example:8990");
            pwUnitServiceApi.unitDevBindSucUploadUnitParam(devBindSucUploadUnitParaInfo)
                    .enqueue(new Callback<PwNetDataBase<Object>>() {

                        @Override
                        public void onResponse(Call<PwNetDataBase<Object>> call, Response<PwNetDataBase<Object>> response) {
                            PwNetDataBase<Object> netDataBase = response.body();
                            Logger.i(TAG + " bindDevSucUploadInfo -  UploadUnitParam netDataBase: " + netDataBase);
                            if (netDataBase != null && netDataBase.isSuccess()) {
                                Logger.i(TAG + " bindDevSucUploadInfo -  UploadUnitParam 上传数据成功");
                            }
                        }

                        @Override
                        public void onFailure(Call<PwNetDataBase<Object>> call, Throwable throwable) {
                            Logger.i(TAG + " bindDevSucUploadInfo -  UploadUnitParam onFailure: " + throwable);
                        }
                    });
        }
    }


    /**
     * 解析的格式如下：
     * {
     * "NetWork.NetCommon": {"HostIP": "0x...", "Submask": "0x...", "GateWay": "0x...", "HostName": ..., "MAC": ..., "TCPPort": ...},
     * "Ret": ...,
     * "SessionID": ...
     * }
     */
    public static PwSearchedDevice parseLanDiscoverResp(String json) {
        // Both null and "" return null here before any JSON work.
        if (TextUtils.isEmpty(json)) {
            Logger.i("[PwBindUtil]parseLanDiscoverResp() json = [" + json + "] is empty.");
            return null;
        }
        // A null result means JSONUtil could not build an object from the text, and that input is
        // treated as invalid.
        JSONObject jsonObject = JSONUtil.newJSONObject(json);
        if (jsonObject == null) {
            Logger.i("[PwBindUtil]parseLanDiscoverResp() json = [" + json + "] format invalid.");
            return null;
        }

        JSONObject objNetCommon = null;
        try {
            // 此对象为网络相关配置信息
            objNetCommon = jsonObject.getJSONObject("NetWork.NetCommon");
            // Ret and SessionID are read but their values are discarded. A missing or non-object
            // NetWork.NetCommon makes getJSONObject throw; the exception is caught and logged, and
            // the method returns null.
            jsonObject.optInt("Ret");
            jsonObject.optString("SessionID");
        } catch (JSONException e) {
            Logger.e("[PwBindUtil]parseLanDiscoverResp() json = [" + json + "] get NetCommon fail.", e);
        }
        if (objNetCommon == null) {
            return null;
        }

        PwSearchedDevice pwSearchedDevice = null;

        try {
            // Every field is required: a missing key, a non-integer TCPPort, or an address string
            // shorter than two characters throws. The catch below then returns null, because the
            // device object is only created after all conversions succeed.
            String hostIP = objNetCommon.getString("HostIP");
            String submask = objNetCommon.getString("Submask");
            String gateWay = objNetCommon.getString("GateWay");
            String hostName = objNetCommon.getString("HostName");
            String mac = objNetCommon.getString("MAC");
            int tcpport = objNetCommon.getInt("TCPPort");


            // 去掉"0x"前缀，按十六进制解析后转换为IP地址字符串
            long _hostIP_l = Long.parseLong(hostIP.substring(2), 16);
            hostIP = IpUtils.ipToString((int) _hostIP_l);
            long _submask_l = Long.parseLong(submask.substring(2), 16);
            submask = IpUtils.ipToString((int) _submask_l);
            long _gateWay = Long.parseLong(gateWay.substring(2), 16);
            gateWay = IpUtils.ipToString((int) _gateWay);
            pwSearchedDevice = new PwSearchedDevice();
            pwSearchedDevice.setIp(hostIP);
            pwSearchedDevice.setSubmask(submask);
            pwSearchedDevice.setGateway(gateWay);
            // HostName from the discovery reply is stored as the product type.
            pwSearchedDevice.setProductType(hostName);
            pwSearchedDevice.setMac(mac);
            pwSearchedDevice.setTcpport(tcpport);
        } catch (Exception e) {
            Logger.e("[PwBindUtil]toLanDiscoverResp() json = [" + json + "] parse NetCommon fail.", e);
        }

        return pwSearchedDevice;
    }
}
