/*
 * A group play fragment whose factory stores a device group, a device id, a theme id and a
 * full-screen flag in its arguments under the four public INTENT_ keys. Anything reading these
 * arguments must use the same keys.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterGroupPlay;
import com.pw.sdk.core.model.PwDeviceGroup;

public class FragmentGroupPlay extends FragmentWithPresenter {


    public static final String INTENT_GROUP = "group";
    public static final String INTENT_DEVICE_ID = "deviceId";
    public static final String INTENT_THEME = "theme";
    public static final String INTENT_FULL_SCREEN = "fullScreen";

    private PresenterGroupPlay presenter;

    /**
     * The group is stored with putParcelable, so PwDeviceGroup has to be Parcelable.
     */
    public static FragmentGroupPlay newInstance(PwDeviceGroup group, int deviceId, int theme, boolean isFullScreen) {
        Bundle args = new Bundle();
        FragmentGroupPlay fragment = new FragmentGroupPlay();
        fragment.setArguments(args);
        args.putParcelable(INTENT_GROUP, group);
        args.putInt(INTENT_DEVICE_ID, deviceId);
        args.putInt(INTENT_THEME, theme);
        args.putBoolean(INTENT_FULL_SCREEN, isFullScreen);
        return fragment;
    }

}
