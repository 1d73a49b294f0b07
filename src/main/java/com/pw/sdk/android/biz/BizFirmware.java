/*
 * Compares and classifies device firmware version strings. A private compare reads the first three
 * dot-separated fields as integers, then ranks an optional fourth field by its letter kind and
 * number. The public isGreater, isLess and related predicates wrap compare, and each returns false
 * when either string is empty. Other helpers cut the model name and the pure version out of a full
 * firmware string at the last _V. Others test a version's series by its leading text or first
 * field. Version holds named constants for specific versions to compare against.
 */
package com.pw.sdk.android.biz;

import trace.TraceLog;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import logging.Logger;

/**
 * 设备固件版本相关的工具类。
 */
public class BizFirmware {

    private static final String TAG = "BizFirmware";

    /**
     * 固件版本号。
     */
    public static class Version {
        /**
         * 5.20.24
         */
        public static final String V_5_20_24 = "5.20.24";

        /**
         * 5.20.25
         */
        public static final String V_5_20_25 = "5.20.25";

        /**
         * 5.20.28
         */
        public static final String V_5_20_28 = "5.20.28";

        /**
         * 5.20.28.P1
         */
        public static final String V_5_20_28_P1 = "5.20.28.P1";

        /**
         * 5.20.30
         */
        public static final String V_5_20_30 = "5.20.30";

        /**
         * 5.20.31
         */
        public static final String V_5_20_31 = "5.20.31";

        /**
         * 5.20.31.P5
         */
        public static final String V_5_20_31_P5 = "5.20.31.P5";

        /**
         * 5.20.32.t06
         */
        public static final String V_5_20_32_T06 = "5.20.32.t06";

        /**
         * 5.20.33
         */
        public static final String V_5_20_33 = "5.20.33";

        /**
         * 5.20.34
         */
        public static final String V_5_20_34 = "5.20.34";


        /**
         * 5.20.35.08
         */
        public static final String V_5_20_35_08 = "5.20.35.08";

        /**
         * 5.30.00
         */
        public static final String V_5_30_00 = "5.30.00";

        /**
         * 5.30.57
         */
        public static final String V_5_30_57 = "5.30.57";

        /**
         * 5.30.76
         */
        public static final String V_5_30_76 = "5.30.76";

        /**
         * 5.30.77
         */
        public static final String V_5_30_77 = "5.30.77";

        /**
         * 5.30.78
         */
        public static final String V_5_30_78 = "5.30.78";

        /**
         * 5.30.79
         */
        public static final String V_5_30_79 = "5.30.79";

        /**
         * 5.30.80
         */
        public static final String V_5_30_80 = "5.30.80";

        /**
         * 5.30.81
         */
        public static final String V_5_30_81 = "5.30.81";

        /**
         * 5.30.82
         */
        public static final String V_5_30_82 = "5.30.82";

        /**
         * 5.30.83
         */
        public static final String V_5_30_83 = "5.30.83";

        /**
         * 5.30.84
         */
        public static final String V_5_30_84 = "5.30.84";

        /**
         * 5.30.84.01
         */
        public static final String V_5_30_84_01 = "5.30.84.01";

        /**
         * 5.30.84.02
         */
        public static final String V_5_30_84_02 = "5.30.84.02";

        /**
         * 5.30.85.03
         */
        public static final String V_5_30_85_03 = "5.30.85.03";

        /**
         * 5.30.87
         */
        public static final String V_5_30_87 = "5.30.87";

        /**
         * 5.30.87.01
         */
        public static final String V_5_30_87_01 = "5.30.87.01";

        /**
         * 5.30.88.05
         */
        public static final String V_5_30_88_05 = "5.30.88.05";

        /**
         * 7.00.00
         */
        public static final String V_7_00_00 = "7.00.00";

        /**
         * 7.01.80
         */
        public static final String V_7_01_80 = "7.01.80";

        /**
         * 7.02.88.p7
         */
        public static final String V_7_02_88_P7 = "7.02.88.p7";

        /**
         * 7.02.96
         */
        public static final String V_7_02_96 = "7.02.96";

