/*
 * Wraps a list of UpgradeCondition entries in a serializable holder; the setter stores and the
 * getter returns the same list reference, the list is null until set, and toString uses the list's
 * own formatting.
 */
package com.pw.sdk.core.jni;

import java.io.Serializable;
import java.util.ArrayList;

public class UpgradeConditionPack implements Serializable {
    private ArrayList<UpgradeCondition> list;

    public ArrayList<UpgradeCondition> getList() {
        return list;
    }

    public void setList(ArrayList<UpgradeCondition> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "UpgradeConditionPack{" +
                "list=" + list +
                '}';
    }
}
