/*
 * Caches the views of one inflated layout, a title bar with back control, a disconnect container,
 * a PwWebView and a progress bar, through findViewById calls in the constructor.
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

public class VhVirtavoPlus {
    /**
     * Not read by the constructor; the caller inflates this layout and passes its root view in.
     */
    public static int LAYOUT_RES = R.layout.virtavo_plus;

    public LinearLayoutFitWindow vWindowHead;
    public LinearLayout vTitleStyleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout flDisconnect;
    /**
     * Typed as PwWebView, so a matching element type is needed in the layout or the lookup throws
     * ClassCastException.
     */
    public PwWebView vWebView;
    public ProgressBar vProgressBar;


    /**
     * An id absent from the view's subtree leaves its field null.
     */
    public VhVirtavoPlus(View view) {
        vWindowHead = view.findViewById(R.id.vWindowHead);
        vTitleStyleBar = view.findViewById(R.id.vTitleStyleBar);
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        flDisconnect = view.findViewById(R.id.flDisconnect);
        vWebView = view.findViewById(R.id.vWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
    }
}
