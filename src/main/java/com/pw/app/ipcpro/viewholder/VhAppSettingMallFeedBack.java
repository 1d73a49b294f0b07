/*
 * Caches the back control, title, two frames, web view and progress bar of the mall feedback
 * layout. Unlike the mall and help holders, it keeps no window head or header bar.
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

public class VhAppSettingMallFeedBack {

    public static int LAYOUT_RES = R.layout.vh_app_setting_mall_feed_back;

    public LinearLayout vBack;

    public AppCompatTextView vTitle;

    public FrameLayout flDisconnect;
    public FrameLayout flFeedBack;

    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * An id not found under root leaves its field null, so callers must cope with a layout that
     * omits a view.
     */
    public VhAppSettingMallFeedBack(@NonNull View root) {
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        flDisconnect = root.findViewById(R.id.flDisconnect);
        flFeedBack = root.findViewById(R.id.flFeedBack);
        vWebView = root.findViewById(R.id.vWebView);
        vProgressBar = root.findViewById(R.id.vProgressBar);
    }
}
