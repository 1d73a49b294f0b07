/*
 * Holds ten views of one screen in public fields, each found by id under the root given to the
 * constructor. The class only looks views up and keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindWireWanFail {
    /**
     * Static and not final, so it can be reassigned. The constructor does not read it, so the view
     * passed in may come from any layout with these ids.
     */
    public static int LAYOUT_RES = R.layout.vh_bind_wire_wan_fail;

    public LinearLayout vBack;
    public AppCompatTextView tvTitle;
    public LinearLayout vOccupy;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;
    public LinearLayout vScrollContent;
    public AppCompatTextView vTip;
    public AppCompatTextView vContactUs;
    public AppCompatTextView vRetry;

    /**
     * An id absent from the root's tree leaves its field null. A view of a different class under
     * an id throws ClassCastException on assignment.
     */
    public VhBindWireWanFail(View view) {
        vBack = view.findViewById(R.id.vBack);
        tvTitle = view.findViewById(R.id.tvTitle);
        vOccupy = view.findViewById(R.id.vOccupy);
        vBindAudio = view.findViewById(R.id.vBindAudio);
        imgBindAudio = view.findViewById(R.id.imgBindAudio);
        vBindVideo = view.findViewById(R.id.vBindVideo);
        vScrollContent = view.findViewById(R.id.vScrollContent);
        vTip = view.findViewById(R.id.vTip);
        vContactUs = view.findViewById(R.id.vContactUs);
        vRetry = view.findViewById(R.id.vRetry);
    }
}
