/*
 * Base for real-time play views. It adds a static helper that shows a PTZ direction tip image for
 * a direction value, and a visibility check that accepts null.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pw.app.ipcpro.R;
import com.pw.sdk.core.model.PwDevOrder;

import logging.Logger;

public abstract class RealPlayViewBase extends BaseIpcPlayView {
    private static final String TAG = "ViewRealPlayBase";
    private PwDevOrder abilityOrder;

    public static void updatePtzTipView(ImageView view, int direction) {
        Logger.info("[ViewRealPlayBase]updatePtzTipView() called with: view = ["
                + view
                + "], direction = ["
                + direction
                + "]"
        );
        if (view == null) {
            return;
        }
        // Only the four listed direction values show a tip, each with its own drawable; any other
        // value, e.g. 0 or 180, hides the view.
        switch (direction) {
            case 45:
                view.setImageResource(R.drawable.w3);
                view.setVisibility(View.VISIBLE);
                break;
            case 90:
                view.setImageResource(R.drawable.C3);
                view.setVisibility(View.VISIBLE);
                break;
            case 135:
                view.setImageResource(R.drawable.F3);
                view.setVisibility(View.VISIBLE);
                break;
            case 270:
                view.setImageResource(R.drawable.z3);
                view.setVisibility(View.VISIBLE);
                break;

            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    public RealPlayViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Returns false for a null view instead of throwing, and true only for VISIBLE, so INVISIBLE
     * and GONE both count as hidden.
     */
    public boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }


}
