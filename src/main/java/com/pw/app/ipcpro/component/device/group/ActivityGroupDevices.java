/*
 * Activity screen for one device group, driven by a PresenterGroupDevices. Callers build its
 * launch Intent through the newIntent overloads. Every overload writes "group_name" and
 * "select_device_id", so the screen can always read those two keys. The longer overloads also add
 * "source" and "operate_flag".
 */
package com.pw.app.ipcpro.component.device.group;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.group.PresenterGroupDevices;

public class ActivityGroupDevices extends ActivityWithPresenter {

    PresenterGroupDevices presenter;

    /**
     * Shorthand for the two-value overload that passes 0 as the selected device id.
     */
    public static Intent newIntent(Context context, String groupName) {
        return newIntent(context, groupName, 0);
    }

    public static Intent newIntent(Context context, String groupName, int selectDeviceId) {

        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", selectDeviceId);
        return intent;
    }


    /**
     * Writes the same extras as the three-argument overload, plus the operation id under "source".
     */
    public static Intent newIntent(Context context,
                                   String groupName,
                                   int selectDeviceId,
                                   String operationId) {

        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", selectDeviceId);
        intent.putExtra("source", operationId);
        return intent;
    }

    /**
     * Extends the four-argument overload with "operate_flag". No keys or values are added beyond
     * that.
     */
    public static Intent newIntent(Context context,
                                   String groupName,
                                   int selectDeviceId,
                                   String operationId,
                                   int operateFlag) {

        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", selectDeviceId);
        intent.putExtra("source", operationId);
        intent.putExtra("operate_flag", operateFlag);
        return intent;
    }
}
