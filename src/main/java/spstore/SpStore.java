/*
 * Contract for a preferences-style store with one file per init name and typed put and get pairs.
 * Each type has several read aliases, and remove deletes a key. Implementations bind the file in
 * init, so each instance serves one name.
 */
package spstore;

import android.content.Context;

import java.util.Set;

/**
 * A named key-value file. init must be called before any read or write. Missing keys read as
 * "", 0 or false.
 */
public interface SpStore {

    void init(Context context, String name);

    void putString(String key, String value);

    String getString(String key);

    String readString(String key);

    String getStringValue(String key);

    void putInt(String key, int value);

    int getInt(String key);

    int readInt(String key);

    void putLong(String key, long value);

    long getLong(String key);

    long readLong(String key);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key);

    boolean readBoolean(String key);

    void putStringSet(String key, Set<String> value);

    /**
     * Unlike the other getters, the contract names no default for a missing set; the
     * implementation decides.
     */
    Set<String> getStringSet(String key);

    void remove(String key);
}
