/*
 * Receives the push POST result. It closes the waiting tip, writes 0 or 1 into the task's shared
 * result array, and releases the latch that requestMobilePushCode waits on.
 */
package com.pw.app.ipcpro.web;

import com.pw.app.ipcpro.dialog.base.DialogTimedTip;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class MobilePushCallback implements Callback {
    final MobilePushTask task;

    MobilePushCallback(MobilePushTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.info("PwCommonWebViewClientImpl exception : " + Arrays.toString(e.getStackTrace()));
        DialogTimedTip.getInstance().postClose();
        // Written before countDown, so the waiting thread always sees it.
        task.result[0] = 1;
        task.latch.countDown();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger.info("[Push][PwCommonWebViewClientImpl]httpClient response : " + response);
        if (!response.isSuccessful()) {
            Logger.info("PwCommonWebViewClientImpl response  error : " + false);
            DialogTimedTip.getInstance().postClose();
        }
        if (response.body() == null) {
            Logger.info("PwCommonWebViewClientImpl response.body() == null");
            DialogTimedTip.getInstance().postClose();
        }
        // The body can be read only once, so the string is kept for both logging and parsing.
        String responseData = response.body().string();
        Logger.info("PwCommonWebViewClientImpl responseData : " + responseData);
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            int code = jsonObject.getInt("code");
            // Only a "code" of 0 marks success. A missing code throws JSONException, which leaves
            // the result at 1.
            if (code == 0) {
                DialogTimedTip.getInstance().postClose();
                task.result[0] = 0;
            } else {
                Logger.info("PwCommonWebViewClientImpl code error : " + code);
                DialogTimedTip.getInstance().postClose();
            }
            task.latch.countDown();
        } catch (JSONException e) {
            DialogTimedTip.getInstance().postClose();
            e.printStackTrace();
            Logger.info("PwCommonWebViewClientImpl error : " + e + " response : " + response);
            task.latch.countDown();
        }
    }
}
