/*
 * Stand-in for VivoPushException of the vivo push SDK (not on Maven Central): a failed vivo push
 * call, with its error code.
 */
package com.vivo.push.util;

public class VivoPushException extends Exception {

    private final int code;

    public VivoPushException(int code, String message) {
        super(message);
        this.code = code;
    }
}
