/*
 * Fetches the volume and status-LED settings for deviceId through the SDK, making up to three
 * attempts. The last response is left for LiveDataRequestTask to turn into a status.
 */
package com.pw.app.ipcpro.task.biz.device;

import observable.ObservableValue;

import com.pw.app.ipcpro.task.base.LiveDataRequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.base.ResponseBase;

import trace.TraceLog;

public class TaskDeviceGetLedVolume extends LiveDataRequestTask {

    public TaskDeviceGetLedVolume(Integer taskID,Integer deviceId, ObservableValue liveData) {
        super(taskID,deviceId, liveData);
    }

    @Override
    protected void request() {
        ResponseBase volumeAndStateLedResponseBase = null;
        int index = 0;
        while (index<3){
            volumeAndStateLedResponseBase = PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId);
            index++;
            TraceLog.log("[TaskRequest][volumeAndStateLed] request times : " + index);
            // Stops on success or on an error other than 0 and 1500. A null response, or error 0
            // or 1500, causes another try. For example, 1500 followed by success makes two calls.
            if(volumeAndStateLedResponseBase!=null && (
                    volumeAndStateLedResponseBase.isSuc() || (volumeAndStateLedResponseBase.getError()!=0 && volumeAndStateLedResponseBase.getError()!=1500L)
            )){
                break;
            }
        }
        setResponse(volumeAndStateLedResponseBase);
    }
}
