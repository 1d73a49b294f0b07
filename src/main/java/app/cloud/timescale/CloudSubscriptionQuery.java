/*
 * Looks up a user's cloud subscription over HTTP. Callers pick a base address with getGatewayUrl,
 * build the request body with createBaseParam from the signed-in client's user name and id, and
 * pass that body to the constructor. They then call query, which posts the body synchronously and
 * returns the raw Retrofit response. The body is held in a field, so one instance always sends the
 * same parameters.
 */
package app.cloud.timescale;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Response;

import com.pw.app.ipcpro.model.server.cloud.ParamCloudSubscriptionBase;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.init.AppClient;

import java.io.IOException;
import java.util.Objects;

import network.RetrofitManager;

import logging.Logger;

import api.AbilityApi;

public class CloudSubscriptionQuery {
    private ParamCloudSubscriptionBase param;

    public CloudSubscriptionQuery(ParamCloudSubscriptionBase paramCloudSubscriptionBase) {
        this.param = paramCloudSubscriptionBase;
    }

    /**
     * Chooses the gateway key by whether the SDK reports a CN connection, and returns whatever
     * BizWeb resolves for that key.
     */
    public static String getGatewayUrl(Context context) {
        String gateway;
        if (AppClient.getInstance().isSdkConnectToCn()) {
            gateway = BizWeb.getGateway(null, "web_cloud_cn");

        } else {
            gateway = BizWeb.getGateway(null, "web_cloud_en");
        }
        return gateway;
    }

    public static ParamCloudSubscriptionBase createBaseParam(Context context) {
        // A null context throws NullPointerException here, before any user data is read.
        Objects.requireNonNull(context);
        context.getApplicationContext();
        ParamCloudSubscriptionBase paramCloudSubscriptionBase = new ParamCloudSubscriptionBase();
        AppClient instance = AppClient.getInstance();
        String userServerName = instance.getUserServerName();
        int userId = instance.getUserId();
        paramCloudSubscriptionBase.setUserName(userServerName);
        paramCloudSubscriptionBase.setUserId(userId);
        return paramCloudSubscriptionBase;
    }

    /**
     * Blocks the calling thread until the call completes, because it uses execute rather than
     * enqueue. Returns null when baseUrl is empty or null, when no parameters were set, or when
     * the call throws IOException. An HTTP error status still comes back as a Response.
     */
    public Response query(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            Logger.info("[HttpPostQueryCloudSubscription]execute() baseUrl = [" + baseUrl + "] is empty.");
            return null;
        }
        ParamCloudSubscriptionBase paramCloudSubscriptionBase = this.param;

        if (paramCloudSubscriptionBase == null) {
            Logger.info("[HttpPostQueryCloudSubscription]execute() param is null");
            return null;
        }
        Response netCallResponse = null;
        try {
            netCallResponse = RetrofitManager.getInstance().create(AbilityApi.class, baseUrl).querySubscription(paramCloudSubscriptionBase).execute();
            return netCallResponse;
        } catch (IOException e) {
            Logger.error("[HttpPostQueryCloudSubscription]execute() queryCloudSubscription fail.", e);
            return netCallResponse;
        }
    }
}
