/*
 * Builds two JSON-style URL parameter strings for a work order request. One describes the given
 * devices keyed by MAC, the other describes the signed-in user from AppClient together with the
 * locally stored nickname. Both fill a HashMap, hand it to ParamsFormatter.toJsonParams and log
 * the result.
 */
package com.pw.app.ipcpro.biz;

import android.content.Context;

import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.utils.ParamsFormatter;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwDevice;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

public abstract class BizWorkOrderHelper {

    /**
     * Each device becomes an array param of [mac, device name] stored under its MAC, so devices
     * sharing a MAC keep only the last one. A null list throws NullPointerException at size(), and
     * an empty list yields the formatting of an empty map.
     */
    public static String buildDeviceInfoParam(List<PwDevice> __devList) {
        final String urlParam;
        final Map<String, String> deviceInfoMap = new HashMap<>();
        for (int i = 0; i < __devList.size(); i++) {
            // [mac, deviceName]
            final String param = ParamsFormatter.toArrayParams(__devList.get(i).getMac(), __devList.get(i).getDeviceName());
            deviceInfoMap.put(__devList.get(i).getMac(), param);
            Logger.log("BizWorkOrderHelper getDeviceInfo param:" + param);
        }
        urlParam = ParamsFormatter.toJsonParams(deviceInfoMap);
        Logger.log("BizWorkOrderHelper getDeviceInfo urlParam:" + urlParam);
        return urlParam;
    }

    public static String buildUserInfoParam(Context aContext) {
        final String urlParam;
        final Map<String, String> userInfoMap = new HashMap<>();

        // Each user value is wrapped in literal double quotes here, before the map is formatted.
        userInfoMap.put("userId", "\"" + AppClient.getInstance().getUserId() + "\"");

        String userAccount = "";
        // If encoding throws, the exception is printed and userAccount stays empty.
        try {
            userAccount = URLEncoder.encode(AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        userInfoMap.put("userAccount", "\"" + userAccount + "\"");

        userInfoMap.put("avatar", "\"\"");

        String nickName = LocalAccountInfoSource.getInstance().getAccountNickname(aContext, AppClient.getInstance().getUserId());
        // If encoding fails, the nickname is sent as it was read, without encoding.
        try {
            nickName = URLEncoder.encode(nickName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        userInfoMap.put("nickName", "\"" + nickName + "\"");

        urlParam = ParamsFormatter.toJsonParams(userInfoMap);
        Logger.log("BizWorkOrderHelper getUserInfo urlParam:" + urlParam);
        return urlParam;
    }
}
