/*
 * Item decoration that draws the list_divider drawable as its divider, passing 1 as the second
 * argument to the parent decoration.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;

import com.pw.app.ipcpro.R;
import com.pw.rv.itemdecorarion.CustomDividerItemDecoration;

public class DrawableDividerItemDecoration extends CustomDividerItemDecoration{

	public DrawableDividerItemDecoration(Context context) {
		super(context, 1);
		this.setDrawable(context.getResources().getDrawable(R.drawable.list_divider, context.getTheme()));
	}
}
