/*
 * Shows a confirm dialog for disbanding a group, built like the generic confirm dialog on a
 * VhDialogDisbandGroup holder. Setters store the content and the confirm listener, public flags
 * choose button colours and prompt visibility, and onViewCreated applies them all. Each button
 * closes the dialog before running its listener.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogDisbandGroup;

/**
 * 解散群聊
 */

public class DisbandGroupDialog extends BaseViewDialog {

    protected VhDialogDisbandGroup holder;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String contentText, confirmText, cancelText;
    /**
     * Both flags are read only in onViewCreated, so set them before the dialog's view is created.
     */
    public boolean confirmAndCancelColored = false;//确定和取消文字按钮是否设置颜色。true：颜色。false：不设置颜色。
    public boolean promptVisible = true;

    public DisbandGroupDialog() {
    }

    public static DisbandGroupDialog create() {
        return new DisbandGroupDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_disband_group;
    }

    private void applyButtonColors() {
        holder.vCancel.setTextColor(mFragmentActivity.getResources().getColor(R.color.dialog_button_text));
        holder.vConfirm.setTextColor(mFragmentActivity.getResources().getColor(R.color.dialog_button_text));
    }

    private void hidePrompt() {
        // Only fl1 is hidden here; the rest of the content stays visible.
        holder.fl1.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new VhDialogDisbandGroup(view);
        // postClose comes first, then the listener runs once and is cleared, so repeat clicks
        // cannot run it twice.
        holder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != cancelListener) {
                    cancelListener.onClick(v);
                    cancelListener = null;
                }
            }
        });
        if (confirmAndCancelColored){
            applyButtonColors();
        }
        if (!promptVisible){
            hidePrompt();
        }

        holder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != confirmListener) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });

        holder.vContent.setText(contentText);
        // A null or empty confirm or cancel text keeps the label from the layout.
        if (null != confirmText && false == confirmText.isEmpty()) {
            holder.vConfirm.setText(confirmText);
        }
        if (null != cancelText && false == cancelText.isEmpty()) {
            holder.vCancel.setText(cancelText);
        }
    }

    /**
     * text is a format pattern filled with vars, so a literal percent sign must be written %%.
     */
    public DisbandGroupDialog setContentText(String text, Object... vars) {
        this.contentText = String.format(text, vars);
        return this;
    }

    public DisbandGroupDialog setOnConfirmListener(View.OnClickListener eventConfirm) {
        this.confirmListener = eventConfirm;
        return this;
    }
}
