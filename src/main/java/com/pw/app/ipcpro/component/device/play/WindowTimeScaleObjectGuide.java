/*
 * Popup guide that appears just below an anchor rectangle, with an arrow pointing at the
 * rectangle's center. The constructor inflates the layout and makes a tap on the text the way to
 * dismiss it. show places a bubble 192 dp wide, keeping it inside the screen with left padding,
 * then sets the arrow's left margin so it lines up with the anchor center.
 */
package com.pw.app.ipcpro.component.device.play;

import dimen.DensityUtil;
import dimen.ScreenMetrics;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhWindowTimeScaleObjectGuide;

import logging.Logger;

public class WindowTimeScaleObjectGuide extends PopupWindow {
    private final Context context;
    private final FragmentActivity mFragmentActivity;
    private static final String TAG = "WindowTimeScaleObjectGuide";


    private VhWindowTimeScaleObjectGuide vh;

    public WindowTimeScaleObjectGuide(FragmentActivity context) {
        super(context);
        this.context = context;
        this.mFragmentActivity = context;
        View v = LayoutInflater.from(context).inflate(R.layout.window_time_scale_object_guide, null);
        setContentView(v);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vh = new VhWindowTimeScaleObjectGuide(v);

        // No background and no outside-touch dismissal, so only the text click closes the popup.
        setBackgroundDrawable(null);
        setOutsideTouchable(false);

        vh.vText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("[WindowTimeScaleObjectGuide]onClick() vText.");
                dismiss();
            }
        });
    }


    public void show(View anchor, Rect rect) {
        if (anchor == null) return;
        // With no rect given, the anchor's global visible rect is used.
        if (rect == null) {
            rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Logger.log("[WindowTimeScaleObjectGuide]show() new rect = [" + rect + "].");
        }

        ScreenMetrics.getStatusBarHeight(context);
        int screenWidth = ScreenMetrics.getScreenWidth(context);
        // width is the arrow width in px and pd the bubble width used for placement.
        int width = DensityUtil.dipToPxCompact(context, 20);
        int pd = DensityUtil.dipToPxCompact(context, 192);

        int x = rect.centerX();
        int y = rect.bottom;

        int half = pd / 2;

        // 间距
        int yp = DensityUtil.dipToPxCompact(context, 2);

        // 左侧的padding;
        int pl = DensityUtil.dipToPxCompact(context, 12);


        // xs is left padding plus half the bubble; at 1 px per dp on a 400 px screen with anchor
        // center 200, x = 200 - 108 = 92, a center of 350 pins x to 400 - 192 - 12 = 196, and a
        // center of 50 gives x = 12.
        int xs = pl + half;
        if (x > xs) {
            if (x + xs >= screenWidth) {
                x = screenWidth - pd - pl;
            } else {
                x = x - xs;

            }
        } else {
            // too close to the left edge: keep the left padding
            x = pl;
        }
        // 2 dp gap between the rect bottom and the popup.
        y += yp;
        int half2 = (int) (width * 0.5f + 0.5);


        //箭头
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vh.vArrow.getLayoutParams();
        lp.gravity = Gravity.LEFT;

        int padding = 8;
        padding = DensityUtil.dipToPx(context, padding);
        int rxr = x + pd - padding
                - width;
        // The arrow is pinned to the left padding, pinned to the right end, or centered under the
        // anchor; for x 92, padding 8 and half2 10, 110 < 200 and 200 < 256, so leftMargin = 108 -
        // 10 = 98.
        if (x + padding + half2 >= rect.centerX()) {
            lp.leftMargin = padding;
        } else if (rect.centerX() >= rxr) {
            lp.leftMargin = pd - width - padding;
        } else {
            int fw = rect.centerX() - x;

            lp.leftMargin = fw - half2;
        }


        vh.vArrow.setLayoutParams(lp);


        Logger.log("[WindowTimeScaleObjectGuide]show() anchor = [" + anchor + "], rect=[" + rect + "], x=[" + x + "], y=[" + y + "].");

        // x and y are window coordinates measured from the top-left.
        showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
    }


}
