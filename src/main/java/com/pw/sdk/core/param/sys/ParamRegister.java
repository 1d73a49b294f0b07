/*
 * Carries account data for registration, verification-code and password requests: account,
 * password, verification code and a user type. Three public constructors cover account only,
 * account with code, and account with password and code. Two static factories use the private
 * constructor for the changed-password and delete cases. userType is set from
 * PwSdkType.getSdkType() for every instance, including those the factories build. There are no
 * setters, so values are fixed at creation.
 */
package com.pw.sdk.core.param.sys;

import com.pw.sdk.core.constant.PwSdkType;

public class ParamRegister {

    String account;
    String psw;
    String verifyCode;
    /**
     * Field initialisers run before each constructor body, so every path, the private constructor
     * included, gets the current SDK type.
     */
    int    userType = PwSdkType.getSdkType();

    private ParamRegister() {
    }

    public ParamRegister(String account, String verifyCode){
        this.account    =  account;
        this.verifyCode = verifyCode;
    }

    public ParamRegister(String account, String psw, String verifyCode) {
        this.account    = account;
        this.psw        = psw;
        this.verifyCode = verifyCode;
    }

    public ParamRegister(String account){
        this.account    =  account;
    }

    /**
     * 修改密码 密码 + 验证码
     */
    public static ParamRegister createModifyPswParam(String account, String verifyCode,
                                                     String psw) {
        // The factory takes (account, verifyCode, psw), while the three-argument constructor takes
        // (account, psw, verifyCode); both give the same field values.
        ParamRegister paramRegister = new ParamRegister();
        paramRegister.account       = account;
        paramRegister.verifyCode    = verifyCode;
        paramRegister.psw           = psw;
        return paramRegister;
    }

    /**
     * 删除 账号 + 密码
     */
    public static ParamRegister createDeleteVerifyCodeParam(String account, String psw) {
        // verifyCode stays null, so this parameter carries only account and password.
        ParamRegister paramRegister = new ParamRegister();
        paramRegister.account       = account;
        paramRegister.psw           = psw;
        return paramRegister;
    }

    public String getAccount() {
        return account;
    }


    public String getPsw() {
        return psw;
    }


    public int getUserType() {
        return userType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public String toString() {
        // A null or empty password prints as '', any other as '***'; account and verifyCode print
        // as stored.
        return "ParamRegister{" +
                "account='" + account + '\'' +
                ", psw='" + (psw == null || psw.isEmpty() ? "" : "***") + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", userType=" + userType +
                '}';
    }
}
