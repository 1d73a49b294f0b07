/*
 * Reads the LED state for deviceId through the PwSdkManager singleton, with up to three attempts.
 * The last response goes to the base class for its status and posting.
 */
package com.pw.app.ipcpro.task.biz.device;

import observable.ObservableValue;

import com.pw.app.ipcpro.task.base.LiveDataRequestTask;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.core.param.response.base.ResponseBase;

import trace.TraceLog;

public class TaskDeviceGetLightW extends LiveDataRequestTask {

    public TaskDeviceGetLightW(Integer taskId,Integer deviceId, ObservableValue liveData) {
        super(taskId,deviceId, liveData);
    }

    @Override
    protected void request() {
        ResponseBase ledBodyResponseBase = null;
        int index = 0;
        while (index<3){
            ledBodyResponseBase = PwSdkManager.getInstance().getDeviceLedState(deviceId);
            index++;
            TraceLog.log("[TaskRequest][lightW] request times : " + index);
            // Success or any error besides 0 and 1500 ends the loop. Otherwise all three calls are
            // made, and a final null response maps to status 2.
            if(ledBodyResponseBase!=null && (
                    ledBodyResponseBase.isSuc() || (ledBodyResponseBase.getError()!=0 && ledBodyResponseBase.getError()!=1500L)
            )){
                break;
            }
        }
        setResponse(ledBodyResponseBase);
    }
}
