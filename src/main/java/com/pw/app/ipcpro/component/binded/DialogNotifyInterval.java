/*
 * Bottom dialog for choosing a notification interval of 60, 300 or 600 from rows named for 1, 5
 * and 10 minutes. newInstance puts the starting interval in the arguments and onCreate copies it
 * to mNotifyInterval. onCreateDialog wires the rows and paints the icons from that field. A row
 * tap repaints the icons and passes the value to the Callback, but no code here writes the tapped
 * value back to mNotifyInterval.
 */
package com.pw.app.ipcpro.component.binded;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogNotifyInterval;

import logging.Logger;

public class DialogNotifyInterval extends LayoutDialogFragment {
    public static final String KEY_NOTIFY_INTERVAL = "notify_interval";
    private static final String TAG = "DialogNotifyInterval";
    /**
     * IntRange is a lint annotation only; nothing at runtime rejects a value below 60.
     */
    @IntRange(from = 60)
    private int mNotifyInterval = 60;
    private Callback mCallback;

    VhDialogNotifyInterval viewHolder;

    public static DialogNotifyInterval newInstance(int interval) {
        DialogNotifyInterval dialog = new DialogNotifyInterval();
        Bundle args = dialog.setArgs(R.layout.dialog_notify_interval, Gravity.BOTTOM);
        args.putInt(KEY_NOTIFY_INTERVAL, interval);
        dialog.setArguments(args);
        return dialog;
    }

    private void onItemSelected(int interval) {
        // With no callback set the tap is only logged; the icons were already repainted.
        if (mCallback == null) {
            Logger.debug("[DialogNotifyInterval]onItemSelected() value = [" + interval + "], callback is null.");
            return;
        }
        mCallback.onSelected(this, interval);

    }

    /**
     * Returns the argument value or the last setNotifyInterval value; row taps leave it unchanged.
     */
    public int getNotifyInterval() {
        return mNotifyInterval;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to 60. This also overwrites any value passed to
            // setNotifyInterval before onCreate ran.
            mNotifyInterval = bundle.getInt(KEY_NOTIFY_INTERVAL, 60);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        viewHolder = new VhDialogNotifyInterval(mView);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogNotifyInterval]onThrottleClick() vCancel");
                dismissAllowingStateLoss();
            }
        });
        viewHolder.vLayout1min.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogNotifyInterval]onThrottleClick() vLayout1min");
                updateUi(60);
                onItemSelected(60);
            }
        });
        viewHolder.vLayout5min.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogNotifyInterval]onThrottleClick() vLayout5min");
                updateUi(300);
                onItemSelected(300);
            }
        });
        viewHolder.vLayout10min.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogNotifyInterval]onThrottleClick() vLayout10min");
                updateUi(600);
                onItemSelected(600);
            }
        });
        // Paints the starting selection; updateUi calls made before this point returned early with
        // no viewholder.
        updateUi(mNotifyInterval);
        return dialog;
    }


    /**
     * Returns this for chaining after newInstance; it only needs to be set before a row is tapped.
     */
    public DialogNotifyInterval setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * Changes only the field: the icons are not repainted, so a call after onCreateDialog shows
     * nothing new until updateUi runs.
     */
    public void setNotifyInterval(@IntRange(from = 60) int interval) {
        Logger.debug("[DialogNotifyInterval]setNotifyInterval() interval = [" + interval + "]");
        this.mNotifyInterval = interval;
    }

    public void updateUi(@IntRange(from = 60) int interval) {
        // Before onCreateDialog nothing can be painted, and unlike the detection dialog, updateUi
        // never stores the interval.
        if (viewHolder == null) {
            Logger.debug("[DialogNotifyInterval]updateUi() interval = [" + interval + "], vh is null.");
            return;
        }
        Logger.debug("[DialogNotifyInterval]updateUi() interval = [" + interval + "]");
        // Only 60, 300 and 600 change the icons. Any other value leaves them as they were, which
        // on the first paint means the layout's own defaults.
        if (interval == 60) {
            viewHolder.v1minIcon.setImageResource(R.drawable.ic_selected);
            viewHolder.v5minIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v10minIcon.setImageResource(R.drawable.ic_unselected);
        } else if (interval == 300) {
            viewHolder.v1minIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v5minIcon.setImageResource(R.drawable.ic_selected);
            viewHolder.v10minIcon.setImageResource(R.drawable.ic_unselected);
        } else if (interval == 600) {
            viewHolder.v1minIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v5minIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v10minIcon.setImageResource(R.drawable.ic_selected);
        }
    }

    public interface Callback {
        /**
         * Receives the dialog itself and the tapped interval: 60, 300 or 600.
         */
        void onSelected(DialogNotifyInterval dialog, int interval);
    }

}
