/*
 * Binds every view of the login layout. These are: a region layout with its text and icon;
 * explanation text; account and password EditTextNoWatch fields with their clear, select and
 * visible image buttons; contact and forget-password text buttons; an agreement CheckBoxNoWatch
 * with its text; login and register buttons; a layout of other login modes with two entries and
 * their tip texts; and a cover FrameLayout. All 22 lookups run once in the constructor, and
 * callers then work only through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateLinearLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountLogin {
    public static int LAYOUT_RES = R.layout.layout_account_login;

    /**
     * The region layout is an OptionBarStateLinearLayout, and its text and icon are bound
     * separately, so the text can be updated without going through the layout.
     */
    public OptionBarStateLinearLayout vRegionLayout;
    public AppCompatTextView vRegionText;
    public AppCompatImageView vSelectRegion;
    public AppCompatTextView vExplainText;
    /**
     * The account field has two image buttons, clear and select, while the password field pairs
     * clear with visible.
     */
    public EditTextNoWatch vAccountEdit;
    public OptionBarStateImageView vAccountClear;
    public OptionBarStateImageView vAccountSelect;
    public EditTextNoWatch vPasswordEdit;
    public OptionBarStateImageView vPasswordClear;
    public OptionBarStateImageView vPasswordVisible;
    public OptionBarStateTextView vContactUs;
    public OptionBarStateTextView vForgetPassword;

    /**
     * The agreement checkbox and its text are separate fields, so callers can read the checked
     * state and set the text independently.
     */
    public CheckBoxNoWatch vAgree;
    public AppCompatTextView vContent;
    public OptionBarStateTextView vLogin;
    public OptionBarStateTextView vToRegister;
    public LinearLayout vOtherLoginModeLayout;
    /**
     * Each other-login entry is an OptionBarStateFrameLayout with its own tip text, so each tip
     * can be shown or changed on its own.
     */
    public OptionBarStateFrameLayout vGoogleLoginLayout;
    public AppCompatTextView vGoogleLoginLastTip;
    public OptionBarStateFrameLayout vPhoneOneTapLoginLayout;
    public AppCompatTextView vPhoneOneTapLoginLastTip;
    public FrameLayout vSimulateStartUpCoverLayout;

    /**
     * A view that lacks any of these ids leaves that field null, and an id bound to another view
     * class throws ClassCastException during its lookup.
     */
    public VhAccountLogin(View v) {
        vRegionLayout = v.findViewById(R.id.vRegionLayout);
        vRegionText = v.findViewById(R.id.vRegionText);
        vSelectRegion = v.findViewById(R.id.vSelectRegion);
        vExplainText = v.findViewById(R.id.vExplainText);
        vAccountEdit = v.findViewById(R.id.vAccountEdit);
        vAccountClear = v.findViewById(R.id.vAccountClear);
        vAccountSelect = v.findViewById(R.id.vAccountSelect);
        vPasswordEdit = v.findViewById(R.id.vPasswordEdit);
        vPasswordClear = v.findViewById(R.id.vPasswordClear);
        vPasswordVisible = v.findViewById(R.id.vPasswordVisible);
        vContactUs = v.findViewById(R.id.vContactUs);
        vForgetPassword = v.findViewById(R.id.vForgetPassword);
        vAgree = v.findViewById(R.id.vAgree);
        vContent = v.findViewById(R.id.vContent);
        vLogin = v.findViewById(R.id.vLogin);
        vToRegister = v.findViewById(R.id.vToRegister);
        vOtherLoginModeLayout = v.findViewById(R.id.vOtherLoginModeLayout);
        vGoogleLoginLayout = v.findViewById(R.id.vGoogleLoginLayout);
        vGoogleLoginLastTip = v.findViewById(R.id.vGoogleLoginLastTip);
        vPhoneOneTapLoginLayout = v.findViewById(R.id.vPhoneOneTapLoginLayout);
        vPhoneOneTapLoginLastTip = v.findViewById(R.id.vPhoneOneTapLoginLastTip);
        vSimulateStartUpCoverLayout = v.findViewById(R.id.vSimulateStartUpCoverLayout);
    }
}
