/*
 * Caches the same root, image and title ids as VhItemSettingOption, but replaces the plain-View
 * vNeedUpgrade with a text view under R.id.vCloudState. Because both holders share R.id.llAll,
 * R.id.vSettingsImg and R.id.vSettingsTitle, their layouts can be built alike.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemSettingOptionCloud extends BaseViewHolder {


    public LinearLayout       llAll;
    public AppCompatImageView vSettingsImg;
    public AppCompatTextView vCloudState;
    public AppCompatTextView vSettingsTitle;

    public VhItemSettingOptionCloud(View v) {
        super(v);

        llAll=v.findViewById(R.id.llAll);
        vSettingsImg = v.findViewById(R.id.vSettingsImg);
        vCloudState = v.findViewById(R.id.vCloudState);
        vSettingsTitle = v.findViewById(R.id.vSettingsTitle);


    }
}
