/*
 * Shows a device union picture screen and defines imagePath as the intent extra key for the image
 * path. Back navigates to the main activity and does not call the default back handling.
 */
package com.pw.app.ipcpro.component.device.union;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.presenter.device.union.PresenterDeviceUnionBigPicture;

import navigation.ActivityNavigator;

public class ActivityDeviceUnionBigPicture extends ActivityWithPresenter {

    public static final String KEY_IMAGE_PATH = "imagePath";
    private PresenterDeviceUnionBigPicture presenter;

    @Override
    public void onBackPressed() {
        ActivityNavigator.navigateTo(this, ActivityMain.class);
    }
}
