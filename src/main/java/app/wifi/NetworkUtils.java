/*
 * Static checks of network state for a given context: whether the active network offers internet,
 * and whether the Wi-Fi radio is on. A null context or a missing system service always gives
 * false.
 */
package app.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Network state of the phone, read from ConnectivityManager and WifiManager.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the active network offers internet; where the system gives no capabilities the
     * connected state of the active network decides.
     */
    public static boolean hasInternetAccess(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // A null active Network also falls through to the NetworkInfo check below, so a connected
        // network can still count as online.
        Network network = cm.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null) {
                return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiEnabled2(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // isWifiEnabled reports only the radio state; the phone need not be joined to any Wi-Fi
        // network.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean checkHasValidNet(Context context) {
        return hasInternetAccess(context);
    }
}
