/*
 * Caches the views of the help screen layout in public fields, so callers can reach the header
 * parts, the disconnect and help frames, the web view and the progress bar without searching the
 * hierarchy again. Every lookup runs once, in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.web.PwWebView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhAppSettingHelp {

    public static int LAYOUT_RES = R.layout.vh_app_setting_help;

    public LinearLayoutFitWindow vWindowHead;

    public LinearLayout vTitleStyleBar;

    public LinearLayout vBack;

    public AppCompatTextView vTitle;

    public FrameLayout flDisconnect;
    public FrameLayout flHelp;

    public PwWebView vWebView;
    public ProgressBar vProgressBar;


    /**
     * Each lookup searches root and its children. A missing id leaves that field null, and a view
     * of another type under an id throws ClassCastException on assignment.
     */
    public VhAppSettingHelp(@NonNull View root) {
        vWindowHead = root.findViewById(R.id.vWindowHead);
        vTitleStyleBar = root.findViewById(R.id.vTitleStyleBar);
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        flDisconnect = root.findViewById(R.id.flDisconnect);
        flHelp = root.findViewById(R.id.flHelp);
        vWebView = root.findViewById(R.id.vWebView);
        vProgressBar = root.findViewById(R.id.vProgressBar);
    }
}
