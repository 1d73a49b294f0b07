/*
 * Binds the views of the multi-gun ball layout once, in the constructor, into public fields: one
 * ball pane and four gun panes under a shared grid root. Each gun pane repeats the same twelve
 * views, with ids numbered 1 to 4. Nothing is kept in arrays, so code that works on gun N must
 * name gun N's fields. Adding a fifth pane needs a new field block, a new lookup block and
 * matching ids in the layout.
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
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.IpcPlayStateView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;

/**
 * The class has no methods beyond the constructor, and each field keeps what findViewById returned
 * unless a caller reassigns it.
 */
public class VhViewRealPlayMulElroTro {
    /**
     * vRoot is expected to be inflated from this layout; findViewById yields null for an id not
     * found under vRoot, so a wrong layout shows up as null fields, not as an error in the
     * constructor.
     */
    public static int LAYOUT_RES = R.layout.view_realplay_mul_gun_ball;

    /**
     * This is the root of the whole layout, read from R.id.vViewRoot rather than from an id
     * matching the field name.
     */
    public ConstraintLayout vRootLayout;

    /* ---------- 球机 ---------- */
    public ConstraintLayout vBallContainer;
    /**
     * The ball video surface is a TextureView, and its container is a ConstraintLayout here,
     * whereas VhViewRealPlayElroTro uses a FrameLayout for its ball container.
     */
    public TextureView vBallVideoView;

    public FrameLayout vBallFocusZoomContainer;
    public FocusZoomView vBallFocusZoomView;
    public AppCompatTextView vBallFocusZoomTipText;
    /**
     * vFocusZoomGuide exists only in this holder, and its id has no Ball prefix either.
     */
    public AppCompatTextView vFocusZoomGuide;
    /**
     * The ball pane's zoom-factor layout, icon, text, lens tip and play state mirror the per-gun
     * set below, using Ball ids instead of numbered ones.
     */
    public ConstraintLayout vBallZoomFactorLayout;
    public AppCompatImageView vBallZoomFactorIcon;
    public AppCompatTextView vBallZoomFactorText;
    public AppCompatTextView vBallPlayWinLensTip;
    public IpcPlayStateView vBallPlayStateView;

    /* ---------- 所有枪机 ---------- */
    public ConstraintLayout vGunGridRootLayout;

    // === 第一个 ===
    public ConstraintLayout vGun1Container;
    /**
     * This is the first gun pane. The drag and click-animation ids end in the pane number
     * (vDragContainer1), while the container, video, zoom layout and text ids put the number after
     * Gun (vGun1VideoView), and the icon uses vGunZoomFactorIcon1. Keep each name exact when
     * editing, because every field reads the id with its own name.
     */
    public TextureView vGun1VideoView;
    public FrameLayout vDragContainer1;
    public FrameLayout vDragLayout1;
    public AppCompatImageView vDragIcon1;
    public LottieAnimationView vClickAnim1;
    /**
     * The aim lines here are UnitGunAimLineView, a different type from the AimLineView used by the
     * single-gun holders.
     */
    public UnitGunAimLineView vAimLine1;
    public ConstraintLayout vGun1ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon1;
    public AppCompatTextView vGun1ZoomFactorText;
    public AppCompatTextView vGun1PlayWinLensTip;
    public IpcPlayStateView vGun1PlayStateView;

    // === 第二个 ===
    public ConstraintLayout vGun2Container;
    /**
     * The second gun pane has the same twelve views and naming as the first, with suffix 2.
     */
    public TextureView vGun2VideoView;
    public FrameLayout vDragContainer2;
    public FrameLayout vDragLayout2;
    public AppCompatImageView vDragIcon2;
    public LottieAnimationView vClickAnim2;
    public UnitGunAimLineView vAimLine2;
    public ConstraintLayout vGun2ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon2;
    public AppCompatTextView vGun2ZoomFactorText;
    public AppCompatTextView vGun2PlayWinLensTip;
    public IpcPlayStateView vGun2PlayStateView;

