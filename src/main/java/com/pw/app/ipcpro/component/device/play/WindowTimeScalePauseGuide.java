/*
 * Popup guide shown horizontally centered at the bottom of the anchor's window, with no
 * background; tapping its text dismisses it.
 */
package com.pw.app.ipcpro.component.device.play;

import dimen.ScreenMetrics;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhWindowTimeScalePauseGuide;

import logging.Logger;

public class WindowTimeScalePauseGuide extends PopupWindow {
    private FragmentActivity mFragmentActivity;
    private static final String TAG = "WindowTimeScalePauseGuide";
    private VhWindowTimeScalePauseGuide vh;

    public WindowTimeScalePauseGuide(FragmentActivity context) {
        super(context);
        this.mFragmentActivity = context;
        View v = LayoutInflater.from(context).inflate(R.layout.window_time_scale_pause_guide, null);
        setContentView(v);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vh = new VhWindowTimeScalePauseGuide(v);

        setBackgroundDrawable(null);
        setOutsideTouchable(false);

        vh.vText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("[WindowTimeScalePauseGuide]onClick() vText.");
                dismiss();
            }
        });
    }


    /**
     * y is the offset from the bottom edge, and the navigation bar height is added to clear it, so
     * y 100 with a 48 px bar gives 148.
     */
    public void show(View anchor, int y) {
        if (anchor == null) return;

        int navigationHeight = ScreenMetrics.getNavigationBarHeight(anchor.getContext());
        Logger.log("[WindowTimeScalePauseGuide]show() anchor = [" + anchor + "], x=[" + 0 + "], y=[" + y + "], navigation=[" + navigationHeight + "].");
        showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, y + navigationHeight);
    }
}
