/*
 * Tests whether a whole character sequence matches a regular expression, and rejects null or empty
 * input.
 */
package app.util;

import java.util.regex.Pattern;

import regex.RegexCache;

public abstract class RegexUtils {

    private static final RegexCache lock = new RegexCache();

    public static boolean matches(String regExp, CharSequence input) {
        // Empty input returns false even for a pattern like "a*" that matches the empty string.
        if (input == null || input.length() <= 0) {
            return false;
        }
        return Pattern.matches(regExp, input); // matching this whole string against a regular expression.
    }

}
