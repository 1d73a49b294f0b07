/*
 * Stand-in for HmsInstanceId of Huawei Mobile Services push (not on Maven Central). No HMS Core
 * service is present in this build, so getToken always fails with an ApiException.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    private static final int SERVICE_UNAVAILABLE = -1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_UNAVAILABLE, "HMS Core is not available");
    }
}
