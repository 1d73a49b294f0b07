/*
 * Turns an integer "type" extra on an incoming intent into one locally built notification.
 * onHandleIntent runs on the IntentService worker thread and picks one of four builders. Each
 * builder posts a Runnable to the main-thread handler, and that Runnable creates a
 * NotificationHelper with the service as context. Types 15 and 17 pass a string map to
 * onNotificationMapReceived. Types 11 and 13 build an AppPushMessage that carries a WebNotiMsgInfo
 * with image and redirect URLs, and pass it to dispatchMessage.
 */
package com.pw.app.ipcpro.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pw.app.ipcpro.model.push.AndroidPushMsg;
import com.pw.app.ipcpro.model.push.AppPushMessage;
import com.pw.app.ipcpro.model.push.WebNotiMsgInfo;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import app.push.NotificationHelper;

public class InternalPushService extends IntentService {

    /**
     * Bound to the main looper, so every builder's Runnable runs on the main thread rather than on
     * the worker thread that calls onHandleIntent.
     */
    private final Handler mainHandler;

    public InternalPushService() {
        // Uses the current elapsed-realtime milliseconds as the name, which IntentService uses to
        // name its worker thread.
        this(String.valueOf(SystemClock.elapsedRealtime()));
    }

    public InternalPushService(String servName) {
        super(servName);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without the extra, yields 0, which matches no case below, so
        // nothing is posted.
        int type = intent==null ? 0 :intent.getIntExtra("type",0);
        Logger.log("InternalPushService[push]onHandleIntent() - type: " +type);
        // Any other value, such as 12, falls through silently; only 11, 13, 15 and 17 lead to a
        // notification.
        switch (type){
            case 13:
                pushWebServerNotice2();
                break;
            case 11:
                pushRich2();
                break;
            case 15:
                pushNetworkUnstable2();
                break;
            case 17:
                pushCloudUpdateFail2();
                break;
        }
    }

    private void pushCloudUpdateFail2() {
        Logger.log("InternalPushService[push]pushCloudUpdateFail() - call");
        // post only queues the Runnable, so this method and onHandleIntent return at once. The
        // notification is built later on the main thread, possibly after the service has finished
        // its intent, and it still uses the service as context.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper notificationHelper = new NotificationHelper(InternalPushService.this);
                Map<String,String> dataMap = new HashMap<String,String>();
                // messageType is stored as the string "17", which matches the intent type that
                // selected this builder. The title and message are fixed texts, and device_id is a
                // fixed value.
                dataMap.put("messageType", String.valueOf(17));
                dataMap.put("title", "检测到设备出现上传云视频失败的情况");
                dataMap.put("message", "请检查网络状态，并尝试调优网络");
                dataMap.put("device_id", "1008298686");
                // The second argument is "TestMessage-" followed by the current wall-clock
                // milliseconds, so calls made in different milliseconds get different keys. The
                // leading 2 is passed through unchanged.
                notificationHelper.onNotificationMapReceived(2,"TestMessage-" + System.currentTimeMillis(), dataMap);
            }
        });
    }

    private void pushNetworkUnstable2() {
        Logger.log("InternalPushService[push]pushNetworkUnstable() - call");
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper notificationHelper = new NotificationHelper(InternalPushService.this);
                Map<String,String> dataMap = new HashMap<String,String>();
                dataMap.put("messageType", String.valueOf(15));
                dataMap.put("title", "设备网络不稳定，可能导致耗电加快");
                dataMap.put("message", "请检查网络质量，避免异常耗电。");
                dataMap.put("device_id", "1008298686");
                // Same map-based path as pushCloudUpdateFail2, differing only in messageType 15
                // and the two texts.
                notificationHelper.onNotificationMapReceived(2,"TestMessage-" + System.currentTimeMillis(), dataMap);
            }
        });
    }

    private void pushRich2() {
        Logger.log("InternalPushService[push]pushRich() - call");
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper notificationHelper = new NotificationHelper(InternalPushService.this);
                AppPushMessage appPushMessage = new AppPushMessage();
                // Unlike the map-based builders, this path hands a typed AppPushMessage to
                // dispatchMessage. Its messageType 11 equals the intent type that selected this
                // builder.
                appPushMessage.setMessageType(11);
                appPushMessage.setMessageTitle("标题");
                appPushMessage.setMessageContent("您有一个服务器的推送消息，请查看详情");

                WebNotiMsgInfo webNotiMsgInfo = new WebNotiMsgInfo();
                webNotiMsgInfo.setImageUrl("http://203.0.113.10/alarm/image/download/sample-image-id");
                webNotiMsgInfo.setRedirectUrl("https://www/baidu.com?title=百度");
                AndroidPushMsg androidPushMsg = new AndroidPushMsg();
                androidPushMsg.setWebNotiMsgInfo(webNotiMsgInfo);
                // The WebNotiMsgInfo reaches the message only by being wrapped in an
                // AndroidPushMsg that is set as its message data.
                appPushMessage.setMessageData(androidPushMsg);

                notificationHelper.dispatchMessage(appPushMessage);
            }
        });
    }

    private void pushWebServerNotice2() {
        Logger.log("InternalPushService[push]pushWebServerNotice() - call");
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper notificationHelper = new NotificationHelper(InternalPushService.this);
                AppPushMessage appPushMessage = new AppPushMessage();
                WebNotiMsgInfo webNotiMsgInfo = new WebNotiMsgInfo();
                // Intent type 13 selects this builder, but the message it dispatches carries type
                // 12.
                appPushMessage.setMessageType(12);
                appPushMessage.setMessageTitle("标题");
                appPushMessage.setMessageContent("您有一个服务器的推送消息，请查看详情");

                // Apart from the message type, this differs from pushRich2 only in the image URL
                // given to WebNotiMsgInfo.
                webNotiMsgInfo.setImageUrl("http://n1-q.mafengwo.net/s10/M00/2F/CB/wKgBZ1idKsOAMRKlADToHwDoUGo761.png");
                webNotiMsgInfo.setRedirectUrl("https://www/baidu.com?title=百度");
                AndroidPushMsg androidPushMsg = new AndroidPushMsg();
                androidPushMsg.setWebNotiMsgInfo(webNotiMsgInfo);
                appPushMessage.setMessageData(androidPushMsg);

                notificationHelper.dispatchMessage(appPushMessage);
            }
        });
    }
}
