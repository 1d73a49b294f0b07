/*
 * Sets up crash capture with xCrash once per process, and only while isXCrashEnabled allows it. A
 * fast unsynchronized check returns early. A second check under initLock then claims the one-time
 * flag before XCrash.init is called, so concurrent callers cannot configure it twice. Java, native
 * and ANR crashes share one callback, which logs the crash, runs CrashLogCleaner and then kills
 * the process.
 */
package com.pw.app.ipcpro.biz;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;

import app.storage.CrashLogCleaner;
import app.storage.FilePaths;
import trace.TraceLog;
import xcrash.ICrashCallback;
import xcrash.XCrash;

/**
 * xcrash 初始化相关
 */
public abstract class CrashReportInit {

    private static boolean initialized = false; //是否已经完成 xCrash 初始化
    private static final Object initLock = new Object(); //初始化锁

    public static void initXCrash(Context context) {
        if (initialized) {
            return;
        }

        // The application context is used for the callback, the log directory and xCrash itself,
        // so no Activity is captured.
        final Context appContext = context.getApplicationContext();

        // 未开启时不初始化
        final boolean isOn = isXCrashEnabled(appContext);
        if (!isOn) {
            return;
        }

        //线程安全 获取过程
        synchronized (initLock) {
            if (initialized) {
                return;
            }

            // The flag is set before XCrash.init runs, so a second caller returns at once even
            // while the first is still configuring.
            initialized = true;
        }

        //定义 崩溃回调
        final ICrashCallback __crashCallback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) {
                // CrashLogCleaner runs before the process is killed, so any work it leaves pending
                // would not complete.
                TraceLog.log("BizXcrash onCrash() logPath: " + logPath + ", emergency: " + emergency);
                CrashLogCleaner.onCrash(appContext);
                // 结束当前进程
                Process.killProcess(Process.myPid());
            }
        };

        //配置完成 xCrash 整个模块
        XCrash.init(appContext, new XCrash.InitParameters()
                .setAppVersion(com.blankj.utilcode.util.AppUtils.getAppVersionName()) //配置app 版本号
                .setJavaRethrow(true)
                .setJavaLogCountMax(10)
                .setJavaDumpAllThreadsCountMax(10)
                .setJavaCallback(__crashCallback)

                .setNativeRethrow(true)
                .setNativeLogCountMax(10)
                .setNativeDumpAllThreadsCountMax(10)
                .setNativeCallback(__crashCallback)

                .setAnrRethrow(true)
                .setAnrLogCountMax(10)
                .setAnrCallback(__crashCallback)
                .setLogDir(FilePaths.getXcrashDir(appContext))
                .setLogFileMaintainDelayMs(1000));
        Log.d("BizXcrash", "xCrash SDK init: end");
    }

    /**
     * 判断 xCrash 开启
     * @return true on false off
     */
    public static boolean isXCrashEnabled(Context context) {
        final Context appContext = context.getApplicationContext();

        final boolean isOn;
        // Returns the privacy-policy agreed flag when the two strings compare equal, and true
        // otherwise. With the literals shown, crash capture waits for that agreement.
        if (TextUtils.equals("othermarket", "othermarket")) {
            isOn = BizSpConfig.isPrivacyPolicyAgreed(appContext); // 隐私政策功能
        } else {
            isOn = true;
        }

        return isOn;
    }

}
