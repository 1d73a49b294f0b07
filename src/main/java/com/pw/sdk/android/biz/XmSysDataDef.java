/*
 * Maps language tags to the device's numeric language codes through a fixed, read-only table.
 * getLanguageCode keeps only the primary subtag, before '-' or '_', and looks it up. Any tag that
 * misses, including null, gets the English code. LanguageUtil checks the same table to decide
 * whether a tag is supported.
 */
package com.pw.sdk.android.biz;

import com.pw.sdk.core.constant.setting.ConstantSupportLang;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Language codes of the system settings: language tag to the device's language code.
 */
public class XmSysDataDef {

    public static final Map<String, Integer> MAP_LANG_TO_CODE;

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put("en", ConstantSupportLang.ENGLISH);
        map.put("zh", ConstantSupportLang.CHINESE_S);
        map.put("es", ConstantSupportLang.SPANISH);
        map.put("ja", ConstantSupportLang.JAPANESE);
        map.put("fr", ConstantSupportLang.FRENCH);
        map.put("de", ConstantSupportLang.GERMAN);
        map.put("pt", ConstantSupportLang.PORTUGAL);
        map.put("ko", ConstantSupportLang.KOREAN);
        // Wrapped as unmodifiable because the field is public, so no caller can change the table
        // that both classes read.
        MAP_LANG_TO_CODE = Collections.unmodifiableMap(map);
    }

    private XmSysDataDef() {
    }

    /**
     * The code of the language tag ("zh", "zh-CN", "zh_CN" give 1); unknown tags give English.
     */
    public static int getLanguageCode(String language) {
        if (language == null) {
            return ConstantSupportLang.ENGLISH;
        }
        String lang = language.toLowerCase();
        // '-' is looked for first and '_' only when there is no '-'. "pt_BR" cuts at index 2 and
        // looks up "pt".
        int cut = lang.indexOf('-');
        if (cut < 0) {
            cut = lang.indexOf('_');
        }
        // cut > 0 leaves a tag that starts with a separator whole, so "-en" finds no key and gives
        // English.
        if (cut > 0) {
            lang = lang.substring(0, cut);
        }
        Integer code = MAP_LANG_TO_CODE.get(lang);
        return code != null ? code : ConstantSupportLang.ENGLISH;
    }
}
