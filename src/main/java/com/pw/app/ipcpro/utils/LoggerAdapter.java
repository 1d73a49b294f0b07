/*
 * Routes each ICbLogger callback from the SDK to the AppLogger method of the matching level. The
 * message text is passed on unchanged, so SDK output shares the app's logging path.
 */
package com.pw.app.ipcpro.utils;

import com.pw.sdk.core.cb.ICbLogger;

import com.pw.app.ipcpro.utils.AppLogger;

public class LoggerAdapter implements ICbLogger {
    @Override
    public void logV(String msg) {
        AppLogger.verbose(msg);
    }

    @Override
    public void logD(String msg) {
        AppLogger.debug(msg);
    }

    @Override
    public void logI(String msg) {
        AppLogger.info(msg);
    }

    @Override
    public void logW(String msg) {
        AppLogger.warn(msg);
    }

    @Override
    public void logE(String msg) {
        AppLogger.error(msg);
    }
}
