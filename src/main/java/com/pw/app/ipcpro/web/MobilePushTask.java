/*
 * Holds the shared state of one push request and starts it. run shows the waiting tip, builds an
 * HTTP client, and enqueues a JSON POST of params to MOBILE_PUSH_URL. It returns at once, and
 * MobilePushCallback finishes the request later.
 */
package com.pw.app.ipcpro.web;

import com.pw.app.ipcpro.dialog.base.DialogTimedTip;

import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import network.RetrofitManager;

class MobilePushTask implements Runnable {
    final JsBridgeWebViewClient bridge;
    final String params;
    /**
     * Same array and latch objects as in requestMobilePushCode. This is how the callback passes
     * the outcome back.
     */
    final int[] result;
    final CountDownLatch latch;

    MobilePushTask(JsBridgeWebViewClient bridge, String params, int[] holder, CountDownLatch latch) {
        this.bridge = bridge;
        this.params = params;
        this.result = holder;
        this.latch = latch;
    }

    @Override
    public void run() {
        DialogTimedTip.getInstance().postShow(bridge.mFragmentActivity);

        // A new client with the RetrofitManager interceptor is built for every request.
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(RetrofitManager.TO_BASE_URL).build();
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, params);
        Request request = new Request.Builder()
                .url(JsBridgeWebViewClient.MOBILE_PUSH_URL)
                .post(body)
                .build();

        httpClient.newCall(request).enqueue(new MobilePushCallback(this));
    }
}
