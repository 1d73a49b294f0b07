/*
 * Static null tests: isNull and isNotNull just compare the reference with null.
 */
package com.pw.sdk.android.biz;

public class ObjectUtil {

    private ObjectUtil() {
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
