/*
 * Generic four-value result callback; which code means success is decided where it is used.
 */
package com.pw.sdk.android.cb;

/**
 * Result callback: the data, a result code, a message and an extra object chosen by the caller.
 */
public interface ICallback<T> {
    void onCallback(T data, int code, String msg, Object extra);
}
