/*
 * Declares a text view that only hands its context and XML attributes to the parent class
 * constructor.
 */
package com.pw.app.ipcpro.widget.lis;

import android.content.Context;
import android.util.AttributeSet;

import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class LisPressTextView extends OptionBarStateTextView {
    public LisPressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
