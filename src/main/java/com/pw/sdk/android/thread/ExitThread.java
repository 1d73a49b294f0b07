/*
 * A thread that sets a volatile flag once its runnable returns normally, so other threads can poll
 * isExited.
 */
package com.pw.sdk.android.thread;

public class ExitThread extends Thread {
    private volatile boolean exited = false;

    public ExitThread(Runnable runn, String thName) {
        super(runn, thName);
    }

    public boolean isExited() {
        return this.exited;
    }

    @Override
    public final void run() {
        super.run();
        this.exited = true;
    }
}
