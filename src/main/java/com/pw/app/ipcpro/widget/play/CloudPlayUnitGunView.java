/*
 * Cloud play view built on UnitPlayDelegate. The constructor inflates the layout from
 * getLayoutResId and binds it. It then passes the delegate a holder with the split top and bottom
 * textures and states, the large texture and state, the small window's border, surface, overlay
 * and state, and the split toggle. Afterwards onBindingCreated lets subclasses adjust the binding,
 * and the unit scale type is set to 0.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewCloudPlayUnitGun;
import com.pw.sdk.core.model.PwDevice;

public class CloudPlayUnitGunView extends AbstractPlayView {

    UnitPlayDelegate delegate;
    VhViewCloudPlayUnitGun binding;

    public CloudPlayUnitGunView(Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(PwDevice device) {
        delegate.bindDevice(device);
    }

    protected void onBindingCreated(VhViewCloudPlayUnitGun binding){

    }

    protected int getLayoutResId() {
        return R.layout.y8;
    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        delegate.onFirstVideoFrame(devId, chn);
    }

    public void setUnitEnabled(boolean enable) {
        delegate.setUnitEnabled(enable);
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    public CloudPlayUnitGunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(mContext, getLayoutResId(), this);
        binding = new VhViewCloudPlayUnitGun(this);
        delegate = new UnitPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View anchor, int id, Object extra) {
                callbackEvent(anchor, id, extra);
            }
        });
        // Null is passed as the viewport frame; UnitPlayDelegate.updateViewport checks it for null
        // before hiding it.
        UnitPlayDelegate.UnitPlayViewHolder vh =
                new UnitPlayDelegate.UnitPlayViewHolder(this,
                        binding.svGunTop, binding.vGunTop,
                        binding.svGunBottom, binding.vGunBottom,
                        binding.svUnitGunBig, binding.vUnitGunBig,
                        binding.vUnitGunSmallBorder, binding.svUnitGunSmall, binding.transparentCoverForSmall, binding.vUnitGunSmall,
                        binding.vLensUnitSwitch, null);

        delegate.setViewHolder(vh);
        onBindingCreated(binding);
        // No device is bound yet, so deviceId is still 0 and only the stored scale type changes;
        // the SDK gets it on the next bindDevice.
        delegate.setUnitScaleType(0);
    }

}
