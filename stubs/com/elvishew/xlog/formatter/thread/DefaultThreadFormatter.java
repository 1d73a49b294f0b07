/*
 * Stand-in for XLog's thread formatter (com.elvishew:xlog, not served here): names the thread a
 * message was logged on.
 */
package com.elvishew.xlog.formatter.thread;

public class DefaultThreadFormatter {

    public String format(Thread thread) {
        return "Thread: " + (thread == null ? "" : thread.getName());
    }
}
