/*
 * Holds the views of a lens-matching confirm screen: a scroll view, camera images A and B in their
 * frames, a target marker, and reset and confirm actions. It reuses the A and B ids of the
 * auto-confirm holder but has no back control and no cover views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhLensMatchingConfirm {

    public static int LAYOUT_RES = R.layout.lens_matching_confirm;

    public ScrollView vScroll;

    public FrameLayout vLayoutA;
    public AppCompatImageView vImageA;

    public FrameLayout vLayoutB;
    public AppCompatImageView vImageB;

    /**
     * The target marker is an image here, found by the cursor id. VhLensMatchingManualConfirm
     * finds a FrameLayout under the same id in its own layout.
     */
    public AppCompatImageView vTarget;
    public AppCompatTextView vReset;
    public AppCompatTextView vConfirm;

    public VhLensMatchingConfirm(View view) {
        vScroll = view.findViewById(R.id.scroll);

        vLayoutA = view.findViewById(R.id.frame_work_mode);
        vImageA = view.findViewById(R.id.btn_gun_branch_smart_calibration);

        vLayoutB = view.findViewById(R.id.k_set_lens_matching_set_quit_tips);
        vImageB = view.findViewById(R.id.second_window_des);

        vTarget = view.findViewById(R.id.cursor);

        vReset = view.findViewById(R.id.k_set_playback_group_continue_tips);
        vConfirm = view.findViewById(R.id.k_set_lens_matching_set_done);
    }
}
