/*
 * Hosts the work-mode setting screen. Once the presenter finishes initialising, it reads a device
 * id and a start-from value from the activity's intent. It then puts a work-mode setting fragment
 * built from them into the activity's fragment container.
 */
package com.pw.app.ipcpro.presenter.device.setting.workMode;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.workMode.FragmentWorkModeSetting;
import com.pw.app.ipcpro.viewholder.VhWorkMode;

public class PresenterWorkMode extends PresenterAndroidBase {

    VhWorkMode vh;

    /**
     * Both extras default to 0 when missing, and nothing is added when the activity has no intent.
     */
    void addWorkModeSettingFragment() {
        Intent intent = mFragmentActivity.getIntent();
        if (intent == null) {
            return;
        }
        int deviceId = intent.getIntExtra("key_device_id", 0);
        int startFrom = intent.getIntExtra("key_start_from", 0);

        FragmentWorkModeSetting fragmentWorkModeSetting = FragmentWorkModeSetting.newInstance(deviceId, startFrom);
        // replace swaps out any fragment already in the container, and commit() schedules the
        // transaction rather than running it at once.
        mFragmentActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragmentWorkModeSetting, "FragmentWorkModeSetting")
                .commit();
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
    }

    @Override
    public void initViewEvent() {

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        addWorkModeSettingFragment();
    }
}
