/*
 * Runs two-way voice talk with one device at a time: init prepares a microphone recorder and a PCM
 * file path, startTalk starts recording and hands commands to a background TalkThread, stopTalk
 * pauses the session, and release tears everything down. The public methods share mObjLock and the
 * mInit flag, and each checks mInit both before and inside the lock, so startTalk and stopTalk do
 * nothing useful until init has returned 0. TalkThread polls a one-slot command field every 10 ms
 * and asks PwSdk to start or stop the device talk. While talking it reads recorded frames, sends
 * them on a separate executor and posts each amplitude to the main thread, where it reaches
 * liveTalkAmplitude as a TalkAmplitude.
 */
package com.pw.sdk.android.device;

import observable.ObservableValue;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import appcontext.AppContextHolder;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.XmVoiceRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

public class DeviceTalkManager {
    private static final String TAG = "DeviceTalkManager";
    private static final boolean DEBUG = false;
    /**
     * Guards init, release, startTalk and stopTalk so the recorder and worker are created and torn
     * down by one caller at a time.
     */
    private final Object mObjLock = new Object();
    /**
     * True from a successful init until release; it is cleared again if the recorder fails to
     * initialise, so init can be retried.
     */
    private boolean mInit = false;
    private int mDeviceId;
    private XmVoiceRecord mVoiceRecord;
    private TalkThread mTalkThread;
    /**
     * Receives a TalkAmplitude for each frame sent while talking; values are set on the main
     * thread through TalkThread's handler, and init and release reset it.
     */
    public final ObservableValue liveTalkAmplitude = new ObservableValue();//通话的音量大小。

    /**
     * Holder class: INSTANCE is built when getInstance first loads it, giving one lazily created
     * manager.
     */
    private static class Singleton {
        private static final DeviceTalkManager INSTANCE = new DeviceTalkManager();
    }

    private DeviceTalkManager() {
    }

    public static DeviceTalkManager getInstance() {
        return DeviceTalkManager.Singleton.INSTANCE;
    }

    /**
     * 初始化对讲功能。
     *
     * @return 返回初始化是否成功。只有成功后才能使用其他接口。
     */
    public int init(Context context, int deviceId, boolean savePCM) {
        if (mInit) {
            return 0;//already inited.
        }

        // The permission is checked outside the lock, so a denied call returns -1 without touching
        // any state.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
            Logger.info("[DeviceTalkManager]init() fail, permission DENIED, context = [" + context + "], deviceId = [" + deviceId + "]");
            return -1;//没有录音权限。
        }

        int init;
        synchronized (mObjLock) {
            if (mInit) {
                return 0;
            }
            // Set before the recorder is built so that a concurrent init waiting on the lock sees
            // it and returns 0; the failure branch below clears it again.
            mInit = true;

            mVoiceRecord = new XmVoiceRecord();
            init = mVoiceRecord.initRecord();
            if (init != 0) {
                Logger.error("[DeviceTalkManager]init() fail, initRecord fail, init = [" + init + "]");
                // The half-initialised recorder is released and dropped, leaving the manager as it
                // was before init, and -2 is returned.
                mVoiceRecord.releaseRecord();
                mVoiceRecord = null;
                mInit = false;
                return -2;//录音初始化失败。
            }

            mDeviceId = deviceId;
            liveTalkAmplitude.reset();

            String dir = SdkFileUtil.getRecordPcmPath(AppContextHolder.getContext());
            // Joins the device id and a millisecond timestamp so each init gets its own file, e.g.
            // device 42 at 14:03:05.123 gives 42_<yyyyMMdd>-140305-123.pcm under the record PCM
            // directory.
            String fileName = deviceId + "_" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.getDefault()).format(new Date());
            String path = dir + "/" + fileName + ".pcm";

            // The path is always passed; the savePCM flag decides whether XmVoiceRecord uses it.
            mVoiceRecord.setSavePCM(path, savePCM);

