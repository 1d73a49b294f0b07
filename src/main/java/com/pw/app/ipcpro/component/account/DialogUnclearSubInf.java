/*
 * Centered follow-up dialog linked to a DialogDeleteConfirm. Confirm closes both this dialog and
 * the linked delete dialog, then calls its handler. Cancel closes only this dialog and runs its
 * handler once. Labels and handlers are read when the view is created, so they must be set before
 * that.
 */
package com.pw.app.ipcpro.component.account;

import dimen.DisplayUtil;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.viewholder.VhDialogUnclearSubInf;
import com.un.componentax.dialog.DialogWindowParams;

import resources.ResourceHelper;

public class DialogUnclearSubInf extends BaseViewDialog {
    /**
     * Closed together with this dialog on confirm. It must be non-null, because it is used without
     * a check.
     */
    private DialogDeleteConfirm dialogDeleteConfirm;

    public DialogUnclearSubInf(DialogDeleteConfirm dialogSubInfor) {
        this.dialogDeleteConfirm = dialogSubInfor;
    }

    public static DialogUnclearSubInf getInstance(DialogDeleteConfirm dialogSubInfor) {
        return new DialogUnclearSubInf(dialogSubInfor);
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_unclear_sub_inf;
    }

    protected VhDialogUnclearSubInf vh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getHeight() {
                // The window is 25% of the screen height and 90% of its width. On a 1080x1920
                // screen that is 972x480.
                return (int) (0.25 * dm.heightPixels);
            }

            @Override
            public int getWidth() {
                return (int) (0.9 * dm.widthPixels);
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            public int getHeightMax() {
                return 0;
            }

            public int getWidthMax() {
                return 0;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh=new VhDialogUnclearSubInf(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                postClose();
                if (eventCancel != null) {
                    eventCancel.onClick(view);
                    // The cancel handler is dropped after one call. The confirm handler is kept
                    // and can run on later taps.
                    eventCancel = null;
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                postClose();
                // Also closes the linked delete dialog, so confirming dismisses both at once.
                dialogDeleteConfirm.postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(view);
                }
            }
        });


        vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity,R.string.unclear_sub_inf_content));

        // Labels replace the layout defaults only when a non-empty text was set before the view
        // was created.
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
        }

        if (cancelText != null && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }

    }

    private String confirmText;

    private View.OnClickListener eventConfirm;

    /**
     * Builds the label with String.format, so a null format string throws.
     */
    public DialogUnclearSubInf setConfirmText(String confirmText, Object... args) {
        this.confirmText = String.format(confirmText, args);
        return this;
    }

    public DialogUnclearSubInf setOnConfirmEvent(View.OnClickListener onClickListener) {
        this.eventConfirm = onClickListener;
        return this;
    }


    private String cancelText;

    private View.OnClickListener eventCancel;

    public DialogUnclearSubInf setCancelText(String cancelText, Object... args) {
        this.cancelText = String.format(cancelText, args);
        return this;
    }

    public DialogUnclearSubInf setOnCancelEvent(View.OnClickListener onClickListener) {
        this.eventCancel = onClickListener;
        return this;
    }

    private String contextText;

    public DialogUnclearSubInf setContentText(String contextText, Object... args) {
        this.contextText = String.format(contextText, args);
        return this;
    }
}
