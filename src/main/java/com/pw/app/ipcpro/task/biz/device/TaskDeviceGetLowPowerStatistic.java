/*
 * Requests the low-power statistics for deviceId, calling the SDK up to three times, and stores
 * the final response for LiveDataRequestTask to map and post.
 */
package com.pw.app.ipcpro.task.biz.device;

import observable.ObservableValue;

import com.pw.app.ipcpro.task.base.LiveDataRequestTask;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.response.base.ResponseBase;

import trace.TraceLog;

public class TaskDeviceGetLowPowerStatistic extends LiveDataRequestTask {

    public TaskDeviceGetLowPowerStatistic(Integer taskId,Integer deviceId, ObservableValue liveData) {
        super(taskId,deviceId, liveData);
    }

    @Override
    protected void request() {
        ResponseBase statisticBodyResponseBase = null;
        int index = 0;
        while (index<3){
            statisticBodyResponseBase = PwSdk.PwModuleDevice.getLowPowerDeviceStatistic(deviceId);
            index++;
            TraceLog.log("[TaskRequest][lowPowerStatistic] request times : " + index);
            // Another attempt follows only for a null response, or one that failed with error 0 or
            // 1500. For example, error 7 on the first call stops the loop after one call.
            if(statisticBodyResponseBase!=null && (
                    statisticBodyResponseBase.isSuc() || (statisticBodyResponseBase.getError()!=0 && statisticBodyResponseBase.getError()!=1500L)
            )){
                break;
            }
        }
        setResponse(statisticBodyResponseBase);
    }
}
