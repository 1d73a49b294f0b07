/*
 * Base for play delegates that turns touch gestures into numbered events for one optional
 * EventCallback. The nested GestureHandler first runs each PlayAreaGestureListener default method
 * and then reports the gesture. Action down becomes event 20, action up becomes 18 with a 3000 ms
 * auto-hide delay as data, a single tap becomes 19, and a zoom change becomes 14 carrying the zoom
 * factor.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public abstract class BasePlayDelegate implements PlayDelegate {

    protected final Context context;
    private EventCallback listener;

    public BasePlayDelegate(Context context, EventCallback listener) {
        // The context is required, but the listener may be null; in that case dispatchEvent drops
        // every event.
        Objects.requireNonNull(context, "[BasePlayDelegate] context is null.");
        this.context = context;
        this.listener = listener;
    }

    protected void dispatchEvent(View source, int eventId, Object data) {
        if (listener != null) {
            listener.onEvent(source, eventId, data);
        }
    }

    protected void notifyActionDown(View source) {
        dispatchEvent(source, 20, null);
    }

    protected void notifyActionUp(View source, long autoHideMillis) {
        // autoHideMillis is boxed to a Long and passed as the event data.
        dispatchEvent(source, 18, autoHideMillis);
    }

    protected void notifySingleTap(View source) {
        dispatchEvent(source, 19, null);
    }

    public interface EventCallback {
        void onEvent(View source, int eventId, Object data);
    }

    protected class GestureHandler
        implements PlayAreaGestureListener {

        /**
         * This captured view, not a callback argument, is the source of zoom events, because
         * onUpdateZoomTimes receives only a device id and a factor.
         */
        private final View view;

        public GestureHandler(View view){
            super();
            this.view = view;
        }


        @Override
        public void onActionDownEvent(View v, MotionEvent eventDown) {
            PlayAreaGestureListener.super.onActionDownEvent(v, eventDown);
            notifyActionDown(v);

        }

        @Override
        public void onActionUpEvent(View v, MotionEvent eventDown) {
            PlayAreaGestureListener.super.onActionUpEvent(v, eventDown);
            notifyActionUp(v, 3000L);
        }

        @Override
        public void onSingleClickTap(View v, MotionEvent event) {
            PlayAreaGestureListener.super.onSingleClickTap(v, event);
            notifySingleTap(v);
        }

        @Override
        public void onUpdateZoomTimes(int deviceId, float zoomTimes) {
            PlayAreaGestureListener.super.onUpdateZoomTimes(deviceId, zoomTimes);
            dispatchEvent(view, 14, zoomTimes);
        }

    }

    /**
     * 持有根视图的视图容器。
     */
    public static abstract class PlayViewHolder {

        public final View view;

        public PlayViewHolder(View view) {
            this.view = view;
        }
    }
}
