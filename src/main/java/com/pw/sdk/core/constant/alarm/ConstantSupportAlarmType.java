/*
 * Alarm-type filter constants and the fixed list of them offered for filtering.
 */
package com.pw.sdk.core.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * Alarm types the alarm list can filter by (bits of an alarm index slot; 0x7f is all).
 */
public class ConstantSupportAlarmType {

    /**
     * ALL sets bits 0 through 6, so it covers MOTION, SOUND and PIR plus four higher bits.
     */
    public static final int ALL = 0x7f;
    public static final int MOTION = 0x01;
    public static final int SOUND = 0x02;
    public static final int PIR = 0x04;

    private ConstantSupportAlarmType() {
    }

    public static List<Integer> getSupportData() {
        // Arrays.asList gives a fixed-size list: set works, but add and remove throw.
        return Arrays.asList(ALL, MOTION, SOUND, PIR);
    }
}
