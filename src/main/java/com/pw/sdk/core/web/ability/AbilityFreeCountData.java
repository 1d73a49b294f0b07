/*
 * Holds a free-count reply. freeCount is an Integer, so it is null, not 0, when it was never
 * filled in.
 */
package com.pw.sdk.core.web.ability;

public class AbilityFreeCountData {

    private Integer freeCount;

    public AbilityFreeCountData() {
    }

    public Integer getFreeCount() {
        return freeCount;
    }

    @Override
    public String toString() {
        return "AbilityFreeCountData{" +
                "freeCount=" + freeCount +
                '}';
    }
}
