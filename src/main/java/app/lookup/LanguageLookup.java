/*
 * Translates a numeric code into a language tag and into a string resource id for its label, using
 * two tables keyed by the same eight codes.
 */
package app.lookup;

import com.pw.app.ipcpro.R;

import java.util.HashMap;
import java.util.Map;

public abstract class LanguageLookup {
    @SuppressWarnings("serial")
    private static final Map languageCodeByCode = new HashMap() {{
        put(0x00, "en");
        put(0x01, "zh");
        put(0x04, "es");
        put(0x05, "ja");
        put(0x07, "fr");
        put(0x08, "de");
        put(0x09, "pt");
        put(0x10, "ko");
    }};

    /**
     * An unknown code gives an empty string rather than null; for example 0x04 yields "es", while
     * 0x02, which is absent, yields "".
     */
    public static String getLanguageCode(int code) {
        String result = (String)languageCodeByCode.get(code);
        if (result == null || result.isEmpty()) {
            result = "";
        }
        return result;
    }

    @SuppressWarnings("serial")
    private static final Map labelIdByCode = new HashMap() {
        {
            put(0x00, R.string.stringIdE6);
            put(0x01, R.string.stringIdD6);
            put(0x04, R.string.stringIdK6);
            put(0x05, R.string.stringIdH6);
            put(0x07, R.string.stringIdF6);
            put(0x08, R.string.stringIdG6);
            put(0x09, R.string.stringIdJ6);
            put(0x10, R.string.stringIdI6);
        }};

    /**
     * Codes outside the table fall back to stringIdJe, the same id that StatusTextLookup returns
     * for unknown statuses.
     */
    public static int getLabelId(int code) {
        Integer result = (Integer)labelIdByCode.get(code);
        return result == null ? R.string.stringIdJe : result;
    }
}
