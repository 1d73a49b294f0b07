/*
 * Process-wide singleton that asks ConnectivityManager for the Wi-Fi network with the SSID from
 * init, the way a given network is joined on Android 10 and later. While the system reports that
 * network available, the whole process is bound to it, so the app's sockets go over the hotspot.
 * Losing the network or calling unregister unbinds the process again. Calls go init, connect, then
 * unregister or release; each connect first drops the previous request, so at most one callback is
 * registered.
 */
package app.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import logging.Logger;

/**
 * Asks the system for the camera's open hotspot (Android 10 and later) and binds the process to it
 * while it is up.
 */
public class WifiRequester {

    private static final WifiRequester INSTANCE = new WifiRequester();

    private ConnectivityManager connectivityManager;

    private String ssid;

    /**
     * Callback of the live request; null when none is registered, which makes unregister return at
     * once.
     */
    private ConnectivityManager.NetworkCallback callback;

    private WifiRequester() {
    }

    public static WifiRequester getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String ssid) {
        this.connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.ssid = ssid;
    }

    public synchronized void connect() {
        // WifiNetworkSpecifier exists only from Q on, so on older systems connect just logs and
        // returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || connectivityManager == null || ssid == null) {
            Logger.warn("[WifiRequester]connect() not available, ssid=[" + ssid + "]");
            return;
        }
        unregister();
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid).build();
        // The default request asks for INTERNET; removing it lets a hotspot with no internet
        // access match.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        // The callbacks use this local copy, so they never read the field that release sets to
        // null.
        final ConnectivityManager cm = connectivityManager;
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Logger.info("[WifiRequester]onAvailable() ssid=[" + ssid + "]");
                cm.bindProcessToNetwork(network);
            }

            @Override
            public void onUnavailable() {
                Logger.warn("[WifiRequester]onUnavailable() ssid=[" + ssid + "]");
            }

            @Override
            public void onLost(Network network) {
                Logger.info("[WifiRequester]onLost() ssid=[" + ssid + "]");
                cm.bindProcessToNetwork(null);
            }
        };
        connectivityManager.requestNetwork(request, callback);
    }

    /**
     * Gives the hotspot request back and unbinds the process from it.
     */
    public synchronized void unregister() {
        if (connectivityManager == null || callback == null) {
            return;
        }
        try {
            connectivityManager.unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException e) {
            Logger.warn("[WifiRequester]unregister() " + e);
        }
        connectivityManager.bindProcessToNetwork(null);
        callback = null;
    }

    public synchronized void release() {
        unregister();
        connectivityManager = null;
        ssid = null;
    }
}
