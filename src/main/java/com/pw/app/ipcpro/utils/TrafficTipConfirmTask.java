/*
 * Buy action for the buy/cancel traffic dialog, run in the background. It follows
 * TrafficTipClickTask, except the device is marked false in camera4GCanPlay, notifyTrafficCallback
 * runs when no devices are waiting, and outside a group the purchase page gets a null play flag,
 * so its result triggers no notification.
 */
package com.pw.app.ipcpro.utils;

import app.util.StringUtil;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.net.camera4g.Data4GTraffic;
import com.pw.sdk.core.model.PwDeviceBase;

import java.util.HashMap;
import java.util.Map;

class TrafficTipConfirmTask implements Runnable {
    final TrafficTipConfirmListener listener;

    TrafficTipConfirmTask(TrafficTipConfirmListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        if (listener.groupId > 0) {
            Map<String, Boolean> camera4GCanPlay = DataRepoDevices.getInstance().camera4GCanPlay;
            if(camera4GCanPlay == null){
                camera4GCanPlay = new HashMap<>();
            }
            // false records the device as answered but not cleared to play; it still counts in the
            // size comparison below.
            camera4GCanPlay.put(listener.device.getMac(),false);
            if (DataRepoDevices.getInstance().listDevicesGroup.size() > camera4GCanPlay.size()) {
                String devMac = DataRepoDevices.getInstance().getLiveListData4GTrafficNext();
                if (!StringUtil.isEmpty(devMac)) {
                    PwDeviceBase deviceBase = DataRepoDevices.getInstance().getDevice(devMac);
                    // The next device and its traffic entry are dereferenced directly, so both
                    // must be present.
                    Data4GTraffic data4GTraffic = ((Map<String, Data4GTraffic>) DataRepoDevices.getInstance().liveListData4GTraffic.getValue()).get(deviceBase.getMac());
                    Camera4GTrafficTips.showCameraTrafficDialog(listener.context, listener.groupId, deviceBase.getDeviceId(), data4GTraffic.getBalance(), null, listener.enterPlay, listener.splitView);
                }else {
                    Camera4GTrafficTips.showNextDeviceTrafficTip(listener.context, listener.groupId, listener.deviceId, null, listener.enterPlay, listener.splitView);
                }
            }else {
                Camera4GTrafficTips.notifyTrafficCallback(listener.deviceId,null, listener.enterPlay, listener.splitView);
            }
            Camera4GTrafficTips.openCloudPurchase(listener.context, listener.groupId, 0, listener.deviceId, false, null, listener.enterPlay);
        }else {
            Camera4GTrafficTips.openCloudPurchase(listener.context, listener.groupId, 0, listener.deviceId, false, null, null);
        }
        // Stores the next remind tier for the original device's balance.
        Camera4GTrafficTips.updateTrafficTipState(listener.context, listener.balance, listener.deviceId);
    }
}
