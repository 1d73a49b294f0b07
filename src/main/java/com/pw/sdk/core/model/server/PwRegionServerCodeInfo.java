/*
 * Holds the region-to-server-code table with the inherited source type and update time, and
 * resolves a region code to its server code by linear scan. Both update methods clear the list
 * created in the constructor and refill it, so the list instance stays the same while its
 * PwRegionServerCode elements are the source's own objects.
 */
package com.pw.sdk.core.model.server;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * 地区和服务器编码信息
 */
public class PwRegionServerCodeInfo extends PwServerInfoBase implements Serializable {
    public List<PwRegionServerCode> serverCodeList;

    public PwRegionServerCodeInfo() {
        super();
        this.serverCodeList = new ArrayList<>();
    }

    /**
     * Returns the empty string when regionCode is empty or matches nothing; with duplicate region
     * codes the loop keeps going, so entries (CN,a) then (CN,b) give b.
     */
    public String getServerCode(String regionCode) {
        String serverCode = "";
        if (!TextUtils.isEmpty(regionCode)) {
            for (PwRegionServerCode item : this.serverCodeList) {
                if (TextUtils.equals(item.regionCode, regionCode)) {
                    serverCode = item.serverCode;
                }
            }
        }
        Logger.info("PwRegionServerCodeInfo: " + "[accountOperate]getServerCode - regionCode: "
                + regionCode + " serverCode: " + serverCode);
        return serverCode;
    }

    @Override
    public String toString() {
        return "PwRegionServerCodeInfo{" +
                "serverCodeList=" + serverCodeList +
                ", sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }

    @Deprecated
    public void update(int sourceType, long localUpdateTimeMs, List<PwRegionServerCode> serverCodeList) {
        this.sourceType = sourceType;
        this.localUpdateTime = localUpdateTimeMs;
        this.serverCodeList.clear();
        this.serverCodeList.addAll(serverCodeList);
    }

    public void update(PwRegionServerCodeInfo serverCodeInfo) {
        this.sourceType = serverCodeInfo.sourceType;
        this.localUpdateTime = serverCodeInfo.localUpdateTime;
        this.serverCodeList.clear();
        this.serverCodeList.addAll(serverCodeInfo.serverCodeList);
    }
}
