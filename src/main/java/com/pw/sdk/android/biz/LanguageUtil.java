/*
 * Reduces a language tag to one the device has files for, falling back to English.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

public class LanguageUtil {

    private LanguageUtil() {
    }

    /**
     * The language when the device has files for it (XmSysDataDef.MAP_LANG_TO_CODE), else "en".
     */
    public static String getLanguageSupported(String language) {
        if (TextUtils.isEmpty(language)) {
            return "en";
        }
        String lang = language.toLowerCase();
        // The tag is lowercased and matched whole: "ZH" gives "zh", but "zh-CN" becomes "zh-cn",
        // which is no key, and gives "en".
        return XmSysDataDef.MAP_LANG_TO_CODE.containsKey(lang) ? lang : "en";
    }
}
