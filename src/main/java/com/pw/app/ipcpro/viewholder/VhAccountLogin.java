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

/**
 * Binds the region picker, account and password rows, agreement checkbox, login and register
 * actions, and alternate login entries, each as its own public field.
 */
public class VhAccountLogin {
    public static int LAYOUT_RES = R.layout.layout_account_login;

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

    public CheckBoxNoWatch vAgree;
    public AppCompatTextView vContent;
    public OptionBarStateTextView vLogin;
    public OptionBarStateTextView vToRegister;
    public LinearLayout vOtherLoginModeLayout;
    public OptionBarStateFrameLayout vGoogleLoginLayout;
    public AppCompatTextView vGoogleLoginLastTip;
    public OptionBarStateFrameLayout vPhoneOneTapLoginLayout;
    public AppCompatTextView vPhoneOneTapLoginLastTip;
    public FrameLayout vSimulateStartUpCoverLayout;

    /**
     * All 22 lookups run on each construction, and each one walks v's tree.
     */
    public VhAccountLogin(View v) {
        // vRegionLayout is an OptionBarStateLinearLayout, while vOtherLoginModeLayout is a plain
        // LinearLayout. Swapping the classes in the layout breaks the casts.
        vRegionLayout = (OptionBarStateLinearLayout) v.findViewById(R.id.vRegionLayout);
        vRegionText = (AppCompatTextView) v.findViewById(R.id.vRegionText);
        vSelectRegion = (AppCompatImageView) v.findViewById(R.id.vSelectRegion);
        vExplainText = (AppCompatTextView) v.findViewById(R.id.vExplainText);
        vAccountEdit = (EditTextNoWatch) v.findViewById(R.id.vAccountEdit);
        vAccountClear = (OptionBarStateImageView) v.findViewById(R.id.vAccountClear);
        vAccountSelect = (OptionBarStateImageView) v.findViewById(R.id.vAccountSelect);
        vPasswordEdit = (EditTextNoWatch) v.findViewById(R.id.vPasswordEdit);
        vPasswordClear = (OptionBarStateImageView) v.findViewById(R.id.vPasswordClear);
        vPasswordVisible = (OptionBarStateImageView) v.findViewById(R.id.vPasswordVisible);
        vContactUs = (OptionBarStateTextView) v.findViewById(R.id.vContactUs);
        vForgetPassword = (OptionBarStateTextView) v.findViewById(R.id.vForgetPassword);
        vAgree = (CheckBoxNoWatch) v.findViewById(R.id.vAgree);
        vContent = (AppCompatTextView) v.findViewById(R.id.vContent);
        vLogin = (OptionBarStateTextView) v.findViewById(R.id.vLogin);
        vToRegister = (OptionBarStateTextView) v.findViewById(R.id.vToRegister);
        vOtherLoginModeLayout = (LinearLayout) v.findViewById(R.id.vOtherLoginModeLayout);
        // Each alternate login entry has a layout and a separate LastTip text view, looked up
        // independently. Either one can be null on its own.
        vGoogleLoginLayout = (OptionBarStateFrameLayout) v.findViewById(R.id.vGoogleLoginLayout);
        vGoogleLoginLastTip = (AppCompatTextView) v.findViewById(R.id.vGoogleLoginLastTip);
        vPhoneOneTapLoginLayout = (OptionBarStateFrameLayout) v.findViewById(R.id.vPhoneOneTapLoginLayout);
        vPhoneOneTapLoginLastTip = (AppCompatTextView) v.findViewById(R.id.vPhoneOneTapLoginLastTip);
        // The cover layout is bound last, but lookup order does not matter because each call
        // searches v independently.
        vSimulateStartUpCoverLayout = (FrameLayout) v.findViewById(R.id.vSimulateStartUpCoverLayout);
    }
}
