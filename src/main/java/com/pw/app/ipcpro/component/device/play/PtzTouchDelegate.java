/*
 * Callbacks PtzFunctionNewTouch uses: zoom level for a device channel and surface shifts for
 * vertical moves.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.widget.play.SurfaceMover;

public interface PtzTouchDelegate extends SurfaceMover {

    void sendCleanMsg();

    void cancelCleanMsg();

    int getZoomLevel(int deviceId, int channelId);

    @Override
    void moveSurface(int deviceId, int channelId, int dx, int dy);
}
