/*
 * Centered confirmation dialog for a delete action, sized from the screen and filled with fixed
 * tip and content strings. Callers chain setters for button labels and click handlers. These must
 * run before the view is built, because onViewCreated reads them only once. Cancel closes the
 * dialog and then calls its handler. Confirm only calls its handler, so the caller decides whether
 * the dialog closes.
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
import com.pw.app.ipcpro.viewholder.VhDialogDeleteConfirm;
import com.un.componentax.dialog.DialogWindowParams;

import resources.ResourceHelper;

public class DialogDeleteConfirm extends BaseViewDialog {

    protected VhDialogDeleteConfirm vh;

    /**
     * Returns a new dialog on each call; nothing is shared between instances.
     */
    public static DialogDeleteConfirm getInstance(){
        return new DialogDeleteConfirm();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_delete_confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen metrics are read once here, and the window size below is computed from them.
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getHeight() {
                // Height and width are each 90% of the screen, truncated to int. A 1080x1920
                // screen gives a 972x1728 window.
                return (int) (0.9 * dm.heightPixels);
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
        vh=new VhDialogDeleteConfirm(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // The close is posted before the handler runs, so the handler cannot keep the
                // dialog open.
                postClose();
                if (eventCancel != null) {
                    eventCancel.onClick(view);
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Confirm does not close the dialog. If no handler is set, tapping it does
                // nothing.
                if (eventConfirm != null) {
                    eventConfirm.onClick(view);
                    System.out.println("nimade ");
                }
            }
        });

        vh.vTip.setText(ResourceHelper.getString2(mFragmentActivity,R.string.delete_confirm_tip));
        vh.vTip2.setText(ResourceHelper.getString2(mFragmentActivity,R.string.delete_confirm_tip2));
        vh.vTip4.setText(ResourceHelper.getString2(mFragmentActivity,R.string.delete_confirm_tip4));
        vh.vTip3.setText(ResourceHelper.getString2(mFragmentActivity,R.string.delete_confirm_tip3));
        vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity,R.string.delete_confirm_content));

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
     * The label is built with String.format. A null format string throws, and a mismatch between
     * placeholders and args throws at call time, not at display time.
     */
    public DialogDeleteConfirm setConfirmText(String confirmText, Object... args) {
        this.confirmText = String.format(confirmText, args);
        return this;
    }

    public DialogDeleteConfirm setOnConfirmEvent(View.OnClickListener onClickListener) {
        this.eventConfirm = onClickListener;
        return this;
    }


    private String cancelText;

    private View.OnClickListener eventCancel;

    public DialogDeleteConfirm setCancelText(String cancelText, Object... args) {
        this.cancelText = String.format(cancelText, args);
        return this;
    }

    public DialogDeleteConfirm setOnCancelEvent(View.OnClickListener onClickListener) {
        this.eventCancel = onClickListener;
        return this;
    }

    private String contextText;

    public DialogDeleteConfirm setContentText(String contextText, Object... args) {
        this.contextText = String.format(contextText, args);
        return this;
    }
}
