/*
 * Binds a password page: two password fields, each with its own row and visibility toggle, a tip
 * line, a nickname row and field, and the back, skip, title, explain and next controls. All
 * fourteen fields are filled in the constructor from one given view.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLayoutAccountInputPassword {
    public static int LAYOUT_RES = R.layout.layout_account_input_password;
    public OptionBarStateImageView vBack;
    public OptionBarStateTextView vSkip;
    public AppCompatTextView vTitle;
    public AppCompatTextView vExplain;
    public LinearLayout vPasswordEditLayout;
    /**
     * EditTextNoWatch is assigned straight from findViewById, so a plain EditText under this id
     * would throw ClassCastException during construction.
     */
    public EditTextNoWatch vPasswordEdit;
    public OptionBarStateImageView vPasswordVisible;
    public LinearLayout vPasswordAgainEditLayout;
    public EditTextNoWatch vPasswordAgainEdit;
    public OptionBarStateImageView vPasswordAgainVisible;
    public AppCompatTextView vSetPasswordTip;
    public LinearLayout vNickNameLayout;
    public EditTextNoWatch vNickNameEdit;
    public OptionBarStateTextView vNext;

    /**
     * Nothing is wired here: the visibility toggles get no listeners and the fields keep the input
     * type the layout defines. A null view throws NullPointerException on the first lookup.
     */
    public VhLayoutAccountInputPassword(View view) {
        vBack = view.findViewById(R.id.back);
        vSkip = view.findViewById(R.id.skip);
        vTitle = view.findViewById(R.id.title);
        vExplain = view.findViewById(R.id.explain);
        vPasswordEditLayout = view.findViewById(R.id.password_edit_layout);
        vPasswordEdit = view.findViewById(R.id.password_edit);
        vPasswordVisible = view.findViewById(R.id.password_visible);
        vPasswordAgainEditLayout = view.findViewById(R.id.password_again_edit_layout);
        vPasswordAgainEdit = view.findViewById(R.id.password_again_edit);
        vPasswordAgainVisible = view.findViewById(R.id.password_again_visible);
        vSetPasswordTip = view.findViewById(R.id.set_password_tip);
        vNickNameLayout = view.findViewById(R.id.nick_name_layout);
        vNickNameEdit = view.findViewById(R.id.nick_name_edit);
        vNext = view.findViewById(R.id.next);
    }
}
