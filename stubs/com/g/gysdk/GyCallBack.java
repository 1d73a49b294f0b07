/*
 * Stand-in for GyCallBack of the GY carrier one-tap sign-in SDK (com.g.gysdk, not on Maven
 * Central): the answer to an SDK call.
 */
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
