/*
 * Has the same shape as the object guide holder but its own layout constant. It finds the outer
 * frame, container, text and arrow in the given view; the lookup order has no effect because each
 * call is independent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhWindowTimeScalePauseGuide {
    public static int LAYOUT_RES = R.layout.window_time_scale_pause_guide;
    public FrameLayout vAll;
    public LinearLayout vContainer;
    public AppCompatTextView vText;
    public AppCompatImageView vArrow;

    public VhWindowTimeScalePauseGuide(View view) {
        vAll = view.findViewById(R.id.all);
        vContainer = view.findViewById(R.id.container);
        vText = view.findViewById(R.id.text);
        vArrow = view.findViewById(R.id.arrow);
    }
}
