/*
 * Holds typed references, found once in the constructor, to the views of a layout with several
 * arrangements of surfaces. These are a single full pane, a split full pane whose left and right
 * surfaces each carry a zoom group and play-state view, two further layouts with their own switch
 * icons, a small strip of two surfaces separated by a gap view, and a drag area with an aim line.
 * Adapter binding code reads these public fields, and the class keeps no other state.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

public class VhItemViewRealPlayUnUnitElroTroLand extends BaseViewHolder {
    public ConstraintLayout vAll;
    public FrameLayout vVideoLayoutFull1;
    /**
     * A SurfaceView here, while both other holders bind vVideoSurface to a TextureView, so each
     * layout must declare the class its holder expects or construction throws ClassCastException.
     */
    public SurfaceView vVideoSurface;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public IpcPlayStateView vPlayState;

    /**
     * The split pane duplicates the single pane's zoom group and play-state view for each side,
     * with Left and Right id suffixes.
     */
    public ConstraintLayout vVideoLayoutFull2;
    public FrameLayout vVideoLayoutLeft;
    public TextureView vSurfaceLeft;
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

    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    /**
     * This is a UnitGunAimLineView, unlike the AimLineView that VhItemViewRealPlayUnUnitElroTro
     * binds to vAimLine.
     */
    public UnitGunAimLineView vAimLine;

    public FrameLayout vVideoLayout2;
    /**
     * vVideoSurface2 and vVideoSurface3 are TextureViews here, though
     * VhItemViewRealPlayUnUnitElroTro declares both as SurfaceView.
     */
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    /**
     * This class attaches no listener to vSwitchLocation or vSwitchLocation3; they are bare image
     * references.
     */
    public AppCompatImageView vSwitchLocation;

    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    /**
     * Only the FrameLayout itself is bound; no children under vVideoLayoutUnit get fields.
     */
    public FrameLayout vVideoLayoutUnit;

    public ConstraintLayout vSmallLayoutParent;

    public FrameLayout vSmallLayoutLeft;
    public TextureView vSurfaceSmallLeft;
    public IpcPlayStateView vPlayStateSmallLeft;

    /**
     * Typed as plain View, so any view class with this id satisfies the assignment.
     */
    public View vSmallGap;

    public FrameLayout vSmallLayoutRight;
    public TextureView vSurfaceSmallRight;
    public IpcPlayStateView vPlayStateSmallRight;

    /**
     * vTipPtz is the last field; unlike the other two holders, this one has no focus-zoom views.
     */
    public AppCompatImageView vTipPtz;

    public VhItemViewRealPlayUnUnitElroTroLand(View view) {
        super(view);
        // Each lookup is an independent tree search, so their order has no effect; doing them once
        // here spares binding code from searching on every rebind.
        vAll = view.findViewById(R.id.vAll);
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
        vDragContainer = view.findViewById(R.id.vDragContainer);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        // The UnitGunAimLineView cast happens here, so construction fails if the layout's vAimLine
        // is another class.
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
        vTipPtz = view.findViewById(R.id.vTipPtz);
    }
}
