/*
 * Holds a branch value and a list of target ids as public fields; target is left null until
 * assigned, unlike an empty list.
 */
package com.pw.sdk.core.model;

/**
 * 联动跟踪配置：branch 1 表示按 target 中的合作方编号启用
 */
public class PwModLinkageTrace {

    public int branch;
    public java.util.List<Integer> target;

    public PwModLinkageTrace() {
    }

    @Override
    public String toString() {
        return "PwModLinkageTrace{" +
                "branch=" + branch +
                ", target=" + target +
                '}';
    }
}
