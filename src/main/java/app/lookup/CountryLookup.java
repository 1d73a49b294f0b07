/*
 * Maps a short lowercase key to a two-letter country code through a fixed table, and falls back to
 * "US" when the key is empty, null or not in the table.
 */
package app.lookup;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class CountryLookup {
    @SuppressWarnings("serial")
    private static final Map countryByLanguage = new HashMap() {{
        put("ca", "US");
        put("sh", "CN");
        put("sg", "SG");
        put("fr", "DE");
        put("sp", "BR");
        put("ru", "RU");
    }};

    @SuppressWarnings("serial")
    private static final Map regionByLanguage = new HashMap() {{
        put("ca", "us-west-1");
        put("sh", "cn-north-1");
        put("sg", "ap-southeast-1");
        put("fr", "eu-central-1");
        put("sp", "sa-east-1");
        put("ru", "eu-central-1");
    }};

    /**
     * The input is lowercased before lookup, so "RU" and "ru" both give "RU", while an unlisted
     * key such as "xx" finds nothing and yields "US".
     */
    public static String getCountry(final String language) {
        String result = "US";
        if (!TextUtils.isEmpty(language)) {
            result = (String)countryByLanguage.get(language.toLowerCase());
            if (TextUtils.isEmpty(result)) {
                result = "US";
            }
        }
        return result;
    }
}
