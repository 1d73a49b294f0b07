/*
 * Runs the live stream of one device for an alarm-zone settings view and keeps zone and video size
 * values for it. initData must set the device id before any stream call, because each call reads
 * mDeviceId when its task runs. setupStreamHandler, startPlay, stopPlay and releaseStreamHandler
 * each hand one PlayManager call to its work thread instead of running it on the caller's thread.
 * The zone list and the video size are only stored and returned.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import app.play.PlayManager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;

import observable.ObservableValue;
import logging.Logger;
import com.pw.sdk.core.model.PwModAlarmZone;
import java.util.List;

public class VmAlarmZoneSetting extends AndroidViewModel
{
    private static final String TAG = "VmAlarmZoneSetting";
    /**
     * Stays 0 until initData sets it.
     */
    private int mDeviceId;

    public final ObservableValue liveDataGetStream = new ObservableValue();

    public ObservableValue<List<PwModAlarmZone>> liveDataAlarmZones = new ObservableValue<>();
    private int videoWidth;
    private int videoHeight;

    public VmAlarmZoneSetting(@NonNull Application application) {
        super(application);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void initData(int deviceId) {
        Logger.info("[VmAlarmZoneSetting]initData() called with: deviceId = [" + deviceId + "]");
        mDeviceId = deviceId;
    }

    /**
     * Counterpart of setupStreamHandler; the queued task calls isReady for the device.
     */
    public void releaseStreamHandler() {
        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PlayManager.getInstance().isReady(mDeviceId);
            }
        });
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * The decoder type is read from saved config inside the task, then passed with the device id
     * to isAvailable.
     */
    public void setupStreamHandler() {
        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                int decoderType = BizSpConfig.getVideoDecodeType(getApplication());
                PlayManager.getInstance().isAvailable(mDeviceId, decoderType);
            }
        });
    }

    /**
     * Always asks for channel 0 of the device.
     */
    public void startPlay() {
        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PlayManager.getInstance().startPlayChannel(mDeviceId, 0);
            }
        });
    }

    /**
     * The queued task calls closePlay for the device.
     */
    public void stopPlay() {
        PlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PlayManager.getInstance().closePlay(mDeviceId);
            }
        });
    }
}
