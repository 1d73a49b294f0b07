/*
 * Checks reachability by running the system ping command against a fixed list of hosts and stops
 * at the first one that answers. The build's market flavor chooses between two lists holding the
 * same four hosts in different orders, so domestic builds try a different host first. Each probe
 * blocks the calling thread until the ping process exits, and up to four probes run in sequence.
 */
package com.pw.sdk.android.util;

import android.text.TextUtils;

import com.pw.sdk.android.config.GlobalBuildConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {
    /**
     * Anonymous ArrayList subclasses filled in instance initializers; both are static and shared
     * by every call.
     */
    static final List<String> IP_ADDR_OTHER = new ArrayList<String>() {
        {
            add("114.114.114.114");
            add("223.5.5.5");
            add("8.8.8.8");
            add("1.1.1.1");
        }
    };
    static final List<String> IP_ADDR_GOOGLE = new ArrayList<String>() {
        {
            add("8.8.8.8");
            add("1.1.1.1");
            add("114.114.114.114");
            add("223.5.5.5");
        }
    };

    /**
     * Any flavor other than the domestic one, including an unset value, uses the second list.
     */
    public static boolean ping() {
        List<String> ipAddrList;
        if (TextUtils.equals(Constant.Market.FLAVOR_OTHER_MARKET, GlobalBuildConfig.FLAVOR_MARKET)) {
            ipAddrList = IP_ADDR_OTHER;
        } else {
            ipAddrList = IP_ADDR_GOOGLE;
        }

        for (String addr : ipAddrList) {
            boolean pingRes = pingByDomain(addr);
            if (pingRes) {
                return pingRes;
            }
        }
        return false;
    }


    /**
     * Only exit status 0 counts as reachable; a non-zero status returns false. A failure to start
     * the process returns false, and an interrupt restores the thread's interrupt flag before
     * returning false so callers can still see it.
     */
    public static boolean pingByDomain(String domain) {
        StringBuilder cmdBuild = new StringBuilder();
        cmdBuild.append("ping -c 2 ");
        cmdBuild.append(domain);
        try {
            Process process = Runtime.getRuntime().exec(cmdBuild.toString());
            int waitFor = process.waitFor();
            if (waitFor != 0) {
                return false;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return false;
        }
        return true;
    }
}
