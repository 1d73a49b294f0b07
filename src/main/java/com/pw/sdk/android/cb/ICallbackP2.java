/*
 * Callback carrying two values whose types T1 and T2 are independent.
 */
package com.pw.sdk.android.cb;

public interface ICallbackP2<T1, T2> {
    void onCallback(T1 t1, T2 t2);
}
