/*
 * Static wrapper over the default MMKV instance: each call fetches the instance and maps get/set
 * to its typed accessors. init must run before any other method, since MMKV hands out instances
 * only after initialisation. All callers share one key space, so keys must be unique across users
 * of this class.
 */
package com.pw.sdk.android.mkv;

import trace.TraceLog;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

/**
 *
 * \~english
 * mkv存储操作类，使用前需要先调用初始化 <br>
 * 第三方使用时，注意 key 值不要重复 <br>
 */
public class PwMkvUtil {

    static final String Tag = "PwMkvUtil ";

    public static void clearAll() {
        final MMKV kv = getDefMkv();
        // Wipes every key in the default instance, including all entries written through
        // PwMkvSdkHelper.
        kv.clearAll();
    }

    public static boolean getBool(String key) {
        final MMKV kv = getDefMkv();
        return kv.getBoolean(key, false);
    }

    public static boolean getBool(String key, boolean defVal) {
        final MMKV kv = getDefMkv();
        return kv.getBoolean(key, defVal);
    }

    /**
     * 获取 mkv 默认数据库
     *
     * @return 默认的 MMKV 实例
     */
    public static MMKV getDefMkv() {
        // Looked up on every call and not cached, so the class holds no state of its own.
        return MMKV.defaultMMKV();
    }

    public static float getFloat(String key) {
        final MMKV kv = getDefMkv();
        return kv.getFloat(key, 0f);
    }

    public static float getFloat(String key, float defVal) {
        final MMKV kv = getDefMkv();
        return kv.getFloat(key, defVal);
    }

    public static int getInt(String key) {
        final MMKV kv = getDefMkv();
        return kv.getInt(key, 0);
    }

    public static int getInt(String key, int defVal) {
        final MMKV kv = getDefMkv();
        return kv.getInt(key, defVal);
    }

    public static long getLong(String key) {
        final MMKV kv = getDefMkv();
        return kv.getLong(key, 0);
    }

    public static long getLong(String key, long defVal) {
        final MMKV kv = getDefMkv();
        return kv.getLong(key, defVal);
    }

    public static <T extends Parcelable> T getParcelable(final String key, Class<T> tClass) {
        final MMKV kv = getDefMkv();
        // Returns null when the key is absent.
        return kv.decodeParcelable(key, tClass);
    }

    public static <T extends Parcelable> T getParcelable(final String key, Class<T> tClass, T defVal) {
        final MMKV kv = getDefMkv();
        return kv.decodeParcelable(key, tClass, defVal);
    }

    public static String getString(String key) {
        final MMKV kv = getDefMkv();
        // Returns null, not an empty string, when the key is absent; callers such as
        // getLatestAccountLoginResp test for this.
        return kv.getString(key, null);
    }

    public static String getString(String key, String defVal) {
        final MMKV kv = getDefMkv();
        return kv.getString(key, defVal);
    }

    public static void init(Context context) {
        // MMKV.initialize returns the root directory it stores files in, logged for diagnosis.
        String path = MMKV.initialize(context);
        TraceLog.log(Tag + "init path: " + path);
    }

    public static void remove(String key) {
        final MMKV kv = getDefMkv();
        kv.remove(key);
    }

    public static void setBool(String key, boolean value) {
        final MMKV kv = getDefMkv();
        kv.putBoolean(key, value);
    }

    public static void setFloat(String key, float value) {
        final MMKV kv = getDefMkv();
        kv.putFloat(key, value);
    }

    public static void setInt(String key, int value) {
        final MMKV kv = getDefMkv();
        kv.putInt(key, value);
    }

    public static void setLong(String key, long value) {
        final MMKV kv = getDefMkv();
        kv.putLong(key, value);
    }

    public static void setParcelable(final String key, Parcelable value) {
        final MMKV kv = getDefMkv();
        // Stored in Parcel form; read it back with getParcelable and the same class.
        kv.encode(key, value);
    }

    public static void setString(String key, String value) {
        final MMKV kv = getDefMkv();
        kv.putString(key, value);
    }
}
