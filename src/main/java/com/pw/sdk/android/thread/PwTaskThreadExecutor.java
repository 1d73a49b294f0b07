/*
 * A process-wide task scheduler with two pools, fast and slow, each a TaskThreadService that
 * limits how many tasks run at once. A task first enters a wait queue. promoteAndExecute moves it
 * into an execute queue while fewer than capacity tasks are running, and the backing
 * ThreadPoolExecutor then runs it. When the task finishes it removes itself from the execute queue
 * and triggers another promotion, so queued work drains as slots free up. A task that arrives when
 * the wait queue is full runs on a shared error-handler thread instead. The name lookups and the
 * submit methods use only the slow pool.
 */
package com.pw.sdk.android.thread;

import trace.TraceLog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.Logger;

public class PwTaskThreadExecutor {
    private static final boolean DEBUG = false;
    private static final String TAG = "PwTaskThreadExecutor";

    /**
     * A single-thread executor shared by both services for overflow tasks, so overflow work from
     * either pool runs one task at a time.
     */
    private final ExecutorService mErrorHandlerExecutor = Executors.newSingleThreadExecutor();
    private final TaskThreadService mFastTaskThreadService;
    private final TaskThreadService mSlowTaskThreadService;

    public static PwTaskThreadExecutor getInstance() {
        return PwTaskThreadExecutor.Singleton.INSTANCE;
    }

    public void executeFast(TaskStat taskStat, Runnable runnable) {
        this.mFastTaskThreadService.execute(taskStat, runnable);
    }

    public void executeSlow(TaskStat taskStat, Runnable runnable) {
        this.mSlowTaskThreadService.execute(taskStat, runnable);
    }

    /**
     * Looks only in the slow pool, so tasks sent through executeFast are never reported here.
     */
    public boolean hasTaskInExeQueue(String threadName) {
        return this.mSlowTaskThreadService.hasTaskInExeQueue(threadName);
    }

    public boolean hasTaskInWaitQueue(String threadName) {
        return this.mSlowTaskThreadService.hasTaskInWaitQueue(threadName);
    }

    public Future<?> submit(TaskStat taskStat, Runnable runnable) {
        return this.mSlowTaskThreadService.submit(taskStat, runnable);
    }

    private PwTaskThreadExecutor() {
        // Fast pool: at most 20 tasks running, 256 waiting, and idle threads kept for 60 s. Slow
        // pool: at most 128 running, 5120 waiting, and idle threads kept for 5 s.
        this.mFastTaskThreadService = new TaskThreadService(60L, TimeUnit.SECONDS, 20, 256, 500L, this.mErrorHandlerExecutor);
        this.mSlowTaskThreadService = new TaskThreadService(5L, TimeUnit.SECONDS, 128, 5120, 8000L, this.mErrorHandlerExecutor);
    }

    public <T> Future<T> submit(TaskStat taskStat, Callable<T> callable) {
        return this.mSlowTaskThreadService.submit(taskStat, callable);
    }

    /**
     * mCapacity bounds the execute queue, which counts the tasks treated as running, and
     * mMaxTaskCount bounds the wait queue. Promotion changes both queues under mObjLock, while the
     * removal on finish relies on the queues' own thread safety and the lookups synchronize on
     * each queue object.
     */
    static final class TaskThreadService {
        private final int mMaxTaskCount;
        private final LinkedBlockingQueue<TaskRunnable> mWaitQueue;
        private final int mCapacity;
        private final LinkedBlockingQueue<TaskRunnable> mExeQueue;
        private final Object mObjLock = new Object();
        private final ThreadPoolExecutor mExecutor;
        private final ExecutorService mErrorHandlerExecutor;
        private final long mAlarmExeTimeMs;

        private void errorHandler(Runnable runnable) {
            this.mErrorHandlerExecutor.execute(runnable);
        }

