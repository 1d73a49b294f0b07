/*
 * Turns gestures on the play surface into player and device actions. Down, up, single-tap and
 * double-tap events go straight to the delegate, while single-finger drags and zooms are applied
 * to the bound player before the delegate hears of a viewport change. Each event reaching
 * onTouchEvent also goes to the montage handler when the build's fisheye 3D flag is on. In union
 * mode it also goes to a gesture detector whose confirmed single tap sends a PTZ goto for the
 * selected device.
 */
package com.pw.app.ipcpro.component.device.play;

import trace.TraceLog;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.play.GestureTouchListener;
import com.pw.app.ipcpro.widget.play.PlayAreaGestureListener;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModPointInFrame;
import com.pw.sdk.core.model.PwModRect;
import com.pw.sdk.core.model.PwModSize;

import logging.Logger;

public class PlayAreaSurfaceEventTouch extends GestureTouchListener {

    private static final String TAG = "PlayAreaSurfaceEventTouch";
    /**
     * Mode flags: TYPE_UNION adds the single-tap PTZ goto, and TYPE_VIDEO does not.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_UNION = 1;

    PlayAreaGestureListener delegate;

    private final PwSdkPlayerBind mPlayerBind;
    private final Context mContext;



    /**
     * Defaults to TYPE_VIDEO, which leaves gd null, so onTouchEvent runs no gesture detection.
     */
    public PlayAreaSurfaceEventTouch(Context c, PwSdkPlayerBind b, PlayAreaGestureListener delegate) {
        this(c, b, TYPE_VIDEO, delegate);
    }

    public PlayAreaSurfaceEventTouch(Context c, PwSdkPlayerBind b, int type, PlayAreaGestureListener delegate) {
        mContext = c;
        mPlayerBind = b;
        this.delegate = delegate;
        // Read once at construction; the montage listener below is always created but used only
        // when this flag is true.
        mUseMontage = GlobalBuildConfig.support_fisheye_3d;

        mMontageTouch = new MontageTouchListener();


        this.mType = type;
        // Only union mode creates the detector and its listener; otherwise both stay null.
        if (type == TYPE_UNION) {
            onUnionControl = new OnUnionControl();
            gd = new GestureDetector(c, onUnionControl);
        }
    }

    /**
     * Returns 0 when no player is bound, and onZoomEvent treats 0 as nothing to report.
     */
    private float getZoomTimes() {
        if (mPlayerBind != null) {
            return mPlayerBind.getZoomTimes();
        } else {
            return 0;
        }
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        delegate.onActionDownEvent(v, event);
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        delegate.onActionUpEvent(v, event);
    }

    @Override
    public void onDoubleTap(View v, MotionEvent event) {
        delegate.onDoubleTap(v, event);
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        delegate.onSingleClickTap(v, event);
    }

    /**
     * Drags are ignored without a bound player, and the delegate hears of a viewport change only
     * when the offsets were applied.
     */
    @Override
    public void onSingleDragEvent(View v, int deltaX, int deltaY) {
        TraceLog.print("[PlayAreaSurfaceEventTouch]onSingleDragEvent playerBind:" + mPlayerBind);
        if(mPlayerBind != null){
            mPlayerBind.setDeltaX(deltaX);
            mPlayerBind.setDeltaY(deltaY);

            delegate.onViewportChanged();
        }
    }

    OnUnionControl onUnionControl;
    GestureDetector gd;
    int mType;
    boolean mUseMontage;
    MontageTouchListener mMontageTouch;

    @Override
    public void onTouchEvent(View v, MotionEvent event) {

        if (mUseMontage) {
            mMontageTouch.onTouch(mPlayerBind, v, event);
        }
        // Hands the current view to the union listener before the detector runs, because its tap
        // handler needs the view's size.
        if(mType == TYPE_UNION) {
            onUnionControl.setView(v);
        }

        if (gd != null) {
            gd.onTouchEvent(event);
        }

    }

    /**
     * Applies the zoom step at the focus point (x, y) to the player, then reports the player's
     * zoom factor unless it is 0, as it is when no player is bound; -1 is passed as the first
     * argument. Unlike drags, the viewport callback fires even without a player.
     */
    @Override
    public void onZoomEvent(View v, int deltaZoom, int x, int y) {

        Logger.printf("onZoomEvent, delta: %d", deltaZoom);

        if (mPlayerBind != null) {
            mPlayerBind.setDeltaZoom(deltaZoom, x, y);
        }

        float times = getZoomTimes();
        if (times != 0) {
            delegate.onUpdateZoomTimes(-1, times);
        }

        delegate.onViewportChanged();
    }


    /**
     * Copies each pointer's position and the view size into parallel arrays and forwards them with
     * a first argument of 0. Down and move pass the pointer count, while up and cancel pass a
     * count of 0 but still carry the last positions. Other actions, such as a second finger's
     * pointer-down, are not forwarded. It always returns true.
     */
    public static class MontageTouchListener {
        public boolean onTouch(PwSdkPlayerBind player, View view, MotionEvent event) {

            final int count = event.getPointerCount();
            int[] xs = new int[count];
            int[] ys = new int[count];
            int[] w = new int[count];
            int[] h = new int[count];
            if (player != null) {
                for (int i = 0; i < count; i++) {
                    xs[i] = (int) event.getX(i);     // 取当前坐标
                    ys[i] = (int) event.getY(i);     // 取当前坐标
                    w[i] = view.getWidth();
                    h[i] = view.getHeight();
                }
            }


            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:

                    if (player != null) {
                        player.touchEventPattern(0, xs, ys, w, h, count); // 落下
                    }

                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    if (player != null) {
                        player.touchEventPattern(0, xs, ys, w, h, 0); // 抬手
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (player != null) {
                        player.touchEventPattern(0, xs, ys, w, h, count); // 移动
                    }
                    break;
            }
            return true;
        }
    }
    static class OnUnionControl extends GestureDetector.SimpleOnGestureListener {

        View v;
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Sends the tap point to unionPtzGoto for the device selected in the play repository, with
         * screen and image size both set to the view size and the shown region set to the whole
         * view. For example, a tap at (540, 300) in a 1080x600 view is the frame's centre. Nothing
         * is sent until setView has supplied a view.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int devId = DataRepoPlay.getInstance().getSelectDeviceId();

            if(v != null) {
                int x = (int)e.getX();
                int y = (int)e.getY();
                int w = v.getWidth();
                int h = v.getHeight();

                PwModPointInFrame inFrame = new PwModPointInFrame();
                inFrame.setmScreen(new PwModSize(w, h));
                inFrame.setmImage(new PwModSize(w, h));
                inFrame.setmPoint(new PwModGPoint(x, y));
                inFrame.setmShowRoi(new PwModRect(0, 0, w, h));
                PwSdk.PwModuleDevice.unionPtzGoto(devId, inFrame);
            }

            return super.onSingleTapConfirmed(e);
        }

        public void setView(View view) {
            v = view;
        }
    }
}
