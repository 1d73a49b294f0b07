/*
 * Single-channel cloud play view that inflates layout v8, binds it, and drives one surface and one
 * state view through a NormalPlayDelegate. Each public call (device, first frame, rotation, scale
 * type, loading) is passed to the delegate, and the delegate's events come back out through
 * callbackEvent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewCloudPlayNormal;
import com.pw.sdk.core.model.PwDevice;

import com.pw.app.ipcpro.widget.play.AppLog;

public class CloudPlayNormalView extends AbstractPlayView {

    private PwDevice device;
    private VhViewCloudPlayNormal binding;
    NormalPlayDelegate delegate;

    public CloudPlayNormalView(Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(PwDevice device) {
        AppLog.info("[ViewCloudPlayNormal]bindDevice called with: device = [" + device + "]");
        this.device = device;
        delegate.bindDevice(device);
    }

    protected void inflateLayout(Context context) {
        inflate(mContext, R.layout.v8, this);
    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        delegate.onFirstVideoFrame(devId, chn);
    }

    public void setDisplayRotation(int mode) {
        delegate.setRotation(mode);
    }

    @Override
    public void setScaleType(int scaleType) {
        // Unlike the landscape views, this override does not call the base setScaleType; only the
        // delegate receives the value.
        delegate.setScaleType(scaleType);
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    public CloudPlayNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        binding = new VhViewCloudPlayNormal(this);
        delegate = new NormalPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View anchor, int id, Object extra) {
                callbackEvent(anchor, id, extra);
            }
        });
        NormalPlayDelegate.NormalPlayViewHolder vh =
                new NormalPlayDelegate.NormalPlayViewHolder(this,
                        binding.vLayout, binding.vSurface, binding.vPlayState);
        // No onViewReady hook is called here; the delegate receives its holder last, after the
        // event callback is set up.
        delegate.bindViewHolder(vh);
    }

}
