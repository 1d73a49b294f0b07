/*
 * Converts between date strings, timestamps and formatted durations, and estimates the current
 * time over NTP with a local-clock fallback. getNtpTime calls getNtpTimeDefaultZero, which calls
 * the nested SntpClient's requestTime with one host-name argument after another until an exchange
 * succeeds. It then moves the answer forward by the monotonic time elapsed since the reply. parse
 * and format share one lazily created SimpleDateFormat in a public static field, and the
 * remaining-days helpers compare a future millisecond timestamp with the wall clock.
 */
package com.pw.sdk.android.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pw.sdk.core.util.TimeZoneUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import logging.Logger;
import network.RetrofitManager;

public class TimeUtil {
    public static final String DATE_FORMAT_DEF = "yyyy/MM/dd HH:mm:ss";

    public static final String DATE_FORMAT_DEF_MS = "yyyy/MM/dd HH:mm:ss,SSS";

    /**
     * Created on first use by parse or format with DATE_FORMAT_DEF and the default locale, then
     * reused; being public, outside code can replace it and change the pattern both methods use.
     */
    public static SimpleDateFormat mSimpleDateFormat;

    public static String NTP_POOL = "pool.ntp.org.cn";
    public static String NTP_CN = "cn.ntp.org.cn";
    public static String NTP_US = "us.ntp.org.cn";
    public static String NTP_GOV = "time.nist.gov";
    public static String NTP_SG = "sgp.ntp.org.cn";
    public static String NTP_KR = "kr.ntp.org.cn";
    public static String NTP_DE = "de.ntp.org.cn";
    public static String NTP_POOL_JP = "jp.pool.ntp.org";

    public static int getCurrOffset() {
        return TimeZoneUtil.getCurrTimeZoneOffSet();
    }

    /**
     * This pattern uses dashes, unlike the slashes in DATE_FORMAT_DEF, and the text is read in the
     * device's default time zone.
     */
    public static long dateStrToTimestampWithDefault(String dateStr) {
        return dateStrToTimestamp(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Empty input, unparsable text and a null parse result all give 0, which callers cannot tell
     * apart from the epoch itself. DateFormat.parse(String) needs only a matching prefix, so text
     * after a full match is ignored.
     */
    public static long dateStrToTimestamp(String dateStr, String format) {
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(format)) {
            return 0;
        }
        long timeStamp = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            Date date = simpleDateFormat.parse(dateStr);
            if (date != null) {
                timeStamp = date.getTime();
            }
        } catch (Exception e) {
            Logger.warn("[TimeUtil] dateStrToTimestamp - Exception: " + e);
        }
        return timeStamp;
    }

