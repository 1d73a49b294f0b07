/*
 * Binds a password screen: back and skip buttons, title and explanation text, two password edit
 * fields, a tip text, a nickname edit field and a next button. Each password field has its own
 * layout and image button. Every view is found by id once when the holder is built and is held in
 * a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountInputPassword {

    public static int LAYOUT_RES = R.layout.layout_account_input_password;

    public OptionBarStateImageView vBack;
    public OptionBarStateTextView vSkip;
    public AppCompatTextView vTitle;
    public AppCompatTextView vExplain;
    /**
     * Each edit field is bound together with its layout, so callers can act on the field alone or
     * on the whole layout.
     */
    public LinearLayout vPasswordEditLayout;
    public EditTextNoWatch vPasswordEdit;
    public OptionBarStateImageView vPasswordVisible;
    /**
     * The second password layout, edit and image button mirror the first trio and give the
     * repeated entry its own set of fields.
     */
    public LinearLayout vPasswordAgainEditLayout;
    public EditTextNoWatch vPasswordAgainEdit;
    public OptionBarStateImageView vPasswordAgainVisible;
    public AppCompatTextView vSetPasswordTip;
    /**
     * The nickname layout and edit follow the same layout-plus-field pairing, but without an image
     * button.
     */
    public LinearLayout vNickNameLayout;
    public EditTextNoWatch vNickNameEdit;
    public OptionBarStateTextView vNext;

    public VhAccountInputPassword(View v) {
        vBack = v.findViewById(R.id.vBack);
        vSkip = v.findViewById(R.id.vSkip);
        vTitle = v.findViewById(R.id.vTitle);
        vExplain = v.findViewById(R.id.vExplain);
        vPasswordEditLayout = v.findViewById(R.id.vPasswordEditLayout);
        vPasswordEdit = v.findViewById(R.id.vPasswordEdit);
        vPasswordVisible = v.findViewById(R.id.vPasswordVisible);
        vPasswordAgainEditLayout = v.findViewById(R.id.vPasswordAgainEditLayout);
        vPasswordAgainEdit = v.findViewById(R.id.vPasswordAgainEdit);
        vPasswordAgainVisible = v.findViewById(R.id.vPasswordAgainVisible);
        vSetPasswordTip = v.findViewById(R.id.vSetPasswordTip);
        vNickNameLayout = v.findViewById(R.id.vNickNameLayout);
        vNickNameEdit = v.findViewById(R.id.vNickNameEdit);
        vNext = v.findViewById(R.id.vNext);
    }

}
