/*
 * Binds the views of a linked real-play layout to public fields. The layout has a top pane with
 * focus-zoom controls, a bottom pane with drag handles, aim lines, an alarm zone and a zoom tip, a
 * small pane with zoom labels and a third pane. The constructor performs one findViewById per
 * field on the given view and keeps each result. Any id missing from that hierarchy leaves its
 * field null. Every video surface here is a TextureView, unlike the unlinked holder, which mixes
 * in SurfaceViews.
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
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

public class VhViewRealPlayUnitElroTro {

    /**
     * The constructor does not read this value; it only searches the view it receives. The field
     * is not final.
     */
    public static int LAYOUT_RES = R.layout.vp_real_play_view_linkage_elrotro;

    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public AppCompatImageView vTipPtz;
    public IpcPlayStateView vPlayState;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    public ConstraintLayout vBottomContainer;
    /**
     * This is a TextureView here, while the same id is a SurfaceView in
     * VhViewRealPlayUnUnitElroTro.
     */
    public TextureView vVideoSurface2;
    public FrameLayout vDragLayout, vDragLayout3;
    public FrameLayout vDragContainer, vDragContainer3;
    /**
     * Among the four holders, only this one binds an AlarmZoneView. It sits with the bottom pane's
     * drag and aim views.
     */
    public AlarmZoneView vAlarmZone;
    public AppCompatImageView vDragIcon, vDragIcon3;
    public LottieAnimationView vClickAnim, vClickAnim3;
    /**
     * Both fields are UnitGunAimLineView, unlike vAimLine in VhViewRealPlayUnUnitElroTro, which is
     * an AimLineView.
     */
    public UnitGunAimLineView vAimLine, vAimLine3;

    /**
     * The zoom tip group is a FrameLayout, a LinearLayout, a Lottie animation and a text label.
     * Each is bound separately, so callers can show the group and change its text or animation
     * independently.
     */
    public FrameLayout vZoomTipLayout;
    public LinearLayout lnrZoomTip;
    public LottieAnimationView vLottieAnimationView;
    public AppCompatTextView vZoomText;
    /**
     * Play state for the bottom pane, looked up after the zoom tip views.
     */
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    /**
     * These unsuffixed zoom labels are grouped with the small pane in the constructor, while the
     * third pane has its own "3" set.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * The container id is vThirdContainer3, not vThirdContainer as in VhViewRealPlayUnUnitElroTro.
     */
    public ConstraintLayout vThirdContainer3;
    /**
     * This is a TextureView here, while vVideoSurface3 is a SurfaceView in
     * VhViewRealPlayUnUnitElroTro.
     */
    public TextureView vVideoSurface3;
    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;
    public IpcPlayStateView vPlayState3;

    /**
     * All lookups are independent reads of the hierarchy, so their order carries no meaning. A
     * view of the wrong class throws ClassCastException out of the constructor, so no holder is
     * produced.
     */
    public VhViewRealPlayUnitElroTro(View view) {
        vAll = view.findViewById(R.id.vRootContainer);
        vTopContainer = view.findViewById(R.id.vTopContainer);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vTipPtz = view.findViewById(R.id.vTipPtz);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        // vPlayState is looked up after the focus-zoom views even though it is declared before
        // them; the order changes nothing.
        vPlayState = view.findViewById(R.id.vPlayState);

        vBottomContainer = view.findViewById(R.id.vBottomContainer);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragLayout3 = view.findViewById(R.id.vDragLayout3);
        vDragContainer = view.findViewById(R.id.vDragContainer);
        vDragContainer3 = view.findViewById(R.id.vDragContainer3);
        vAlarmZone = view.findViewById(R.id.vAlarmZone);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vDragIcon3 = view.findViewById(R.id.vDragIcon3);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        vClickAnim3 = view.findViewById(R.id.vClickAnim3);
        vAimLine = view.findViewById(R.id.vAimLine);
        vAimLine3 = view.findViewById(R.id.vAimLine3);

        vZoomTipLayout = view.findViewById(R.id.vZoomTipLayout);
        lnrZoomTip = view.findViewById(R.id.lnrZoomTip);
        vLottieAnimationView = view.findViewById(R.id.vLottieAnimationView);
        vZoomText = view.findViewById(R.id.vZoomText);
        vPlayState2 = view.findViewById(R.id.vPlayState2);

        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = view.findViewById(R.id.vPlayStateSmall);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);

        // The id is vThirdContainer3, so a layout that only declares vThirdContainer leaves this
        // field null.
        vThirdContainer3 = view.findViewById(R.id.vThirdContainer3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        clZoomTimes3 = view.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = view.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = view.findViewById(R.id.vZoomTimes3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
    }
}
