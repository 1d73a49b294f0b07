/*
 * Landscape TF play view that hosts ElroTroLandPlayDelegate2: a main surface plus a small
 * draggable window whose channel can be swapped by tapping. It forwards delegate events through
 * callbackEvent, updates cloud support before binding the channels, shows or hides the small
 * window for picture-in-picture, and applies scale changes to the main player only.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.ThrottleClickListener;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewTfPlayElroTroLand;
import com.pw.sdk.core.model.PwDevice;

/**
 * 球机画面能力控制
 */
public class ViewTfPlayElroTroLand extends ViewTfPlayBase
{
    VhViewTfPlayElroTroLand tfView;

    ElroTroLandPlayDelegate2 playView;

    public ViewTfPlayElroTroLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayElroTroLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs before tfView is created, so the holder can find the inflated views.
        inflateLayout(context);
        tfView = new VhViewTfPlayElroTroLand(this);

        // Delegate events, including its gesture events, are passed on unchanged.
        playView = new ElroTroLandPlayDelegate2(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                callbackEvent(view, event, data);
            }
        });

        // Only one zoom badge pair is passed, because only the main surface reports zoom.
        playView.initViewHolder2(new ElroTroLandPlayDelegate2.LandViewHolder(this,
                tfView.vPlayerParent1, tfView.vPlayerSurface1, tfView.vPlayerState1,
                tfView.vPlayerParent2, tfView.vPlayerSurface2, tfView.vPlayerState2,
                tfView.clZoomTimes, tfView.vZoomTimes));
        bindSubscribeClick();
    }

    @Override
    public void bindDevice(PwDevice dev) {
        // The base runs first, so cloud support and the panel are updated before the channels are
        // bound.
        super.bindDevice(dev);
        playView.bindDevice(dev);
    }

    @Override
    protected void updateTfStateUi(int tfState,
                                   boolean cloudSupported,
                                   boolean cloudAvailable,
                                   boolean playbackExisted) {
        // Ignores its arguments; the base method reads the stored fields itself.
        super.updateTfAbnormalStateUi(tfView.vTfUnavailableLayout,
                tfView.vTfTitleTip,
                tfView.vTfSubTitleTip,
                tfView.vSubscribe);
    }

    protected void inflateLayout(Context context) {
        inflate(context, R.layout.view_tf_play_gun_ball_land, this);
    }

    protected void bindSubscribeClick() {
        // Throttled clicks on the subscribe button send the TF event.
        tfView.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dispatchTfEvent();
            }
        });
    }

    /**
     * 视频首帧画面回调
     *
     * @param devId      设备id
     * @param channelIdx 原生设备画面通道索引
     */
    @Override
    public void onFirstVideoFrame(int devId, int channelIdx) {
        // Hides the state view that matches the channel.
        playView.onFirstVideoFrame(devId, channelIdx);
    }

    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        if (enable) {
            // Only the small window's parent view is shown or hidden; the delegate's players are
            // not touched.
            tfView.vPlayerParent2.setVisibility(VISIBLE);
        } else {
            tfView.vPlayerParent2.setVisibility(GONE);
        }
    }

    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
        // After the base handles the type, the main player resets its zoom and applies it; the
        // small window's player is not changed.
        playView.applyScaleType(type);
    }

    @Override
    public void showLoading() {
        // Shows both state views again through the delegate.
        playView.showLoading();
    }
}
