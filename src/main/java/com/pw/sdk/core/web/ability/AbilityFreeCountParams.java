/*
 * Wraps the user id for a free-count request; it is set through the constructor and exposed only
 * through toString.
 */
package com.pw.sdk.core.web.ability;

public class AbilityFreeCountParams {

    private int userId;

    public AbilityFreeCountParams() {
    }

    public AbilityFreeCountParams(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "AbilityFreeCountParams{" +
                "userId=" + userId +
                '}';
    }
}
