/*
 * Derives 32-character lowercase hex tokens from a date string by swapping digits for letters and
 * applying MD5, then doing both steps a second time. mapDigits and md5Hex are the two building
 * blocks. The four public methods differ only in where the date comes from and how precise it is:
 * GMT now to the hour or the day, an NTP-corrected hour, or a given Date formatted in the default
 * time zone.
 */
package com.pw.app.ipcpro.utils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class HashUtil {
    static String letterMap = "cypadmfzjh";
    static String digits = "0123456789";

    // Replaces each digit with the letter at the same index in letterMap.
    static String mapDigits(String value) {
        // Null yields an empty string. Every non-digit character, including the a–f letters of a
        // hex digest, is copied unchanged, so the output is as long as the input.
        if (value == null) {
            return "";
        }
        char[] mapped = new char[value.length()];
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) < '0' || value.charAt(i) > '9') {
                mapped[i] = value.charAt(i);
            } else {
                // The linear search finds index j of the digit. Because digits is "0123456789", j
                // equals the digit's numeric value, and that value selects the letter.
                for (int j = 0; j < digits.length(); j++) {
                    if (value.charAt(i) == digits.charAt(j)) {
                        mapped[i] = letterMap.charAt(j);
                    }
                }
            }
        }
        return new String(mapped);
    }

    public static final String md5Hex(String rawValue) {
        char[] chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset. A null rawValue throws here, and the
            // catch below turns that into a null return.
            byte[] bytes = rawValue.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] digestBytes = digest.digest();
            // MD5 yields 16 bytes, so a successful result always has 32 hex characters.
            char[] hexChars = new char[digestBytes.length * 2];
            int index = 0;
            for (byte b : digestBytes) {
                int i = index + 1;
                // The high nibble is written first and the low nibble goes into the next slot; for
                // example, byte -1 (0xFF) becomes "ff". The & 15 drops the sign bits that come
                // from promoting the byte to int.
                hexChars[index] = chars[(b >>> 4) & 15];
                index = i + 1;
                hexChars[i] = chars[b & 15];
            }
            return new String(hexChars);
        } catch (Exception e) {
            return null;
        }
    }

    public static final String hashCurrentHour() {
        // The second mapDigits rewrites only the digit characters of the first hex digest; its
        // letters pass through unchanged.
        return md5Hex(mapDigits(md5Hex(mapDigits(NtpTime.formatGmtNow("yyyyMMddHH")))));
    }

    public static final String hashCurrentDay() {
        return md5Hex(mapDigits(md5Hex(mapDigits(NtpTime.formatGmtNow("yyyyMMdd")))));
    }

    public static final String hashNtpHour() {
        // Blocks while NtpTime queries the network, and uses the device clock if every attempt
        // fails.
        return md5Hex(mapDigits(md5Hex(mapDigits(NtpTime.formatNtpTime("yyyyMMddHH")))));
    }

    public static final String hashHour(Date date) {
        // The date is formatted in the default time zone, whereas hashCurrentHour formats in GMT.
        return md5Hex(mapDigits(md5Hex(mapDigits(new SimpleDateFormat("yyyyMMddHH").format(date)))));
    }
}
