/*
 * Lets a RecyclerView keep running when a layout pass fails with IndexOutOfBoundsException. The
 * pass is cut short and logged instead of crashing.
 */
package com.pw.rv.lm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

/**
 * Vertical LinearLayoutManager that survives the "inconsistency detected" error RecyclerView
 * throws when the data changed without a matching notify: the layout is skipped and logged
 * instead of crashing.
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception still reaches the caller.
        // A caught pass stops wherever the exception was thrown.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.error("[SafeLinearLayoutManager]onLayoutChildren() " + e);
        }
    }
}
