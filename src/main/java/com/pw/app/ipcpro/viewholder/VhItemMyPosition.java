/*
 * Wraps one list row view and caches ten of its child views: images, labels, layouts and a delete
 * area. Each is looked up by id once, at construction, so binding code can set them without
 * searching the view tree again on every bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemMyPosition extends BaseViewHolder {

    public AppCompatImageView vScreenImage;
    public AppCompatTextView  vPointName;
    public LinearLayout       vllSettingGuard;
    public AppCompatImageView vGuardIcon;

    public AppCompatTextView vGuardText;
    public LinearLayout      vLlGuardTime;
    public AppCompatTextView vGuardTextTime;
    public LinearLayout      vLlGuardImage;
    public AppCompatImageView vGuardImage;
    public FrameLayout        vItemDelete;

    public VhItemMyPosition(View v) {
        super(v);
        // Each lookup searches v and its descendants. An id missing from the inflated layout
        // leaves that field null rather than throwing.
        vScreenImage = v.findViewById(R.id.vScreenImage);
        vPointName = v.findViewById(R.id.vPointName);
        vllSettingGuard = v.findViewById(R.id.vllSettingGuard);
        vGuardIcon = v.findViewById(R.id.vGuardIcon);
        vGuardText = v.findViewById(R.id.vGuardText);
        vLlGuardTime = v.findViewById(R.id.vLlGuardTime);
        vGuardTextTime = v.findViewById(R.id.vGuardTextTime);
        vLlGuardImage = v.findViewById(R.id.vLlGuardImage);
        vGuardImage = v.findViewById(R.id.vGuardImage);
        // If a view exists under this id but is not a FrameLayout, the inferred cast in
        // findViewById throws ClassCastException here, when the holder is built.
        vItemDelete = v.findViewById(R.id.vItemDelete);


    }
}
