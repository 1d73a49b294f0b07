/*
 * Adds a key and three display flags to the timestamped data wrapper. Each constructor implicitly
 * runs the parent no-argument constructor, so every instance is stamped with its creation time.
 * Fields not passed default to null or false.
 */
package com.pw.sdk.core.model.base;

public class PwModBaseStateData<K, T> extends PwModBaseGenericsData<T> {

    public K key;
    public boolean visible;
    public boolean enable;
    public boolean selected;

    public PwModBaseStateData() {
    }

    public PwModBaseStateData(
            boolean visible, boolean enable, boolean selected, T data) {
        this.visible = visible;
        this.enable = enable;
        this.selected = selected;
        this.data = data;
    }

    public PwModBaseStateData(
            K key, boolean selected, T data) {
        this.key = key;
        this.selected = selected;
        this.data = data;
    }

    public PwModBaseStateData(
            K k, boolean visible, boolean enable, boolean selected, T data) {
        this.key = k;
        this.visible = visible;
        this.enable = enable;
        this.selected = selected;
        this.data = data;
    }

    /**
     * True only when visible, enable and selected are all true. With the default no-argument
     * constructor all three are false, so it returns false.
     */
    public boolean isStateUsable() {
        return visible && enable && selected;
    }

    @Override
    public String toString() {
        return "PwModBaseStateData{"
                + "key="
                + key
                + ", visible="
                + visible
                + ", enable="
                + enable
                + ", selected="
                + selected
                + ", data="
                + data
                + ", timestamp="
                + timestamp
                + '}';
    }
}
