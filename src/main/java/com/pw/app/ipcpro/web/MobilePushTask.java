package com.pw.app.ipcpro.web;

import com.pw.app.ipcpro.dialog.base.DialogTimedTip;

import java.util.concurrent.CountDownLatch;

import v8.B_2;
import v8.C_2;
import v8.x_2;
import v8.z_2;

class MobilePushTask implements Runnable {
    final JsBridgeWebViewClient bridge;
    final String params;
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

        z_2 httpClient = new z_2();
        x_2 mediaType = x_2.g("application/json");
        C_2 body = C_2.e(mediaType, params);
        B_2 request = new B_2.a_2()
                .i(JsBridgeWebViewClient.MOBILE_PUSH_URL)
                .f(body)
                .a();

        httpClient.a(request).v(new MobilePushCallback(this));
    }
}
