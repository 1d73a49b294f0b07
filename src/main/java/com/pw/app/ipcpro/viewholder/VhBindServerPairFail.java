/*
 * Holds six views of a screen in public fields, each found once by id in the constructor from the
 * root view it is given.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindServerPairFail {
    public static int LAYOUT_RES = R.layout.vh_bind_server_pair_fail;

    public LinearLayout vBack;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public AppCompatTextView vPromptFail;
    public AppCompatTextView vContactUs;
    public AppCompatTextView vRetry;

    /**
     * Lookups search the root and all its descendants. The result is cast to each field's type, so
     * a mismatched view class throws ClassCastException here.
     */
    public VhBindServerPairFail(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindAudio = view.findViewById(R.id.vBindAudio);
        imgBindAudio = view.findViewById(R.id.imgBindAudio);
        vPromptFail = view.findViewById(R.id.vPromptFail);
        vContactUs = view.findViewById(R.id.vContactUs);
        vRetry = view.findViewById(R.id.vRetry);
    }
}
