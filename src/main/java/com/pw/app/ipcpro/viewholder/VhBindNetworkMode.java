/*
 * Gathers twelve views of a screen by id into public fields. Besides a back area, a title and a
 * hint, it holds three groups of a CardView, an ImageView and a TextView, whose names end in Wifi,
 * 4g and Wire. The constructor sets each field once and does nothing else.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhBindNetworkMode {
    public static int LAYOUT_RES = R.layout.vh_bind_network_mode;

    public LinearLayout vBack;
    public AppCompatTextView tvTitle;
    /**
     * This CardView is the class from com.un.componentax, not the AndroidX one. The view under
     * this id must be of that class, or the assignment in the constructor throws
     * ClassCastException.
     */
    public CardView cvModeWifi;
    public ImageView ivModeWifi;
    public TextView tvModeWifi;
    public CardView cvMode4g;
    public ImageView ivMode4g;
    public TextView tvMode4g;
    public CardView cvModeWire;
    public ImageView ivModeWire;
    public TextView tvModeWire;
    public TextView tvHint;

    /**
     * Each lookup searches the passed view and its descendants, and ids that are not found leave
     * their fields null.
     */
    public VhBindNetworkMode(View view) {
        vBack = view.findViewById(R.id.vBack);
        tvTitle = view.findViewById(R.id.tvTitle);
        cvModeWifi = view.findViewById(R.id.cvModeWifi);
        ivModeWifi = view.findViewById(R.id.ivModeWifi);
        tvModeWifi = view.findViewById(R.id.tvModeWifi);
        cvMode4g = view.findViewById(R.id.cvMode4g);
        ivMode4g = view.findViewById(R.id.ivMode4g);
        tvMode4g = view.findViewById(R.id.tvMode4g);
        cvModeWire = view.findViewById(R.id.cvModeWire);
        ivModeWire = view.findViewById(R.id.ivModeWire);
        tvModeWire = view.findViewById(R.id.tvModeWire);
        tvHint = view.findViewById(R.id.tvHint);
    }
}
