package com.pw.sdk.android.local;

import android.content.Context;

import com.pw.sdk.android.PwSdk;

import net.IpUtils;

import logging.Logger;

/**
 *	\~chinese
 * 内网管理类
 *	\~english
 * Local Net Manage Class
 * @deprecated
 *
 */
@Deprecated
public class PwNoNetManager {
    /**
     * Lazy singleton: the JVM builds INSTANCE once, on the first getInstance() call, under
     * class-initialization locking.
     */
    private static final String TAG = "PwNoNetManager";
    private final Object mObjLock = new Object();
    private Context mContext;
    private volatile boolean mInit = false;
    private volatile boolean mSetup = false;

    private PwNoNetManager() {
        Logger.info("[PwNoNetManager]PwNoNetManager() newInstance@" + Integer.toHexString(hashCode()));
    }

    private static class Singleton {
        private static final PwNoNetManager INSTANCE = new PwNoNetManager();
    }

    public static PwNoNetManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * \~chinese
     * 连接到家庭局域网下的IPC/NVR
     *
     * @param ip      IPC/NVR的ip
     * @param port    IPC/NVR的端口
     * @param timeout 连接超时时间
     * @return 是否连接成功
     * \~english
     * Connect the the IPC/NVR in the home Lan
     *
     * @param ip      ip address of the IPC/NVR
     * @param port    port of the IPC/NVR
     * @param timeout timeout of the connection
     * @return whether the connection is successful or not
     */
    public boolean connectIpcMgr(String ip, int port, int timeout) {
        final boolean ret = PwSdk.PwModuleUser.noNetConnect(2, IpUtils.ipToInt(ip), port, timeout);

        Logger.info("[PwNoNetManager]connectIpcMgr() ip=[" + ip + ":" + port + "],result=[" + ret + "]");
        return ret;
    }

    /**
     * \~chinese
     * 进入内网模式
     * \~english
     * Enter My Home Mode
     */
    public void enterNoNetMode() {
        Logger.info("[PwNoNetManager]enterNoNetMode() called");

        PwSdk.PwModuleSystem.enterLocalMode();
    }

    /**
     * \~chinese
     * 退出内网模式
     * \~english
     * Exit My Home Mode
     */
    public void exitNoNetMode() {
        Logger.info("[PwNoNetManager]exitNoNetMode() called");

        PwSdk.PwModuleSystem.exitLocalMode();
    }

    /**
     * \~chinese
     * 初始化局域网管理类，保存应用上下文
     *
     * @param context 安卓环境上下文
     * @return 总是返回 true
     * \~english
     * The Init Of My Home Mode Class, keeps the application context
     *
     * @param context android context
     * @return always true
     */
    public boolean init(Context context) {
        // Double-checked init. mInit is volatile, so a caller that sees true also sees mContext.
        // Only the first context is kept; later calls change nothing and still return true.
        if (mInit) return true;

        synchronized (mObjLock) {
            if (mInit) return true;

            // Only the application context is stored, so the caller's context can end before this
            // manager does. A null context throws here.
            mContext = context.getApplicationContext();
            mInit = true;
        }

        Logger.info("[PwNoNetManager]init suc. context = " + "[" + context + "]");

        return true;
    }

    /**
     * \~chinese
     * 启动内网
     *
     * @return 是否启动成功
     * \~english
     * Entering My Home Mode
     *
     * @return whether the setup is successful or not
     */
    public boolean setupNoNet() {
        // After one successful setup, later calls return true without calling noNetInit again
        // until teardownNoNet. A failed call leaves mSetup false, so the next call retries.
        if (mSetup) return true;
        final boolean ret = PwSdk.PwModuleSystem.noNetInit("192.168.1.1", 3999);
        mSetup = ret;

        Logger.info("[PwNoNetManager]setupNoNet() return=[" + ret + "].");
        return ret;
    }

    /**
     * \~chinese
     * 关闭内网
     * \~english
     * Exiting My Home Mode
     */
    public void teardownNoNet() {
        Logger.info("[PwNoNetManager]teardownNoNet() called");

        PwSdk.PwModuleSystem.netCleanUp();
        // Cleared unconditionally after cleanup, so the next setupNoNet always runs noNetInit
        // again.
        mSetup = false;
    }
}
