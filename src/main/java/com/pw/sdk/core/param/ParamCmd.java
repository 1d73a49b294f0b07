/*
 * Base parameter carrying a command string. The empty constructor leaves it null, and it is
 * readable only by subclasses, the package and toString.
 */
package com.pw.sdk.core.param;

/**
 * Parameter base for calls named by a command string.
 */
public class ParamCmd {

    protected String cmd;

    public ParamCmd() {
    }

    public ParamCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        return "ParamCmd{" +
                "cmd='" + cmd + '\'' +
                '}';
    }
}
