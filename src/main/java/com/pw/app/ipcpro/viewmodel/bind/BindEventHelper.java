/*
 * Collects what happened during an AP device-binding attempt and, if it fails before a device is
 * bound, sends a failure log to a remote endpoint. Callers feed state through the setters and
 * addStep as the flow advances. handleBindFail then packs that state, picks the furthest stage
 * reached and routes it through one handler to sendBindFailLog. That method encrypts the
 * serialized feedback with a key derived from the account and device id and wraps it with
 * newBindFailLog. sendBindLogAsync posts the result and keeps a copy through BizSpConfig until the
 * server answers with code 0.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import app.util.GsonUtils;
import app.util.JsonValues;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.crypto.EncryptUtil;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwBindApDeviceAck;
import com.pw.sdk.core.model.PwBindApDeviceRespBody2;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.web.bind.BindEventInfoPack;
import com.pw.sdk.core.web.bind.BindFeedback;
import com.pw.sdk.core.web.bind.BindStepFlow;

import java.util.LinkedList;
import java.util.Queue;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BindEventHelper {


    /**
     * Fallback device id used whenever no MAC is known for the stage being reported; in that case
     * it also feeds the key derivation.
     */
    public static final String ZERO_UUID = "000000000000";
    private static final String TAG = "BindEventHelper";
    private final Context mContext;
    private final Object mObjLock = new Object();
    /**
     * Steps recorded by addStep in arrival order; adds are guarded by the queue's own monitor, and
     * the queue is handed to BindEventInfoPack on failure.
     */
    private final Queue<BindStepFlow> mBindStepFlowQueue = new LinkedList();
    private boolean mEnterQrPage;
    private String mQrCode;
    private PwModQrInfo mQrInfo;
    private PwBindApDevice mBindApDevice;
    /**
     * Boxed so that null can mean never set; isSupport96135 treats null as false.
     */
    private Boolean mSupport96135;
    private ParamBind mParamBind;
    private PwBindApDeviceAck mBindApDeviceResp;
    private PwIpcBindingInfo mIpcBindingInfo;
    /**
     * Zero means no device is bound yet; any other value, set through setBindSuccess, makes
     * handleBindFail return without reporting.
     */
    private int mBoundDeviceId;

    /**
     * 动作标识
     * [ENTER_QR_PAGE] : 扫二维码页面主动退出;
     * [QR_CODE_GET] : 获取二维码信息,但未调用qr code sdk接口时退出;
     * [QR_INFO_GET] : 调用qr code sdk接口获取数据后退出;
     * [AP_CHECK_SUC] : ap热点测试成功退出;
     * [AP_SEND_BIND] : ap发送配网前后退出;
     */
    public @interface StateCode {

        // Scan the QR code page to exit actively
        int ENTER_QR_PAGE = 4;
        // Scan QR code to get data, but not call QR code SDK interface to exit
        int QR_CODE_GET = 5;
        // Call qr code sdk interface to get data and exit
        int QR_INFO_GET = 6;
        // Ap hotspot test successfully exits
        int AP_CHECK_SUC = 2;
        // Before and after AP distribution network
        int AP_SEND_BIND = 3;
        // State code bind country
        int BIND_COUNTRY = 1;
    }

    /**
     * bind type: ap bind
     */
    public @interface BindType {
        int AP_BIND = 1;
    }

    public BindEventHelper(Application context) {
        Logger.info("[BindEventHelper]BindEventHelper() new Instance.");
        mContext = context;
    }

    /**
     * Builds the feedback object attached to every failure report, stamped with the current time
     * and the AP bind type. A null pack yields that bare object with no other fields set.
     * Otherwise each part of the pack is serialized to its own JSON string, so the report carries
     * nested JSON text; only the support flag is copied as a Boolean.
     */
    public static BindFeedback createBindFeedback(BindEventInfoPack bindEventInfoPack) {
        BindFeedback bindFeedback = new BindFeedback(System.currentTimeMillis());
        bindFeedback.setBindType(BindType.AP_BIND);
        if (bindEventInfoPack == null) {
            return bindFeedback;
        }

        String szQrCode = GsonUtils.toJson(bindEventInfoPack.getQrCode());
        String szQrInfo = GsonUtils.toJson(bindEventInfoPack.getQrInfo());
        Boolean blSupport96135 = bindEventInfoPack.getSupport96135();
        String szDeviceInfo = GsonUtils.toJson(bindEventInfoPack.getApDevice());
        String szBindParam = GsonUtils.toJson(bindEventInfoPack.getParamBind());
        String szBindResponseData = GsonUtils.toJson(bindEventInfoPack.getBindResponse());
        String szIpcBindingInfo = GsonUtils.toJson(bindEventInfoPack.getIpcBindingInfo());
        String szQueue = GsonUtils.toJson(bindEventInfoPack.getBindStepFlowQueue());
        bindFeedback.setQrCode(szQrCode);
        bindFeedback.setQrInfo(szQrInfo);
        bindFeedback.setSupport96135(blSupport96135);
        bindFeedback.setDeviceInfo(szDeviceInfo);
        bindFeedback.setBindParam(szBindParam);
        bindFeedback.setBindResponseData(szBindResponseData);
        bindFeedback.setBindingInfo(szIpcBindingInfo);
        bindFeedback.setStepFlow(szQueue);
        return bindFeedback;
    }

    /**
     * Derives the encryption key by hashing the account, then hashing that digest joined with the
     * device id, and keeping the 32 characters at indexes 3 through 34. Returns null when the
     * account is null, when either hash fails, or when the second digest has 40 characters or
     * fewer; that length check also keeps the substring in range.
     */
    private String genEncryptKey(String userAccount, String uuid) {
        if (userAccount == null) {
            return null;
        }
        String sha = ShaUtil.sha256(userAccount);
        if (sha == null) {
            return null;
        }
        sha = ShaUtil.sha256(sha + uuid);
        if (sha == null || sha.length() <= 40) {
            return null;
        }

        return sha.substring(3, 35);
    }

    /**
     * Reports the stage where the AP device was found but no bind parameters were set. It is only
     * called when the pack's AP device is non-null, so apDevice needs no null check.
     */
    private void handleBindStateApCheckSuc(String userAccount, BindEventInfoPack bindEventInfoPack,
                                           BindFeedback feedback) {
        Logger.info("[BindEventHelper]handleBindStateApCheckSuc().");
        PwBindApDevice apDevice = bindEventInfoPack.getApDevice();
        String mac = apDevice.getMacId();
        // A device without a MAC is reported under ZERO_UUID.
        String uuid = mac != null ? mac : ZERO_UUID;
        int stateCode = StateCode.AP_CHECK_SUC;
        sendBindFailLog(stateCode, userAccount, uuid, feedback);
    }

    /**
     * Only reached when bind parameters exist, so paramBind is non-null here. The code starts as
     * AP_SEND_BIND and is refined by comparing the Wi-Fi name and password the app sent with what
     * the device reported; TextUtils.equals treats two nulls as equal. Example: binding info with
     * matching credentials and status 2 gives 3103, and binding info with a different SSID gives
     * 3101.
     */
    private void handleBindStateFail(String userAccount, BindEventInfoPack bindEventInfoPack,
                                     BindFeedback feedback) {
        Logger.info("[BindEventHelper]handleBindStateFail()");

        String uuid = bindEventInfoPack.getUUid();
        if (uuid == null) {
            uuid = ZERO_UUID;
        }

        ParamBind paramBind = bindEventInfoPack.getParamBind();
        PwBindApDeviceAck bindApDeviceAck = bindEventInfoPack.getBindResponse();
        PwIpcBindingInfo ipcBindingInfo = bindEventInfoPack.getIpcBindingInfo();
        int checkCode = StateCode.AP_SEND_BIND;
        if (ipcBindingInfo != null) {
            if (TextUtils.equals(paramBind.ssid, ipcBindingInfo.getSsid()) &&
                    TextUtils.equals(paramBind.psw, ipcBindingInfo.getSsidKey())) {
                // Wi-Fi settings match, classify by the device's binding status
                int status = ipcBindingInfo.getIpcBindingStatus();
                if (status == 1) {
                    checkCode = 3102;
                } else if (status == 2) {
                    checkCode = 3103;
                } else {
                    checkCode = 3100;
                }
            } else {
                checkCode = 3101;
            }
        }
        // Without binding info, or with matching Wi-Fi but no known status,
        // compare the bind parameters against the bind response
        if (checkCode == StateCode.AP_SEND_BIND || checkCode == 3100) {
            // Example: with no binding info, and an ack body whose SSID differs from
            // paramBind.ssid, the code becomes 3201. If the ack or its body is null, the code
            // stays as it was.
            if (bindApDeviceAck != null && bindApDeviceAck.getBody2() != null) {
                PwBindApDeviceRespBody2 bindApDeviceRespBody2 = bindApDeviceAck.getBody2();
                if (TextUtils.equals(paramBind.ssid, bindApDeviceRespBody2.getSsid()) &&
                        TextUtils.equals(paramBind.psw, bindApDeviceRespBody2.getSsidKey())) {
                    // Use checkCode instead
                } else {
                    checkCode = 3201;
                }
            }
        }
        sendBindFailLog(checkCode, userAccount, uuid, feedback);
    }

    /**
     * Stage where a QR string was captured but not yet parsed into QR info. No device id exists
     * yet, so ZERO_UUID serves as both the report id and the key input.
     */
    private void handleBindStateQrCodeGet(String userAccount, BindEventInfoPack bindEventInfoPack,
                                          BindFeedback feedback) {
        Logger.info("[BindEventHelper]handleBindStateQrCodeGet().");
        int stateCode = StateCode.QR_CODE_GET;
        sendBindFailLog(stateCode, userAccount, ZERO_UUID, feedback);
    }

    /**
     * Earliest reportable stage: the user only entered the QR page, so ZERO_UUID is used as well.
     */
    private void handleBindStateQrExit(String userAccount, BindEventInfoPack bindEventInfoPack,
                                       BindFeedback feedback) {
        Logger.info("[BindEventHelper]handleBindStateQrExit().");
        int stateCode = StateCode.ENTER_QR_PAGE;
        sendBindFailLog(stateCode, userAccount, ZERO_UUID, feedback);
    }

    private void handleBindStateQrInfoGet(String userAccount, BindEventInfoPack bindEventInfoPack,
                                          BindFeedback feedback) {
        Logger.info("[BindEventHelper]handleBindStateQrInfoGet().");
        // Only called when QR info is non-null; the MAC parsed from it identifies the device,
        // falling back to ZERO_UUID.
        String uuid = bindEventInfoPack.getQrInfo().getSzMac();
        if (uuid == null) {
            uuid = ZERO_UUID;
        }
        int stateCode = StateCode.QR_INFO_GET;
        sendBindFailLog(stateCode, userAccount, uuid, feedback);
    }

    /**
     * Sends the feedback JSON encrypted with the derived key as extInfo, with encryptType 1. If no
     * key can be derived, or encryption yields an empty string, encryptType becomes 0 and extInfo
     * is left out. In that case the feedback content is not sent at all, while the state code,
     * account and id still go out.
     */
    private void sendBindFailLog(int stateCode, String userAccount, String uuid,
                                 BindFeedback feedback) {

        // Start encrypted string post string scheme
        String key = genEncryptKey(userAccount, uuid);
        String contentPlain = GsonUtils.toJson(feedback);
        String cipher = null;
        if (!TextUtils.isEmpty(key)) {
            cipher = EncryptUtil.encrypt(contentPlain, key);
        }
        boolean encryptFail = TextUtils.isEmpty(cipher);
        String extInfo = encryptFail ? null : cipher;

        int bindType = BindType.AP_BIND;
        int encryptType = encryptFail ? 0 : 1;
        String info = newBindFailLog(stateCode, bindType, userAccount, uuid, encryptType, extInfo);
        sendBindLogAsync(uuid, info);
    }

    /**
     * Records a step of the bind flow.
     *
     * @param step STEP
     */
    public void addStep(BindStepFlow step) {
        // Null steps are dropped silently.
        if (step == null) {
            return;
        }
        Logger.info("[BindEventHelper]addStep() step = [" + step + "]");
        synchronized (mBindStepFlowQueue) {
            mBindStepFlowQueue.add(step);
        }
    }

    /**
     * Returns the device type from the AP device, or null until setBindApDevice has been given
     * one.
     */
    public String getApBindProductParams() {
        if (mBindApDevice != null) {
            return mBindApDevice.getIpcType();
        }
        return null;
    }

    /**
     * Prefers the AP device's MAC over the QR info's MAC. If an AP device is set, its MAC is
     * returned even when null, without falling back to QR info; the result is null when neither is
     * set.
     */
    public String getApBindUuid() {
        if (mBindApDevice != null) {
            return mBindApDevice.getMacId();
        }

        if (mQrInfo != null) {
            return mQrInfo.getSzMac();
        }

        return null;
    }

    public PwBindApDeviceAck getBindApDeviceResp() {
        return mBindApDeviceResp;
    }

    /**
     * Sends at most one report per call, and only while no device is bound. Checks run from the
     * furthest stage to the earliest: bind parameters, AP device, QR info, raw QR code, then
     * entering the QR page, so exactly one handler fires. Example: QR info and AP device set but
     * no bind parameters routes to handleBindStateApCheckSuc. With nothing recorded, the method
     * only logs.
     */
    public void handleBindFail() {
        if (mBoundDeviceId != 0) { // device has bound.
            Logger.info("[BindEventHelper]handleBindFail() cancel, boundDevId=[" + mBoundDeviceId + "].");
            return;
        }

        // Get the user name from AppClient
        String account = AppClient.getInstance().getUserServerName();
        BindEventInfoPack eventInfoPack = new BindEventInfoPack(mEnterQrPage, mQrCode,
                mQrInfo, mBindApDevice, mSupport96135, mParamBind, mBindApDeviceResp, mIpcBindingInfo, mBindStepFlowQueue);

        // Collect some scenarios of bind failure
        // Report the furthest state reached, checking from the last step back
        BindFeedback bindFeedback = createBindFeedback(eventInfoPack);
        Logger.info("[BindEventHelper]handleBindFail() bindFeedback created, flow=[" +
                eventInfoPack.getBindStepFlowQueue() + "].");

        if (eventInfoPack.getParamBind() != null) {
            handleBindStateFail(account, eventInfoPack, bindFeedback);
        } else if (eventInfoPack.getApDevice() != null) {
            handleBindStateApCheckSuc(account, eventInfoPack, bindFeedback);
        } else if (eventInfoPack.getQrInfo() != null) {
            handleBindStateQrInfoGet(account, eventInfoPack, bindFeedback);
        } else if (eventInfoPack.getQrCode() != null) {
            handleBindStateQrCodeGet(account, eventInfoPack, bindFeedback);
        } else if (eventInfoPack.isEnterQrPage()) {
            handleBindStateQrExit(account, eventInfoPack, bindFeedback);
        } else {
            Logger.info("[BindEventHelper]handleBindFail() not match any state, flow=[" +
                    eventInfoPack.getBindStepFlowQueue() + "].");
        }
    }

    public boolean isEnterQrPage() {
        return mEnterQrPage;
    }

    /**
     * Null, meaning never set, counts as unsupported.
     */
    public boolean isSupport96135() {
        return Boolean.TRUE.equals(mSupport96135);
    }

    /**
     * Builds the outer log JSON, in which extVersion is always 2 and extInfo appears only when
     * non-null. If a put throws, the error is logged and the fields added so far are still
     * returned, so the result is never null.
     */
    public String newBindFailLog(int stateCode, int bindType,
                                 String account, String uuid, int encryptType, String extInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stateCode", stateCode);
            jsonObject.put("bindType", bindType);
            jsonObject.put("mac", uuid);
            jsonObject.put("userAccount", account);
            jsonObject.put("extVersion", 2);
            jsonObject.put("encryptType", encryptType);
            if (extInfo != null) {
                jsonObject.put("extInfo", extInfo);
            }
        } catch (JSONException e) {
            Logger.error("[BindEventHelper]newBindFailLog() bindType = [" + bindType + "], " +
                    "mac = [" + uuid + "] create fail", e);
        }
        return jsonObject.toString();
    }

    /**
     * Posts the log together with the server code, user id, account and app code. The body is
     * saved through BizSpConfig before the request is queued, so a copy persists if the app stops
     * first. The callback clears that copy only when the response JSON has code 0. Any other or
     * unreadable response, which optInt maps to -1, stores the copy again. A null bindInfo sends
     * nothing.
     */
    public void sendBindLogAsync(String deviceUuid, String bindInfo) {

        if (bindInfo == null) {
            Logger.info("[BindEventHelper]sendBindLogAsync() info must not null.");
            return;
        }
        String url = "http://gateway.example:8990/customer-service/bussiness/tbindlog";
        JSONObject jObjGramHeader = new JSONObject();

        AppClient appClient = AppClient.getInstance();
        String code = appClient.getSdkConnectedServerCode();
        try {
            jObjGramHeader.put("bindInfo", bindInfo);
            jObjGramHeader.put("serverCode", code);
            jObjGramHeader.put("deviceUuid", deviceUuid);
            jObjGramHeader.put("userAccount", appClient.getUserServerName());
            jObjGramHeader.put("userId", appClient.getUserId());
            jObjGramHeader.put("appCode", GlobalBuildConfig.SDK_APP_CODE);
        } catch (JSONException e) {
            Logger.error("[BindEventHelper]sendBindLogAsync() JSONException.", e);
        }
        String jsonString = jObjGramHeader.toString();
        RequestBody requestBody = RequestBody.create(PwHttpClient.getJsonMediaType(), jsonString);
        Logger.info("[BindEventHelper]sendBindLogAsync request: url = [" + url + "], body length = [" + jsonString.length() + "]");
        Request request = PwHttpClient.getPostRequest(url, requestBody);
        BizSpConfig.setBindFailLog(mContext, jsonString);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response response, int code, String msg, Object param) {
                String body = PwHttpClient.getResponseStrBody(response);
                int respCode = JsonValues.optInt(body, "code", -1);
                if (respCode == 0) {
                    BizSpConfig.setBindFailLog(mContext, null);
                    Logger.info("[BindEventHelper]sendBindLogAsync suc.");
                } else {
                    BizSpConfig.setBindFailLog(mContext, jsonString);
                    Logger.warn("[BindEventHelper]sendBindLogAsync fail, code = [" + code + "], " +
                            "msg = [" + msg + "], response body = [" + body + "].");
                }
            }
        });
    }


    /**
     * A non-null device alone makes handleBindFail report the AP-check stage when no bind
     * parameters are set.
     */
    public void setBindApDevice(PwBindApDevice info) {
        Logger.info("[BindEventHelper]setBindApDevice() info = [" + info + "]");
        mBindApDevice = info;
    }

    public void setBindApDeviceResp(PwBindApDeviceAck response) {
        Logger.info("[BindEventHelper]setBindApDeviceResp() response = [" + response + "]");
        mBindApDeviceResp = response;
    }

    /**
     * A non-null value routes handleBindFail to handleBindStateFail, which compares this SSID and
     * password with what the device reports.
     */
    public void setBindParam(ParamBind bindParam) {
        Logger.info("[BindEventHelper]setBindParam() ssid = [" + (bindParam != null ? bindParam.ssid : null) + "]");
        mParamBind = bindParam;
    }

    /**
     * Written under mObjLock; a non-zero id makes later handleBindFail calls return without
     * reporting, while zero leaves failures reportable.
     */
    public void setBindSuccess(int deviceId) {
        Logger.info("[BindEventHelper]setBindSuccess() deviceId = [" + deviceId + "]");
        synchronized (mObjLock) {
            mBoundDeviceId = deviceId;
        }
    }

    /**
     * Binding details read back from the device, which handleBindStateFail uses to refine the
     * failure code.
     */
    public void setDeviceBindingInfo(PwIpcBindingInfo device) {
        mIpcBindingInfo = device;
    }

    /**
     * Only matters in handleBindFail when no QR code, QR info, AP device or bind parameters are
     * set.
     */
    public void setEnterQrPage(boolean enterQrPage) {
        Logger.info("[BindEventHelper]setEnterQrPage() enterQrPage = [" + enterQrPage + "]");
        mEnterQrPage = enterQrPage;
    }

    /**
     * A non-null string places the failure at the QR-code stage unless a later stage is also set.
     */
    public void setQrCode(String qrCode) {
        Logger.info("[BindEventHelper]setQrCode() qrCode = [" + qrCode + "]");
        mQrCode = qrCode;
    }

    public void setQrInfo(PwModQrInfo info) {
        Logger.info("[BindEventHelper]setQrInfo() qrInfo = [" + info + "]");
        mQrInfo = info;
    }

    /**
     * Null is stored as-is, and isSupport96135 then reports false.
     */
    public void setSupport96135(Boolean support96135) {
        Logger.info("[BindEventHelper]setSupport96135() value = [" + support96135 + "]");
        mSupport96135 = support96135;
    }
}
