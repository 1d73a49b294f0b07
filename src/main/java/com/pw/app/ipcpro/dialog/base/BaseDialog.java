/*
 * Package-private base that adds a ThemedDialogViewSetting to the centred window setup of
 * BaseWindowDialog, applied in onCreate.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 负责化Dialog基本布局设置
 */

abstract class BaseDialog extends BaseWindowDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());
    }
}
