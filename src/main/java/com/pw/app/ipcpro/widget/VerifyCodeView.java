/*
 * Wraps VerificationCodeView so a page can listen for two button states instead of a completion
 * flag. setInputCompleteListener adapts the page's listener to the parent's callback, calling
 * onBtnClickable when the code is complete and onBtnNotClickable otherwise.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The verification code input that tells its page whether the confirm button may be tapped.
 */
public class VerifyCodeView extends VerificationCodeView {

    public interface InputCompleteListener {
        void onBtnClickable();

        void onBtnNotClickable();
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInputCompleteListener(final InputCompleteListener listener) {
        // The page's listener is captured by this adapter and called on every completion report
        // from the parent, not only when the state changes.
        setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {
                if (complete) {
                    listener.onBtnClickable();
                } else {
                    listener.onBtnNotClickable();
                }
            }
        });
    }

    /**
     * Returns whatever the parent's getContent holds at the time of the call.
     */
    public String getEditContent() {
        return getContent();
    }
}
