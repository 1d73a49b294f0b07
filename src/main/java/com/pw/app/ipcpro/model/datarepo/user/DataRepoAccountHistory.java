/*
 * Keeps an in-memory set of account names typed on this device behind a lazily created singleton,
 * and mirrors each change to shared-preference storage through BizSpConfig. load merges stored
 * entries into memory. add and remove change the set and then write the whole set back.
 * clearInstance discards the instance, so the next getInstance starts with an empty set until load
 * runs again.
 */
package com.pw.app.ipcpro.model.datarepo.user;

import android.content.Context;
import android.text.TextUtils;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地键入历史账号
 */
@Deprecated
public class DataRepoAccountHistory {

    /**
     * Volatile so that a thread skipping the lock in getInstance still sees a fully constructed
     * instance.
     */
    private static volatile DataRepoAccountHistory sInstance;

    // 存储历史账号列表
    public Set<String> accountHistory = new HashSet<>();

    private DataRepoAccountHistory() {
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoAccountHistory.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoAccountHistory getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        // Checking again inside the lock stops two threads that both saw null from creating two
        // instances.
        synchronized (DataRepoAccountHistory.class) {
            if (sInstance == null) {
                sInstance = new DataRepoAccountHistory();
            }
        }
        return sInstance;
    }

    public void add(Context ctx, String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }

        // Duplicates return early, so storage is not rewritten when nothing has changed.
        if (accountHistory.contains(account)) {
            return;
        }

        accountHistory.add(account);

        BizSpConfig.setAccountHistory(ctx, accountHistory);
    }

    public boolean isEmpty() {
        return accountHistory.isEmpty();
    }

    public void load(Context ctx) {
        Set<String> historyList = BizSpConfig.getAccountHistory(ctx);
        // Stored entries are added on top of whatever is already in memory and nothing is cleared
        // first, so calling load twice gives the same set.
        for (String account : historyList) {
            if (TextUtils.isEmpty(account)) {
                continue;
            }

            accountHistory.add(account);
        }
    }

    public void remove(Context ctx, String account) {
        // Storage is written only when the account was actually present and removed.
        if (!accountHistory.contains(account)) {
            return;
        }

        accountHistory.remove(account);

        BizSpConfig.setAccountHistory(ctx, accountHistory);
    }
}
