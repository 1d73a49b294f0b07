/*
 * Static checks and display helpers with no state. They use regular expressions, character-range
 * loops and a country-code test that switches phone rules to CN. Phone checks first normalise the
 * number through formatPhoneAccount and then match it. Device-name validity is the conjunction of
 * three separate checks.
 */
package com.pw.sdk.android;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks for accounts, passwords and device names, made before they are sent.
 */
public class PwSdkVerify {

    private PwSdkVerify() {
    }

    public static class PwVerifyUser {

        /**
         * Requires a top-level domain of at least two letters. Quoted local parts and non-ASCII
         * addresses never match.
         */
        private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
        private static final Pattern PHONE = Pattern.compile("^\\d{6,15}$");
        /**
         * A 1 followed by ten digits, eleven in all.
         */
        private static final Pattern PHONE_CN = Pattern.compile("^1\\d{10}$");
        /**
         * The star also accepts the empty string, so "" does not count as having special
         * characters.
         */
        private static final Pattern NORMAL_CHARS = Pattern.compile("^[A-Za-z0-9_.@+\\-]*$");

        private PwVerifyUser() {
        }

        public static boolean isEmailAccount(String account) {
            // Because of the trim, surrounding spaces are accepted.
            return account != null && EMAIL.matcher(account.trim()).matches();
        }

        /**
         * 6 to 15 digits once spaces, '-', brackets and a leading '+' are removed.
         */
        public static boolean isPhoneAccount(String account) {
            // Example: "+86 (138) 1234-5678" normalises to "8613812345678", which is 13 digits and
            // so matches.
            return account != null && PHONE.matcher(formatPhoneAccount(account)).matches();
        }

        /**
         * For CN an 11-digit mobile number (a +86 prefix is allowed), else isPhoneAccount.
         */
        public static boolean isPhoneAccount(String countryCode, String account) {
            if (account == null) {
                return false;
            }
            if (isCn(countryCode)) {
                // Example: "+86 138 1234 5678" becomes "8613812345678"; the CN format strips the
                // 86 to give "13812345678", which matches.
                return PHONE_CN.matcher(formatPhoneAccount(countryCode, account)).matches();
            }
            return isPhoneAccount(account);
        }

        /**
         * The number without spaces, '-', brackets and a leading '+'.
         */
        public static String formatPhoneAccount(String account) {
            if (account == null) {
                return null;
            }
            // Spaces, '-' and brackets are removed anywhere in the string. The '+' is then dropped
            // only at the start, so a '+' elsewhere remains and fails the digit patterns.
            String s = account.trim().replaceAll("[\\s\\-()]", "");
            if (s.startsWith("+")) {
                s = s.substring(1);
            }
            return s;
        }

        /**
         * As formatPhoneAccount, and for CN without the 86 / 0086 country prefix.
         */
        public static String formatPhoneAccount(String countryCode, String account) {
            String s = formatPhoneAccount(account);
            if (s != null && isCn(countryCode)) {
                // The length tests strip the prefix only when exactly 11 digits follow it.
                // Example: "8613812345678" (13) loses "86", but "861234" is kept as is.
                if (s.startsWith("0086") && s.length() == 15) {
                    s = s.substring(4);
                } else if (s.startsWith("86") && s.length() == 13) {
                    s = s.substring(2);
                }
            }
            return s;
        }

        /**
         * 6 to 32 visible ASCII characters, no spaces.
         */
        public static boolean isPasswordValid(String password) {
            // Length counts UTF-16 chars. The range 0x21 to 0x7e excludes space and every
            // non-ASCII character.
            if (password == null || password.length() < 6 || password.length() > 32) {
                return false;
            }
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                if (c < 0x21 || c > 0x7e) {
                    return false;
                }
            }
            return true;
        }

        /**
         * True when the account has characters other than letters, digits and _ . @ + -.
         */
        public static boolean isContainSpecialChar(String account) {
            // null returns false, not true.
            return account != null && !NORMAL_CHARS.matcher(account).matches();
        }

        public static boolean isContainEmoji(String text) {
            // For null, getEmoji returns "", so the result is false.
            return !TextUtils.isEmpty(getEmoji(text));
        }

