/*
 * Thin helpers over the SDK response types that give a response's payload only when it reports
 * success. The success and unsupported checks are delegated to ResponseBase. The integer getters
 * return null whenever isSuccess is false and otherwise unbox nothing, passing the response's
 * Integer through, while getSuccessData delegates to ResponseObject.
 */
package com.pw.sdk.android.util;

import androidx.annotation.Nullable;

import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;

@SuppressWarnings("unused")
public class PwResponseUtil {

    private static final String TAG = "PwResponseUtil";

    private PwResponseUtil() {
    }

    public static boolean isSuccess(@Nullable ResponseBase responseBase) {
        return ResponseBase.isResponseSuccess(responseBase);
    }

    public static boolean isUnSupport(@Nullable ResponseBase responseBase) {
        return ResponseBase.isResponseUnSupport(responseBase);
    }

    public static Integer getSuccessInt(@Nullable ResponseInt responseBase) {
        if (!isSuccess(responseBase)) {
            return null;
        }
        return responseBase.getResponseInt0();
    }

    /**
     * Reads the second integer slot through getResponseInt1, where getSuccessInt reads the first.
     */
    public static Integer getSuccessInt2(@Nullable ResponseInt responseInt) {
        if (!isSuccess(responseInt)) {
            return null;
        }
        return responseInt.getResponseInt1();
    }


    public static <T> T getSuccessData(@Nullable ResponseObject responseImpl, Class<T> objClass) {
        return ResponseObject.getSuccessData(responseImpl, objClass);
    }
}
