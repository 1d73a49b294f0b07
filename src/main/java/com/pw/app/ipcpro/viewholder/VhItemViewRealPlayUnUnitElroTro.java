/*
 * Gathers typed references to the views of an item with several rendering surfaces in one
 * constructor pass, so adapter binding code can reach each surface, play-state view, zoom
 * indicator and drag control through public fields. By declaration order the fields form a
 * vTopContainer group with focus-zoom views, left and right surfaces, a second bottom container, a
 * small pane, a drag area with an aim line, and a vThirdContainer group. The surfaces mix
 * TextureView and SurfaceView, so binding code attaches a different listener type depending on the
 * field. The class keeps no state beyond these references.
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
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

public class VhItemViewRealPlayUnUnitElroTro extends BaseViewHolder {
    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    /**
     * TextureView renders inside the normal view hierarchy, so it can be moved, scaled or faded
     * like any view, and its surface arrives through a SurfaceTextureListener.
     */
    public TextureView vVideoSurface;
    public AppCompatImageView vTipPtz;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    /**
     * The three zoom groups share one shape, a ConstraintLayout plus an image and a text view, and
     * differ only in the id suffix 1, 2 or 3.
     */
    public ConstraintLayout clZoomTimes1;
    public AppCompatImageView vPhysicalZoom1;
    public AppCompatTextView vZoomTimes1;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vBottomContainer;
    public ConstraintLayout vBottomContainer1;
    public FrameLayout vBottomLeftContainer;
    /**
     * Left and right surfaces each have their own IpcPlayStateView field, so binding code updates
     * each state view separately.
     */
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vBottomRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    public ConstraintLayout vBottomContainer2;

    /**
     * vVideoSurface2 and vVideoSurface3 are the only SurfaceView fields; a SurfaceView draws on
     * its own window surface, so it is prepared through getHolder() callbacks and cannot be faded
     * or transformed like the TextureViews.
     */
    public SurfaceView vVideoSurface2;

    public ConstraintLayout clZoomTimes2;
    public AppCompatImageView vPhysicalZoom2;
    public AppCompatTextView vZoomTimes2;
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;

    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    /**
     * Typed AimLineView, whereas vAimLine3 in this holder is a UnitGunAimLineView, so code drawing
     * on both aim lines handles two classes.
     */
    public AimLineView vAimLine;
    public FrameLayout vDropTipLayout;


    /**
     * The third group repeats the drag area's shape (container, layout, icon, Lottie view and aim
     * line), with every id suffixed by 3.
     */
    public ConstraintLayout vThirdContainer;
    public SurfaceView vVideoSurface3;
    public FrameLayout vDragContainer3;
    public FrameLayout vDragLayout3;
    public AppCompatImageView vDragIcon3;
    public LottieAnimationView vClickAnim3;
    public UnitGunAimLineView vAimLine3;

    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;
    public IpcPlayStateView vPlayState3;

    public VhItemViewRealPlayUnUnitElroTro(View view) {
        super(view);
        // findViewById searches this view and its descendants; an absent id yields null, and an id
        // on a view of another class throws ClassCastException here, when the holder is created,
        // because of the typed assignment.
        vAll = view.findViewById(R.id.vAll);

        vTopContainer = view.findViewById(R.id.vTopContainer);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vTipPtz = view.findViewById(R.id.vTipPtz);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        clZoomTimes1 = view.findViewById(R.id.clZoomTimes1);
        vPhysicalZoom1 = view.findViewById(R.id.vPhysicalZoom1);
        vZoomTimes1 = view.findViewById(R.id.vZoomTimes1);
        vPlayState = view.findViewById(R.id.vPlayState);

        vBottomContainer = view.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = view.findViewById(R.id.vBottomContainer1);
        vBottomLeftContainer = view.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = view.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = view.findViewById(R.id.vPlayStateLeft);
        vBottomRightContainer = view.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = view.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = view.findViewById(R.id.vPlayStateRight);

        vBottomContainer2 = view.findViewById(R.id.vBottomContainer2);
        // Binding a SurfaceView here means the layout must declare vVideoSurface2 as one; both
        // sibling holders bind this id to a TextureView instead.
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);

        clZoomTimes2 = view.findViewById(R.id.clZoomTimes2);
        vPhysicalZoom2 = view.findViewById(R.id.vPhysicalZoom2);
        vZoomTimes2 = view.findViewById(R.id.vZoomTimes2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);

        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = view.findViewById(R.id.vPlayStateSmall);

        vDragContainer = view.findViewById(R.id.vDragContainer);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        vAimLine = view.findViewById(R.id.vAimLine);
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);


        vThirdContainer = view.findViewById(R.id.vThirdContainer);
        // The same rule holds for vVideoSurface3, which the sibling holders also bind as a
        // TextureView.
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
