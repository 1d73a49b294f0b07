/*
 * Parameters for binding a third-party account, held in public fields: the inherited platform
 * prefix, a user type that defaults to 1, a third type, third id and token, a bind type, and two
 * free string parameters. The class supplies a clone that falls back to a field-wise copy, and the
 * source-only ThirdBindType constant set.
 */
package com.pw.sdk.core.param.sys;

import com.pw.sdk.core.model.account.PwAccountNativeThirdType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logging.Logger;

public class ParamBindThirdAccount extends ParamAccountBase implements Cloneable {

    public int                 userType = 1;
    @PwAccountNativeThirdType
    public int                 thirdType;
    public String              thirdId;     // 第三方账号 id
    public String              thirdToken;  // 第三方 token
    public int                 bindType;
    public String              param1;
    public String              param2;

    @Override
    public String toString() {
        return "[accountOperate]ParamBindThirdAccount{" +
                "platformPrefix='" + platformPrefix + '\'' +
                ", userType=" + userType +
                ", thirdType=" + thirdType +
                ", thirdId='" + thirdId + '\'' +
                ", thirdToken='" + thirdToken + '\'' +
                ", bindType=" + bindType +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                '}';
    }

    @Override
    public ParamBindThirdAccount clone() {
        ParamBindThirdAccount clone = null;
        try {
            // super.clone() here is ParamAccountBase.clone(). If that method fell back to a plain
            // ParamAccountBase, this cast throws ClassCastException, which is caught and leads to
            // the field copy below.
            clone = (ParamBindThirdAccount) super.clone();
        } catch (Exception e) {
            Logger.logTagError("[accountOperate]ParamBindThirdAccount", " clone - Exception: " + e);
        }
        if (clone == null) {
            clone = new ParamBindThirdAccount();

            clone.platformPrefix = this.platformPrefix;
            clone.userType      = this.userType;
            clone.thirdType     = this.thirdType;
            clone.thirdId       = this.thirdId;
            clone.thirdToken    = this.thirdToken;
            clone.bindType      = this.bindType;
            clone.param1        = this.param1;
            clone.param2        = this.param2;
        }
        return clone;
    }


    /**
     * With SOURCE retention the annotation is dropped from compiled classes, but its int constants
     * remain usable as compile-time values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdBindType {

        int BindPwAccount          = 1;
        int BindAutoRegister       = 2;
        int BindThirdAccountInApp  = 21;
    }


}
