/*
 * Guards picture decryption. Null data or an empty key returns null with a warning; otherwise the
 * whole buffer and the key go to the SDK system module's AES decrypt, and its result is returned
 * as is.
 */
package com.pw.sdk.android.biz;

import trace.TraceLog;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;

/**
 * 加解密操作工具类。
 */
public class BizCryptUtil {

    private static final String TAG = "CryptUtil";

    private BizCryptUtil() {
    }

    /**
     * 解密图片。
     *
     * @param bytes      待解密的数据。
     * @param decryptKey 解密密钥。
     * @return 解密后的数据。<br/>若解密失败或bytes == null，返回null。
     */
    public static byte[] decryptPicture(byte[] bytes, String decryptKey) {
        if (bytes == null) {
            TraceLog.warn(TAG + ":decryptPicture: bytes is null.");
            return null;
        }

        if (TextUtils.isEmpty(decryptKey)) {
            TraceLog.warn(TAG + ":decryptPicture: decryptKey is null.");
            return null;
        }

        return PwSdk.PwModuleSystem.aesDecrypt(bytes, bytes.length, decryptKey);
    }
}
