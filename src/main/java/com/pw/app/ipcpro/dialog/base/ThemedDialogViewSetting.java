/*
 * A ViewCreatedListener that gives dialogs the standard look. It rounds the dialog view's corners
 * using the dialog_corner_radius dimension resolved from the view's context theme.
 */
package com.pw.app.ipcpro.dialog.base;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.un.componentax.dialog.ViewCreatedListener;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;

/**
 * 实现主流的Dialog风格。如果某个页面的Dialog需要单独的风格，
 * 可以参考本类重写一个风格的实现
 */
public class ThemedDialogViewSetting implements ViewCreatedListener {
    @Override
    public void onViewCreated(View dialogView) {
        ViewUtils.setRoundCorner(dialogView, ResourceHelper.getThemeDimensionPixelSize(dialogView.getContext(), R.attr.dialog_corner_radius));
    }
}
