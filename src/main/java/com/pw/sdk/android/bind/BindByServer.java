/*
 * Runs a background device-binding loop for a bind key and reports its outcome as native callback
 * events. startBind and stopBind share one instance guarded by sLock. start launches a
 * BindRunnable on the global executor; stop flags it to exit and discards the instance. The
 * runnable resolves a uuid from the key, queries bind state once, and checks with the web server
 * that the device may pair. It then polls for a device id and adds the device.
 */
package com.pw.sdk.android.bind;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import appcontext.AppContextHolder;

import trace.TraceLog;

import app.wifi.NetworkUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.param.response.base.ResponseBase;

import java.io.IOException;

import logging.Logger;

import org.json.JSONObject;


public class BindByServer {

    private static final String TAG = "BindByServer";
    private static volatile BindByServer sBindByServer;
    private static final Object sLock = new Object();// 同步锁


    private volatile String mBindKey;
    private volatile BindRunnable mRunnable;

    /* =============================================================================================
     * API
     * ============================================================================================= */
    @Keep
    public static boolean startBind(String bindKey) {
        TraceLog.trace(TAG + "->startBind() called. bindKey = [" + bindKey + "]");
        // Creates the instance on demand under the same lock as stopBind, so a start and a stop
        // never interleave on one instance.
        synchronized (sLock) {
            if (sBindByServer == null) {
                sBindByServer = new BindByServer();
            }
            return sBindByServer.start(bindKey);
        }
    }

