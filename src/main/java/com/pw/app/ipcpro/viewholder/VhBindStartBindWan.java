/*
 * Keeps seven views of one screen in public fields, each found once by id under the root passed to
 * the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindStartBindWan {
    public static int LAYOUT_RES = R.layout.vh_bind_start_bind_wan;

    public LinearLayout vBack;
    public AppCompatImageView vAnimBind;
    public ProgressBar vProgressBar;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;
    public AppCompatTextView vPromptS;

    /**
     * Each findViewById walks the root and its descendants. No field is checked for null, so a
     * root whose layout lacks any of these ids leaves those fields null.
     */
    public VhBindStartBindWan(View view) {
        vBack = view.findViewById(R.id.vBack);
        vAnimBind = view.findViewById(R.id.vAnimBind);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vShowCount = view.findViewById(R.id.vShowCount);
        vCount = view.findViewById(R.id.vCount);
        vPrompt = view.findViewById(R.id.vPrompt);
        vPromptS = view.findViewById(R.id.vPromptS);
    }
}
