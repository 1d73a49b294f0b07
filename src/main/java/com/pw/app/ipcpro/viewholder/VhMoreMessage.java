/*
 * Binds a page built around a PwWebView. In the constructor it finds by id a fit-window head and a
 * title bar holding the back row and title, followed by a disconnect frame, a separator, the web
 * view and a progress bar.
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

public class VhMoreMessage {
    public static int LAYOUT_RES = R.layout.layoutMoreMessage;

    public LinearLayoutFitWindow vWindowHead;
    public LinearLayout vTitleStyleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    /**
     * flDisconnect uses an fl prefix, unlike the v-prefixed fields, and its lookup id matches that
     * field name exactly.
     */
    public FrameLayout flDisconnect;
    public FrameLayout vSeparator;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhMoreMessage(View root) {
        vWindowHead = root.findViewById(R.id.vWindowHead);
        vTitleStyleBar = root.findViewById(R.id.vTitleStyleBar);
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        flDisconnect = root.findViewById(R.id.flDisconnect);
        vSeparator = root.findViewById(R.id.vSeparator);
        vWebView = root.findViewById(R.id.vWebView);
        vProgressBar = root.findViewById(R.id.vProgressBar);
    }
}