    @Keep
    public static boolean stopBind() {
        TraceLog.trace(TAG + "->stopBind() called.");
        synchronized (sLock) {
            // The instance is dropped after stopping, so the next startBind builds a new one; with
            // no instance this returns false.
            if (sBindByServer != null) {
                boolean result = sBindByServer.stop();
                sBindByServer = null;
                return result;
            }
        }
        return false;
    }

    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // An interrupt cuts this wait short and is only logged; the loop carries on until its
            // exit flag is set.
            Logger.error("sleep exception in startBind");
            e.printStackTrace();
        }
    }

    private boolean start(String bindKey) {
        TraceLog.trace("BindByServer:start() key=" + bindKey + ".id=" + this);
        // An empty key starts nothing and returns false; every other key returns true, even when
        // an existing thread is kept.
        if (TextUtils.isEmpty(bindKey)) {
            return false;
        }
        mBindKey = bindKey;
        if (mRunnable != null) {
            // A running thread for the same key is kept, so repeated starts with one key launch no
            // extra thread; a different key or a finished thread is told to exit and replaced.
            if (!TextUtils.equals(bindKey, mRunnable.getBindKey()) || mRunnable.isThreadEnd()) {
                TraceLog.trace("BindByServer:start() run end=" + mRunnable.isThreadEnd());
                mRunnable.exit();
                mRunnable = null;
            }
        }

        if (mRunnable == null) {
            mRunnable = new BindRunnable(bindKey);
            ThreadExeUtil.execGlobal("BIND_" + bindKey, mRunnable);
        }
        return true;
    }

    private boolean stop() {
        TraceLog.trace("BindByServer:stop() key=" + mBindKey + ".id=" + this);
        mBindKey = null;
        // exit only sets a flag and does not wait, so the end state logged next may still be false
        // while the loop finishes its current pass.
        if (mRunnable != null) {
            mRunnable.exit();
            TraceLog.trace("BindByServer:stop() run end=" + mRunnable.isThreadEnd());
            mRunnable = null;
        }
        return true;
    }

    public String getBindKey() {
        return mBindKey;
    }

    public boolean checkDevBelongByUuid(String uuid) {
        AppClient client = AppClient.getInstance();
        // Posts the uuid, partner key and a fresh request key as a form to the login region's web
        // server.
        String url = String.format("https://%s/Client/CheckAppAuthWithJump", client.getLoginRegionWebServerIp());
        String random = PwHttpUtil.generateRequestKey();

        String bodyStr = String.format("mac=%s&prefix=%s&key=%s", uuid, client.getConfPartnerKey(), random);
        RequestBody formBody = RequestBody.create(PwHttpClient.getFormMediaType(), bodyStr);
        final Request request = PwHttpClient.getPostRequest(url, formBody);
        Response response = null;
        try {
            response = PwHttpClient.getInstance().getHttpClient().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String res = PwHttpClient.getResponseStrBody(response);
        TraceLog.trace(TAG + "[bind ipc]checkDevBelongByUuid response string is " + res);
        JSONObject result = JSONUtil.newJSONObject(res);
        // A body that is not parsed as JSON counts as belonging; only a result equal to unmatched,
        // ignoring case, refuses the pairing.
        if (result == null) {
            TraceLog.trace(TAG + "[bind ipc]checkDevBelongByUuid result json is null");
            return true;
        }
        TraceLog.trace("[bind ipc]checkDevBelongByUuid result json = " + result);
        return !StringUtils.equalsIgnoreCase(result.optString("result"), "unmatched");
    }

    private class BindRunnable implements Runnable {
        private String currentBindingKey;
        private volatile boolean mThreadExit;
        private volatile boolean mThreadEnd;

        public BindRunnable(String key) {
            currentBindingKey = key;
        }

        @Override
        public void run() {
            TraceLog.trace(TAG + ":bind(" + currentBindingKey + ") run.@" + hashKey());
            // Reset at start so that isThreadEnd reads true only after bind has returned.
            mThreadEnd = false;
            bind(currentBindingKey);
        }

        private void bind(String bindKey) {
            TraceLog.trace(TAG + ":bind(" + bindKey + ") start." + hashKey());
            Context context = AppContextHolder.getContext();
            // check key
            String uuid = null;
            int deviceId = 0;
            boolean isBelong = false;
            boolean isBindState = false;

            // The exit flag is read only here, so a native or HTTP call in progress finishes
            // before the thread stops. Steps advance across passes, each remembered in a local.
            while (!mThreadExit) {
                TraceLog.trace(TAG + ":NetConnectUtil.checkHasValidNet " + NetworkUtils.checkHasValidNet(context));
                // While no uuid is found, each pass waits 1000 plus 500 ms, 1.5 s in all.
                if (TextUtils.isEmpty(uuid)) {
                    uuid = PwNativeApi.nGetSSID(bindKey);
                    if (TextUtils.isEmpty(uuid)) {
                        sleep(1000);
                    }
                    sleep(500);
                } else {
                    TraceLog.trace(TAG + "[bind ipc]BindByServer uuid=" + uuid);
                    if (!isBindState) {
                        // The result is only logged; the flag makes this query run once per thread
                        // whatever it returns.
                        int result = PwNativeApi.nBindState(uuid);
                        TraceLog.trace(TAG + "[bind ipc]end PwNativeApi.nBindState uuid=" + uuid + ", res=" + result);
                        isBindState = true;
                        sleep(500);
                        continue;
                    }
                    if (!isBelong) {
                        boolean isBelong1 = checkDevBelongByUuid(uuid);
                        if (!isBelong1) {
                            TraceLog.trace(TAG + "[bind ipc]Device[" + uuid + "] has been refused to pair");
                            // Event 200 reports a refused pairing and ends the loop without adding
                            // the device.
                            PwSdk.getCbNative().onEvent(200);
                            break;
                        } else {
                            isBelong = true;
                            sleep(500);
                            continue;
                        }
                    }

                    deviceId = PwNativeApi.nGetDeviceId(uuid);
                    TraceLog.trace(TAG + "[bind ipc]PwNativeApi.nGetDeviceId deviceId=" + deviceId);
                    // A negative id means the device is not ready; poll again after one second.
                    if (deviceId < 0) {
                        sleep(1000);
                        continue;
                    } else {
                        TraceLog.trace(TAG + "[bind ipc]begin bind device by server");
                        ResponseBase result = PwNativeApi.nAddDevice(uuid, "123456", uuid);
                        TraceLog.trace(TAG + "[bind ipc]begin bind device by server result=" + result.isSuc());
                        // Success sends event 203 with the device id and ends the loop; a failure
                        // goes straight to the next pass, fetching the device id again with no
                        // wait.
                        if (result.isSuc()) {
                            PwSdk.getCbNative().onEvent(203, deviceId);
                            break;
                        } else {
                            continue;
                        }
                    }
                }
            }
            // Set on both ways out, break and exit, so start can tell a finished thread from a
            // running one.
            mThreadEnd = true;
            TraceLog.trace(TAG + ":bind(" + bindKey + ") end.@" + hashKey());
        }

        private String hashKey() {
            return Integer.toHexString(this.hashCode());
        }

        public void exit() {
            mThreadExit = true;
            TraceLog.trace(TAG + ":exit." + mThreadExit + ".@" + hashKey());
        }

        public String getBindKey() {
            return currentBindingKey;
        }

        public boolean isThreadEnd() {
            return mThreadEnd;
        }

    }

}