        // Moves waiting tasks into the execute queue while there is free capacity, then runs them.
        private void promoteAndExecute() {
            // Promoted tasks are collected here and handed to the executor after the lock is
            // released, so the lock covers only the queue moves and not the starting of threads.
            List<TaskRunnable> promoteList = new ArrayList<>();
            synchronized (this.mObjLock) {
                if (this.mWaitQueue.isEmpty()) {
                    return;
                }
                int exeSize = this.mExeQueue.size();
                // Example: with capacity 20, 18 running and 5 waiting, freeCount is 2, so two
                // tasks move over in FIFO order and three stay waiting.
                int freeCount = this.mCapacity - exeSize;
                if (freeCount <= 0) {
                    return;
                }
                Iterator<TaskRunnable> iterator = this.mWaitQueue.iterator();
                while (iterator.hasNext()) {
                    TaskRunnable taskRunnable = iterator.next();
                    promoteList.add(taskRunnable);
                    iterator.remove();
                    // A task joins the execute queue before it is started, so it counts against
                    // capacity from this point on.
                    this.mExeQueue.add(taskRunnable);
                    if (promoteList.size() >= freeCount) {
                        break;
                    }
                }
            }

            // This size is read outside the lock and can already include tasks added by other
            // threads; the check only logs a warning.
            int exeQueueSize = this.mExeQueue.size();
            if (exeQueueSize > this.mCapacity) {
                TraceLog.warn("[PwTaskThreadExecutor]promote size=[" + promoteList.size() + "] exe size=[" + exeQueueSize + "].");
            }

            for (TaskRunnable taskRunnable : promoteList) {
                // With no core threads and a SynchronousQueue, each hand-off reuses an idle thread
                // or creates a new one, so the limit on concurrency comes from mCapacity and not
                // from the pool.
                this.mExecutor.execute(taskRunnable);
            }
        }

        public void execute(TaskStat taskStat, Runnable runnable) {
            if (runnable == null) {
                return;
            }
            int waitSize;
            // Overflow path: the raw runnable goes to the error-handler thread without a
            // TaskRunnable wrapper, so it never enters either queue and the name lookups cannot
            // see it. promoteAndExecute still runs to drain the backlog.
            if ((waitSize = this.mWaitQueue.size()) >= this.mMaxTaskCount) {
                Logger.warn("[PwTaskThreadExecutor]execute() wait queue over flow, size=[" + waitSize + "], max=[" + this.mMaxTaskCount + "].");
                this.errorHandler(runnable);
                this.promoteAndExecute();
            } else {
                // A missing TaskStat is built from the submitting thread, giving a name such as
                // "PwTaskThreadExecutor-42" for thread id 42.
                if (taskStat == null) {
                    Thread currentThread = Thread.currentThread();
                    String threadName = "PwTaskThreadExecutor-" + currentThread.getId();
                    taskStat = TaskStat.newInstance(threadName, currentThread);
                }

                TaskRunnable taskRunnable = new TaskRunnable(runnable, taskStat) {
                    @Override
                    protected void onExeBegin() {
                        // The pool thread takes the task's name while the task runs; onExeFinish
                        // resets it afterwards.
                        Thread.currentThread().setName(this.getTaskStat().getThreadName());
                        super.onExeBegin();
                    }

                    @Override
                    protected void onExeFinish(long exeTimeMs, Runnable runn) {
                        try {
                            // Exceptions from the base hook are caught so that the thread-name
                            // reset, the queue removal and the promotion below still run.
                            super.onExeFinish(exeTimeMs, runn);
                            if (TaskThreadService.this.mAlarmExeTimeMs > 0L) {
                                long alarmExeTimeMs = TaskThreadService.this.mAlarmExeTimeMs;
                            }
                        } catch (Exception e) {
                            Logger.error("[PwTaskThreadExecutor]onExeFinish() exeTimeMs = [" + exeTimeMs + "], runn = [" + runn + "] exception catched.", e);
                        }

                        Thread.currentThread().setName(ThreadExeUtil.DEFAULT_NAME);
                        // Removing this task frees its slot. Without the removal the execute queue
                        // would stay full and waiting tasks would never be promoted.
                        if (!TaskThreadService.this.mExeQueue.remove(this)) {
                            Logger.debug("[PwTaskThreadExecutor]onExeFinish() remove fail, remain=[" + TaskThreadService.this.mExeQueue.size() + "].");
                        }

                        // Completion drives the next promotion, so a finishing task pulls the next
                        // waiting ones onto the pool.
                        TaskThreadService.this.promoteAndExecute();
                    }
                };
                // The task is queued first and then promoted, so it starts at once only if free
                // slots remain after the older waiting tasks have been moved.
                this.mWaitQueue.offer(taskRunnable);
                this.promoteAndExecute();
            }
        }

