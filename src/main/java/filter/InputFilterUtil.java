/*
 * Supplies the InputFilter that device-name fields install. For each edit, the inserted text is
 * cleaned first and then cut to the space left under the name limit.
 */
package filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.pw.sdk.android.PwSdkVerify;

/**
 * Input filters for name fields.
 */
public final class InputFilterUtil {

    private InputFilterUtil() {
    }

    /**
     * Drops characters a device name cannot hold (emoji and other 4-byte characters, control
     * characters, \ / : * ? " < > |) and stops input at the longest name allowed.
     */
    public static InputFilter createFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                int i = start;
                // Walks by code point rather than by char, so a surrogate pair is judged and
                // dropped as one character instead of being split.
                while (i < end) {
                    int cp = Character.codePointAt(source, i);
                    String ch = new String(Character.toChars(cp));
                    if (!Character.isSupplementaryCodePoint(cp) && PwSdkVerify.PwVerifyDevice.verifyLegalChar(ch)) {
                        kept.append(ch);
                    }
                    i += Character.charCount(cp);
                }
                // The text that stays is dest without the replaced range dstart..dend, so
                // overwriting a selection frees its characters before the limit is checked.
                // Example: with room 2, pasting "abcde" inserts only "ab".
                String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
                int room = PwSdkVerify.PwVerifyDevice.MAX_NAME_LENGTH - rest.codePointCount(0, rest.length());
                if (room <= 0) {
                    return "";
                }
                if (kept.codePointCount(0, kept.length()) > room) {
                    return kept.substring(0, kept.offsetByCodePoints(0, room));
                }
                // Returning null tells Android to accept the source unchanged and keep its spans.
                // This path is taken only when no character was dropped.
                if (kept.length() == end - start) {
                    return null;
                }
                return kept.toString();
            }
        };
    }
}
