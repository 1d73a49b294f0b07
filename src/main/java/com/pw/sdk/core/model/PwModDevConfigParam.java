/*
 * Holds device configuration as two parallel int arrays, codes and values, with a declared length.
 * isValuesAvailable checks that the three agree. convertCodeValueToMap turns valid arrays into a
 * code-to-value map and caches it in codeValueMap, and getLength reports 0 until the arrays are
 * valid.
 */
package com.pw.sdk.core.model;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备配置参数，键名与键值分别保存在两个数组中.
 */

public class PwModDevConfigParam {

    /** 使用纯数组容量大小。该值{@link #codes}和{@link #values}相等；否则，不可用 */
    int length;

    /**
     * 键名
     */
    int[] codes;

    /**
     * 键值: 数字
     */
    int[] values;


    /**
     * The map is created on first use and is filled only while it is empty. Later calls return the
     * stored entries unchanged.
     */
    ConcurrentHashMap<Integer, Integer> codeValueMap;

    /**
     * 将对象的{@link #codes}和{@link #values}转换为{@link #codes}为键名，{@link #values}为键值的{@link ConcurrentHashMap}
     *
     * @return {@link #codes}为键名，{@link #values}为键值的{@link ConcurrentHashMap}，过滤掉了无效键名的值
     */
    public ConcurrentHashMap<Integer, Integer> convertCodeValueToMap() {

        if (codeValueMap == null) { codeValueMap = new ConcurrentHashMap<>(); }

        // When the arrays are invalid, the cached map is returned as it stands, which may be
        // empty.
        if (!isValuesAvailable()) { return codeValueMap; }

        if (codeValueMap.isEmpty()) {

            int j = 0;
            for (int fdCode : codes) {
                // Codes of zero or below are skipped, but j still advances so values stay aligned.
                // For codes {3,0,5} and values {10,20,30} the map is {3=10, 5=30}. A duplicate
                // code keeps its last value.
                if (fdCode > 0) { codeValueMap.put(fdCode, values[j]); }
                j++;
            }
        }

        return codeValueMap;
    }

    public int[] getCodes() { return codes; }

    public int getLength() {
        if (!isValuesAvailable()) { return 0; }
        return length;
    }

    public int[] getValues() { return values; }

    /**
     * 检测{@link #codes}和{@link #values}是否有效
     *
     * @return {@code true}: 有效，表示{@link #codes}、{@link #values}和{@link #length}有效<br>{@code false}: 否
     */
    public boolean isValuesAvailable() {

        // Both arrays must be non-null and non-empty, and length must equal both array sizes.
        return codes != null && values != null && codes.length >= 1 && length == codes.length &&
                codes.length == values.length;
    }

    public void setCodes(int[] codes) { this.codes = codes; }

    public void setValues(int[] values) { this.values = values; }

    @Override
    public String toString() {
        return "PwModDevConfigParam{" +
                "length=" + length +
                ", codes=" + (codes == null ? 0 : codes.length) + " " + Arrays.toString(codes) + "\n" +
                " values=" + (values == null ? 0 : values.length) + " " + Arrays.toString(values) +

                '}';
    }
}
