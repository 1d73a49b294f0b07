/*
 * Holds a list of remote rule entries, each with an enable state, market, login code and excluded
 * countries, plus the time the list was cached locally.
 */
package com.pw.app.ipcpro.model.server.http.account;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.List;

import logging.Logger;

public class ModThirdRemoteControlData implements Serializable {

    public int total;
    public List<ModThirdRemoteControlInfo> list;


    // 定制字段
    public long localCacheTime;


    /**
     * Returns true at the first entry that is enabled, matches GlobalBuildConfig.FLAVOR_MARKET,
     * carries the "loginWithGoogle" code and does not exclude currCountryCode; an empty list, or
     * no such entry, gives false.
     */
    public boolean isCurrMarketThirdGoogleEnable(String currCountryCode) {
        Logger.info("ModelThirdRemoteControlData[ThirdRemoteControl]isCurrMarketThirdGoogleEnable - currCountryCode: " + currCountryCode + ", curr market: " + GlobalBuildConfig.FLAVOR_MARKET);
        if (CollectUtil.isEmpty(list)) {
            return false;
        }
        for (ModThirdRemoteControlInfo controlInfo: list) {
            if (controlInfo.isStateEnable() && controlInfo.isSupportMarket(GlobalBuildConfig.FLAVOR_MARKET) && controlInfo.isSupportThirdGoogle() && !controlInfo.isExcludeCountry(currCountryCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否在数据有效期内
     */
    public boolean isLocalDataValidityPeriod() {
        // 为 0 一定无效
        if (localCacheTime <= 0) {
            // A cache time of 0 or below is never valid. Otherwise the age must be under
            // 86,400,000 ms: for a list cached at 1,000 ms, a clock of 86,400,999 gives true and a
            // clock of 86,401,000 gives false.
            return false;
        }
        // 只有当存在时, 才判断一天缓存时效长度
        long currTime = System.currentTimeMillis();

        // 24h
        return (currTime - localCacheTime) < (24 * 60 * 60 * 1000);

    }



    @Override
    public String toString() {
        return "[ThirdRemoteControl]ModelThirdRemoteControlData{" +
                ", localCacheTime=" + localCacheTime +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
