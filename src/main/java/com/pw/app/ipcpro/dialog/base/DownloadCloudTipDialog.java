/*
 * Shows a rounded, centred tip that offers a cloud subscription. The window has a fixed width and
 * wraps its height, and the root view gets rounded corners. The subscribe button hands the stored
 * product id to BizCloudOrder, while cancel only closes.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.viewholder.VhDialogDownloadCloudTip;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.ViewCreatedListener;
import com.un.componentax.dialog.WideDialogFragment;
import dimen.DisplayUtil;
import com.pw.app.ipcpro.utils.ViewUtils;

public class DownloadCloudTipDialog extends WideDialogFragment {

    private VhDialogDownloadCloudTip holder;
    /**
     * Stays 0 unless setProductId is called before the subscribe button is pressed.
     */
    private int productId;

    public static DownloadCloudTipDialog create() {
        return new DownloadCloudTipDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_download_cloud_tip;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int id) {
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            @Override
            public int getWidth() {
                // The width comes from DisplayUtil.dpToPx for 280 with requireContext(), which
                // throws IllegalStateException when the fragment is detached.
                return DisplayUtil.dpToPx(requireContext(), 280f);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener receives the created root view and rounds its corners with a radius of 12
        // passed through DisplayUtil.dpToPx.
        setDialogViewSetting(new ViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                ViewUtils.setCornerRadius(view, DisplayUtil.dpToPx(mFragmentActivity, 12f));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new VhDialogDownloadCloudTip(view);
        holder.tvSubscribe.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog stays open after subscribing; toBuyCloud gets the activity, the fixed
                // 0 and productId.
                BizCloudOrder.toBuyCloud(mFragmentActivity, 0, productId);
            }
        });
        holder.tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Cancel only closes, and no callback is offered for it.
                postClose();
            }
        });
    }

    public DownloadCloudTipDialog setProductId(int productId) {
        this.productId = productId;
        return this;
    }
}
