/*
 * Uncaught-exception handler: it logs and prints the throwable, passes the app context to
 * CrashLogCleaner.onCrash, and then kills the current process.
 */
package com.pw.app.ipcpro.utils;

import android.os.Process;

import com.pw.sdk.android.PwSdk;

import app.storage.CrashLogCleaner;
import com.pw.app.ipcpro.utils.AppLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


    @Override
    public void uncaughtException(Thread t, Throwable e) {

        AppLogger.error("begin crash",e);
        e.printStackTrace();
        CrashLogCleaner.onCrash(PwSdk.getAppContext());
        Process.killProcess(Process.myPid());
    }
}
