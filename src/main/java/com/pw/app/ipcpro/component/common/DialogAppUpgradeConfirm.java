/*
 * Confirm/cancel dialog whose texts and click handlers are set through chained setters before it
 * is shown. onCreate sizes the window from the display metrics. onViewCreated then builds the view
 * holder, applies any non-empty texts and wires both buttons. Each button posts a close and then
 * runs its handler, clearing the handler afterwards, so a repeated click finds none. The text
 * setters run String.format immediately, so only finished strings are stored.
 */
package com.pw.app.ipcpro.component.common;

import dimen.DisplayUtil;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.viewholder.VhDialogAppUpgradeConfirm;
import com.un.componentax.dialog.DialogWindowParams;

import resources.ResourceHelper;

/**
 * <h1>新版本提示对话框</h1>
 */
public class DialogAppUpgradeConfirm extends BaseViewDialog {
    /**
     * A null or empty value keeps the layout's own button text; for contextText the fallback is
     * the appUpgradeContent string resource.
     */
    private String cancelText, confirmText, contextText;
    private View.OnClickListener eventCancel, eventConfirm;
    protected VhDialogAppUpgradeConfirm vh;

    public static DialogAppUpgradeConfirm getInstance() {
        DialogAppUpgradeConfirm v = new DialogAppUpgradeConfirm();
        return v;
    }

    @Override
    protected int getResId() {
        return R.layout.dialogAppUpgradeConfirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dm is captured by the anonymous params below, so the sizes come from the display metrics
        // read at creation.
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getWidth() {
                // Width is 90% of the screen width, truncated by the cast; for example, 1080 px
                // gives 972.
                return (int) (dm.widthPixels * 0.9);
            }

            public int getWidthMax() {
                return 0;
            }

            @Override
            public int getHeight() {
                // Height is 35% of the screen height; for example, 2400 px gives 840.
                return (int) (dm.heightPixels * 0.35);
            }

            public int getHeightMax() {
                return 0;
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAppUpgradeConfirm(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The close is posted first, and the handler still runs within this same click.
                postClose();
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                    // The handler is cleared after one call, so a second click that reaches this
                    // listener skips it.
                    eventCancel = null;
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // Uses the custom content only when it is non-null and non-empty; otherwise it falls back
        // to the string resource.
        vh.vContent.setText(contextText != null && !contextText.isEmpty() ? contextText : ResourceHelper.getString(mFragmentActivity, R.string.appUpgradeContent));
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
    }

    /**
     * 设置取消按钮文字。
     */
    public DialogAppUpgradeConfirm setCancelText(String cancelText, Object... param) {
        // The argument is a format pattern: a literal '%' must be written as '%%', and a null
        // pattern throws. For example, ("Later (%d)", 3) stores "Later (3)".
        this.cancelText = String.format(cancelText, param);
        return this;
    }

    /**
     * 设置确认按钮文字。
     */
    public DialogAppUpgradeConfirm setConfirmText(String confirmText, Object... param) {
        this.confirmText = String.format(confirmText, param);
        return this;
    }

    /**
     * 设置内容提示信息。
     */
    public DialogAppUpgradeConfirm setContentText(String confirmText, Object... param) {
        // Stores the formatted content text; with no params, a pattern without '%' is stored
        // unchanged.
        this.contextText = String.format(confirmText, param);
        return this;
    }

    /**
     * 点击取消按钮事件。
     */
    public DialogAppUpgradeConfirm setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    /**
     * 点击确认按钮事件。
     */
    public DialogAppUpgradeConfirm setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }
}
