package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.un.componentax.dialog.WideDialogFragment;

public abstract class BaseViewDialog extends WideDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass gets the themed view setting. A subclass overriding onCreate must call
        // super to keep it.
        setDialogViewSetting(new ThemedDialogViewSetting());
    }

}
