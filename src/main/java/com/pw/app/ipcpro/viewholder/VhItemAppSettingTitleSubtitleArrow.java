/*
 * Keeps the views of a settings row with a title, red dot, progress bar, hint, arrow, content text
 * and cover frame. Like the other holders here it looks each one up once in the constructor and
 * only stores the result.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingTitleSubtitleArrow extends BaseViewHolder {

    public AppCompatTextView vTitleName;
    public AppCompatTextView vRedDot;
    /**
     * Stored as a plain ProgressBar, so the layout may use any ProgressBar subclass for this id.
     */
    public ProgressBar vProgressBar;
    public AppCompatTextView vHint;
    public AppCompatImageView vArrowImage;
    public AppCompatTextView vContent;
    public FrameLayout flCover;

    public VhItemAppSettingTitleSubtitleArrow(View view) {
        super(view);
        vTitleName = view.findViewById(R.id.vTitleName);
        vRedDot = view.findViewById(R.id.vRedDot);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vHint = view.findViewById(R.id.vHint);
        vArrowImage = view.findViewById(R.id.vArrowImage);
        vContent = view.findViewById(R.id.vContent);
        flCover = view.findViewById(R.id.flCover);
    }
}
