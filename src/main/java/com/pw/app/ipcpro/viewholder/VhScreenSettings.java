/*
 * Binds the views of the screen-settings layout: a surface view with its container and play-state
 * widget, four option bars, and a night-vision section with a tip text and a function view. The
 * constructor looks each one up once from the root view. The holder keeps no further state and
 * wires no behaviour.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.presenter.device.night.DevNightVisionFunView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhScreenSettings {
    public static int LAYOUT_RES = R.layout.layout_screen_settings;

    public LinearLayout vBack;
    public ConstraintLayout vPlayLayout;
    /**
     * A SurfaceView draws through its own surface, so whatever renders into it must wait for that
     * surface to exist; the holder only keeps the reference.
     */
    public SurfaceView vPlayView;
    public IpcPlayStateView vPlayState;

    /**
     * The option bars and night-vision views are the app's own widget classes, so the layout must
     * declare these exact classes under these ids or the implicit casts in the constructor fail.
     */
    public OptionBarView vBarLogoWatermark;
    public OptionBarView vBarScreenFlip;
    public OptionBarView vBarBackLight;
    public OptionBarView vBarSmartNvEnhance;

    public LinearLayout vNightVisionLayout;

    public AppCompatTextView vNightVisionHeadTip;
    public DevNightVisionFunView vNightVisionFunView;

    /**
     * No lookup depends on another. Any id absent from the given tree simply leaves its field
     * null.
     */
    public VhScreenSettings(View view) {
        vBack = view.findViewById(R.id.vBack);
        vPlayLayout = view.findViewById(R.id.vPlayLayout);
        vPlayView = view.findViewById(R.id.vPlayView);

        vPlayState = view.findViewById(R.id.vPlayState);

        vBarLogoWatermark = view.findViewById(R.id.vBarLogoWatermark);
        vBarScreenFlip = view.findViewById(R.id.vBarScreenFlip);
        vBarBackLight = view.findViewById(R.id.vBarBackLight);
        vBarSmartNvEnhance = view.findViewById(R.id.vBarSmartNvEnhance);

        vNightVisionLayout = view.findViewById(R.id.vNightVisionLayout);
        vNightVisionHeadTip = view.findViewById(R.id.vNightVisionHeadTip);
        vNightVisionFunView = view.findViewById(R.id.vNightVisionFunView);
    }
}
