/*
 * Confirm/cancel dialog whose message fills the prompt_select_country string with a country name.
 * The name comes from the chained setter and is saved into the instance-state bundle.
 * onViewCreated restores it only while the field is still null, so a name set after recreation is
 * kept.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;

public class DialogPromptSelectCountry extends ConfirmCancelDialog {
    public static final String KEY_COUNTRY_NAME = "region_name";

    private String countryName;

    public static DialogPromptSelectCountry getInstance() {
        DialogPromptSelectCountry dialog = new DialogPromptSelectCountry();
        return dialog;
    }

    public DialogPromptSelectCountry setCountryName(String region) {
        countryName = region;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The name is saved because a recreated dialog is rebuilt without the setter call.
        outState.putString(KEY_COUNTRY_NAME, countryName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        if (savedInstanceState != null) {
            if (countryName == null) {
                countryName = savedInstanceState.getString(KEY_COUNTRY_NAME);
            }
        }
        vh.vContent.setText(mFragmentActivity.getString(R.string.prompt_select_country, countryName));
    }
}
