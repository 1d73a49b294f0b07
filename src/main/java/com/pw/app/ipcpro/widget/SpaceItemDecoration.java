/*
 * Adds the same dp spacing on all four sides of every RecyclerView item.
 */
package com.pw.app.ipcpro.widget;

import dimen.DensityUtil;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

	private int spacingDp;

	private FragmentActivity context;

	public SpaceItemDecoration(FragmentActivity context, int spacingDp){
		this.context = context;
		this.spacingDp = spacingDp;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		// Converted on each call; adjacent items end up twice the spacing apart, since both
		// contribute an edge.
		int spacingPx = DensityUtil.dipToPx(context, spacingDp);

		outRect.set(spacingPx, spacingPx, spacingPx, spacingPx);
	}
}
