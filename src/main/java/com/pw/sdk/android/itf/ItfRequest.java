package com.pw.sdk.android.itf;

/**
 * Marker for the request layers that services call.
 */
public interface ItfRequest {
}
