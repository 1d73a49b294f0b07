/*
 * Contract for one migration step: onUpgrade gets the store and the previous and current version
 * codes to act on.
 */
package com.pw.sdk.android.biz.migration;

import com.pw.sdk.android.storage.AppStorage;

/**
 * One step of local data migration, run by BizMigration when the APP version changed.
 */
public interface MigrationHelper {
    void onUpgrade(AppStorage appStorage, int lastVersionCode, int currVersionCode);
}
