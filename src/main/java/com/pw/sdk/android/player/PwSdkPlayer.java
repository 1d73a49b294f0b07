package com.pw.sdk.android.player;

import trace.TraceLog;

import android.view.Surface;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.param.player.ParamFingerZoomConfig;
import com.pw.sdk.core.param.player.ParamPlayerConfig;
import com.pw.sdk.core.param.player.PlayerDisplay;

import logging.Logger;

/**
 * \~chinese
 * SDK 播放器基础类
 *
 * @see PwSdkPlayerBind 播放器绑定类
 * \~english
 * SDK Player base class
 *
 * @see PwSdkPlayerBind
 */
public class PwSdkPlayer extends PwSdkPlayerBase {
    /**
     * \~chinese
     * 播放器缩放类型 - 中心对齐
     *
     * @see #setScaleType(int)
     * \~english
     * Center Crop
     *
     * @see #setScaleType(int)
     */
    public static final int CENTER_CROP = 0;

    /**
     * \~chinese
     * 播放器缩放类型 - 窗口适应
     *
     * @see #setScaleType(int)
     * \~english
     * Fit Center
     *
     * @see #setScaleType(int)
     */
    public static final int FIT_CENTER = 1;

    private static final String TAG = "PwSdkPlayer";
    /**
     * Guards deviceId and channelId in bindDevice and unbindDevice only; other methods read these
     * fields without it.
     */
    private final Object mIdLock = new Object();
    private int deviceId = 0;
    private int channelId = 0;
    private int rotation = 0;
    /**
     * deviceId 0 means "not bound"; both createEglSurface and rebindDevice skip binding on 0.
     * Rotation and scale type are kept while no surface exists and are replayed in
     * createEglSurface.
     */
    private volatile int mScaleType = CENTER_CROP;

    /**
     * \~chinese
     * 绑定设备Id，通道为 0
     *
     * @param devId 设备Id
     * @see PwSdkPlayer#bindDevice(int, int)
     * \~english
     * Bind the device on channel 0
     *
     * @param devId Device Id
     * @see PwSdkPlayer#bindDevice(int, int)
     */
    public void bindDevice(int devId) {
        bindDevice(devId, 0);
    }

    @Override
    public void createEglSurface(Surface surface) {
        // super must run first. It sets surfaceCode and marks the surface available, and
        // bindPlayer and the native calls below are keyed by that new code.
        super.createEglSurface(surface);
        if (deviceId != 0) {
            PwSdkPlayerManager.getInstance().bindPlayer(deviceId, channelId, surfaceCode);
        }

        // A new surface gets a new surfaceCode, so the stored rotation and scale type are
        // reapplied to it.
        ParamPlayerConfig param = ParamPlayerConfig.forRotation(surfaceCode, rotation);
        PwNativeApi.nSetPlayerRotate(param);

        ParamPlayerConfig scaleParam = ParamPlayerConfig.forScaleType(surfaceCode, mScaleType);
        TraceLog.logFormat("[PwSdkPlayer]setScaleType(dev=%d,chn=%d,surface=%d,scaleType=%d) onCreatedSurface.",
                deviceId, channelId, surfaceCode, mScaleType);
        PwNativeApi.nSetScaleType(scaleParam);
    }

    @Override
    public void destroyEglSurface(Surface surface) {
        TraceLog.log(TAG + ": surfaceDestroyed: deviceId=" + deviceId);
        // The base class leaves surfaceCode unchanged on destroy, so the unbind below uses the
        // same code. deviceId is kept, so the next createEglSurface binds again automatically.
        super.destroyEglSurface(surface);
        PwSdkPlayerManager.getInstance().unbindPlayer(deviceId, channelId, surfaceCode);
    }

    /**
     * \~chinese
     * 获取播放设备信息
     *
     * @return 播放设备信息
     * \~english
     * Get the bind device info
     *
     * @return bind device info
     */
    public PlayerBindInfo getBindInfo() {
        // A snapshot. Changing the returned object does not rebind the player.
        PlayerBindInfo info = new PlayerBindInfo(deviceId, channelId);
        TraceLog.debug(TAG + ": getBindInfo() returned " + info);
        return info;
    }

