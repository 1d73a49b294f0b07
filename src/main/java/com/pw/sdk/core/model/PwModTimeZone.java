/*
 * Represents a device time zone, either picked from the supported list by number or built from an
 * offset alone; in the second case it gets a generated name and a custom number.
 */
package com.pw.sdk.core.model;

import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;

/**
 * 设备时区：编号（ConstantSupportTimezone.SUPPORT_TIMEZONE 的下标）、名称和偏移秒数。
 */
public class PwModTimeZone {

    /**
     * -1 marks a zone not yet tied to any number.
     */
    private int timeNo = -1;
    private String timeName;
    private int timeOffsetSec;

    /**
     * The zone with this number in SUPPORT_TIMEZONE, or null when the number is not in it.
     */
    public static PwModTimeZone getTimeZone(int timeNo) {
        // Checks both ends, so a negative or too large number gives null rather than an exception
        // from get.
        if (timeNo < 0 || timeNo >= ConstantSupportTimezone.SUPPORT_TIMEZONE.size()) {
            return null;
        }
        PwModTimeZone zone = new PwModTimeZone();
        zone.timeNo = timeNo;
        zone.timeName = ConstantSupportTimezone.SUPPORT_TIMEZONE.get(timeNo);
        zone.timeOffsetSec = ConstantSupportTimezone.getOffsetSec(zone.timeName);
        return zone;
    }

    public int getTimeNo() {
        return timeNo;
    }

    public String getTimeName() {
        return timeName;
    }

    public int getTimeOffsetSec() {
        return timeOffsetSec;
    }

    /**
     * A zone made from an offset alone gets its GMT name and the custom number (offset + 10000).
     */
    public void setTimeOffsetSec(int timeOffsetSec) {
        this.timeOffsetSec = timeOffsetSec;
        // Only a zone without a name is renamed; one from getTimeZone keeps its listed name and
        // number. For example, an offset of 28800 seconds gives the number 38800.
        if (timeName == null) {
            timeName = ConstantSupportTimezone.formatGmtName(timeOffsetSec);
            timeNo = timeOffsetSec + 10000;
        }
    }

    @Override
    public String toString() {
        return "PwModTimeZone{" +
                "timeNo=" + timeNo +
                ", timeName='" + timeName + '\'' +
                ", timeOffsetSec=" + timeOffsetSec +
                '}';
    }
}
