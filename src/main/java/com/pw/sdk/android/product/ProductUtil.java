/*
 * Parses product codes. getProduct cuts the code out of a device parameter string, getOptions and
 * isSupported inspect it, and the other methods test single characters of it. Characters are
 * numbered from 1, so cN sits at index N-1. getSupportPixels reads index 7 itself, while the SoC,
 * sensor and lens tests take characters from the caller and compare them with fixed values.
 */
package com.pw.sdk.android.product;

import android.text.TextUtils;

/**
 * Reads product codes (see Product). The lens layout is told by c6 and c7: c6 is the zoom (1 none,
 * 2 ball zoom 10x, 3 ball zoom 20x) and c7 the lens set (2..5).
 */
public class ProductUtil {

    private ProductUtil() {
    }

    /**
     * The product code in a device parameter string: the part before the first ',', ';' or space.
     */
    public static String getProduct(String deviceParam) {
        if (deviceParam == null) {
            return null;
        }
        // Trimmed first so leading spaces don't give an empty code. "PW544836X-GLR,x y" gives
        // "PW544836X-GLR", and text without a separator is returned whole.
        String s = deviceParam.trim();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ',' || c == ';' || c == ' ') {
                return s.substring(0, i);
            }
        }
        return s;
    }

    /**
     * The option list after '_', null when there is none.
     */
    public static String getOptions(String product) {
        if (product == null) {
            return null;
        }
        int i = product.indexOf('_');
        // Only the first '_' splits: "PW544836X_ab" gives "ab". A '_' at the end leaves nothing,
        // so "PW544836X_" gives null.
        if (i < 0 || i == product.length() - 1) {
            return null;
        }
        return product.substring(i + 1);
    }

    /**
     * True for a code of a supported series made of letters, digits, '-' and '_'.
     */
    public static boolean isSupported(String product) {
        // The whole code must match the character set, so "PW54 48" fails on the space.
        if (TextUtils.isEmpty(product) || !product.matches("[0-9A-Za-z_\\-]+")) {
            return false;
        }
        for (String series : Product.SUPPORTED_SERIES) {
            // The prefix is compared without case, so "pw544836X" is supported too; a code shorter
            // than the series fails.
            if (product.regionMatches(true, 0, series, 0, series.length())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTheProduct(String productPrefix, String product) {
        // Null on either side gives false. "PW57" matches "pw571234" but not "PW5", which is
        // shorter than the prefix.
        return productPrefix != null && product != null
                && product.regionMatches(true, 0, productPrefix, 0, productPrefix.length());
    }

    /**
     * Pixels by c8: '1'..'8' megapixels; other values 1 megapixel.
     */
    public static int getSupportPixels(String product) {
        // Too short to hold c8, so it falls back to 1,000,000.
        if (product == null || product.length() < 8) {
            return 1000 * 1000;
        }
        // c8 is at index 7: "PW544836X-GLR" has '6' there and gives 6,000,000, while '0', '9' or a
        // letter falls back to 1,000,000.
        char c8 = product.charAt(7);
        if (c8 >= '1' && c8 <= '8') {
            return (c8 - '0') * 1000 * 1000;
        }
        return 1000 * 1000;
    }

    /**
     * Allwinner SoC: c3 '6'.
     */
    public static boolean isQuanZhiSoc(char c3, char c4) {
        return c3 == '6';
    }

    /**
     * Multi-channel SoC: c3 '9' (three-lens devices).
     */
    public static boolean isMultiChannelSoc(char c3, char c4) {
        return c3 == '9';
    }

    /**
     * F355P sensor: c4 'F' with c5 '5'.
     */
    public static boolean isSensorF355P(char c4, char c5) {
        // Case-sensitive: a lowercase 'f' does not match.
        return c4 == 'F' && c5 == '5';
    }

    /**
     * Each lens test below checks its own pair, so at most one is true. c6 '1' with c7 '2' is
     * Unit2Gun, c6 '2' with c7 '4' is Zoom2Unit2ElroTro, and '1','1' matches none.
     */
    private static boolean lens(char c6, char c7, char zoom, char set) {
        return c6 == zoom && c7 == set;
    }

    public static boolean isLensDefZoom2Ball(char c6, char c7) {
        return lens(c6, c7, '2', '1');
    }

    public static boolean isLensDefZoom3Ball(char c6, char c7) {
        return lens(c6, c7, '3', '1');
    }

    public static boolean isLensDefUnit2Gun(char c6, char c7) {
        return lens(c6, c7, '1', '2');
    }

    public static boolean isLensDefElroTro(char c6, char c7) {
        return lens(c6, c7, '1', '3');
    }

    public static boolean isLensDefZoom2ElroTro(char c6, char c7) {
        return lens(c6, c7, '2', '3');
    }

    public static boolean isLensDefZoom3ElroTro(char c6, char c7) {
        return lens(c6, c7, '3', '3');
    }

    public static boolean isLensDefUnit2ElroTro(char c6, char c7) {
        return lens(c6, c7, '1', '4');
    }

    public static boolean isLensDefZoom2Unit2ElroTro(char c6, char c7) {
        return lens(c6, c7, '2', '4');
    }

    public static boolean isLensDefZoom3Unit2ElroTro(char c6, char c7) {
        return lens(c6, c7, '3', '4');
    }

    public static boolean isLensDefUnit3ElroTro(char c6, char c7) {
        return lens(c6, c7, '1', '5');
    }

    public static boolean isLensDefZoom2Unit3ElroTro(char c6, char c7) {
        return lens(c6, c7, '2', '5');
    }

    public static boolean isLensDefUnit4ElroTro(char c6, char c7) {
        return lens(c6, c7, '1', '6');
    }

    public static boolean isLensDefZoom2Unit4ElroTro(char c6, char c7) {
        return lens(c6, c7, '2', '6');
    }

    public static boolean isLensDefZoom3Unit4ElroTro(char c6, char c7) {
        return lens(c6, c7, '3', '6');
    }
}
