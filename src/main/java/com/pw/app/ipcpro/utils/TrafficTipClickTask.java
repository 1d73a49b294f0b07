/*
 * Buy action for the used-up traffic dialog, run on a background worker: inside a group it marks
 * the device as answered and may chain to the next device's tip, then opens the purchase page;
 * outside a group it only opens the purchase page. In both cases the remind tier moves down
 * afterwards.
 */
package com.pw.app.ipcpro.utils;

import app.util.StringUtil;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.net.camera4g.Data4GTraffic;
import com.pw.sdk.core.model.PwDeviceBase;

import java.util.HashMap;
import java.util.Map;

class TrafficTipClickTask implements Runnable {
    final TrafficTipClickListener listener;

    TrafficTipClickTask(TrafficTipClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        if (listener.groupId > 0) {
            Map<String, Boolean> camera4GCanPlay = DataRepoDevices.getInstance().camera4GCanPlay;
            if(camera4GCanPlay == null){
                camera4GCanPlay = new HashMap<>();
            }
            // true marks this device as allowed to play; the size comparison below counts it as
            // answered.
            camera4GCanPlay.put(listener.device.getMac(),true);
            // While listDevicesGroup is larger than camera4GCanPlay, devices are still waiting, so
            // the next tip is shown as well as the purchase page.
            if (DataRepoDevices.getInstance().listDevicesGroup.size() > camera4GCanPlay.size()) {
                String devMac = DataRepoDevices.getInstance().getLiveListData4GTrafficNext();
                if (!StringUtil.isEmpty(devMac)) {//确实下一个设备存在
                    PwDeviceBase d = DataRepoDevices.getInstance().getDevice(devMac);
                    Data4GTraffic data4GTraffic = ((Map<String, Data4GTraffic>) DataRepoDevices.getInstance().liveListData4GTraffic.getValue()).get(d.getMac());
                    Camera4GTrafficTips.showCameraTrafficDialog(listener.context, listener.groupId, d.getDeviceId(), data4GTraffic.getBalance(), null, listener.enterPlay, listener.splitView);
                }else {
                    Camera4GTrafficTips.showNextDeviceTrafficTip(listener.context, listener.groupId, listener.deviceId, null, listener.enterPlay, listener.splitView);
                }
            }
            Camera4GTrafficTips.openCloudPurchase(listener.context, listener.groupId, 0, listener.deviceId, false, null, listener.enterPlay);
        }else {
            Camera4GTrafficTips.openCloudPurchase(listener.context, listener.groupId, 0, listener.deviceId, false, null, listener.enterPlay);
        }
        Camera4GTrafficTips.updateTrafficTipState(listener.context, listener.balance, listener.deviceId);
    }
}
