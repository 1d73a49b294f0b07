/*
 * Processes timeout messages on the looper it is given, removing the matching pending entry from
 * the owner's request map.
 */
package app.request2;

import app.executor.AppExecutors;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TimerHandler extends Handler {
    final RequestTimer owner;

    TimerHandler(RequestTimer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i = msg.what;
        // Only ids still in the map trigger work, so entries already removed are skipped.
        if (owner.requests.containsKey((i))) {
            owner.requests.remove(i);
            AppExecutors.getExecutor().execute(new NoOpTask(this));
        }
    }
}
