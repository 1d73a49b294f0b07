/*
 * Loads two manifest meta-data values into static fields, returning true only when the id parses
 * as an int and the prefix is present.
 */
package com.pw.sdk.android.init;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.util.AppTypeUtils;

/**
 * 获取 Manifest中的meta配置
 *
 */
public class PwMetaConfig {
    public static final String AppTypeIdKey = "PW_CONFIG_SDK_IDENTIFIER_CODE";
    public static final String AppTypePrefixKey = "PW_CONFIG_SDK_IDENTIFIER_STRING";
    public static int AppTypeId = -1;
    public static String AppTypePrefix;
    /**
     * Returns false at the first failure. A non-numeric id leaves AppTypeId unchanged (initially
     * -1), while a missing prefix still leaves the newly parsed id set.
     */
    public static boolean initAppTypeMeta(Context context) {
        String str = AppTypeUtils.getApplicationMetaData(context, AppTypeIdKey);
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try{
            AppTypeId = Integer.parseInt(str);
        }catch (NumberFormatException e){
            return false;
        }
        AppTypePrefix = AppTypeUtils.getApplicationMetaData(context, AppTypePrefixKey);
        return AppTypePrefix != null;
    }
}
