package com.pw.sdk.core.model.net;

/**
 * 服务端下发的协议号
 */
public class TProtocolDTO {

    private String id;
    private String protocol;

    public TProtocolDTO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return "TProtocolDTO{" +
                "id=" + id +
                ", protocol=" + protocol +
                '}';
    }
}
