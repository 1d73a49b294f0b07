/*
 * A generic mutable message that carries a device-setting event type, a device id and an optional
 * payload of any type. The static helper lets receivers pull the payload out as an expected class
 * without a risky cast.
 */
package com.pw.app.ipcpro.model.bus;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logging.Logger;

public class BusDevSettingEvent<T> {
    @IntDef({
            EventType.None,
            EventType.DevNameChange,
            EventType.DevTfStateChange,
            EventType.JsJumpDevSettingPage,
            EventType.JsDevAlarmPirDiagnoseInfo,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        // The values jump from 2 to 20, and only the five listed here pass the IntDef lint check.
        int None = 0;
        int DevNameChange = 1;
        int DevTfStateChange = 2;
        int JsJumpDevSettingPage = 20;
        int JsDevAlarmPirDiagnoseInfo = 21;
    }

    @EventType
    public int eventType;
    public int did;

    public T data;
    /**
     * Returns value cast to clz only when value is an instance of clz, and returns null otherwise.
     * For example, (5, Integer.class) gives 5, while (5, String.class) and (5, int.class) give
     * null, because a primitive class never matches a boxed object. If clz is null, the exception
     * thrown by isInstance is caught and logged, and the method returns null.
     */
    public static <T> T getDataValue(Object value, Class<T> clz) {
        if (value == null) return null;
        T res = null;
        try {
            if (clz.isInstance(value)) {
                res = clz.cast(value);
            }
        } catch (Exception e) {
            Logger.error("[BusDevSettingEvent]getDataValue - clz: " + clz + "\n Exception: " + e);
        }
        // This logs every call, including those that return null.
        Logger.debug("[BusDevSettingEvent]getDataValue - value: " + res);
        return res;
    }

    public BusDevSettingEvent() {
    }

    public BusDevSettingEvent(@EventType int eventType, int did) {
        this.eventType = eventType;
        this.did = did;
    }

    public BusDevSettingEvent(@EventType int eventType, int did, T data) {
        this.eventType = eventType;
        this.did = did;
        this.data = data;
    }

    @Override
    public String toString() {
        return "BusDevSettingEvent{" +
                "eventType=" + eventType +
                ", did=" + did +
                "\n, data=" + data +
                '}';
    }

}
