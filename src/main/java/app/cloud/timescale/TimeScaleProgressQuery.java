/*
 * Asks the cloud gateway for the progress of a time-scale operation and passes it to the caller.
 * query posts the stored id string asynchronously and expects a map keyed by that same string. It
 * returns the matching PwTimeScaleProgress with the id written onto it.
 */
package app.cloud.timescale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.web.ability.PwTimeScaleProgress;
import com.pw.sdk.core.web.ability.TimeScaleProgressParams;

import java.util.HashMap;

import network.RetrofitManager;

import logging.Logger;

import api.AbilityApi;

public class TimeScaleProgressQuery {
    private String operationIds;

    public TimeScaleProgressQuery(String ids) {
        this.operationIds = ids;
    }

    /**
     * With a null listener nothing is sent at all. With null ids the listener is called at once,
     * on the calling thread, with code -1.
     */
    public void query(final ICallback<PwTimeScaleProgress> iCallback) {
        if (iCallback == null) {
            return;
        }
        final String ids = this.operationIds;

        if (ids == null) {
            iCallback.onCallback(null, -1, "ids is null", null);
            return;
        }
        RetrofitManager.getInstance().create(
                AbilityApi.class, "http://cloud-gateway.example:8990").queryProgress(new TimeScaleProgressParams(ids)).enqueue(new Callback() {
            
            @Override
            public void onResponse(Call call, Response response) {
                PwNetDataBase body = (PwNetDataBase) response.body();
                Logger.info("[HttpPostTimeScaleProgress]onResponse() response = [" + response + "], body=[" + body + "].");
                // Code 1 covers every empty result: no body, no data map, or no entry under the id
                // key.
                if (body == null) {
                    iCallback.onCallback(null, 1, "response body null", null);
                    return;
                }
                HashMap data = (HashMap) body.data;
                if (data == null) {
                    iCallback.onCallback(null, 1, "response data null", null);
                    return;
                }
                // The whole ids string is the lookup key, so it must match the server's key
                // exactly.
                PwTimeScaleProgress pwTimeScaleProgress = (PwTimeScaleProgress) data.get(ids);
                if (pwTimeScaleProgress == null) {
                    iCallback.onCallback(null, 1, "operationId not find.", null);
                    return;
                }
                // The id is written onto the progress object so the listener can tell which
                // operation it belongs to.
                pwTimeScaleProgress.setOperationId(ids);
                iCallback.onCallback(pwTimeScaleProgress, 0, "suc", null);
            }

            @Override
            public void onFailure(Call call, Throwable th) {

                Logger.error("[HttpPostTimeScaleProgress]onFailure() t=[" + th + "].", th);
                iCallback.onCallback(null, -1, "onFailure", th);
            }
        });
    }
}
