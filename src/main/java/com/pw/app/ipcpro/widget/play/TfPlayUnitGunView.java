/*
 * Playback view for a multi-surface gun layout. It inflates a layout, builds a holder over its
 * views and gives a UnitPlayDelegate a holder made from those surfaces and containers. Delegate
 * events are passed back out through callbackEvent. The subscribe button calls dispatchTfEvent
 * through a ThrottleClickListener. Abnormal storage state is drawn into the holder's unavailable
 * layout, texts and subscribe button.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewTfPlayUnitGun;
import com.pw.sdk.core.model.PwDevice;

public class TfPlayUnitGunView extends ViewTfPlayBase {
    private VhViewTfPlayUnitGun gunView;
    protected UnitPlayDelegate delegate;

    public TfPlayUnitGunView(Context context) {
        this(context, null);
    }

    public TfPlayUnitGunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is overridable and called from the constructor. Subclasses replace the layout here,
        // and the holder below then reads from that layout.
        inflateLayout(context);
        gunView = new VhViewTfPlayUnitGun(this);
        delegate = new UnitPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int what, Object extra) {
                callbackEvent(view, what, extra);
            }
        });
        // The delegate's holder is built from the gun view's surfaces, containers, border and
        // cover views, and the last two slots are null.
        delegate.setViewHolder(new UnitPlayDelegate.UnitPlayViewHolder(this, gunView.svGunTop, gunView.vGunTop,
                gunView.svGunBottom, gunView.vGunBottom,
                gunView.svUnitGunBig, gunView.vUnitGunBig, gunView.vUnitGunSmallBorder,
                gunView.svUnitGunSmall, gunView.transparentCoverForSmall, gunView.vUnitGunSmall,
                null, null));
        // This needs gunView to be assigned, since it sets the listener on that holder's subscribe
        // button.
        bindSubscribe(gunView);
        // Set last, so a subclass constructor that runs afterwards can override it, as the simple
        // variant does with 1.
        delegate.setUnitScaleType(0);
    }

    @Override
    public void bindDevice(PwDevice dev) {
        super.bindDevice(dev);
        delegate.bindDevice(dev);
    }

    @Override
    protected void updateTfStateUi(final int state, final boolean abilityCloudSupport, final boolean tfStorageSupport, final boolean isExist) {
        // The state flags are ignored; the base method fills the unavailable layout, texts and
        // subscribe button.
        super.updateTfAbnormalStateUi(gunView.vTfUnavailableLayout, gunView.vTfTitleTip, gunView.vTfSubTitleTip, gunView.vSubscribe);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.view_tf_play_unit_gun, this);
    }

    protected void bindSubscribe(VhViewTfPlayUnitGun gvh) {
        gvh.vSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dispatchTfEvent();
            }
        });
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    @Override
    public void onFirstVideoFrame(int videoWidth, int videoHeight) {
        // The delegate handles the frame first, then the unavailable overlay is hidden. This view
        // does not reset the state to 0 the way its siblings do.
        delegate.onFirstVideoFrame(videoWidth, videoHeight);
        gunView.vTfUnavailableLayout.setVisibility(View.GONE);
    }

    public void setUnitEnabled(boolean enable) {
        // Forwarded unchanged to the delegate's unit toggle.
        delegate.setUnitEnabled(enable);
    }
}
