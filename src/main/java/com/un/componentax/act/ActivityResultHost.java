/*
 * Routes each activity result to a one-shot listener registered under its request code, and gives
 * subclasses a hook that runs ahead of the activity's own onCreate.
 */
package com.un.componentax.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base that hands each activity result to the listener added for its request code.
 * onWindowSetup runs before the activity is created, so subclasses can set window flags there.
 */
public abstract class ActivityResultHost extends AppCompatActivity {

     /**
      * Keyed by request code; a second listener added for the same code replaces the first.
      */
     private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<>();

     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
          onWindowSetup();
          super.onCreate(savedInstanceState);
     }

     protected void onWindowSetup() {
     }

     /**
      * The listener is called once, for the next result with this request code.
      */
     public void addActivityResult(int requestCode, ActivityResultListener listener) {
          resultListeners.put(requestCode, listener);
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          ActivityResultListener listener = resultListeners.get(requestCode);
          if (listener != null) {
               // Removed before the call, so a listener that registers again for the same code
               // from inside its callback stays registered for the next result.
               resultListeners.remove(requestCode);
               listener.onActivityResult(requestCode, resultCode, data);
          }
     }
}
