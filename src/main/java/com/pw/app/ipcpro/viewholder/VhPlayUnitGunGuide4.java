/*
 * Declares a ConstraintLayout root, a text view and two image views for a full-screen guide, but
 * has only the implicit no-argument constructor, so all four fields start null and nothing is
 * looked up here.
 */
package com.pw.app.ipcpro.viewholder;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;

public class VhPlayUnitGunGuide4 {
    public static int LAYOUT_RES = R.layout.layoutPlayUnitGunFullScreenGuide;
    public ConstraintLayout vFullScreenLayout;
    public TextView tvFullScreenBetter;
    public AppCompatImageView ivHand;
    public AppCompatImageView vBackImage;
}
