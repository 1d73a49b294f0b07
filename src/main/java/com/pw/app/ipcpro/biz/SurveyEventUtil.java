/*
 * Helps send survey events over HTTP. It picks the event endpoint from a server domain, builds the
 * form-encoded parameter string for the current user and app, and can test whether a POST to a URL
 * succeeds. A separate check combines the build flags for the invite feature. These are
 * independent static helpers, and callers combine getEventUrl, buildEventParams and canRequestUrl.
 */
package com.pw.app.ipcpro.biz;

import android.text.TextUtils;

import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;
import logging.Logger;

public abstract class SurveyEventUtil {
    /**
     * The positional slots are, in order: name, user id, app id, region, language, app version,
     * event type and key. buildEventParams must pass its arguments in this order.
     */
    private static String surveyParamFormat = "name=%1$s&user_id=%2$s&app_id=%3$s&region=%4$s&lan=%5$s&app_version=%6$s&event_type=%7$s&key=%8$s";
    public static String surveyUrlCn = "https://support-cn.example:20443/Survey/event";
    public static String surveyUrlGlobal = "https://support.example/Survey/event";

    public static String getEventUrl(String serverDomain) {
        String url;
        Logger.log("serverDomain: " + serverDomain);

        // 中国服务器获取 url
        if (!TextUtils.isEmpty(serverDomain) && "sh".equalsIgnoreCase(serverDomain)) {
            url = surveyUrlCn;
        } else {
            // 海外访问 url
            url = surveyUrlGlobal;
        }

        Logger.log("getEventUrl: " + url);
        return url;
    }

    /**
     * True only when an app context exists, the build's market flavor matches a fixed name
     * ignoring case, and the invite flag is on.
     */
    public static boolean isGooglePlayInviteEnabled() {
        return ObjectUtil.isNotNull(PwSdk.getAppContext())
                && GlobalBuildConfig.FLAVOR_MARKET.equalsIgnoreCase("googleplay")
                && GlobalBuildConfig.IS_SUPPORT_INVITE_AWS_COMMENT;
    }

    public static String buildEventParams(AppClient mAppClient, String eventType) {
        final int userId = mAppClient.getUserId();
        // The user id as text is the fallback name. It is replaced by the server name, and if
        // encoding then throws, the name stays unencoded.
        String appUsername = "" + userId;
        final String lan = Locale.getDefault().getLanguage(); // produce like: en

        try {
            appUsername = mAppClient.getUserServerName();
            appUsername = URLEncoder.encode(appUsername, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only the name is URL-encoded. Region, language, event type and key go into the string as
        // they are.
        final String key = BizWeb.genWebKey();

        final int appId = GlobalBuildConfig.SDK_APP_CODE;
        final int appVer = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME);

        final String region = DataRepoCountryCode.getInstance().get();

        final String paramStr =
                String.format(surveyParamFormat,
                        appUsername,
                        userId + "",
                        String.valueOf(appId),
                        region,
                        lan,
                        String.valueOf(appVer),
                        eventType,
                        key
                );

        return paramStr;
    }

    public static boolean canRequestUrl(String url, String paramStr) {
        Logger.logFormat("checkUrlCanRequest url=%s,paramStr=%s", url, paramStr);
        final Request request = PwHttpClient.getPostRequest(url, RequestBody.create(PwHttpClient.getFormMediaType(), paramStr));
        try {
            // execute() is synchronous, so the caller blocks until a response arrives or an
            // IOException is thrown. Any 2xx status returns true, so 204 gives true and 301 gives
            // false.
            int code = PwHttpClient.getInstance().getHttpClient().newCall(request).execute().code();
            Logger.logFormat("checkUrlCanRequest url=%s,paramStr=%s code=%d", url, paramStr, code);
            return code >= 200 && code < 300;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.errorFormat("checkUrlCanRequest url=%s,paramStr=%s \u6709\u5f02\u5e38 e=", url, paramStr, e);
            return false;
        }
    }
}
