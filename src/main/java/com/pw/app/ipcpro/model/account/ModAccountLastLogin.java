/*
 * Holds the last login's settings as a serializable, cloneable value object. It keeps the account
 * type, account and password, auto-login choice, third-party id and token, and the clientId,
 * access token, refresh token and expiry used to build tokens. Behaviour hangs on the type code:
 * 100 is what isGoogleLogin tests, 10 is phone one-tap, and any code above 3 counts as
 * third-party. isAccessNotExpired compares the wall clock with accessExpiredTime, and
 * isNeedRefreshAccessToken is its negation. clone uses Object.clone and falls back to copying
 * fields by hand.
 */
package com.pw.app.ipcpro.model.account;

import android.text.TextUtils;

import com.pw.sdk.core.model.account.PwAccountNativeThirdType;
import com.pw.sdk.core.model.account.PwAccountThirdRelateType;
import com.pw.sdk.core.model.account.PwAccountType;

import java.io.Serializable;

import logging.Logger;

public class ModAccountLastLogin implements Serializable, Cloneable {
    /**
     * 登入属性
     */
    @PwAccountType
    private int accountType = 0;

    /**
     * The string fields here start as empty strings rather than null. The token fields below do
     * start null, which TextUtils.isEmpty also treats as empty.
     */
    private String account = "";
    private String password = "";
    private boolean isAutoLogin = false;

    private String thirdId = "";                    //第三方登入id
    private String thirdToken = "";

    /**
     * 关联操作类型
     * See{@link  PwAccountThirdRelateType}
     */
    @PwAccountThirdRelateType
    private int thirdRelateType;

    /**
     * 构建token使用
     */
    private String clientId;
    private String accessToken;
    private String refreshToken;
    /**
     * This is an absolute instant in epoch milliseconds, because it is compared directly with
     * System.currentTimeMillis. The value 0 means unset, and it makes both isClientDataValidity
     * and isAccessNotExpired return false.
     */
    private long accessExpiredTime;

    /**
     * 其他
     */
    private boolean isRefreshData;              //是否为外部刷新data


    public ModAccountLastLogin() {
    }

    public String getAccount() {
        return account;
    }

    @PwAccountType
    public int getAccountType() {
        return accountType;
    }


    @PwAccountNativeThirdType
    public int getThirdType() {
        // Maps type 100 to native third type 1 and every other type, including one-tap 10, to 0.
        switch(accountType){
            case 100:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The static forms test a raw type code without needing an instance and use the same constants
     * as the instance methods below.
     */
    public static boolean isGoogleLogin(@PwAccountType int accountType){
        return accountType == 100;
    }

    public static boolean isPhoneOneTapLogin(@PwAccountType int accountType){
        return accountType == 10;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getPassword() {
        return password;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getAccessExpiredTime() {
        return accessExpiredTime;
    }

    /**
     * Requires the one-tap type 10, a non-empty account, clientId, access token and refresh token,
     * and a positive expiry. It checks only that an expiry is present, not that it lies in the
     * future; use isAccessNotExpired for that.
     */
    public boolean isClientDataValidity(){
        return accountType == 10 &&
                !TextUtils.isEmpty(account) && !TextUtils.isEmpty(clientId) &&
                !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken) &&
                accessExpiredTime > 0;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(@PwAccountType int accountType) {
        this.accountType = accountType;
    }

    /**
     * 是否为三方登入的方式
     */
    public boolean isThirdLogin(){
        // Codes 0 to 3 are non-third logins, while both 10 and 100 count as third-party here.
        return accountType > 3;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public int getThirdRelateType() {
        return thirdRelateType;
    }

    public void setThirdRelateType(int thirdRelateType) {
        this.thirdRelateType = thirdRelateType;
    }

    /**
     * thirdRelateType is a primitive that defaults to 0, so a freshly built object reports the
     * default relation.
     */
    public boolean isThirdRelateDefault(){
        return thirdRelateType == 0;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAccessExpiredTime(long accessExpiredTime) {
        this.accessExpiredTime = accessExpiredTime;
    }

    /**
     * 当前accessToken是否无效
     * 尝试刷新token
     */
    public boolean isNeedRefreshAccessToken(){
        // This is also true when accessExpiredTime is 0, since the current time is always past it.
        return !isAccessNotExpired();
    }

    /**
     * 当前accessToken是否有效
     */
    public boolean isAccessNotExpired(){
        // For example, an expiry 1000 ms ahead gives diffValue -1000, which returns true. An
        // expiry equal to now gives 0, which counts as expired.
        long diffValue = System.currentTimeMillis() - accessExpiredTime;
        Logger.log("ModOneTapAuthInfo[oneTapLogin]isAccessNotExpired - diffValue: "+ diffValue);
        return diffValue < 0;
    }


    public boolean isRefreshData() {
        return isRefreshData;
    }

    public void setRefreshData(boolean refreshData) {
        isRefreshData = refreshData;
    }

    /**
     * 此登入为google登入
     */
    public boolean isGoogleLogin(){
        return accountType == 100;
    }

    /**
     * 此登入为本机号码一键登入
     */
    public boolean isPhoneOneTapLogin(){
        return accountType == 10;
    }

    @Override
    public String toString() {
        // A non-empty password prints as three asterisks and an empty or null one prints as empty.
        return "ModAccountLastLogin{" +
                "accountType=" + accountType +
                ", account='" + account + '\'' +
                ", password='" + (TextUtils.isEmpty(password) ? "" : "***") + '\'' +
                ", isAutoLogin=" + isAutoLogin +
                ", thirdId='" + thirdId + '\'' +
                ", thirdToken='" + thirdToken + '\'' +
                ", thirdRelateType=" + thirdRelateType +
                ", clientId='" + clientId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", accessExpiredTime=" + accessExpiredTime +
                ", isRefreshData=" + isRefreshData +
                '}';
    }

    @Override
    public ModAccountLastLogin clone() {
        ModAccountLastLogin cloneLast = null;
        try {
            // The class implements Cloneable, so Object.clone makes a shallow field copy. Sharing
            // the String references is harmless because strings are immutable.
            cloneLast = (ModAccountLastLogin)super.clone();
        }
        catch(Exception ex){
            Logger.d("ModelBizLastLogin: clone - Exception: "+ ex);
        }

        // This fallback copies fields by hand, so any new field must be added here too. The
        // super.clone path copies it automatically.
        if(cloneLast == null){
            cloneLast = new ModAccountLastLogin();
            cloneLast.accountType = this.accountType;
            cloneLast.account = this.account;
            cloneLast.password = this.password;
            cloneLast.isAutoLogin = this.isAutoLogin;
            cloneLast.thirdId = this.thirdId;
            cloneLast.thirdToken = this.thirdToken;
            cloneLast.thirdRelateType = this.thirdRelateType;

            cloneLast.clientId = this.clientId;
            cloneLast.accessToken = this.accessToken;
            cloneLast.refreshToken = this.refreshToken;
            cloneLast.accessExpiredTime = this.accessExpiredTime;

            cloneLast.isRefreshData = this.isRefreshData;
        }

        return cloneLast;
    }
}
