/*
 * Play delegate contract; unbind is optional and does nothing by default.
 */
package com.pw.app.ipcpro.widget.play;

import com.pw.sdk.core.model.PwDevice;

public interface PlayDelegate
{
    void showLoading();

    void bindDevice(PwDevice dev);

    void onFirstVideoFrame(int devId, int channelIdx);

    default void unbind() {

    }
}
