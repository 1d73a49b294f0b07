/*
 * Turns touch gestures on a player view into player adjustments. Single-finger drags pass their x
 * and y deltas, and pinch zooms pass a center and a zoom delta, to the bound PwSdkPlayerBind.
 * Taps, double taps, presses and releases do nothing.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.play.GestureTouchListener;
import com.pw.sdk.android.player.PwSdkPlayerBind;

import resources.ResourceHelper;

public class ZoomEventTouch extends GestureTouchListener {

    static final int TYPE_VIDEO = 0;

    GestureDetector gd;
    boolean mUseMontage = false;
    private PwSdkPlayerBind mPlayerBind;
    int mType;
    FragmentActivity mFragmentActivity;

    public ZoomEventTouch(PwSdkPlayerBind binder, int type, FragmentActivity fragmentActivity) {
        mPlayerBind = binder;
        mFragmentActivity = fragmentActivity;
        // Reads the use_montage boolean resource once, at construction.
        mUseMontage = ResourceHelper.getBoolean2(mFragmentActivity, R.bool.use_montage);
        mType = type;
    }


    @Override
    public void onSingleClickTap(View view, MotionEvent event) {

    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {

    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {

    }

    @Override
    public void onSingleDragEvent(View view, int deltaX, int deltaY) {
        mPlayerBind.setDeltaX(deltaX);
        mPlayerBind.setDeltaY(deltaY);
    }

    @Override
    public void onTouchEvent(View view, MotionEvent event) {
        // Raw events reach gd only after it has been set; until then this method does nothing.
        if (this.gd != null) {
            this.gd.onTouchEvent(event);
        }
    }

    @Override
    public void onZoomEvent(View view, int centerX, int centerY, int deltaZoom) {
        mPlayerBind.setDeltaZoom(centerX, centerY, deltaZoom);
    }

    @Override
    public void onDoubleTap(View view, MotionEvent event) {

    }


}
