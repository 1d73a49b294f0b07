/*
 * Collects the views of one multi-pane real-play screen into public fields, so other code can
 * drive the video surfaces, play-state overlays, zoom labels, drag handles and aim lines without
 * searching the hierarchy again. The constructor is the only logic here. It runs one findViewById
 * per field against the view it is given and stores each result. Nothing in the class reads,
 * changes or releases those views afterwards. A field stays null when its id is missing from the
 * passed hierarchy, so every field is only as complete as the layout behind that view.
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
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

public class VhViewRealPlayUnUnitElroTro {

    /**
     * The constructor never reads this value and only searches the view it receives, so the fields
     * match that view's hierarchy rather than this resource; the field is also not final and can
     * be reassigned.
     */
    public static int LAYOUT_RES = R.layout.vp_real_play_view_non_linkage_elrotro;

    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public AppCompatImageView vTipPtz;
    public IpcPlayStateView vPlayState;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    /**
     * Both fields in this declaration are set from separate ids in the constructor, so they refer
     * to two different containers.
     */
    public ConstraintLayout vBottomContainer, vBottomContainer1;

    public ConstraintLayout clZoomTimes1;
    public AppCompatImageView vPhysicalZoom1;
    public AppCompatTextView vZoomTimes1;

    public ConstraintLayout vBottomContainer2;
    /**
     * This pane is a SurfaceView while vVideoSurface is a TextureView; findViewById's generic
     * result is cast at the assignment, so a layout that declares another class for this id throws
     * ClassCastException there.
     */
    public SurfaceView vVideoSurface2;

    public FrameLayout vBottomLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vBottomRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    public ConstraintLayout clZoomTimes2;
    public AppCompatImageView vPhysicalZoom2;
    public AppCompatTextView vZoomTimes2;
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    /**
     * Each of these paired declarations holds an unsuffixed view and a "3" twin. They are looked
     * up by distinct ids and are independent objects.
     */
    public FrameLayout vDragLayout, vDragLayout3;
    public FrameLayout vDragContainer, vDragContainer3;
    public FrameLayout vDropTipLayout;
    public AppCompatImageView vDragIcon, vDragIcon3;
    public LottieAnimationView vClickAnim, vClickAnim3;
    /**
     * This aim line is an AimLineView, while vAimLine3 below is a UnitGunAimLineView, so code that
     * handles both cannot treat them as one type.
     */
    public AimLineView vAimLine;

    public ConstraintLayout vThirdContainer;
    public SurfaceView vVideoSurface3;
    public UnitGunAimLineView vAimLine3;
    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;
    public IpcPlayStateView vPlayState3;

    /**
     * Every lookup is independent, so the order of the statements has no effect. If the hierarchy
     * holds the same id more than once, findViewById returns the first match and later copies are
     * never bound. A type mismatch throws out of the constructor, so no holder is created.
     */
    public VhViewRealPlayUnUnitElroTro(View view) {
        // The field name and the id differ, so the layout must use vRootContainer, not vAll.
        vAll = view.findViewById(R.id.vRootContainer);
        vTopContainer = view.findViewById(R.id.vTopContainer);

        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vTipPtz = view.findViewById(R.id.vTipPtz);
        vPlayState = view.findViewById(R.id.vPlayState);

        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);

        vBottomContainer = view.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = view.findViewById(R.id.vBottomContainer1);
        clZoomTimes1 = view.findViewById(R.id.clZoomTimes1);
        vPhysicalZoom1 = view.findViewById(R.id.vPhysicalZoom1);
        vZoomTimes1 = view.findViewById(R.id.vZoomTimes1);

        // Only the container and its SurfaceView are bound for pane 2 here; its zoom labels and
        // play state are looked up further down with the left and right panes.
        vBottomContainer2 = view.findViewById(R.id.vBottomContainer2);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);

        vBottomLeftContainer = view.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = view.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = view.findViewById(R.id.vPlayStateLeft);

        vBottomRightContainer = view.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = view.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = view.findViewById(R.id.vPlayStateRight);

        clZoomTimes2 = view.findViewById(R.id.clZoomTimes2);
        vPhysicalZoom2 = view.findViewById(R.id.vPhysicalZoom2);
        vZoomTimes2 = view.findViewById(R.id.vZoomTimes2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);

        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = view.findViewById(R.id.vPlayStateSmall);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragLayout3 = view.findViewById(R.id.vDragLayout3);
        vDragContainer = view.findViewById(R.id.vDragContainer);
        vDragContainer3 = view.findViewById(R.id.vDragContainer3);
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vDragIcon3 = view.findViewById(R.id.vDragIcon3);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        vClickAnim3 = view.findViewById(R.id.vClickAnim3);
        vAimLine = view.findViewById(R.id.vAimLine);

        // The third pane keeps its container under the id vThirdContainer; the linked variant uses
        // vThirdContainer3 instead.
        vThirdContainer = view.findViewById(R.id.vThirdContainer);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vAimLine3 = view.findViewById(R.id.vAimLine3);

        clZoomTimes3 = view.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = view.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = view.findViewById(R.id.vZoomTimes3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
    }
}
