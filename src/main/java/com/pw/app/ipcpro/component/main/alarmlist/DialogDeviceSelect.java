/*
 * Works out which device a push message is about by searching the message text for device names.
 * getAlarmDeviceId reads the device list from DataRepoDevices and collects every device whose name
 * occurs in the text. If exactly one matches, it returns that device. If several match, a second
 * pass keeps only names framed by a colon before and a comma after. Any case that does not end in
 * exactly one device returns 0. getFilterDeviceList builds the subset of devices that are not
 * shared.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import android.content.Context;
import android.text.TextUtils;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * 根据推送内容匹配告警设备
 */
public class DialogDeviceSelect {
    static final String TAG = "DialogDeviceSelect";

    public static DialogDeviceSelect newInstance() {
        return new DialogDeviceSelect();
    }

    // 不显示共享的设备
    private List<PwDevice> getFilterDeviceList() {
        // Reads the device list from the repository on each call, so the result reflects the
        // current device list.
        List<PwDevice> allDevices = DataRepoDevices.getInstance().getDeviceList();
        List<PwDevice> filterDevices = new ArrayList<>();
        for (PwDevice pwDevice : allDevices) {
            if (!pwDevice.isShared()) {
                filterDevices.add(pwDevice);
            }
        }
        return filterDevices;
    }

    /**
     * Returns 0 for empty text, no match, an ambiguous match or an exception. For example, with
     * the text "Alarm:Front Door,motion" and devices named "Front" and "Front Door", both names
     * match in the first pass. "Front" at index 6 is followed by a space and is dropped. "Front
     * Door" has ':' before it and ',' after it, so its id is returned.
     */
    public int getAlarmDeviceId(String content) {
        int devId = 0;
        try {
            if (TextUtils.isEmpty(content)) {
                return devId;
            }
            List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
            PwDevice targetDev = null;
            List<PwDevice> devDupList = new ArrayList<>();
            for (PwDevice pwDevice : deviceList) {
                String deviceName = pwDevice.getDeviceName();
                // An empty device name is contained in any text and always matches here. A null
                // name makes contains throw, and the catch turns that into 0.
                if (content.contains(deviceName)) {
                    Logger.info(TAG + "[Push]getAlarmDeviceId - Broadcast name : " + deviceName);
                    devDupList.add(pwDevice);
                    // targetDev ends as the last match, but it is used only when exactly one
                    // device matched.
                    targetDev = pwDevice;
                }
            }
            if (targetDev == null) {
                Logger.info(TAG + "[Push]getAlarmDeviceId - Broadcast data : not matched");
                return devId;
            } else if (devDupList.size() == 1) {
                devId = targetDev.getDeviceId();
                Logger.info(TAG + "[Push]getAlarmDeviceId - Broadcast data : matched one dev=" + devId);
                return devId;
            }
            Logger.info(TAG + "[Push]getAlarmDeviceId - Broadcast data : matched size=" + devDupList.size());

            // 多个设备名匹配时, 只保留前面是冒号、后面是逗号的设备名
            targetDev = null;
            List<PwDevice> devDupList2 = new ArrayList<>();
            int contentLength = content.length();
            for (PwDevice pwDevice : devDupList) {
                String deviceName = pwDevice.getDeviceName();
                String prevStr = null, nextStr = null;
                // Only the first occurrence of the name is checked, so a later, properly framed
                // occurrence is not seen.
                int indexOf = content.indexOf(deviceName);
                // A name at index 0 has no character before it, so prevStr stays null and the
                // device is rejected.
                if (indexOf > 0) {
                    prevStr = content.substring(indexOf - 1, indexOf);
                    int nextIndex = indexOf + deviceName.length();
                    // A name that ends the text has no character after it, so nextStr stays null
                    // and the device is rejected.
                    if (nextIndex < contentLength) {
                        nextStr = content.substring(nextIndex, nextIndex + 1);
                    }
                }
                // Both ASCII and full-width colons and commas count, so the framing works for text
                // with either kind of punctuation.
                if ((prevStr != null && nextStr != null)
                        && (":".equals(prevStr) || "：".equals(prevStr))
                        && (",".equals(nextStr) || "，".equals(nextStr))
                ) {
                    devDupList2.add(pwDevice);
                    targetDev = pwDevice;
                }
            }
            if (targetDev == null) {
                Logger.info(TAG + "[Push]getAlarmDeviceId - Broadcast data : filter failed.");
                return devId;
            } else if (devDupList2.size() == 1) {
                devId = targetDev.getDeviceId();
                Logger.info(TAG + "[Push]getAlarmDeviceId - Broadcast data : final matched=" + devId);
            } else {
                Logger.info(TAG + "[Push]getAlarmDeviceId - Broadcast data : final matched size=" + devDupList2.size());
            }
        } catch (Exception e) {
            Logger.error(TAG + "[Push]getAlarmDeviceId - Broadcast data  exception:" + e.getMessage());
        }
        return devId;
    }

    /**
     * Deprecated and empty; calling it has no effect.
     */
    @Deprecated
    public void receiveAlarmFilterDevice(String deviceName, Context context) {
    }

}
