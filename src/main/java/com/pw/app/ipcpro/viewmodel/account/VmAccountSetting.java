/*
 * Holds the region name for the account settings screen. At construction it reads the stored
 * country code, maps it to a display name through the country repository and publishes it once;
 * nothing shown updates it afterwards.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

import com.pw.app.ipcpro.model.datarepo.constant.DataRepoCountry;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;

public class VmAccountSetting extends AndroidViewModel {

    public ObservableValue liveDataRegion = new ObservableValue();

    public VmAccountSetting(Application application) {
        super(application);
        String countryCode = DataRepoCountryCode.getInstance().get();
        String countryName = DataRepoCountry.getInstance().getCountryName(countryCode);
        liveDataRegion.setValue(countryName);
    }

}
