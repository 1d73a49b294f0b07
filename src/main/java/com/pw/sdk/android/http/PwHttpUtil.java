/*
 * Provides static helpers that download through the shared PwHttpClient and derive a request key
 * from the current hour. downloadFile streams a response into a file, and downloadFileBytes copies
 * it into a caller-supplied array; both block the calling thread. generateRequestKey takes the GMT
 * hour stamp, swaps its digits for letters and MD5-hashes it to hex. It then swaps the digits of
 * that hex and hashes it once more. Because the stamp has only hour precision, the key stays the
 * same for a whole GMT hour.
 */
package com.pw.sdk.android.http;

import com.pw.sdk.android.crypto.Md5Util;

import files.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PwHttpUtil {

    private static final String TAG = "PwHttpUtil";

    /**
     * Number of entries in MD5_MAP_SRC and MD5_MAP_DST; convertString pairs the two arrays by
     * index, so both must keep this length.
     */
    public static final int MD5_MAP_LEN = 10;

    public static final char[] MD5_MAP_SRC = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    public static final char[] MD5_MAP_DST = new char[] { 'c', 'y', 'p', 'a', 'd', 'm', 'f', 'z', 'j', 'h' };



    /**
     * Returns -1 when the URL does not parse, savePath is null or the call throws. Returns 1 for a
     * non-2xx status, a null body or a write failure, and 0 only after the whole body has been
     * written and the stream closed.
     */
    public static int downloadFile(String url, String savePath) {
        OkHttpClient httpClient = PwHttpClient.getInstance().getHttpClient();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Logger.info("[PwHttpUtil]downloadFile() url = [" + url + "] invalid.");
            return -1;
        }

        if (savePath == null) {
            Logger.info("[PwHttpUtil]downloadFile() url = [" + url + "] savePath is null.");
            return -1;
        }

        FileUtils.createParentDirs(savePath);

        Request request = new Request.Builder()
                        .url(httpUrl)
                        .build();

        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
        } catch (IOException e) {
            Logger.error("[PwHttpUtil]downloadFile() url = [" + url + "] execute IOException", e);
        }

        if (response == null) {
            Logger.info("[PwHttpUtil]downloadFile() url = [" + url + "] response is null.");
            return -1;
        }

        if (!response.isSuccessful()) {
            Logger.info("[PwHttpUtil]downloadFile() url = [" + url + "] response fail.");
            return 1;
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            Logger.info("[PwHttpUtil]downloadFile() url = [" + url + "] response body is null.");
            return 1;
        }

        int ret = 0;
        InputStream is = responseBody.byteStream();
        OutputStream os = null;
        File file = new File(savePath);
        try {
            os = new FileOutputStream(file);
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.close();
            // ret is set only after the copy loop and close both finish, so any IOException while
            // writing leaves it at 0 and the method returns 1.
            ret = 1;
        } catch (IOException e) {
            Logger.error("[PwHttpUtil]downloadFile() url = [" + url + "] save file fail.", e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.error("[PwHttpUtil]downloadFile() url = [" + url + "] close stream fail.", e);
                }
            }
            responseBody.close();
        }
        return ret == 1 ? 0 : 1;
    }

    /**
     * Copies the body into data starting at index 0 and returns the number of bytes copied.
     * Returns -1 on any failure, including a body longer than data. Entries past the returned
     * count are not written.
     */
    public static int downloadFileBytes(String url, byte[] data) {
        OkHttpClient httpClient = PwHttpClient.getInstance().getHttpClient();

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Logger.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] invalid.");
            return -1;
        }

        if (data == null) {
            Logger.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] data is null.");
            return -1;
        }

        Request request = new Request.Builder()
                .url(httpUrl)
                .build();

        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
        } catch (IOException e) {
            Logger.error("[PwHttpUtil]downloadFileBytes() url = [" + url + "] execute IOException", e);
        }

        if (response == null) {
            Logger.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response is null.");
            return -1;
        }

        if (!response.isSuccessful()) {
            Logger.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response fail.");
            return -1;
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            Logger.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response body is null.");
            return -1;
        }

        boolean bSuc = false;
        int off = 0;
        int len = 0;
        int loopReadCount = 0;
        InputStream is = null;
        try {
            is = responseBody.byteStream();

            byte[] buf = new byte[2 * 1024];
            while ((loopReadCount = is.read(buf)) != -1) {
                len += loopReadCount;
                // Example: with data of 3000 bytes, reads of 2048 and 952 bring len to 3000 and
                // pass; one more byte makes len 3001, and the exception is caught below, so the
                // method returns -1.
                if (len > data.length) {
                    throw new IndexOutOfBoundsException("data len too short.");
                }
                System.arraycopy(buf, 0, data, off, loopReadCount);
                off = len;
            }

            bSuc = true;
            Logger.info("[PwHttpUtil]downloadFileBytes suc. length = " + len);
        } catch (Exception e) {
            Logger.error("[PwHttpUtil]downloadFileBytes fail, url=[" + url + "], off=[" + off + "], len=[" + loopReadCount + "], data len=[" + data.length + "].", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bSuc ? len : -1;
    }

    public static String generateRequestKey() {
        return encrypt(convertString(encrypt(convertString(formatRequestTime(System.currentTimeMillis())))));
    }

    /**
     * Hex-encodes the first 16 bytes of Md5Util.hash(str) in lowercase, high nibble first. The >>>
     * 4 & 0xf step handles negative bytes: byte 0xAB is sign-extended to 0xFFFFFFAB, shifted to
     * 0x0FFFFFFA and masked to 0xA, so the byte becomes "ab".
     */
    public static String encrypt(String str) {
        char hexDigits[] = {'0', '1', '2', '3','4', '5','6', '7','8', '9',
                'a','b', 'c','d', 'e','f'};
        byte[] encryptBytes = Md5Util.hash(str);
        char[] encrypt = new char[32];
        int k = 0;
        for(int i = 0; i < 16;i++) {
            byte byte0 = encryptBytes[i];
            encrypt[k++] = hexDigits[byte0 >>> 4 & 0xf];
            encrypt[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(encrypt);
    }

    public static String formatRequestTime(long timeStamp) {
        // Uses GMT so the stamp does not depend on the device time zone. Calendar.MONTH is
        // zero-based, hence the +1, and a four-digit year gives a ten-digit year-month-day-hour
        // string.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(new Date(timeStamp));
        return String.format(Locale.PRC, "%04d%02d%02d%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Replaces each ASCII digit with the letter at the same index in MD5_MAP_DST and copies every
     * other character unchanged, so the length is kept. For example, "0123ab" becomes "cypaab",
     * and null returns null.
     */
    public static String convertString(String str) {
        if (str == null) return null;

        int len = str.length();
        char[] ch = new char[len];
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if (c >= MD5_MAP_SRC[0] && c <= MD5_MAP_SRC[9]) {
                for (int j = 0; j < MD5_MAP_LEN; j++) {
                    if (c == MD5_MAP_SRC[j]) {
                        ch[i] = MD5_MAP_DST[j];
                    }
                }
            } else {
                ch[i] = c;
            }
        }
        return new String(ch);
    }

    private PwHttpUtil(){}
}