            Logger.info("[DeviceTalkManager]init() suc, context = [" + context + "], deviceId = [" + deviceId + "], path=[" + path + "], savePCM = [" + savePCM + "]");
        }

        return 0;//inited.
    }


    /**
     * 释放对讲功能。
     */
    public void release() {
        if (!mInit) {
            return;//not init.
        }

        synchronized (mObjLock) {
            if (!mInit) {
                return;//not init.
            }

            // Cleared first so that, once the lock is released, other calls see the manager as
            // uninitialised.
            mInit = false;
            liveTalkAmplitude.reset();

            if (mTalkThread != null) {
                // Queue a device stop so the worker ends the device talk before it exits.
                mTalkThread.setCmd(TalkThread.CMD_STOP_TALK);
                // A safe stop lets the worker attempt the queued stop; it exits once stopTalk
                // succeeds or after two failed passes, and release does not wait for it to exit.
                mTalkThread.stopThread(true);
                mTalkThread = null;
            }

            if (mVoiceRecord != null) {
                mVoiceRecord.releaseRecord();
                mVoiceRecord = null;
            }
            mDeviceId = 0;
        }

        Logger.info("[DeviceTalkManager]release() suc.");
    }

    /**
     * 开始对讲。
     *
     * @return 返回是否成功.
     */
    public int startTalk() {
        if (!mInit) {
            Logger.error("[DeviceTalkManager]startTalk() fail, not init.");
            return -1;//not init.
        }

        synchronized (mObjLock) {
            if (!mInit) {
                Logger.error("[DeviceTalkManager]startTalk() fail, not init.");
                return -1;//not init.
            }

            // Recording is started before the start command is queued; a nonzero result returns -1
            // without creating or touching the worker.
            int ret = mVoiceRecord.startRecord();
            if (ret != 0) {
                Logger.error("[DeviceTalkManager]startTalk() fail, startRecord fail, ret = [" + ret + "].");
                return -1;
            }

            // The worker is created once per init and reused across stop/start cycles; only
            // release drops it.
            if (mTalkThread == null) {
                mTalkThread = new TalkThread("TalkThread-" + mDeviceId, mVoiceRecord, mDeviceId, new RecordCallback() {
                    @Override
                    public void onRecordData(int deviceId, int amplitude) {
                        final TalkAmplitude talkAmplitude = new TalkAmplitude(deviceId, amplitude);
                        liveTalkAmplitude.setValue(talkAmplitude);
                    }
                });
                // The command is set before start() so the first loop pass already sees
                // CMD_START_TALK.
                mTalkThread.setCmd(TalkThread.CMD_START_TALK);
                mTalkThread.start();
            } else {
                // The new command overwrites any command the worker has not consumed yet, e.g. a
                // pending stop.
                mTalkThread.setCmd(TalkThread.CMD_START_TALK);
            }

            Logger.info("[DeviceTalkManager]startTalk() suc, tid=[" + mTalkThread.getId() + "].");
            return 0;
        }
    }

    /**
     * 停止对讲。
     */
    public void stopTalk() {
        if (!mInit) {
            Logger.error("[DeviceTalkManager]stopTalk() fail, not init.");
            return;//not init.
        }

        synchronized (mObjLock) {
            if (!mInit) {
                Logger.error("[DeviceTalkManager]stopTalk() fail, not init.");
                return;//not init.
            }

            // Recording stops at once, while the device-side stop happens later on the worker; the
            // worker keeps running so the next startTalk can reuse it.
            mVoiceRecord.stopRecord();
            if (mTalkThread != null) {
                mTalkThread.setCmd(TalkThread.CMD_STOP_TALK);
            }

            Logger.info("[DeviceTalkManager]stopTalk() suc.");
        }
    }

    /**
     * Bridge from TalkThread to the manager, called with the device id and the amplitude of each
     * sent frame.
     */
    interface RecordCallback {
        void onRecordData(int deviceId, int amplitude);
    }

    /**
     * Worker that drives one device talk session: mCmd is a one-slot mailbox written by setCmd
     * from other threads and consumed here, and mLastCmd remembers the last command PwSdk
     * accepted, which decides whether audio is streamed.
     */
    static class TalkThread extends Thread {
        public static final int CMD_UNDEFINE = 0;
        public static final int CMD_START_TALK = 1;
        public static final int CMD_STOP_TALK = 2;
        private XmVoiceRecord mVoiceRecord;
        private int mDeviceId;
        /**
         * Written only by the worker; CMD_START_TALK here enables reading and sending frames on
         * passes with no pending command.
         */
        private int mLastCmd = CMD_UNDEFINE;
        private volatile int mCmd = CMD_UNDEFINE;
        private RecordCallback mCallback;
        private Handler mUiHandler;
        private ExecutorService mSendExecutor;
        /**
         * mStop ends the loop, mSafeStop asks it to finish the pending command first, and mExited
         * is set after cleanup in run().
         */
        private volatile boolean mStop;
        private volatile boolean mExited;
        private volatile boolean mSafeStop = false;
        /**
         * Number of loop passes a safe stop waits for a pending command that keeps failing before
         * it gives up.
         */
        private int mWaitStopLoop = 2;

        public TalkThread(String name, XmVoiceRecord voiceRecord, int deviceId, RecordCallback callback) {
            super(name);
            mVoiceRecord = voiceRecord;
            mDeviceId = deviceId;
            mCallback = callback;

            // Handler on the main looper so amplitude callbacks reach observers on the UI thread;
            // messages arriving after a stop request are dropped.
            mUiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        if (mCallback != null) {
                            if (!mStop && !mSafeStop) {
                                mCallback.onRecordData(mDeviceId, msg.arg1);
                            }
                        }
                    }
                }
            };
        }

        private void callbackAmplitude(int amplitude) {
            // what 1 tags amplitude messages and arg1 carries the value, matching the check in
            // handleMessage.
            Message msg = mUiHandler.obtainMessage(1, amplitude, 0);
            mUiHandler.sendMessage(msg);
        }

        private void runInWorkThread() {
            while (!mStop) {
                // A command stays in mCmd until PwSdk reports success, so a failed start or stop
                // is retried on every 10 ms pass.
                if (mCmd == CMD_START_TALK) {
                    if (PwSdk.PwModuleDevice.startTalk(mDeviceId)) {
                        mLastCmd = CMD_START_TALK;
                        mCmd = CMD_UNDEFINE;

                        Logger.info("[DeviceTalkManager]runInWorkThread() startTalk suc, dev=[" + mDeviceId + "].");
                    }

                    // The send executor is created even when the start call failed, and the same
                    // one is reused on later passes.
                    if (mSendExecutor == null) {
                        mSendExecutor = Executors.newSingleThreadExecutor();
                    }
                } else if (mCmd == CMD_STOP_TALK) {
                    if (PwSdk.PwModuleDevice.stopTalk(mDeviceId)) {
                        mLastCmd = CMD_STOP_TALK;
                        mCmd = CMD_UNDEFINE;

                        Logger.info("[DeviceTalkManager]runInWorkThread() stopTalk suc, dev=[" + mDeviceId + "].");
                    }

                    if (mSendExecutor != null) {
                        // Shutting the executor down drops frames still queued for sending after
                        // the stop.
                        mSendExecutor.shutdownNow();
                        mSendExecutor = null;
                    }
                } else {
                    // Frames are read only while no command is pending and the last accepted
                    // command was start.
                    if (mLastCmd == CMD_START_TALK) {
                        final byte[] data = mVoiceRecord.readRecordData();
                        if (data != null) {
                            int amplitude = mVoiceRecord.GetAmplitude();
                            // Local copy because a later pass may replace mSendExecutor; the
                            // amplitude is posted only when a send was submitted.
                            ExecutorService finalMSendExecutor = mSendExecutor;
                            if (finalMSendExecutor != null) {
                                // 在单独的发送线程中发送对讲数据
                                finalMSendExecutor.submit(new Runnable() {
                                    public void run() {
                                        if (!PwSdk.PwModuleDevice.sendTalkData(mDeviceId, data)) {
                                            Logger.info("[DeviceTalkManager]runInWorkThread() sendTalkData fail, dev=[" + mDeviceId + "].");
                                        }
                                    }
                                });
                                callbackAmplitude(amplitude);
                            }
                        }
                    }
                }

                // With no pending command the loop ends now; otherwise mWaitStopLoop drops from 2
                // to 1 on the first pass and to 0 on the second, ending the loop after two
                // attempts.
                if (mSafeStop) {
                    if (mCmd == CMD_UNDEFINE) {
                        mStop = true;
                        break;
                    } else if (--mWaitStopLoop <= 0) {
                        mStop = true;
                        break;
                    }
                }

                ThreadExeUtil.sleep(10);
            }
        }

        public boolean isExited() {
            return mExited;
        }

        public void run() {
            super.run();

            runInWorkThread();

            // Also shut down here because a non-safe stop can leave the loop while still talking.
            if (mSendExecutor != null) {
                mSendExecutor.shutdownNow();
                mSendExecutor = null;
            }

            // Set last so isExited turns true only after the executor has been shut down.
            mExited = true;

            Logger.info("[DeviceTalkManager]exitTalkThread.@tid=" + getId());
        }

        public void setCmd(int cmd) {
            // Overwrites instead of queueing: only the latest command is kept.
            mCmd = cmd;
            Logger.info( "[DeviceTalkManager]setCmd() cmd = [" + cmd + "]");
        }

        public void stopThread(boolean safe) {
            Logger.info("[DeviceTalkManager]stopTalkThread safely=[" + safe + "].");

            // With safe true and no pending command the loop ends at once, else its safe-stop
            // check ends it later; with safe false mStop is set immediately and any pending
            // command is abandoned.
            mSafeStop = safe;

            if (!mSafeStop) {
                mStop = true;
            } else {
                if (mCmd == CMD_UNDEFINE) {
                    mStop = true;
                }
            }
        }
    }

    /**
     * Value posted to liveTalkAmplitude, pairing a device id with the amplitude of one sent frame.
     */
    public static class TalkAmplitude {

        private int deviceId;
        private int amplitude;

        public TalkAmplitude(int deviceId, int amplitude) {
            this.deviceId = deviceId;
            this.amplitude = amplitude;
        }

        public TalkAmplitude() {
        }

        public int getAmplitude() {
            return amplitude;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setAmplitude(int amplitude) {
            this.amplitude = amplitude;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return "TalkAmplitude{" +
                    "deviceId=" + deviceId +
                    ", amplitude=" + amplitude +
                    '}';
        }
    }
}