        /**
         * 7.03.03
         */
        public static final String V_7_03_03 = "7.03.03";

        /**
         * 7.03.11
         */
        public static final String V_7_03_11 = "7.03.11";

        /**
         * 7.3.14.t5
         */
        public static final String V_7_03_14_t5 = "7.3.14.t5";

        /**
         * 7.03.21
         */
        public static final String V_7_03_21 = "7.03.21";


        /**
         * 7.03.28.p7
         */
        public static final String V_7_03_28_p7 = "7.03.28.p7";

        /**
         * 7.03.41.p7
         */
        public static final String V_7_03_41_P7 = "7.03.41.p7";


        /**
         * 7.20.28
         */
        public static final String V_7_20_28 = "7.20.28";

        /**
         * 7.20.28.P1
         */
        public static final String V_7_20_28_P1 = "7.20.28.P1";

        /**
         * 7.20.31
         */
        public static final String V_7_20_31 = "7.20.31";

        /**
         * 7.20.31.P5
         */
        public static final String V_7_20_31_P5 = "7.20.31.P5";

        /**
         * 7.20.32.t06
         */
        public static final String V_7_20_32_T06 = "7.20.32.t06";
    }

    private BizFirmware() {
    }

    @SuppressLint("DefaultLocale")
    private static int compare(String strVerA, String strVerB) {
        // 以“.”分割
        String[] split_a = strVerA.split("\\.");
        // Splitting on a literal dot drops trailing empty fields, so 5.20. yields the same two
        // fields as 5.20.
        String[] split_b = strVerB.split("\\.");

        // 比较前三段数字
        for (int i = 0; i < 3; ++i) {
            // Both start at 0, so a missing field compares as 0 and 5.20 equals 5.20.0. An
            // unparsable field, such as text or an empty field between two dots, also stays 0
            // after the warning.
            int ai = 0, bi = 0;

            // 版本号真实长度可能小于3，超出的字符当做0处理。
            if (i < split_a.length) {
                String item = split_a[i];
                if (item != null) {
                    try {
                        // Leading zeros don't count: 03 and 3 both give 3, so 7.3.14 and 7.03.14
                        // tie in these three fields.
                        ai = Integer.parseInt(item);
                    } catch (NumberFormatException numberFormatException) {
                        TraceLog.warn("[BizFirmware]" + "compare parse version fail. ai=" + item);
                    }
                }
            }
            if (i < split_b.length) {
                String item = split_b[i];
                if (item != null) {
                    try {
                        bi = Integer.parseInt(item);
                    } catch (NumberFormatException numberFormatException) {
                        TraceLog.warn("[BizFirmware]" + "compare parse version fail. bi=" + item);
                    }
                }
            }

            int compare = Integer.compare(ai, bi);
            TraceLog.verbose(String.format("[%s]compare(idx=%2d,%3d,%3d) == %d", TAG, i, ai, bi, compare));
            if (compare != 0) {
                return compare;
            }
        }

        // 第四段：P < T < 其他
        if (!(split_a.length >= 4 || split_b.length >= 4)) {
            // Neither version has a fourth field, so the three tied numeric fields make them
            // equal.
            return 0;
        }
        // A version without a fourth field ranks below any version that has one, whatever its
        // kind. So 5.20.28 is less than 5.20.28.P1 and also less than 5.20.28.01.
        if (split_a.length < 4) {
            return -1;
        }
        if (split_b.length < 4) {
            return 1;
        }

        // Upper-casing and trimming make p7 and P7 the same, so such a pair returns 0 here.
        String aR4 = split_a[3].toUpperCase().trim();
        String bR4 = split_b[3].toUpperCase().trim();
        if (aR4.equals(bR4)) {
            return 0;
        }
        else if (aR4.startsWith("P")) {
            // Two P fields compare by the number after the letter, e.g. P1 ranks below P5.
            if (bR4.startsWith("P")) {
                return Integer.compare(parseFwVer4(aR4), parseFwVer4(bR4));
            }
            else {
                // A P field ranks below both a T field and a plain one.
                return -1;
            }
        }
        else if (aR4.startsWith("T")) {
            // T ranks above P and below a plain field. Two T fields compare by number, so T06 and
            // T6 return 0 because both parse to 6.
            if (bR4.startsWith("P")) {
                return 1;
            }
            else if (bR4.startsWith("T")) {
                return Integer.compare(parseFwVer4(aR4), parseFwVer4(bR4));
            }
            else {
                return -1;
            }
        }
        else { // a可能是普通数字类型
            // A field starting with neither letter ranks above P and T. Two such fields compare as
            // integers, so 08 gives 8, and a field that isn't a number counts as 0.
            if (bR4.startsWith("T") || bR4.startsWith("P")) {
                return 1;
            }
            else {
                return Integer.compare(parseFwVer4(aR4), parseFwVer4(bR4));
            }
        }
    }

