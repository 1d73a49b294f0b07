/*
 * Reads the phone's Wi-Fi IPv4 addresses from WifiManager's connection and DHCP info and turns
 * each int into text with IpUtils.ipToString. A missing system service or info gives the all-zero
 * address rather than null. Also answers whether any network, or Wi-Fi in particular, is the
 * active connected network.
 */
package app.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import net.IpUtils;

/**
 * Addresses of the phone's Wi-Fi link (its IP, netmask and gateway) from WifiManager.
 */
public class NetworkHelper {

    private final Context context;

    public NetworkHelper(Context context) {
        // Only the application context is kept, so a helper made from an Activity does not hold on
        // to that Activity.
        this.context = context.getApplicationContext();
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi counts only when it is the active network; a joined Wi-Fi that is not the system's
        // default network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    private DhcpInfo dhcpInfo() {
        WifiManager wm = wifiManager();
        return wm == null ? null : wm.getDhcpInfo();
    }

    /**
     * The gateway of the Wi-Fi link as "192.168.1.1"; "0.0.0.0" when there is none.
     */
    public String getGatewayAddress() {
        DhcpInfo info = dhcpInfo();
        // A missing WifiManager or DHCP info becomes 0, which comes out as the all-zero address;
        // getIpAddress2 and getNetmask work the same way.
        return IpUtils.ipToString(info == null ? 0 : info.gateway);
    }

    public String getIpAddress2() {
        WifiManager wm = wifiManager();
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return IpUtils.ipToString(info == null ? 0 : info.getIpAddress());
    }

    public String getNetmask() {
        DhcpInfo info = dhcpInfo();
        return IpUtils.ipToString(info == null ? 0 : info.netmask);
    }
}
