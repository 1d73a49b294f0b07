/*
 * Reports the progress of one time-lapse job. The caller sets the operation id, while state and
 * progress are read through getters and stay 0 until filled.
 */
package com.pw.sdk.core.web.ability;

/**
 * 延时摄影生成进度：state 0 进行中，progress 百分比
 */
public class PwTimeScaleProgress {

    private String operationId;
    private int state;
    private int progress;

    public PwTimeScaleProgress() {
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "PwTimeScaleProgress{" +
                "operationId=" + operationId +
                ", state=" + state +
                ", progress=" + progress +
                '}';
    }
}
