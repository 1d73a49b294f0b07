/*
 * Portrait playback view built the same way as its landscape sibling, but driven by a
 * VerPlayDelegate. Delegate events are passed back out through callbackEvent. Storage state values
 * are forwarded to the delegate as a preview-mode switch. The abnormal-state subscribe button,
 * wired through a ThrottleClickListener, calls dispatchTfEvent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemTfPlaybackAbnormalState;
import com.pw.app.ipcpro.viewholder.VhViewTfPlayUnitElroTro;
import com.pw.sdk.core.model.PwDevice;

public class TfPlayAbnormalElroTroView extends ViewTfPlayBase {
    protected VerPlayDelegate delegate;
    private VhViewTfPlayUnitElroTro ballGunView;
    private VhItemTfPlaybackAbnormalState abnormalView;

    public TfPlayAbnormalElroTroView(Context context) {
        this(context, null);
    }

    public TfPlayAbnormalElroTroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the holders are built, since they look up child views
        // of this view.
        inflateLayout(context);
        ballGunView = new VhViewTfPlayUnitElroTro(this);
        abnormalView = new VhItemTfPlaybackAbnormalState(this);

        delegate = new VerPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int what, Object extra) {
                callbackEvent(view, what, extra);
            }
        });
        // The delegate's holder is built from this whole view, separately from the two holders
        // above.
        delegate.bindViewHolder(new VerPlayDelegate.VerViewHolder(this));
        // This must come after abnormalView is assigned, because it sets a listener on that
        // holder's subscribe button.
        bindSubscribeClick();
    }

    @Override
    public void bindDevice(PwDevice dev) {
        super.bindDevice(dev);
        delegate.bindDevice(dev);
    }

    @Override
    protected void updateTfStateUi(final int state, final boolean abilityCloudSupport, final boolean tfStorageSupport, final boolean isExist) {
        // The state flags are not passed on; the base method fills the abnormal-state widgets.
        super.updateTfAbnormalStateUi(abnormalView.vTfPlaybackAbnormalStateLayout, abnormalView.vTfPlaybackAbnormalStateText, abnormalView.vTfPlaybackAbnormalStateSubText,
                abnormalView.vTfPlaybackAbnormalStateSubscribe);
    }

    @Override
    public void onTfStateValue(int state) {
        // The storage state value is used directly as the delegate's preview mode.
        delegate.switchPreviewMode(state);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.view_tf_play_unit_gun_ball, this);
    }

    protected void bindSubscribeClick() {
        abnormalView.vTfPlaybackAbnormalStateSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Clicks on the subscribe button reach dispatchTfEvent only through the throttle
                // listener.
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
        // The state is reset to 0 before the delegate handles the first frame.
        setTfState(0);
        delegate.onFirstVideoFrame(videoWidth, videoHeight);
    }
}
