/*
 * Bottom dialog for choosing a detection frequency of 0, 30 or 60 from three rows, each marked
 * with a selected or unselected icon. The starting value travels in the fragment arguments:
 * newInstance writes it, onCreate copies it to mFrequency, and onCreateDialog builds the
 * viewholder, wires the rows and paints the icons from it. A row tap first repaints the icons and
 * stores the value, then reports it to the Callback. The dialog stays open until Cancel is tapped.
 */
package com.pw.app.ipcpro.component.binded;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogDetectionFrequency;

import logging.Logger;

public class DialogDetectionFrequency extends LayoutDialogFragment {
    public static final String KEY_FREQUENCY = "detection_frequency";
    private static final String TAG = "DialogDetectionFrequency";
    private Callback mCallback;
    /**
     * The value currently marked; 0 until onCreate reads the argument or updateUi stores a tapped
     * value.
     */
    private int mFrequency = 0;

    VhDialogDetectionFrequency viewHolder;

    public static DialogDetectionFrequency newInstance(int frequency) {
        DialogDetectionFrequency dialog = new DialogDetectionFrequency();
        // setArgs receives the layout and gravity, and the bundle it returns is extended with the
        // frequency before it becomes the arguments.
        Bundle args = dialog.setArgs(R.layout.dialog_detection_frequency, Gravity.BOTTOM);
        args.putInt(KEY_FREQUENCY, frequency);
        dialog.setArguments(args);
        return dialog;
    }

    private void requestSetFrequency(int frequency) {
        // A tap with no callback set is only logged; the icons were already repainted by updateUi.
        if (mCallback == null) {
            Logger.debug("[DialogDetectionFrequency]requestSetFrequency() value = [" + frequency + "], callback is null.");
            return;
        }
        mCallback.onSelected(this, frequency);
    }

    public int getFrequency() {
        return mFrequency;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to 0, which marks the first row.
            mFrequency = bundle.getInt(KEY_FREQUENCY, 0);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        viewHolder = new VhDialogDetectionFrequency(mView);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogDetectionFrequency]onThrottleClick() vCancel");
                dismissAllowingStateLoss();
            }
        });
        viewHolder.vLayout60s.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogDetectionFrequency]onThrottleClick() vLayout60s");
                updateUi(60);
                requestSetFrequency(60);
            }
        });
        viewHolder.vLayout30s.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogDetectionFrequency]onThrottleClick() vLayout30s");
                updateUi(30);
                requestSetFrequency(30);
            }
        });
        viewHolder.vLayout0s.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.debug("[DialogDetectionFrequency]onThrottleClick() vLayout0s");
                updateUi(0);
                requestSetFrequency(0);
            }
        });
        // Paints the starting selection. Any updateUi call made before this method ran returned
        // early because viewHolder was still null.
        updateUi(mFrequency);
        return dialog;
    }


    /**
     * Returns this so it can be chained after newInstance; it only needs to be set before a row is
     * tapped.
     */
    public DialogDetectionFrequency setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }


    public void updateUi(int frequency) {
        // Before onCreateDialog the value is neither painted nor stored in mFrequency.
        if (viewHolder == null) {
            Logger.debug("[DialogDetectionFrequency]updateUi() frequency = [" + frequency + "], vh is null.");
            return;
        }
        Logger.debug("[DialogDetectionFrequency]updateUi() frequency = [" + frequency + "]");
        mFrequency = frequency;
        if (frequency == 0) {
            viewHolder.v0sIcon.setImageResource(R.drawable.ic_selected);
            viewHolder.v30sIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v60sIcon.setImageResource(R.drawable.ic_unselected);
        } else if (frequency == 30) {
            viewHolder.v0sIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v30sIcon.setImageResource(R.drawable.ic_selected);
            viewHolder.v60sIcon.setImageResource(R.drawable.ic_unselected);
        } else if (frequency == 60) {
            viewHolder.v0sIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v30sIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v60sIcon.setImageResource(R.drawable.ic_selected);
        }else {
            viewHolder.v0sIcon.setImageResource(R.drawable.ic_selected);
            viewHolder.v30sIcon.setImageResource(R.drawable.ic_unselected);
            viewHolder.v60sIcon.setImageResource(R.drawable.ic_unselected);
        }
    }


    public interface Callback {
        /**
         * Receives the dialog itself, so the handler can dismiss it, together with the chosen 0,
         * 30 or 60.
         */
        void onSelected(DialogDetectionFrequency dialog, int secondSelected);
    }

}
