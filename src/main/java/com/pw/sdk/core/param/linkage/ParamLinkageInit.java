/*
 * Carries linkage engine start-up settings: the inherited device id, a directory path, a pixel
 * value and a product type, each filled by a setter. Only the directory path can be read back
 * through a getter.
 */
package com.pw.sdk.core.param.linkage;

import com.pw.sdk.core.param.ParamDeviceBase;

/**
 * 联动引擎初始化参数
 */
public class ParamLinkageInit extends ParamDeviceBase {

    private String fileDirPath;
    private int pixels;
    private int productType;

    public String getFileDirPath() {
        return fileDirPath;
    }

    public void setFileDirPath(String fileDirPath) {
        this.fileDirPath = fileDirPath;
    }

    public void setPixels(int pixels) {
        this.pixels = pixels;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    public String toString() {
        return "ParamLinkageInit{" +
                "deviceId=" + deviceId +
                ", fileDirPath='" + fileDirPath + '\'' +
                ", pixels=" + pixels +
                ", productType=" + productType +
                '}';
    }
}
