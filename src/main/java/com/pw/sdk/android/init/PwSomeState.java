/*
 * Source-retained int constants for a device's state: unknown, normal and offline.
 */
package com.pw.sdk.android.init;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *设备的各种状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PwSomeState {
    int None = 0;//未知
    int Ok = 1;//正常
    int Offline = 2;//设备不在线
}
