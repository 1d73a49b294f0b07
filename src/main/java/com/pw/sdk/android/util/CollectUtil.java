/*
 * Null-tolerant helpers for strings, boxed primitives, arrays, collections, Android sparse arrays
 * and JSON arrays, so callers can test and read values without their own null checks. The isEmpty
 * overloads treat null the same as zero size, and isIndexAvailable and safeGetItem build on that
 * to guard index access. Numeric parsing runs isNumeric first and returns -1 instead of throwing.
 * deepCopy round-trips a list through Java serialization to get a separate copy, and falls back to
 * an empty list on failure.
 */
package com.pw.sdk.android.util;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.regex.Pattern;

import logging.Logger;

import org.json.JSONArray;

public class CollectUtil {
    static final String TAG = "CollectUtil";

    /**
     * Unlike isEqual, two nulls compare as false here, because either argument being null returns
     * false before any comparison.
     */
    public static boolean isEqualIgnoreCase(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return a.equalsIgnoreCase(b);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so isEqual(null, null) is true while
     * isEqualIgnoreCase(null, null) is false.
     */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Returns false if either argument is null; a non-null a with an empty b is true, since every
     * string contains the empty string.
     */
    public static boolean isContain(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return a.contains(b);
    }

    public static int getLen(String a) {
        if (a == null) {
            return 0;
        }
        return a.length();
    }

    public static boolean isTrue(Boolean a) {
        return a != null && a;
    }

    /**
     * Unboxes a, or def when a is null; def is unboxed as well, so a null def together with a null
     * a throws NullPointerException.
     */
    public static boolean getValue(Boolean a, Boolean def) {
        if (a == null) {
            return def;
        }
        return a;
    }

    public static boolean getValue(Boolean a) {
        return getValue(a, false);
    }

    public static int getValue(Integer value, int def) {
        if (value == null) {
            return def;
        }
        return value;
    }

    public static int getValue(Integer value) {
        return getValue(value, 0);
    }


    public static long getValue(Long value, long def) {
        if (value == null) {
            return def;
        }
        return value;
    }

    public static long getValue(Long value) {
        return getValue(value, 0L);
    }

    public static float getValue(Float value, float def) {
        if (value == null) {
            return def;
        }
        return value;
    }

    public static float getValue(Float value) {
        return getValue(value, 0f);
    }

    /**
     * Each typed overload, like the generic one below, counts both null and length 0 as empty.
     */
    public static boolean isEmpty(Long[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(Integer[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(String[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(Boolean[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(Byte[] a) {
        return a == null || a.length == 0;
    }


    /**
     * 判断是否为空
     */
    public static <E> boolean isEmpty(E[] a) {
        return a == null || a.length == 0;
    }

    public static <E> boolean isEmpty(List<E> l) {
        return l == null || l.isEmpty();
    }

    /**
     * 下标是否在范围内
     */
    public static <E> boolean isIndexAvailable(List<E> l, int index) {
        // A null or empty list returns false before the range check, so the index test only runs
        // on a non-empty list; for size 3, indexes 0 to 2 pass while 3 and -1 fail.
        boolean empty = isEmpty(l);
        if (empty) {
            return false;
        }
        return index >= 0 && index < l.size();
    }

    public static <E> boolean isIndexAvailable(E[] a, int index) {
        boolean empty = isEmpty(a);
        if (empty) {
            return false;
        }
        return index >= 0 && index < a.length;
    }

    public static <E> boolean isEmpty(Set<E> s) {
        return s == null || s.isEmpty();
    }

    public static <E> boolean isEmpty(Queue<E> q) {
        return q == null || q.isEmpty();
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static <K, V> boolean isEmpty(Map<K, V> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(JSONArray a) {
        return a == null || a.length() == 0;
    }

    public static <E> boolean isEmpty(SparseArray<E> a) {
        return a == null || a.size() == 0;
    }

    public static boolean isEmpty(SparseIntArray a) {
        return a == null || a.size() == 0;
    }

    public static boolean isEmpty(SparseBooleanArray a) {
        return a == null || a.size() == 0;
    }

    public static boolean isEmpty(SparseLongArray a) {
        return a == null || a.size() == 0;
    }


    /**
     * 是否为数字
     *
     * @param str 带转换字符
     * @return true 数字
     */
    public static boolean isNumeric(String str) {
        // The pattern accepts only ASCII digits with no sign, so "-5" and "1.0" are false; the
        // empty string would match [0-9]* but is rejected first by isEmpty.
        if (isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 安全转换int
     *
     * @param str 待转换字符串
     * @return 转换后的值，失败返回-1
     */
    public static int parseInt(String str) {
        // A digit string too large for int, e.g. "3000000000", passes isNumeric but makes
        // Integer.parseInt throw; that is caught and logged and the result stays -1, the same
        // value negative or non-digit input gives.
        int value = -1;
        try {
            if (isNumeric(str)) {
                value = Integer.parseInt(str);
            }
        } catch (Exception exception) {
            Logger.error("CollectUtil parseInt - Exception: " + exception);
        }
        return value;
    }

    /**
     * 安全转换long
     *
     * @param str 待转换字符串
     * @return 转换后的值，失败返回-1
     */
    public static long parseLong(String str) {
        // Same flow as parseInt over the long range: only digit strings above Long.MAX_VALUE reach
        // the caught exception, and they yield -1.
        long value = -1;
        try {
            if (isNumeric(str)) {
                value = Long.parseLong(str);
            }
        } catch (Exception exception) {
            Logger.error("CollectUtil parseInt - Exception: " + exception);
        }
        return value;
    }

    /**
     * Writes the whole list to an in-memory byte stream and reads it back, so the copy shares no
     * element objects with src. Every element must be Serializable, otherwise the exception is
     * logged and a new empty ArrayList is returned; a null src reads back as null and also ends as
     * an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            List<T> dest = (List<T>) in.readObject();

            if (dest != null) {
                return dest;
            }
        } catch (Exception exception) {
            Logger.error("CollectUtil parseInt - Exception: " + exception);
        }

        return new ArrayList<>();
    }

    /**
     * Returns null for a null or empty list or an index outside [0, size), so a null result can
     * also mean the element stored at that index is null.
     */
    public static <T> T safeGetItem(List<T> list, int index) {
        if (list == null || list.isEmpty() || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
