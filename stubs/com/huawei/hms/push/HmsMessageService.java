/*
 * Stand-in for HmsMessageService of Huawei Mobile Services push (not on Maven Central): the
 * service the HMS push SDK calls with pushed messages and new tokens. Nothing calls it in this
 * build, which has no HMS Core.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
