/*
 * Callback that gets a device id and a split-screen flag for the caller to go on with.
 */
package callback;

/**
 * Told which device to go on with once the traffic tip for it is closed.
 */
public interface TrafficCallback {

    void onCallback(int deviceId, boolean isSplitScreen);
}
