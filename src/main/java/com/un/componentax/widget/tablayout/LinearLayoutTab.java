/*
 * Adds nothing to LinearLayout; its two constructors pass straight through so it can be built in
 * code or inflated from XML.
 */
package com.un.componentax.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that holds the tab views.
 */
public class LinearLayoutTab extends LinearLayout {

     public LinearLayoutTab(Context context) {
          super(context);
     }

     public LinearLayoutTab(Context context, AttributeSet attrs) {
          super(context, attrs);
     }
}
