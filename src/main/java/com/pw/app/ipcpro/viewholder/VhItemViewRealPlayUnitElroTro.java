/*
 * Collects typed references to the views of a layout made up of several groups. There is a
 * vTopContainer pane carrying focus-zoom views, a vBottomContainer pane with a drag area,
 * alarm-zone view and aim line, and a zoom tip built from a Lottie view and text. A small pane, an
 * unsuffixed zoom group and a vThirdContainer3 pane with its own drag and zoom views complete it.
 * Every lookup runs once in the constructor from the inflated item view, and binding code then
 * works through the public fields; no other state is kept.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

/**
 * Holder whose video surfaces are all TextureViews, unlike VhItemViewRealPlayUnUnitElroTro, which
 * mixes in SurfaceViews.
 */
public class VhItemViewRealPlayUnitElroTro extends BaseViewHolder {
    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public AppCompatImageView vTipPtz;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayState;

    public ConstraintLayout vBottomContainer;
    public TextureView vVideoSurface2;
    public FrameLayout vDragContainer;
    /**
     * Neither VhItemViewRealPlayUnUnitElroTro nor VhItemViewRealPlayUnUnitElroTroLand has a
     * vAlarmZone field; of the three holders, only this one binds an AlarmZoneView.
     */
    public AlarmZoneView vAlarmZone;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    /**
     * vAimLine and vAimLine3 are both UnitGunAimLineView here, whereas
     * VhItemViewRealPlayUnUnitElroTro types vAimLine as AimLineView.
     */
    public UnitGunAimLineView vAimLine;

    /**
     * The zoom tip group is a FrameLayout, a LinearLayout, a LottieAnimationView and a text view;
     * this class starts no animation, so playback is left to binding code.
     */
    public FrameLayout vZoomTipLayout;
    public LinearLayout lnrZoomTip;
    public LottieAnimationView vLottieAnimationView;
    public AppCompatTextView vZoomText;

    /**
     * vPlayState2 has no container field of its own here; there is no vBottomContainer2 as in
     * VhItemViewRealPlayUnUnitElroTro.
     */
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;

    /**
     * This holder has one unsuffixed zoom group plus the 3-suffixed one, and no group with suffix
     * 1 or 2.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Here the third container's id is vThirdContainer3, but in VhItemViewRealPlayUnUnitElroTro it
     * is vThirdContainer. The two layouts cannot be swapped without renaming that id.
     */
    public ConstraintLayout vThirdContainer3;
    public TextureView vVideoSurface3;

    public FrameLayout vDragContainer3;
    public FrameLayout vDragLayout3;
    public AppCompatImageView vDragIcon3;
    public LottieAnimationView vClickAnim3;
    public UnitGunAimLineView vAimLine3;

    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;
    public IpcPlayStateView vPlayState3;

    public VhItemViewRealPlayUnitElroTro(View view) {
        super(view);
        // A missing id leaves its field null rather than failing, so binding code that touches a
        // view absent from the inflated layout gets a NullPointerException later, not here.
        vAll = view.findViewById(R.id.vAll);

        vTopContainer = view.findViewById(R.id.vTopContainer);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vTipPtz = view.findViewById(R.id.vTipPtz);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        vPlayState = view.findViewById(R.id.vPlayState);

        vBottomContainer = view.findViewById(R.id.vBottomContainer);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vDragContainer = view.findViewById(R.id.vDragContainer);
        // An id assigned to a view that is not an AlarmZoneView throws ClassCastException at this
        // line.
        vAlarmZone = view.findViewById(R.id.vAlarmZone);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        vAimLine = view.findViewById(R.id.vAimLine);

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

        vThirdContainer3 = view.findViewById(R.id.vThirdContainer3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vDragContainer3 = view.findViewById(R.id.vDragContainer3);
        vDragLayout3 = view.findViewById(R.id.vDragLayout3);
        vDragIcon3 = view.findViewById(R.id.vDragIcon3);
        vClickAnim3 = view.findViewById(R.id.vClickAnim3);
        vAimLine3 = view.findViewById(R.id.vAimLine3);

        clZoomTimes3 = view.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = view.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = view.findViewById(R.id.vZoomTimes3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
    }
}
