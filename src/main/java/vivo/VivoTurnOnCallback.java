package vivo;

/**
 * Answer of VivoPushClient.turnOnPush; state 0 means push is on.
 */
public interface VivoTurnOnCallback {

    void onStateChanged(int state);
}
