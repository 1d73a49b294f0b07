/*
 * Adds phone one-tap data to the base auth info. This covers the number, operator, privacy text
 * and link, plus clientId, access token, refresh token and access expiry used to build tokens. Two
 * expiries are kept: the inherited expiredTime for the third-party token and accessExpiredTime for
 * the access token, each an epoch-millisecond instant checked against the current time.
 * resetTokenData clears only the access-token state. After a reset, isLocalDataValidity becomes
 * false and isNeedRefreshAccessToken becomes true.
 */
package com.pw.app.ipcpro.model.account;

import android.text.TextUtils;

import java.io.Serializable;

import logging.Logger;

public class ModOneTapAuthInfo extends ModThirdAuthInfoBase implements Serializable {
    public String account;                      //一键登入号码
    public String operator;

    public String privacyText;               //隐私协议文字
    public String privacyUrl;                //隐私协议链接

    /**
     * 构建token使用
     */
    public String clientId;
    public String accessToken;
    public long accessExpiredTime;          //过期时间的记录值
    public String refreshToken;

    public ModOneTapAuthInfo(int authTarget) {
        super(authTarget);
        // The type stays 0 here, so isLocalDataValidity and isThirdTokenNotExpired return false
        // until a caller sets thirdType to 10.
        thirdType = 0;
    }

    /**
     * 当前accessToken是否有效
     */
    public boolean isAccessNotExpired(){
        long diffValue = System.currentTimeMillis() - accessExpiredTime;
        Logger.log("ModOneTapAuthInfo[oneTapLogin]isAccessNotExpired - diffValue: "+ diffValue);
        return diffValue < 0;
    }

    /**
     * Requires type 10, all seven strings non-empty (null counts as empty), and a positive expiry.
     * It does not check the expiry against the current time.
     */
    public boolean isLocalDataValidity(){
        return thirdType == 10 &&
                !TextUtils.isEmpty(account) && !TextUtils.isEmpty(operator) &&
                !TextUtils.isEmpty(privacyText) && !TextUtils.isEmpty(privacyUrl) &&
                !TextUtils.isEmpty(clientId) &&
                !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken) &&
                accessExpiredTime > 0;
    }

    /**
     * 当前accessToken是否无效
     * 尝试刷新token
     */
    public boolean isNeedRefreshAccessToken(){
        return !isAccessNotExpired();
    }

    /**
     * 三方token是否未过期
     */
    public boolean isThirdTokenNotExpired(){
        // Only type 10 compares expiredTime with now, and any other type returns false. As with
        // the access check, an expiry equal to now counts as expired.
        if(thirdType == 10) {
            long diffValue = System.currentTimeMillis() - expiredTime;
            Logger.log("ModOneTapAuthInfo[oneTapLogin]isThirdTokenNotExpired - diffValue: " + diffValue);
            return diffValue < 0;
        }else
            return false;
    }

    /**
     * account, operator, privacy fields and clientId are kept, so only the tokens need to be
     * obtained again.
     */
    public void resetTokenData(){
        this.accessToken = "";
        this.accessExpiredTime = 0;
        this.refreshToken = "";
    }

    @Override
    public String toString() {
        return "ModOneTapAuthInfo{" +
                "base='" + super.toString() +
                '\'' +
                "\n, account='" + account + '\'' +
                ", operator='" + operator + '\'' +
                ", privacyText='" + privacyText + '\'' +
                ", privacyUrl='" + privacyUrl + '\'' +
                ", clientId='" + clientId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", accessExpiredTime=" + accessExpiredTime +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
