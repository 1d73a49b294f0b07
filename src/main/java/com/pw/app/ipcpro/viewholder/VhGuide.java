/*
 * Binds a text view, a FrameLayout and an image view found by id in the root from LAYOUT_RES; each
 * field is null if its id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhGuide {
    public AppCompatTextView vWebSite;
    public FrameLayout vExp;
    public AppCompatImageView vLogo;
    public static int LAYOUT_RES = R.layout.vhGuide;
    public VhGuide(View root) {
        vWebSite = root.findViewById(R.id.vWebSite);
        vExp = root.findViewById(R.id.vExp);
        vLogo = root.findViewById(R.id.vLogo);
    }
}
