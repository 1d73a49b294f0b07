/*
 * Runs the given MigrationHelper upgrades when the app's version code differs from the one last
 * saved in AppStorage, then saves the current code so they do not run again for that version.
 */
package com.pw.sdk.android.biz.migration;

import trace.TraceLog;

import android.content.Context;

import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.util.AppUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BizMigration {

    private static final String TAG = "[Migration]BizMigration";

    /**
     * Set on the first call and never cleared, so the check runs at most once per process and
     * later calls return at once.
     */
    private static final AtomicBoolean mInChecking = new AtomicBoolean(Boolean.FALSE);

    /**
     * 本地记录的已迁移版本号与当前版本号不同时，依次执行传入的迁移类，
     * 并将本地记录的版本号更新为当前版本号。
     */
    public static void checkMigration(Context context, List<MigrationHelper> migrationHelperList) {
       if (null == context) {
           return;
       }
       if (mInChecking.getAndSet(Boolean.TRUE)) {
           return;
       }

       Context appContext = context.getApplicationContext();
       AppStorage appStorage = new AppStorage(appContext);
       int lastCode = appStorage.getMigratedVersionCode();
       int currCode = AppUtils.getAppVersionCode(context);
       
       TraceLog.info(TAG + ":checkMigration lastCode=" + lastCode + ", currCode=" + currCode);
       
       // Nothing runs or is saved when the current code is 0 or is already recorded.
       if (0 == currCode || lastCode == currCode) {
           return;
       }

       if (null != migrationHelperList) {
           for (MigrationHelper helper : migrationHelperList) {
               // Helpers run in list order; if one throws, the code is not saved, so the upgrade
               // is tried again when checkMigration next runs in a new process.
               helper.onUpgrade(appStorage, lastCode, currCode);
           }

       }
       // Saved even when the list is null.
       appStorage.saveMigratedVersionCode(currCode);
    }
}
