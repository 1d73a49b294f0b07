/*
 * A bare lazily created singleton with double-checked locking and a reset method. It holds no
 * data, so it serves as the pattern the other repositories repeat.
 */
package com.pw.app.ipcpro.model.datarepo.base;

/**
 * 数据仓库:模板
 */
public class DataRepoTemplate {
    private static volatile DataRepoTemplate sInstance;

    public static DataRepoTemplate getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoTemplate.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoTemplate();
                }
            }
        }
        return sInstance;
    }

    /**
     * After a reset, the next getInstance call creates a fresh instance.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoTemplate.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    private DataRepoTemplate() {

    }

}
