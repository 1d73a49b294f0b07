/*
 * Looks up a LinearLayout with id add plus the image and text with ids add_image and add_text. It
 * stores all three so bind code can set the icon and label for each item.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemFooterViewAdd extends BaseViewHolder {

    public LinearLayout vAdd;

    public AppCompatImageView vAddImage;
    public AppCompatTextView vAddText;

    public VhItemFooterViewAdd(View itemView) {
        super(itemView);
        vAdd = itemView.findViewById(R.id.add);
        vAddImage = itemView.findViewById(R.id.add_image);
        vAddText = itemView.findViewById(R.id.add_text);
    }
}
