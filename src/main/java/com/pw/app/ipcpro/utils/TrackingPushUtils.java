/*
 * Turns ad and push URLs into navigation, checks ad sources against a server-side list, and posts
 * tracking reports. gotoPage reads query parameters from the URL, then tests path fragments in a
 * fixed order, and only the first match acts. sendTrackingPush builds a form body with
 * buildRequestParams. It posts that body asynchronously to an endpoint chosen by getTrackingUrl,
 * so the caller never waits and gets no result back.
 */
package com.pw.app.ipcpro.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.StringUtil;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.WebUtil;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.ddb.DdbStringResp;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import network.RetrofitManager;

/**
 * tracking push util
 */
public abstract class TrackingPushUtils {

    public static String tag = "TrackingPushUtils";

    public static String trackingUrlCn = "https://push-cn.example:20443/Tracking/push";
    public static String trackingUrlInt = "https://push-intl.example/Tracking/push";

    /**
     * Bundle key under which gotoPage passes a non-empty ad source to the ability mall screen.
     */
    public static String adFromKey = "adFromKey";
    public static String myPage = "my";
    public static String homeTopAd = "homeTopAd";
    public static String homeBottomAd = "homeBtmAd";
    public static String homeDevEmptyAd = "homeDevEmptyAd";

    public static String getTrackingUrl(Application application){
        // The choice depends only on the connected server code. "SH" or "sh" selects the CN
        // endpoint. Any other value, including null, selects the international one, because
        // equalsIgnoreCase is called on the literal.
        return "SH".equalsIgnoreCase(AppClient.getInstance().getSdkConnectedServerCode()) ? trackingUrlCn : trackingUrlInt;
    }

    public static void gotoPageUntitled(FragmentActivity activity,String url) {
        gotoPage(activity, activity.getString(R.string.default_title),url,null);
    }

