/*
 * Finds each view of the gun_ball realplay layout once, in the constructor, and keeps it in a
 * public field so callers read fields instead of calling findViewById again. The views form a ball
 * pane with its own play state and focus-zoom views, two zoom-times groups told apart by a 1
 * suffix, a gun pane, and drag, click-animation, aim-line and drop-tip views. The lookups are
 * independent, so their order only groups them for reading.
 */
package com.pw.app.ipcpro.viewholder;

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

public class VhViewRealPlayElroTro {

    /**
     * The constructor expects vRoot to be inflated from this layout; findViewById returns null for
     * an id not found under vRoot, which leaves that field null instead of failing here.
     */
    public static int LAYOUT_RES = R.layout.view_realplay_gun_ball;

    public FrameLayout vBallContainer;
    /**
     * Some ball field names carry a Ball prefix that their ids drop: this reads vPlayView, and the
     * focus-zoom fields below read vFocusZoomContainer, vFocusZoomView and vFocusZoomTip.
     */
    public TextureView vBallPlayView;
    public AppCompatImageView vTipPtz;

    public FrameLayout vBallFocusZoomContainer;
    public FocusZoomView vBallFocusZoomView;
    public AppCompatTextView vBallFocusZoomTipText;
    public IpcPlayStateView vBallPlayStateView;

    /**
     * This 1-suffixed zoom group is separate from the unsuffixed clZoomTimes set further down, and
     * each group reads its own ids.
     */
    public ConstraintLayout clZoomTimes1;
    public AppCompatImageView vPhysicalZoom1;
    public AppCompatTextView vZoomTimes1;

    public FrameLayout flSvGun;
    public TextureView svGun;

    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public AimLineView aimLineView;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    /**
     * Reads R.id.vGun as an IpcPlayStateView; the gun video surface is svGun, not this field.
     */
    public IpcPlayStateView vGun;
    public FrameLayout vDropTipLayout;

    public VhViewRealPlayElroTro(View vRoot) {
        vBallContainer = vRoot.findViewById(R.id.vBallContainer);
        vBallPlayView = vRoot.findViewById(R.id.vPlayView);
        vTipPtz = vRoot.findViewById(R.id.vTipPtz);
        vBallFocusZoomContainer = vRoot.findViewById(R.id.vFocusZoomContainer);
        vBallFocusZoomView = vRoot.findViewById(R.id.vFocusZoomView);
        vBallFocusZoomTipText = vRoot.findViewById(R.id.vFocusZoomTip);
        vBallPlayStateView = vRoot.findViewById(R.id.vBallPlayStateView);

        clZoomTimes1 = vRoot.findViewById(R.id.clZoomTimes1);
        vPhysicalZoom1 = vRoot.findViewById(R.id.vPhysicalZoom1);
        vZoomTimes1 = vRoot.findViewById(R.id.vZoomTimes1);

        flSvGun = vRoot.findViewById(R.id.flSvGun);
        svGun = vRoot.findViewById(R.id.svGun);

        vDragContainer = vRoot.findViewById(R.id.vDragContainer);
        vDragLayout = vRoot.findViewById(R.id.vDragLayout);
        vDragIcon = vRoot.findViewById(R.id.vDragIcon);
        vClickAnim = vRoot.findViewById(R.id.vClickAnim);
        aimLineView = vRoot.findViewById(R.id.aimLineView);
        clZoomTimes = vRoot.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = vRoot.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = vRoot.findViewById(R.id.vZoomTimes);
        vGun = vRoot.findViewById(R.id.vGun);
        vDropTipLayout = vRoot.findViewById(R.id.vDropTipLayout);
    }
}
