/*
 * Raw bytes plus a separate length field; toString prints only len, never the bytes.
 */
package com.pw.sdk.core.jni;

/**
 * 下载到的一张图片的数据。
 */
public class PictureDownloadData {
    public byte[] data;
    public int len;

    @Override
    public String toString() {
        return "PictureDownloadData{len=" + len + '}';
    }
}
