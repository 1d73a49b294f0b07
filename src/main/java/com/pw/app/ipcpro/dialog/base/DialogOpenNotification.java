/*
 * Dialog prompting to open notifications, with content and confirm texts loaded from resources.
 * The close control only closes. The confirm control closes and then runs an optional listener, at
 * most once per dialog instance.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogOpenNotification;

public class DialogOpenNotification extends BaseViewDialog {

    public static DialogOpenNotification create() {
        return new DialogOpenNotification();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_open_notification;
    }

    protected VhDialogOpenNotification viewHolder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogOpenNotification(view);
        String content = mFragmentActivity.getString(R.string.open_notification_content);
        viewHolder.vContent.setText(content);
        String confirm = mFragmentActivity.getString(R.string.open_notification_confirm);
        viewHolder.vConfirm.setText(confirm);
        // Closing gives the caller no callback.
        viewHolder.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
        // Closes first, then calls the listener and drops it, so a second confirm tap cannot run
        // it again.
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });
    }

    /**
     * Set through the chained setter before showing; when it is null, confirm only closes the
     * dialog.
     */
    private View.OnClickListener confirmListener;

    public DialogOpenNotification setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }
}
