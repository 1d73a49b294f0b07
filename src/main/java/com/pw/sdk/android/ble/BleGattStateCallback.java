/*
 * Receives connection changes with the camera's Bluetooth address, so one listener can tell
 * several devices apart.
 */
package com.pw.sdk.android.ble;

/**
 * Connection state of a BleGattService: BluetoothProfile.STATE_CONNECTED once the services are
 * found, STATE_DISCONNECTED when the link is lost.
 */
public interface BleGattStateCallback {
    void onStateChanged(String address, int state);
}
