/*
 * Caches an icon and a name text from one row in the constructor, so bind code can set both for
 * each item without new lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemGroupCloudInfo extends BaseViewHolder {

    public AppCompatImageView vCloudIcon;
    public AppCompatTextView  vName;

    public VhItemGroupCloudInfo(View itemView) {
        super(itemView);

        vCloudIcon = itemView.findViewById(R.id.cloud_icon);
        vName = itemView.findViewById(R.id.name);

    }
}
