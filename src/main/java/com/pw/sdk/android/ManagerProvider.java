package com.pw.sdk.android;

/**
 * Handed to PwSdkManager.init by the APP; nothing is read from it yet.
 */
public interface ManagerProvider {
}
