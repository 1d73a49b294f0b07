/*
 * Caches direct references to the views of one inflated layout so callers can drive them without
 * repeated lookups. Nothing is inflated here: the constructor runs one findViewById per field
 * against the view it receives, so that view must be the root of a layout that contains these ids.
 * After construction the public fields are the holder's only state, and it has no methods. The
 * fields form six groups: a SurfaceView pane, a left and right TextureView pair, two further
 * panes, small left and right panes, a focus-zoom overlay and an unavailable-notice block.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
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

public class VhViewTfPlayUnUnitElroTroLand {
    /**
     * Layout resource paired with this holder; the constructor never reads it, so the caller
     * inflates this layout (or one with the same ids) and passes the result in.
     */
    public static int LAYOUT_RES = R.layout.view_tf_play_un_unit_gun_ball_land;

    /**
     * vVideoSurface is the only SurfaceView here; every other video field is a TextureView, so
     * code that treats all panes alike cannot take one common surface type.
     */
    public FrameLayout vVideoLayoutFull1;
    public SurfaceView vVideoSurface;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public IpcPlayStateView vPlayState;

    /**
     * The left and right sets use matching field types (layout, TextureView, zoom group, play
     * state), so one helper can be written against either side by passing its six views.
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

    /**
     * Panes 2 and 3 each pair a TextureView and a play-state view with an image view, and unlike
     * the left and right sets they carry no zoom views.
     */
    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;
    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    /**
     * Bound only as a FrameLayout, with no surface or play-state field of its own in this holder;
     * VhViewTfPlayUnitElroTroLand binds vVideoSurfaceUnit beside the same container id.
     */
    public FrameLayout vVideoLayoutUnit;

    /**
     * vSmallLayoutParent is bound as its own field, so code can act on both small panes together
     * through it.
     */
    public ConstraintLayout vSmallLayoutParent;
    public FrameLayout vSmallLayoutLeft;
    public TextureView vSurfaceSmallLeft;
    public IpcPlayStateView vPlayStateSmallLeft;
    public FrameLayout vSmallLayoutRight;
    public TextureView vSurfaceSmallRight;
    public IpcPlayStateView vPlayStateSmallRight;

    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    /**
     * The same four ids and types appear in VhViewTfPlayUnitGun and VhViewTfPlayVer, so code that
     * fills this block can be shared by passing these four views.
     */
    public LinearLayout vTfUnavailableLayout;
    public TextView vTfTitleTip;
    public TextView vTfSubTitleTip;
    public TextView vSubscribe;

    /**
     * Each lookup searches the subtree of the given view, so the order of the calls below does not
     * matter. A field stays null when its id is not in that subtree, and the generic findViewById
     * throws ClassCastException when the element's class does not match the field type.
     */
    public VhViewTfPlayUnUnitElroTroLand(View view) {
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
        vSmallLayoutRight = view.findViewById(R.id.vSmallLayoutRight);
        vSurfaceSmallRight = view.findViewById(R.id.vSurfaceSmallRight);
        vPlayStateSmallRight = view.findViewById(R.id.vPlayStateSmallRight);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        vTfUnavailableLayout = view.findViewById(R.id.vTfUnavailableLayout);
        vTfTitleTip = view.findViewById(R.id.vTfTitleTip);
        vTfSubTitleTip = view.findViewById(R.id.vTfSubTitleTip);
        vSubscribe = view.findViewById(R.id.vSubscribe);
    }
}
