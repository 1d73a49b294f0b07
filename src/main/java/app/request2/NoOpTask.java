/*
 * Runnable that keeps a TimerHandler reference, but whose run method does no work.
 */
package app.request2;

final class NoOpTask implements Runnable {
    final TimerHandler handler;

    NoOpTask(TimerHandler h) {
        this.handler = h;
    }

    @Override
    public final void run() {
        // This task does nothing.
    }
}
