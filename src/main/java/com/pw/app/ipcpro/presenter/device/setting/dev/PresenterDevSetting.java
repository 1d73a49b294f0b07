/*
 * Hosts the device settings screen as a fragment container inside an activity. initData reads the
 * device id, start page and source from the launching intent, registers the id with the
 * DataRepoDeviceSetting singleton and initialises VmDevSetting, finishing the activity when either
 * step fails. onInitView then places the settings root page unless start page 1 was requested. A
 * back-stack listener keeps the title in line with the top fragment, and onBack chooses between
 * popping a fragment and finishing.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevAlarmPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevInfoPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevSettingPage;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.viewholder.VhDevSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;

import logging.Logger;

public class PresenterDevSetting extends PresenterFragmentBase {
    private static final String TAG = "PresenterDevSetting";
    VhDevSetting vh;
    VmDevSetting vm;

    @Override
    public void initData(FragmentActivity parentActivity) {
        super.initData(parentActivity);

        // This is assigned before the id checks, so it is set even on the failure paths.
        // initViewEvent registers its back-stack listener on this field, so initData has to run
        // first.
        fragmentManager = parentActivity.getSupportFragmentManager();

        Intent intent = parentActivity.getIntent();
        // 0 is both the default when the extra is absent and the value treated as invalid.
        int deviceId = intent.getIntExtra("device_id", 0);
        if (deviceId == 0) {
            Logger.d("PresenterDevSetting initData - deviceId == 0, activity finished.");
            mFragmentActivity.finish();
            return;
        }

        // 初始化数据仓库
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);

        // A false result finishes the activity. onInitView separately returns early when vm.device
        // is null.
        boolean initSuccess = vm.initData(deviceId);
        if (!initSuccess) {
            Logger.d("PresenterDevSetting initData - vm get device is null");
            mFragmentActivity.finish();
            return;
        }

        // 目标界面
        vm.startPage = intent.getIntExtra("start_page", 0);

        // 入口来源
        vm.fromSource = intent.getIntExtra("from_source", 0);

        Logger.info("PresenterDevSetting initData - targetPage: " + vm.startPage + " fromSource: " + vm.fromSource);
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // 返回
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // back stack监听
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // 更新title
                updateTitle(getCurrFragmentFromSetContainer());
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        // No container is set and no fragment is added when the device could not be loaded.
        if (vm.device == null) {
            return;
        }

        setFragmentContainer(R.id.fragment_container);

        // Any start page other than 1 shows the settings root: the back stack is first unwound by
        // the root page's class name, then a new root page is added. With start page 1 only the
        // title changes and no fragment is added here.
        if (vm.startPage != 1) {
            // 标题
            vh.vTitle.setText(R.string.str_title_dev_setting);
            toBackFragmentWithInclusive(FragmentDevSettingPage.class.getSimpleName());
            // 添加fragment
            addFragmentToSetContainer(FragmentDevSettingPage.newInstance());
        } else {
            vh.vTitle.setText(R.string.str_title_start_page);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    public void onBack() {
        Logger.info("PresenterDevSetting onBack - start");

        Fragment currFragment = getCurrFragmentFromSetContainer();
        Logger.info("PresenterDevSetting onBack - currFragment: " + currFragment);

        // With no fragment in the container, back finishes the activity. This check comes before
        // the start-page check, so it also applies to start page 1.
        if (currFragment == null) {
            mFragmentActivity.finish();
            return;
        }

        // For start page 1, back presses are ignored whenever a fragment is present.
        if (vm.startPage == 1) {
            return;
        }

        // Back on the settings root closes the screen; on any deeper page it pops one level.
        if (currFragment instanceof FragmentDevSettingPage) {
            mFragmentActivity.finish();
        } else {
            toBackFragment();
        }
    }

    /**
     * Fragments not listed below keep whatever title is already shown.
     */
    void updateTitle(Fragment fragment) {
        Logger.info("PresenterDevSetting updateTitle - fragment: " + fragment);
        if (fragment == null) {
            return;
        }

        if (fragment instanceof FragmentDevSettingPage) {
            vh.vTitle.setText(R.string.str_title_dev_setting);
        } else if (fragment instanceof FragmentDevInfoPage) {
            vh.vTitle.setText(R.string.str_title_dev_info);
        } else if (fragment instanceof FragmentDevAlarmPage) {
            vh.vTitle.setText(R.string.str_title_dev_alarm);
        }
    }
}
