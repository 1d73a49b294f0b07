/*
 * Keeps one SharedPreferences handle set by init and maps each SpStore call onto it. Getters pass
 * fixed defaults; putters open an editor, write one key and apply. Every method except init reads
 * prefs, so calling any of them first throws NullPointerException.
 */
package spstore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SpStore on the SharedPreferences file of the given name. Writes are applied asynchronously.
 */
public class SpStoreImpl implements SpStore {

    /**
     * Null until init; calling init again switches the store to another file.
     */
    private SharedPreferences prefs;

    @Override
    public void init(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void putString(String key, String value) {
        // apply updates the in-memory map at once, so a get right after sees the value, while the
        // disk write happens later; a null value acts like remove.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    @Override
    public String readString(String key) {
        return prefs.getString(key, "");
    }

    @Override
    public String getStringValue(String key) {
        return getString(key);
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(String key) {
        // A stored 0 and a missing key read the same.
        return prefs.getInt(key, 0);
    }

    @Override
    public int readInt(String key) {
        return getInt(key);
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key) {
        // A stored 0L and a missing key read the same.
        return prefs.getLong(key, 0L);
    }

    @Override
    public long readLong(String key) {
        return getLong(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key) {
        // A stored false and a missing key read the same.
        return prefs.getBoolean(key, false);
    }

    @Override
    public boolean readBoolean(String key) {
        return getBoolean(key);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    @Override
    public Set<String> getStringSet(String key) {
        // Returns null for a missing key, unlike the other getters; by the SharedPreferences
        // contract the returned set must not be modified.
        return prefs.getStringSet(key, null);
    }

    @Override
    public void remove(String key) {
        // Removing a key that is not there changes nothing.
        prefs.edit().remove(key).apply();
    }
}
