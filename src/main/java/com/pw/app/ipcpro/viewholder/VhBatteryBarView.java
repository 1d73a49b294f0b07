/*
 * Caches the four views of the battery bar layout: the root frame, a plain View for the charge
 * progress, a state icon and a percent text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBatteryBarView {

    public static int LAYOUT_RES = R.layout.vh_battery_bar_view;

    public FrameLayout vBarRootLayout;
    /**
     * Typed as plain View, so any view class under this id fits without a cast failure.
     */
    public View vBarBatProgressView;
    public AppCompatImageView vBarBatStateIcon;
    public AppCompatTextView vBarBatPercentText;

    public VhBatteryBarView(@NonNull View root) {
        vBarRootLayout = root.findViewById(R.id.vBarRootLayout);
        vBarBatProgressView = root.findViewById(R.id.vBarBatProgressView);
        vBarBatStateIcon = root.findViewById(R.id.vBarBatStateIcon);
        vBarBatPercentText = root.findViewById(R.id.vBarBatPercentText);
    }
}
