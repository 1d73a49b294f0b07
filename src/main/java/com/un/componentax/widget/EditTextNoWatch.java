/*
 * Installs one relay watcher in each constructor and forwards its three callbacks to the watcher
 * set through setTextChangedListener, but only while the watching flag is true. setTextNoWatch
 * clears the flag around setText, so text set from code skips that watcher while typing still
 * reaches it.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with one text watcher, set through setTextChangedListener, that setTextNoWatch does
 * not call.
 */
public class EditTextNoWatch extends AppCompatEditText {

     private TextWatcher textChangedListener;

     private boolean watching = true;

     /**
      * Added once and never removed, so changing or clearing the outside watcher needs no
      * addTextChangedListener or removeTextChangedListener call.
      */
     private final TextWatcher relay = new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               if (watching && textChangedListener != null) {
                    textChangedListener.beforeTextChanged(s, start, count, after);
               }
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
               if (watching && textChangedListener != null) {
                    textChangedListener.onTextChanged(s, start, before, count);
               }
          }

          @Override
          public void afterTextChanged(Editable s) {
               if (watching && textChangedListener != null) {
                    textChangedListener.afterTextChanged(s);
               }
          }
     };

     public EditTextNoWatch(Context context) {
          super(context);
          addTextChangedListener(relay);
     }

     public EditTextNoWatch(Context context, AttributeSet attrs) {
          super(context, attrs);
          addTextChangedListener(relay);
     }

     /**
      * Replaces the watcher set before; null removes it.
      */
     public void setTextChangedListener(TextWatcher listener) {
          // Watchers added straight through addTextChangedListener bypass the flag and still hear
          // setTextNoWatch.
          textChangedListener = listener;
     }

     public void setTextNoWatch(CharSequence text) {
          watching = false;
          // setText calls the watchers synchronously, so all three callbacks happen while watching
          // is false.
          setText(text);
          watching = true;
     }
}
