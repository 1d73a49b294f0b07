/*
 * Resolves an EditTextNoWatch and three image views once. Bind code then reaches the edit field
 * and the images directly through these fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhItemEditText extends BaseViewHolder {

    public EditTextNoWatch vEditText;

    public AppCompatImageView vClearImg;

    public AppCompatImageView vNewClearImg;
    public AppCompatImageView vFuncImg;


    public VhItemEditText(View itemView) {
        super(itemView);
        vEditText = itemView.findViewById(R.id.edit_text);
        // vClearImg and vNewClearImg are distinct views with distinct ids; visibility or a click
        // handler set on one has no effect on the other.
        vClearImg = itemView.findViewById(R.id.clear_img);
        vNewClearImg = itemView.findViewById(R.id.new_clear_img);
        vFuncImg = itemView.findViewById(R.id.func_img);
    }
}
