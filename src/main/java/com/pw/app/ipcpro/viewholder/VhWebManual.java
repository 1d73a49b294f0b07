/*
 * Holds the title bar, back row, title, disconnect frame, divider, PwWebView and progress bar,
 * each found once by id in a given view and kept in public fields so later code skips repeated
 * lookups.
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

public class VhWebManual {
    public static int LAYOUT_RES = R.layout.web_manual;
    public LinearLayoutFitWindow vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout flDisconnect;
    public FrameLayout vTitleDivider;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * A missing id leaves its field null, and a view of a different type makes this constructor
     * throw ClassCastException.
     */
    public VhWebManual(View view) {
        vTitleBar = view.findViewById(R.id.title_bar);
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        flDisconnect = view.findViewById(R.id.disconnect);
        vTitleDivider = view.findViewById(R.id.title_divider);
        vWebView = view.findViewById(R.id.web_view);
        vProgressBar = view.findViewById(R.id.progress_bar);
    }
}
