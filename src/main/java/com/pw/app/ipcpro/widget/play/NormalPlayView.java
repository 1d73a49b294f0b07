/*
 * Single-channel live view in which one PwSdkPlayerBind, attached as the SurfaceHolder callback of
 * vSurface, always plays channel 0 of the bound device. bindDevice sets the rotation and the
 * low-power hint. Pinch zoom is applied to the player and mirrored in a zoom-times badge, and
 * moveSurface lets another component pan the picture of the same device.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhViewRealPlayNormal;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.core.model.PwDevice;
import logging.Logger;

public class NormalPlayView extends RealPlayViewBase implements SurfaceMover, PtzDirectionListener {

    private int deviceId;
    private PwSdkPlayerBind player;

    protected VhViewRealPlayNormal viewHolder;
    private PwDevice device;

    public NormalPlayView(Context context) {
        this(context, null);
    }

    public NormalPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The player must exist before bindSurfaceTouch registers it as the surface callback and
        // hands it to the gesture adapter.
        initPlayer();

        View rootView = initView(this);
        viewHolder = new VhViewRealPlayNormal(rootView);
        bindSurfaceTouch(rootView, viewHolder);
    }

    @Override
    public void moveSurface(int deviceID, int chn, int deltaX, int deltaY){
        // Calls for any other device id are ignored, and the deltas go straight to the player.
        if(deviceID != deviceId){
            return;
        }
        player.setDeltaX(deltaX);
        player.setDeltaY(deltaY);
    }

    private void initPlayer() {
        player = new PwSdkPlayerBind();
    }

    @Override
    public void bindDevice(PwDevice dev) {
        device = dev;
    	deviceId = device.getDeviceId();
        player.bindDevice(deviceId, 0);
        // isVer devices get a 90-degree rotation on both the player and the SDK stream, and all
        // others get 0, so rebinding resets any earlier rotation.
        if(dev.isVer()){
            player.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 90);
        }else{
            player.setRotation(0);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, 0);
        }
        viewHolder.vPlayState.bindChannel(deviceId, 0);
        // The low-power hint is shown only for low-power devices that are not isVer, and is hidden
        // otherwise so it does not remain from a previous device.
        if(!device.isVer() && device.isLowPower()){
            viewHolder.vPlayState.showLowPower();
        }else{
            viewHolder.vPlayState.hideLowPower();
        }
    }

    protected View initView(ViewGroup parent) {
        View rootView = View.inflate(mContext, R.layout.H8, parent);
        return rootView;
    }

    protected void bindSurfaceTouch(View rootView, final VhViewRealPlayNormal viewHolder) {
        viewHolder.vSurface.getHolder().addCallback(player);
        viewHolder.vSurface.setOnTouchListener(new PlayerGestureAdapter(mContext, player) {
            @Override
            public void onActionDownEvent(View v, MotionEvent eventDown) {
                super.onActionDownEvent(v, eventDown);
                // Any touch-down on the surface raises event 19 with this view as the source.
                callbackEvent(NormalPlayView.this, 19, null);
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent eventDown) {
                super.onActionUpEvent(v, eventDown);
            }

            @Override
            public void onZoomEvent(View v, int touch_x, int touch_y, int detla_zoom) {
                player.setDeltaZoom(touch_x, touch_y, detla_zoom);
                if (viewHolder.clZoomTimes != null) {
                     float zoomTimes = NormalPlayView.this.getZoomTimes();
                     Logger.log("ViewRealPlayNormal onZoomEvent zoomTimes = " + zoomTimes);
                    // The device is looked up in DataRepoDevices by id. For full-time-zoom devices
                    // the badge is hidden, and the return also skips the event 14 dispatch below.
                    PwDevice device = DataRepoDevices.getInstance().getDevice(NormalPlayView.this.deviceId);
                     // 全时变焦枪球设备不显示放大倍数
                    if(device != null && device.isAppFullTimeZoomElroTro()){
                        viewHolder.clZoomTimes.setVisibility(View.GONE);
                        return;
                    }
                    // Below 1.1 the badge is hidden, so 1.05 shows nothing while 2.0 shows the
                    // formatted factor. Visibility is set only when it actually changes.
                    if (zoomTimes < 1.1f) {
                        if (viewHolder.clZoomTimes.getVisibility() == View.VISIBLE)
                            viewHolder.clZoomTimes.setVisibility(View.GONE);
                    } else {
                        if (viewHolder.clZoomTimes.getVisibility() != View.VISIBLE)
                            viewHolder.clZoomTimes.setVisibility(View.VISIBLE);
                        viewHolder.vZoomTimes.setText(DeviceFuncHelper.formatZoom(zoomTimes));
                    }
                }
                 // Sent with null data after each zoom step that reaches this line, whether or not
                 // the badge exists.
                 callbackEvent(viewHolder.vSurface, 14, null);
            }
        });
    }

    private float getZoomTimes() {
        float zoomTimes = 0;
        if (player != null) {
            zoomTimes = player.getZoomTimes();
        }
        return zoomTimes;
    }

    @Override
    public void showLoading() {
        viewHolder.vPlayState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFirstVideoFrame(int dev, int chn) {
        // The first frame hides the loading state with GONE, and showLoading makes it VISIBLE
        // again.
        viewHolder.vPlayState.setVisibility(View.GONE);
    }

    @Override
    public void onPtzDirection(int deviceID, int channel, int direction) {
        updatePtzTipView(viewHolder.vTipPtz, direction);
    }

}
