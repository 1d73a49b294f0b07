/*
 * Defines integer codes for eight languages and three fixed lists of those codes: English only,
 * English plus simplified Chinese, and all eight. The codes are not contiguous, so they cannot be
 * used as list indices.
 */
package com.pw.sdk.core.constant.setting;

import java.util.Arrays;
import java.util.List;

public class ConstantSupportLang {

    public static final int ENGLISH = 0;
    public static final int CHINESE_S = 1;
    public static final int SPANISH = 4;
    public static final int JAPANESE = 5;
    public static final int FRENCH = 7;
    public static final int GERMAN = 8;
    public static final int PORTUGAL = 9;
    public static final int KOREAN = 16;

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries. A new list
     * is built on each call.
     */
    public static List<Integer> getSupport2LangList() {
        return Arrays.asList(ENGLISH, CHINESE_S);
    }

    public static List<Integer> getSupport8LangList() {
        return Arrays.asList(ENGLISH, CHINESE_S, SPANISH, JAPANESE, FRENCH, GERMAN, PORTUGAL, KOREAN);
    }

    public static List<Integer> getSupportOnlyEnLangList() {
        return Arrays.asList(ENGLISH);
    }

}
