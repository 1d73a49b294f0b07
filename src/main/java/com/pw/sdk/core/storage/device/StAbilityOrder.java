/*
 * Serializable holder for one ability order: an int ability code plus start and expiry times, each
 * bound to a JSON key of the same name through Gson's SerializedName. It has a no-argument
 * constructor, a full constructor and plain accessors, with no checks between the fields.
 */
package com.pw.sdk.core.storage.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 使用的增值功能信息.
 */
public class StAbilityOrder implements Serializable {

    private static final String TAG = "StAbilityOrder";

    /**
     * Primitive int, so it reads 0 until set, or when Gson fills the object through the
     * no-argument constructor and the key is absent.
     */
    @SerializedName("abilityCodeInt")
    private int abilityCodeInt;

    /**
     * Boxed Long, so it stays null when unset; unboxing it into a long without a null check throws
     * NullPointerException, and the same holds for timeExpire.
     */
    @SerializedName("timeStart")
    private Long timeStart;

    @SerializedName("timeExpire")
    private Long timeExpire;

    public StAbilityOrder() {
    }

    public int getAbilityCodeInt() {
        return abilityCodeInt;
    }

    public Long getTimeExpire() {
        return timeExpire;
    }

    public Long getTimeStart() {
        return timeStart;
    }

    public void setAbilityCodeInt(int abilityCodeInt) {
        this.abilityCodeInt = abilityCodeInt;
    }

    public void setTimeExpire(Long timeExpire) {
        this.timeExpire = timeExpire;
    }

    public void setTimeStart(Long timeStart) {
        this.timeStart = timeStart;
    }

    @Override
    public String toString() {
        return "StAbilityOrder{" +
                "abilityCodeInt=" + abilityCodeInt +
                ", timeStart=" + timeStart +
                ", timeExpire=" + timeExpire +
                '}';
    }

    public StAbilityOrder(int abilityCodeInt, Long timeStart, Long timeExpire) {
        this.abilityCodeInt = abilityCodeInt;
        this.timeStart = timeStart;
        this.timeExpire = timeExpire;
    }
}
