/*
 * Fetches the time-scale plans for one plan id from the cloud gateway and reports them through an
 * ICallback. request saves the listener, enqueues the call and routes each outcome to
 * notifyCallback. On success it passes code 0 with the TimeScalePlanPack. When the body reports
 * failure it passes the server's code and message. An empty body gives code 1, and a transport
 * failure gives -1 with the Throwable as the extra argument.
 */
package app.cloud.timescale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.web.ability.TimeScalePlanPack;

import network.RetrofitManager;

import logging.Logger;

import api.AbilityApi;

public class TimeScalePlanRequest implements ICallback {
    Call call;
    private ICallback callback;
    private int planId;

    public TimeScalePlanRequest(int i) {
        this.planId = i;
    }

    public void request(ICallback iCallback) {
        this.callback = iCallback;
        AbilityApi abilityApi = RetrofitManager.getInstance().create(AbilityApi.class, "http://cloud-gateway.example:8990");
        Call timeScalePlans = abilityApi.getTimeScalePlans(planId);
        // The pending Call is kept in a package-private field; a second request call replaces it
        // and the listener.
        this.call = timeScalePlans;
        timeScalePlans.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                PwNetDataBase body = (PwNetDataBase) response.body();
                Logger.info("[HttpGetTimescalePlanList]queryTimeScalePlanList netDataBase: " + body);
                if (body == null) {
                    TimeScalePlanRequest.this.notifyCallback(null, 1, "response body null.", null);
                } else if (!body.isSuccess()) {
                    TimeScalePlanRequest.this.notifyCallback(null, body.code, body.msg, null);
                } else {
                    TimeScalePlanRequest.this.notifyCallback((TimeScalePlanPack) body.data, 0, "response suc.", null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable th) {
                Logger.error("[HttpGetTimescalePlanList]queryTimeScalePlanList onFailure: " + th, th);
                TimeScalePlanRequest.this.notifyCallback(null, -1, "request fail.", th);
            }
        });
    }

    public void notifyCallback(TimeScalePlanPack timeScalePlanPack, int code, String msg, Object obj) {
        // Nothing is delivered while no listener is set.
        ICallback iCallback = this.callback;

        if (iCallback != null) {
            iCallback.onCallback(timeScalePlanPack, code, msg, obj);
        }
    }

    @Override
    public void onCallback(Object obj, int code, String msg, Object extra) {
        // Forwards any result to the saved listener after casting it to TimeScalePlanPack.
        notifyCallback((TimeScalePlanPack) obj, code, msg, extra);
    }
}
