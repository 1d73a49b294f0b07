/*
 * Reads one typed value from a JSON object given as text. It returns the caller's default whenever
 * the text or key is null or empty, the text does not parse, the key is missing, or the value
 * cannot be read as the requested type. optValue parses the text, and readTyped picks the getter
 * from a type code; the public methods fix the code and cast the result back.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonValues {

    /**
     * The codes are 0 boolean, 1 int, 2 long, 3 double, 4 string, 5 object and 6 array, and any
     * other code leaves the default. A missing key or a wrong type throws JSONException, which is
     * printed and answered with the default.
     */
    private static Object readTyped(JSONObject obj, String key, Object defaultValue, byte typeOfReturn) {
        if (obj == null || key == null || key.length() == 0) {
            return defaultValue;
        }

        Object ans = defaultValue;
        try {
            if (typeOfReturn == 0) {
                ans = obj.getBoolean(key);
            } else if (typeOfReturn == 1) {
                ans = obj.getInt(key);
            } else if (typeOfReturn == 2) {
                ans = obj.getLong(key);
            } else if (typeOfReturn == 3) {
                ans = obj.getDouble(key);
            } else if (typeOfReturn == 4) {
                ans = obj.getString(key);
            } else if (typeOfReturn == 5) {
                ans = obj.getJSONObject(key);
            } else if (typeOfReturn == 6) {
                ans = obj.getJSONArray(key);
            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        return ans;

    }


    private static Object optValue(String json, String key, Object defaultValue, byte typeOfReturn) {
        if (json == null || json.length() == 0) {
            return defaultValue;
        }
        if (key == null || key.length() == 0) {
            return defaultValue;
        }
        Object result = defaultValue ;
        try {
            // The text is parsed afresh on every call, so reading several keys parses it once per
            // key.
            JSONObject obj = new JSONObject(json);
            result = readTyped(obj, key, defaultValue, typeOfReturn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int optInt(final String json, final String key, final int defaultValue) {
        // The boxed int, or the boxed default, is unboxed here: optInt("{\"a\":5}", "a", 0) gives
        // 5 and optInt("{}", "a", 7) gives 7.
        return (int)optValue(json, key, defaultValue, (byte) 1);
    }

    public static String optStringOrEmpty(final String json, final String key) {
        return optStringDefault(json, key, "");
    }

    public static String optStringDefault(final String json, final String key, final String defaultValue) {
        return (String)optValue(json, key, defaultValue, (byte) 4);
    }

    public static JSONArray optJsonArray(final String json, final String key, final JSONArray defaultValue) {
        return (JSONArray)optValue(json, key, defaultValue, (byte) 6);
    }

}
