/*
 * Holds only ctime, a public long; toString prints just that field.
 */
package com.pw.sdk.core.jni;

/**
 * 报警图片索引：图片的生成时间(秒)与在图片服务器上的位置。
 */
public class PicIndexData {
    public long ctime;

    @Override
    public String toString() {
        return "PicIndexData{ctime=" + ctime + '}';
    }
}