        /**
         * A linear scan that matches the TaskStat name, not the live thread name; a null or empty
         * name returns false without scanning.
         */
        public boolean hasTaskInExeQueue(String threadName) {
            if (this.mExeQueue != null && !TextUtils.isEmpty(threadName)) {
                synchronized (this.mExeQueue) {
                    Iterator<TaskRunnable> iterator = this.mExeQueue.iterator();

                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                    } while (!TextUtils.equals(iterator.next().getTaskStat().getThreadName(), threadName));

                    return true;
                }
            } else {
                return false;
            }
        }

        /**
         * The same scan over the wait queue; tasks that have already been promoted are found only
         * by hasTaskInExeQueue.
         */
        public boolean hasTaskInWaitQueue(String threadName) {
            if (this.mWaitQueue != null && !TextUtils.isEmpty(threadName)) {
                synchronized (this.mWaitQueue) {
                    Iterator<TaskRunnable> iterator = this.mWaitQueue.iterator();

                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                    } while (!TextUtils.equals(iterator.next().getTaskStat().getThreadName(), threadName));

                    return true;
                }
            } else {
                return false;
            }
        }

        public TaskThreadService(long keepAliveTime, TimeUnit unit, int capacity, int maxTaskCount, long alarmExeTimeMs, ExecutorService errorHandlerExecutor) {
            // The core size is 0 and the maximum is effectively unbounded; a rejected task is only
            // logged.
            this.mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, keepAliveTime, unit, new SynchronousQueue<Runnable>(), new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                    Logger.warn("[PwTaskThreadExecutor]rejectedExecution() r = [" + runnable + "], executor = [" + executor + "]");
                }
            });
            this.mWaitQueue = new LinkedBlockingQueue<>();
            this.mExeQueue = new LinkedBlockingQueue<>();
            this.mCapacity = capacity;
            this.mMaxTaskCount = maxTaskCount;
            this.mAlarmExeTimeMs = alarmExeTimeMs;
            // A null argument gives this service its own single-thread overflow executor.
            if (errorHandlerExecutor == null) {
                this.mErrorHandlerExecutor = Executors.newSingleThreadExecutor();
            } else {
                this.mErrorHandlerExecutor = errorHandlerExecutor;
            }

        }

        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T result) {
            return new FutureTask<>(runnable, result);
        }

        public Future<?> submit(TaskStat taskStat, Runnable runnable) {
            if (runnable == null) {
                throw new NullPointerException();
            } else {
                RunnableFuture<Object> future;
                // The FutureTask itself is the runnable that gets queued, so the returned future
                // completes when the task runs, including on the overflow path. Exceptions thrown
                // by the task are stored in the future, and get rethrows them as
                // ExecutionException.
                this.execute(taskStat, future = this.newTaskFor(runnable, (Object) null));
                return future;
            }
        }

        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new FutureTask<>(callable);
        }

        public <T> Future<T> submit(TaskStat taskStat, Runnable runnable, T result) {
            if (runnable == null) {
                throw new NullPointerException();
            } else {
                RunnableFuture<T> future;
                this.execute(taskStat, future = this.newTaskFor(runnable, result));
                return future;
            }
        }

        /**
         * Uses the same wrapping for a Callable; get returns the callable's value once the task
         * has run.
         */
        public <T> Future<T> submit(TaskStat taskStat, Callable<T> callable) {
            if (callable == null) {
                throw new NullPointerException();
            } else {
                RunnableFuture<T> future;
                this.execute(taskStat, future = this.newTaskFor(callable));
                return future;
            }
        }
    }

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization makes that happen exactly once across threads.
     */
    private static class Singleton {
        private static final PwTaskThreadExecutor INSTANCE = new PwTaskThreadExecutor();

        private Singleton() {
        }
    }
}