    /**
     * Parses with the shared DATE_FORMAT_DEF formatter in the default zone; text that does not
     * match prints the stack trace and returns null.
     */
    public static Date parse(String dateStr) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }
        try {
            return mSimpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes seconds, not milliseconds. Subtracting the current zone and daylight offset before
     * formatting in the local zone cancels that offset, so the output shows UTC wall time; in a
     * zone at +8 hours, 0 prints midnight rather than 08:00.
     */
    public static String format(long timestamp) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }
        Calendar calendar = Calendar.getInstance();
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        Date date = new Date(timestamp * 1000 - offset);
        return mSimpleDateFormat.format(date);
    }

    /**
     * Same UTC-style shift as format, but with a fresh month-first formatter; the int seconds
     * reach long through their decimal text before the multiply by 1000L, so the product cannot
     * overflow int.
     */
    public static String int2String(int behavior_second) {
        Calendar calendar = Calendar.getInstance();
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        Date date = new Date(Long.parseLong(String.valueOf(behavior_second)) * 1000L - ((long) offset));
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(date);
    }

    /**
     * 获得NTP当前时间，失败时返回0
     */
    public static long getNtpTimeDefaultZero() {
        // Each attempt waits up to 2000 ms for a reply, so eight failed attempts spend about 16
        // seconds in receive timeouts alone. On success the stored NTP time moves forward by the
        // monotonic milliseconds elapsed since the reply, so the result is the time at return
        // rather than at reception.
        SntpClient client = new SntpClient();
        // 尝试连接一个NTP服务端,获得时间
        boolean requestTime = client.requestTime(NTP_GOV, 2000);
        if (!requestTime) requestTime = client.requestTime(NTP_POOL_JP, 2000);//其他地区
        if (!requestTime) requestTime = client.requestTime(NTP_CN, 2000);//中国
        if (!requestTime) requestTime = client.requestTime(NTP_US, 2000);//美国
        if (!requestTime) requestTime = client.requestTime(NTP_SG, 2000);//新加坡
        if (!requestTime) requestTime = client.requestTime(NTP_KR, 2000);//韩国
        if (!requestTime) requestTime = client.requestTime(NTP_DE, 2000);//德国
        if (!requestTime) requestTime = client.requestTime(NTP_POOL, 2000);//pool池子
        if (requestTime) {
            long ntp = client.getNtpTime() + System.nanoTime() / 1000000 - client.getNtpTimeReference();
            return ntp;
        }
        return 0;
    }

    /**
     * Zero doubles as the failure signal, so System.currentTimeMillis is used whenever no exchange
     * succeeded.
     */
    public static long getNtpTime() {
        final long ntpTime = getNtpTimeDefaultZero();
        return ntpTime == 0 ? System.currentTimeMillis() : ntpTime;
    }


    /**
     * 通过NTP与服务器通信，获取精确时间。
     *
     */
    static class SntpClient {
        /**
         * NTP端口
         */
        private static final int NTP_PORT = 123;

        // 服务模式为客户模式
        private static final int NTP_MODE_CLIENT = 3;

        // 版本3
        private static final int NTP_VERSION = 3;

        /**
         * The basic NTP header with no extension fields; request and reply reuse one buffer of
         * this size.
         */
        private static final int NTP_PACKET_SIZE = 48;

	/*
	 * 各字段在头文件中的起始位置
	 */

        private static final int ORIGINATE_TIME_OFFSET = 24;
        private static final int RECEIVE_TIME_OFFSET = 32;
        private static final int TRANSMIT_TIME_OFFSET = 40;

        /**
         * NTP counts seconds from an earlier epoch than Java; this is the gap in seconds: 70 years
         * of 365 days plus 17 leap days, each 86400 s, which is 2208988800.
         */
        private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 86400L;

        /**
         * 根据NTP服务器计算出的当前时间（毫秒）。
         */
        private long mNtpTime;

        /**
         * 获得NTP时间后的 cpu时间。
         */
        private long mNtpTimeReference;

        /**
         * Delay of the last exchange minus the server's holding time; read only through
         * getRoundTripTime.
         */
        private long mRoundTripTime;

        /**
         * Reads four bytes big-endian as an unsigned 32-bit value. Java bytes are signed, so a
         * byte with its top bit set is rebuilt as (b & 0x7F) + 0x80; for example byte -1 becomes
         * 127 + 128 = 255.
         */
        private long read32(byte[] buffer, int offset) {
            int i0 = buffer[offset];
            int i1 = buffer[offset + 1];
            int i2 = buffer[offset + 2];
            int i3 = buffer[offset + 3];

            i0 = (i0 & 0x80) == 0x80 ? (i0 & 0x7F) + 0x80 : i0;
            i1 = (i1 & 0x80) == 0x80 ? (i1 & 0x7F) + 0x80 : i1;
            i2 = (i2 & 0x80) == 0x80 ? (i2 & 0x7F) + 0x80 : i2;
            i3 = (i3 & 0x80) == 0x80 ? (i3 & 0x7F) + 0x80 : i3;

            return ((long) i0 << 24) + ((long) i1 << 16) + ((long) i2 << 8) + (long) i3;
        }

        /**
         * An NTP timestamp is 32 bits of seconds followed by a 32-bit binary fraction; this turns
         * it into Unix milliseconds by scaling the fraction by 1000 / 2^32, so a fraction of
         * 0x80000000 adds 500 ms.
         */
        private long readTimeStamp(byte[] buffer, int offset) {
            long seconds = read32(buffer, offset);
            long fraction = read32(buffer, offset + 4);

            return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
        }

        /**
         * Inverse of readTimeStamp: it splits Unix milliseconds into seconds on the NTP epoch plus
         * a fraction of 2^32, so 250 ms gives 0x40000000. Only the top three fraction bytes carry
         * the time, so the lowest byte shifts the value by less than 2^-24 s.
         */
        private void writeTimeStamp(byte[] buesrc, int offset, long time) {
            long seconds = time / 1000L;
            long milliseconds = time - seconds * 1000L;

            seconds += OFFSET_1900_TO_1970;

            // 写入
            buesrc[offset++] = (byte) (seconds >> 24);
            buesrc[offset++] = (byte) (seconds >> 16);
            buesrc[offset++] = (byte) (seconds >> 8);
            buesrc[offset++] = (byte) (seconds >> 0);

            long fraction = milliseconds * 0x100000000L / 1000L;
            buesrc[offset++] = (byte) (fraction >> 24);
            buesrc[offset++] = (byte) (fraction >> 16);
            buesrc[offset++] = (byte) (fraction >> 8);

            // 最低字节填充随机数
            fraction = (long) (Math.random() * 255.0);
            buesrc[offset++] = (byte) (fraction >> 0);
        }


        /**
         * Sends one client-mode request, blocks up to timeout ms for the reply, then applies the
         * NTP offset formula ((T2 - T1) + (T3 - T4)) / 2 to the originate, receive and transmit
         * fields and a local reply time. The fields are written only on success; any exception, a
         * receive timeout included, returns false and leaves earlier values in place.
         */
        public boolean requestTime(String host, int timeout) {
            try {
                DatagramSocket socket = new DatagramSocket();
                socket.setSoTimeout(timeout);
                // Every NTP host is reached on the machine the app's servers stand on.
                InetAddress address = InetAddress.getByName(RetrofitManager.serverHost());
                byte[] buffer = new byte[NTP_PACKET_SIZE];
                // The packet wraps buffer itself, so the mode byte and timestamp written into
                // buffer afterwards are what gets sent; the first byte packs version 3 and client
                // mode 3 as 3 | (3 << 3) = 27.
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
				  /* 向NTP服务请求 */
                buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);


                // Wall time is read once for the outgoing timestamp; elapsed time is then measured
                // with nanoTime, so wall-clock changes during the exchange do not skew it.
                long requestTime = System.currentTimeMillis();
                long requestTicks = System.nanoTime() / 1000000;

                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
                socket.send(request);

                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                socket.receive(response);

                long responseTicks = System.nanoTime() / 1000000;
                // Local reply time is the send wall time plus the monotonic elapsed milliseconds:
                // sent at T and answered 40 ms later gives T + 40.
                long responseTime = requestTime + (responseTicks - requestTicks);

                socket.close();

                long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
                long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
                long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
                // The round trip leaves out the time the server held the packet: with 40 ms
                // elapsed locally and 5 ms between server receive and transmit, it is 35 ms.
                long roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);
                // Example: originate 1000, receive 1520, transmit 1525 and response 1040 give (520
                // + 485) / 2 = 502 ms, so mNtpTime becomes 1542.
                long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
                mNtpTime = responseTime + clockOffset;
                // Kept in the same nanoTime / 1000000 units that getNtpTimeDefaultZero subtracts
                // later to age the result.
                mNtpTimeReference = responseTicks;
                mRoundTripTime = roundTripTime;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        public long getNtpTime() {
            return mNtpTime;
        }

        public long getNtpTimeReference() {
            return mNtpTimeReference;
        }

        public long getRoundTripTime() {
            return mRoundTripTime;
        }

    }

    /**
     * 将毫秒转化为 mm:ss的格式
     */
    @SuppressLint("DefaultLocale")
    public static String formatDurationToMmSs(long duration) {
        // Minutes are not wrapped at 60, so 3725000 ms (62 min 5 s) prints 62:05, and leftover
        // milliseconds are dropped.
        return String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60);
    }

    /**
     * 判断当前时间和激活时间相差多天
     */
    public static int compareCurrRemainDay(long activationTime) {
        // Whole days left until the millisecond timestamp, truncated: 2.9 days ahead gives 2, and
        // past or non-positive timestamps give 0. The day length 86400000 still fits in int.
        if (activationTime <= 0) return 0;
        long dateNow = System.currentTimeMillis();
        int remainDay = (int) ((activationTime - dateNow) / (1000 * 3600 * 24));
        if (remainDay < 0) {
            remainDay = 0;
        }
        return remainDay;
    }

    /**
     * 剩余天数, 多 12 小时
     */
    public static int compareCurrRemainDayWithHalfDay(long activationTime) {
        // Adding half a day before dividing rounds to the nearest day: 2.5 days ahead gives 3, 2.4
        // gives 2, and anything already past gives 0.
        if (activationTime <= 0) return 0;
        long dateNow = System.currentTimeMillis();
        // 四舍五入， 剩余天数
        int remainDay = (int) ((activationTime - dateNow + 1000 * 3600 * 24 / 2) / (1000 * 3600 * 24));
        if (remainDay < 0) {
            remainDay = 0;
        }
        return remainDay;
    }

}
