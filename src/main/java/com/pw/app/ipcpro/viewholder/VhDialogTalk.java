/*
 * Caches the views of the dialog_talk layout: two image views, two text views, a LinearLayout and
 * a FrameLayout. The constructor resolves them by id from the given root, and a view under one of
 * these ids whose type does not match the declared field type makes the assignment fail with a
 * ClassCastException.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogTalk {
    public static int LAYOUT_RES = R.layout.dialog_talk;

    public AppCompatImageView vDel;
    public AppCompatTextView vTitle;
    public LinearLayout llVolume;
    public FrameLayout flVoice;
    public AppCompatImageView vMicrophone;
    public AppCompatTextView vText;

    public VhDialogTalk(View v) {
        vDel = v.findViewById(R.id.del);
        vTitle = v.findViewById(R.id.title);
        llVolume = v.findViewById(R.id.ll_volume);
        flVoice = v.findViewById(R.id.fl_voice);
        vMicrophone = v.findViewById(R.id.microphone);
        vText = v.findViewById(R.id.text);
    }


}
