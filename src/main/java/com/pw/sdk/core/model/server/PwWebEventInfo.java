/*
 * Caches web H5 event data as a raw JSON string that defaults to empty, along with the inherited
 * source type and update time; update copies all three fields from another instance.
 */
package com.pw.sdk.core.model.server;

import java.io.Serializable;

public class PwWebEventInfo extends PwServerInfoBase implements Serializable {
    /**
     * 获取的网页H5事件
     */
    public String dataJsonStr = "";

    @Override
    public String toString() {
        return "PwWebEventInfo{" +
                "dataJsonStr=" + dataJsonStr +
                "\n, sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }

    public void update(PwWebEventInfo webEventInfo) {
        this.sourceType = webEventInfo.sourceType;
        this.localUpdateTime = webEventInfo.localUpdateTime;
        this.dataJsonStr = webEventInfo.dataJsonStr;
    }
}
