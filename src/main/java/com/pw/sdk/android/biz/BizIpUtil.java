/*
 * Resolves a server code to an IPv4 address of its cloud host, and builds the third-party
 * verification URL for a server code. The resolve comes in two forms. One runs the DNS lookup on a
 * global worker thread and waits at most three seconds; the other blocks the caller for as long as
 * the lookup takes. Both return the first IPv4 address found. Both return an empty string for an
 * empty code, a failed lookup or a host with no IPv4 address.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger;

public class BizIpUtil {

    private static final String TAG = "BizIpUtil";

    public static final String LOCAL_127_IP = "127.0.0.1";

    private BizIpUtil() {
    }

    /**
     * 异步获取https serverCode对应的IpV4地址，最多等待3秒
     *
     * @param serverCode 如 sh 等。
     */
    public static String getIntelAddressServerIp(String serverCode) {
        Logger.info("BizIpUtil [accountOperate]getIntelAddressServerIp: serverCode=["
                + serverCode + "]");

        if (TextUtils.isEmpty(serverCode)) {
            return "";
        }

        // The server code becomes the leftmost label, e.g. "sh" becomes "sh.cloudsvc.example".
        final String domain = String.format("%s.cloudsvc.example", serverCode);

        Logger.info("BizIpUtil [accountOperate]getIntelAddressServerIp - serverCode: " + serverCode + " domain: " + domain);

        // The list and latch are final so the worker Runnable can capture them. The worker fills
        // the list and counts down once, whether the lookup succeeds or throws.
        final List<InetAddress> inetAddreassList = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);

        ThreadExeUtil.execGlobal("getHostIpv4", new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress[] inetAddresses = InetAddress.getAllByName(domain);
                    inetAddreassList.addAll(Arrays.asList(inetAddresses));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } finally {
                    // countDown in finally releases the waiting caller as soon as the lookup ends,
                    // even on failure, instead of letting it sit out the full three seconds.
                    latch.countDown();
                }
            }
        });

        try {
            // await gives up after three seconds even if the lookup is still running, and its
            // result is ignored. A lookup that has not added its addresses by then contributes
            // nothing, and the method returns an empty string.
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Inet4Address inet4Address = null;
        // Only IPv4 is accepted, so any IPv6 entries are skipped and the loop stops at the first
        // Inet4Address.
        for (InetAddress inetAddress : inetAddreassList) {
            if (inetAddress instanceof Inet4Address) {
                inet4Address = (Inet4Address) inetAddress;
                break;
            }
        }

        if (inet4Address == null) {
            Logger.info("[accountOperate]getIntelAddressServerIp: domain=[" + domain
                    + "],address=[]");
            return "";
        }

        String address = inet4Address.getHostAddress();

        Logger.info("[accountOperate]getIntelAddressServerIp: domain=[" + domain + "],address=["
                + address + "]");

        return address;
    }

    /**
     * 同步获取ServerCode对应的IP
     *
     * @param serverCode 如 sh 等。
     */
    public static String getIntelAddressServerIpSync(String serverCode) {
        Logger.info("BizIpUtil [accountOperate]getIntelAddressServerIpSync - serverCode: " + serverCode);
        if (TextUtils.isEmpty(serverCode)) {
            return "";
        }

        final String domain = String.format("%s.cloudsvc.example", serverCode);

        Logger.info("BizIpUtil [accountOperate]getIntelAddressServerIpSync - domain: " + domain);

        List<InetAddress> inetAddreassList = new ArrayList<>();
        // The caller's thread blocks for the whole DNS lookup. Any exception, including
        // UnknownHostException, is logged and turned into "".
        try {
            InetAddress[] inetAddresses = InetAddress.getAllByName(domain);
            if (inetAddresses != null) {
                inetAddreassList.addAll(Arrays.asList(inetAddresses));
            }

            Inet4Address inet4Address = null;
            for (InetAddress inetAddress : inetAddreassList) {
                if (inetAddress instanceof Inet4Address) {
                    inet4Address = (Inet4Address) inetAddress;
                    break;
                }
            }

            String ip = "";
            if (inet4Address != null) {
                ip = inet4Address.getHostAddress();
            }
            Logger.info("BizIpUtil [accountOperate]getIntelAddressServerIpSync - ip: " + ip);
            return ip;
        } catch (Exception e) {
            Logger.warn("BizIpUtil [accountOperate]getIntelAddressServerIpSync - getAllByName Exception: " + e);
        }
        return "";
    }

    /**
     * 获取serverCode对应的第三方验证服务器地址
     *
     * @param serverCode 如 sh 等
     */
    public static String getThirdVerifyServerIp(String serverCode) {
        String serverIp = "";
        if (!TextUtils.isEmpty(serverCode)) {
            // "sh" gets its own host under the first domain, and "ru" is sent to the "fr" host.
            // Every other code is placed under the second domain. An empty code gives "", not a
            // URL.
            if (CollectUtil.isEqualIgnoreCase(serverCode, "sh")) {
                serverIp = "https://" + serverCode + ".third.cloudsvc.example:8043";
            } else if (CollectUtil.isEqualIgnoreCase(serverCode, "ru")) {
                serverIp = "https://fr.third.cloudsvc-net.example:8043";
            } else {
                serverIp = "https://" + serverCode + ".third.cloudsvc-net.example:8043";
            }
        }
        Logger.info("BizIpUtil [accountOperate]getThirdVerifyServerIp - serverCode: " + serverCode + " serverIp: " + serverIp);
        return serverIp;
    }

}
