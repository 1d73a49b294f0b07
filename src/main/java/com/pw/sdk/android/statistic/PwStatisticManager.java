/*
 * Keeps one shared registry that maps event names to statistic reporters, plus one single-threaded
 * scheduler for delayed tasks. Callers look up a reporter with getEventReporter or getReporter. A
 * null or unregistered event gets a default reporter that records nothing, so a lookup never
 * returns null. registerEvent adds a reporter and replaces any earlier one for the same event. The
 * single instance, and its scheduler thread pool, is built on the first call to getInstance
 * through the holder class.
 */
package com.pw.sdk.android.statistic;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.Logger;

public class PwStatisticManager {
    private static final String TAG = "PwStatisticManager";

    public static PwStatisticReporter getEventReporter(@PwStatisticEvent String event) {
        return getInstance().getReporter(event);
    }

    public static PwStatisticManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * A null runnable is logged and dropped. A negative delay is clamped to zero, so a delay of
     * -500 runs the task as soon as the one scheduler thread is free. All tasks share that thread,
     * so a slow task holds back the tasks due after it.
     */
    public static void postDelay(Runnable r, long delayMs) {
        if (r == null) {
            Logger.info("[PwStatisticManager]postDelay() cancel, runnable is null.");
            return;
        }
        if (delayMs < 0L) {
            delayMs = 0L;
        }
        getInstance().mScheduledExecutor.schedule(r, delayMs, TimeUnit.MILLISECONDS);
    }

    private final PwStatisticReporter mDefaultReporter;
    /**
     * Keyed by event name. ConcurrentHashMap lets registration and lookup run from different
     * threads without an extra lock, and it holds no null values.
     */
    private final ConcurrentHashMap<String, PwStatisticReporter> mEventMap;

    private final ScheduledExecutorService mScheduledExecutor;

    private PwStatisticManager() {
        Logger.info("[PwStatisticManager]PwStatisticManager() new instance@" + Integer.toHexString(hashCode()));
        // One core thread. A rejected task, for example one scheduled after the executor has shut
        // down, is only logged and is never run or rethrown.
        this.mScheduledExecutor =
                new ScheduledThreadPoolExecutor(
                        1,
                        new RejectedExecutionHandler() {
                            @Override
                            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                                Logger.warn(
                                        "[PwStatisticManager]rejectedExecution() r = ["
                                                + r
                                                + "], executor = ["
                                                + e
                                                + "]");
                            }
                        });

        this.mEventMap = new ConcurrentHashMap<>();
        // Fallback used for events without a registered reporter; it records nothing.
        this.mDefaultReporter =
                new PwStatisticReporter() {
                    @Override
                    public EventBuilder complete(long id) {
                        return null;
                    }

                    // The builder returned here is not stored anywhere. update, complete and
                    // cancel by id all return null, so anything put into it is never reported.
                    @Override
                    public EventBuilder create(long id) {
                        return new EventBuilder(id);
                    }

                    @Override
                    public String getEvent() {
                        return "UNDEFINE";
                    }

                    @Override
                    public void complete(EventBuilder builder) {}

                    @Override
                    public EventBuilder cancel(long id) {
                        return null;
                    }

                    @Override
                    public EventBuilder update(long id, String k, Object v) {
                        return null;
                    }
                };
    }

    /**
     * Falls back to the default reporter both for a null event and for a name that was never
     * registered.
     */
    public PwStatisticReporter getReporter(@PwStatisticEvent String event) {
        if (event == null) {
            return this.mDefaultReporter;
        }
        return this.mEventMap.getOrDefault(event, this.mDefaultReporter);
    }

    /**
     * Returns 0 on success and -1 when the event or the reporter is null. An existing entry is
     * overwritten. The contains flag only tells the log whether this was a replacement.
     */
    public int registerEvent(
            @PwStatisticEvent String event, PwStatisticReporter reporter) {
        if (event == null) {
            Logger.warn(
                    "[PwStatisticManager]registerEvent() fail, event is null. event = ["
                            + event
                            + "], reporter = ["
                            + reporter
                            + "]");
            return -1;
        }
        if (reporter == null) {
            Logger.warn(
                    "[PwStatisticManager]registerEvent() fail, uploader is null. event = ["
                            + event
                            + "], reporter = ["
                            + reporter
                            + "]");
            return -1;
        }
        boolean contains = this.mEventMap.containsKey(event);
        this.mEventMap.put(event, reporter);
        Logger.info(
                "[PwStatisticManager]registerEvent() suc. event = ["
                        + event
                        + "], reporter = ["
                        + reporter
                        + "], contains = ["
                        + contains
                        + "].");
        return 0;
    }

    /**
     * Class initialization runs once, on the first access to INSTANCE from getInstance, so exactly
     * one manager is built even if several threads call it at the same time.
     */
    private static class Singleton {
        private static final PwStatisticManager INSTANCE = new PwStatisticManager();
    }
}
