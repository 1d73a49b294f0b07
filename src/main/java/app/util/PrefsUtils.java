/*
 * Hands out one SharedPreferences wrapper per file name, cached in a static map, and reads or
 * removes string entries through it. A blank or null name maps to "spUtils". The mode matters only
 * the first time a name is requested, because later calls return the cached wrapper.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final  class PrefsUtils {

    /**
     * Keyed by file name, and entries are never removed, so each wrapper lives as long as the
     * process.
     */
    private static final Map instances = new HashMap();

    private SharedPreferences preferences;

    private PrefsUtils(final String spName, final int mode) {
        // Uses the application context from the utilcode library, so callers pass no Context.
        preferences = com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(spName, mode);
    }

    public static PrefsUtils getInstance(final String spName) {
        return getInstanceWithMode(spName, Context.MODE_PRIVATE);
    }


    public static PrefsUtils getInstanceWithMode(String spName, final int mode) {
        if (isSpace(spName)) {
            spName = "spUtils";
        }
        PrefsUtils spUtils = (PrefsUtils) instances.get(spName);
        if (spUtils == null) {
            // The second lookup inside the lock stops two threads that both missed from creating
            // two wrappers for one name.
            synchronized (PrefsUtils.class) {
                spUtils = (PrefsUtils) instances.get(spName);
                if (spUtils == null) {
                    spUtils = new PrefsUtils(spName, mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    // true for null or whitespace-only names
    private static boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public String getString(String key) {
        // A missing key gives "" rather than null.
        return getStringWithDefault(key, "");
    }


    public String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }




    public void remove2(String key) {
        // apply writes asynchronously and returns at once, whereas removeWithCommit(key, true)
        // blocks until the write finishes.
        removeWithCommit(key, false);
    }


    public void removeWithCommit(String key, boolean isCommit) {
        if (isCommit) {
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().remove(key).apply();
        }
    }



}
