/*
 * Cloud play view driven by a VerPlayDelegate. The constructor inflates the layout from
 * getLayoutResId (z8 here), binds it, and hands the delegate a holder wrapping this view.
 * setDisplayRotation2 switches the delegate's preview mode, and showLoading turns off the
 * delegate's play state before showing loading.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewCloudPlayUnitElroTro;
import com.pw.sdk.core.model.PwDevice;

public class CloudPlayUnitElroTroView extends AbstractPlayView {

    VerPlayDelegate delegate;
    VhViewCloudPlayUnitElroTro binding;


    public CloudPlayUnitElroTroView(Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(PwDevice device) {
        delegate.bindDevice(device);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialised and must not depend on them.
     */
    protected int getLayoutResId() {
        return R.layout.z8;
    }

    @Override
    public void onFirstVideoFrame(int devId, int chn) {
        delegate.onFirstVideoFrame(devId, chn);
    }

    @Override
    public void setDisplayRotation2(int mode) {
        delegate.switchPreviewMode(mode);
    }

    @Override
    public void showLoading() {
        delegate.setPlayStateEnabled(false);
        delegate.showLoading();
    }

    public CloudPlayUnitElroTroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(mContext, getLayoutResId(), this);
        binding = new VhViewCloudPlayUnitElroTro(this);
        delegate = new VerPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View anchor, int id, Object extra) {
                callbackEvent(anchor, id, extra);
            }
        });
        VerPlayDelegate.VerViewHolder vh =
                new VerPlayDelegate.VerViewHolder(this);

        delegate.bindViewHolder(vh);
    }
}