    // === 第三个 ===
    public ConstraintLayout vGun3Container;
    /**
     * In the third gun pane, a line copied from another pane that keeps the old number would bind
     * that other pane's view without any error.
     */
    public TextureView vGun3VideoView;
    public FrameLayout vDragContainer3;
    public FrameLayout vDragLayout3;
    public AppCompatImageView vDragIcon3;
    public LottieAnimationView vClickAnim3;
    public UnitGunAimLineView vAimLine3;
    public ConstraintLayout vGun3ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon3;
    public AppCompatTextView vGun3ZoomFactorText;
    public AppCompatTextView vGun3PlayWinLensTip;
    public IpcPlayStateView vGun3PlayStateView;

    // === 第四个 ===
    public ConstraintLayout vGun4Container;
    /**
     * This is the fourth and last gun pane; the class has no fields for any further pane.
     */
    public TextureView vGun4VideoView;
    public FrameLayout vDragContainer4;
    public FrameLayout vDragLayout4;
    public AppCompatImageView vDragIcon4;
    public LottieAnimationView vClickAnim4;
    public UnitGunAimLineView vAimLine4;
    public ConstraintLayout vGun4ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon4;
    public AppCompatTextView vGun4ZoomFactorText;
    public AppCompatTextView vGun4PlayWinLensTip;
    public IpcPlayStateView vGun4PlayStateView;

