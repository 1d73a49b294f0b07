/*
 * Holds the settings for a network initialisation call: a domain string, a UDP port, a peer-type
 * code and a device magic value. The peer type is a long and should be one of the PEER_TYPE_*
 * constants, from 0 for a normal access peer up to 5. The device magic is set only through its
 * setter. All fields are plain mutable state with getters, setters and a toString that prints all
 * four.
 */
package com.pw.sdk.core.param.sys;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ParamNetInit {
    private String strDomain;
    private int    udpPort;
    @PeerType
    private long   peerType;

    public static final long PEER_TYPE_NORMAL_ACCESS_PEER = 0;
    public static final long PEER_TYPE_WEB_ACCESS_PEER    = 1;
    public static final long PEER_TYPE_ECHO_ACCESS_PEER   = 2;
    //用于前置appletv
    public static final long PEER_TYPE_APPLETV_ACCESS_PEER   = 3;
    //googletv
    public static final long PEER_TYPE_GOOGLETV_ACCESS_PEER   = 4;
    //用于前置nvc
    public static final long PEER_TYPE_NVC_ACCESS_PEER   = 5;


    /**
     * SOURCE retention drops the annotation when the code is compiled, so setPeerType(long) will
     * accept any long, including values outside 0..5.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PeerType {}

    /**
     * Neither constructor sets this, so it stays 0 until setDeviceMagic is called.
     */
    private int deviceMagic;
    public ParamNetInit() {
        // 0 is PEER_TYPE_NORMAL_ACCESS_PEER; strDomain stays null and udpPort stays 0 until the
        // setters are called.
        peerType = 0;
    }

    public ParamNetInit(String strDomain, int udpPort, @PeerType long peerType) {
        this.strDomain = strDomain;
        this.udpPort   = udpPort;
        this.peerType  = peerType;
    }

    public int getDeviceMagic() {
        return deviceMagic;
    }

    public @PeerType long getPeerType() {
        return peerType;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public void setDeviceMagic(int deviceMagic) {this.deviceMagic = deviceMagic; }

    public void setPeerType(long peerType) {
        this.peerType = peerType;
    }

    public void setStrDomain(String strDomain) {
        this.strDomain = strDomain;
    }

    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    @Override
    public String toString() {
        return "ParamNetInit{" +
                "strDomain='" + strDomain + '\'' +
                ", udpPort=" + udpPort +
                ", peerType=" + peerType +
                ", deviceMagic=" + deviceMagic +
                '}';
    }
}
