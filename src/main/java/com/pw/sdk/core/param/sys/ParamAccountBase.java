/*
 * Base of the login and bind parameter classes, holding a platform prefix. It has a setter in
 * which the first non-empty value wins, and a clone that falls back to copying the field by hand.
 */
package com.pw.sdk.core.param.sys;

import android.text.TextUtils;

import logging.Logger;

public class ParamAccountBase implements Cloneable {

    public String  platformPrefix; // 平台号码前缀

    public ParamAccountBase() {
    }

    public ParamAccountBase(String platformPrefix) {
        this.platformPrefix = platformPrefix;
    }

    /**
     * A non-empty prefix is stored only while none is set, so the first one wins: with "A" saved,
     * passing "B" keeps "A". An empty or null argument clears a saved value by storing that
     * argument in its place.
     */
    public void checkSetPlatformPrefix(String thirdPlatformPrefix) {
        if (TextUtils.isEmpty(thirdPlatformPrefix)) {
            // 传入值为空时：当前已保存非空的值则将其清空
            if (!TextUtils.isEmpty(this.platformPrefix)) {
                this.platformPrefix = thirdPlatformPrefix;
            }
        } else {
            // 直接设置对象成员变量：当前已保存空的值时并且传入值非空时才赋值
            if (TextUtils.isEmpty(this.platformPrefix)) {
                this.platformPrefix = thirdPlatformPrefix;
            }
        }
    }


    @Override
    public ParamAccountBase clone() {
        ParamAccountBase clone = null;
        try {
            clone = (ParamAccountBase) super.clone();
        } catch (Exception e) {
            Logger.logError("ParamAccountBase:clone - Exception: " + e);
        }
        if (clone == null) {
            clone = new ParamAccountBase();
            clone.platformPrefix = platformPrefix;
        }
        return clone;
    }
}
