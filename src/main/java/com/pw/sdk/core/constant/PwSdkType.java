/*
 * Holds no state of its own: each call reads PwMetaConfig.AppTypeId again, so the result changes
 * as soon as that field is set.
 */
package com.pw.sdk.core.constant;

import com.pw.sdk.android.init.PwMetaConfig;

/**
 * The SDK (APP) type sent with user and device requests: the manifest's app type id.
 */
public class PwSdkType {

    private PwSdkType() {
    }

    /**
     * -1 until PwMetaConfig.initAppTypeMeta has read the meta data.
     */
    public static int getSdkType() {
        return PwMetaConfig.AppTypeId;
    }
}
