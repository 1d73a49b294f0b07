/*
 * Binds a single video slot, a frame with its TextureView and IpcPlayStateView, into public fields
 * resolved once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewCloudPlayVer {
    public static int LAYOUT_RES = R.layout.view_cloud_play_ver;
    public FrameLayout vLayout;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    /**
     * Fields stay null if v lacks their ids.
     */
    public VhViewCloudPlayVer(View v) {
        vLayout = v.findViewById(R.id.v_layout);
        vSurface = v.findViewById(R.id.v_surface);
        vPlayState = v.findViewById(R.id.v_play_state);
    }
}
