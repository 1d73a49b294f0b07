/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding. Cipher text is Base64
 * without line breaks, and any failure gives null. encrypt and decrypt build the 16-byte key in
 * keySpec directly from the given key's UTF-8 bytes. getRealKey separately turns a key of any
 * length into 16 hex characters, which fill that key exactly.
 */
package com.pw.sdk.android.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger;

/**
 * AES (ECB, PKCS5 padding) on strings; cipher text is Base64 (no wrap). The AES key is the first
 * 16 characters of the MD5 hex of the given key (getRealKey).
 */
public class EncryptUtil {

    private static final String TAG = "EncryptUtil";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private EncryptUtil() {
    }

    public static String getRealKey(String key) {
        if (key == null) {
            return null;
        }
        // A null hash is passed on. Otherwise any key becomes 16 hex characters, i.e. 16 ASCII
        // bytes or 128 bits.
        String md5 = Md5Util.hashStr(key);
        return md5 == null ? null : md5.substring(0, 16);
    }

    /**
     * Null when plain or key is empty or encryption fails.
     */
    public static String encrypt(String plain, String key) {
        // Only a null plain text is refused. "" encrypts to one 16-byte padding block, 24 Base64
        // characters; a 20-byte text pads to 32 bytes, 44 characters.
        if (plain == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("[" + TAG + "]encrypt() err.", e);
            return null;
        }
    }

    /**
     * Null when cipherText or key is empty or decryption fails.
     */
    public static String decrypt(String cipherText, String key) {
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // Bad Base64, a wrong key or broken padding all throw and end in null.
            byte[] out = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error("[" + TAG + "]decrypt() err.", e);
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // Only the key's first 16 UTF-8 bytes are used; longer keys are cut and shorter ones leave
        // the remaining bytes 0.
        byte[] raw = new byte[16];
        byte[] src = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, raw, 0, Math.min(src.length, raw.length));
        return new SecretKeySpec(raw, "AES");
    }
}
