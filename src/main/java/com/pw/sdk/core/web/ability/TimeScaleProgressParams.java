/*
 * Carries the id string for a progress query. It is set by the constructor and kept as given,
 * without splitting or checking.
 */
package com.pw.sdk.core.web.ability;

/**
 * 查询延时摄影进度：逗号分隔的任务 id
 */
public class TimeScaleProgressParams {

    private String ids;

    public TimeScaleProgressParams() {
    }

    public TimeScaleProgressParams(String ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return "TimeScaleProgressParams{" +
                "ids=" + ids +
                '}';
    }
}
