/*
 * Shared tip dialog that stays up for at least one second. postShow records when it appeared, and
 * closeWhenReady waits out whatever remains of that second. Text stored by setText is applied in
 * onActivityCreated through the text view found in onViewCreated. onDetach restores the default
 * text and clears the stored text so the next use of the shared instance starts fresh.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.dialog.SmallDialogFragment;

public class DialogTimedTip extends SmallDialogFragment {
    /**
     * One static instance is reused for every show, so its fields carry over between uses until
     * reset runs.
     */
    private final static DialogTimedTip instance = new DialogTimedTip();

    public static DialogTimedTip getInstance() {
        return instance;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_timed_tip;
    }

    AppCompatTextView textView;
    String text;
    /**
     * Value of elapsedRealtime at the last postShow; it is 0 before the first show.
     */
    private long showTime;

    // Keeps the tip on screen for at least one second after it was shown.
    public void closeWhenReady() {
        // Closing 300 ms after showing delays 700 ms more, while 1500 ms closes at once. Before
        // any show, showTime is 0, so the offset is large and it closes immediately.
        long offSet = Math.abs(SystemClock.elapsedRealtime() - showTime);
        if (offSet > 1000) {
            postClose();
        } else {
            ThreadExeUtil.getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    postClose();
                }
            }, 1000 - offSet);
        }
    }

    @Override
    public void postClose() {
        super.postClose();
    }

    @Override
    public void postShow(androidx.fragment.app.FragmentActivity host) {
        super.postShow(host);
        // The time is taken after super.postShow returns.
        showTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applied only when non-empty; otherwise the view keeps the text it already has.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = view.findViewById(R.id.tip_text);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        reset();
    }

    /**
     * Uses textView directly, so it expects onViewCreated to have already run.
     */
    public void reset() {
        textView.setText(R.string.timed_tip_default);
        text = null;
    }

    /**
     * Applied only in onActivityCreated, so text set after the dialog's views are created is not
     * shown until the next show.
     */
    public DialogTimedTip setText(String text) {
        this.text = text;
        return this;
    }
}
