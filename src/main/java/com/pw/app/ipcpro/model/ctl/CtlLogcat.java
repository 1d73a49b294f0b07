/*
 * Runs two logcat capture processes for the app behind a lazily created singleton: one for errors
 * and one for the "PwLog" tag. start() prunes old log directories, launches both captures, then
 * relaunches them every 30 minutes on one scheduler thread, so each cycle takes fresh paths from
 * FilePaths. The Process fields are shared by start, the scheduled task and the stop methods.
 * stop() ends the scheduler, while stopLogcatErr and stopLogcatInfo end the processes.
 */
package com.pw.app.ipcpro.model.ctl;

import app.storage.FilePaths;

import android.content.Context;

import files.FileUtils;
import logcat.LogcatRecorder;
import processutil.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CtlLogcat {

    /**
     * Volatile so that the double-checked locking in getInstance and clearInstance never hands a
     * half-built instance to another thread.
     */
    private volatile static CtlLogcat sInstance;

    Process                   processErr;
    Process                   processInfo;
    ScheduledExecutorService executorChangeFile;

    private CtlLogcat() {
    }

    /**
     * Only drops the reference; the old instance's processes and scheduler are left as they are.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (CtlLogcat.class) {
                if (sInstance != null)
                    sInstance = null;
            }
        }
    }

    /**
     * Builds one allow list of absolute directory paths: today and the two days before for info
     * logs, and today and the six days before for error logs. It then deletes every child of the
     * two log roots whose absolute path is not in that list.
     */
    private void deleteLogFiles(Context context) {
        long time = System.currentTimeMillis();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // 保留3天的日志文件夹，在此之前的日志文件夹均视为过期数据
            list.add(FilePaths.getInfoLogDirForDate(context, time - i * 24 * 60 * 60 * 1000));
        }
        // Day offsets stay within int: the largest, 6 × 86,400,000 = 518,400,000 ms, is far below
        // the int limit.
        for (int i = 0; i < 7; i++) {
            // 保留7天的日志文件夹，在此之前的日志文件夹均视为过期数据
            list.add(FilePaths.getErrLogDirForDate(context, time - i * 24 * 60 * 60 * 1000));
        }
        String errDir = FilePaths.getErrLogDir(context);
        File fileErr = new File(errDir);
        if (fileErr.exists()) {
            File[] filesErr = fileErr.listFiles();
            if (filesErr != null) {
                for (File temp : filesErr) {
                    if (!list.contains(temp.getAbsolutePath())) {
                        FileUtils.deleteFile(temp);
                    }
                }
            }
        }
        String infoDir = FilePaths.getInfoLogDir(context);
        File fileInfo = new File(infoDir);
        if (fileInfo.exists()) {
            File[] filesInfo = fileInfo.listFiles();
            if (filesInfo != null) {
                for (File temp : filesInfo) {
                    if (!list.contains(temp.getAbsolutePath())) {
                        FileUtils.deleteFile(temp);
                    }
                }
            }
        }
    }

    public static CtlLogcat getInstance() {
        if (sInstance == null) {
            synchronized (CtlLogcat.class) {
                if (sInstance == null)
                    sInstance = new CtlLogcat();
            }
        }
        return sInstance;
    }

    public void start(Context appContext) {
        executorChangeFile = Executors.newSingleThreadScheduledExecutor();

        deleteLogFiles(appContext);

        // The first relaunch comes 1,800,000 ms (30 minutes) after this call, since the initial
        // delay equals the period. Pruning runs only here, not on each relaunch.
        startProcess(appContext);

        // 每30分钟重新生成日志文件
        executorChangeFile.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                startProcess(appContext);
            }
        }, 1800000, 1800000, TimeUnit.MILLISECONDS);
    }

    public void startLogcatErr(Context appContext) {
        String path = FilePaths.getErrorLogPath(appContext);
        processErr = LogcatRecorder.startErrorLog(path);
    }

    public void startLogcatInfo(Context appContext) {
        String path = FilePaths.getInfoLogPath(appContext);
        processInfo = LogcatRecorder.startTagLog(path, "PwLog");
    }

    /**
     * Stopping comes first so the fields are overwritten only after the old processes are
     * destroyed, leaving at most one capture of each kind referenced.
     */
    public void startProcess(Context appContext) {
        stopLogcatErr();
        stopLogcatInfo();
        startLogcatErr(appContext);
        startLogcatInfo(appContext);
    }

    public void stop() {
        if (executorChangeFile != null && !executorChangeFile.isShutdown()) {
            executorChangeFile.shutdownNow();
        }
    }

    public void stopLogcatErr() {
        if (ProcessUtils.isAlive(processErr))
            processErr.destroy();
    }

    public void stopLogcatInfo() {
        if (ProcessUtils.isAlive(processInfo))
            processInfo.destroy();
    }
}
