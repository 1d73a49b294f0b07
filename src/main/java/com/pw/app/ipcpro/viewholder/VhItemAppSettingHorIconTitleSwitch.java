/*
 * Caches a row's container, icon, title and switch, plus a trailing text view and a second image
 * view named vProgress, all resolved once from the item view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingHorIconTitleSwitch extends BaseViewHolder {
    public LinearLayout vAll;
    /**
     * vProgress is an image view rather than a ProgressBar, so whatever it shows is set as an
     * image or drawable.
     */
    public AppCompatImageView vIcon, vProgress;
    public AppCompatTextView vTitle;
    /**
     * Declared as TextView, so the layout may use either TextView or its AppCompat subclass under
     * tvArrowText.
     */
    public TextView tvArrowText;
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingHorIconTitleSwitch(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vSwitch = view.findViewById(R.id.vSwitch);
        tvArrowText = view.findViewById(R.id.tvArrowText);
        vProgress = view.findViewById(R.id.vProgress);
    }
}
