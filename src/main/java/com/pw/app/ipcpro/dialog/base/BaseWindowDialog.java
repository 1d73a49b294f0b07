/*
 * Package-private base for dialogs here that the user cannot cancel. In onCreate it records the
 * host activity and, when one is attached, installs window parameters that centre the dialog and
 * size it to its content. BaseDialog builds on it by adding the themed view setting.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.NonCancelableDialogFragment;
import dimen.DisplayUtil;

/**
 * 负责化Dialog基本整体设置布局
 */

abstract class BaseWindowDialog extends NonCancelableDialogFragment {

    /**
     * Set from getActivity() in onCreate, so it is null before that and stays null when the
     * fragment has no activity.
     */
    protected FragmentActivity hostActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        Activity activity = getActivity();
        // Without an activity the window parameters below are never installed.
        if (activity == null) return;

        DisplayUtil.getMetrics(activity.getWindowManager());
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            @Override
            public int getWidth() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }
        });
    }
}
