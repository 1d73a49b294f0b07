/*
 * Reads the low-power light setting for deviceId, calling the SDK up to three times, and records
 * the final response for LiveDataRequestTask's status mapping.
 */
package com.pw.app.ipcpro.task.biz.device;

import observable.ObservableValue;

import com.pw.app.ipcpro.task.base.LiveDataRequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.base.ResponseBase;

import trace.TraceLog;

public class TaskDeviceGetLightLow extends LiveDataRequestTask {


    public TaskDeviceGetLightLow(Integer taskId,Integer deviceId, ObservableValue liveData) {
        super(taskId,deviceId, liveData);
    }

    @Override
    protected void request() {
        ResponseBase lowPowerLightBodyResponseBase = null;
        int index = 0;
        while (index<3){
            lowPowerLightBodyResponseBase = PwSdk.PwModuleDevice.getLowPowerLight(deviceId);
            index++;
            TraceLog.log("[TaskRequest][lowPowerLight] request times : " + index);
            // Retries only while the response is null or has error 0 or 1500 without success.
            // After three such attempts, the third response, even if null, is stored.
            if(lowPowerLightBodyResponseBase!=null && (
                    lowPowerLightBodyResponseBase.isSuc() || (lowPowerLightBodyResponseBase.getError()!=0 && lowPowerLightBodyResponseBase.getError()!=1500L)
            )){
                break;
            }
        }
        setResponse(lowPowerLightBodyResponseBase);
    }
}
