/*
 * Binds the dialog_alarm_linkage_tip layout: title and content texts, a static image and a Lottie
 * animation each with a caption, a no-more-reminders row with its checkbox, and a confirm text.
 * The caller inflates LAYOUT_RES and passes the root to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;

public class VhDialogAlarmLinkageTip {
    public static int                   LAYOUT_RES = R.layout.dialog_alarm_linkage_tip;

    public AppCompatTextView            vContent;
    public AppCompatTextView            vContentTitle;
    public ImageView                    imageView;
    public AppCompatTextView            vContent_imageTip;
    public AppCompatTextView            vContent2;
    /**
     * Only the reference is stored; nothing here loads or starts the animation, so the caller does
     * both.
     */
    public LottieAnimationView          animationView;
    public AppCompatTextView            vContent2_imageTip;
    /**
     * The row and the checkbox inside it are held separately, letting the caller toggle the row's
     * visibility and read the box's state independently.
     */
    public LinearLayout                 llNoMoreReminders;
    public AppCompatCheckBox            cbNoMoreReminders;
    public AppCompatTextView            vConfirm;

    public VhDialogAlarmLinkageTip(View view) {
        vContent = view.findViewById(R.id.vContent);
        vContentTitle = view.findViewById(R.id.vContentTitle);
        imageView = view.findViewById(R.id.imageView);
        vContent_imageTip = view.findViewById(R.id.vContent_imageTip);
        vContent2 = view.findViewById(R.id.vContent2);
        animationView = view.findViewById(R.id.animationView);
        vContent2_imageTip = view.findViewById(R.id.vContent2_imageTip);
        llNoMoreReminders = view.findViewById(R.id.llNoMoreReminders);
        cbNoMoreReminders = view.findViewById(R.id.cbNoMoreReminders);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
