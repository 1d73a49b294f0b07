/*
 * Ties a request task to an ObservableValue that holds a LiveResult. onBeforeRequest posts a
 * status-1 result for the device. The subclass's request() then only records a ResponseBase
 * through setResponse. Finally, onAfterRequest maps that response to a status and posts the same
 * LiveResult again.
 */
package com.pw.app.ipcpro.task.base;

import android.os.Handler;

import com.pw.sdk.core.param.response.base.ResponseBase;

import java.lang.ref.WeakReference;

import observable.ObservableValue;
import liveresult.LiveResult;

public abstract class LiveDataRequestTask extends CallableTask {

    protected ObservableValue liveData;
    protected WeakReference<Handler> handler;
    protected int deviceId;
    protected ResponseBase response;

    protected final String TAG = "TaskRequest";

    public LiveDataRequestTask(int taskId, int deviceId, ObservableValue liveData) {
        super(taskId);
        this.deviceId = deviceId;
        this.liveData = liveData;
    }

    @Override
    protected void onAfterRequest() {

        // Null gives 2. A resCode of -999 gives 3 if isSuc and 2 otherwise. A positive resCode
        // gives 3, -1 gives 2 and 0 gives 4. Any other negative code, e.g. -5, leaves the status 1
        // set by onBeforeRequest.
        if(response==null){
            ((LiveResult)result).setStatus(2);
        }else if(response.getResCode()==-999){
            ((LiveResult)result).setStatus(response.isSuc() ? 3 : 2);
        }else{
            if(response.getResCode()>0){
                ((LiveResult)result).setStatus(3);
            }else if(response.getResCode()==-1){
                ((LiveResult)result).setStatus(2);
            }else if(response.getResCode()==0){
                ((LiveResult)result).setStatus(4);
            }
        }
        ((LiveResult)result).setResponse(response);
        liveData.postValue((LiveResult)result);
    }

    @Override
    protected void onBeforeRequest() {
        // Reuses the LiveResult already held by liveData, so its other fields carry over; a new
        // one built with (-1, 1) is used only when none exists.
        LiveResult liveResult = (LiveResult)liveData.getValue();
        if(liveResult==null){
            liveResult = new LiveResult(-1, 1);
        }else{
            liveResult.setStatus(1);
        }
        liveResult.setDeviceId(deviceId);
        liveData.postValue(liveResult);
        // Storing it as result is what lets onAfterRequest cast result; calling onAfterRequest
        // without this step would fail on a null result.
        setResult(liveResult);
    }

    protected void setResponse(ResponseBase response){
        this.response = response;
    }
}
