/*
 * Stand-in for GTCmdMessage of the Getui push SDK (not on Maven Central): a command result.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
}
