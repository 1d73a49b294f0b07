/*
 * Read-only license and picture key; toString reports only whether the license is non-null, so
 * neither value appears in printed output.
 */
package com.pw.sdk.core.jni;

/**
 * 登录服务器发给设备的许可证与图片密钥。
 */
public class ProtoClientLicenseRet {
    private String license;
    private String pictureKey;

    public String getLicense() {
        return license;
    }

    public String getPictureKey() {
        return pictureKey;
    }

    @Override
    public String toString() {
        return "ProtoClientLicenseRet{license set=" + (license != null) + '}';
    }
}
