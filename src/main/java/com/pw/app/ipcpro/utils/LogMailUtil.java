/*
 * Collects the named log files that exist and are non-empty, builds a title and a body with the
 * user's name and id and the app version, and hands them to MailUtil.sendMail. The two public
 * senders differ only in the files they pass. send runs the device-log variant on a global worker
 * thread, while the other two run on the caller's thread.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage.FilePaths;
import logging.Logger;
import mail.MailUtil;

/**
 * Mails the app's log files to the support address (through MailUtil).
 */
public abstract class LogMailUtil {
    private static final String TAG = "LogMailUtil";

    /**
     * Mails the log of the last device binding, when there is one.
     */
    public static boolean sendIpcBindLogMail(Context context) {
        return sendFiles(context, "IPC bind log", FilePaths.getIpcBindLogPath(context));
    }

    /**
     * Mails the info and error logs.
     */
    public static boolean sendDeviceLogMail(Context context) {
        return sendFiles(context, "Device log", FilePaths.getInfoLogPath(context), FilePaths.getErrorLogPath(context));
    }

    /**
     * Mails the info and error logs on a background thread.
     */
    public static void send(final Context context) {
        // The application context, so the worker holds no activity.
        final Context appContext = context.getApplicationContext();
        ThreadExeUtil.execGlobal("LogMailUtil-send", new Runnable() {
            @Override
            public void run() {
                sendDeviceLogMail(appContext);
            }
        });
    }

    private static boolean sendFiles(Context context, String subject, String... paths) {
        List<String> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                files.add(path);
            }
        }
        // When every path is missing or empty, no mail goes out and false is returned.
        if (files.isEmpty()) {
            Logger.info(TAG + " " + subject + " - no log to send.");
            return false;
        }
        AppClient client = AppClient.getInstance();
        String title = subject + " - " + client.getUserName();
        String body = "user: " + client.getUserName() + "(" + client.getUserId() + ")"
                + "\napp: " + AppVersionProvider.getVersionName(context) + "(" + AppVersionProvider.getVersionCode(context) + ")";
        // sendMail's result is logged and returned as it is.
        boolean result = MailUtil.sendMail(context.getApplicationContext(), title, body, files.toArray(new String[0]));
        Logger.info(TAG + " " + subject + " - files: " + files + ", result: " + result);
        return result;
    }
}
