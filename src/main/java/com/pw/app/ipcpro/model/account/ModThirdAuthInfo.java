/*
 * A third-party authentication result that adds the profile's display name and photo Uri to the
 * base fields. Its toString lists the base fields itself and leaves out expiredTime.
 */
package com.pw.app.ipcpro.model.account;

import android.net.Uri;

import java.io.Serializable;

public class ModThirdAuthInfo extends ModThirdAuthInfoBase implements Serializable {
    public String displayName;
    public Uri photoUri;

    /**
     * thirdType stays 0 from the base, so isAuthAvailable is false until a caller sets a type of
     * 100 or more.
     */
    public ModThirdAuthInfo(int authTarget) {
        super(authTarget);
    }

    @Override
    public String toString() {
        return "ModThirdAuthInfo{" +
                "thirdType=" + thirdType +
                ", authTarget=" + authTarget +
                ", authResCode=" + authResCode +
                ", authResMsg='" + authResMsg + '\'' +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", displayName='" + displayName + '\'' +
                ", photoUri='" + photoUri + '\'' +
                '}';
    }
}
