/*
 * Stand-in for Component of the GuideView library (com.binioter.guideview, JitPack only, not
 * served here): what a guide piece supplies to Guide.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One piece of a guide overlay: its view and where it sits beside the highlighted target.
 * Anchor: 1 left, 2 top, 3 right, 4 bottom of the target; fit position: 16 start, 32 end,
 * 48 center; offsets in dp.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
