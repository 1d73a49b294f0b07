/*
 * Sends a time-scale operation to the cloud gateway and reports the outcome through an ICallback.
 * Callers build a string-valued parameter map with buildTimeScaleParams or buildIdParams, pass it
 * to the constructor, then call request, which stores the listener and enqueues the call
 * asynchronously. Every outcome goes through notifyCallback. The code is 0 for success, 1 for an
 * empty body, -1 for a transport failure, and the server's own code otherwise.
 */
package app.cloud.timescale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.web.ability.TimeScaleOperationPack;

import java.util.HashMap;

import network.RetrofitManager;

import logging.Logger;

import api.AbilityApi;

public class TimeScaleOperationRequest implements ICallback {
    Call call;
    private ICallback callback;
    HashMap params;

    public TimeScaleOperationRequest(HashMap hashMap) {
        this.params = hashMap;
    }

    /**
     * All values are stored as strings, so userId 7 becomes "7". Paging is fixed at the first page
     * of up to 100 rows in ascending order, and scaleDate is added only when it is non-null.
     */
    public static HashMap buildTimeScaleParams(int userId, String userName, int deviceId, String deviceUuid, String scaleDate) {
        HashMap hashMap = new HashMap();
        hashMap.put("userName", userName);
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("deviceId", String.valueOf(deviceId));
        hashMap.put("deviceUuid", deviceUuid);
        hashMap.put("limit", "100");
        hashMap.put("page", "1");
        hashMap.put("order", "asc");
        if (scaleDate != null) {
            hashMap.put("scaleDate", scaleDate);
        }
        return hashMap;
    }

    /**
     * Uses the same fixed fields as buildTimeScaleParams, but the id entry is always put, even
     * when id is null.
     */
    public static HashMap buildIdParams(int userId, String userName, int deviceId, String deviceUuid, String id) {
        HashMap hashMap = new HashMap();
        hashMap.put("userName", userName);
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("deviceId", String.valueOf(deviceId));
        hashMap.put("deviceUuid", deviceUuid);
        hashMap.put("limit", "100");
        hashMap.put("page", "1");
        hashMap.put("order", "asc");
        hashMap.put("id", id);
        return hashMap;
    }

    public void request(ICallback iCallback) {
        this.callback = iCallback;
        Call timeScaleOperation = RetrofitManager.getInstance().create(AbilityApi.class, "http://cloud-gateway.example:8990").timeScaleOperation(this.params);
        // The Call is kept in a package-private field so other code in this package can reach the
        // in-flight request. Calling request again replaces both this field and the listener.
        this.call = timeScaleOperation;
        timeScaleOperation.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                PwNetDataBase body = (PwNetDataBase) response.body();
                Logger.info("[HttpRequestTimeScaleOperation]requestTimeScaleOperation netDataBase: " + body);
                if (body == null) {
                    TimeScaleOperationRequest.this.notifyCallback(null, 1, "response body null.", null);
                } else if (!body.isSuccess()) {
                    TimeScaleOperationRequest.this.notifyCallback(null, body.code, body.msg, null);
                } else {
                    TimeScaleOperationRequest.this.notifyCallback((TimeScaleOperationPack) body.data, 0, "response suc.", null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable th) {
                Logger.error("[HttpRequestTimeScaleOperation]requestTimeScaleOperation onFailure: " + th, th);
                TimeScaleOperationRequest.this.notifyCallback(null, -1, "request fail.", th);
            }
        });
    }

    public void notifyCallback(TimeScaleOperationPack timeScaleOperationPack, int code, String msg, Object obj) {
        // Before request sets a listener, or when it was given null, results are dropped silently.
        ICallback iCallback = this.callback;

        if (iCallback != null) {
            iCallback.onCallback(timeScaleOperationPack, code, msg, obj);
        }
    }

    @Override
    public void onCallback(Object obj, int code, String msg, Object extra) {
        // Casts the incoming object to TimeScaleOperationPack, so any other non-null type throws
        // ClassCastException.
        notifyCallback((TimeScaleOperationPack) obj, code, msg, extra);
    }
}
