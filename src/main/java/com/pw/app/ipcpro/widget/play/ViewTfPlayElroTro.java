/*
 * Two-channel TF play view: it inflates its layout, wraps it in a view holder, and hands the
 * surfaces, state views and zoom badges to an ElroTroPlayDelegate whose events are re-sent through
 * callbackEvent. Binding a device updates cloud support first and then binds the two channels;
 * throttled subscribe clicks become the TF event.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.ThrottleClickListener;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewTfPlayElroTro;
import com.pw.sdk.core.model.PwDevice;

/**
 * 球机画面能力控制
 */
public class ViewTfPlayElroTro extends ViewTfPlayBase
{
    VhViewTfPlayElroTro tfView;
    ElroTroPlayDelegate playView;

    public ViewTfPlayElroTro(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayElroTro(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs before tfView is created, so the holder can find the inflated views.
        inflateLayout(context);
        tfView = new VhViewTfPlayElroTro(this);

        // Delegate events are passed on unchanged, with their source view, code and data.
        playView = new ElroTroPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                callbackEvent(view, event, data);
            }
        });

        // Argument order matters: clZoomTimes and vZoomTimes become badge 1, which the delegate
        // drives from the secondary player; clZoomTimes1 and vZoomTimes1 become badge 2, driven by
        // the primary player.
        playView.initViewHolder3(new ElroTroPlayDelegate.ElroTroViewHolder(this,
                tfView.vLayout1, tfView.vSurface1, tfView.vPlayState1,
                tfView.vLayout2, tfView.vSurface2, tfView.vPlayState2,
                tfView.clZoomTimes, tfView.vZoomTimes, tfView.clZoomTimes1, tfView.vZoomTimes1));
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
        inflate(context, R.layout.view_tf_play_gun_ball, this);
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
    public void showLoading() {
        playView.showLoading();
    }
}
