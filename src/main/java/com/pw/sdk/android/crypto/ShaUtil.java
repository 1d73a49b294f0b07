/*
 * Hex-encoding helpers for HMAC-SHA1 and SHA-256 digests, each encoding its string input as UTF-8
 * and producing lowercase hex. genHmacSha1 and sha256ToHex reuse bytesToHexString, while sha256
 * builds the same hex by hand. On failure, genHmacSha1 and sha256ToHex return an empty string, but
 * sha256 returns null.
 */
package com.pw.sdk.android.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger;

public final class ShaUtil {
    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    private static final String TAG = "ShaUtil";

    private ShaUtil() {
    }

    /*
     * 字节数组转十六进制字符串
     */
    public static String bytesToHexString(byte[] bytes) {
        // Null input returns null rather than an empty string.
        if (null == bytes) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /*
     * 生成 HMAC-SHA1 签名
     */
    public static String genHmacSha1(String aKey, String aData) {
        // Starts empty so that any exception, such as a null key or null data, returns an empty
        // string.
        String encryptedData = "";
        try {
            SecretKeySpec signingKey = new SecretKeySpec(aKey.getBytes(StandardCharsets.UTF_8), HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(aData.getBytes(StandardCharsets.UTF_8));
            encryptedData = bytesToHexString(rawHmac);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return encryptedData;
    }

    /**
     * sha256加密
     *
     * @param str  str
     * @return 字符串
     */
    public static String sha256(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            String temp;
            for (byte aByte : bytes) {
                // 十进制转换十六进制
                temp = Integer.toHexString(aByte & 0xff);
                if (temp.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(temp);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * sha256加密
     */
    public static String sha256ToHex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // digest(byte[]) updates and finishes in one call, giving 32 bytes and so 64 hex
            // characters.
            byte[] bytes = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));
            return bytesToHexString(bytes);
        } catch (Exception e) {
            Logger.debug(TAG + " [" + TAG + "]sha256 - Exception: " + e);
            return "";
        }
    }
}
