package app.request2;

import android.os.Handler;
import android.os.HandlerThread;

import app.request.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class holds requests that need to have timeouts.
 */
public final class RequestTimer {
    /**
     * Requests whose timeout is still pending.
     * key: message id
     */
    Map<Integer, Object> requests;

    private Integer pendingId = null;

    /**
     * Handler that runs on a background thread
     */
    private Handler handler;

    /**
     * Thread that hosts the handler
     */
    private HandlerThread timerThread;

    /**
     * @return the instance of this class
     */
    public static RequestTimer getInstance() {
        // The holder class loads on the first call, creating the timer thread then.
        return InstanceHolder.getInstance();
    }

    /**
     * Cancel the time out period for the given request
     * @param request The request to be cancelled
     */
    public final void cancel(Request request) {
        // Null requests and requests without a timeout are ignored.
        if ((request != null) && (request.hasTimeout())) {
            int messageId = request.getTimeout().getMessageId(); // Get the message Id
            // Only positive ids are removed; others leave queue and map untouched.
            if (messageId > 0) {
                // Both removals matter: TimerHandler acts only on ids still in the map.
                handler.removeMessages(messageId); // Remove the message in the handler queue
                requests.remove(messageId); // Remove the request in the request map
            }
        }
    }

    /**
     * Private constructor
     */
    private RequestTimer() {
        // Concurrent map because cancel callers and the timer thread both change it.
        requests = new ConcurrentHashMap<>();
        this.timerThread = new HandlerThread("request_timer_task\u2014\u2014thread");
        // start() must come before getLooper(), which returns null for an unstarted thread.
        timerThread.start();
        this.handler = new TimerHandler(this, timerThread.getLooper());
    }

    /**
     * Lazy initialization for {@link RequestTimer}
     */
    private static abstract class InstanceHolder {
        static RequestTimer g = new RequestTimer();

        static RequestTimer getInstance() {
            return g;
        }
    }
}
