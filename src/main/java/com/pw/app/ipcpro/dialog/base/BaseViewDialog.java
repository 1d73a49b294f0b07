package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import androidx.annotation.NonNull;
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses bind their view holders after calling super, so the hook waits until the
        // main queue is next idle; it runs once per created view.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (getView() != null) {
                    onAfterUIInited();
                }
                return false;
            }
        });
    }

    /**
     * Called once the view exists and the subclass has finished onViewCreated: fill texts,
     * request focus, open the keyboard. Does nothing by default.
     */
    protected void onAfterUIInited() {
    }

}
