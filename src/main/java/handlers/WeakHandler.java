/*
 * Base for main-thread handlers whose pending messages must not keep their owner alive. Subclasses
 * override dispatchMessage(Object, Message), which is an overload separate from Handler's own
 * dispatchMessage(Message), and receive the owner back.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly; messages go to dispatchMessage(owner, msg)
 * only while the owner is still reachable.
 */
public abstract class WeakHandler extends Handler {

    private final WeakReference<Object> ownerRef;

    protected WeakHandler(Object owner) {
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the owner has been garbage-collected, messages are dropped silently, so queued work
        // never runs after the owner is gone.
        Object owner = ownerRef.get();
        if (owner != null) {
            dispatchMessage(owner, msg);
        }
    }

    /**
     * Handles a message for the owner; the default does nothing.
     */
    public void dispatchMessage(Object owner, Message msg) {
    }
}