    /**
     * 获取设备的机型。
     */
    public static String getFwDeviceModel(String fwVerStr, boolean fullModel) {
        // Example: for A_M1(x)_V5.30.87, the text after the first underscore is M1(x)_V5.30.87.
        // The part before the last _V is M1(x), returned whole in full mode and cut to M1
        // otherwise. No _V in the remaining text gives an empty string.
        if (TextUtils.isEmpty(fwVerStr)) {
            Logger.i("[BizFirmware]getFwDeviceModel(" + fwVerStr + ") return=[].");
            return "";
        }
        String splitString = fwVerStr;
        // Everything up to and including the first underscore is dropped. With a single underscore
        // right before V, as in M_V1, no _V remains and the result is empty.
        if (splitString.contains("_")) {
            splitString = splitString.substring(splitString.indexOf("_") + 1);
        }

        String ret;
        if (fullModel) {
            // 固件版本包含了完整的机型，直接使用
            ret = "";
            if (splitString.contains("_V")) {
                ret = splitString.substring(0, splitString.lastIndexOf("_V"));
            }
            Logger.i("[BizFirmware]getFwDeviceModel(" + fwVerStr + ") return=[" + ret + "].");
            return ret;
        }
        else {
            ret = "";
            if (splitString.contains("_V")) {
                ret = splitString.substring(0, splitString.lastIndexOf("_V"));
            }
            // 机型名区段，到“(”后的字符串部分忽略
            int leftBracket = ret.indexOf("(");
            // The cut happens only when the bracket is past index 0, so a model that starts with a
            // bracket is kept whole.
            if (leftBracket > 0) {
                ret = ret.substring(0, leftBracket);
            }
            Logger.i("[BizFirmware]getFwDeviceModel(" + fwVerStr + ") return=[" + ret + "].");
            return ret;
        }
    }

    /**
     * 获取固件版本号字符串中的纯版本号。
     */
    public static String getFwPureVersion(String fwVerStr) {
        // The last _V is used and its two characters are skipped, so A_B_V5.30.87 gives 5.30.87. A
        // string without _V, or null, gives null.
        if (fwVerStr != null && fwVerStr.contains("_V")) {
            return fwVerStr.substring(fwVerStr.lastIndexOf("_V") + 2);
        }
        else {
            return null;
        }
    }

    /**
     * 判断指定的固件版本是否晚于或等于目标版本。
     *
     * @param inputFwVerStr  待搜索的固件版本字符串。
     * @param targetVerStr 目标版本字符串。
     * @return true表明inputFwVerStr大于或等于targetVerStr
     */
    public static boolean isGeFirmwareVersion(String inputFwVerStr, String targetVerStr) {
        // Empty input gives false, so this and isLess are not complements: with an empty argument
        // both are false.
        if (StringUtils.isEmpty(targetVerStr) || StringUtils.isEmpty(inputFwVerStr)) {
            TraceLog.logFormat("[%s]isGeFirmwareVersion:inVer=[%s],targetVer=[%s] has empty.", TAG, inputFwVerStr, targetVerStr);
            return false;
        }
        {
            // An equal version counts, so 5.20.28 against 5.20.28 is true.
            boolean ge = compare(inputFwVerStr, targetVerStr) >= 0;
            TraceLog.logFormat("[%s]isGeFirmwareVersion:inVer=[%s],targetVer=[%s] ret=%b.", TAG, inputFwVerStr, targetVerStr, ge);
            return ge;
        }
    }

