/*
 * Supplies the source type and local update time shared by the server info models in this package,
 * and turns that update time into a whole-day age for cached data. ONE_DAY_MS equals 86,400,000
 * ms.
 */
package com.pw.sdk.core.model.server;

import java.io.Serializable;

import logging.Logger;

/**
 * Server info base
 */
public class PwServerInfoBase implements Serializable {
    static final long ONE_DAY_MS = 1000L * 60L * 60L * 24L;
    /**
     * source type
     */
    public int sourceType;
    /**
     * Local update time  unit ms
     */
    public long localUpdateTime;

    public PwServerInfoBase() {
        this.sourceType = 0;
    }

    /**
     * 获取缓存数据的保留天数
     * <p>
     * 初始、未获取过数据，expireDay = -1
     * 缓存时1天的数据，expireDay = 0
     *
     * @return expireDay
     */
    public int getLocalDataKeepDays() {
        Logger.info("PwRegionServerCodeInfo: " + "[accountOperate]getLocalDataKeepDays "
                + "- sourceType: " + sourceType + " localUpdateTime: " + this.localUpdateTime);
        // A zero time is read as never set.
        if (this.localUpdateTime == 0L) {
            Logger.warn("PwRegionServerCodeInfo: " + "[accountOperate]getLocalDataKeepDays "
                    + "- localUpdateTime is 0");
            return -1;
        }
        // A negative difference, meaning an update time later than the device clock, also yields
        // -1; otherwise days are floored, so 36 hours gives 129,600,000 / 86,400,000 = 1.
        long difTime = System.currentTimeMillis() - this.localUpdateTime;
        int expireDay = -1;
        if (difTime >= 0) {
            expireDay = (int) (difTime / ONE_DAY_MS);
        }
        Logger.info("PwRegionServerCodeInfo: " + "[accountOperate]getLocalDataKeepDays "
                + "- expireDay: " + expireDay + " difTime:" + difTime);
        return expireDay;
    }

    @Override
    public String toString() {
        return "PwServerInfoBase{" +
                "sourceType=" + sourceType +
                ", localUpdateTime=" + localUpdateTime +
                '}';
    }
}
