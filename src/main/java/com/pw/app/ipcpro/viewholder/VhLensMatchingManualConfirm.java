/*
 * Holds the views of the manual lens-matching confirm screen. Inside a scroll view it has the
 * two-step tip strip, an intro text, camera images A and B, and camera C with zoom-out and zoom-in
 * icons. Over camera C sit a mask, a target layout with a draggable locator, a reset action, a
 * magnifier with its own target image, a confirm block and a camera-C guide overlay. The
 * constructor resolves every view once, so callers can move the locator and update the magnifier
 * through fields without further lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.MagnifierView;

public class VhLensMatchingManualConfirm {

    public static int LAYOUT_RES = R.layout.lens_matching_manual_confirm;

    public LinearLayout vBack;

    public ScrollView vScroll;
    /**
     * vContent is the FrameLayout inside the scroll view. It gives callers a single parent to
     * measure or position overlays against.
     */
    public FrameLayout vContent;

    public LinearLayout vLayoutGunStepTip;
    public AppCompatImageView vImageGunStepC1;
    public AppCompatTextView vTextGunStepC1;
    public View vDotLineGunStep;
    public AppCompatImageView vImageGunStepC2;
    public AppCompatTextView vTextGunStepC2;

    /**
     * The intro text is bound to the edit-dialog title id in this layout.
     */
    public AppCompatTextView vTextTopIntroduce;

    public FrameLayout vLayoutA;
    public AppCompatImageView vImageA;

    public FrameLayout vLayoutB;
    public AppCompatImageView vImageB;

    public AppCompatTextView vTextCameraCTitle;
    public AppCompatImageView vZoomOut;
    public AppCompatImageView vZoomIn;
    public FrameLayout vLayoutC;
    public AppCompatImageView vImageC;

    /**
     * 遮罩层
     */
    public AppCompatImageView vMaskView;

    /**
     * vTargetLayout is the parent of the locator. Locator positions that callers compute are
     * relative to this layout.
     */
    public FrameLayout vTargetLayout;

    /**
     * 定位图标
     */
    public FrameLayout vTarget;

    /**
     * 重置
     */
    public AppCompatTextView vReset;

    /**
     * 放大镜布局
     */
    public RelativeLayout vFloat;
    /**
     * The magnifier pairs a MagnifierView with a separate target image. The crosshair in
     * vFloatTarget is a distinct view from vTarget, so each is shown and moved on its own.
     */
    public MagnifierView vShader;
    public AppCompatImageView vFloatTarget;

    /**
     * vConfirmLayout wraps vConfirm, so the whole confirm block can be hidden or shown while the
     * text keeps its own listener.
     */
    public LinearLayout vConfirmLayout;
    public AppCompatTextView vConfirm;

    /**
     * C摄像 引导
     */
    public RelativeLayout vGuide;
    public AppCompatImageView vImageGuide;
    public AppCompatTextView vTextGuide;

    /**
     * Every lookup runs against the given root. A missing id leaves its field null, and callers
     * must not touch that field until the layout supplies it.
     */
    public VhLensMatchingManualConfirm(View view) {
        vBack = view.findViewById(R.id.back);
        vScroll = view.findViewById(R.id.scroll);
        vContent = view.findViewById(R.id.content);

        vLayoutGunStepTip = view.findViewById(R.id.id_camera_slave_layout);
        vImageGunStepC1 = view.findViewById(R.id.btn_gun_branch_manual);
        vTextGunStepC1 = view.findViewById(R.id.k_set_lens_matching_gun_step_1);
        vDotLineGunStep = view.findViewById(R.id.dotted_line_view);
        vImageGunStepC2 = view.findViewById(R.id.btn_gun_manual_calibration);
        vTextGunStepC2 = view.findViewById(R.id.k_set_lens_matching_gun_step_2);

        vTextTopIntroduce = view.findViewById(R.id.k_set_edit_textview_dialog_title);

        /**
         * A摄像
         */
        vLayoutA = view.findViewById(R.id.frame_work_mode);
        vImageA = view.findViewById(R.id.btn_gun_branch_smart_calibration);

        /**
         * B摄像
         */
        vLayoutB = view.findViewById(R.id.k_set_lens_matching_set_quit_tips);
        vImageB = view.findViewById(R.id.second_window_des);

        /**
         * C摄像
         */
        vTextCameraCTitle = view.findViewById(R.id.k_set_lens_matching_gun_camera_c_title);
        // The zoom icons are found separately from vLayoutC. A caller can react to zoom presses
        // without reaching into the camera-C frame.
        vZoomOut = view.findViewById(R.id.imgZoomOut);
        vZoomIn = view.findViewById(R.id.imgZoomIn);
        vLayoutC = view.findViewById(R.id.id_assistant_invert);
        vImageC = view.findViewById(R.id.btn_invert_one_time);

        /**
         * 标靶
         */
        vMaskView = view.findViewById(R.id.id_auto_rectangle_bg);
        // vTarget is a FrameLayout here, while VhLensMatchingConfirm binds an image to the same
        // cursor id. Each class must match the view type in its own layout.
        vTargetLayout = view.findViewById(R.id.button_container);
        vTarget = view.findViewById(R.id.cursor);

        vReset = view.findViewById(R.id.k_set_playback_group_continue_tips);

        /**
         * 放大镜
         */
        vFloat = view.findViewById(R.id.adapter_separator);
        // vShader is the MagnifierView placed inside vFloat. Hiding vFloat hides the whole
        // magnifier.
        vShader = view.findViewById(R.id.shaderview);
        vFloatTarget = view.findViewById(R.id.adapter_separator_img);

        /**
         * 确定布局
         */
        vConfirmLayout = view.findViewById(R.id.id_btn_assistant_invert);
        vConfirm = view.findViewById(R.id.k_set_lens_matching_set_done);

        /**
         * C摄像 引导
         */
        vGuide = view.findViewById(R.id.guide);
        vImageGuide = view.findViewById(R.id.img_mask_content);
        vTextGuide = view.findViewById(R.id.tv_next_btn);
    }
}
