/*
 * Connection parameters added to a command from ParamCmd: a connection type, an ip and a port held
 * as ints, and a mark value. toString also prints the inherited cmd.
 */
package com.pw.sdk.core.param.sys;

import com.pw.sdk.core.param.ParamCmd;

public class ParamNetConnect extends ParamCmd {
    /**
     * The address is held as a single int, and no conversion or byte-order handling is done here.
     */
    private int ip;
    private int port;
    private int mark;
    private int connType;

    public ParamNetConnect() {
        super();
    }

    public ParamNetConnect(String cmd) {
        super(cmd);
    }

    /**
     * The argument order is cmd, connType, ip, port, mark, which differs from the field order. The
     * other two constructors leave all four ints at 0.
     */
    public ParamNetConnect(String cmd, int connType, int ip, int port, int mark) {
        super(cmd);
        this.connType = connType;
        this.ip = ip;
        this.port = port;
        this.mark = mark;
    }

    public int getConnType() {
        return connType;
    }

    public int getIp() {
        return ip;
    }

    public int getMark() {
        return mark;
    }

    public int getPort() {
        return port;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "ParamNetConnect{" +
                "connType=" + connType +
                ", ip=" + ip +
                ", port=" + port +
                ", mark=" + mark +
                ", cmd='" + cmd + '\'' +
                '}';
    }
}
