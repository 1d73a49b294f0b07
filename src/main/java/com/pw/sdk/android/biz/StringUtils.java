/*
 * Static string helpers that accept null. They test for empty or blank text, compare without case,
 * and split on one character, keeping empty pieces that a regex split would drop.
 */
package com.pw.sdk.android.biz;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(String str) {
        // trim drops every char up to U+0020, so "\t\n " counts as blank, as does any run of
        // control characters.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Two nulls are equal; null and a text are not.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null || b == null) {
            // Reached only when at least one side is null, so the reference test is true only when
            // both are null.
            return a == b;
        }
        return a.equalsIgnoreCase(b);
    }

    /**
     * "a.b..c" split on '.' gives [a, b, , c]. Null gives an empty list.
     */
    public static List<String> splitWithChar(String str, char ch) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        int start = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ch) {
                list.add(str.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last separator is always added, so "a." gives [a, ] and "" gives
        // [""], never an empty list.
        list.add(str.substring(start));
        return list;
    }
}