    /**
     * Runs all the lookups in one pass. Each lookup is independent, so no field depends on one
     * found earlier.
     */
    public VhViewRealPlayMulElroTro(View vRoot) {
        /* --------------- 球机 --------------- */
        vRootLayout                         = vRoot.findViewById(R.id.vViewRoot);
        vBallContainer                      = vRoot.findViewById(R.id.vBallContainer);
        // vBallVideoView reads R.id.vBallPlayView; apart from the focus-zoom set, it is the only
        // ball field whose id differs from its name.
        vBallVideoView                      = vRoot.findViewById(R.id.vBallPlayView);

        // These read the unprefixed ids vFocusZoomContainer, vFocusZoomView and vFocusZoomTip, the
        // same ids VhViewRealPlayElroTro uses for its ball pane.
        vBallFocusZoomContainer             = vRoot.findViewById(R.id.vFocusZoomContainer);
        vBallFocusZoomView                  = vRoot.findViewById(R.id.vFocusZoomView);
        vBallFocusZoomTipText               = vRoot.findViewById(R.id.vFocusZoomTip);
        vFocusZoomGuide                     = vRoot.findViewById(R.id.vFocusZoomGuide);
        vBallZoomFactorLayout               = vRoot.findViewById(R.id.vBallZoomFactorLayout);
        vBallZoomFactorIcon                 = vRoot.findViewById(R.id.vBallZoomFactorIcon);
        vBallZoomFactorText                 = vRoot.findViewById(R.id.vBallZoomFactorText);
        vBallPlayWinLensTip                 = vRoot.findViewById(R.id.vBallPlayWinLensTip);
        vBallPlayStateView                  = vRoot.findViewById(R.id.vBallPlayStateView);

        /* --------------- 所有枪机 --------------- */
        vGunGridRootLayout                  = vRoot.findViewById(R.id.vGunRootLayout);

        // === 第一路 ===
        vGun1Container                      = vRoot.findViewById(R.id.vGun1Container);
        vGun1VideoView                      = vRoot.findViewById(R.id.vGun1VideoView);
        vDragContainer1                     = vRoot.findViewById(R.id.vDragContainer1);
        vDragLayout1                        = vRoot.findViewById(R.id.vDragLayout1);
        vDragIcon1                          = vRoot.findViewById(R.id.vDragIcon1);
        vClickAnim1                         = vRoot.findViewById(R.id.vClickAnim1);
        vAimLine1                           = vRoot.findViewById(R.id.vAimLine1);
        vGun1ZoomFactorLayout               = vRoot.findViewById(R.id.vGun1ZoomFactorLayout);
        vGunZoomFactorIcon1                 = vRoot.findViewById(R.id.vGunZoomFactorIcon1);
        vGun1ZoomFactorText                 = vRoot.findViewById(R.id.vGun1ZoomFactorText);
        vGun1PlayWinLensTip                 = vRoot.findViewById(R.id.vGun1PlayWinLensTip);
        // The generic findViewById is cast to IpcPlayStateView at this assignment, so an id that
        // belongs to another view type in the layout would throw ClassCastException here.
        vGun1PlayStateView                  = vRoot.findViewById(R.id.vGun1PlayStateView);

        // === 第二路 ===
        vGun2Container                      = vRoot.findViewById(R.id.vGun2Container);
        vGun2VideoView                      = vRoot.findViewById(R.id.vGun2VideoView);
        vDragContainer2                     = vRoot.findViewById(R.id.vDragContainer2);
        vDragLayout2                        = vRoot.findViewById(R.id.vDragLayout2);
        vDragIcon2                          = vRoot.findViewById(R.id.vDragIcon2);
        vClickAnim2                         = vRoot.findViewById(R.id.vClickAnim2);
        vAimLine2                           = vRoot.findViewById(R.id.vAimLine2);
        vGun2ZoomFactorLayout               = vRoot.findViewById(R.id.vGun2ZoomFactorLayout);
        vGunZoomFactorIcon2                 = vRoot.findViewById(R.id.vGunZoomFactorIcon2);
        vGun2ZoomFactorText                 = vRoot.findViewById(R.id.vGun2ZoomFactorText);
        vGun2PlayWinLensTip                 = vRoot.findViewById(R.id.vGun2PlayWinLensTip);
        vGun2PlayStateView                  = vRoot.findViewById(R.id.vGun2PlayStateView);

        // === 第三路 ===
        vGun3Container                      = vRoot.findViewById(R.id.vGun3Container);
        vGun3VideoView                      = vRoot.findViewById(R.id.vGun3VideoView);
        vDragContainer3                     = vRoot.findViewById(R.id.vDragContainer3);
        vDragLayout3                        = vRoot.findViewById(R.id.vDragLayout3);
        vDragIcon3                          = vRoot.findViewById(R.id.vDragIcon3);
        vClickAnim3                         = vRoot.findViewById(R.id.vClickAnim3);
        vAimLine3                           = vRoot.findViewById(R.id.vAimLine3);
        vGun3ZoomFactorLayout               = vRoot.findViewById(R.id.vGun3ZoomFactorLayout);
        vGunZoomFactorIcon3                 = vRoot.findViewById(R.id.vGunZoomFactorIcon3);
        vGun3ZoomFactorText                 = vRoot.findViewById(R.id.vGun3ZoomFactorText);
        vGun3PlayWinLensTip                 = vRoot.findViewById(R.id.vGun3PlayWinLensTip);
        vGun3PlayStateView                  = vRoot.findViewById(R.id.vGun3PlayStateView);

        // === 第四路 ===
        vGun4Container                      = vRoot.findViewById(R.id.vGun4Container);
        vGun4VideoView                      = vRoot.findViewById(R.id.vGun4VideoView);
        vDragContainer4                     = vRoot.findViewById(R.id.vDragContainer4);
        vDragLayout4                        = vRoot.findViewById(R.id.vDragLayout4);
        vDragIcon4                          = vRoot.findViewById(R.id.vDragIcon4);
        vClickAnim4                         = vRoot.findViewById(R.id.vClickAnim4);
        vAimLine4                           = vRoot.findViewById(R.id.vAimLine4);
        vGun4ZoomFactorLayout               = vRoot.findViewById(R.id.vGun4ZoomFactorLayout);
        vGunZoomFactorIcon4                 = vRoot.findViewById(R.id.vGunZoomFactorIcon4);
        vGun4ZoomFactorText                 = vRoot.findViewById(R.id.vGun4ZoomFactorText);
        vGun4PlayWinLensTip                 = vRoot.findViewById(R.id.vGun4PlayWinLensTip);
        // This is the last lookup. After it, each ball and gun field is bound or null, and no
        // view's state has been changed.
        vGun4PlayStateView                  = vRoot.findViewById(R.id.vGun4PlayStateView);
    }

}
