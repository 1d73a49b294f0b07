/*
 * Process-wide key-value cache with optional expiry. put stores an Entry holding the value and a
 * deadline; get checks the deadline only when it is called and removes a stale entry it finds.
 * Entries that are never read again stay in memory until overwritten or cleared by clearAll.
 */
package com.pw.sdk.android.storage.cache;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process memory cache. An entry put with a cache time is dropped once that time has passed.
 */
public class MemCache {

    private static final MemCache INSTANCE = new MemCache();

    private final ConcurrentHashMap<String, Entry> mMap = new ConcurrentHashMap<>();

    private static final class Entry {
        final Object value;
        final long expireAt; // elapsedRealtime ms, 0 = never

        Entry(Object value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }

    private MemCache() {
    }

    public static MemCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null when nothing is cached under key or the entry has expired.
     */
    public Object get(String key) {
        // ConcurrentHashMap rejects null keys, so null is answered here.
        if (key == null) {
            return null;
        }
        Entry entry = mMap.get(key);
        if (entry == null) {
            return null;
        }
        // Expiry is strict: put at 10000 with 3000 ms gives expireAt 13000, so a get at 13000
        // still returns the value and one at 13001 does not.
        if (entry.expireAt != 0 && SystemClock.elapsedRealtime() > entry.expireAt) {
            // The two-argument remove drops the entry only if it is still this one, so a fresh put
            // racing with this get is kept.
            mMap.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    /**
     * A null value removes the entry.
     */
    public void put(String key, Object value) {
        put(key, value, 0);
    }

    public void put(String key, Object value, long cacheTimeMs) {
        if (key == null) {
            return;
        }
        // A ConcurrentHashMap can't hold null values, so null means removal.
        if (value == null) {
            mMap.remove(key);
            return;
        }
        // elapsedRealtime does not move with wall-clock changes. A cacheTimeMs of 0 or less stores
        // 0, which never expires.
        long expireAt = cacheTimeMs > 0 ? SystemClock.elapsedRealtime() + cacheTimeMs : 0;
        mMap.put(key, new Entry(value, expireAt));
    }

    public void clearAll() {
        mMap.clear();
    }
}
