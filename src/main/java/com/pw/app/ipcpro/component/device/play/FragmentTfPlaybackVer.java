/*
 * The portrait counterpart of the landscape playback fragment, built with the same device_id and
 * playback_time keys, so either can be created from the same two values.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlaybackVer;

public class FragmentTfPlaybackVer extends FragmentWithPresenter {

    public static FragmentTfPlaybackVer newInstance(int deviceId, long time) {
        Bundle args = new Bundle();
        FragmentTfPlaybackVer fragment = new FragmentTfPlaybackVer();
        args.putInt("device_id", deviceId);
        args.putLong("playback_time",time);
        fragment.setArguments(args);
        return fragment;
    }

    PresenterTfPlaybackVer presenter;

}