    /**
     * 判断指定的固件版本是否晚于（大于）目标版本。
     *
     * @param verA 待搜索的固件版本字符串。
     * @param verB 目标版本字符串。
     * @return verA版本比verB版本大，true return; 否则false return
     */
    public static boolean isGreater(String verA, String verB) {
        Logger.i("BizFirmware isGreater verA: " + verA + " verB: " + verB);
        // Same test as isGtFirmwareVersion, logged through Logger instead of TraceLog.
        if (StringUtils.isEmpty(verA) || StringUtils.isEmpty(verB)) {
            Logger.i("BizFirmware isGreater verA Or verB is empty");
            return false;
        }
        {
            boolean ge = compare(verA, verB) > 0;

            Logger.i("BizFirmware isGreater result: " + ge);
            return ge;
        }
    }

    /**
     * 判断指定的固件版本是否晚于（大于等于）目标版本。
     *
     * @param verA 待搜索的固件版本字符串。
     * @param verB 目标版本字符串。
     * @return verA版本比verB版本大或相等，true return; verB版本比verA版本大，false return
     */
    public static boolean isGreaterOrEqual(String verA, String verB) {
        Logger.i("BizFirmware isGreaterOrEqual verA: " + verA + " verB: " + verB);
        // Same result as isGeFirmwareVersion; empty arguments give false rather than an equal
        // result.
        if (StringUtils.isEmpty(verB) || StringUtils.isEmpty(verA)) {
            Logger.i("BizFirmware isGreaterOrEqual verA Or verB is empty");
            return false;
        }
        {
            boolean ge = compare(verA, verB) >= 0;

            Logger.i("BizFirmware isGreaterOrEqual result: " + ge);
            return ge;
        }
    }

    /**
     * 判断指定的固件版本是否晚于（不包括相等）目标版本。
     *
     * @param inputFwVerStr  待搜索的固件版本字符串。
     * @param targetVerStr 目标版本字符串。
     * @return true表明inputFwVerStr大于targetVerStr
     */
    public static boolean isGtFirmwareVersion(String inputFwVerStr, String targetVerStr) {
        // Strictly greater: an equal version returns false, as does an empty argument.
        if (StringUtils.isEmpty(inputFwVerStr) || StringUtils.isEmpty(targetVerStr)) {
            TraceLog.logFormat("[%s]isGtFirmwareVersion:verA=[%s],verB=[%s] has empty.", TAG, inputFwVerStr, targetVerStr);
            return false;
        }
        {
            boolean gt = compare(inputFwVerStr, targetVerStr) > 0;
            TraceLog.logFormat("[%s]isGtFirmwareVersion:verA=[%s],verB=[%s] ret=%b.", TAG, inputFwVerStr, targetVerStr, gt);
            return gt;
        }
    }

    /**
     * 判断指定的固件版本是否早于（小于）目标版本。
     *
     * @param verA 待搜索的固件版本字符串。
     * @param verB 目标版本字符串。
     * @return verA版本比verB版本小，true return; 否则false return
     */
    public static boolean isLess(String verA, String verB) {
        Logger.i("BizFirmware isLess verA: " + verA + " verB: " + verB);
        // Empty arguments return false here too, so false doesn't prove the first version is not
        // older.
        if (StringUtils.isEmpty(verA) || StringUtils.isEmpty(verB)) {
            Logger.i("BizFirmware isLess verA Or verB is empty");
            return false;
        }
        {
            boolean ge = compare(verA, verB) < 0;

            Logger.i("BizFirmware isLess result: " + ge);
            return ge;
        }
    }