        /**
         * The emoji characters found in text, in order; "" when none.
         */
        public static String getEmoji(String text) {
            if (text == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < text.length()) {
                // codePointAt joins a surrogate pair into one code point, and charCount then
                // advances by 2, so supplementary characters are appended whole.
                int cp = text.codePointAt(i);
                if (isEmojiCodePoint(cp)) {
                    sb.appendCodePoint(cp);
                }
                i += Character.charCount(cp);
            }
            return sb.toString();
        }

        /**
         * Phone accounts are offered in CN only.
         */
        public static boolean isRegionSupportPhone(String countryCode) {
            return isCn(countryCode);
        }

        /**
         * Custom user names (neither phone nor email) are offered outside CN.
         */
        public static boolean isSignUpSupportCustom(String countryCode) {
            return !isCn(countryCode);
        }

        /**
         * "13812345678" shows as "138****5678"; numbers under 8 digits keep only their last 2.
         */
        public static String showPhoneWithHidePart(String phone) {
            if (phone == null) {
                return null;
            }
            int len = phone.length();
            if (len >= 8) {
                // With 8 or more characters, the first 3 and last 4 are kept. For exactly 8, as in
                // "12345678" giving "123****5678", only the fourth character is hidden.
                return phone.substring(0, 3) + "****" + phone.substring(len - 4);
            }
            // Example: "123456" gives "****56". Two characters or fewer are returned unchanged.
            if (len > 2) {
                return "****" + phone.substring(len - 2);
            }
            return phone;
        }

        /**
         * "abcdef@x.com" shows as "ab****@x.com".
         */
        public static String showEmailWithHidePart(String email) {
            if (email == null) {
                return null;
            }
            int at = email.indexOf('@');
            // A missing '@' (-1) or a leading '@' (0) returns the text unchanged.
            if (at <= 0) {
                return email;
            }
            String name = email.substring(0, at);
            String keep = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
            return keep + "****" + email.substring(at);
        }

        private static boolean isCn(String countryCode) {
            // Case and surrounding spaces are ignored, so " cn " counts as CN. null is never CN.
            return countryCode != null && "CN".equals(countryCode.trim().toUpperCase(Locale.ROOT));
        }

        private static boolean isEmojiCodePoint(int cp) {
            // Besides the listed BMP ranges, every supplementary code point (above 0xFFFF) counts.
            return (cp >= 0x1F000 && cp <= 0x1FAFF)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F)
                    || cp == 0x200D
                    || Character.isSupplementaryCodePoint(cp);
        }
    }

    public static class PwVerifyDevice {

        /**
         * Counted in code points after trimming, as verifyLegalLength does.
         */
        public static final int MAX_NAME_LENGTH = 32;
        private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

        private PwVerifyDevice() {
        }

        /**
         * 1 to MAX_NAME_LENGTH characters after trimming.
         */
        public static boolean verifyLegalLength(String name) {
            if (name == null) {
                return false;
            }
            // codePointCount makes a surrogate pair count as one character. A name that is only
            // whitespace trims to length 0 and fails.
            int len = name.trim().codePointCount(0, name.trim().length());
            return len > 0 && len <= MAX_NAME_LENGTH;
        }

        /**
         * No control characters and none of \ / : * ? " < > |.
         */
        public static boolean verifyLegalChar(String name) {
            if (name == null) {
                return false;
            }
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                // Checks the untrimmed name char by char, so control characters in surrounding
                // whitespace also fail it.
                if (Character.isISOControl(c) || ILLEGAL_CHARS.indexOf(c) >= 0) {
                    return false;
                }
            }
            return true;
        }

        /**
         * True when the name has a character that takes 4 bytes in UTF-8 (emoji and other
         * supplementary characters), which devices cannot store.
         */
        public static boolean verifyByte4Utf8Char(String name) {
            if (name == null) {
                return false;
            }
            byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
            for (byte b : bytes) {
                // In UTF-8 only the lead byte of a 4-byte sequence has the form 11110xxx;
                // continuation bytes are 10xxxxxx. A match therefore means the string has a
                // supplementary code point.
                if ((b & 0xF8) == 0xF0) {
                    return true;
                }
            }
            return false;
        }

        public static boolean verifyDeviceName(String name) {
            // All three checks must pass. null fails at the first one.
            return verifyLegalLength(name) && verifyLegalChar(name) && !verifyByte4Utf8Char(name);
        }
    }
}
