/*
 * Binds the play area and the zoom indicator views of layout_time_scale_land. VhTimeScalePlayLand
 * inflates the same layout but binds a different set of views, so a caller that needs both sets
 * must build both holders on that root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;

public class VhTimeScaleLand {
    public static int LAYOUT_RES = R.layout.layout_time_scale_land;

    public FrameLayout vPlayArea;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public VhTimeScaleLand(View itemView) {
        vPlayArea = itemView.findViewById(R.id.vPlayArea);

        clZoomTimes = itemView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = itemView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = itemView.findViewById(R.id.vZoomTimes);
    }
}
