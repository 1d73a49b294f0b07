/*
 * Hosts an ability trial screen. initData reads the vas code, device id and trial list from the
 * launching intent and passes them to vm. onAfterInit reads the code back from vm and swaps the
 * matching trial fragment into fragment_container. Codes 3, 10 and 16 each have a fragment. Any
 * other code, including the default 0 used when the extra is absent, leaves the container
 * untouched.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.ability.FragmentElroTroLinkageTrial;
import com.pw.app.ipcpro.component.device.ability.FragmentHumanDetectTrial;
import com.pw.app.ipcpro.component.device.ability.FragmentUnitTrial;
import com.pw.app.ipcpro.viewholder.VhAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;

import java.util.ArrayList;

import logging.Logger;

public class PresenterAbilityTrial extends PresenterAndroidBase {


    /**
     * Intent extra keys a caller uses to launch this screen: the code and the id are read as ints,
     * the list as an integer ArrayList.
     */
    public static final String ARGS_KEY_VAS_CODE = "vas_code";

    public static final String ARGS_KEY_TRIAL_LIST = "trial_list";

    public static final String ARGS_KEY_DEVICE_ID = "device_id";


    private static final String TAG = "PresenterAbilityTrial";


    VhAbilityTrial vh;

    VmAbilityTrial vm;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        final Intent intent = activity.getIntent();
        // Defaults kept when the intent is null or an extra is missing: 0 for both ints and null
        // for the list, all passed to vm as they are.
        int vasCode = 0;
        int deviceId = 0;
        ArrayList<Integer> trialList = null;
        if (null != intent) {
            vasCode = intent.getIntExtra(ARGS_KEY_VAS_CODE, 0);
            deviceId = intent.getIntExtra(ARGS_KEY_DEVICE_ID, 0);
            trialList = intent.getIntegerArrayListExtra(ARGS_KEY_TRIAL_LIST);
        }

        vm.initialize(vasCode, deviceId, trialList);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The code comes from vm rather than the intent, so this depends on initData having
        // already called initialize.
        final int vasCode = vm.getVasCode();

        setFragment(vasCode);
    }

    private void setFragment(final int vasCode) {
        Logger.log("[PresenterAbilityTrial]setFragment() vasCode = [" + vasCode + "]");

        // replace drops any fragment already in the container, so calling this again swaps the
        // trial fragment rather than stacking one. For example, a code of 10 shows
        // FragmentHumanDetectTrial.
        if (vasCode == 3) {
            mFragmentActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, FragmentElroTroLinkageTrial.newInstance())
                    .commit();
        } else if (vasCode == 10) {
                mFragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, FragmentHumanDetectTrial.newInstance())
                        .commit();
        } else if (vasCode  == 16) {
            mFragmentActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, FragmentUnitTrial.newInstance())
                    .commit();
        }

    }





}
