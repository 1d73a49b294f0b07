/*
 * Turns on fitsSystemWindows in both constructors, whichever way the layout is made.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that pads itself for the system bars, so its content stays clear of them.
 */
public class LinearLayoutFitWindow extends LinearLayout {

     public LinearLayoutFitWindow(Context context) {
          super(context);
          setFitsSystemWindows(true);
     }

     public LinearLayoutFitWindow(Context context, AttributeSet attrs) {
          super(context, attrs);
          // Set after the XML attributes are read, so a fitsSystemWindows value in the layout file
          // is overridden.
          setFitsSystemWindows(true);
     }
}
