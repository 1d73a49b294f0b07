/*
 * Builds a confirm/cancel alert that is 270 dp wide with 14 dp rounded corners. Its title, body,
 * button labels and listeners are configured through chained setters before it is shown. The
 * setters only store values and onViewCreated applies them once, so changes made after the view
 * exists do not show. An optional "no more reminders" checkbox row can be shown, and its checked
 * state is passed to the confirm listener. Either button runs its listener if one is set and then
 * closes the dialog with postClose.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogAlertConfirmCancel;
import com.un.componentax.dialog.BaseDialogFragment;
import com.un.componentax.dialog.DialogWindowSetting;
import dimen.DisplayUtil;
import com.pw.app.ipcpro.utils.ViewUtils;

public class AlertConfirmOrCancelDialog extends BaseDialogFragment {
    private VhDialogAlertConfirmCancel viewHolder;
    private String titleText;
    private String contentText;
    private String cancelText;
    private String confirmText;
    private OnConfirmListener confirmListener;
    private View.OnClickListener cancelListener;
    private boolean hideCancel;
    private boolean showNoMoreReminders; // true:显示“永久不再提醒”， 默认false

    public AlertConfirmOrCancelDialog setShowNoMoreReminders(boolean showNoMoreReminders) {
        this.showNoMoreReminders = showNoMoreReminders;
        return this;
    }
    /**
     * Public, and also settable through setCenterContent; it is read only when the view is
     * created.
     */
    public boolean centerContent = false;

    public static AlertConfirmOrCancelDialog newInstance() {
        AlertConfirmOrCancelDialog dialog = new AlertConfirmOrCancelDialog();
        // Every instance gets the same dialog tag.
        dialog.setDialogTag("DialogAlertConfirmOrCancel");
        return dialog;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_alert_confirm_cancel;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return DisplayUtil.dp2px(getContext(), 270.0F);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the corner setting is in place before the view is created.
        setDialogViewSetting(view -> {
            ViewUtils.setCornerRadius(view, DisplayUtil.dp2px(getContext(), 14.0F));
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogAlertConfirmCancel(view);
        // Null or empty texts leave the layout's default strings in place.
        if (!TextUtils.isEmpty(titleText))
            viewHolder.tvTitle.setText(titleText);
        if (!TextUtils.isEmpty(contentText))
            viewHolder.tvContent.setText(contentText);
        if (centerContent)
            viewHolder.tvContent.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(confirmText))
            viewHolder.tvConfirm.setText(confirmText);
        if (!TextUtils.isEmpty(cancelText))
            viewHolder.tvCancel.setText(cancelText);
        // GONE rather than INVISIBLE, so the row takes no space when it is hidden.
        viewHolder.llNoMoreReminders.setVisibility(showNoMoreReminders ? View.VISIBLE : View.GONE);
        // Hiding cancel also hides the divider between the buttons, leaving only confirm.
        if (hideCancel) {
            viewHolder.tvCancel.setVisibility(View.GONE);
            viewHolder.vVerticalLine.setVisibility(View.GONE);
        }
        viewHolder.tvConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (confirmListener != null)
                    confirmListener.onclick(showNoMoreReminders && viewHolder.cbNoMoreReminders.isChecked());
                // The dialog closes even when no confirm listener is set.
                postClose();
            }
        });
        viewHolder.tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                postClose();
            }
        });
    }

    public AlertConfirmOrCancelDialog setCenterContent(boolean centerContent) {
        this.centerContent = centerContent;
        return this;
    }

    public AlertConfirmOrCancelDialog setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    public AlertConfirmOrCancelDialog setContentText(String content) {
        this.contentText = content;
        return this;
    }

    public AlertConfirmOrCancelDialog setCancelText(String cancel) {
        this.cancelText = cancel;
        return this;
    }

    public AlertConfirmOrCancelDialog setConfirmText(String confirm) {
        confirmText = confirm;
        return this;
    }

    public AlertConfirmOrCancelDialog setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
        return this;
    }

    public AlertConfirmOrCancelDialog setCancelListener(View.OnClickListener l) {
        this.cancelListener = l;
        return this;
    }

    public AlertConfirmOrCancelDialog setConfirmListener(OnConfirmListener l) {
        confirmListener = l;
        return this;
    }

    /**
     * The boolean tells whether the user chose to stop future reminders.
     */
    public interface OnConfirmListener {
        void onclick(boolean noMoreReminders); // true:勾选了“永久不再提醒”
    }
}
