package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.click.ThrottleClickListener;
import callback.InputResultListener;
import keyboard.KeyboardUtil;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.utils.ToastUtils;

public class InputDialog extends BaseDialog {
    protected InputViewHolder holder;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String secondaryText;
    private String primaryText;
    private InputResultListener inputResultListener;

    public static InputDialog create() {
        InputDialog dialog =  new InputDialog();
        return dialog;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_input;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new InputViewHolder(view);
        holder.primaryTextView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != cancelListener) {
                    cancelListener.onClick(v);
                    cancelListener = null;
                }
            }
        });
        holder.secondaryTextView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Whitespace-only input counts as empty. A toast is shown, focus returns to the
                // field and the dialog stays open, and no listener runs.
                if (TextUtils.isEmpty(holder.inputEditText.getText().toString().trim())) {
                    ToastUtils.showToastOnUiThread(hostActivity, hostActivity.getString(R.string.input_empty_tip));
                    holder.inputEditText.requestFocus();
                    return;
                }
                // The result is delivered before the dialog closes and before confirmListener
                // runs.
                if (inputResultListener != null) {
                    inputResultListener.onResult(holder.inputEditText.getText().toString().trim());
                    inputResultListener.onResult(holder.inputEditText.getText().toString());
                }
                postClose();
                if (null != confirmListener) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });

        if (null != secondaryText && false == secondaryText.isEmpty()) {
            holder.secondaryTextView.setText(secondaryText);
        }
        if (null != primaryText && false == primaryText.isEmpty()) {
            holder.primaryTextView.setText(primaryText);
        }
    }

    /**
     * Every close through postClose hides the keyboard first, so it does not stay on screen after
     * the field is gone. This uses holder, so it must only be called after onViewCreated.
     */
    @Override
    public void postClose() {
        KeyboardUtil.hideKeyboard(getContext(), holder.inputEditText);
        super.postClose();
    }

    public InputDialog setConfirmListener(View.OnClickListener eventConfirm) {
        this.confirmListener = eventConfirm;
        return this;
    }

    public InputDialog setInputResultListener(InputResultListener inputResultListener) {
        this.inputResultListener = inputResultListener;
        return this;
    }

    public class InputViewHolder {
        public AppCompatTextView primaryTextView;
        public AppCompatTextView secondaryTextView;
        public ImageView imageView;
        public LinearLayout imageContainer;
        public AppCompatEditText inputEditText;

        public InputViewHolder(View view) {
            primaryTextView = view.findViewById(R.id.tv_cancel);
            secondaryTextView = view.findViewById(R.id.tv_confirm);
            imageView = view.findViewById(R.id.iv_image);
            imageContainer = view.findViewById(R.id.ll_image_container);
            inputEditText = view.findViewById(R.id.et_input);
        }
    }
}
