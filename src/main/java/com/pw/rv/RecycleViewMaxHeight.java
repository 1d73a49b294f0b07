/*
 * A RecyclerView that can cap its height. When maxHeight is positive, measuring uses an AT_MOST
 * spec of that size in place of the parent's height spec, so the list grows with its content and
 * stops at the cap.
 */
package com.pw.rv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that enables the view to grow a certain height and stop there
 */

public class RecycleViewMaxHeight extends RecyclerView {
    /**
     * A value of 0 or less means no cap.
     */
    int maxHeight = 0;

    public RecycleViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        // Takes effect on the next measure pass; nothing here requests a new layout.
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightSpec1;
        if (maxHeight > 0) {
            // Replaces the parent spec outright. For example, with maxHeight 600 and a parent spec
            // of EXACTLY 1000, the view measures at most 600 tall, and the parent's own limit is
            // not applied.
            heightSpec1 = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else {
            heightSpec1 = heightSpec;
        }
        super.onMeasure(widthSpec, heightSpec1);
    }
}
