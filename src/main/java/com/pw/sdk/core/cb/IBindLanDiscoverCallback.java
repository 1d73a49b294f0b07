/*
 * Interface with one method, called once per LAN discovery reply; the reply arrives unparsed.
 */
package com.pw.sdk.core.cb;

/**
 * Receives each LAN discovery answer as the raw json the native layer got.
 */
public interface IBindLanDiscoverCallback {
    void onLanDiscoverResp(String respJson);
}
