/*
 * Callback carrying a single value of the caller's type T.
 */
package com.pw.sdk.android.cb;

public interface ICallbackP1<T> {
    void onCallback(T t);
}
