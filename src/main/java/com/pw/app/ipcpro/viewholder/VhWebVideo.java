/*
 * Finds the back row, title, disconnect frame, PwWebView and progress bar in a supplied view in
 * one pass and keeps them in public fields. An id absent from that view leaves its field null,
 * which shows up only when the field is used.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.web.PwWebView;

public class VhWebVideo {
    public static int LAYOUT_RES = R.layout.web_video;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout flDisconnect;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhWebVideo(View view) {
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        flDisconnect = view.findViewById(R.id.disconnect);
        vWebView = view.findViewById(R.id.web_view);
        vProgressBar = view.findViewById(R.id.progress_bar);
    }
}
