/*
 * Screen for a lost internet connection: it inflates the VhInternetDisconnected layout into itself
 * and lets the host attach back and retry click handlers and hide the title bar.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhInternetDisconnected;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;

public class InternetDisconnectedView extends FrameLayout {
    private final Context context;

    VhInternetDisconnected viewHolder;

    public InternetDisconnectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, VhInternetDisconnected.LAYOUT_RES, this);
        viewHolder = new VhInternetDisconnected(this);

        // Pushes the retry view down by the theme's webTitleBarHeight so it sits below the title
        // bar.
        int webTitleBarHeight = ResourceHelper.getThemeDimensionPixelSize(context, R.attr.webTitleBarHeight);
        ViewUtils.setMarginTop(viewHolder.vTryAgain, webTitleBarHeight);
    }

    public void setBackClickListener(OnClickListener listener) {
        viewHolder.vWebBack.setOnClickListener(listener);
    }

    public void setRetryClickListener(OnClickListener listener) {
        viewHolder.vTryAgain.setOnClickListener(listener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden title bar takes no space in the layout.
     */
    public void setTitleVisible(boolean visible) {
        viewHolder.vWebTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
