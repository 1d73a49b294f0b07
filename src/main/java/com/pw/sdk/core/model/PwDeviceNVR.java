/*
 * Models an NVR as a PwDeviceBase that owns a list of child PwDevice entries. getPwDeviceList
 * creates that list lazily. getDefaultDevice sorts it in place and returns the first entry.
 * getDeviceIds collects the child ids into a fresh list.
 */
package com.pw.sdk.core.model;

import com.pw.sdk.core.util.DeviceCameraComparatorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PwDeviceNVR extends PwDeviceBase {

    private List<PwDevice> pwDeviceList;

    public List<PwDevice> getPwDeviceList() {
        // Creates the empty list on first access, so items that callers add to the returned list
        // are kept. getDeviceIds does not create the list.
        if (pwDeviceList == null)
            pwDeviceList = new ArrayList<>();
        return pwDeviceList;
    }

    public void setPwDeviceList(List<PwDevice> pwDeviceList) {
        this.pwDeviceList = pwDeviceList;
    }

    @Override
    public PwDevice getDefaultDevice() {
        // The sort reorders the stored list itself, so every holder of that list sees the new
        // order. Calling the getter first also ensures pwDeviceList is non-null on the next line.
        Collections.sort(getPwDeviceList(), DeviceCameraComparatorUtil.comparator);
        if (!pwDeviceList.isEmpty()) {
            return pwDeviceList.get(0);
        }
        // With no child devices there is no default.
        return null;
    }

    /**
     * 返回NVR所有PwDevice的Id
     */
    public List<Integer> getDeviceIds() {
        List<Integer> ids = new ArrayList<>();
        if (pwDeviceList != null) {
            for (int i = 0; i < pwDeviceList.size(); i++) {
                ids.add(pwDeviceList.get(i).getDeviceId());
            }
        }
        return ids;
    }

    public PwDeviceNVR() {
    }

    /**
     * Copies twelve base properties from the given device but leaves the child list unset, so
     * getPwDeviceList starts it empty.
     */
    public PwDeviceNVR(PwDeviceBase base) {
        this.setDeviceId(base.getDeviceId());
        this.setDeviceName(base.getDeviceName());
        this.setDeviceParam(base.getDeviceParam());
        this.setDeviceType(base.getDeviceType());
        this.setMac(base.getMac());
        this.setManageServerIp(base.getManageServerIp());
        this.setOnline(base.isOnline());
        this.setOwnerType(base.getOwnerType());
        this.setParentId(base.getParentId());
        this.setServerCode(base.getServerCode());
        this.setShareName(base.getShareName());
        this.setDifServer(base.isDifServer());
    }
}
