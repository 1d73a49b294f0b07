/*
 * Static helpers that read query parameters from a URL string, either as a map of decoded values
 * or as the decoded text after the question mark.
 */
package com.pw.sdk.android.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebUtil {

    /**
     * 获取url中的参数
     */
    public static Map<String, String> getParameter(String url) {
        Map<String, String> map = new HashMap<>();
        try {
            // Without a question mark the map stays empty; a null url throws inside the try, which
            // also yields an empty map.
            if (url.indexOf('?') != -1) {
                String contents = url.substring(url.indexOf('?') + 1);
                String[] keyValues = contents.split("&");
                for (String keyValue : keyValues) {
                    // Keys stay encoded while values are UTF-8 decoded, and a repeated key keeps
                    // its last value. A pair with no = throws here, which ends the loop and
                    // returns only the pairs read so far.
                    String key = keyValue.substring(0, keyValue.indexOf("="));
                    String value = URLDecoder
                            .decode(keyValue.substring(keyValue.indexOf("=") + 1),
                                    "utf-8");
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    public static String getParameter1(String url) {
        try {
            String string = URLDecoder.decode(url, "utf-8");
            if (string.indexOf('?') != -1) {
                // Skips the question mark and the four characters after it in the decoded URL, so
                // a?key=v gives v. With no question mark, or on a decoding error, the method
                // returns null.
                return string.substring(string.indexOf('?') + 5);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
