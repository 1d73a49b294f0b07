/*
 * Reports whether the app runs as an instant app, caching the answer in static fields together
 * with the application context it was computed for.
 */
package app.packages;

import android.content.Context;

import app.platform.PlatformVersions;

public abstract class InstantAppDetector {
    private static Boolean cachedInstantApp;
    private static Context appContext;

    /**
     * Synchronized because the two static fields are read and written as a pair; the answer is
     * recomputed when the cache is empty or a different application context is passed. Before
     * Android O, the answer is whether the instant-apps runtime class can be loaded.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        final Context appContext = context.getApplicationContext();
        if (InstantAppDetector.appContext == null || cachedInstantApp == null ||
            InstantAppDetector.appContext != appContext) {
            cachedInstantApp = null;
            if (PlatformVersions.isAtLeastO()) {
                cachedInstantApp = appContext.getPackageManager().isInstantApp();
            }
            else {
                try {
                    context.getClassLoader().
                        loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedInstantApp = true;
                }
                catch (ClassNotFoundException e) {
                    cachedInstantApp = false;
                }
            }
            InstantAppDetector.appContext = appContext;
        }
        return cachedInstantApp;
    }
}
