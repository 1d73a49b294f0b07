/*
 * Caches the views of a screen that hosts a web view: a window-fitting header with a title bar,
 * back control and title, a disconnect frame, the web view itself and a progress bar.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.web.PwWebView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhTestTools {

    public static int LAYOUT_RES = R.layout.testTools;

    public LinearLayoutFitWindow vWindowHead;
    public LinearLayout vTitleStyleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout flDisconnect;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * The generic findViewById casts to each field's type, so an id bound to a different view
     * class fails here with a ClassCastException.
     */
    public VhTestTools(View v) {
        vWindowHead = v.findViewById(R.id.windowHead);
        vTitleStyleBar = v.findViewById(R.id.titleStyleBar);
        vBack = v.findViewById(R.id.back);
        vTitle = v.findViewById(R.id.title);
        flDisconnect = v.findViewById(R.id.flDisconnect);
        vWebView = v.findViewById(R.id.webView);
        vProgressBar = v.findViewById(R.id.progressBar);
    }
}
