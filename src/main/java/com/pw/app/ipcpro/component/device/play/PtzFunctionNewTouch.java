/*
 * Turns direction events from a PTZ controller view into pan/tilt commands for one device.
 * onDirectionTurn records the direction and channel under mObjLock, then on a global worker thread
 * maps the direction to an (mX, mY) step; a mapped direction starts movement and any other value
 * ends the gesture. Devices that support stop get one move and later a ptzStop, while others get a
 * timer that resends the move every 100 ms with the elapsed touch time. For devices whose isVer()
 * is true, up/down steps go to the delegate's moveSurface instead of the SDK. The lock guards the
 * timer and gesture state shared by the caller, the worker and the timer thread.
 */
package com.pw.app.ipcpro.component.device.play;

import trace.TraceLog;

import android.os.SystemClock;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFunFeature;
import com.pw.sdk.core.model.PwModGPoint;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

public class PtzFunctionNewTouch implements PtzControllerView.DirectionTurnListener {
    Timer mTimer;
    /**
     * Number of moves sent in the current gesture; 0 at release means nothing was sent yet, which
     * picks a single final move over a stop.
     */
    volatile int exeCount = 0;
    int deviceId;

    // (x,y) the value of x ：-1,0,1,
    // the value of y ：-1,0,1,
    int mX;
    int mY;
    private static final String TAG = "PtzFunctionNewTouch";
    /**
     * elapsedRealtime of the gesture's first event; 0 means no gesture is in progress, and ticks
     * measure touch duration from it.
     */
    private volatile long mEventStartTime = 0;
    private final Object mObjLock = new Object();
    /**
     * Last direction received, so repeats are dropped; the initial value matches none of the
     * angles setDirectionXY maps.
     */
    private volatile int mSavedDirection = -1024;

    /**
     * 标记是否已经执行了停止操作
     */
    private volatile boolean mOperateStopped = false;

    /**
     * 记录当前操作的通道，避免在 onDirectionTurn 调用时已经切换了主屏通道，导致下发的云台旋转通道错误。
     */
    private volatile int mChannelId = 0;

    public PtzFunctionNewTouch(PtzTouchDelegate delegate, int deviceId) {
        this.mDelegate = delegate;
        this.deviceId = deviceId;
    }

    PtzTouchDelegate mDelegate;

    /**
     * Maps 45 to (0,-1), 90 to (1,0), 135 to (0,1) and 270 to (-1,0); any other value returns
     * false and leaves mX and mY unchanged, which the caller treats as release.
     */
    private boolean setDirectionXY(int direction) {
        switch (direction) {
            case 45:
                mX = 0;
                mY = -1;
                return true;
            case 90:// right
                mX = 1;
                mY = 0;
                return true;
            case 135:
                mX = 0;
                mY = 1;
                return true;
            case 270:// left
                mX = -1;
                mY = 0;
                return true;
        }
        return false;
    }

    public PwDeviceFunFeature getFuncFeatures(int deviceId) {
        return PwSdkManager.getInstance().getDeviceFunFeatureFromCache(deviceId);
    }

    private int zoomPtz;

    /**
     * Zoom comes from the delegate when one is set, else from zoomPtz; a non-positive result is
     * raised to 1, so a delegate returning 0 gives 1.
     */
    public int getZoomLevel(int deviceId, int channelId) {
        int level = 0;
        if (mDelegate != null) {
            level = mDelegate.getZoomLevel(deviceId, channelId);
        } else {
            level = zoomPtz;
        }
        return level > 0 ? level : 1;
    }

