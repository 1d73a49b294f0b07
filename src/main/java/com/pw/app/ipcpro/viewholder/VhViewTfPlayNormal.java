/*
 * Binds a single playback pane (a FrameLayout with a TextureView and an IpcPlayStateView) and the
 * unavailable-playback panel with its title, subtitle and subscribe text views. Each public field
 * is filled once by a findViewById on the already inflated root passed to the constructor, and
 * stays null if that id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewTfPlayNormal {
    public static int LAYOUT_RES = R.layout.view_tf_play_normal;

    public FrameLayout vLayout;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfTitleTip;
    public TextView vTfSubTitleTip;
    public TextView vSubscribe;

    public VhViewTfPlayNormal(View root) {
        vLayout = root.findViewById(R.id.vLayout);
        vSurface = root.findViewById(R.id.vSurface);
        vPlayState = root.findViewById(R.id.vPlayState);
        vTfUnavailableLayout = root.findViewById(R.id.vTfUnavailableLayout);
        vTfTitleTip = root.findViewById(R.id.vTfTitleTip);
        vTfSubTitleTip = root.findViewById(R.id.vTfSubTitleTip);
        vSubscribe = root.findViewById(R.id.vSubscribe);
    }
}
