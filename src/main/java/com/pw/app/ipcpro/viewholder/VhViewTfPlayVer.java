/*
 * Caches the views of one inflated layout, a single TextureView pane with its play-state view plus
 * the unavailable-notice block, via findViewById calls in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewTfPlayVer {
    /**
     * The constructor does not read this; the caller inflates it and passes the root view in.
     */
    public static int LAYOUT_RES = R.layout.view_tf_play_ver;
    public FrameLayout vLayout;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfTitleTip;
    public TextView vTfSubTitleTip;
    public TextView vSubscribe;

    /**
     * An id absent from the view's subtree leaves its field null; a mismatched element type throws
     * ClassCastException.
     */
    public VhViewTfPlayVer(View view) {
        vLayout = view.findViewById(R.id.vLayout);
        vSurface = view.findViewById(R.id.vSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vTfUnavailableLayout = view.findViewById(R.id.vTfUnavailableLayout);
        vTfTitleTip = view.findViewById(R.id.vTfTitleTip);
        vTfSubTitleTip = view.findViewById(R.id.vTfSubTitleTip);
        vSubscribe = view.findViewById(R.id.vSubscribe);
    }
}
