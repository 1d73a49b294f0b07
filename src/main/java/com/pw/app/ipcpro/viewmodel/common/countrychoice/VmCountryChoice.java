/*
 * Builds the list for a country picker by loading the country repository, fetching the entries for
 * the stored country code, sorting them with CountryInfoComparator and publishing them through
 * countryData.
 */
package com.pw.app.ipcpro.viewmodel.common.countrychoice;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.constant.DataRepoCountry;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;

import java.util.Collections;
import java.util.List;

import country.sort.CountryInfoComparator;
import observable.ObservableValue;

public class VmCountryChoice extends AndroidViewModel {

    public ObservableValue countryData = new ObservableValue();

    public VmCountryChoice(@NonNull Application application) {
        super(application);
        // Runs at construction, so countryData already holds a sorted list when the view model is
        // created; callers can call it again to rebuild the list.
        refreshCountryList(application);
    }

    /**
     * 刷新国家信息列表
     */
    public void refreshCountryList(Application application) {
        // load country
        DataRepoCountry.getInstance().load(application, true);
        String curCountryCode = DataRepoCountryCode.getInstance().get();
        List sysCountryList = DataRepoCountry.getInstance().getData(curCountryCode);
        // 进行排序
        Collections.sort(sysCountryList, new CountryInfoComparator());
        // Collections.sort works in place on the list returned by getData, and that list is
        // published only after it has been sorted.
        countryData.setValue(sysCountryList);
    }

}
