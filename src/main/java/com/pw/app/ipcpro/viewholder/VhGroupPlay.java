/*
 * Caches six containers found by id: FrameLayout vAll, ConstraintLayout vLayoutSplit and four
 * FrameLayouts whose ids name corners (top or bottom, start or end). No child views are added
 * here; any content placed in these containers comes from the code using the holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;

public class VhGroupPlay {
    public FrameLayout vAll;
    public ConstraintLayout vLayoutSplit;
    public FrameLayout vItemTopStart;
    public FrameLayout vItemTopEnd;
    public FrameLayout vItemBottomStart;
    public FrameLayout vItemBottomEnd;
    public static int LAYOUT_RES = R.layout.vhGroupPlay;
    public VhGroupPlay(View root) {
        vAll = root.findViewById(R.id.vAll);
        vLayoutSplit = root.findViewById(R.id.vLayoutSplit);
        vItemTopStart = root.findViewById(R.id.vItemTopStart);
        vItemTopEnd = root.findViewById(R.id.vItemTopEnd);
        vItemBottomStart = root.findViewById(R.id.vItemBottomStart);
        vItemBottomEnd = root.findViewById(R.id.vItemBottomEnd);
    }
}
