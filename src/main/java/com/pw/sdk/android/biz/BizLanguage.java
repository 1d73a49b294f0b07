/*
 * Reports the app's language as a lowercase code. Chinese in Taiwan maps to "zh-Hant", and a
 * locale with no language falls back to a default chosen by build flavor. It also exposes a flag
 * computed once, from the default locale.
 */
package com.pw.sdk.android.biz;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.config.GlobalBuildConfig;

import java.util.Locale;

/**
 * @brief 语言相关
 */
public class BizLanguage {

    /**
     * Evaluated once when the class loads, so a later locale change in the same process is not
     * reflected. Locale.US.getLanguage() is "en", so any English locale counts, not only US.
     */
    public static final boolean isChineseAndEnglish = Locale.getDefault().getLanguage()
            .equals(Locale.CHINESE.getLanguage()) || Locale.getDefault()
            .getLanguage().equals(Locale.US.getLanguage());

    /**
     * 获取默认语言，googleplay渠道走英文，其它走中文
     */
    private static String getDefaultLanguage() {
        // Builds whose market flavor is "googleplay" default to English; every other flavor
        // defaults to Chinese.
        boolean isGoogleplayBuild = TextUtils.equals("googleplay", GlobalBuildConfig.FLAVOR_MARKET);
        return isGoogleplayBuild ? "en" : "zh";
    }

    /**
     * @brief 获取格式化语言名称。zh，en，fr，ar等。繁体返回zh-Hant。
     */
    public static String getFormattedLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage().toLowerCase();
        // Only the zh and TW pair becomes "zh-Hant"; zh with CN or HK stays "zh".
        if ("zh".equals(language.toLowerCase())
                && "tw".equals(locale.getCountry().toLowerCase())) {
            language = "zh-Hant"; // 繁体
        }
        // An empty language, from a locale with no language set, takes the flavor default.
        return TextUtils.isEmpty(language) ? getDefaultLanguage() : language;
    }

}
