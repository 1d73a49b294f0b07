/*
 * A centered dialog, 280dp wide, with a check box and a confirm button. Creating it stores the
 * current time as the video-preview-failed prompt time in BizSpConfig. Confirming with the box
 * checked overwrites that value with -1, then runs the caller's confirm listener and closes the
 * dialog. Any configuration change dismisses it rather than keeping it across the change.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.ViewCreatedListener;
import com.un.componentax.dialog.WideDialogFragment;

import dimen.DisplayUtil;
import com.pw.app.ipcpro.utils.ViewUtils;

import java.util.Objects;

/**
 * 勾选后点击【确定】不再提示的对话框
 */
public class CheckBoxDialog extends WideDialogFragment {

    /**
     * Optional and read only when confirm is clicked, so it can be set any time before the user
     * presses the button.
     */
    private OnClickListener confirmListener;
    private AppCompatCheckBox checkBox;
    private AppCompatTextView confirmButton;

    /**
     * Returns a bare instance, so chain setConfirmListener onto it before showing.
     */
    public static CheckBoxDialog create() {
        CheckBoxDialog checkBoxDialog = new CheckBoxDialog();
        return checkBoxDialog;
    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Allowing state loss keeps the dismiss from failing when the change arrives after
            // state was saved; any exception is only logged.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PwLog", "[Dialog] postClose exception:" + e
                    + ",instance=" + getLogTag());
        }

    }

    public CheckBoxDialog setConfirmListener(OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_check_box;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int orientation) {
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getWidth() {
                return DisplayUtil.dp2px(Objects.requireNonNull(getContext()), 280);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ViewCreatedListener() {
            @Override
            public void onViewCreated(View v) {
                // Rounds the dialog view's corners with a 16dp radius. It is registered in
                // onCreate so it is in place before the view is built.
                ViewUtils.setRoundCorner(v, DisplayUtil.dp2px(Objects.requireNonNull(getContext()), 16));
            }
        });
        // Written on every creation, so just showing this dialog refreshes the prompt time even if
        // the user never confirms.
        BizSpConfig.setVideoPreviewFailedPromptTime(getContext(), System.currentTimeMillis());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkBox = view.findViewById(R.id.cb_no_more_prompt);
        confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Only a checked box writes -1; confirming with it unchecked keeps the time stored
                // in onCreate.
                if (checkBox.isChecked()) {
                    BizSpConfig.setVideoPreviewFailedPromptTime(getContext(), -1);
                }
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                // Runs after the listener, so the listener is called while the dialog is still
                // attached.
                postClose();
            }
        });
    }
}
