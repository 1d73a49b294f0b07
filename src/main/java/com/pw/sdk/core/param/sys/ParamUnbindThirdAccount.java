/*
 * Request to unbind a third-party account. It builds on ParamAccountBase, whose platformPrefix
 * toString prints. Callers set the public fields directly after default construction. userId
 * starts at 1 and thirdToken at "", which the comment says to pass.
 */
package com.pw.sdk.core.param.sys;

import com.pw.sdk.core.model.account.PwAccountNativeThirdType;

/**
 * 解绑第三方账号
 */
public class ParamUnbindThirdAccount extends ParamAccountBase {

    /**
     * A caller that never sets userId sends 1, not 0.
     */
    public int userId             = 1;
    public String userName;
    /**
     * Left unset, thirdType is 0; the annotation only marks the intended PwAccountNativeThirdType
     * values.
     */
    public @PwAccountNativeThirdType int thirdType;
    public String thirdId;
    public String thirdToken = "";    //保留，传""
    public String sessionId;          //登录返回的sessionId

    @Override
    public String toString() {
        // The "[accountOperate]" prefix tags these log lines; sessionId and thirdToken are printed
        // as stored.
        return "[accountOperate]ParamUnbindThirdAccount{" +
                "platformPrefix='" + platformPrefix + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", thirdType=" + thirdType +
                ", thirdId='" + thirdId + '\'' +
                ", thirdToken='" + thirdToken + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
