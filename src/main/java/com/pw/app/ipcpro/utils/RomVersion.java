/*
 * Reads ROM version system properties by reflection on the hidden android.os.SystemProperties
 * class and compares them with version thresholds. Both getters return null on any reflection
 * failure. Both predicates treat a null, badly shaped or unparsable value as false.
 */
package com.pw.app.ipcpro.utils;

import java.lang.reflect.Method;

import com.pw.app.ipcpro.utils.AppLogger;

public abstract class RomVersion {
    public static String getEmuiVersion() {
        String version = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", new Class[]{String.class});
            // get is static, so the receiver argument passed to invoke is ignored.
            version = (String) getMethod.invoke(clazz, new Object[]{"ro.build.version.emui"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getMiuiVersion() {
        String version = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", new Class[]{String.class});
            version = (String) getMethod.invoke(clazz, new Object[]{"ro.miui.ui.version.code"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isEmui5OrAbove() {
        String emuiVersion = getEmuiVersion();
        if (emuiVersion == null) {
            return false;
        }
        AppLogger.debug("PwPush Hw Version:" + emuiVersion);
        // Expects an underscore before the number. For example, "abc_5.0.1" splits to "5.0.1", is
        // cut to "5.0", parses as 5.0 and passes the test. A value without an underscore gives
        // false.
        String[] splitVersion = emuiVersion.split("_");
        if (splitVersion == null || splitVersion.length < 2) {
            return false;
        }
        String[] splitEmui = splitVersion[1].split("\\.");
        if (splitEmui == null || splitEmui.length < 1) {
            return false;
        }
        // Keeping only major.minor lets a three-part version still parse as a float; "10" alone
        // parses as 10.0.
        String emuiRealVersion = splitEmui.length > 1 ? splitEmui[0] + "." + splitEmui[1] : splitEmui[0];
        boolean emui5OrAbove = false;
        try {
            if (Float.valueOf(emuiRealVersion).floatValue() >= 5.0f) {
                emui5OrAbove = true;
            }
            return emui5OrAbove;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMiuiVersion7OrAbove() {
        String miuiVersion = getMiuiVersion();
        if (miuiVersion == null) {
            return false;
        }
        AppLogger.info("PwPush Xiaomi Version:" + miuiVersion);
        boolean isXiaomi = true;
        try {
            // A non-integer value throws NumberFormatException, which is reported as false.
            if (Integer.valueOf(miuiVersion).intValue() < 7) {
                isXiaomi = false;
            }
            return isXiaomi;
        } catch (Exception e) {
            return false;
        }
    }
}