    @Override
    public void onDirectionTurn(final int direction, final int channelId) {
        Logger.debug("[PtzFunctionNewTouch]OnDirectionTurn() direction = [" + direction + "]");
        // A held finger keeps reporting the same direction, and dropping repeats stops it from
        // restarting the timer or resending a move.
        if (mSavedDirection == direction) {
            // direction repead
            return;
        }
        synchronized (mObjLock) {
            mSavedDirection = direction;
            mChannelId = channelId;
            // Only the first event of a gesture sets the start time, so a direction change
            // mid-drag keeps counting from the first touch.
            if (mEventStartTime == 0) {
                mEventStartTime = SystemClock.elapsedRealtime();
            }
        }

        ThreadExeUtil.execGlobal("PtzDirection",
                () -> {
                    boolean validDirection = setDirectionXY(direction);
                    final PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

                    if (device == null) {
                        Logger.log("[PtzFunctionNewTouch]OnDirectionTurn() direction = [" + direction + "], dev=[" + deviceId + "] info is null, operation cancel.");
                        return;
                    }
                    // Stop support is taken from the firmware ability check first, then from the
                    // cached function feature flag.
                    boolean isSupportStopControlShakeHead = BizFirmwareAbility.isSupportPtzStop(device, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));
                    if (!isSupportStopControlShakeHead)
                        isSupportStopControlShakeHead = getFuncFeatures(deviceId).isFunCtrlStopShakeHead();

                    Logger.log("[PtzFunctionNewTouch]OnDirectionTurn() direction = [" + direction + "], dev=[" + deviceId + "], exeCount = [" + exeCount + "], isSupportCtrlStopShakeHead = [" + isSupportStopControlShakeHead + "].");

                    if (validDirection) {
                        synchronized (mObjLock) {
                            mOperateStopped = false;
                            // Cancelling the old timer stops the previous direction's repeating
                            // moves when the direction changes mid-drag.
                            if (null != mTimer) {
                                mTimer.cancel();
                            }
                            mTimer = new Timer();
                        }
                        // On isVer devices up/down become surface shifts in ptzMove, so stop mode
                        // is turned off and the shift repeats on each timer tick.
                        if (device.isVer() && mX == 0) {
                            Logger.log("[PtzFunctionNewTouch]OnDirectionTurn() direction = [" + direction + "], dev=[" + deviceId + "] Ver IPC imitate up or down.");
                            isSupportStopControlShakeHead = false;
                        }

                        if (isSupportStopControlShakeHead) {
                            Logger.log("[PtzFunctionNewTouch]OnDirectionTurn() device support Stop and send data");
                            // One move with stop support and zero duration; motion continues until
                            // ptzStop, and exeCount 1 makes the release send that stop.
                            ptzMove(deviceId, device, true, 0, true);
                            exeCount = 1;
                        } else {
                            Logger.log("[PtzFunctionNewTouch]OnDirectionTurn() device no support stop");
                            // First tick after 100 ms, then every 100 ms, with needOnce true only
                            // on the first; a 350 ms hold ticks at 100, 200 and 300, leaving
                            // exeCount 3.
                            mTimer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    // Set at release, so a tick that was already queued
                                                    // sends nothing.
                                                    if (mOperateStopped) {
                                                        return;
                                                    }

                                                    long duration = SystemClock.elapsedRealtime() - mEventStartTime;

                                                    exeCount++;
                                                    ptzMove(deviceId, device, false, duration, exeCount == 1);
                                                }
                                            }
                                    , 100, 100);
                        }

                    }
                    if (!validDirection) {
                        synchronized (mObjLock) {
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                        }
                        // exeCount 0 means release came before the first tick, so one move with
                        // the measured duration is sent, using the mX and mY of the last mapped
                        // direction; with no start time nothing is sent.
                        if (exeCount == 0) {
                            if (mEventStartTime == 0) return;
                            long d = SystemClock.elapsedRealtime() - mEventStartTime;
                            ptzMove(deviceId, device, false, d, false);
                        } else {
                            // ptzStop sends only when stop is supported; in timer mode the
                            // cancelled timer is what ends the moves.
                            ptzStop(deviceId, isSupportStopControlShakeHead);
                        }
                        // Clears gesture state so the next mapped direction starts a fresh gesture
                        // with a new start time.
                        synchronized (mObjLock) {
                            mOperateStopped = true;
                            mEventStartTime = 0;
                            exeCount = 0;
                            mX = 0;
                            mY = 0;
                        }
                        Logger.log("[PtzFunctionNewTouch]OnDirectionTurn() dev = [" + deviceId + "] move stop.");
                    }
                });


    }

    /**
     * Sends the SDK stop only when the flag is true and does nothing otherwise.
     */
    public void ptzStop(int deviceId, boolean isSupportStopControlShakeHead) {
        if (isSupportStopControlShakeHead) {
            Logger.log("[PtzFunctionNewTouch]Support ptzStop");
            PwSdk.PwModuleDevice.ptzStop(deviceId);
        }
    }

    private void ptzMove(int deviceId, PwDevice device, boolean isSupportStopControlShakeHead, long duration, boolean needOnce) {

        // Vertical steps on isVer devices shift the surface by dy 75, or -75 when mY is -1 (up),
        // and no command reaches the device; without a delegate nothing happens.
        if (ObjectUtil.isNotNull(device) && device.isVer() && mX == 0) {
            int dis = 75;
            if (mY == -1) {
                dis = -75;
            }

            if (mDelegate != null) {
                mDelegate.moveSurface(deviceId, mChannelId, 0, dis);
            }

            TraceLog.log("[PtzFunctionNewTouch]ptzMove isVertical:" + device.isVer() + ", mx:" + mX);
            return;
        }

        // Other steps carry direction, stop support, touch duration and zoom, sent to mChannelId
        // as captured at event time.
        PwModGPoint gPoint = new PwModGPoint(mX, mY);
        gPoint.setSupportStop(isSupportStopControlShakeHead);
        gPoint.setTouchDuration(duration);
        gPoint.setZoom(getZoomLevel(deviceId, mChannelId));
        PwSdk.PwModuleDevice.ptzMove(deviceId, gPoint, mChannelId, needOnce);


    }


}
