/*
 * Binds the views of the layout named by LAYOUT_RES to public fields so a screen can drive them
 * directly, with one findViewById lookup per field, all done once in the constructor. The view
 * passed in must be the root inflated from that layout, or a view that contains it, and any id not
 * found under it leaves its field null. The fields cover a header, a trial banner with description
 * and timer, a device row with a bitrate icon and text, three surface and play-state sets (two
 * with drag, click animation and aim line views), and a drop tip with two text actions.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhElroTroLinkageTrial {

    /**
     * Layout id to inflate before handing its root to the constructor; it is public and static, so
     * every caller reads the same value.
     */
    public static int LAYOUT_RES = R.layout.gun_ball_linkage_trial;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vContainer;
    public LinearLayout vLayout;
    public LinearLayout vBannerLayout;
    public AppCompatTextView vTrialDesc;
    public AppCompatTextView vTimer;

    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;
    public LinearLayout vSurfaceLayout;
    public AppCompatImageView vBpsIcon;
    public AppCompatTextView vBpsText;

    public ConstraintLayout vPlayerLayout;
    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;
    public FrameLayout vSurfaceParent1;
    public TextureView vSurface1;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public AimLineView aimLineView;

    public IpcPlayStateView vPlayState1;
    public FrameLayout vSurfaceParent2;
    public TextureView vSurface2;
    /**
     * Right-hand counterparts of vDragLayout, vDragIcon, vClickAnim and aimLineView, bound from
     * the ids with a Right suffix.
     */
    public FrameLayout vDragLayoutRight;
    public AppCompatImageView vDragIconRight;
    public LottieAnimationView vClickAnimRight;
    public AimLineView aimLineViewRight;

    public IpcPlayStateView vPlayState2;
    public FrameLayout vDropTipLayout;
    public AppCompatTextView vContactUs;
    public AppCompatTextView vSubscribeNow;

    /**
     * Each lookup searches the whole subtree under view, so each id must be unique there for its
     * field to get the intended view; with duplicates findViewById returns the first match it
     * reaches.
     */
    public VhElroTroLinkageTrial(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vContainer = view.findViewById(R.id.vContainer);

        vLayout = view.findViewById(R.id.vLayout);
        vBannerLayout = view.findViewById(R.id.vBannerLayout);
        vTrialDesc = view.findViewById(R.id.vTrialDesc);
        vTimer = view.findViewById(R.id.vTimer);

        // device
        vDeviceLayout = view.findViewById(R.id.vDeviceLayout);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vSurfaceLayout = view.findViewById(R.id.vSurfaceLayout);
        vBpsIcon = view.findViewById(R.id.vBpsIcon);
        vBpsText = view.findViewById(R.id.vBpsText);

        // player
        vPlayerLayout = view.findViewById(R.id.vPlayerLayout);
        vSurfaceParent = view.findViewById(R.id.vSurfaceParent);
        vSurface = view.findViewById(R.id.vSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vSurfaceParent1 = view.findViewById(R.id.vSurfaceParent1);
        vSurface1 = view.findViewById(R.id.vSurface1);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        aimLineView = view.findViewById(R.id.aimLineView);

        vPlayState1 = view.findViewById(R.id.vPlayState1);
        vSurfaceParent2 = view.findViewById(R.id.vSurfaceParent2);
        vSurface2 = view.findViewById(R.id.vSurface2);
        vDragLayoutRight = view.findViewById(R.id.vDragLayoutRight);
        vDragIconRight = view.findViewById(R.id.vDragIconRight);
        vClickAnimRight = view.findViewById(R.id.vClickAnimRight);
        aimLineViewRight = view.findViewById(R.id.aimLineViewRight);

        // The view types are fixed by the field declarations; if the layout puts a different class
        // under one of these ids, the assignment throws a ClassCastException during construction.
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);
        vContactUs = view.findViewById(R.id.vContactUs);
        vSubscribeNow = view.findViewById(R.id.vSubscribeNow);

    }
}
