/*
 * Streams microphone audio to a device for two-way talk on a dedicated "talk" HandlerThread.
 * Callers post message codes through start, and HandlerCallback passes each one to talking.
 * talking moves recordState from init to prepare to doing and back, so a start message only works
 * after a prepare message. While talk is running, sendData reads a recorder chunk, hands it to the
 * SDK and posts the volume to the view model. It then re-posts itself about every 40 ms until a
 * stop message removes the pending send.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.pw.app.ipcpro.utils.AudioRecordHelper;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdk;

import logging.Logger;

public class TalkHandler {
    private static final String TAG = "TalkHandler";
    /**
     * Talk states. Every transition happens in talking, which runs on the handler thread when
     * reached through start, so reads and writes of these fields are serialized there.
     */
    private static final int STATE_RECORD_INIT = 0;
    private static final int STATE_RECORD_PREPARE = 1;
    private static final int STATE_RECORD_DOING = 2;

    /**
     * Message codes that callers pass to start; the switch in talking ignores any other value.
     */
    private static final int RTC_MSG_TALK_PREPARE = 0;
    private static final int RTC_MSG_TALK_START = 1;
    private static final int RTC_MSG_TALK_STOP = 2;
    private static final int RTC_MSG_TALK_SEND_DATA = 3;

    private VmPlay vm;
    private int mDeviceId;
    private long mLastSendTimeInMs;

    private Handler mHandler;
    private HandlerThread mHandlerThread;

    private AudioRecordHelper record = new AudioRecordHelper();
    private int recordState = STATE_RECORD_INIT;


    public TalkHandler(VmPlay vm, int id) {
        this.vm = vm;
        this.mDeviceId = id;

        mHandlerThread = new HandlerThread("talk");
        mHandlerThread.start();
        // Passing the thread's looper makes every message run on the talk thread rather than on
        // the caller's thread.
        mHandler = new Handler(mHandlerThread.getLooper(), new HandlerCallback());
    }


    public void release() {
        if (mHandlerThread != null) {
            // Quits the looper after messages that are already due have run; delayed sends still
            // in the queue are dropped. This does not stop the SDK talk or the recorder itself.
            mHandlerThread.quitSafely();
        }
    }


    public void start(int what) {
        mHandler.sendEmptyMessage(what);
    }


    class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            talking(msg.what);
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    }


    private void prepareTalk() {
        if (recordState != STATE_RECORD_INIT) return;

        recordState = STATE_RECORD_PREPARE;
    }

    private void startTalk() {
        if (recordState != STATE_RECORD_PREPARE) return;

        recordState = STATE_RECORD_DOING;
        // 0 tells observers that talk began; sendData later posts volumes and stopTalk posts -1.
        vm.liveDataTalkData.postValue(0);
        boolean rt = PwSdk.PwModuleDevice.startTalk(mDeviceId);
        Logger.infoFormat("start talk result=%s", rt ? "suc" : "fail");
        record.init();
        record.startRecord();
        // Zero marks that no chunk has been sent yet, so the first send records a gap of 0 ms.
        mLastSendTimeInMs = 0;
        sendData();
        Logger.info("send talk data end");
    }


    private void stopTalk() {
        // From PREPARE only the state is reset, because nothing has been opened yet. From DOING
        // the pending send is cancelled before the SDK talk and the recorder are closed, so no
        // queued chunk read runs after release.
        if (recordState == STATE_RECORD_INIT) return;

        if (recordState == STATE_RECORD_PREPARE) {
            recordState = STATE_RECORD_INIT;
        } else {
            recordState = STATE_RECORD_INIT;
            mHandler.removeMessages(RTC_MSG_TALK_SEND_DATA);
            PwSdk.PwModuleDevice.stopTalk(mDeviceId);
            record.stopRecord();
            record.release();
            vm.liveDataTalkData.postValue(-1);
        }
    }

    private void sendData() {
        byte[] buff = record.read();
        // A null or empty read ends the send loop, because no next message is scheduled.
        if (buff == null) {
            Logger.info("send talk data null");
            return;
        }


        if (buff.length <= 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();

        if (mLastSendTimeInMs == 0) mLastSendTimeInMs = now;

        PwSdk.PwModuleDevice.sendTalkData(mDeviceId, buff);
        int rms = record.getVolume();
        vm.liveDataTalkData.postValue(rms);

        long cost = SystemClock.elapsedRealtime() - now;
        long gap = now - mLastSendTimeInMs;
        mLastSendTimeInMs = now;
        // schedule the next chunk so that sends happen about every 40 ms
        long delay = 40 - cost;
        // Example: a send that takes 12 ms waits 28 ms before the next one; a send that takes 55
        // ms gives -15, which is clamped to 0 so the next one runs at once.
        delay = Math.max(0, delay);
        mHandler.sendEmptyMessageDelayed(RTC_MSG_TALK_SEND_DATA, delay);
        Logger.verbose("[TalkHandler]sendData() len=" + buff.length + ",spend=" + cost + "ms,duration=" + gap + "ms");
    }

    public void talking(int what) {
        switch (what) {
            case RTC_MSG_TALK_PREPARE:
                prepareTalk();
                break;
            case RTC_MSG_TALK_START:
                startTalk();
                break;
            case RTC_MSG_TALK_STOP:
                stopTalk();
                break;
            case RTC_MSG_TALK_SEND_DATA:
                sendData();
                break;
        }
    }
}
