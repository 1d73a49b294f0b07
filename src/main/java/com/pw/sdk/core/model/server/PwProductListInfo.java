/*
 * Caches a product list as a raw JSON string plus an app id, with source type and update time
 * inherited from PwServerInfoBase; update overwrites all four fields from another instance and
 * shares its string.
 */
package com.pw.sdk.core.model.server;

import java.io.Serializable;

public class PwProductListInfo extends PwServerInfoBase implements Serializable {
    public String dataJsonStr;
    public int appId;

    public PwProductListInfo() {
        this.dataJsonStr = "";
    }

    @Override
    public String toString() {
        return "PwProductListInfo{" +
                "dataJsonStr=" + dataJsonStr +
                "\n, appId=" + appId +
                ", sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }

    public void update(PwProductListInfo listInfo) {
        this.appId = listInfo.appId;
        this.sourceType = listInfo.sourceType;
        this.localUpdateTime = listInfo.localUpdateTime;
        this.dataJsonStr = listInfo.dataJsonStr;
    }
}
