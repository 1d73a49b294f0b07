/*
 * A Runnable wrapper carrying a TaskStat. It runs its inner runnable between two overridable hooks
 * and passes the run time in milliseconds to onExeFinish.
 */
package com.pw.sdk.android.thread;

import trace.TraceLog;

import android.os.SystemClock;

import java.util.Objects;

public class TaskRunnable implements Runnable {


    private static final String TAG = "TaskRunnable";

    TaskRunnable(Runnable r, TaskStat taskStat) {
        // taskStat must be non-null; the inner runnable may be null and is then skipped.
        Objects.requireNonNull(taskStat);
        this.mRunnable = r;
        this.mTaskStat = taskStat;
    }

    public TaskStat getTaskStat() {
        return this.mTaskStat;
    }

    protected void onExeBegin() {
    }

    protected void onExeFinish(long exeTimeMs, Runnable runn) {
    }

    protected void onExeRun(TaskStat taskStat, Runnable r) {
        try {
            if (r != null) {
                r.run();
            }
        } catch (Exception e) {
            TraceLog.error("[TaskRunnable]TaskRunnable onExeRun error. taskStat=[" + taskStat + "]," + "e=" + e);
        }

    }

    @Override
    public void run() {
        this.onExeBegin();
        // elapsedRealtime is monotonic, so the measured time is not affected by wall-clock
        // changes.
        long ts = SystemClock.elapsedRealtime();
        this.onExeRun(this.mTaskStat, this.mRunnable);
        this.onExeFinish(SystemClock.elapsedRealtime() - ts, this.mRunnable);
    }

    private final Runnable mRunnable;
    private final TaskStat mTaskStat;
}
