/*
 * Static entry points for running work off the calling thread. execFast goes to the fast pool of
 * PwTaskThreadExecutor, the execGlobal and execFuture variants go to its slow pool,
 * execSqLiteThread uses SqliteDbThreadPool, and runOnUiThread targets the main looper. Each task
 * name becomes the TaskStat name. The WithoutInQueue variants look that name up and skip a task
 * whose name is already waiting or running in the slow pool.
 */
package com.pw.sdk.android.thread;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import logging.Logger;

public class ThreadExeUtil {
    static final String TAG = "ThreadExeUtil";

    /**
     * Bound to the main looper when the class loads, so posts always reach the UI thread no matter
     * which thread first touches this class.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The name pool threads get back after a task ends, marking them as idle.
     */
    public static String DEFAULT_NAME="IDLE";
    private static TaskStat createTaskStat(String threadName, Thread thread) {
        return TaskStat.newInstance(threadName, thread);
    }

    public static void execFast(String taskName, Runnable runnable) {
        TaskStat taskStat = createTaskStat(taskName, Thread.currentThread());
        PwTaskThreadExecutor.getInstance().executeFast(taskStat, runnable);
    }

    @SuppressWarnings("unchecked")
    public static <T> Future<T> execFuture(String taskName, Runnable runnable) {
        TaskStat taskStat = createTaskStat(taskName, Thread.currentThread());
        // The unchecked cast only changes the static type; for a Runnable, the future's get
        // returns null.
        return (Future<T>) PwTaskThreadExecutor.getInstance().submit(taskStat, runnable);
    }

    @Deprecated
    public static Future execGlobal(String taskName, Callable callable) {
        TaskStat taskStat = createTaskStat(taskName, Thread.currentThread());
        return PwTaskThreadExecutor.getInstance().submit(taskStat, callable);
    }

    public static <T> Future<T> execFuture(String taskName, Callable<T> callable) {
        TaskStat taskStat = createTaskStat(taskName, Thread.currentThread());
        return PwTaskThreadExecutor.getInstance().submit(taskStat, callable);
    }

    @SuppressWarnings("unchecked")
    public static <T> Future<T> execFutureWithoutInQueue(String taskName, Runnable runnable) {
        // Returns null instead of a future when the name is found, so callers must check for null.
        // Only the slow pool is searched.
        if (hasTaskInQueue(taskName)) {
            Logger.info("ThreadExeUtil execFutureWithoutInQueue - runnable TASK: " + taskName + " has in queue");
            return null;
        } else {
            return execFuture(taskName, runnable);
        }
    }

    public static <T> Future<T> execFutureWithoutInQueue(String taskName, Callable<T> callable) {
        if (hasTaskInQueue(taskName)) {
            Logger.info("ThreadExeUtil execFutureWithoutInQueue - callable TASK: " + taskName + " has in queue");
            return null;
        } else {
            return execFuture(taskName, callable);
        }
    }

    public static void execGlobal(String taskName, Runnable runnable) {
        TaskStat taskStat = createTaskStat(taskName, Thread.currentThread());
        PwTaskThreadExecutor.getInstance().executeSlow(taskStat, runnable);
    }

    public static Future<?> execGlobalFuture(String taskName, Runnable runnable) {
        TaskStat taskStat = createTaskStat(taskName, Thread.currentThread());
        return PwTaskThreadExecutor.getInstance().submit(taskStat, runnable);
    }

    public static void execGlobalWithoutInQueue(String taskName, Runnable runnable) {
        if (hasTaskInQueue(taskName)) {
            Logger.info("ThreadExeUtil execGlobalWithoutInQueue - TASK: " + taskName + " has in queue");
        } else {
            execGlobal(taskName, runnable);
        }
    }

    public static void execSqLiteThread(String threadName, Runnable runnable) {
        // Runs on the SQLite pool, not the task executor, so this name is not visible to
        // hasTaskInQueue; if the pool rejects the task, it is only logged.
        SqliteDbThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(threadName);
                runnable.run();
                Thread.currentThread().setName(DEFAULT_NAME);
            }
        });
    }

    public static Handler getUiHandler() {
        return uiHandler;
    }

    public static boolean hasTaskInExeQueue(String taskName) {
        return !TextUtils.isEmpty(taskName) && PwTaskThreadExecutor.getInstance().hasTaskInExeQueue(taskName);
    }

    public static boolean hasTaskInQueue(String taskName) {
        // A null or empty name is never found, so the WithoutInQueue methods always submit such
        // tasks.
        return hasTaskInExeQueue(taskName) || hasTaskInWaitQueue(taskName);
    }

    public static boolean hasTaskInWaitQueue(String taskName) {
        return !TextUtils.isEmpty(taskName) && PwTaskThreadExecutor.getInstance().hasTaskInWaitQueue(taskName);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * On the main thread the runnable runs inline before this method returns. Otherwise the result
     * is Handler.post's return value, which is false when the message cannot be queued.
     */
    public static boolean runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return false;
        } else if (isMainThread()) {
            runnable.run();
            return true;
        } else {
            return uiHandler.post(runnable);
        }
    }

    public static void sleep(long millis) {
        try {
            // An interrupt ends the sleep early. It is printed and not rethrown, and the thread's
            // interrupt flag is left cleared.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
