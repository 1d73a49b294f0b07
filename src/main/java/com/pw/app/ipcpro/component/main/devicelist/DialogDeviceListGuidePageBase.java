/*
 * Base for full-screen guide dialogs: onCreate saves the activity's status-bar color, recolors it,
 * and sizes the window to the screen width at full height, centered. Subclasses supply the layout
 * and button wiring. Both postClose and dismissAllowingStateLoss put the saved color back, and
 * postClose also drops the activity reference. setOnConfirmEvent returns this so it can be chained
 * after getInstance.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import resources.ResourceHelper;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.EmptyDialogViewSetting;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.NonCancelableDialogFragment;
import dimen.DisplayUtil;

public abstract class DialogDeviceListGuidePageBase extends NonCancelableDialogFragment {

    /**
     * Saved in onCreate before recoloring; it holds a real value only if onCreate got past the
     * null-activity check.
     */
    private int mOriginalStatusBarColor;

    private void resetStatusBar() {
        // Restore is skipped once postClose has cleared the reference or when the activity is
        // already finishing.
        if (null != mFragmentActivity
                && !mFragmentActivity.isFinishing()) {
            Window window = mFragmentActivity.getWindow();
            window.setStatusBarColor(mOriginalStatusBarColor);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        resetStatusBar();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
        mFragmentActivity = getActivity();

        Activity activity = getActivity();
        // Without an activity there is no window to recolor or measure, so the status-bar change
        // and the window sizing are both skipped.
        if (null == activity) {
            return;
        }

        // 更改状态栏颜色，关闭时恢复
        Window window2 = mFragmentActivity.getWindow();
        mOriginalStatusBarColor = window2.getStatusBarColor();
        window2.setStatusBarColor(ResourceHelper
                .getColor2(getContext(), R.color.C));

        // Metrics are read once here, so the width the dialog reports later is the window width at
        // creation time.
        final DisplayMetrics dm = DisplayUtil.getWindowDisplayMetrics(activity.getWindowManager());

        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getWidth() {return dm.widthPixels;}

            public int getWidthMax() {return dm.widthPixels;}

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            public int getHeightMax() {return dm.heightPixels;}

            @Override
            public int getGravity() {return Gravity.CENTER;}
        });
        setDialogViewSetting(new EmptyDialogViewSetting());
    }

    protected FragmentActivity mFragmentActivity;

    @Override
    public void postClose() {
        resetStatusBar();
        // Cleared after the restore, so a later dismissAllowingStateLoss skips a second restore.
        mFragmentActivity = null;
        super.postClose();
    }

    protected View.OnClickListener eventConfirm;

    public DialogDeviceListGuidePageBase setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }
}
