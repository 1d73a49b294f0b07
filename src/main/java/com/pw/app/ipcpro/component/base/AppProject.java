/*
 * Application that runs the app-wide start-up once (context, build values, storage, SDK, logging)
 * and then follows every activity through lifecycle callbacks. The tracker keeps two things: a
 * list whose last entry is the most recently resumed activity, and a count of started activities.
 * The static getters read that state, and every access to the list takes the list's lock, so reads
 * and changes don't interleave. isAppRunning only scans the list for an ActivityMain.
 */
package com.pw.app.ipcpro.component.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.utils.LogUtils;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.mkv.PwMkvUtil;

import java.util.ArrayList;
import java.util.List;

import app.storage.FilePaths;
import appcontext.AppContextHolder;
import logging.Logger;

/**
 * The application: holds the app context and tracks the living activities.
 */
public class AppProject extends Application {
    private static final String TAG = "AppProject";

    private static AppProject sInstance;

    // Created activities in creation order; the last one is the current activity.
    private static final List<Activity> sActivities = new ArrayList<>();

    // Activities between onStart and onStop.
    private static int sStartedCount;

    public static Context getContext() {
        return sInstance;
    }

    public static Activity getCurrActivity() {
        synchronized (sActivities) {
            // Null when no activity is alive.
            return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
        }
    }

    /**
     * The app counts as running while its main page is alive, that is after a login.
     */
    public static boolean isAppRunning() {
        synchronized (sActivities) {
            for (Activity activity : sActivities) {
                if (activity instanceof ActivityMain) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean haveForegroundActivity() {
        // On a switch between pages, the next page's onStart comes before the previous page's
        // onStop, so the count goes 1, 2, 1 and never touches zero in between.
        return sStartedCount > 0;
    }

    public static List<Activity> getActivities() {
        synchronized (sActivities) {
            // A copy, so the caller may iterate it while the callbacks keep changing the list.
            return new ArrayList<>(sActivities);
        }
    }

    public static boolean haveActivity() {
        synchronized (sActivities) {
            return !sActivities.isEmpty();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any of the init below, so getContext already returns this while that init
        // runs.
        sInstance = this;
        AppContextHolder.setContext(this);
        // The build's values, as the SDK init (app code 204) and the market checks use them.
        GlobalBuildConfig.SDK_APP_CODE = 204;
        GlobalBuildConfig.APPLICATION_ID = getPackageName();
        GlobalBuildConfig.FLAVOR_MARKET = "othermarket";
        try {
            // If the lookup fails, VERSION_NAME keeps its earlier value and start-up carries on
            // after logging.
            GlobalBuildConfig.VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG + " onCreate - no package info: " + e);
        }
        PwMkvUtil.init(this);
        PwSdkManager.getInstance().init(this, null);
        LogUtils.initLogger(TAG, false, FilePaths.getXlogDir(this));
        // Registered before the first activity is created, so the tracker sees every activity.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        Logger.info(TAG + " onCreate");
    }

    private static class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (sActivities) {
                sActivities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The resumed activity becomes the current one.
            synchronized (sActivities) {
                // Moves a tracked activity to the end: [A, B] with A resumed becomes [B, A], so
                // getCurrActivity returns A. An activity that isn't tracked is not added.
                if (sActivities.remove(activity)) {
                    sActivities.add(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            sStartedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (sActivities) {
                sActivities.remove(activity);
            }
        }
    }
}
