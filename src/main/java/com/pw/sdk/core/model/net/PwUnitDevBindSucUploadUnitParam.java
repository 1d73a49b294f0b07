/*
 * Pairs a device UUID with an int supportUnion value in public fields that stay null and 0 until
 * assigned.
 */
package com.pw.sdk.core.model.net;

import java.io.Serializable;

public class PwUnitDevBindSucUploadUnitParam implements Serializable {
    public String deviceUuid;
    public int supportUnion;

    @Override
    public String toString() {
        return "PwUnitDevBindSucUploadUnitParam{" +
                "deviceUuid='" + deviceUuid + '\'' +
                ", supportUnion=" + supportUnion +
                '}';
    }
}
