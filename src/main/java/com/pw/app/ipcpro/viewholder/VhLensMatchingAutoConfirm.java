/*
 * Holds the views of the screen that confirms an automatic lens-matching result. The screen has a
 * two-step tip strip, camera images A and B, each overlaid by a CorrectCoverView, a text between
 * them, and confirm and unsatisfied actions. Several ids are shared with VhLensMatchingConfirm and
 * VhLensMatchingManualConfirm. Each is looked up only in this holder's own root, so the same id
 * yields this layout's view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.setting.lens.CorrectCoverView;

public class VhLensMatchingAutoConfirm {

    public static int LAYOUT_RES = R.layout.lens_matching_auto_confirm;

    public LinearLayout vBack;
    public ScrollView vScroll;

    /**
     * The step strip holds two image and text pairs joined by a plain View used as a dotted line.
     * The strip is typed as a LinearLayout, so the layout must declare it as one, or the lookup
     * throws.
     */
    public LinearLayout vLayoutGunStepTip;
    public AppCompatImageView vImageGunStepC1;
    public AppCompatTextView vTextGunStepC1;
    public View vDotLineGunStep;
    public AppCompatImageView vImageGunStepC2;
    public AppCompatTextView vTextGunStepC2;

    /**
     * Image A and cover A sit in one FrameLayout, which lets the cover draw over the image in the
     * same bounds. Images B and cover B below follow the same pattern.
     */
    public FrameLayout vLayoutA;
    public AppCompatImageView vImageA;
    public CorrectCoverView vCoverA;

    public AppCompatTextView vBoxImageText;

    public FrameLayout vLayoutB;
    public AppCompatImageView vImageB;
    public CorrectCoverView vCoverB;

    /**
     * The confirm text comes before the two action views. Only vConfirm and vUnsatisfied are
     * action targets, and vConfirmText is the text above them.
     */
    public AppCompatTextView vConfirmText;
    public AppCompatTextView vConfirm;
    public AppCompatTextView vUnsatisfied;

    /**
     * vScroll gives callers a handle to scroll the content programmatically. All lookups run once
     * in this constructor.
     */
    public VhLensMatchingAutoConfirm(View view) {
        vBack = view.findViewById(R.id.back);
        vScroll = view.findViewById(R.id.scroll);

        vLayoutGunStepTip = view.findViewById(R.id.id_camera_slave_layout);
        vImageGunStepC1 = view.findViewById(R.id.btn_gun_branch_manual);
        vTextGunStepC1 = view.findViewById(R.id.k_set_lens_matching_gun_step_1);
        vDotLineGunStep = view.findViewById(R.id.dotted_line_view);
        vImageGunStepC2 = view.findViewById(R.id.btn_gun_manual_calibration);
        vTextGunStepC2 = view.findViewById(R.id.k_set_lens_matching_gun_step_2);

        vLayoutA = view.findViewById(R.id.frame_work_mode);
        vImageA = view.findViewById(R.id.btn_gun_branch_smart_calibration);
        vCoverA = view.findViewById(R.id.cover_a);

        vBoxImageText = view.findViewById(R.id.id_auto_tips_image);

        vLayoutB = view.findViewById(R.id.k_set_lens_matching_set_quit_tips);
        vImageB = view.findViewById(R.id.second_window_des);
        vCoverB = view.findViewById(R.id.cover_b);

        vConfirmText = view.findViewById(R.id.k_set_drop_params_tips);
        vConfirm = view.findViewById(R.id.k_set_lens_matching_set_done);
        vUnsatisfied = view.findViewById(R.id.k_set_lens_matching_set_quit);
    }
}
