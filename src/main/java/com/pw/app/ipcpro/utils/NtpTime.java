/*
 * Time helpers: GMT-formatted current time, mm:ss elapsed strings, the default zone's offset, and
 * a network-corrected clock. getNtpTimeMillis drives the nested NtpClient, calling syncWith with
 * each host name in turn until one returns true. syncWith sends one 48-byte NTP request, reads the
 * timestamps in the reply, and stores an estimated server time together with the monotonic instant
 * it applies to. The caller then advances that estimate by the monotonic time elapsed since. A
 * fresh client is created per call, so no sync state carries over between calls.
 */
package com.pw.app.ipcpro.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import network.RetrofitManager;

public abstract class NtpTime {
    public static String chinaHost = "cn.ntp.org.cn";
    public static String germanyHost = "de.ntp.org.cn";
    public static String japanHost = "jp.pool.ntp.org";
    public static String koreaHost = "kr.ntp.org.cn";
    public static String nistHost = "time.nist.gov";
    public static String poolHost = "pool.ntp.org.cn";
    public static String singaporeHost = "sgp.ntp.org.cn";
    public static String usHost = "us.ntp.org.cn";

    public static String formatGmtNow(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(date);
    }

    public static String formatElapsed(long ms) {
        // Division truncates, and minutes are not wrapped into hours: 125000 ms gives "02:05" and
        // 3600000 ms gives "60:00".
        long secs = ms / 1000;
        return String.format("%02d:%02d", secs / 60, secs % 60);
    }

    public static int getTimezoneOffset() {
        long curTime = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        // The offset is in milliseconds for the current instant, so daylight saving is included; a
        // zone at UTC+8 gives 28800000.
        return tz.getOffset(curTime);
    }

    public static long getNtpTimeMillis() {
        // Each attempt waits up to 2000 ms for a reply, so eight failures block for roughly 16
        // seconds plus name resolution.
        NtpClient client = new NtpClient();
        boolean succ = client.syncWith(nistHost, 2000);
        if (!succ) {
            succ = client.syncWith(japanHost, 2000);
        }
        if (!succ) {
            succ = client.syncWith(chinaHost, 2000);
        }
        if (!succ) {
            succ = client.syncWith(usHost, 2000);
        }
        if (!succ) {
            succ = client.syncWith(singaporeHost, 2000);
        }
        if (!succ) {
            succ = client.syncWith(koreaHost, 2000);
        }
        if (!succ) {
            succ = client.syncWith(germanyHost, 2000);
        }
        if (!succ) {
            succ = client.syncWith(poolHost, 2000);
        }
        if (succ) {
            // offset is the estimated true time at the monotonic instant syncTime. Adding the
            // monotonic time elapsed since then keeps the result unaffected by later wall-clock
            // changes.
            return (client.getOffset() + (System.nanoTime() / 1000000)) - client.getSyncTime();
        }
        // Every attempt failed, so the device clock is used.
        return System.currentTimeMillis();
    }

    public static String formatNtpTime(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date(getNtpTimeMillis());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(date);
    }

    static class NtpClient {
        private long delay;
        private long offset;
        private long syncTime;

        NtpClient() {
        }

        private long readUnsignedInt(byte[] d, int startIdx) {
            int c1 = d[startIdx];
            int c2 = d[startIdx + 1];
            int c3 = d[startIdx + 2];
            int c4 = d[startIdx + 3];
            // Reads big-endian. Each signed byte is lifted to 0..255 (for example, -1 becomes
            // 255), so the result spans 0 to 2^32-1 without sign extension.
            return (((long) ((c1 & 128) == 128 ? (c1 & 127) + 128 : c1)) << 24) + (((long) ((c2 & 128) == 128 ? (c2 & 127) + 128 : c2)) << 16) + (((long) ((c3 & 128) == 128 ? (c3 & 127) + 128 : c3)) << 8) + ((long) ((c4 & 128) == 128 ? (c4 & 127) + 128 : c4));
        }

        // Converts an NTP timestamp (seconds since 1900 plus 32-bit fraction) to Unix milliseconds.
        private long readNtpTime(byte[] d, int startIdx) {
            long secs = readUnsignedInt(d, startIdx);
            long time = (secs - 2208988800L) * 1000;
            // The 32-bit fraction is scaled to milliseconds; for example, 0x80000000 gives 500.
            return time + ((1000 * readUnsignedInt(d, startIdx + 4)) / 4294967296L);
        }

        private void writeNtpTime(byte[] d, int startIdx, long time) {
            long ms = time;
            long secs = ms / 1000;
            long secs2 = secs + 2208988800L;
            d[startIdx] = (byte) ((int) (secs2 >> 24));
            d[startIdx + 1] = (byte) ((int) (secs2 >> 16));
            d[startIdx + 2] = (byte) ((int) (secs2 >> 8));
            d[startIdx + 3] = (byte) ((int) secs2);
            // Reverses readNtpTime: 500 ms gives 2147483648, written as 0x80, 0x00, 0x00. The
            // lowest fraction byte is then filled with a random value instead of the computed one.
            long frac = ((ms - (secs * 1000)) * 4294967296L) / 1000;
            d[startIdx + 4] = (byte) ((int) (frac >> 24));
            d[startIdx + 5] = (byte) ((int) (frac >> 16));
            d[startIdx + 6] = (byte) ((int) (frac >> 8));
            d[startIdx + 7] = (byte) ((int) (Math.random() * 255.0d));
        }

        public long getOffset() {
            return this.offset;
        }

        public long getSyncTime() {
            return this.syncTime;
        }

        public boolean syncWith(String ntpIp, int timeout) {
            try {
                DatagramSocket socket = new DatagramSocket();
                socket.setSoTimeout(timeout);
                // Every NTP host is reached on the machine the app's servers stand on.
                InetAddress address = InetAddress.getByName(RetrofitManager.serverHost());
                byte[] data = new byte[48];
                DatagramPacket request = new DatagramPacket(data, data.length, address, 123);
                // 27 packs leap indicator 0, version 3 and mode 3 (client) into the first header
                // byte.
                data[0] = 27;
                long requestTicks = System.currentTimeMillis();
                // Monotonic milliseconds, which are not affected by wall-clock jumps; used to
                // measure the round trip.
                long requestTicks2 = System.nanoTime() / 1000000;
                writeNtpTime(data, 40, requestTicks);
                socket.send(request);
                // The reply is read into the same buffer, so the reads below see the server's
                // timestamps, not the request's.
                DatagramPacket response = new DatagramPacket(data, data.length);
                socket.receive(response);
                long responseTicks = System.nanoTime() / 1000000;
                // Client wall time when the reply arrived, derived from the request wall time plus
                // the monotonic round trip.
                long responseTicks2 = requestTicks + (responseTicks - requestTicks2);
                socket.close();
                long originate = readNtpTime(data, 24);
                long receive = readNtpTime(data, 32);
                long transmit = readNtpTime(data, 40);
                // The usual offset ((T2-T1)+(T3-T4))/2 is added to T4, giving the estimated server
                // time at receipt. Example: originate 1000, receive 1600, transmit 1610 and T4
                // 1020 give 1020 + (600 + 590)/2 = 1615.
                this.offset = responseTicks2 + (((receive - originate) + (transmit - responseTicks2)) / 2);
                this.syncTime = responseTicks;
                this.delay = (responseTicks - requestTicks2) - (transmit - receive);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
