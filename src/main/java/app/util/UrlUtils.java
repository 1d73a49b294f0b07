/*
 * Form-encodes strings for use in URLs.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract  class UrlUtils {


    public static String encodeUtf8(String s)  {
        return encode(s, "UTF-8");
    }

    public static String encode(String s, String enc)  {
        // Null or empty input gives "" without calling the encoder.
        if (s == null || s.length() == 0) {
            return "";
        }
        String encoded = null;
        try {
            // Form encoding turns a space into "+" rather than "%20", so "a b" gives "a+b".
            encoded = URLEncoder.encode(s, enc);
        }
        catch (UnsupportedEncodingException ignore) {
            // An unknown encoding name ends in an AssertionError instead of a checked exception.
            throw new AssertionError(ignore);
        }
        return encoded;
    }
}
