/*
 * Wraps RxJava intervals for timers whose callbacks run on the Android main thread. startInterval
 * is static and returns its Disposable, which the caller must dispose to stop the ticks. countdown
 * and countdownSeconds keep their subscription in the instance, so one helper runs at most one
 * countdown at a time, and cancel stops it.
 */
package com.pw.app.ipcpro.helper;

import com.pw.sdk.android.cb.ICallbackP1;

import logging.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxHelper {
    public static enum IntervalUnit {
        Second,
        MilliSecond,
        Minute,
    }

    public static interface CountdownCallback<T> {
        void onCallback(boolean isEnd, T time);
    }

    Disposable subscription;

    public static Disposable startInterval(int interval, int period, IntervalUnit unit, ICallbackP1 callback) {
        Observable observable;
        // Second, and any other value including null, falls back to seconds; countdown repeats the
        // same mapping.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        if (unit == IntervalUnit.Minute) {
            timeUnit = TimeUnit.MINUTES;
        } else if (unit == IntervalUnit.MilliSecond) {
            timeUnit = TimeUnit.MILLISECONDS;
        }
        // interval is the delay before the first tick and period is the spacing after it. The
        // callback receives the tick count starting at 0, and errors are only logged.
        observable = Observable.interval(
                interval, period, timeUnit
        );
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Long aLong = (Long) o;
                        callback.onCallback(aLong);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Throwable throwable = (Throwable) o;
                        Logger.error("RxHelper sInterval - throwable: " + throwable);
                    }
                });
    }

    public void countdownSeconds(int countdown, CountdownCallback callback) {
        countdown(countdown, IntervalUnit.Second, callback);
    }

    /**
     * @param countdownNum 倒计时的计数
     * @param tick 计时单位
     */
    public void countdown(int countdownNum, IntervalUnit tick, CountdownCallback callback) {
        // Disposes any running countdown first, so ticks from an earlier call never reach the new
        // callback.
        this.cancel();

        Observable observable;
        TimeUnit unit = TimeUnit.SECONDS;
        if (tick == IntervalUnit.Minute) {
            unit = TimeUnit.MINUTES;
        } else if (tick == IntervalUnit.MilliSecond) {
            unit = TimeUnit.MILLISECONDS;
        }
        observable = Observable.interval(0L, 1L, unit);

        subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Long aLong = (Long) o;
                        // Ticks start immediately at 0, so a count of 3 reports 3, 2 and 1 as not
                        // ended, then (true, 0) on the fourth tick. A count of 0 or less ends on
                        // the first tick. cancel runs before the callback, so a countdown started
                        // from inside the callback is not disposed.
                        if (aLong >= countdownNum) {
                            cancel();
                            callback.onCallback(true, 0L);
                        } else {
                            callback.onCallback(false, countdownNum - aLong);
                        }
                    }
                });
    }

    public void cancel() {
        if (subscription == null) return;
        if (!subscription.isDisposed()) subscription.dispose();
        subscription = null;
    }

}
