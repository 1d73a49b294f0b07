/*
 * Landscape playback view that inflates its layout, wraps it in two view holders and hands
 * playback work to a LandPlayDelegate. Delegate events are passed back out through callbackEvent.
 * bindDevice updates the base view first and the delegate second. Abnormal storage state is drawn
 * into the abnormal-state holder's layout, texts and subscribe button.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemTfPlaybackAbnormalState;
import com.pw.app.ipcpro.viewholder.VhViewTfPlayUnitElroTroLand;
import com.pw.sdk.core.model.PwDevice;

public class TfPlayAbnormalElroTroLandView extends ViewTfPlayBase {
    protected LandPlayDelegate delegate;
    private VhViewTfPlayUnitElroTroLand landGunView;
    private VhItemTfPlaybackAbnormalState abnormalView;

    public TfPlayAbnormalElroTroLandView(Context context) {
        this(context, null);
    }

    public TfPlayAbnormalElroTroLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the holders below are built, since they look up child
        // views of this view.
        inflateLayout(context);
        landGunView = new VhViewTfPlayUnitElroTroLand(this);
        abnormalView = new VhItemTfPlaybackAbnormalState(this);

        // Every delegate event is passed unchanged to callbackEvent, so listeners on this view see
        // the same view, code and extra.
        delegate = new LandPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View view, int what, Object extra) {
                callbackEvent(view, what, extra);
            }
        });
        delegate.bindViewHolder(new LandPlayDelegate.LandViewHolder(this));
        // Runs last, after the delegate has its holder, so an override can rely on the delegate
        // and both holders. It is empty here.
        initExtra();
    }

    @Override
    public void bindDevice(PwDevice dev) {
        super.bindDevice(dev);
        delegate.bindDevice(dev);
    }

    @Override
    public void updateTfStateUi(final int state, final boolean abilityCloudSupport, final boolean tfStorageSupport, final boolean isExist) {
        // The four arguments are not passed on; the base method decides what the abnormal-state
        // widgets show.
        super.updateTfAbnormalStateUi(abnormalView.vTfPlaybackAbnormalStateLayout, abnormalView.vTfPlaybackAbnormalStateText, abnormalView.vTfPlaybackAbnormalStateSubText,
                abnormalView.vTfPlaybackAbnormalStateSubscribe);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.view_tf_play_unit_gun_ball_land, this);
    }

    protected void initExtra() {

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

    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        // Turning picture-in-picture on or off also shows or hides the delegate's controls.
        delegate.setControlsVisible(enable);
    }

    public void setUnitEnabled(boolean enable) {
        // Enabling or disabling the unit is handled entirely as a delegate layout change.
        delegate.applyLayout(enable);
    }
}
