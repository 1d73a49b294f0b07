/*
 * Gives the storage key under which the app's common configuration is kept, as AppComConfHelper
 * supplies it.
 */
package appconf;

import com.pw.app.ipcpro.helper.AppComConfHelper;

/**
 * Keys of the app's common configuration entries.
 */
public final class AppConfKeys {

    private AppConfKeys() {
    }

    /**
     * The entry that holds the app's common configuration object (menu entrances, AI trial
     * counts).
     */
    public static String getCommonConfKey() {
        return AppComConfHelper.getCustomMenuControlKey();
    }
}
