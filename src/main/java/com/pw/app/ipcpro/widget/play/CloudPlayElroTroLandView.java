/*
 * Hosts a two-player cloud view for landscape display. The constructor inflates layout u8, wraps
 * it in a binding, and builds an ElroTroLandPlayDelegate2 whose event callback re-sends each event
 * through callbackEvent. It then hands the delegate a holder with both player parents, surfaces
 * and state views plus the zoom label. Device binding, first-frame, loading and scale calls are
 * forwarded to the delegate. The PiP switch shows or hides the second player parent directly.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewCloudPlayElroTroLand;
import com.pw.sdk.core.model.PwDevice;

public class CloudPlayElroTroLandView extends AbstractPlayView {

    ElroTroLandPlayDelegate2 delegate;
    VhViewCloudPlayElroTroLand binding;

    public CloudPlayElroTroLandView(Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(PwDevice device) {
        delegate.bindDevice(device);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.u8, this);
    }

    protected void onViewReady() {

    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        delegate.onFirstVideoFrame(devId, chn);
    }

    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        if (enable){
            // The second player's container is toggled here rather than in the delegate; hiding
            // uses GONE, so it takes no layout space.
            binding.vPlayerParent2.setVisibility(View.VISIBLE);
        }else{
            binding.vPlayerParent2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        delegate.applyScaleType(scaleType);
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    public CloudPlayElroTroLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        // The binding is built from this view only after inflation, so the layout's children
        // already exist when it is created.
        binding = new VhViewCloudPlayElroTroLand(this);
        delegate = new ElroTroLandPlayDelegate2(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View anchor, int id, Object extra) {
                callbackEvent(anchor, id, extra);
            }
        });
        ElroTroLandPlayDelegate2.LandViewHolder vh =
                new ElroTroLandPlayDelegate2.LandViewHolder(this,
                        binding.vPlayerParent1, binding.vPlayerSurface1, binding.vPlayerState1,
                        binding.vPlayerParent2, binding.vPlayerSurface2, binding.vPlayerState2,
                        binding.clZoomTimes, binding.vZoomTimes
                );
        delegate.initViewHolder2(vh);
        onViewReady();
    }

}
