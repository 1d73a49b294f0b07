/*
 * Callback that receives old and new state codes plus a switch flag.
 */
package com.pw.app.ipcpro.widget.play;

public interface StateListener
{
    void onStateChange(int oldState, int newState, boolean switchOn);
}
