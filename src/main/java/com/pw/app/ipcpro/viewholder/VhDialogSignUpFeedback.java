/*
 * Holds references to the views of the dialog_sign_up_feedback layout, found by ID once when the
 * holder is built, so dialog code can set text, icons and state through public fields. The fields
 * form an account-entry group and a feedback-success group. The constructor looks up both groups
 * from the same root, so both must be in the inflated layout for their fields to be non-null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogSignUpFeedback {

    public static int LAYOUT_RES = R.layout.dialog_sign_up_feedback;

    /**
     * vClose is typed as LinearLayout rather than as an image view, so the view under v_close must
     * be that class or a subclass.
     */
    public LinearLayout vClose;
    public AppCompatTextView vNotReceiveTip;
    public RelativeLayout vAccount;
    public EditTextNoWatch vAccountText;

    public AppCompatImageView vFeedbackSuccessIcon;
    public AppCompatTextView vFeedbackSuccessTitle;
    public AppCompatTextView vFeedbackSuccessText;
    public LinearLayout vLlFeedbackText;
    public AppCompatTextView vCustomEmail;
    public AppCompatImageView vImageCustomEmail;
    public AppCompatTextView vEmailContent;
    public AppCompatImageView vImageEmailContent;
    public AppCompatTextView vFeedbackSuccessTextSecond;
    public AppCompatTextView vNext;

    public VhDialogSignUpFeedback(View view) {
        vClose = view.findViewById(R.id.v_close);
        vNotReceiveTip = view.findViewById(R.id.v_not_receive_tip);
        vAccount = view.findViewById(R.id.v_account);
        // vAccountText is an EditTextNoWatch, so the layout must declare that type under
        // v_account_text for the cast to succeed.
        vAccountText = view.findViewById(R.id.v_account_text);
        vFeedbackSuccessIcon = view.findViewById(R.id.v_feedback_success_icon);
        vFeedbackSuccessTitle = view.findViewById(R.id.v_feedback_success_title);
        vFeedbackSuccessText = view.findViewById(R.id.v_feedback_success_text);
        vLlFeedbackText = view.findViewById(R.id.v_ll_feedback_text);
        vCustomEmail = view.findViewById(R.id.v_custom_email);
        vImageCustomEmail = view.findViewById(R.id.v_image_custom_email);
        vEmailContent = view.findViewById(R.id.v_email_content);
        vImageEmailContent = view.findViewById(R.id.v_image_email_content);
        vFeedbackSuccessTextSecond = view.findViewById(R.id.v_feedback_success_text_second);
        vNext = view.findViewById(R.id.v_next);
    }

}
