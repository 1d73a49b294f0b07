/*
 * Callback that receives a view once it has been created.
 */
package com.un.componentax.dialog;

import android.view.View;

public interface ViewCreatedListener {

     void onViewCreated(View view);
}
