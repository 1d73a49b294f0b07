package com.pw.app.ipcpro.utils;

/**
 * The app's logger under its older name; every call goes to logging.Logger.
 */
public class AppLogger extends logging.Logger {
}
