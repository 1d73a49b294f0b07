/*
 * Wraps a LandPlayDelegate in a play view. The constructor inflates the layout, builds the view
 * holders and the delegate, and forwards the delegate's events through callbackEvent. The
 * overridden play-view methods mostly hand off to the delegate, so device binding, first-frame
 * sizing, scale type, control visibility and loading state are handled there.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewCloudPlayUnitElroTroLand;
import com.pw.sdk.core.model.PwDevice;

public class CloudPlayView extends AbstractPlayView {
    private VhViewCloudPlayUnitElroTroLand unitViewHolder;
    protected LandPlayDelegate controller;

    public CloudPlayView(Context context) {
        this(context, null);
    }

    public CloudPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflateLayout can be overridden, so a subclass can inflate its own layout before the
        // view holders are created from this view.
        inflateLayout(context);
        unitViewHolder = new VhViewCloudPlayUnitElroTroLand(this);
        // Delegate events are re-sent through this view's own callbackEvent, so listeners on the
        // view receive them with the delegate's sender, event and data unchanged.
        this.controller = new LandPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View sender, int event, Object data) {
                CloudPlayView.this.callbackEvent(sender, event, data);
            }
        });
        this.controller.bindViewHolder(new LandPlayDelegate.LandViewHolder(this));
    }

    @Override
    public void bindDevice(PwDevice device) {
        controller.bindDevice(device);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.A8, this);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        controller.onFirstVideoFrame(width, height);
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        super.setPipEnabled(enabled);
        controller.setControlsVisible(enabled);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);

        controller.setScaleType(scaleType);
    }

    /**
     * Unlike the other setters, this does not call super, so only the delegate applies the change.
     */
    public void setUnitEnabled(boolean enabled) {
        controller.applyLayout(enabled);
    }

    @Override
    public void showLoading() {
        controller.setPlayStateEnabled(false);
        controller.showLoading();
    }
}
