/*
 * Looks up a progress bar and a PwWebView by id in a given view and keeps them in public fields
 * for callers to use.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.web.PwWebView;

public class VhAbilityDetailSetting {

    /**
     * Layout the ids below are meant to come from; a view lacking them leaves the matching fields
     * null.
     */
    public static int LAYOUT_RES = R.layout.layout_ability_detail_setting;

    public ProgressBar vProgressBar;
    public PwWebView vWebView;

    public VhAbilityDetailSetting(View v) {
        vProgressBar = v.findViewById(R.id.vProgressBar);
        vWebView = v.findViewById(R.id.vWebView);
    }
}
