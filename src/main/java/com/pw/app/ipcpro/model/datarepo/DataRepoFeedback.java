/*
 * Caches the last feedback record that BizSpConfig keeps for the app. get returns null until load
 * has run. save writes through to BizSpConfig without touching the cached copy, so get keeps
 * returning the earlier value until load is called again.
 */
package com.pw.app.ipcpro.model.datarepo;

import android.content.Context;

import com.pw.app.ipcpro.model.base.biz.ModelBizLastFeedback;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;

public class DataRepoFeedback {
    private static volatile DataRepoFeedback sInstance = null;
    private ModelBizLastFeedback modelBizLastFeedback;

    private DataRepoFeedback() {
    }

    /**
     * Dropping the instance also drops its cached feedback, so a new instance needs load before
     * get returns anything but null.
     */
    public static void clearInstance() {
        if (sInstance != null) {

            synchronized (DataRepoFeedback.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoFeedback getInstance() {
        if (sInstance == null) {

            synchronized (DataRepoFeedback.class) {
                // only one thread can get the lock.
                // prevent another thread enter this lock and assign instance.
                if (sInstance == null) {
                    sInstance = new DataRepoFeedback();
                }
            }
        }
        return sInstance;
    }

    public ModelBizLastFeedback get() {
        return modelBizLastFeedback;
    }

    public void load(Context context) {
        modelBizLastFeedback = BizSpConfig.getLastFeedback(context);
    }

    public void save(Context ctx, ModelBizLastFeedback bizLastFeedback) {
        BizSpConfig.setLastFeedback(ctx, bizLastFeedback);
    }
}
