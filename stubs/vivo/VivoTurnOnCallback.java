/*
 * Stand-in for the vivo push SDK's answer to turning push on (not on Maven Central).
 */
package vivo;

/**
 * Answer of VivoPushClient.turnOnPush; state 0 means push is on.
 */
public interface VivoTurnOnCallback {

    void onStateChanged(int state);
}
