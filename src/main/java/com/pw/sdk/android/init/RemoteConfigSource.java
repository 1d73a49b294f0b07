/*
 * Builds and sends the form POST that fetches the init-config JSON. createInitConfigRequest picks
 * the endpoint by region and encodes the ParamInit fields as a form body. requestInitConfig
 * enqueues that request on the shared PwHttpClient and passes the raw response text to the
 * caller's callback.
 */
package com.pw.sdk.android.init;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import trace.TraceLog;

import android.text.TextUtils;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.core.param.sys.ParamInit;

import java.io.IOException;


/**
 * 网络获取配置
 *@deprecated
 */
@Deprecated
public class RemoteConfigSource implements IConfigSource {
    public final static String CN_NET_3OPER_DNS_URL = "isp-test.cloud.example";
    private final static String SVC_INIT_SSL_CN = "https://appcn.cloud.example:20443/Client/Initconfig";
    private final static String SVC_INIT_SSL_EN = "https://appint.cloud.example/Client/Initconfig";
    private final static String SVC_INIT_TEST_SSL_URL = "http://192.168.10.246:20001/Client/Initconfig";

    /**
     * 生成请求
     */
    public Request createInitConfigRequest(String region, ParamInit paramInit) {
        TraceLog.debug("createInitConfigRequest() region = [ " + region + "] paramInit = [" + paramInit + "]");
        String serverVersion = paramInit.getServerVersion();
        int appCode = paramInit.getAppCode();
        String language = paramInit.getLanguage();
        int timeOffset = paramInit.getTimeOffset();

        String version = "0.0.0.0";
        if (!TextUtils.isEmpty(serverVersion)) version = serverVersion;
        String svcInitUrl = null;

        if ("CN".equals(region)) {
            svcInitUrl = SVC_INIT_SSL_CN;
        } else {
            svcInitUrl = SVC_INIT_SSL_EN;
        }

        // The region is sent as the code field, and a new key is requested from PwHttpUtil on each
        // call. api_version and app_version are sent as fixed values.
        StringBuilder builder = new StringBuilder();
        builder.append("version=");
        builder.append(version);
        builder.append("&code=");
        builder.append(region);
        builder.append("&key=");
        builder.append(PwHttpUtil.generateRequestKey());
        builder.append("&app_id=");
        builder.append(appCode);
        builder.append("&l=");
        builder.append(language);
        builder.append("&zone=");
        builder.append(timeOffset);
        builder.append("&api_version=unknown");
        builder.append("&app_version=");
        builder.append("0");

        String queryData = builder.toString();
        TraceLog.info("initCfgFromSvc: " + queryData);
        RequestBody body = RequestBody.create(PwHttpClient.getFormMediaType(), queryData);
        return PwHttpClient.getPostRequest(svcInitUrl, body);
    }

    /**
     * @param iCallback   回调数据是原始json
     */
    public void requestInitConfig(String extraRegion, ParamInit paramInit, final ICallback<String> iCallback) {
        // The request is built on the calling thread; the result arrives later through the
        // enqueued callback.
        final Request request = createInitConfigRequest(extraRegion, paramInit);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response object, int code, String msg, Object erroExt) {
                // If iCallback is null the request is still sent, but its response is dropped
                // unread.
                if (iCallback != null) {
                    String json = null;
                    if (object != null) {
                        try {
                            json = object.body().string();
                        } catch (IOException e) {
                            // When reading the body fails, the caller gets a null json with code
                            // -2, while msg and erroExt are passed through unchanged.
                            code = -2;
                            e.printStackTrace();
                        }
                    }
                    iCallback.onCallback(json, code, msg, erroExt);
                }
            }
        });
    }
}
