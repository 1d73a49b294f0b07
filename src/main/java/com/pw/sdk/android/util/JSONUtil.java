/*
 * Tolerant conversions for loosely typed JSON values, plus wrappers around org.json and GsonUtils
 * that return a caller default, null or an empty string instead of throwing. The toX methods
 * coerce any Number or numeric String to the target type. The newJSON and get methods swallow
 * JSONException after printing its stack trace. toJsonData and toJsonString map between text and
 * objects through GsonUtils, so callers check results for null or their default rather than
 * catching exceptions.
 */
package com.pw.sdk.android.util;

import app.util.GsonUtils;

import android.text.TextUtils;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    static final String TAG = "JSONUtil";

    private JSONUtil() {
    }

    /**
     * Strings go through Double.parseDouble and a narrowing cast, so "3.9" gives 3, "1e3" gives
     * 1000 and values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE; a Long outside int
     * range wraps through intValue, and null, Boolean or other types return def.
     */
    public static Integer toInteger(Object o, Integer def) {
        if (o instanceof Integer) {
            return (Integer) o;
        }
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof String) {
            try {
                return (int) Double.parseDouble((String) o);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Same rules as toInteger with long as the target, so "12.7" becomes 12.
     */
    public static Long toLong(Object o, Long def) {
        if (o instanceof Long) {
            return (Long) o;
        }
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof String) {
            try {
                return (long) Double.parseDouble((String) o);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Unlike the integer versions, a String is parsed directly with Double.valueOf and keeps its
     * fraction; unparsable text returns def.
     */
    public static Double toDouble(Object o, Double def) {
        if (o instanceof Double) {
            return (Double) o;
        }
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof String) {
            try {
                return Double.valueOf((String) o);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Only a Boolean or the text true or false, in any letter case, converts; numbers such as 1 or
     * 0 and other strings fall back to def.
     */
    public static Boolean toBoolean(Object o, Boolean def) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o instanceof String) {
            String objStr = (String) o;
            if ("true".equalsIgnoreCase(objStr)) {
                return true;
            }
            if ("false".equalsIgnoreCase(objStr)) {
                return false;
            }
        }
        return def;
    }

    /**
     * Any non-null object becomes its String.valueOf text, so def is returned only for null.
     */
    public static String toString(Object o, String def) {
        if (o instanceof String) {
            return (String) o;
        }
        if (o != null) {
            return String.valueOf(o);
        }
        return def;
    }

    /**
     * Null or empty text returns null without attempting a parse; malformed JSON also returns null
     * after the stack trace is printed.
     */
    public static JSONObject newJSONObject(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    /**
     * 获取对象数据
     */
    public static <T> T toJsonData(String jsonString, Class<T> tClass) {
        // Empty input and any Gson failure both return null, the failure logged as a warning, so a
        // null result does not show which case occurred.
        try {
            if (TextUtils.isEmpty(jsonString)) {

                Logger.debug("JSONUtil toJsonData - jsonString is empty");
                return null;
            }
            return GsonUtils.parseClass(jsonString, tClass);
        } catch (Exception exception) {
            Logger.warn("JSONUtil toJsonData - Exception: " + exception);
            return null;
        }
    }

    /**
     * Returns an empty string, not null, both for null data and on serialization failure.
     */
    public static String toJsonString(Object data) {
        try {
            if (data == null) {
                Logger.debug("JSONUtil toJsonString - data is null");
                return "";
            }
            return GsonUtils.toJson(data);
        } catch (Exception exception) {
            Logger.warn("JSONUtil toJsonString - Exception: " + exception);
        }
        return "";
    }

    public static JSONArray newJSONArray(String jsonString) {
        JSONArray jobj = null;
        if (null != jsonString && !jsonString.isEmpty()) {
            try {
                jobj = new JSONArray(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jobj;
    }

    public static JSONObject getJSONObject(JSONObject jobj, String name) {
        JSONObject result = null;
        if (null != jobj && null != name) {
            try {
                result = jobj.getJSONObject(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONArray getJSONArray(JSONObject jobj, String name) {
        JSONArray result = null;
        if (null != jobj && null != name) {
            try {
                result = jobj.getJSONArray(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The index is range-checked against length() before access; an element that is not an object
     * still makes getJSONObject throw, which is caught and gives null.
     */
    public static JSONObject getJSONObject(JSONArray jsA, int index) {
        JSONObject res = null;
        if (null != jsA && index < jsA.length() && index >= 0) {
            try {
                res = jsA.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static String getString(JSONObject obj, String name) {
        String res = null;
        if (null != obj && null != name) {
            try {
                res = obj.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * A missing key or a non-numeric value leaves -1, so a stored -1 cannot be told apart from a
     * failure.
     */
    public static int getInt(JSONObject obj, String name) {
        int res = -1;
        if (null != obj && null != name) {
            try {
                res = obj.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

}
