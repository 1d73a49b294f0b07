/*
 * Queries the visual angle type for deviceId with up to three SDK calls, and hands the last
 * response to LiveDataRequestTask.
 */
package com.pw.app.ipcpro.task.biz.device;

import observable.ObservableValue;

import com.pw.app.ipcpro.task.base.LiveDataRequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.base.ResponseBase;

import trace.TraceLog;

public class TaskDeviceGetVisualType extends LiveDataRequestTask {

    public TaskDeviceGetVisualType(Integer taskId,Integer deviceId, ObservableValue liveData) {
        super(taskId,deviceId, liveData);
    }

    @Override
    protected void request() {
        ResponseBase fishEyeType = null;
        int index = 0;
        while (index<3){
            fishEyeType = PwSdk.PwModuleDevice.getVisualAngleType(deviceId);
            index++;
            TraceLog.log("[TaskRequest][visualAngleType] request times : " + index);
            // Same exit rule as the other device tasks: success or an error other than 0 and 1500
            // ends the retries early.
            if(fishEyeType!=null && (
                    fishEyeType.isSuc() || (fishEyeType.getError()!=0 && fishEyeType.getError()!=1500L)
                    )){
                break;
            }
        }
        setResponse(fishEyeType);
    }
}
