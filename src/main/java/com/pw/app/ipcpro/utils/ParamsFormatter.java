/*
 * Builds log-friendly strings: a masked phone number, plus JSON-like array and object text
 * assembled by hand. Each result is logged before it is returned.
 */
package com.pw.app.ipcpro.utils;

import java.util.Map;

import com.pw.app.ipcpro.utils.AppLogger;

public abstract class ParamsFormatter {
    public static String blurPhone(String phoneNum) {
        if ("".equals(phoneNum) || phoneNum == null) {
            return "";
        }
        // Keeps the first 3 characters and everything from index 7 on; for example, "13812345678"
        // becomes "138****5678". Input shorter than 7 characters makes substring throw.
        String blur = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
        AppLogger.info("[ParamsUtils]blurPhone : " + blur);
        return blur;
    }

    public static String toArrayParams(Object... params) {
        StringBuilder out2 = new StringBuilder("");
        out2.append('[');
        for (int i = 0; i < params.length; i++) {
            // Only Integer is left bare; Long, Double, Boolean and null are quoted. For example,
            // (1, "a", null) gives [1,"a","null"]. Nothing is escaped, and no arguments give [].
            if (params[i] instanceof Integer) {
                out2.append(params[i]);
            } else {
                out2.append('\"');
                out2.append(params[i]);
                out2.append('\"');
            }
            if (i != params.length - 1) {
                out2.append(',');
            }
        }
        out2.append(']');
        AppLogger.info("[ParamsUtils]toArrayParams : " + out2.toString());
        return out2.toString();
    }

    public static String toJsonParams(Map<String, String> map) {
        StringBuilder out2 = new StringBuilder("");
        out2.append('{');
        // Keys are quoted but values are appended raw, so callers must pass values already in JSON
        // form. Entry order follows the map's key iteration, and an empty map gives {}.
        Object[] keySet = map.keySet().toArray();
        for (int i = 0; i < keySet.length; i++) {
            out2.append('\"');
            out2.append(keySet[i]);
            out2.append('\"');
            out2.append(':');
            out2.append(map.get(keySet[i]));
            if (i != keySet.length - 1) {
                out2.append(',');
            }
        }
        out2.append('}');
        AppLogger.info("[ParamsUtils]toJSONObjectParams : " + out2.toString());
        return out2.toString();
    }
}
