/*
 * Process-wide singleton that joins the open hotspot named in init through the legacy WifiManager
 * configuration calls. Calls go init, then connectToSsid, then restoreNetwork, and release clears
 * all state. connectToSsid records the id of the network the phone was on and the id of the
 * network it adds, and restoreNetwork uses both ids to undo the switch. All methods are
 * synchronized on the one instance, so the two ids change together.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import logging.Logger;

/**
 * Joins the camera's open hotspot through WifiManager (before Android 10) and can go back to the
 * network the phone was on.
 */
public class WifiConnector {

    private static final WifiConnector INSTANCE = new WifiConnector();

    private WifiManager wifiManager;

    private String ssid;

    /**
     * -1, which addNetwork returns on failure, means no network was added; restoreNetwork then
     * removes nothing.
     */
    private int addedNetworkId = -1;

    private int previousNetworkId = -1;

    private WifiConnector() {
    }

    public static WifiConnector getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String ssid) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.ssid = ssid;
    }

    @SuppressWarnings("deprecation")
    public synchronized void connectToSsid() {
        if (wifiManager == null || ssid == null) {
            Logger.warn("[WifiConnector]connectToSsid() not initialised");
            return;
        }
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo current = wifiManager.getConnectionInfo();
        previousNetworkId = current == null ? -1 : current.getNetworkId();
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes the SSID in double quotes; for example Cam01 is stored as
        // "Cam01" with the quotes.
        config.SSID = "\"" + ssid + "\"";
        // Key management NONE makes this an open network with no passphrase.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        addedNetworkId = wifiManager.addNetwork(config);
        Logger.info("[WifiConnector]connectToSsid() ssid=[" + ssid + "], netId=[" + addedNetworkId + "]");
        if (addedNetworkId != -1) {
            // disconnect, then enableNetwork with true, which disables the other saved networks,
            // then reconnect moves the phone onto the added network.
            wifiManager.disconnect();
            wifiManager.enableNetwork(addedNetworkId, true);
            wifiManager.reconnect();
        }
    }

    /**
     * Drops the hotspot network and rejoins the network the phone was on before connectToSsid.
     */
    @SuppressWarnings("deprecation")
    public synchronized void restoreNetwork() {
        if (wifiManager == null) {
            return;
        }
        if (addedNetworkId != -1) {
            wifiManager.removeNetwork(addedNetworkId);
            addedNetworkId = -1;
        }
        if (previousNetworkId != -1) {
            wifiManager.enableNetwork(previousNetworkId, true);
            wifiManager.reconnect();
            previousNetworkId = -1;
        }
    }

    public synchronized void release() {
        wifiManager = null;
        ssid = null;
        addedNetworkId = -1;
        previousNetworkId = -1;
    }
}