    public static void gotoPage(FragmentActivity activity,String title,String url, String adFrom) {
        AppLogger.info(tag+" gotoPage - title: "+title+", adFrom: "+adFrom+", url: "+url);
        // A null or empty URL opens nothing.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        String tid = "";
        final int USER_ID = AppClient.getInstance().getUserId();
        // Parameters absent from the URL come back as null, so uuid and pageSignStr may be null
        // below.
        Map<String, String> map = WebUtil.getParameter(url);

        String uuid = map.get("uuid");
        String pageSignStr = map.get("pageSign");
        // For example, "pageSign=3" gives 3, while "pageSign=abc" is logged and leaves 0, which is
        // also the value when the parameter is absent.
        int pageSign = 0;
        if(!StringUtil.isEmpty(pageSignStr)){
            try{
                pageSign = Integer.parseInt(pageSignStr);
            }catch (Exception e){
                AppLogger.error(tag+" gotoPage - Exception: "+e);
                pageSign = 0;
            }
        }

        Intent intent;
        if (url.contains("Index/Ability_Mall")) {
            AppLogger.info(tag+" gotoPage - ActivityAppSettingAbilityMall");
            // For ".../Index/Ability_Mall?&redirectAbility=cloud", splitting on "=" gives the last
            // piece "cloud". A URL ending in "=" splits to one element, because trailing empty
            // strings are dropped, so it falls through to the plain mall launch.
            if (url.contains("Index/Ability_Mall?&redirectAbility=")) {
                String[] split = url.split("=");
                if (split.length > 1) {
                    String redirectAbility = split[split.length - 1];
                    AppLogger.info(tag+" gotoPage - redirectAbility: "+redirectAbility);
                    intent = ActivityAppSettingAbilityMall.newStarter(activity, redirectAbility,adFrom);
                    activity.startActivity(intent);
                    return;
                }
            }

            // The ad source is attached as an extra only when it is non-empty.
            if (!TextUtils.isEmpty(adFrom)) {
                Bundle bundle = new Bundle();
                bundle.putString(adFromKey, adFrom);
                navigation.ActivityNavigator.startActivityWithExtras(activity, ActivityAppSettingAbilityMall.class, bundle);
            } else {
                navigation.ActivityNavigator.startActivity(activity, ActivityAppSettingAbilityMall.class);
            }
        } else if (url.contains("Index/DCP_index")) {
            // This branch needs a uuid and stops early without one.
            if (StringUtil.isEmpty(uuid)) {
                AppLogger.info(tag + ":processWebServerNoti 跳转4G商城终止，uuid为空");
                return;
            }
            // If no device matches the uuid, nothing is opened.
            PwDeviceBase pwDeviceWithLocal = DataRepoDevices.getInstance().getDeviceWithCheckLocal(uuid);
            if(pwDeviceWithLocal != null){
                Camera4GTrafficTips.openCloudPurchase(activity, 0, pageSign, pwDeviceWithLocal.getDeviceId(), false, null, false);
            }
        } else if (url.contains("Index/Sto_index")) {
            // Unlike the branch above, there is no uuid check first, so the page opens only if the
            // lookup yields a device.
            PwDeviceBase pwDeviceWithLocal = DataRepoDevices.getInstance().getDeviceWithCheckLocal(uuid);
            if(pwDeviceWithLocal != null){
                QueryCloudPurchaseInformation.gotoBuyCloudPage(activity, pageSign, pwDeviceWithLocal.getDeviceId(), false);
            }
        } else if (url.contains("Index/ctn_index")) {
            if (StringUtil.isEmpty(uuid)) {
                AppLogger.info(tag + ":processWebServerNoti 跳转新云存储商城，uuid为空");
                // Without a uuid, the mall opens with the parsed pageSign. With a known device, it
                // opens with pageSign 0 and the device MAC as page_uuid instead.
                intent = new Intent(activity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", pageSign);
                intent.putExtra("page_url", "");
                activity.startActivity(intent);
            } else {
                PwDeviceBase pwDeviceWithLocal = DataRepoDevices.getInstance().getDeviceWithCheckLocal(uuid);
                if(pwDeviceWithLocal != null){
                    AppLogger.infof("%s:processWebServerNoti 跳转新云存储商城，uuid=%s不为空", tag, uuid);
                    intent = new Intent(activity, ActivityAppSettingMall.class);
                    intent.putExtra("pageSign", 0);
                    intent.putExtra("page_url", "");
                    intent.putExtra("page_uuid", pwDeviceWithLocal.getMac());
                    activity.startActivity(intent);
                }
            }

            // Runs for every ctn_index URL, even when no device was found and nothing was opened.
            BizSpConfig.setSubsRequestAgain(activity, USER_ID, false);
            AppLogger.info(tag+" setSpKeySubsRequestAgain false");
        } else if (url.contains("/Message/index")) {
            // The test matches "tid" anywhere in the URL, so tid becomes null if that text appears
            // but is not a parameter name. Otherwise tid stays "".
            if (url.contains("tid")) {
                tid = map.get("tid");
            }

            intent = new Intent(activity, ActivityDeviceMessage.class);
            intent.putExtra("tid", tid);
            activity.startActivity(intent);
        } else if(url.contains("://")){
            if(url.contains("external_link=1")){
                // 外链浏览器打开
                if(url.contains("&external_link=1")){
                    url = url.replaceAll("&external_link=1","");
                }else{
                    url = url.replaceAll("external_link=1","");
                }
                Uri browseUri = Uri.parse(url);
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(browseUri);
                activity.startActivity(intent);
            }else{
                // Without the external flag, the URL opens in the in-app page screen with the
                // given title.
                ActivityMoreMessage.start(activity, title, url, true);
            }
        }
    }

    /**
     * 是否为运行活动跟踪
     */
    public static Boolean isActiveTracking(String adFrom){
        // The config result is treated as a JSON-style string array. For example,
        // ["homeTopAd","my"] loses its first and last characters and all quotes, becoming
        // homeTopAd,my, and then matches "homeTopAd". Items are not trimmed, so a space after a
        // comma prevents a match. A null adFrom never matches. The Boolean returned is never null.
        DdbStringResp resp = PwSdk.PwModuleSystem.getAppCommonConf("active_tracking_list");
        if(resp != null){
            String result = resp.getResult();
            // Results of two characters or fewer, such as "[]", yield false.
            if(result.length() > 2){
                result = result.substring(1,result.length()-1).replaceAll("\"","");

                String[] split = result.split(",");
                for(String item : split){
                    if(item.equals(adFrom)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static StringBuilder buildRequestParams(String extraInfo,String origin,Application application){
        // Values are appended as they are, with no URL encoding, into a form body. The key is
        // generated fresh on each call. app_id is fixed at 204, app_version comes from a fixed
        // version string, and the country code is upper-cased.
        StringBuilder builder = new StringBuilder("");
        AppClient appClient = AppClient.getInstance();
        String userServerName = appClient.getUserServerName();
        int userId = appClient.getUserId();
        String key = PwHttpUtil.generateRequestKey();
        builder.append("user_name=").append(userServerName).append("&")
                .append("user_id=").append(userId).append("&")
                .append("key=").append(key).append("&")
                .append("lan=").append(Locale.getDefault().getLanguage()).append("&")
                .append("app_id=").append(204).append("&")
                .append("country_code=").append(DataRepoCountryCode.getInstance().get().toUpperCase()).append("&")
                .append("app_version=").append(BizAppUtil.versionToInt("2.0.1.12")).append("&")
                .append("origin=").append(origin).append("&")
                .append("extra_info=").append(extraInfo);
        return builder;
    }

    /**
     * http 跟踪推送统计
     */
    public static void sendTrackingPush(String extraInfo,String origin,Application application){
        // Without internet access the report is dropped silently.
        if(!app.wifi.NetworkUtils.hasInternetAccess(application)){
            return;
        }
        String trackingUrl = getTrackingUrl(application);
        StringBuilder builder = buildRequestParams(extraInfo,origin,application);
        // 请求服务器
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(RetrofitManager.TO_BASE_URL).build();
        // 构建请求体
        RequestBody requestBody = RequestBody.create(
                MediaType.parse( "application/x-www-form-urlencoded; charset=utf-8"),builder.toString());
        // 构建请求
        Request request = new Request.Builder()
                .url(trackingUrl)
                .post(requestBody)
                .build();
        // 发送异步http请求
        httpClient.newCall(request).enqueue(new Callback() {
            // A failed request only reaches the shared completion hook.
            @Override
            public void onFailure(Call call, IOException exception) {
                onRequestDone();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 response is parsed. Reading result_code throws if the body is not
                // JSON or lacks that key, and the exception is only printed.
                if(response.code() == 200){
                    String result = response.body().string();
                    JSONObject jsonObject;
                    try{
                        jsonObject = new JSONObject(result);
                        jsonObject.getString("result_code");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                // The completion hook runs after both success and failure. It is empty, so
                // completion currently triggers nothing.
                onRequestDone();
            }

            private void onRequestDone(){
            }
        });
    }
}