    /**
     * \~chinese
     * 获取播放画面的最大放大倍数
     *
     * @return 播放画面最大放大倍数，窗口不可用时为 0
     * \~english
     * Get the maximum zoom grade of the player surface
     *
     * @return The maximum zoom grade of the player surface, 0 if the surface is not available
     */
    public float getMaxZoomTimes() {
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forZoomTimes(surfaceCode);
            return PwNativeApi.nGetMaxZoomTimes(param);
        } else {
            return 0;
        }
    }

    /**
     * \~chinese
     * 获取播放窗口的类型
     *
     * @see #CENTER_CROP
     * @see #FIT_CENTER
     * @see #setScaleType(int)
     * \~english
     * Get SurfaceView's scale type
     *
     * @see #CENTER_CROP
     * @see #FIT_CENTER
     * @see #setScaleType(int)
     */
    public int getScaleType() {
        return mScaleType;
    }

    /**
     * \~chinese
     * 获取播放窗口的显示坐标
     *
     * @return 窗口的坐标
     * \~english
     * Get the display coordinates of the player window
     *
     * @return Coordinates of the player window
     */
    public PlayerDisplay getSurfaceDisplay() {
        PlayerDisplay result = null;
        if (isEglSurfaceAvailable()) {
            result = PwNativeApi.nGetPlayerDisplay(surfaceCode);
        }
        // Never returns null; falls back to an empty PlayerDisplay when there is no surface or the
        // native call returns null.
        if (result == null) {
            result = new PlayerDisplay();
        }
        return result;
    }

    /**
     * \~chinese
     * 获取播放窗口的当前放大倍数
     *
     * @return 当前放大倍数，窗口不可用时为 0
     * \~english
     * Get the zoom in/out grade of the surface.
     *
     * @return the zoom grade of the surface, 0 if the surface is not available
     */
    public float getZoomTimes() {
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forZoomTimes(surfaceCode);
            return PwNativeApi.nGetZoomTimes(param);
        } else {
            return 0;
        }
    }

    /**
     * \~chinese
     * 通知 SDK 使用最近绑定的 deviceId 重新绑定播放器对象
     *
     * @see #bindDevice(int)
     * \~english
     * Notify SDK rebind Player object with the latest deviceId
     *
     * @see #bindDevice(int)
     */
    public void rebindDevice() {
        // Local copy, so the zero check and the bind use the same id.
        int deviceId = this.deviceId;
        if (deviceId != 0) {
            bindDevice(deviceId, this.channelId);
        }
    }

    /**
     * \~chinese
     * 重置播放窗口的缩放。
     * \~english
     * Reset the zoom of the surface.
     */
    public void resetZoom() {
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forDeltaZoom(
                    surfaceCode, 0, 0, 0);
            Logger.info("[PwSdkPlayer]resetZoom() dev=[" + deviceId + "], chn=[" +
                    channelId + "], surface=[" + surfaceCode + "].");
            PwNativeApi.nResetZoom(param);
        }
    }

    /**
     * \~chinese
     * 设置播放窗口x值的变化
     *
     * @param deltaX 播放窗口x值的变化
     * \~english
     * Set the delta x changing of the surface.
     *
     * @param deltaX the delta x changing of the surface.
     */
    public void setDeltaX(int deltaX) {
        // Pan and zoom deltas are dropped when no surface exists. Unlike rotation and scale type,
        // they are not stored for replay.
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forDeltaX(surfaceCode, deltaX);
            PwNativeApi.nSetDeltaX(param);
        }
    }

    /**
     * \~chinese
     * 设置播放窗口y值的变化
     *
     * @param deltaY 播放窗口y值的变化
     * \~english
     * Set the delta y changing of the surface.
     *
     * @param deltaY the delta y changing of the surface.
     */
    public void setDeltaY(int deltaY) {
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forDeltaY(surfaceCode, deltaY);
            PwNativeApi.nSetDeltaY(param);
        }
    }

    /**
     * \~chinese
     * 设置播放画面的缩放变化
     *
     * @param gradeX 缩放倍数x上的变化
     * @param gradeY 缩放倍数y上的变化
     * @param zoom   缩放变化
     * \~english
     * Set the zoom in/out grade of the surface.
     *
     * @param gradeX the delta x changing of the surface.
     * @param gradeY the delta y changing of the surface.
     * @param zoom   the delta zoom changing of the surface
     */
    public void setDeltaZoom(int gradeX, int gradeY, int zoom) {
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forDeltaZoom(
                    surfaceCode, gradeX, gradeY, zoom);
            PwNativeApi.nSetDeltaZoom(param);
        }
    }

    /**
     * 设置手指缩放
     *
     * @param x    缩放中心x
     * @param y    缩放中心y
     * @param zoom 缩放倍数
     */
    public void setFingerZoom(float x, float y, float zoom) {
        if (isEglSurfaceAvailable()) {
            ParamFingerZoomConfig param = ParamFingerZoomConfig.forDeltaZoom(
                    surfaceCode, x, y, zoom);
            PwNativeApi.nSetFingerZoom(param);
        }
    }

    /**
     * \~chinese
     * 设置旋转画面
     *
     * @param rotate 旋转角度
     * \~english
     * Set the rotation of Player surface
     *
     * @param rotate rotation angle
     */
    public void setRotation(int rotate) {
        // Stored before the availability check, so a rotation set early is applied once the
        // surface is created.
        this.rotation = rotate;
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forRotation(surfaceCode, this.rotation);
            PwNativeApi.nSetPlayerRotate(param);
        }
    }

    /**
     * \~chinese
     * 设置播放窗口的类型（缩放填充)
     *
     * @param type 类型
     * @see #CENTER_CROP
     * @see #FIT_CENTER
     * @see #getScaleType()
     * \~english
     * Set type of player surface scale(Fit)
     *
     * @param type type of the player surface scale mode
     * @see #CENTER_CROP
     * @see #FIT_CENTER
     * @see #getScaleType()
     */
    public void setScaleType(int type) {
        // Stored before the availability check, like rotation. The value is not validated against
        // CENTER_CROP or FIT_CENTER.
        this.mScaleType = type;
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forScaleType(surfaceCode, this.mScaleType);
            TraceLog.logFormat("[PwSdkPlayer]setScaleType(dev=%d,chn=%d,surface=%d,scaleType=%d)",
                    deviceId, channelId, surfaceCode, mScaleType);
            PwNativeApi.nSetScaleType(param);
        }
    }

    /**
     * \~chinese
     * 设置窗口放大倍数
     *
     * @param gird 窗口序号
     * @param zoom 放大倍数
     * \~english
     * Set the zoom grade of the surface
     *
     * @param gird the surface order
     * @param zoom the zoom grade
     */
    public void setZoomGrade(int gird, int zoom) {
        if (isEglSurfaceAvailable()) {
            // Each forZoomGrade overload takes surfaceCode and deviceId at different positions;
            // keep the order of the overload being called.
            ParamPlayerConfig param = ParamPlayerConfig.forZoomGrade(surfaceCode, zoom,
                    deviceId, gird);
            TraceLog.logFormat("[PwSdkPlayer]setZoomGrade surfaceCode: %d, deviceId: %d, zoomGrade:%d",
                    surfaceCode, deviceId, gird);
            PwNativeApi.nSetSurfaceZoomGrade(param);
        }
    }

    /**
     * \~chinese
     * 设置电子放大的倍数
     *
     * @param times 电子放大的倍数
     * \~english
     * Set the electric zoom grade of current Player surface
     *
     * @param times the zoom grade of current surface
     */
    public void setZoomTimes(float times) {
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forZoomTimes(surfaceCode, times);
            PwNativeApi.nSetZoomTimes(param);
        }
    }

    /**
     * \~chinese
     * 执行触摸函数，给 Sdk 填充触摸屏坐标
     *
     * @param touchEventAction 触摸屏事件 Down Move Up
     * @param x                横坐标
     * @param y                纵坐标
     * @param pressure         触屏力度
     * @param size             触屏接触面积
     * @param pointerCount     手指个数
     * \~english
     * Pass touch screen coordinates to the SDK for the bound device.
     *
     * @param touchEventAction Touch event.
     * @param x                One finger of the x coordinate.
     * @param y                One finger of the y coordinate.
     * @param pressure         One finger of the press force.
     * @param size             One finger of the contact area.
     * @param pointerCount     The number of fingers, single touch or multi-touch.
     */
    public void touchEventPattern(int touchEventAction,
                                  int[] x, int[] y, int[] pressure, int[] size, int pointerCount) {
        // Sent with the current ids even when there is no surface or no binding, in which case
        // deviceId and channelId are 0.
        PwSdk.PwModuleMedia.touchEventPattern(deviceId, channelId, touchEventAction, x, y, pressure, size, pointerCount);
    }

    /**
     * \~chinese
     * 解绑播放设备
     *
     * @param devId 设备Id
     * @see PwSdkPlayer#bindDevice(int, int)
     * \~english
     * Unbind the device
     *
     * @param devId Device Id
     * @see PwSdkPlayer#bindDevice(int, int)
     */
    public void unbindDevice(int devId) {
        synchronized (mIdLock) {
            // Uses the given devId but the current channelId, and runs even when no surface
            // exists. Both ids are then reset to 0, whether or not devId matched the bound device.
            PwSdkPlayerManager.getInstance().unbindPlayer(devId, channelId, surfaceCode);
            deviceId = channelId = 0;
        }
    }

    /**
     * \~chinese
     * 绑定设备Id和通道Id，窗口可用时立即绑定到播放窗口
     *
     * @param deviceId  设备Id
     * @param channelId 通道Id
     * \~english
     * Bind the device and channel, binding to the surface at once if it is available
     *
     * @param deviceId  Device Id
     * @param channelId Channel Id
     */
    public void bindDevice(int deviceId, int channelId) {
        synchronized (mIdLock) {
            this.deviceId = deviceId;
            this.channelId = channelId;
            // The ids are always recorded. Without a surface, the actual bind waits for
            // createEglSurface.
            if (isEglSurfaceAvailable()) {
                PwSdkPlayerManager.getInstance().bindPlayer(this.deviceId,
                        this.channelId, this.surfaceCode);
            }
        }
    }

    /**
     * \~chinese
     * 设置窗口放大倍数
     *
     * @param zoomType 放大类型
     * @param gird     窗口序号
     * @param zoom     放大倍数
     * \~english
     * Set the zoom grade of the surface
     *
     * @param zoomType zoom type
     * @param gird     the surface order
     * @param zoom     the zoom grade
     */
    public void setZoomGrade(int zoomType, int gird, int zoom) {
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forZoomGrade(zoomType, gird,
                    surfaceCode, deviceId, zoom);
            PwNativeApi.nSetSurfaceZoomGrade(param);
        }
    }

    /**
     * \~chinese
     * 设置窗口放大倍数和放大坐标
     *
     * @param zoomType 放大类型
     * @param gird     窗口序号
     * @param zoom     放大倍数
     * @param mouseX   x轴点放大
     * @param mouseY   y轴点放大
     * @param zoomOnly 缩放值
     * \~english
     * Set the zoom grade and zoom point of the surface
     *
     * @param zoomType zoom type
     * @param gird     the surface order
     * @param zoom     the zoom grade
     * @param mouseX   x of the zoom point
     * @param mouseY   y of the zoom point
     * @param zoomOnly zoom value
     */
    public void setZoomGrade(int zoomType, int gird, int zoom, float mouseX, float mouseY, float zoomOnly) {
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig param = ParamPlayerConfig.forZoomGrade(deviceId, zoomType, gird, surfaceCode, zoom, mouseX, mouseY, zoomOnly);
            PwNativeApi.nSetSurfaceZoomGrade(param);
        }
    }

    /**
     * \~chinese
     * 切换当前绑定设备通道的视频模式。
     *
     * \~english
     * Switch the video model of the bound device channel.
     */
    public void switchVideoModel() {
        // No surface check; this only needs the bound device and channel.
        PwSdk.PwModuleMedia.switchVideoModel(deviceId, channelId);
    }

    /**
     * \~chinese
     * 播放器绑定的设备信息
     * \~english
     * Information of the bound device
     */
    public static class PlayerBindInfo {
        /**
         * A mutable value holder, not linked back to the player.
         */
        private int channelId; // 通道id
        private int deviceId; // 设备id

        public PlayerBindInfo(int deviceId, int channelId) {
            this.deviceId = deviceId;
            this.channelId = channelId;
        }

        public int getChannelId() {
            return channelId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return "PlayerBindInfo{"
                    + "deviceId=" + deviceId + ", channelId=" + channelId
                    + '}';
        }
    }
}
