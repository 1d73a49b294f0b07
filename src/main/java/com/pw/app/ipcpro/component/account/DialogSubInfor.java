/*
 * Centered dialog offering a subscription action. Confirm opens the mall activity with a URL from
 * the account server info and clears the current user's request-again flag. Cancel closes the
 * dialog and finishes the host activity. Each custom click handler runs at most once, because it
 * is cleared after use. Labels and handlers must be set before the view is created.
 */
package com.pw.app.ipcpro.component.account;

import dimen.DisplayUtil;

import app.click.ThrottleClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCloudAct;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhDialogUnsubscribe;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwModelServerInfo;
import com.un.componentax.dialog.DialogWindowParams;

import logging.Logger;

import resources.ResourceHelper;

public class DialogSubInfor extends BaseViewDialog {

    protected VhDialogUnsubscribe vh;

    public static DialogSubInfor getInstance() {
        return new DialogSubInfor();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_unsubscribe;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getHeight() {
                // The window is 20% of the screen height and 90% of its width. On a 1080x1920
                // screen that is 972x384.
                return (int) (0.2 * dm.heightPixels);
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
        vh = new VhDialogUnsubscribe(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                postClose();
                // Cancel finishes the whole host activity, not only this dialog.
                mFragmentActivity.finish();
                if (eventCancel != null) {
                    eventCancel.onClick(view);
                    // Cleared after one call, so a second tap does not run the caller's handler
                    // again.
                    eventCancel = null;
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                PwModelServerInfo serverInfo = DataRepoCloudAct.getInstance().liveDataAccountInfo.getValue();
                String url = null;
                // A URL is only taken when the account act value is 1 or 2. Any other value, or no
                // server info, leaves it null.
                if (serverInfo != null && (serverInfo.getAct() == 1 || serverInfo.getAct() == 2))
                    url = serverInfo.getUrl();

                // Falls back to an empty string, so the mall activity always gets a non-null
                // page_url extra.
                if (url == null)
                    url = "";
                Logger.logf("mall activity url=%s", url);
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", 0);
                intent.putExtra("page_url", url);
                mFragmentActivity.startActivity(intent);
                // The request-again flag is stored per user id, so only the current user's flag is
                // set to false.
                int userId = AppClient.getInstance().getUserId();
                BizSpConfig.setSubsRequestAgain(mFragmentActivity, userId, false);
                Logger.log(" setSpKeySubsRequestAgain false");
                // Confirm does not close the dialog itself; the optional handler runs once and is
                // then dropped.
                if (eventConfirm != null) {
                    eventConfirm.onClick(view);
                    eventConfirm = null;
                }
            }
        });


        // Content always comes from the sub_infor_content string resource.
        vh.vContent.setText(ResourceHelper.getString2(mFragmentActivity, R.string.sub_infor_content));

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
     * Uses String.format, so a null format or bad arguments throw here.
     */
    public DialogSubInfor setConfirmText(String confirmText, Object... args) {
        this.confirmText = String.format(confirmText, args);
        return this;
    }

    public DialogSubInfor setOnConfirmEvent(View.OnClickListener onClickListener) {
        this.eventConfirm = onClickListener;
        return this;
    }

    private String cancelText;

    private View.OnClickListener eventCancel;

    public DialogSubInfor setCancelText(String cancelText, Object... args) {
        this.cancelText = String.format(cancelText, args);
        return this;
    }

    public DialogSubInfor setOnCancelEvent(View.OnClickListener onClickListener) {
        this.eventCancel = onClickListener;
        return this;
    }

    private String contextText;

    public DialogSubInfor setContentText(String contextText, Object... args) {
        this.contextText = String.format(contextText, args);
        return this;
    }
}
