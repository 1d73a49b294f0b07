/*
 * Binds the title bar and one setting row of a cloud-storage screen to public fields by searching
 * the passed view's subtree once, at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhCloudStorage {
    public static int LAYOUT_RES = R.layout.cloud_storage;
    public LinearLayout root;
    public RelativeLayout vTitleBar;
    public AppCompatImageView vBack;
    public AppCompatTextView vTitle;
    public CardView vVideoLength;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vTime;
    public AppCompatImageView vArrowImage;

    public VhCloudStorage(View view) {
        // findViewById checks the passed view and its descendants, and returns null for an id that
        // is absent there rather than throwing, so a field can be null when a different layout is
        // passed.
        root = view.findViewById(R.id.root);
        vTitleBar = view.findViewById(R.id.title_bar);
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vVideoLength = view.findViewById(R.id.video_length);
        vSettingName = view.findViewById(R.id.setting_name);
        vTime = view.findViewById(R.id.time);
        vArrowImage = view.findViewById(R.id.arrow_image);
    }
}
