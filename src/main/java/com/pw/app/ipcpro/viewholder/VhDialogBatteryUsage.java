/*
 * Binds the dialog_battery_usage layout: an image, title, content and hint texts, cancel and
 * confirm texts, a ConstraintLayout Group and a feedback text. All are found by id in the inflated
 * root view that the caller passes to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.pw.app.ipcpro.R;

public class VhDialogBatteryUsage {
    public static int                   LAYOUT_RES = R.layout.dialog_battery_usage;

    public AppCompatImageView           ivImage;
    public AppCompatTextView            tvTitle;
    public AppCompatTextView            tvContent;
    public AppCompatTextView            tvHint;
    public AppCompatTextView            tvCancel;
    public AppCompatTextView            tvConfirm;
    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view
     * it references in the layout, so a single call shows or hides that whole set.
     */
    public Group                        group;
    public AppCompatTextView            tvFeedback;

    public VhDialogBatteryUsage(View view) {
        ivImage = view.findViewById(R.id.ivImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        tvHint = view.findViewById(R.id.tvHint);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        group = view.findViewById(R.id.group);
        tvFeedback = view.findViewById(R.id.tvFeedback);
    }
}
