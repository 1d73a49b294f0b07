/*
 * Simplified unit-gun view that reuses the parent's construction and delegate but supplies its own
 * layout and scale preset. Picture-in-picture and scale changes run the parent logic, then an
 * extra delegate call. The parent constructor calls the overridden inflateLayout, so this layout
 * replaces the parent's.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.sdk.core.model.PwDevice;

public class TfPlayUnitGunSimpleView extends TfPlayUnitGunView {
    /**
     * Stored before the parent binds the same device.
     */
    private PwDevice device2;

    public TfPlayUnitGunSimpleView(Context context) {
        this(context, null);
    }

    public TfPlayUnitGunSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the parent constructor set scale type 0, so 1 is what takes effect.
        delegate.setUnitScaleType(1);
    }

    @Override
    public void bindDevice(PwDevice dev) {
        device2 = dev;
        super.bindDevice(dev);
    }

    @Override
    protected void inflateLayout(Context context) {
        // Called from the parent constructor, before this class's field initializers run, so it
        // must not depend on instance fields.
        View.inflate(context, R.layout.view_tf_play_unit_gun_simple, this);
    }

    @Override
    public void setPipEnabled(boolean enable) {
        super.setPipEnabled(enable);
        delegate.setPipEnabled2(enable);
    }

    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
        // The parent handles the scale change first, then the delegate applies the same type to
        // its units.
        delegate.applyScaleType(type);
    }

    @Override
    public void setUnitEnabled(boolean enable) {
        delegate.setUnitEnabled(enable);
    }
}
