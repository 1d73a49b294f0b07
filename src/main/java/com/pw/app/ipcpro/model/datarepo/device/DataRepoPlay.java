/*
 * Holds the shared playback state for the play screen as a singleton. A CounterState stores play
 * type, timestamp and the selected device id (kept in its count), and a FlagTrackedValue stores
 * stream status and a channel flag. Each is mirrored in an ObservableValue that screens watch
 * through observeWorkFlowPlay and observeWorkFlowStream. initPlayContext makes the fields and the
 * observables refer to the same objects. Mutators change those objects in place under the bytes
 * lock and then publish or notify. The change methods set play type 1 (changeRealPlay), 10
 * (changeTfPlayback) or 11 (changeCloudPlayback).
 */
package com.pw.app.ipcpro.model.datarepo.device;

import app.tracking.CounterState;
import app.tracking.FlagTrackedValue;

import trace.TraceLog;

import observable.ObservableValue;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import events.SingleValueEvent;
import events.ValueHolder;

import logging.Logger;

import app.date.DateUtils;

@Deprecated
public class DataRepoPlay {

    private static final String TAG = "DataRepoPlay";

    private static volatile DataRepoPlay sInstance;

    public static void clearInstance() {
        if (null != sInstance) {
            synchronized (DataRepoPlay.class) {
                if (null != sInstance) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoPlay getInstance() {
        if (sInstance == null) {
            //双重检查加锁, 只有在第一次创建单例类对象时需要加入同步机制
            synchronized (DataRepoPlay.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoPlay();
                }
            }
        }
        return sInstance;
    }


    public final ObservableValue liveDataCapture = new ObservableValue();
    private final ObservableValue liveDataWorkFlowPlay = new ObservableValue();
    private final ObservableValue liveDataWorkFlowStream = new ObservableValue();

    //work flow
    private CounterState mWorkFlowPlay = new CounterState();
    /**
     * Until initPlayContext runs, this and mWorkFlowPlay are standalone objects that the
     * observables do not hold.
     */
    private FlagTrackedValue mWorkFlowStream = new FlagTrackedValue();
    /**
     * Zero-length array used only as the lock object for the work-flow fields.
     */
    private final byte[] bytes = new byte[0];

    private DataRepoPlay() {

    }


    /**
     * Updates type and timestamp in place without publishing; observers see the change only after
     * notifyPlayStateChange.
     */
    public void changeCloudPlayback(long ts) {
        synchronized (bytes) {
            CounterState workFlowPlay = mWorkFlowPlay;
            workFlowPlay.setPlayType(11);
            workFlowPlay.setTimestamp(ts);
        }
        Logger.log("[DataRepoPlay]changeCloudPlayback( " + ts + " )." + DateUtils.formatDateTimeMillis(ts));
    }

    public void changeRealPlay() {
        synchronized (bytes) {
            mWorkFlowPlay.setPlayType(1);
        }
        Logger.log("[DataRepoPlay]changeRealPlay");
    }

    public void changeTfPlayback(long ts) {
        synchronized (bytes) {
            CounterState workFlowPlay = mWorkFlowPlay;
            workFlowPlay.setPlayType(10);
            workFlowPlay.setTimestamp(ts);
        }
        Logger.log("[DataRepoPlay]changeTfPlayback( " + ts + " )." + DateUtils.formatDateTimeMillis(ts));
    }

    /**
     * Reads the status from the observable rather than the field, and returns 0 when no value has
     * been published.
     */
    public int getCurrentStreamStatus() {
        if (liveDataWorkFlowStream.getValue() != null) {
            FlagTrackedValue value = (FlagTrackedValue) liveDataWorkFlowStream.getValue();
            return value.getValue();
        }

        return 0;
    }

    /**
     * The selected device id is stored in the CounterState count.
     */
    public int getSelectDeviceId() {
        synchronized (bytes) {
            return mWorkFlowPlay != null ? mWorkFlowPlay.getCount() : 0;
        }
    }

    public CounterState getWorkFlowPlay() {
        return mWorkFlowPlay;
    }

    /**
     * Adopts any values already held by the observables, for example from an earlier screen.
     * Otherwise it creates fresh ones, stamps the play state with the current time and publishes
     * both, so later in-place changes are visible to observers.
     */
    public void initPlayContext() {
        TraceLog.trace("[DataRepoPlay]initPlayContext");
        synchronized (bytes) {
            mWorkFlowPlay = (CounterState) liveDataWorkFlowPlay.getValue();
            mWorkFlowStream = (FlagTrackedValue) liveDataWorkFlowStream.getValue();

            if (mWorkFlowPlay == null) {
                mWorkFlowPlay = new CounterState();
                mWorkFlowPlay.setTimestamp(System.currentTimeMillis());
                liveDataWorkFlowPlay.setValue(mWorkFlowPlay);
            }
            if (mWorkFlowStream == null) {
                mWorkFlowStream = new FlagTrackedValue();
                liveDataWorkFlowStream.setValue(mWorkFlowStream);
                TraceLog.trace("liveDataWorkFlowStream  555555");
            }
        }

    }

    public void notifyPlayStateChange() {
        Logger.log("[DataRepoPlay]notifyPlayStateChange");
        synchronized (bytes) {

            liveDataWorkFlowPlay.notifyChange();
        }
    }

    /**
     * Sets stream status 4 and the channel flag, then republishes the same object.
     */
    public void notifyStreamGet(int channel) {
        synchronized (bytes) {
            FlagTrackedValue flag = mWorkFlowStream;
            flag.setValue(4);
            flag.setFlag(channel);

            liveDataWorkFlowStream.setValue(flag);
            TraceLog.trace("[DataRepoPlay]notifyStreamGet chn=" + channel);
        }
    }

    public void notifyStreamState(int state) {
        synchronized (bytes) {
            FlagTrackedValue flag = mWorkFlowStream;
            flag.setValue(state);
            liveDataWorkFlowStream.setValue(flag);
            TraceLog.trace("[DataRepoPlay]notifyStreamState  state="+state);
        }
    }

    /**
     * Re-notifies observers of the current stream object without changing it.
     */
    public void notifyStreamState(){
        synchronized (bytes) {
            liveDataWorkFlowStream.notifyChange();
            TraceLog.trace("[DataRepoPlay]notifyStreamState");
        }
    }


    public void observeWorkFlowPlay(LifecycleOwner owner, Observer observer) {
        liveDataWorkFlowPlay.observe(owner, observer);
    }

    public void observeWorkFlowStream(LifecycleOwner owner, Observer observer) {
        liveDataWorkFlowStream.observe(owner, observer);
    }

    public void setSelectDeviceId(int id) {
        TraceLog.trace("[DataRepoPlay]setSelectDeviceId dev=" + id);
        synchronized (bytes) {
            mWorkFlowPlay.setCount(id);
        }
    }

    /**
     * Reuses the existing event object when present, resets its value to TRUE, and delivers it
     * immediately with setValueNow.
     */
    public void updateCaptureEvent() {
        ValueHolder event = (SingleValueEvent) liveDataCapture.getValue();
        if (event == null) {
            event = new SingleValueEvent(Boolean.TRUE);
        } else {
            event.setValue(Boolean.TRUE);
        }
        liveDataCapture.setValueNow(event);
    }

    /**
     * Ignored when state is null or playType differs from the current play type. Otherwise it
     * copies the status and calls setFlag for channels 0 through 5 in turn, without taking the
     * lock or publishing.
     */
    public void updateStreamState(int playType, FlagTrackedValue state) {
        Logger.log("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "]");
        if (state == null) {
            Logger.log("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "], state is null.");
            return;
        }
        if (playType != mWorkFlowPlay.getPlayType()) {
            Logger.log("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "], type not equals.");
            return;
        }

        mWorkFlowStream.setValue(state.getValue());
        for (int i = 0; i < 6; i++) {
            mWorkFlowStream.setFlag(i);
        }

    }
}
