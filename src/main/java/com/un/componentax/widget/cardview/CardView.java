/*
 * Only passes its constructors through to the AndroidX CardView, so XML can name this class and
 * get the same behaviour.
 */
package com.un.componentax.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The AndroidX card view under the component library's name, for layouts that name it.
 */
public class CardView extends androidx.cardview.widget.CardView {

     public CardView(Context context) {
          super(context);
     }

     public CardView(Context context, AttributeSet attrs) {
          super(context, attrs);
     }
}
