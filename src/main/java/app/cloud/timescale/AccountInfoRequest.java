/*
 * Fetches one user's cloud account info from a fixed gateway through AbilityApi.getAccountInfo,
 * either asynchronously with an ICallback or by blocking with retries. Both paths get a Retrofit
 * service from RetrofitManager for each request and read the PwNetDataBase wrapper. Both treat a
 * null body, or one where isSuccess is false, as no data. The async path hands back only the first
 * account in the pack, while fetch returns the whole pack.
 */
package app.cloud.timescale;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.web.ability.PwWebAccountInfo;
import com.pw.sdk.core.web.ability.PwWebAccountInfoPack;

import java.io.IOException;
import java.util.List;

import api.AbilityApi;
import logging.Logger;
import network.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the user's cloud account: the time-scale and picture-enhance counts left.
 */
public class AccountInfoRequest {

    /**
     * Every request goes to this host and port, and the interface's absolute paths are resolved
     * from its root.
     */
    private static final String BASE_URL = "http://cloud-gateway.example:8990";

    private final int userId;

    public AccountInfoRequest(int userId) {
        this.userId = userId;
    }

    /**
     * Called on every request rather than stored in a field.
     */
    private AbilityApi api() {
        return RetrofitManager.getInstance().create(AbilityApi.class, BASE_URL);
    }

    private static PwWebAccountInfo first(PwWebAccountInfoPack pack) {
        List<PwWebAccountInfo> list = pack == null ? null : pack.getList();
        // A null pack, a null list and an empty list all give null; otherwise the first entry is
        // returned and any further accounts are dropped.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * The callback gets the account (or null) with code 0 on success, the server's code on a
     * refusal, -1 when the request failed.
     */
    public void request(final ICallback<PwWebAccountInfo> callback) {
        api().getAccountInfo(userId).enqueue(new Callback<PwNetDataBase<PwWebAccountInfoPack>>() {
            @Override
            public void onResponse(Call<PwNetDataBase<PwWebAccountInfoPack>> call, Response<PwNetDataBase<PwWebAccountInfoPack>> response) {
                // Retrofit leaves the body null for a non-2xx status, and that case takes the
                // code-1 branch below.
                PwNetDataBase<PwWebAccountInfoPack> body = response.body();
                Logger.info("[AccountInfoRequest]request() userId=" + userId + ", body=" + body);
                // With no callback, the response is only logged.
                if (callback == null) {
                    return;
                }
                if (body == null) {
                    // A missing body is reported with code 1, which keeps it apart from the -1 of
                    // onFailure.
                    callback.onCallback(null, 1, "response body null.", null);
                } else if (!body.isSuccess()) {
                    // The server's own code and message are passed through unchanged.
                    callback.onCallback(null, body.code, body.msg, null);
                } else {
                    // A successful reply can still deliver a null account when the pack's list is
                    // empty.
                    callback.onCallback(first(body.data), 0, "response suc.", null);
                }
            }

            @Override
            public void onFailure(Call<PwNetDataBase<PwWebAccountInfoPack>> call, Throwable t) {
                // Network errors and replies that cannot be read land here, and the Throwable is
                // handed to the callback as its last argument.
                Logger.error("[AccountInfoRequest]request() failed: " + t);
                if (callback != null) {
                    callback.onCallback(null, -1, "request fail.", t);
                }
            }
        });
    }

    /**
     * Blocking; tries up to attempts times and returns the account pack, or null.
     */
    public PwWebAccountInfoPack fetch(int attempts) {
        // An attempts value of 0 or less skips the loop and returns null at once. For example,
        // with attempts 3, two refusals followed by a success log two info lines and the third
        // pass returns the data.
        for (int i = 0; i < attempts; i++) {
            try {
                // execute blocks the calling thread, so fetch must not run on Android's main
                // thread.
                Response<PwNetDataBase<PwWebAccountInfoPack>> response = api().getAccountInfo(userId).execute();
                PwNetDataBase<PwWebAccountInfoPack> body = response.body();
                if (body != null && body.isSuccess()) {
                    // On success, data may itself be null, which the caller cannot tell apart from
                    // giving up.
                    return body.data;
                }
                Logger.info("[AccountInfoRequest]fetch() attempt " + (i + 1) + " body=" + body);
            } catch (IOException | RuntimeException e) {
                Logger.warn("[AccountInfoRequest]fetch() attempt " + (i + 1) + " failed: " + e);
            }
        }
        return null;
    }
}
