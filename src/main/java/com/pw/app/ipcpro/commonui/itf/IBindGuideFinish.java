/*
 * Contract for finishing a bind guide and going to settings, given the hosting activity and an int
 * flag.
 */
package com.pw.app.ipcpro.commonui.itf;

import androidx.fragment.app.FragmentActivity;

public interface IBindGuideFinish {
    void goToSettingsAfterGuide(FragmentActivity activity,int isBonding);
}
