/*
 * Callback interface for results keyed by an int request code: onErr reports a failure, optionally
 * with an error number, and the onEvent overloads report a result, differing only in how many
 * values of which types they carry.
 */
package com.pw.sdk.core.cb;

public interface ICbSys {

    void onErr(int req);

    void onErr(int req, int errNo);

    void onEvent(int req);

    void onEvent(int req, long result);

    void onEvent(int req, Object resultObj);

    void onEvent(int req, String result);

    void onEvent(int req, int result);

    void onEvent(int req, boolean result);

    void onEvent(int req, int result1, int result2);

    void onEvent(int req, int result1, String resultStr);

    void onEvent(int req, int result1, int result2, String resultStr);

    void onEvent(int req, int result1, int result2, int result3);

    void onEvent(int req, int result1, int result2, int result3, int result4);

    void onEvent(int req, int result1, int result2, int result3, long resultLong);

    void onEvent(int req, int result1, int result2, int result3, int result4, int result5);
}
