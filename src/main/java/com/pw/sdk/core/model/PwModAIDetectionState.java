/*
 * Holds AI detection state: separate enable flags for AI detection and human detection, plus an
 * int for the detection type currently being operated on. The class does not check the flags or
 * link them to each other.
 */
package com.pw.sdk.core.model;

public class PwModAIDetectionState {
    private boolean isAiDetectEnable;
    private boolean isHumanDetectEnable;
    private int currOperateDetectType;

    public PwModAIDetectionState() {
    }

    public int getCurrOperateDetectType() {
        return currOperateDetectType;
    }

    public boolean isAiDetectEnable() {
        return isAiDetectEnable;
    }

    public boolean isHumanDetectEnable() {
        return isHumanDetectEnable;
    }

    public void setAiDetectEnable(boolean aiDetectEnable) {
        isAiDetectEnable = aiDetectEnable;
    }

    public void setCurrOperateDetectType(int currOperateDetectType) {
        this.currOperateDetectType = currOperateDetectType;
    }

    public void setHumanDetectEnable(boolean humanDetectEnable) {
        isHumanDetectEnable = humanDetectEnable;
    }

    @Override
    public String toString() {
        return "PwModAIDetectionState{" +
                "isAiDetectEnable=" + isAiDetectEnable +
                ", isHumanDetectEnable=" + isHumanDetectEnable +
                ", currOperateDetectType=" + currOperateDetectType +
                '}';
    }

    /**
     * Fills all three fields at once. The no-argument constructor leaves both flags false and the
     * type at 0.
     */
    public PwModAIDetectionState(boolean isAiDetectEnable, boolean isHumanDetectEnable, int currOperateDetectType) {
        this.isAiDetectEnable = isAiDetectEnable;
        this.isHumanDetectEnable = isHumanDetectEnable;
        this.currOperateDetectType = currOperateDetectType;
    }
}
