/*
 * Stand-in for MiPushCommandMessage of the Xiaomi push SDK (not on Maven Central): the result of
 * a command such as "register" (result code 0 on success, the token as first argument).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    private String command;
    private long resultCode;
    private String reason;
    private List<String> commandArguments;

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + ", reason="
                + reason + ", commandArguments=" + commandArguments + "}";
    }
}
