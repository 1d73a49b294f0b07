/*
 * Looks up the back row, title text, WebView and progress bar once in a supplied view and keeps
 * them in public fields. Unlike the manual and video holders, it holds a plain Android WebView
 * rather than a PwWebView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhWebContactUs {
    public static int LAYOUT_RES = R.layout.web_contact_us;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public WebView vWebView;
    public ProgressBar vProgressBar;

    public VhWebContactUs(View view) {
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vWebView = view.findViewById(R.id.web_view);
        vProgressBar = view.findViewById(R.id.progress_bar);
    }
}
