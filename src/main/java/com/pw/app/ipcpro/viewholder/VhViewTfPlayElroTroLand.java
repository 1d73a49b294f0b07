/*
 * Landscape counterpart of the two-pane playback holder. From an already inflated root it looks up
 * two players, each a FrameLayout parent with a TextureView and an IpcPlayStateView, one zoom
 * block, and the four views of the unavailable-playback panel. There is no clZoomTimes1 set here,
 * only the unsuffixed one, so code shared with the portrait holder cannot assume a first-pane zoom
 * field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewTfPlayElroTroLand {
    public static int LAYOUT_RES = R.layout.view_tf_play_gun_ball_land;

    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;

    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfTitleTip;
    public TextView vTfSubTitleTip;
    public TextView vSubscribe;

    /**
     * The lookups do not depend on each other, so their order carries no meaning; a view absent
     * from root's hierarchy leaves its field null rather than failing here.
     */
    public VhViewTfPlayElroTroLand(View root) {
        vPlayerParent1 = root.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = root.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = root.findViewById(R.id.vPlayerState1);

        vPlayerParent2 = root.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = root.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = root.findViewById(R.id.vPlayerState2);
        clZoomTimes = root.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = root.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = root.findViewById(R.id.vZoomTimes);

        vTfUnavailableLayout = root.findViewById(R.id.vTfUnavailableLayout);
        vTfTitleTip = root.findViewById(R.id.vTfTitleTip);
        vTfSubTitleTip = root.findViewById(R.id.vTfSubTitleTip);
        vSubscribe = root.findViewById(R.id.vSubscribe);
    }
}
