/*
 * Carries login parameters on top of the inherited platform prefix: account type, account name and
 * password, language, user type and OS type, a token and its type, a third-party id, type and
 * relation, and a client id. The is... methods work out the login kind from accountType alone, or
 * from thirdType together with thirdRelateType. Several pairs of these methods test the same
 * condition under different names. setAccount lowercases the account, toString prints every field
 * with the password masked, and clone gives a shallow copy.
 */
package com.pw.sdk.core.param.sys;

import com.pw.sdk.core.model.account.PwAccountNativeThirdType;
import com.pw.sdk.core.model.account.PwAccountThirdRelateType;
import com.pw.sdk.core.model.account.PwAccountType;

import java.io.Serializable;
import java.util.Locale;

import logging.Logger;

public class ParamLogin extends ParamAccountBase implements Serializable, Cloneable {

    @PwAccountType
    private int accountType = 0;                 // SDK账号类型
    /**
     * account, password and token start as empty strings, while thirdId and clientId start null.
     * Every setter stores null as it is given.
     */
    private String account    = "";              // 账号，保存时转为小写
    private String password   = "";              // 密码
    private int    lang;
    private int    userType   = 1;
    private int    osType     = 0;
    private String token      = "";
    private int    tokenType;
    private String thirdId;                       // 第三方ID
    @PwAccountNativeThirdType
    private int    thirdType;                     // 第三方类型
    @PwAccountThirdRelateType
    private int    thirdRelateType;               // 第三方登录账号关联关系
    private String clientId;



    public ParamLogin() {
    }

    public String getAccount() {
        return account;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getClientId() {
        return clientId;
    }

    public int getLang() {
        return lang;
    }

    public int getOsType() {
        return osType;
    }

    public String getPassword() {
        return password;
    }

    public String getThirdId() {
        return thirdId;
    }

    @PwAccountThirdRelateType
    public int getThirdRelateType() {
        return thirdRelateType;
    }

    @PwAccountNativeThirdType
    public int getThirdType() {
        return thirdType;
    }

    public String getToken() {
        return token;
    }

    public int getTokenType() {
        return tokenType;
    }

    /**
     * Returns the same result as isUseThirdLoginApi: true only when thirdType is 1 and
     * thirdRelateType is 0.
     */
    public boolean isThirdRelateDefault() {
        return thirdType == 1 && thirdRelateType == 0;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * 是否邮箱账号：accountType为2，或第三方账号关联类型为1
     */
    public boolean isAccountEmail() {
        // && binds tighter than ||, so this reads as accountType == 2 || (thirdType == 1 &&
        // thirdRelateType == 1). For example, thirdRelateType 1 with thirdType 0 and accountType 0
        // gives false.
        return accountType == 2
                || thirdType == 1
                && thirdRelateType == 1;
    }

    /**
     * 是否 Google 账号：accountType为100
     */
    public boolean isAccountGoogle() {
        return accountType == 100;
    }

    /**
     * 是否手机号账号：accountType为3，或第三方账号关联类型为2
     */
    public boolean isAccountPhone() {
        // Uses the same grouping as isAccountEmail: accountType 3, or thirdType 1 together with
        // thirdRelateType 2.
        return accountType == 3
                || thirdType == 1
                && thirdRelateType == 2;
    }

    /**
     * 是否手机号一键登录账号：accountType为10
     */
    public boolean isAccountPhoneOneTap() {
        return accountType == 10;
    }

    /**
     * 是否为第三方账号登录：thirdType 非 0
     */
    @Deprecated
    public boolean isThirdLogin() {
        // Unlike isUseThirdLoginApi, this counts any non-zero thirdType, whatever thirdRelateType
        // holds.
        return thirdType != 0;
    }

    /**
     * 是否为第三方账号：手机号一键登录(10) 或 Google 登录(100)
     */
    public boolean isAccountThird() {
        // Gives the same result as isAccountThirdFastLogin, which reaches it through
        // isAccountPhoneOneTap and isAccountGoogle.
        return accountType == 10 || accountType == 100;
    }

    /**
     * 是否为手机号一键登录或 Google 登录
     */
    public boolean isAccountThirdFastLogin() {
        return isAccountPhoneOneTap() || isAccountGoogle();
    }

    /**
     * 是否为 Google 登录：accountType为100
     */
    public boolean isGoogleLogin() {
        // Makes the same test as isAccountGoogle.
        return accountType == 100;
    }

    /**
     * 是否为手机号一键登录：accountType为10
     */
    public boolean isPhoneOneTapLogin() {
        // isAccountPhoneOneTap, isPhoneOneTapLogin and isUseOneTapLoginApi all test accountType ==
        // 10, so they always agree.
        return accountType == 10;
    }

    /**
     * 是否使用一键登录接口：accountType为10
     */
    public boolean isUseOneTapLoginApi() {
        return accountType == 10;
    }

    /**
     * 是否使用第三方登录接口：thirdType为1且thirdRelateType为0
     */
    public boolean isUseThirdLoginApi() {
        return thirdType == 1 && thirdRelateType == 0;
    }

    public void setAccount(String account) {
        // A null account skips lowercasing and is stored as null, replacing the empty-string
        // default. For example, "User@Mail" is stored as "user@mail".
        if (account != null) {
            // Lowercased with Locale.ROOT, so the result does not depend on the device's default
            // locale; for example, a Turkish locale would otherwise map "I" to a dotless "ı".
            account = account.toLowerCase(Locale.ROOT);
        }
        this.account = account;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    /**
     * No range check is made here, so any int is stored. The is... tests compare thirdRelateType
     * only against 0, 1 and 2.
     */
    public void setThirdRelateType(@PwAccountThirdRelateType int thirdRelateType) {
        this.thirdRelateType = thirdRelateType;
    }

    public void setThirdType(@PwAccountNativeThirdType int thirdType) {
        this.thirdType = thirdType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Prints the token in full; the password is masked.
        return "ParamLogin{" +
                "platformPrefix=" + platformPrefix +
                ", accountType=" + accountType +
                ", account='" + account + '\'' +
                ", password='" + (password == null || password.isEmpty() ? "" : "***") + '\'' +
                ", lang=" + lang +
                ", userType=" + userType +
                ", osType=" + osType +
                ", token='" + token + '\'' +
                ", tokenType=" + tokenType +
                ", thirdId='" + thirdId + '\'' +
                ", thirdType=" + thirdType +
                ", thirdRelateType=" + thirdRelateType +
                ", clientId=" + clientId +
                '}';
    }

    @Override
    public ParamLogin clone() {
        ParamLogin clone = null;
        try {
            // super.clone() is ParamAccountBase.clone(). If that method returned its plain
            // ParamAccountBase fallback, this cast throws ClassCastException, which is caught here
            // and leads to the field copy.
            clone = (ParamLogin) super.clone();
        } catch (Exception e) {
            Logger.logError("ParamLogin: clone - Exception: " + e);
        }
        // The manual copy lists every field, including the inherited platformPrefix. A field added
        // to the class must also be added here, or this fallback leaves it at its default.
        if (clone == null) {
            clone = new ParamLogin();

            clone.platformPrefix = this.platformPrefix;
            clone.accountType = this.accountType;
            clone.account = this.account;
            clone.password = this.password;
            clone.lang = this.lang;
            clone.userType = this.userType;
            clone.osType = this.osType;
            clone.token = this.token;
            clone.tokenType = this.tokenType;
            clone.thirdId = this.thirdId;
            clone.thirdType = this.thirdType;
            clone.thirdRelateType = this.thirdRelateType;
            clone.clientId = this.clientId;
        }
        return clone;
    }
}
