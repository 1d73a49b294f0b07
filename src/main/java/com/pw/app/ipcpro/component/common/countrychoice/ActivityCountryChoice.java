/*
 * Activity that holds a country-choice presenter and exposes the extra key for a country code and
 * a result code of 1.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.countrychoice.PresenterCountryChoice;

/**
 * 选择某国家。
 */
public class ActivityCountryChoice extends ActivityWithPresenter {
    public static final String KEY_COUNTRY_CODE = "key_country_code";
    public static final int RESULT_SELECT_COUNTRY = 1;
    PresenterCountryChoice presenter;
}
