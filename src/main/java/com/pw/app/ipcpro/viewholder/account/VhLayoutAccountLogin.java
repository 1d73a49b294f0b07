/*
 * Binds the login page: a region picker, explain text, account and password fields with their
 * clear, select and visibility buttons, contact and forgot-password links, an agreement checkbox
 * with its text, login and register buttons, Google and phone one-tap entries with their tip
 * labels, and a cover frame. A single pass over the given view fills every field.
 */
package com.pw.app.ipcpro.viewholder.account;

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

public class VhLayoutAccountLogin {
    public static int LAYOUT_RES = R.layout.layout_account_login;
    /**
     * These two fields are declared first but looked up in the middle of the constructor. The
     * order does not matter, because each findViewById call is independent.
     */
    public CheckBoxNoWatch vAgree;
    public AppCompatTextView vContent;
    public OptionBarStateLinearLayout vRegionLayout;
    public AppCompatTextView vRegionText;
    public AppCompatImageView vSelectRegion;
    public AppCompatTextView vExplainText;
    public EditTextNoWatch vAccountEdit;
    public OptionBarStateImageView vAccountClear;
    public OptionBarStateImageView vAccountSelect;
    public EditTextNoWatch vPasswordEdit;
    public OptionBarStateImageView vPasswordClear;
    public OptionBarStateImageView vPasswordVisible;
    public OptionBarStateTextView vContactUs;
    public OptionBarStateTextView vForgetPassword;
    public OptionBarStateTextView vLogin;
    public OptionBarStateTextView vToRegister;
    public LinearLayout vOtherLoginModeLayout;
    /**
     * The Google and phone one-tap entries are typed OptionBarStateFrameLayout, so their ids must
     * resolve to that type or construction throws ClassCastException.
     */
    public OptionBarStateFrameLayout vGoogleLoginLayout;
    public AppCompatTextView vGoogleLoginLastTip;
    public OptionBarStateFrameLayout vPhoneOneTapLoginLayout;
    public AppCompatTextView vPhoneOneTapLoginLastTip;
    public FrameLayout vSimulateStartUpCoverLayout;

    /**
     * Only lookups happen here: no listeners, text or visibility changes. The fields reflect the
     * inflated layout until a caller changes them.
     */
    public VhLayoutAccountLogin(View view) {
        vRegionLayout = view.findViewById(R.id.region_layout);
        vRegionText = view.findViewById(R.id.region_text);
        vSelectRegion = view.findViewById(R.id.select_region);
        vExplainText = view.findViewById(R.id.explain_text);
        vAccountEdit = view.findViewById(R.id.account_edit);
        vAccountClear = view.findViewById(R.id.account_clear);
        vAccountSelect = view.findViewById(R.id.account_select);
        vPasswordEdit = view.findViewById(R.id.password_edit);
        vPasswordClear = view.findViewById(R.id.password_clear);
        vPasswordVisible = view.findViewById(R.id.password_visible);
        vContactUs = view.findViewById(R.id.contact_us);
        vForgetPassword = view.findViewById(R.id.forget_password);
        // These ids are R.id.vAgree and R.id.vContent, spelled like the field names rather than in
        // snake_case. Renaming either id in the layout means renaming it here too.
        vAgree = view.findViewById(R.id.vAgree);
        vContent = view.findViewById(R.id.vContent);

        vLogin = view.findViewById(R.id.login);
        vToRegister = view.findViewById(R.id.to_register);

        vOtherLoginModeLayout = view.findViewById(R.id.other_login_mode_layout);
        vGoogleLoginLayout = view.findViewById(R.id.google_login_layout);
        vGoogleLoginLastTip = view.findViewById(R.id.google_login_last_tip);
        vPhoneOneTapLoginLayout = view.findViewById(R.id.phone_one_tap_login_layout);
        vPhoneOneTapLoginLastTip = view.findViewById(R.id.phone_one_tap_login_last_tip);

        vSimulateStartUpCoverLayout = view.findViewById(R.id.simulate_start_up_cover_layout);
    }
}
