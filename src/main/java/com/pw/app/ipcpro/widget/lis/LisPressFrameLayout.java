/*
 * Declares a frame layout that only passes its context and XML attributes to its parent class
 * constructor.
 */
package com.pw.app.ipcpro.widget.lis;

import android.content.Context;
import android.util.AttributeSet;

import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;

public class LisPressFrameLayout extends OptionBarStateFrameLayout {
    public LisPressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
