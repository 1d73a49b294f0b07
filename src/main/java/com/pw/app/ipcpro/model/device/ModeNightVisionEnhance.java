/*
 * Mutable record of a device's night vision enhancement order: device id, order start and end
 * times, and an on/off state. reset zeroes all four fields so one instance can be reused, and
 * clone returns a field-by-field copy for callers that need a separate snapshot.
 */
package com.pw.app.ipcpro.model.device;

import logging.Logger;

public class ModeNightVisionEnhance implements Cloneable {

    public int deviceId;
    public long orderStartTime;
    public long orderEndTime;
    public boolean state;

    public ModeNightVisionEnhance() {
    }

    public ModeNightVisionEnhance(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public long getOrderStartTime() {
        return orderStartTime;
    }

    public boolean isState() {
        return state;
    }

    /**
     * deviceId is also set back to 0, so after reset the object no longer refers to any device.
     */
    public void reset() {
        deviceId = 0;
        orderStartTime = 0;
        orderEndTime = 0;
        state = false;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setOrderEndTime(long orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderStartTime(long orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "NightVisionEnhance{" +
                "deviceId=" + deviceId +
                ", orderStartTime=" + orderStartTime +
                ", orderEndTime=" + orderEndTime +
                ", state=" + state +
                '}';
    }

    /**
     * 浅克隆；失败时返回自身
     */
    @Override
    public ModeNightVisionEnhance clone() {
        // The class implements Cloneable and holds only primitive fields, so super.clone copies
        // every value; the catch branch only logs the error.
        ModeNightVisionEnhance nightVisionEnhance = null;
        try {
            nightVisionEnhance = (ModeNightVisionEnhance) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error("CloneNotSupportedException clone Exception: " + e);
        }

        // When cloning failed, the caller receives this same instance, so changes made to the
        // "copy" also change the original.
        if (nightVisionEnhance == null) {
            return this;
        }
        return nightVisionEnhance;
    }
}
