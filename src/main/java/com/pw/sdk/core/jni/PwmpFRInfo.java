/*
 * Holds two lists, target regions and target times, in final fields and returns them live, so
 * callers fill them in place and they are never null.
 */
package com.pw.sdk.core.jni;

import com.pw.sdk.core.model.PwModPwTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间缩略回放里识别出的目标：每个目标的区域与出现时间。
 */
public class PwmpFRInfo {
    private final List<TargetROI> targetRoiList = new ArrayList<>();
    private final List<PwModPwTime> targetTimeList = new ArrayList<>();

    public int getTargetNum() {
        // Counts only targetRoiList, so if the two lists differ in length the count follows the
        // region list.
        return targetRoiList.size();
    }

    public List<TargetROI> getTargetRoiList() {
        return targetRoiList;
    }

    public List<PwModPwTime> getTargetTimeList() {
        return targetTimeList;
    }

    @Override
    public String toString() {
        return "PwmpFRInfo{targetNum=" + getTargetNum() + '}';
    }
}
