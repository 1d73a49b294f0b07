/*
 * Receives a new selected rectangle as x, y, width and height floats.
 */
package com.pw.app.ipcpro.widget.play;

public interface SelectedAreaListener {
    void selectedAreaChanged(float x, float y, float width, float height);
}
