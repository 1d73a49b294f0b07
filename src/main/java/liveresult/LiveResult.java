/*
 * Mutable holder updated as a device request progresses and published to observers. The status is
 * read back through getState, and getResponse and getData return the same response.
 */
package liveresult;

import result.ResultData;

/**
 * Progress and result of a device request, as published to its observers: the device, a status
 * and the response once it came.
 */
public class LiveResult<T> implements ResultData<T> {

    private int deviceId;

    private int status;

    /**
     * Stays null until setResponse is called; the constructor sets only the device and the status.
     */
    private T response;

    public LiveResult(int deviceId, int status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getState() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getResponse() {
        return response;
    }

    @Override
    public T getData() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
