/*
 * Carries the shared result of a third-party authentication: account type, purpose of the attempt,
 * result code and message, id, token and expiry. The predicates compare authResCode with
 * ThirdAuthResCode constants. Because an int field defaults to 0, which is AuthFailed, a fresh
 * object reports failed until the code is set. The two nested annotations have source retention
 * and serve only as named int constant sets.
 */
package com.pw.app.ipcpro.model.account;

import android.text.TextUtils;

import com.pw.sdk.core.model.account.PwAccountType;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModThirdAuthInfoBase implements Serializable {
    @PwAccountType
    public int thirdType;

    @ThirdAuthTarget
    public int authTarget;                            //本次认证目的

    @ThirdAuthResCode
    public int authResCode;                          //本次认证结果

    public String authResMsg;                        //本次认证结果的原因描述

    /**
     * ModOneTapAuthInfo compares this with System.currentTimeMillis, so it holds an absolute
     * epoch-millisecond instant.
     */
    public long expiredTime;

    public String id;
    public String token;

    public ModThirdAuthInfoBase(int authTarget) {
        this.thirdType = 0;
        this.authTarget = authTarget;
    }

    public boolean isAuthAvailable(){
        // Needs type 100 or more, a success code, and a non-empty id and token. A one-tap object
        // of type 10 therefore never passes, whatever its result.
        return thirdType >= 100 &&
                authResCode == ThirdAuthResCode.AuthSuccess &&
                !TextUtils.isEmpty(id) &&
                !TextUtils.isEmpty(token);
    }

    public boolean isAuthSuccess(){
        return authResCode == ThirdAuthResCode.AuthSuccess;
    }

    public boolean isAuthFailed(){
        return authResCode == ThirdAuthResCode.AuthFailed;
    }

    public boolean isAuthAbnormal(){
        return authResCode == ThirdAuthResCode.AuthAbnormal;
    }

    public boolean isAuthTypeNoMatch(){
        return authResCode == ThirdAuthResCode.AuthTypeNoMatch;
    }


    @Override
    public String toString() {
        return "ModThirdAuthInfo{" +
                "thirdType=" + thirdType +
                ", authTarget=" + authTarget +
                ", authResCode=" + authResCode +
                ", authResMsg='" + authResMsg + '\'' +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", expiredTime='" + expiredTime + '\'' +
                '}';
    }

    /**
     * SOURCE retention means these annotations are dropped at compile time, and only the int
     * constants matter at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdAuthTarget{
        int TargetToLogin = 0;
        int TargetToBind = 1;
        int TargetToUnregister = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdAuthResCode{
        int AuthFailed = 0;
        int AuthSuccess = 1;
        int AuthCancel = 2;
        int AuthAbnormal = 3;                        //认证异常，例如帐号type类型与当前登入不符
        int AuthTypeNoMatch = 4;                     //向服务器查询后，认证类型与当前不符
    }
}
