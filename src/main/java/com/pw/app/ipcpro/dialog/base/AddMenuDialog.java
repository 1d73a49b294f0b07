/*
 * Shows a small add menu popup placed near the top-right of the screen, just below an anchor view
 * in the hosting activity, with one row for adding a device and one for adding a group.
 * onCreateDialog sizes the window to its content and works out its offset from the anchor's
 * position on screen. onViewCreated binds both rows to throttled handlers. Callers register
 * handlers through the chained setters before showing the dialog; each row passes the click to its
 * handler if one is set and then dismisses the dialog.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogAddMenu;
import com.un.componentax.dialog.SimpleDialogFragment;
import logging.Logger;

public class AddMenuDialog extends SimpleDialogFragment {
    protected VhDialogAddMenu viewHolder;
    private final String TAG = "DialogAddMenu";
    private View.OnClickListener addDeviceClickListener;
    private View.OnClickListener addGroupClickListener;

    public static AddMenuDialog newInstance() {
        return new AddMenuDialog();
    }

    /**
     * Measures the window's decor view with no size limits, so the width reflects the content
     * alone; the result is only logged.
     */
    private int measureDialogWidth(Dialog dialog) {
        View decorView = dialog.getWindow().getDecorView();
        decorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return decorView.getMeasuredWidth();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_add_menu;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_add_menu);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Without a window there are no layout attributes to adjust, so the dialog is returned
        // unchanged.
        if (window == null) return dialog;

        // Starts from the window's current attributes so that only width, height, gravity and
        // offset are overridden.
        params.copyFrom(window.getAttributes());

        // 弹窗宽高自适应内容
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.END; // 设置重力为右上角

        // 定义右边距的 dp 值
        int marginInDp = 16;
        // Converts dp to pixels using screen density; for example, density 3.0 gives 16 * 3.0 = 48
        // px.
        int marginInPx = (int) (marginInDp * getResources().getDisplayMetrics().density);

        Logger.info(TAG + " marginInPx : " + marginInPx + " screenWidth : " + getResources().getDisplayMetrics().widthPixels + " dialogWidth : " + measureDialogWidth(dialog));
        // The hosting activity must contain a view with this id, because the vertical offset is
        // derived from it.
        View anchorView = requireActivity().findViewById(R.id.add_menu_anchor);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Logger.info(TAG + " location[1] : " + location[1] + " anchorView.getHeight() : " + anchorView.getHeight());
        // The anchor's top edge on screen plus 20 dp; for example, a top of 100 px at density 2.0
        // gives 100 + 40 = 140 px.
        int targetY = location[1] + (int) (20 * getResources().getDisplayMetrics().density);
        // Because the gravity includes END, x is measured inward from the right edge, which gives
        // a 16 dp right margin.
        params.x = marginInPx; // 设置右边距
        params.y = targetY; // 顶部偏移：锚点位置下移20dp

        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogAddMenu(view);
        viewHolder.vAddDeviceLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The handler is optional, and the dialog closes either way.
                if (addDeviceClickListener != null)
                    addDeviceClickListener.onClick(v);
                dismiss();
            }
        });
        viewHolder.vAddGroupLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (addGroupClickListener != null)
                    addGroupClickListener.onClick(v);
                dismiss();
            }
        });
    }

    public AddMenuDialog setAddDeviceClickListener(View.OnClickListener listener) {
        addDeviceClickListener = listener;
        return this;
    }

    public AddMenuDialog setAddGroupClickListener(View.OnClickListener listener) {
        addGroupClickListener = listener;
        return this;
    }

}
