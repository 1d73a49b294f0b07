/*
 * A grid layout manager for RecyclerView that turns off predictive item animations and keeps two
 * kinds of layout exception from reaching the caller.
 */
package com.pw.app.ipcpro.widget;

import trace.TraceLog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NpaGridLayoutManager extends GridLayoutManager {

	public NpaGridLayoutManager( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		super( context, attrs, defStyleAttr, defStyleRes );
	}

	public NpaGridLayoutManager( Context context, int spanCount ) {
		super( context, spanCount );
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			// An IndexOutOfBoundsException or IllegalStateException from the base layout is logged
			// through TraceLog and dropped; any other exception still propagates.
			super.onLayoutChildren( recycler, state );
		}catch (IndexOutOfBoundsException | IllegalStateException e) {
			TraceLog.error( "[NGLM]onLayoutChildren exp.", e );
		}
	}
}
