/*
 * Runs one shared 120-second countdown and publishes the remaining seconds through liveDataCount.
 * start posts an initial value and starts the timer. stop cancels it, after which the timer posts
 * no further ticks and no final 0.
 */
package com.pw.app.ipcpro.model.datarepo;

import observable.ObservableValue;

import android.os.CountDownTimer;

public class DataRepoSignUpTimer {

    public ObservableValue liveDataCount = new ObservableValue();
    /**
     * Counts down 120000 ms with a 500 ms tick. Each tick posts whole seconds left by integer
     * division, so 119400 ms left posts 119. onFinish posts 0.
     */
    CountDownTimer timer = new CountDownTimer(120000, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
            liveDataCount.setValue((int)(millisUntilFinished /1000));
        }

        @Override
        public void onFinish() {
            liveDataCount.setValue(0);
        }
    };
    private static volatile DataRepoSignUpTimer sInstance = null;
    
    private DataRepoSignUpTimer() {
    }

    public static DataRepoSignUpTimer getInstance() {
        if (sInstance == null) {

            synchronized (DataRepoSignUpTimer.class) {
                // only one thread can get the lock.
                // prevent another thread enter this lock and assign instance.
                if (sInstance == null) {
                    sInstance = new DataRepoSignUpTimer();
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {

            synchronized (DataRepoSignUpTimer.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * The value 60 is posted at once, before the timer's first tick overwrites it with the seconds
     * actually remaining.
     */
    public void start(){
        liveDataCount.setValue(60);
        timer.start();
    }
    
    public void stop(){
        timer.cancel();
    }

}
