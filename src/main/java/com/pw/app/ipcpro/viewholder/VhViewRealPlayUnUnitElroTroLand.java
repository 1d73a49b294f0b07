/*
 * Collects the views of a layout with several video panes: a full pane with zoom labels, a left
 * and right pair that each carry their own zoom labels, panes 2 and 3 with location-switch icons,
 * a unit pane and a small left and right pair split by a gap view. Every pane has its own
 * IpcPlayStateView, which makes state overlays addressable pane by pane. The holder only stores
 * references and performs no layout or playback work. If the passed view lacks an id, the matching
 * field stays null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

/**
 * Keeps the views of LAYOUT_RES, each looked up once in the constructor. Many ids match those used
 * by VhViewRealPlayUnUnitElroTro, but the field types differ. For example, vVideoSurface is a
 * SurfaceView here and a TextureView there, so the two holders are not interchangeable for one
 * layout.
 */
public class VhViewRealPlayUnUnitElroTroLand {

    /**
     * The constructor never reads this value; the holder binds whatever hierarchy it is given. The
     * field is not final, so it holds whatever value was last assigned.
     */
    public static int LAYOUT_RES = R.layout.vp_real_play_view_non_linkage_elrotro_port;

    public ConstraintLayout vAll;
    public FrameLayout vVideoLayoutFull1;
    /**
     * The same id is a TextureView in VhViewRealPlayUnUnitElroTro. Each layout has to declare the
     * class its own holder expects.
     */
    public SurfaceView vVideoSurface;
    /**
     * These three zoom fields belong to the full pane; the left and right panes keep their own
     * sets with Left and Right suffixes, so updating one set leaves the others unchanged.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public IpcPlayStateView vPlayState;

    public ConstraintLayout vVideoLayoutFull2;
    public FrameLayout vVideoLayoutLeft;
    public TextureView vSurfaceLeft;

    /**
     * Left-pane zoom labels, bound from ids distinct from the full pane's, so both can show at
     * once.
     */
    public ConstraintLayout clZoomTimesLeft;
    public AppCompatImageView vPhysicalZoomLeft;
    public AppCompatTextView vZoomTimesLeft;

    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vVideoLayoutRight;
    public TextureView vSurfaceRight;

    public ConstraintLayout clZoomTimesRight;
    public AppCompatImageView vPhysicalZoomRight;
    public AppCompatTextView vZoomTimesRight;
    public IpcPlayStateView vPlayStateRight;


    /**
     * Unlike the portrait holders, this one binds a single drag handle set with no "3" twin.
     */
    public FrameLayout vDragLayout;
    public FrameLayout vDragContainer;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    /**
     * The type here is UnitGunAimLineView, while vAimLine in VhViewRealPlayUnUnitElroTro is an
     * AimLineView. The id alone does not fix the class.
     */
    public UnitGunAimLineView vAimLine;
    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    /**
     * Each of panes 2 and 3 has its own switch icon, looked up by a separate id.
     */
    public AppCompatImageView vSwitchLocation;

    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    /**
     * Container for the unit pane; the small left and right panes below are bound separately, so
     * showing or hiding this one does not touch them.
     */
    public FrameLayout vVideoLayoutUnit;
    public ConstraintLayout vSmallLayoutParent;
    public FrameLayout vSmallLayoutLeft;
    public TextureView vSurfaceSmallLeft;
    public IpcPlayStateView vPlayStateSmallLeft;

    /**
     * Typed as plain View, so only the base View API is available on it without a further cast.
     */
    public View vSmallGap;
    public FrameLayout vSmallLayoutRight;
    public TextureView vSurfaceSmallRight;
    public IpcPlayStateView vPlayStateSmallRight;

    public AppCompatImageView vTipPtz;

    /**
     * Lookups do not depend on one another. A view whose class differs from its field's type
     * throws ClassCastException at that assignment and ends construction, so the holder is never
     * returned half-built.
     */
    public VhViewRealPlayUnUnitElroTroLand(View view) {
        vAll = view.findViewById(R.id.vRootContainer);
        vVideoLayoutFull1 = view.findViewById(R.id.vVideoLayoutFull1);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
        vPlayState = view.findViewById(R.id.vPlayState);

        vVideoLayoutFull2 = view.findViewById(R.id.vVideoLayoutFull2);
        vVideoLayoutLeft = view.findViewById(R.id.vVideoLayoutLeft);
        vSurfaceLeft = view.findViewById(R.id.vSurfaceLeft);
        clZoomTimesLeft = view.findViewById(R.id.clZoomTimesLeft);
        vPhysicalZoomLeft = view.findViewById(R.id.vPhysicalZoomLeft);
        vZoomTimesLeft = view.findViewById(R.id.vZoomTimesLeft);
        vPlayStateLeft = view.findViewById(R.id.vPlayStateLeft);
        vVideoLayoutRight = view.findViewById(R.id.vVideoLayoutRight);
        vSurfaceRight = view.findViewById(R.id.vSurfaceRight);
        clZoomTimesRight = view.findViewById(R.id.clZoomTimesRight);
        vPhysicalZoomRight = view.findViewById(R.id.vPhysicalZoomRight);
        vZoomTimesRight = view.findViewById(R.id.vZoomTimesRight);
        vPlayStateRight = view.findViewById(R.id.vPlayStateRight);

        // The container is looked up before vDragLayout, the reverse of the field order; since
        // each call only reads the hierarchy, swapping them changes nothing.
        vDragContainer = view.findViewById(R.id.vDragContainer);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        vAimLine = view.findViewById(R.id.vAimLine);
        vVideoLayout2 = view.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSwitchLocation = view.findViewById(R.id.vSwitchLocation);
        vVideoLayout3 = view.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = view.findViewById(R.id.vSwitchLocation3);
        vVideoLayoutUnit = view.findViewById(R.id.vVideoLayoutUnit);
        vSmallLayoutParent = view.findViewById(R.id.vSmallLayoutParent);
        vSmallLayoutLeft = view.findViewById(R.id.vSmallLayoutLeft);
        vSurfaceSmallLeft = view.findViewById(R.id.vSurfaceSmallLeft);
        vPlayStateSmallLeft = view.findViewById(R.id.vPlayStateSmallLeft);
        vSmallGap = view.findViewById(R.id.vSmallGap);
        vSmallLayoutRight = view.findViewById(R.id.vSmallLayoutRight);
        vSurfaceSmallRight = view.findViewById(R.id.vSurfaceSmallRight);
        vPlayStateSmallRight = view.findViewById(R.id.vPlayStateSmallRight);

        // vTipPtz comes last and alone; its position has no effect on the other lookups.
        vTipPtz = view.findViewById(R.id.vTipPtz);
    }
}
