/*
 * Null-safe String predicates as static helpers: a null string counts as empty and blank, never
 * contains anything, and equals only another null.
 */
package app.util;

/**
 * Null-safe String checks.
 */
public abstract class StringUtil {

    /**
     * The characters containsIllegalChars rejects besides control and surrogate chars; each char
     * is looked up here with indexOf.
     */
    private static final String ILLEGAL_CHARS = "<>\"'\\/&%";

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Null, empty or whitespace only. */
    public static boolean isBlank(String s) {
        // trim only strips chars up to U+0020, so a string of spaces and tabs is blank but one of
        // non-breaking spaces is not.
        return s == null || s.trim().isEmpty();
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    /**
     * Whether the text holds a control character, a character outside the basic plane (such as an
     * emoji) or one of the markup and path characters {@code < > " ' \ / & %}.
     */
    public static boolean containsIllegalChars(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isISOControl(c) || Character.isSurrogate(c) || ILLEGAL_CHARS.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }
}
