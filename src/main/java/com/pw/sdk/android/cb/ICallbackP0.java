/*
 * Callback with no arguments, signalling only that something happened.
 */
package com.pw.sdk.android.cb;

public interface ICallbackP0 {
    void onCallback();
}
