/*
 * Callback that receives a source view, an integer event code and untyped data.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;

public interface ViewCallback
{
    void onCallback(View view, int event, Object data);
}
