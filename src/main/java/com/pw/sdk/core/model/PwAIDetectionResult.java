/*
 * Pairs an int result label with an optional list of recognition targets. Three constructors set
 * neither field, only the label, or both.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;

public class PwAIDetectionResult {
    //结果标志值
    int resultLabel;
    /**
     * Stays null when either of the first two constructors is used; toString handles that by
     * printing "null" in place of the size.
     */
    ArrayList<RecoTargets> targets;

    public PwAIDetectionResult() {
    }

    public PwAIDetectionResult(int resultLabel) {
        this.resultLabel = resultLabel;
    }

    public PwAIDetectionResult(int resultLabel, ArrayList<RecoTargets> targets) {
        this.resultLabel = resultLabel;
        this.targets = targets;
    }

    public int getResultLabel() {
        return resultLabel;
    }

    public ArrayList<RecoTargets> getTargets() {
        return targets;
    }

    public void setResultLabel(int resultLabel) {
        this.resultLabel = resultLabel;
    }

    public void setTargets(ArrayList<RecoTargets> targets) {
        this.targets = targets;
    }

    @Override
    public String toString() {
        return "PwAIDetectionResult{" +
                "resultLabel=" + resultLabel +
                ", targets size=" + (targets == null ? "null" : targets.size()) +
                '}';
    }
}
