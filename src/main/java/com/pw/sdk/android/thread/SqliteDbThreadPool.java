/*
 * A lazily created, resettable ThreadPoolExecutor kept in a volatile static field. getExecutor
 * builds the pool on demand with double-checked locking on the class. clearThreadPool shuts the
 * pool down and clears the field, so the next getExecutor call builds a fresh pool.
 */
package com.pw.sdk.android.thread;

import trace.TraceLog;

import com.pw.sdk.android.biz.ObjectUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SqliteDbThreadPool {

    private static volatile ThreadPoolExecutor executor = null;

    /**
     * 清除线程池
     */
    public static void clearThreadPool() {
        if (ObjectUtil.isNotNull(executor)) {
            synchronized (SqliteDbThreadPool.class) {
                if (ObjectUtil.isNotNull(executor)) {
                    int activeCount = executor.getActiveCount();
                    long taskCount = executor.getTaskCount();
                    long completedTaskCount = executor.getCompletedTaskCount();
                    // shutdownNow interrupts running tasks and returns queued ones without running
                    // them. The counts are read before this call, so the log shows the pool's
                    // state just before shutdown.
                    executor.shutdownNow();
                    TraceLog.info("SqliteDbThreadPool shutdown ,pool statistic activeCount= "
                            + activeCount + "，taskCount = " + taskCount
                            + ",completedTaskCount = " + completedTaskCount);
                    executor = null;
                }
            }
        }
    }


    public static ThreadPoolExecutor getExecutor() {
        if (ObjectUtil.isNull(executor)) {
            synchronized (SqliteDbThreadPool.class) {
                if (ObjectUtil.isNull(executor)) {
                    // With 2 core threads, a queue of 5 and at most 5 threads, up to 10 tasks can
                    // be held at once: 2 running, then 5 queued, then 3 more threads. The 11th
                    // concurrent task is rejected. Threads beyond the 2 core threads stop after 1
                    // s idle.
                    executor = new ThreadPoolExecutor(2, //核心线程数
                            5, //最大线程数
                            1, //空闲线程存活时间
                            TimeUnit.SECONDS, //空闲线程存活时间单位
                            new LinkedBlockingDeque<>(5), //线程池处理的任务队列
                            Executors.defaultThreadFactory()
                    );
                    // Rejected tasks are only logged and never run.
                    executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            TraceLog.error("SqliteDbThreadPool rejectedExecution. executor=" + executor + ",r=" + r);
                        }
                    });
                }
            }
        }
        return executor;
    }
}
