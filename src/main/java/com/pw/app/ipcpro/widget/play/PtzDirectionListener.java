/*
 * Receives a direction command as control status, move mode and speed.
 */
package com.pw.app.ipcpro.widget.play;

public interface PtzDirectionListener {
    void onPtzDirection(int controlStatus, int moveMode, int speed);
}
