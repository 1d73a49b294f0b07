/*
 * Base frame layout for the live-play views. Listener registration and event callbacks are
 * forwarded to a ViewEventDispatcher created in the constructor, so subclasses raise events
 * through callbackEvent. It also keeps an optional focus-zoom control listener, and the protected
 * callOn helpers pass zoom value, visibility and ruler folding on to it.
 * callbackMainDisplayChanged packs the device, the stream and PTZ support into a MainDisplayEvent
 * and dispatches it as event 26.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.widget.FocusZoomView;
import logging.Logger;

public abstract class BaseIpcPlayView extends FrameLayout implements PlayDelegate, ViewEventHost {

    private static final String TAG = "BaseIpcPlayView";
    protected final Context mContext;
    protected FocusZoomView.ZoomControlListener onFocusZoomStateCtrl;

    /**
     * Created in the constructor, so it exists before any listener can be registered; the three
     * ViewEventHost methods only delegate to it.
     */
    protected ViewEventHost mEventDispatcher;

    public BaseIpcPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mEventDispatcher = new ViewEventDispatcher();
    }

    /**
     * Does nothing at this level, so the call has no effect unless a subclass overrides it.
     */
    public void setScaleType(int scaleType) {

    }

    /**
     * No-op default. ElroTroPlayView overrides it to show or hide the PiP.
     */
    public void setPipEnabled(boolean enabled) {

    }

    @Override
    public void addViewListener(int eventID, ViewCallback listener) {
        mEventDispatcher.addViewListener(eventID, listener);
    }

    @Override
    public void callbackEvent(View v, int eventId, Object eventData) {
        mEventDispatcher.callbackEvent(v, eventId, eventData);
    }

    @Override
    public void removeViewListener(int eventID, ViewCallback listener) {
        mEventDispatcher.removeViewListener(eventID, listener);
    }

    public void setOnFocusZoomStateCtrl(FocusZoomView.ZoomControlListener onFocusZoomStateCtrl) {
        this.onFocusZoomStateCtrl = onFocusZoomStateCtrl;
    }

    /**
     * Each of these helpers does nothing while no zoom listener is set, so subclasses may call
     * them before setOnFocusZoomStateCtrl.
     */
    protected void callOnCtrlFocusZoomUpdateValue(int zoomValue) {
        if (null != onFocusZoomStateCtrl) {
            onFocusZoomStateCtrl.onCtrlFocusZoomUpdateValue(zoomValue);
        }
    }

    protected void callOnCtrlFocusZoomVisible(boolean visible) {
        if (null != onFocusZoomStateCtrl) {
            onFocusZoomStateCtrl.onCtrlFocusZoomVisible(visible);
        }
    }

    protected void callOnCtrlFocusZoomFoldRuler() {
        if (null != onFocusZoomStateCtrl) {
            onFocusZoomStateCtrl.onCtrlFocusZoomFoldRuler();
        }
    }

    /**
     * 回调 播放内容(摄像头)变了。
     * @param eventSender 事件发送者对象
     * @param deviceId 设备ID
     * @param mainSurfaceBind 哪一路码流
     */
    protected void callbackMainDisplayChanged(View eventSender, int deviceId, int mainSurfaceBind,
                                              boolean isSupportPtz) {
        // Uses the same event id 26 as ElroTroPlayView.notifyMainDisplayChanged().
        Logger.log("[BaseIpcPlayView]callbackMainDisplayChanged() deviceId = [" + deviceId + "], mainSurfaceBind = [" + mainSurfaceBind + "], supportPtz = [" + isSupportPtz + "]");
        MainDisplayEvent event = new MainDisplayEvent(deviceId, mainSurfaceBind, isSupportPtz);
        callbackEvent(eventSender, 26, event);
    }
}
