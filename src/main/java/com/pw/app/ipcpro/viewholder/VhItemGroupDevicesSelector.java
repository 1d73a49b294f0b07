/*
 * Holds a thumbnail image, a name text and an AppCompatCheckBox from one row, all fetched by id at
 * construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemGroupDevicesSelector extends BaseViewHolder {

    public AppCompatImageView  vThumbnail;
    public AppCompatTextView  vName;
    public AppCompatCheckBox vCheck;

    public VhItemGroupDevicesSelector(View itemView) {
        super(itemView);
        vThumbnail = itemView.findViewById(R.id.thumbnail);
        vName = itemView.findViewById(R.id.name);
        // A recycled checkbox keeps its checked state, so bind code has to set it for each item. A
        // listener left over from an earlier bind would fire when that state is set.
        vCheck = itemView.findViewById(R.id.check);
    }
}
