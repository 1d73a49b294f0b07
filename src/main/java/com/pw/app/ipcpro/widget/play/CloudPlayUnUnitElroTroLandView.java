/*
 * Landscape cloud play view that inflates layout x8 and drives its players through an
 * ElroTroLandPlayDelegate built from a holder around this view. It accepts ability orders through
 * AbilityOrderReceiver and forwards them, and it routes PiP, preview mode, scale type and loading
 * requests to the delegate. For PiP and scale type it calls the base implementation first.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhViewCloudPlayUnUnitElroTroLand;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;

/// @brief 非联动枪球设备的横屏云播放视图。
public class CloudPlayUnUnitElroTroLandView extends AbstractPlayView implements AbilityOrderReceiver {

    /**
     * Protected, so subclasses can reach the delegate directly.
     */
    protected ElroTroLandPlayDelegate delegate;
    private VhViewCloudPlayUnUnitElroTroLand binding;

    /// @brief 构造函数。
    /// @param context Android 上下文。
    public CloudPlayUnUnitElroTroLandView(Context context) {
        this(context, null);
    }

    @Override
    public void bindDevice(PwDevice device) {
        delegate.bindDevice(device);
    }

    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.x8, this);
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
    public void setPipEnabled(boolean enabled) {
        super.setPipEnabled(enabled);
        delegate.setPipDisplay2(enabled);
    }

    public void setPreviewMode(int mode) {
        delegate.setPreviewMode2(mode);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        delegate.setScaleType2(scaleType);
    }

    @Override
    public void showLoading() {
        // The delegate's loading flag is switched off before showLoading is forwarded, so
        // showLoading always runs with that flag false.
        delegate.setLoadingVisible(false);
        delegate.showLoading();
    }

    /// @brief 构造函数。
    /// @param context Android 上下文。
    /// @param attrs 属性集合。
    public CloudPlayUnUnitElroTroLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        binding = new VhViewCloudPlayUnUnitElroTroLand(this);
        delegate = new ElroTroLandPlayDelegate(context, new BasePlayDelegate.EventCallback() {
            @Override
            public void onEvent(View anchor, int id, Object extra) {
                callbackEvent(anchor, id, extra);
            }
        });
        // Only this view is wrapped in the holder; unlike the two-player views, none of the
        // binding's fields are passed to the delegate.
        ElroTroLandPlayDelegate.PlayViewHolder vh =
                new ElroTroLandPlayDelegate.PlayViewHolder(this);

        delegate.bindViewHolder(vh);
    }
}
