/*
 * Wraps the listener given to setOnCheckedChangeListenerNoWatch in a relay that checks a watching
 * flag; setCheckedNoWatch clears the flag around setChecked, so changes made from code reach no
 * listener while user taps still do.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox whose checked state can be set from code without calling the listener set through
 * setOnCheckedChangeListenerNoWatch.
 */
public class CheckBoxNoWatch extends AppCompatCheckBox {

     private CompoundButton.OnCheckedChangeListener noWatchListener;

     private boolean watching = true;

     public CheckBoxNoWatch(Context context) {
          super(context);
     }

     public CheckBoxNoWatch(Context context, AttributeSet attrs) {
          super(context, attrs);
     }

     public void setOnCheckedChangeListenerNoWatch(CompoundButton.OnCheckedChangeListener listener) {
          noWatchListener = listener;
          // Passing null clears the relay too, rather than leaving one installed that forwards to
          // nothing.
          setOnCheckedChangeListener(listener == null ? null : (CompoundButton.OnCheckedChangeListener) (buttonView, isChecked) -> {
               if (watching && noWatchListener != null) {
                    noWatchListener.onCheckedChanged(buttonView, isChecked);
               }
          });
     }

     public void setCheckedNoWatch(boolean checked) {
          watching = false;
          // setChecked calls the relay synchronously, and only when the state actually changes, so
          // the flag covers the whole callback.
          setChecked(checked);
          watching = true;
     }
}
