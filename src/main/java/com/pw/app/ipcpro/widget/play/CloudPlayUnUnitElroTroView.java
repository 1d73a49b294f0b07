/*
 * Cloud play view backed by a UnitElroTroPlayDelegate. The constructor inflates the resource from
 * getLayoutResId, binds it, and gives the delegate a holder around this view. Ability orders,
 * rotation through setDisplayRotation2 (mapped to the delegate's layout mode), first-frame and
 * loading calls are forwarded, and the delegate's events go out through callbackEvent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewCloudPlayUnUnitElroTro;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;

public class CloudPlayUnUnitElroTroView extends AbstractPlayView implements AbilityOrderReceiver {

    VhViewCloudPlayUnUnitElroTro binding;

    public CloudPlayUnUnitElroTroView(Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(PwDevice device) {
        delegate.bindDevice(device);
    }

    /**
     * Overriding this in a subclass changes which layout the constructor inflates.
     */
    protected int getLayoutResId() {
        return R.layout.w8;
    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        delegate.onFirstVideoFrame(devId, chn);
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        delegate.setAbilityOrder(order);
    }

    @Override
    public void setDisplayRotation2(int mode) {
        delegate.setLayoutMode(mode);
    }

    @Override
    public void showLoading() {
        // Audio is switched off on the delegate each time loading is shown, before the loading
        // state itself.
        delegate.setAudioEnabled(false);
        delegate.showLoading();
    }

    UnitElroTroPlayDelegate delegate;

    public CloudPlayUnUnitElroTroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(mContext, getLayoutResId(), this);
        binding = new VhViewCloudPlayUnUnitElroTro(this);
        delegate = new UnitElroTroPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View anchor, int id, Object extra) {
                callbackEvent(anchor, id, extra);
            }
        });
        UnitElroTroPlayDelegate.UnitElroTroViewHolder vh = new UnitElroTroPlayDelegate.UnitElroTroViewHolder(this);
        delegate.setViewHolder(vh);
    }

}
