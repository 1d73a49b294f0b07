/*
 * Caches the views of the free cloud tip dialog layout: a CardView background, an image, a title,
 * a device support text, a cloud button card, a check-box row with its icon, and a finish image.
 * Each field is filled once from the supplied view, and nothing else is stored.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import com.pw.app.ipcpro.R;

public class VhDialogFreeCloudTipFrist {
    public static int LAYOUT_RES = R.layout.dialog_free_cloud_tip_frist;
    public CardView vBackground;
    public AppCompatTextView tvTitle;
    /**
     * A ConstraintLayout Barrier draws nothing; it positions other views against the furthest edge
     * of the views it references.
     */
    public Barrier barrier;
    public AppCompatTextView vDevicesSupport;
    public CardView vCloudButton;
    public LinearLayout vCheckBox;
    public AppCompatImageView vIcon;
    public AppCompatImageView vFinish;
    public AppCompatImageView ivImage;

    public VhDialogFreeCloudTipFrist(View view) {
        vBackground = view.findViewById(R.id.vBackground);
        ivImage = view.findViewById(R.id.ivImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        barrier = view.findViewById(R.id.barrier);
        vDevicesSupport = view.findViewById(R.id.vDevicesSupport);
        vCloudButton = view.findViewById(R.id.vCloudButton);
        vCheckBox = view.findViewById(R.id.vCheckBox);
        vIcon = view.findViewById(R.id.vIcon);
        vFinish = view.findViewById(R.id.vFinish);
    }
}
