/*
 * Finds a plain TextView, textView2, and an AppCompatTextView by id. textView2 is typed as
 * TextView, so any TextView subclass in the layout is accepted.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhGuideAudioBtnInBind {
    public TextView textView2;
    public AppCompatTextView vNext;
    public static int LAYOUT_RES = R.layout.vhGuideAudioBtnInBind;
    public VhGuideAudioBtnInBind(View root) {
        textView2 = root.findViewById(R.id.textView2);
        vNext = root.findViewById(R.id.vNext);
    }
}
