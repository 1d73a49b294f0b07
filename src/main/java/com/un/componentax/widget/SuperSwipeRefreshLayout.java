/*
 * Adapts a three-callback pull listener to the standard SwipeRefreshLayout, to which only the
 * refresh callback is passed.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout whose listener hears of the refresh.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

     public interface OnPullRefreshListener {

          void onRefresh();

          void onPullDistance(int distance);

          void onPullEnable(boolean enable);
     }

     public SuperSwipeRefreshLayout(Context context) {
          super(context);
     }

     public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
          super(context, attrs);
     }

     /**
      * The content stays in place while the spinner is pulled down; only false matches that.
      */
     public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
     }

     public void setOnPullRefreshListener(OnPullRefreshListener listener) {
          // A method reference to onRefresh becomes the standard refresh listener; null clears it,
          // so a null listener does not throw.
          setOnRefreshListener(listener == null ? null : listener::onRefresh);
     }
}
