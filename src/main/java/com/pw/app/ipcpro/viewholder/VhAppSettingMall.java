/*
 * Caches the views of the mall screen layout. The set matches the help screen holder, except that
 * the header bar is vLlHead and the extra frame is flCloud.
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

public class VhAppSettingMall {

    /**
     * Layout resource id paired with this holder. It is public and not final, so code elsewhere
     * could reassign it.
     */
    public static int LAYOUT_RES = R.layout.vh_app_setting_mall;

    public LinearLayoutFitWindow vWindowHead;

    public LinearLayout vLlHead;

    public LinearLayout vBack;

    public AppCompatTextView vTitle;

    public FrameLayout flDisconnect;
    public FrameLayout flCloud;

    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * Lookups run once here and are never refreshed, so a view later replaced in the hierarchy is
     * not seen through these fields.
     */
    public VhAppSettingMall(@NonNull View root) {
        vWindowHead = root.findViewById(R.id.vWindowHead);
        vLlHead = root.findViewById(R.id.vLlHead);
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        flDisconnect = root.findViewById(R.id.flDisconnect);
        flCloud = root.findViewById(R.id.flCloud);
        vWebView = root.findViewById(R.id.vWebView);
        vProgressBar = root.findViewById(R.id.vProgressBar);
    }
}
