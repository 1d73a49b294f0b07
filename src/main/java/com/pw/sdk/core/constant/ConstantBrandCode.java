/*
 * Holds brand codes as two-character string constants, numbered 0 then 1 and going from digits to
 * letters. The class is marked deprecated, so the compiler warns wherever code names this class to
 * read one of them.
 */
package com.pw.sdk.core.constant;

@Deprecated
public class ConstantBrandCode {
    public static final String BRAND_CODE_01 = "01";
    public static final String BRAND_CODE_02 = "02";
    public static final String BRAND_CODE_03 = "03";
    public static final String BRAND_CODE_04 = "04";
    public static final String BRAND_CODE_05 = "05";
    public static final String BRAND_CODE_06 = "06";
    public static final String BRAND_CODE_07 = "07";
    public static final String BRAND_CODE_08 = "08";
    public static final String BRAND_CODE_09 = "09";
    /**
     * From here on, the second character is a lowercase letter even though the constant name uses
     * upper case. Values are case-sensitive strings, so "0A".equals(BRAND_CODE_0A) is false.
     */
    public static final String BRAND_CODE_0A = "0a";
    public static final String BRAND_CODE_0B = "0b";
    public static final String BRAND_CODE_0C = "0c";
    public static final String BRAND_CODE_0D = "0d";
    public static final String BRAND_CODE_0E = "0e";
    public static final String BRAND_CODE_0F = "0f";
    public static final String BRAND_CODE_0G = "0g";
    public static final String BRAND_CODE_0H = "0h";
    public static final String BRAND_CODE_0I = "0i";
    public static final String BRAND_CODE_0J = "0j";
    public static final String BRAND_CODE_0K = "0k";
    public static final String BRAND_CODE_0L = "0l";
    public static final String BRAND_CODE_0M = "0m";
    public static final String BRAND_CODE_0N = "0n";
    public static final String BRAND_CODE_0O = "0o";
    public static final String BRAND_CODE_0P = "0p";
    public static final String BRAND_CODE_0Q = "0q";
    public static final String BRAND_CODE_0R = "0r";
    public static final String BRAND_CODE_0S = "0s";
    public static final String BRAND_CODE_0T = "0t";
    public static final String BRAND_CODE_0U = "0u";
    /**
     * The run skips from 0u to 0w, and no constant is declared for "0v", so code that walks the
     * letters in order finds a gap here.
     */
    public static final String BRAND_CODE_0W = "0w";
    public static final String BRAND_CODE_0X = "0x";
    public static final String BRAND_CODE_0Y = "0y";
    public static final String BRAND_CODE_0Z = "0z";
    /**
     * Codes with a leading 1 follow. The digit run stops at "15" and resumes at "19", and the
     * letter codes are sparse (1a, 1b, 1k, 1l, 1m, 1t, 1u, 1x), so the values cannot be produced
     * by counting.
     */
    public static final String BRAND_CODE_10 = "10";
    public static final String BRAND_CODE_11 = "11";
    public static final String BRAND_CODE_12 = "12";
    public static final String BRAND_CODE_13 = "13";
    public static final String BRAND_CODE_14 = "14";
    public static final String BRAND_CODE_15 = "15";
    public static final String BRAND_CODE_19 = "19";
    public static final String BRAND_CODE_1A = "1a";
    public static final String BRAND_CODE_1B = "1b";
    public static final String BRAND_CODE_1K = "1k";
    public static final String BRAND_CODE_1L = "1l";
    public static final String BRAND_CODE_1M = "1m";
    public static final String BRAND_CODE_1T = "1t";
    public static final String BRAND_CODE_1U = "1u";
    public static final String BRAND_CODE_1X = "1x";
}
