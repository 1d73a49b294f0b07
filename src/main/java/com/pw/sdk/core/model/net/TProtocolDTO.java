/*
 * Holds an id and a protocol string. Only the protocol is readable, and both are null until
 * filled.
 */
package com.pw.sdk.core.model.net;

/**
 * 服务端下发的协议号
 */
public class TProtocolDTO {

    private String id;
    private String protocol;

    public TProtocolDTO() {
    }

    public String getProtocol() {
        return protocol;
    }

    @Override
    public String toString() {
        return "TProtocolDTO{" +
                "id=" + id +
                ", protocol=" + protocol +
                '}';
    }
}
