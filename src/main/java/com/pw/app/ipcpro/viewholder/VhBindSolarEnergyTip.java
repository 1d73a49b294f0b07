/*
 * Stores eight views of a screen in public fields, found by id under one root. Among them are a
 * PwWebView and a ProgressBar, alongside layout containers and a text view.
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

public class VhBindSolarEnergyTip {
    public static int LAYOUT_RES = R.layout.vh_bind_solar_energy_tip;

    /**
     * LinearLayoutFitWindow comes from com.un.componentax. The view under vWindowHead must be that
     * class or a subclass for the cast in the constructor to succeed.
     */
    public LinearLayoutFitWindow vWindowHead;
    public LinearLayout vTitleStyleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout flDisconnect;
    public FrameLayout vSeparator;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * Only looks views up. Nothing is loaded into the web view or shown on the progress bar here,
     * so that work falls to the code holding this instance.
     */
    public VhBindSolarEnergyTip(View view) {
        vWindowHead = view.findViewById(R.id.vWindowHead);
        vTitleStyleBar = view.findViewById(R.id.vTitleStyleBar);
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        flDisconnect = view.findViewById(R.id.flDisconnect);
        vSeparator = view.findViewById(R.id.vSeparator);
        vWebView = view.findViewById(R.id.vWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
    }
}
