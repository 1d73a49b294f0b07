/*
 * Lets a view set, and read back, its current preview mode.
 */
package com.pw.app.ipcpro.widget.play;

public interface PreviewModeControl {
    void setPreviewMode(int mode);

    int getPreviewMode();
}
