/*
 * Turns dotted version strings into integers that compare in the same order, as long as every part
 * after the first stays within 0 to 99.
 */
package com.pw.sdk.android.biz;

/**
 * APP 版本号工具
 */
public class BizAppUtil {

    private BizAppUtil() {
    }

    /**
     * "a.b.c.d" to a*1000000 + b*10000 + c*100 + d, so "2.0.1.12" gives 2000112. Missing parts count
     * as 0; null or a part that is not a number gives 0.
     */
    public static int versionToInt(String version) {
        if (version == null) {
            return 0;
        }
        String[] parts = version.trim().split("\\.");
        int[] weights = {1000000, 10000, 100, 1};
        int result = 0;
        try {
            for (int i = 0; i < parts.length && i < weights.length; i++) {
                // Parts after the fourth are ignored. A part over 99 spills into the next place:
                // "1.100" gives 1000000 + 1000000 = 2000000.
                result += Integer.parseInt(parts[i].trim()) * weights[i];
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }
}
