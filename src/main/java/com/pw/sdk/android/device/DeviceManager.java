/*
 * Static facade over LocalDeviceDataSource: getDataSource returns its singleton, and userLogout
 * forwards to its static userLogout.
 */
package com.pw.sdk.android.device;

/**
 * Entry to the device data kept in memory for the signed-in account.
 */
public class DeviceManager {

    private DeviceManager() {
    }

    public static LocalDeviceDataSource getDataSource() {
        return LocalDeviceDataSource.getInstance();
    }

    public static void userLogout() {
        LocalDeviceDataSource.userLogout();
    }
}
