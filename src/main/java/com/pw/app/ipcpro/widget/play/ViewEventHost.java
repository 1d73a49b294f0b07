/*
 * Host contract for adding and removing per-event ViewCallbacks and for firing an event with its
 * view and data.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;

public interface ViewEventHost
{
    void addViewListener(int event, ViewCallback callback);

    void removeViewListener(int event, ViewCallback callback);
    
    void callbackEvent(View view, int event, Object data);
}
