/*
 * Static string helpers: a check that a string is made only of the digits 0 to 9, and a log helper
 * that reports a string's length and a short head instead of the whole text.
 */
package com.pw.sdk.core.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Common工具方法.
 */
public class CommUtil {

    /**
     * Check if is numeric.
     */
    public static boolean isNumeric(String s) {
        // TextUtils.isEmpty is true for both null and "", so both give false even though the
        // pattern alone would match an empty string.
        if (TextUtils.isEmpty(s)) {
            return false;
        } else {
            // matches() needs the whole string to fit, so "123" is true while "-1", "1.5" and
            // "12a" are false; the pattern is compiled again on every call.
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(s).matches();
        }
    }

    /**
     * 尝试截取过长字符串首部一部分.
     */
    public static String logShortInfo(String text) {
        return logShortInfo(text, false);
    }

    /**
     * 尝试截取过长字符串首部一部分.
     */
    public static String logShortInfo(String text, boolean noTruncate) {
        // With noTruncate the text is returned unchanged, null included.
        if (noTruncate) {
            return text;
        }
        if (null == text) {
            return "{len=0,h=null}";
        }
        final int length = text.length();
        if (length <= 1) {
            return "{len=" + length + ",head='" + length + text + "'}";
        }
        // The head is at most half the string and never more than 8 chars: a 10-char text shows 5,
        // a 40-char text shows 8.
        String head = text.substring(0, Math.min(8, length / 2));
        return "{len=" + length + ",head='" + head + "'}";
    }

}
