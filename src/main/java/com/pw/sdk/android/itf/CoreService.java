/*
 * Contract for services whose state is tied to one account.
 */
package com.pw.sdk.android.itf;

/**
 * A service kept for one signed-in account; onCleared drops what it holds.
 */
public interface CoreService {
    void onCleared();
}