    /**
     * 判断指定的固件版本是否早于（小于等于）目标版本。
     *
     * @param verA 待搜索的固件版本字符串。
     * @param verB 目标版本字符串。
     * @return verA版本比verB版本小或相等，true return; verB版本比verA版本小，false return
     */
    public static boolean isLessOrEqual(String verA, String verB) {
        Logger.i("BizFirmware isLessOrEqual verA: " + verA + " verB: " + verB);
        // Equal versions return true; empty ones return false.
        if (StringUtils.isEmpty(verB) || StringUtils.isEmpty(verA)) {
            Logger.i("BizFirmware isLessOrEqual verA Or verB is empty");
            return false;
        }
        {
            boolean ge = compare(verA, verB) <= 0;

            Logger.i("BizFirmware isLessOrEqual result: " + ge);
            return ge;
        }
    }

    /**
     * 判断是否为目标为5.20.xx版本的低功耗版。
     *
     * @param verStr 版本字符串。
     * @return 是否
     */
    public static boolean isTarget5SeriesLowpowerVer(String verStr) {
        if (TextUtils.isEmpty(verStr)) {
            return false;
        }
        else {
            // A plain prefix test on the text. The argument must already be the pure version,
            // since a full firmware string with a model before _V doesn't start with 5.20.
            return verStr.startsWith("5.20");
        }
    }

    /**
     * 判断是否为目标为5.（排除5.20）版本的普通版。
     *
     * @param verStr 版本字符串。
     * @return 是否
     */
    public static boolean isTarget5SeriesNormalPowerVer(String verStr) {
        if (TextUtils.isEmpty(verStr)) {
            return false;
        }
        else {
            // Any version starting 5. outside the 5.20 prefix counts, e.g. 5.30.87 but not
            // 5.20.31.
            return verStr.startsWith("5.") && !verStr.startsWith("5.20");
        }
    }

    /**
     * 判断是否为目标为7.20.xx版本的低功耗版。
     *
     * @param verStr 版本字符串。
     * @return 是否
     */
    public static boolean isTarget7SeriesLowpowerVer(String verStr) {
        if (TextUtils.isEmpty(verStr)) {
            return false;
        }
        else {
            // Same prefix test as the 5.20 check, applied to 7.20.
            return verStr.startsWith("7.20");
        }
    }

    /**
     * 判断是否为目标为7.（排除7.20）版本的普通版。
     *
     * @param verStr 版本字符串。
     * @return 是否
     */
    public static boolean isTarget7SeriesNormalPowerVer(String verStr) {
        if (TextUtils.isEmpty(verStr)) {
            return false;
        }
        else {
            // For example 7.03.11 is true and 7.20.28 is false.
            return verStr.startsWith("7.") && !verStr.startsWith("7.20");
        }
    }

    /**
     * 判断是否为目标为N.xx的版本。
     *
     * @param verStr 版本字符串。
     * @param series 目标系列号。
     * @return 是否
     */
    public static boolean isTargetSeriesVer(String verStr, int series) {
        if (TextUtils.isEmpty(verStr)) {
            return false;
        }

        // Trimming first means surrounding spaces don't matter. The first field must equal the
        // series written without padding, so 07.1 doesn't match series 7.
        String[] split = verStr.trim().split("\\.");
        // The length check matters because a string made only of dots splits into an empty array.
        return split.length >= 1
                // 第一个字段为目标系列号
                && String.valueOf(series).equals(split[0]);
    }

    /**
     * Drops one leading T or P in either case and parses the rest as an integer, e.g. t5 gives 5.
     * Null, empty, a bare letter or non-numeric text gives 0.
     */
    private static int parseFwVer4(String strVer4) {
        if (strVer4 == null || strVer4.isEmpty()) {
            return 0;
        }
        if (strVer4.startsWith("T") || strVer4.startsWith("t") || strVer4.startsWith("P") || strVer4.startsWith("p")) {
            try {
                return Integer.parseInt(strVer4.substring(1));
            }
            catch (NumberFormatException e) {
                Logger.e("[BizFirmware]parseFwVer4() fail. strVer4 = [" + strVer4 + "]", e);
            }
        }
        else {
            try {
                return Integer.parseInt(strVer4);
            }
            catch (NumberFormatException e) {
                Logger.e("[BizFirmware]parseFwVer4() fail. strVer4 = [" + strVer4 + "]", e);
            }
        }
        // Reached only after a NumberFormatException was logged; returning 0 lets compare go on
        // instead of throwing.
        return 0;
    }
}
