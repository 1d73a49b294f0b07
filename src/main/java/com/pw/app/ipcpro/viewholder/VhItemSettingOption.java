/*
 * Caches a settings row's root layout, its image and title, and one more view, each found by id
 * once at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemSettingOption extends BaseViewHolder {


    public LinearLayout       llAll;
    public AppCompatImageView vSettingsImg;

    public View             vNeedUpgrade;
    public AppCompatTextView vSettingsTitle;

    public VhItemSettingOption(View v) {
        super(v);
        llAll=v.findViewById(R.id.llAll);
        vSettingsImg = v.findViewById(R.id.vSettingsImg);
        // Typed as a plain View, so any view class works under R.id.vNeedUpgrade, but only View
        // methods such as setVisibility can be called without a cast.
        vNeedUpgrade = v.findViewById(R.id.vNeedUpgrade);
        vSettingsTitle = v.findViewById(R.id.vSettingsTitle);


    }
}
