/*
 * Wraps one value of any type with a creation timestamp in milliseconds. Both comparison methods
 * order newest first.
 */
package com.pw.sdk.core.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class PwModBaseGenericsData<T> implements Serializable, Comparable<PwModBaseGenericsData<T>>,
        Comparator<PwModBaseGenericsData<T>> {

    @SerializedName("data")
    public T data;
    @SerializedName("timestamp")
    public long timestamp;

    /**
     * Stamps the current time. Gson's use of this constructor is followed by overwriting timestamp
     * when the JSON supplies one.
     */
    public PwModBaseGenericsData() {
        this.timestamp = System.currentTimeMillis();
    }

    public PwModBaseGenericsData(T data) {
        this();
        this.data = data;
    }

    @Override
    public String toString() {
        return "ModBaseGenericsData{"
                + "data="
                + data
                + ", timestamp="
                + timestamp
                + '}';
    }

    /**
     * Arguments are swapped relative to ascending order, so larger (newer) timestamps sort first.
     * For example, 200 versus 100 gives -1.
     */
    @Override
    public int compare(PwModBaseGenericsData<T> o1, PwModBaseGenericsData<T> o2) {
        return Long.compare(o2.timestamp, o1.timestamp);
    }

    @Override
    public int compareTo(PwModBaseGenericsData<T> o) {
        // Compares the other object's timestamp to this one's, again putting the newest first.
        return Long.compare(o.timestamp, this.timestamp);
    }
}
