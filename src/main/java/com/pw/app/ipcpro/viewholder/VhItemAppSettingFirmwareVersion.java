/*
 * Holds the container, title text and content text of an information row, fetched once from the
 * item view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingFirmwareVersion extends BaseViewHolder {
    public LinearLayout vAll;
    /**
     * The label field is named vTitle here, while several sibling holders use vSettingName.
     */
    public AppCompatTextView vTitle, vContent;
    
    public VhItemAppSettingFirmwareVersion(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
    }
}
