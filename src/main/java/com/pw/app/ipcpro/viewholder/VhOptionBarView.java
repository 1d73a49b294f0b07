/*
 * Binds the parts of one option bar under a root OptionBarStateLinearLayout, each found by id in
 * the constructor. The first line has a left part (icon, text, follow text) and a right part.
 * Below it come second and third text lines and a custom frame at the end. The holder only stores
 * references, so which parts are shown or filled is decided by the code that uses it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateLinearLayout;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.SwitchNoWatch;

public class VhOptionBarView {
    public static int LAYOUT_RES = R.layout.layoutOptionBarView;

    public OptionBarStateLinearLayout vBarRootLayout;

    public LinearLayout vBarFirstLineLayout;
    public LinearLayout vBarFirstLineLeftLayout;
    public ImageView vBarFirstLineLeftIcon;
    public AppCompatTextView vBarFirstLineLeftText;
    public AppCompatTextView vBarFirstLineLeftFollowText;
    /**
     * The right side of the first line is a ConstraintLayout with two FrameLayout slots,
     * RightRight and RightLeft, each holding several widgets of different kinds.
     */
    public ConstraintLayout vBarFirstLineRightLayout;
    public FrameLayout vBarFirstLineRightRightLayout;
    /**
     * The RightRight slot groups a progress bar, a SwitchNoWatch, a text, a CheckBoxNoWatch and an
     * icon under one frame.
     */
    public ProgressBar vBarFirstLineRightRightProgressBar;
    public SwitchNoWatch vBarFirstLineRightRightSwitch;
    public TextView vBarFirstLineRightRightText;
    public CheckBoxNoWatch vBarFirstLineRightRightCheckBox;
    public ImageView vBarFirstLineRightRightIcon;
    public FrameLayout vBarFirstLineRightLeftLayout;
    public TextView vBarFirstLineRightLeftText;
    /**
     * vBarFirstLineRightLeftRedDot is declared as a TextView, not an ImageView, so its layout
     * element must be a TextView or a subclass.
     */
    public TextView vBarFirstLineRightLeftRedDot;
    public ImageView vBarFirstLineRightLeftIcon;

    public TextView vBarSecondLineText;
    public TextView vBarThirdLineText;

    /**
     * A FrameLayout at the bottom of the bar, named for custom content; the holder only references
     * it.
     */
    public FrameLayout vBarLastLineCustomLayout;

    /**
     * Lookups run top to bottom in the same groups as the fields. If the layout changes the view
     * type behind any of these ids, the field's declared type must change too, or the inferred
     * cast throws ClassCastException.
     */
    public VhOptionBarView(View root) {
        vBarRootLayout = root.findViewById(R.id.vBarRootLayout);

        vBarFirstLineLayout = root.findViewById(R.id.vBarFirstLineLayout);
        vBarFirstLineLeftLayout = root.findViewById(R.id.vBarFirstLineLeftLayout);
        vBarFirstLineLeftIcon = root.findViewById(R.id.vBarFirstLineLeftIcon);
        vBarFirstLineLeftText = root.findViewById(R.id.vBarFirstLineLeftText);
        vBarFirstLineLeftFollowText = root.findViewById(R.id.vBarFirstLineLeftFollowText);
        vBarFirstLineRightLayout = root.findViewById(R.id.vBarFirstLineRightLayout);
        vBarFirstLineRightRightLayout = root.findViewById(R.id.vBarFirstLineRightRightLayout);
        vBarFirstLineRightRightProgressBar = root.findViewById(R.id.vBarFirstLineRightRightProgressBar);
        vBarFirstLineRightRightSwitch = root.findViewById(R.id.vBarFirstLineRightRightSwitch);
        vBarFirstLineRightRightText = root.findViewById(R.id.vBarFirstLineRightRightText);
        vBarFirstLineRightRightCheckBox = root.findViewById(R.id.vBarFirstLineRightRightCheckBox);
        vBarFirstLineRightRightIcon = root.findViewById(R.id.vBarFirstLineRightRightIcon);
        vBarFirstLineRightLeftLayout = root.findViewById(R.id.vBarFirstLineRightLeftLayout);
        vBarFirstLineRightLeftText = root.findViewById(R.id.vBarFirstLineRightLeftText);
        vBarFirstLineRightLeftRedDot = root.findViewById(R.id.vBarFirstLineRightLeftRedDot);
        vBarFirstLineRightLeftIcon = root.findViewById(R.id.vBarFirstLineRightLeftIcon);

        vBarSecondLineText = root.findViewById(R.id.vBarSecondLineText);
        vBarThirdLineText = root.findViewById(R.id.vBarThirdLineText);

        vBarLastLineCustomLayout = root.findViewById(R.id.vBarLastLineCustomLayout);
    }
}
