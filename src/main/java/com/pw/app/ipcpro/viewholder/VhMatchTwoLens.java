/*
 * Holds four views of the two-lens matching screen, found by id in the constructor: a back row, a
 * lens-matching layout, a tracking layout and a guide text. Any id absent from the root leaves its
 * field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pw.app.ipcpro.R;

public class VhMatchTwoLens {
    public static int LAYOUT_RES = R.layout.layoutMatchTwoLens;

    public LinearLayout vBack;
    public LinearLayout vLayoutLensMatching;
    public LinearLayout vLayoutTrack;
    public TextView vLinkageTraceGuide;

    public VhMatchTwoLens(View root) {
        vBack = root.findViewById(R.id.vBack);
        vLayoutLensMatching = root.findViewById(R.id.vLayoutLensMatching);
        vLayoutTrack = root.findViewById(R.id.vLayoutTrack);
        vLinkageTraceGuide = root.findViewById(R.id.vLinkageTraceGuide);
    }
}
