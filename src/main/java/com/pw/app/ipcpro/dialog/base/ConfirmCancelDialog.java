/*
 * Builds a reusable two-button confirm dialog. Chained setters store texts, listeners and style
 * flags, and onViewCreated applies them all to the VhDialogConfirmCancel holder in one pass. Each
 * button closes the dialog first and then runs its listener once. On dismissal it posts true to
 * the shared liveDataCanShow of DataRepoDevices.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDialogConfirmCancel;

/**
 * 带确定和取消按钮的通用dialog. 一般使用统一的布局样式 默认点击会关闭Dialog. 如果继承的子类有特殊的设计，可重写父类方法.
 */

public class ConfirmCancelDialog extends BaseViewDialog {

    public static ConfirmCancelDialog getInstance() {
        return new ConfirmCancelDialog();
    }

    /**
     * These flags are public and read only in onViewCreated, so changing them after the view
     * exists has no effect until the view is built again.
     */
    public boolean isSetConfirmAndCancelTextColor = false;//确定和取消文字按钮是否设置颜色。true：颜色。false：不设置颜色。
    public boolean isSetConfirmTextColor = false;
    public boolean isShowTitle = true;
    public boolean isContextCenter = false;
    /**
     * Null or empty confirm, cancel and title texts leave the layout's own labels in place, while
     * contextText is applied even when null.
     */
    private String contextText, cancelText, confirmText, titleText;

    protected VhDialogConfirmCancel vh;

    private View.OnClickListener eventCancel;
    private View.OnClickListener eventConfirm;

    private boolean mTitleGravityCenter = false;
    private boolean mTitleBold = false;

    public ConfirmCancelDialog() {
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_confirm_cancel;
    }

    public ConfirmCancelDialog isContextCenter(boolean isContextCenter){
        this.isContextCenter = isContextCenter;
        return this;
    }

    public ConfirmCancelDialog isSetConfirmAndCancelTextColor(boolean isSetConfirmAndCancelTextColor){
        this.isSetConfirmAndCancelTextColor = isSetConfirmAndCancelTextColor;
        return this;
    }

    public ConfirmCancelDialog isSetConfirmTextColor(boolean setConfirmTextColor){
        this.isSetConfirmTextColor = setConfirmTextColor;
        return this;
    }

    /**
     * Sets isShowTitle; passing false hides both llprompt and fl1 when the view is built.
     */
    public ConfirmCancelDialog isShowPrompt(boolean isShowTitle){
        this.isShowTitle = isShowTitle;
        return this;
    }

    private void applyButtonTextColors() {
        vh.vCancel.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.dialog_button_text));
        vh.vConfirm.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.dialog_button_text));
    }

    private void hideTitleAndPrompt() {
        vh.llprompt.setVisibility(View.GONE);
        vh.fl1.setVisibility(View.GONE);
    }

    private void applyConfirmRedColor() {
        vh.vConfirm.setTextColor(Color.RED);
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // postValue hands true to LiveData observers on the main thread after this call returns,
        // and it runs on every dismissal, however the dialog was closed.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogConfirmCancel(view);
        // Close first, then run the listener and drop it, so a listener fires at most once for
        // this instance even if the button is clicked again.
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != eventCancel) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }
            }
        });
        // Styling runs after the holder exists; with both colour flags set the confirm button ends
        // up red, because applyConfirmRedColor runs second.
        if (isSetConfirmAndCancelTextColor){
            applyButtonTextColors();
        }
        if (isSetConfirmTextColor){
            applyConfirmRedColor();
        }
        if (!isShowTitle){
            hideTitleAndPrompt();
        }
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        vh.vContent.setText(contextText);
        if (isContextCenter){
            vh.vContent.setGravity(Gravity.CENTER);
        }
        if (null != confirmText && false == confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }
        if (null != cancelText && false == cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            vh.vTitle.setText(titleText);
        }

        // Both branches set the typeface, so the title paint always follows mTitleBold, and
        // mTitleGravityCenter picks CENTER or START.
        vh.vTitle.setGravity(mTitleGravityCenter ? Gravity.CENTER : Gravity.START);
        if (mTitleBold) {
            vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            vh.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
    }

    public ConfirmCancelDialog setCancelText(String text, Object... vars){
        // The text is a format pattern: setCancelText("%d left", 3) stores "3 left", and a literal
        // percent sign must be written %%.
        this.cancelText = String.format(text,vars);
        return this;
    }

    public ConfirmCancelDialog setConfirmText(String text, Object... vars){
        this.confirmText = String.format(text,vars);
        return this;
    }

    public ConfirmCancelDialog setContentText(String text, Object... vars) {
        this.contextText = String.format(text,vars);
        return this;
    }

    /**
     * The listener is cleared after its first call, so it must be set again before this instance
     * can run it again.
     */
    public ConfirmCancelDialog setOnCancelEvent(View.OnClickListener event) {
        this.eventCancel = event;
        return this;
    }

    public ConfirmCancelDialog setOnConfirmEvent(View.OnClickListener event) {
        this.eventConfirm = event;
        return this;
    }

    public ConfirmCancelDialog setTitleBold(boolean bold) {
        this.mTitleBold = bold;
        return this;
    }

    public ConfirmCancelDialog setTitleGravityCenter(boolean center) {
        this.mTitleGravityCenter = center;
        return this;
    }

    public ConfirmCancelDialog setTitleText(String text, Object... vars) {
        this.titleText = String.format(text,vars);
        return this;
    }
}
