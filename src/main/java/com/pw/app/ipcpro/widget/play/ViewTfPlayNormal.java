/*
 * Single-surface TF play view: it inflates its layout, passes the layout, surface and state view
 * to a NormalPlayDelegate, and forwards delegate events through callbackEvent. The TF panel logic
 * comes from the base; this class supplies its views and wires the throttled subscribe button to
 * the TF event.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.ThrottleClickListener;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewTfPlayNormal;
import com.pw.sdk.core.model.PwDevice;

/**
 * 单画面能力控制
 */
public class ViewTfPlayNormal extends ViewTfPlayBase
{
    VhViewTfPlayNormal tfView;

    NormalPlayDelegate playView;

    public ViewTfPlayNormal(@NonNull Context context) {
        this(context, null);
    }

    public ViewTfPlayNormal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs before tfView is created, so the holder can find the inflated views.
        inflateLayout(context);
        tfView = new VhViewTfPlayNormal(this);

        // Delegate events are passed on unchanged, with their source view, code and data.
        playView = new NormalPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int event, Object data) {
                callbackEvent(view, event, data);
            }
        });
        playView.bindViewHolder(new NormalPlayDelegate.NormalPlayViewHolder(this,
                tfView.vLayout,
                tfView.vSurface,
                tfView.vPlayState));

        bindSubscribeClick();
    }

    @Override
    public void bindDevice(PwDevice dev) {
        // The base runs first, so cloud support and the panel are updated before the delegate
        // binds.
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
        inflate(context, R.layout.view_tf_play_normal, this);
    }

    /**
     * Private here, unlike in the other TF views, so a subclass cannot replace the click wiring.
     */
    private void bindSubscribeClick() {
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
        // Frame and loading calls go straight to the delegate.
        playView.onFirstVideoFrame(devId, channelIdx);
    }

    @Override
    public void showLoading() {
        playView.showLoading();
    }
}
