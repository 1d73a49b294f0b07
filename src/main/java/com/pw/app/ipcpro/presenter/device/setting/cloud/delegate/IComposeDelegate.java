/*
 * Contract for screen helpers that are bound to an activity by init and let go by release.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud.delegate;

import androidx.fragment.app.FragmentActivity;

public interface IComposeDelegate {
    public void init(FragmentActivity fragmentActivity);

    public void release();
}
