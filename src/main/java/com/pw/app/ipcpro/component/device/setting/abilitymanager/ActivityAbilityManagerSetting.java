/*
 * Hosts the ability-manager settings screen, whose presenter is held in a field; start opens it
 * for one device, passed as the device_id extra.
 */
package com.pw.app.ipcpro.component.device.setting.abilitymanager;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.abilitymanager.PresenterAbilityManagerSetting;

public class ActivityAbilityManagerSetting extends ActivityWithPresenter {

    PresenterAbilityManagerSetting presenter;

    public static void start(Context context, int deviceId){
        Intent starter = new Intent(context, ActivityAbilityManagerSetting.class);
        starter.putExtra("device_id", deviceId);
        context.startActivity(starter);
    }
}
