/*
 * Represents a reply to a local-network discovery request: a return code, a session id and a
 * nested PwNetCommon with the responder's host address, subnet mask, gateway, host name, MAC and
 * TCP port. The outer toString embeds the nested object's own toString, so one log line shows both
 * levels. It prints null when no network block has been set.
 */
package com.pw.sdk.core.jni.bind;

public class PwLanDiscoverResp {
    /**
     * Null until setNetCommon is called, so callers reading host fields must check it first.
     */
    private PwNetCommon netCommon;
    private int ret;
    private String sessionID;

    /**
     * Static nested, so it can be created without an outer instance and filled on its own before
     * being attached.
     */
    public static class PwNetCommon {
        private String hostIp;
        private String subMask;
        private String gateWay;
        private String hostName;
        private String mac;
        /**
         * The port is a plain int with no range check, and it stays 0 when never set.
         */
        private int tcpPort;

        public String getGateWay() {
            return gateWay;
        }

        public String getHostIp() {
            return hostIp;
        }

        public String getHostName() {
            return hostName;
        }

        public String getMac() {
            return mac;
        }

        public String getSubMask() {
            return subMask;
        }

        public int getTcpPort() {
            return tcpPort;
        }

        public void setGateWay(String gateWay) {
            this.gateWay = gateWay;
        }

        public void setHostIp(String hostIp) {
            this.hostIp = hostIp;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setSubMask(String subMask) {
            this.subMask = subMask;
        }

        public void setTcpPort(int tcpPort) {
            this.tcpPort = tcpPort;
        }

        @Override
        public String toString() {
            return "PwNetCommon{" +
                    "hostIp='" + hostIp + '\'' +
                    ", subMask='" + subMask + '\'' +
                    ", gateWay='" + gateWay + '\'' +
                    ", hostName='" + hostName + '\'' +
                    ", mac='" + mac + '\'' +
                    ", tcpPort=" + tcpPort +
                    '}';
        }
    }

    public PwNetCommon getNetCommon() {
        return netCommon;
    }

    public int getRet() {
        return ret;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setNetCommon(PwNetCommon netCommon) {
        this.netCommon = netCommon;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public String toString() {
        return "PwLanSearchResp{" +
                "netCommon=" + netCommon +
                ", ret=" + ret +
                ", sessionID='" + sessionID + '\'' +
                '}';
    }
}
