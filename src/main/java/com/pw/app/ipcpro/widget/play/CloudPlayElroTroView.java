/*
 * Two-channel cloud play view that inflates layout t8, binds it, and wires an ElroTroPlayDelegate
 * whose events are re-sent through callbackEvent. The holder given to the delegate carries two
 * layout, surface and state triples and two zoom label pairs. After that, device binding,
 * first-frame and loading calls simply forward to the delegate.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewCloudPlayElroTro;
import com.pw.sdk.core.model.PwDevice;

public class CloudPlayElroTroView extends AbstractPlayView {

    ElroTroPlayDelegate delegate;
    VhViewCloudPlayElroTro binding;

    public CloudPlayElroTroView(Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(PwDevice device) {
        delegate.bindDevice(device);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.t8, this);
    }

    protected void onViewReady() {

    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        delegate.onFirstVideoFrame(devId, chn);
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    public CloudPlayElroTroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        binding = new VhViewCloudPlayElroTro(this);
        delegate = new ElroTroPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View anchor, int id, Object extra) {
                callbackEvent(anchor, id, extra);
            }
        });
        ElroTroPlayDelegate.ElroTroViewHolder vh = new ElroTroPlayDelegate.ElroTroViewHolder(this,
                binding.vLayout1, binding.vSurface1, binding.vPlayState1,
                binding.vLayout2, binding.vSurface2, binding.vPlayState2,
                binding.clZoomTimes, binding.vZoomTimes, binding.clZoomTimes1, binding.vZoomTimes1
                );
        delegate.initViewHolder3(vh);
        // Runs last, once the delegate has its views; it is empty here and can be overridden.
        onViewReady();
    }

}
