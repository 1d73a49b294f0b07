/*
 * Pairs a server code with its address string; PwRegionServerIpInfo looks addresses up by
 * serverCode in a list of these. clone yields a shallow copy holding the same two String
 * references, either from Object.clone or, if that threw, from a field-by-field copy.
 */
package com.pw.sdk.core.model.server;

import java.io.Serializable;

import logging.Logger;

/**
 * 服务器编码-服务器IP
 */
public class PwRegionSeverIp implements Serializable, Cloneable {
    public String serverCode;
    public String serverIp;

    public PwRegionSeverIp() {
    }

    public PwRegionSeverIp(String serverCode, String serverIp) {
        this.serverCode = serverCode;
        this.serverIp = serverIp;
    }

    @SuppressWarnings("all")
    @Override
    public PwRegionSeverIp clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error("PwAccountSeverCodIp clone - CloneNotSupportedException: " + e);
        }

        // Fall back to a manual copy if the shallow clone failed
        if (clone == null) {
            PwRegionSeverIp sever = new PwRegionSeverIp();
            sever.serverCode = this.serverCode;
            sever.serverIp = this.serverIp;
            clone = sever;
        }

        return ((PwRegionSeverIp) clone);
    }
}
