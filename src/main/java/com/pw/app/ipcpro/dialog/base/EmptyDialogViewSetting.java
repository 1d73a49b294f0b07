/*
 * A ViewCreatedListener that does nothing, leaving the dialog view as it was inflated.
 */
package com.pw.app.ipcpro.dialog.base;

import android.view.View;

import com.un.componentax.dialog.ViewCreatedListener;

/**
 * 空实现风格的Dialog
 * 不需要实现基础风格的Dialog可以使用空实现的Dialog
 */
public class EmptyDialogViewSetting implements ViewCreatedListener {
    @Override
    public void onViewCreated(View dialogView) {

    }
}
