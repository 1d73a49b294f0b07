/*
 * Two comparators sort devices with online ones first and, within the same online state, by device
 * name ignoring case; one serves PwDevice and the other PwDeviceNVR, with the same steps.
 */
package com.pw.sdk.core.util;

import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceNVR;

import java.util.Comparator;

public class DeviceCameraComparatorUtil {

    /**
     * Example: an online "Zed" sorts before an offline "Amy", and two online devices "cam" and
     * "Alpha" sort as "Alpha" then "cam"; same state and equal names give 0.
     */
    public static Comparator<PwDevice> comparator = new Comparator<PwDevice>() {
        @Override
        public int compare(PwDevice d0, PwDevice d1) {
            int result = 0;
            if (d0.isOnline()) {
                if (!d1.isOnline()) {
                    result = -1;
                }
            } else {
                if (d1.isOnline()) {
                    result = 1;
                }
            }
            if (0 == result) {
                // Both names must be non-null, since compareToIgnoreCase is called on d0's name
                // and reads d1's, and a null on either side throws NullPointerException.
                result = d0.getDeviceName().compareToIgnoreCase(d1.getDeviceName());
            }
            return result;
        }
    };

    /**
     * Same ordering as comparator, applied to NVR devices.
     */
    public static Comparator<PwDeviceNVR> comparatorNVR = new Comparator<PwDeviceNVR>() {
        @Override
        public int compare(PwDeviceNVR d0, PwDeviceNVR d1) {
            int result = 0;
            if (d0.isOnline()) {
                if (!d1.isOnline()) {
                    result = -1;
                }
            } else {
                if (d1.isOnline()) {
                    result = 1;
                }
            }
            if (0 == result) {
                result = d0.getDeviceName().compareToIgnoreCase(d1.getDeviceName());
            }
            return result;
        }
    };
}
