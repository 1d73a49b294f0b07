/*
 * Wraps a list of alarm zones in a public field. result may be null, in which case toString prints
 * it as null.
 */
package com.pw.sdk.core.jni;

import com.pw.sdk.core.model.PwModAlarmZone;

import java.util.ArrayList;

public class AlarmZoneListResponse {

    public ArrayList<PwModAlarmZone> result;

    @Override
    public String toString() {
        return "AlarmZoneListResponse{" +
                "result=" + result +
                '}';
    }
}
