/*
 * Gathers the widgets of a device debug intro screen: title bar, scrolling step and intro text,
 * and a bottom next button. The constructor resolves each one from an inflated root, and callers
 * then fill or wire them through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.pw.app.ipcpro.R;

public class VhDeviceDebugIntro {
    public static int LAYOUT_RES = R.layout.device_debug_intro;

    public RelativeLayout vTitleBar;
    public AppCompatImageView vBack;
    public AppCompatTextView vTitle;

    public NestedScrollView vScrollContainer;
    public LinearLayout vScrollContent;

    public AppCompatTextView vStepName;
    public AppCompatTextView vStep;
    public AppCompatTextView vIntroName;
    public AppCompatTextView vIntro;

    public LinearLayout vLayoutBottom;
    public AppCompatTextView vNext;

    /**
     * The lookups depend only on the view passed in, never on LAYOUT_RES. vScrollContent gets its
     * own field, so code can change that content without going through vScrollContainer.
     */
    public VhDeviceDebugIntro(View view) {
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vScrollContainer = view.findViewById(R.id.vScrollContainer);
        vScrollContent = view.findViewById(R.id.vScrollContent);
        vStepName = view.findViewById(R.id.vStepName);
        vStep = view.findViewById(R.id.vStep);
        vIntroName = view.findViewById(R.id.vIntroName);
        vIntro = view.findViewById(R.id.vIntro);
        vLayoutBottom = view.findViewById(R.id.vLayoutBottom);
        vNext = view.findViewById(R.id.vNext);
    }
}
