/*
 * Describes one remote login rule: its app, enable state, market type, login code and a
 * comma-separated list of excluded country codes, with helpers that test each of these.
 * isExcludeCountry combines the enable check with a match over the split list.
 */
package com.pw.app.ipcpro.model.server.http.account;

import android.text.TextUtils;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.Arrays;

import logging.Logger;

public class ModThirdRemoteControlInfo implements Serializable {
    public int id;
    public int appCode;
    public String appName;
    public int enableState;
    public String excludeCountryCode;
    public String marketType;
    public String thirdLoginCode;


    // 辅助

    /**
     * 排除的国家的编码数组
     */
    public String[] getExcludeCountryCodeArray() {
        // Null or empty text yields null rather than an empty array, and isExcludeCountry treats
        // that as no exclusions.
        if (TextUtils.isEmpty(excludeCountryCode)) {
            return null;
        }
        // String.split drops trailing empty parts, so "cn,us," gives two codes, but it keeps
        // spaces, so "cn, us" gives "cn" and " us".
        return excludeCountryCode.split(",");
    }



    public boolean isStateEnable() {
        // Only 1 counts as enabled; 0, 2 or -1 all give false.
        return enableState == 1;
    }

    /**
     * 国内版型当前是否 可用
     */
    public boolean isSupportCnMarketEnable() {

        // Compares marketType exactly with the literal "othermarket".
        return isSupportMarket("othermarket");

    }

    /**
     * 当前版本是否支持 google - market
     */
    public boolean isSupportGoogleMarket() {
        return isSupportMarket("googleplay");
    }

    public boolean isSupportMarket(String checkMarketType) {
        // TextUtils.equals treats two nulls as equal, so a null marketType matches only a null
        // argument.
        return TextUtils.equals(marketType, checkMarketType);
    }

    public boolean isSupportThirdGoogle() {
        return TextUtils.equals("loginWithGoogle", thirdLoginCode);
    }


    /**
     * 是否在排除国家行列
     */
    public boolean isExcludeCountry(String compareCountryCode) {
        // A disabled rule excludes no country and logs a warning, even when its list would match.
        if (!isStateEnable()) {
            Logger.warn("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - enableState == 0");
            return false;
        }
        String[] excludeCountryCodeArray = getExcludeCountryCodeArray();
        Logger.info("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - countryCode: " + compareCountryCode + ", excludeCountryCodeArray: " + Arrays.toString(excludeCountryCodeArray));
        if (excludeCountryCodeArray == null) {
            return false;
        }
        for (String excludeCountryCode: excludeCountryCodeArray) {
            // Each part is compared with CollectUtil.isEqualIgnoreCase and the first match returns
            // true; with "cn,us", a compareCountryCode of "us" gives true and "de" gives false.
            if (CollectUtil.isEqualIgnoreCase(excludeCountryCode, compareCountryCode)) {
                Logger.info("ModelThirdRemoteControlInfo[ThirdRemoteControl]isExcludeCountry - countryCode: " + compareCountryCode + " MATCH IT");
                return true;
            }
        }
        return false;
    }




    @Override
    public String toString() {
        return "[ThirdRemoteControl]ModelThirdRemoteControlInfo{" +
                "id=" + id +
                ", appCode=" + appCode +
                ", appName='" + appName + '\'' +
                ", enableState=" + enableState +
                ", excludeCountryCode='" + excludeCountryCode + '\'' +
                ", marketType='" + marketType + '\'' +
                ", thirdLoginCode='" + thirdLoginCode + '\'' +
                '}';
    }
}
