/*
 * Extends the gun play view and keeps the bound device, so a scale change can also be pushed to
 * the SDK media module for that device's ID.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;

public class DevicePlayView extends CloudPlayUnitGunView {
    private PwDevice device;

    public DevicePlayView(Context context) {
        this(context, null);
    }

    public DevicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate.setUnitScaleType(1);
    }

    @Override
    public void bindDevice(PwDevice device) {
        // The device is stored before super binds it, so later setScaleType calls can reach the
        // SDK.
        this.device = device;
        super.bindDevice(device);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.B8;
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        super.setPipEnabled(enabled);
        //控件显示规则
        delegate.setPipEnabled2(enabled);
    }

    @Override
    public void setScaleType(int scaleType) {
        // The requested scaleType only drives the layout adjustment; the SDK unit scale and the
        // gun player are set to 1 whatever value is passed.
        super.setScaleType(scaleType);

        // 应用布局调整
        delegate.applyScaleType(scaleType);

        // SDK设置
        if (device != null) {
            // 设置SDK层的scale type
            PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
        }

        delegate.getGunPlayer().setScaleType(1);
    }

    @Override
    public void setUnitEnabled(boolean enabled) {
        //控件显示规则
        delegate.setUnitEnabled(enabled);
    }

}
