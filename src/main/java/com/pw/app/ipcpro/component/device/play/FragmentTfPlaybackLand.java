/*
 * A landscape playback fragment whose factory stores the device id and playback time in its
 * arguments under device_id and playback_time.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlaybackLand;

public class FragmentTfPlaybackLand extends FragmentWithPresenter {

    /**
     * The time is stored unchanged as a long, under the same keys the portrait fragment uses.
     */
    public static FragmentTfPlaybackLand newInstance(int deviceId, long playbackTime) {

        Bundle args = new Bundle();

        FragmentTfPlaybackLand fragment = new FragmentTfPlaybackLand();
        args.putInt("device_id", deviceId);
        args.putLong("playback_time",playbackTime);
        fragment.setArguments(args);
        return fragment;
    }

    PresenterTfPlaybackLand presenter;

}
