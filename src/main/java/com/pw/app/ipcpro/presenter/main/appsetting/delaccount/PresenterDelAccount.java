/*
 * Presenter that extends the Android presenter base; on view setup it runs the base setup first,
 * then reads the current device id from the device-setting repository and looks that device up in
 * the device repository.
 */
package com.pw.app.ipcpro.presenter.main.appsetting.delaccount;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDelAccount;
import com.pw.app.ipcpro.viewmodel.main.appsetting.delaccount.VmDelAccount;

public class PresenterDelAccount extends PresenterAndroidBase {
    VmDelAccount vm;
    VhDelAccount vh;



    @Override
    public void onInitView() {
        super.onInitView();

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DataRepoDevices.getInstance().getDevice(deviceId);

    }
}
