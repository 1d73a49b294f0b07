/*
 * Wraps a guide window's outer frame, inner container, arrow image and text label, each looked up
 * once by id in the given view and held in public, reassignable fields. An id missing from that
 * view leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhWindowTimeScaleObjectGuide {
    public static int LAYOUT_RES = R.layout.window_time_scale_object_guide;
    public FrameLayout vAll;
    public LinearLayout vContainer;
    public AppCompatImageView vArrow;
    public AppCompatTextView vText;

    public VhWindowTimeScaleObjectGuide(View view) {
        vAll = view.findViewById(R.id.all);
        vContainer = view.findViewById(R.id.container);
        vArrow = view.findViewById(R.id.arrow);
        vText = view.findViewById(R.id.text);
    }
}
