/*
 * Binds the views of a multi-pane playback layout, with all video on TextureView, to public fields
 * resolved by id from an already inflated root. A top container holds the main surface, a
 * focus-zoom overlay with tip and guide texts, a zoom block and a play-state view. A bottom
 * container holds two groups: one with left and right panes, the other with a large pane and a
 * small inset. A third container adds another pane with its own zoom block, and the
 * unavailable-playback panel completes the set. The holder only stores references and never
 * changes visibility itself.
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
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhViewTfPlayUnUnitElroTro {
    /**
     * Layout resource whose inflated root this holder expects; it is public, static and not final,
     * so any code can replace it.
     */
    public static int LAYOUT_RES = R.layout.view_tf_play_un_unit_gun_ball;

    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    /**
     * FrameLayout wrapping the FocusZoomView and its two text views; those children are looked up
     * separately, so each can be reached without going through this parent.
     */
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public ConstraintLayout clZoomTimes1;
    public AppCompatImageView vPhysicalZoom1;
    public AppCompatTextView vZoomTimes1;
    public IpcPlayStateView vPlayState;

    /**
     * Parent of both bottom groups: vBottomContainer1 with a left and a right pane, and
     * vBottomContainer2 with a big pane and a small inset.
     */
    public ConstraintLayout vBottomContainer;
    public ConstraintLayout vBottomContainer1;
    public FrameLayout vBottomLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vBottomRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;

    public ConstraintLayout vBottomContainer2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    /**
     * Inset pane inside the second bottom group, with its own surface and play-state view.
     */
    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;

    /**
     * Zoom block without suffix, separate from clZoomTimes1 in the top container and clZoomTimes3
     * in the third container; each set must be updated through its own fields.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public ConstraintLayout vThirdContainer;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;

    public LinearLayout vTfUnavailableLayout;
    public TextView vTfTitleTip;
    public TextView vTfSubTitleTip;
    public TextView vSubscribe;

    /**
     * Every field is set exactly once here, with no null checks: an id not present in root leaves
     * its field null, and a view whose class differs from the field type throws ClassCastException
     * at that assignment.
     */
    public VhViewTfPlayUnUnitElroTro(View root) {
        vAll = root.findViewById(R.id.vAll);
        vTopContainer = root.findViewById(R.id.vTopContainer);
        vVideoSurface = root.findViewById(R.id.vVideoSurface);
        vFocusZoomContainer = root.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = root.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = root.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = root.findViewById(R.id.vFocusZoomGuide);
        clZoomTimes1 = root.findViewById(R.id.clZoomTimes1);
        vPhysicalZoom1 = root.findViewById(R.id.vPhysicalZoom1);
        vZoomTimes1 = root.findViewById(R.id.vZoomTimes1);
        vPlayState = root.findViewById(R.id.vPlayState);

        vBottomContainer = root.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = root.findViewById(R.id.vBottomContainer1);
        vBottomLeftContainer = root.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = root.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = root.findViewById(R.id.vPlayStateLeft);
        vBottomRightContainer = root.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = root.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = root.findViewById(R.id.vPlayStateRight);

        vBottomContainer2 = root.findViewById(R.id.vBottomContainer2);
        vVideoSurface2 = root.findViewById(R.id.vVideoSurface2);
        vPlayState2 = root.findViewById(R.id.vPlayState2);
        vSmallLayout = root.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = root.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = root.findViewById(R.id.vPlayStateSmall);

        clZoomTimes = root.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = root.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = root.findViewById(R.id.vZoomTimes);

        vThirdContainer = root.findViewById(R.id.vThirdContainer);
        vVideoSurface3 = root.findViewById(R.id.vVideoSurface3);
        vPlayState3 = root.findViewById(R.id.vPlayState3);
        clZoomTimes3 = root.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = root.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = root.findViewById(R.id.vZoomTimes3);

        vTfUnavailableLayout = root.findViewById(R.id.vTfUnavailableLayout);
        vTfTitleTip = root.findViewById(R.id.vTfTitleTip);
        vTfSubTitleTip = root.findViewById(R.id.vTfSubTitleTip);
        vSubscribe = root.findViewById(R.id.vSubscribe);
    }
}
