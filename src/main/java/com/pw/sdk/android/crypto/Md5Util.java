/*
 * Computes MD5 digests of strings or byte arrays and renders them as lowercase hex. hash returns
 * the raw 16-byte digest, hashStr passes it through md5BytesToString, and md5 hex-encodes it with
 * ShaUtil.bytesToHexString. Null or empty input gives null from hash and md5 but an empty string
 * from hashStr.
 */
package com.pw.sdk.android.crypto;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import logging.Logger;

public class Md5Util {

    public static byte[] hash(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        } else {
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // If MD5 is unavailable, the stack trace is printed and null is returned instead of an
            // exception being thrown.
            if (messageDigest == null) {
                return null;
            } else {
                // getBytes() uses the platform default charset, so for non-ASCII text this digest
                // can differ from md5(), which encodes UTF-8.
                messageDigest.update(text.getBytes());
                byte[] bytes = messageDigest.digest();

                return bytes;
            }
        }
    }


    public static String hashStr(String text) {
        byte[] bytes = hash(text);
        // Null or empty text makes hash return null, which md5BytesToString turns into an empty
        // string.
        String md5 = md5BytesToString(bytes);

        return md5;
    }

    public static String hashStr(byte[] bytes) {
        byte[] hash = hash(bytes);
        String md5 = md5BytesToString(hash);

        return md5;
    }

    public static byte[] hash(byte[] srcBytes) {
        if (srcBytes == null || srcBytes.length <= 0) {
            return null;
        } else {
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            if (messageDigest == null) {
                return null;
            } else {
                messageDigest.update(srcBytes);
                byte[] bytes = messageDigest.digest();

                return bytes;
            }
        }
    }

    public static String md5BytesToString(byte[] byteArray) {
        if (byteArray == null || byteArray.length <= 0) {
            return "";
        }

        StringBuilder md5Builder = new StringBuilder();
        for (byte md5Byte : byteArray) {
            // %02x formats a Byte as unsigned two-digit hex, so -1 becomes ff and 10 becomes 0a;
            // the 16 digest bytes give 32 characters.
            md5Builder.append(String.format("%02x", md5Byte));
        }

        return md5Builder.toString();
    }

    /**
     * md5加密
     *
     * @param src src
     * @return 字符串
     */
    public static String md5(String src) {
        // A null or empty source returns null, and any digest failure is logged and also returns
        // null.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] inputBytes = src.getBytes(StandardCharsets.UTF_8);
            digest.update(inputBytes);
            byte[] outputBytes = digest.digest();
            return ShaUtil.bytesToHexString(outputBytes);
        } catch (Exception e) {
            Logger.error("Md5Util md5 - Exception: " + e);
            return null;
        }
    }

}
