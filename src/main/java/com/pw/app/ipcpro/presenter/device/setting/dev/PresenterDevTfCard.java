/*
 * Hosts the TF card screen of a device in one fragment container, starting from the main TF card
 * page. initData checks the intent's device id and initialises VmDevTfCard, finishing the activity
 * on failure. onInitView sets up the container with the main page. A back-stack listener, added
 * only when fragmentManager is set, updates the title and help icon for the top fragment: the main
 * page, video duration, record plan, record definition or help page.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.click.ThrottleClickListener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevRecordDefinitionPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevRecordPlanPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevTfCardHelpPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevTfCardPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevVideoDurationPage;
import com.pw.app.ipcpro.viewholder.VhDevTfCard;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevTfCard;

import logging.Logger;

public class PresenterDevTfCard extends PresenterFragmentBase {
    private static final String TAG = "PresenterDevTfCard";
    VhDevTfCard vh;
    VmDevTfCard vm;

    @Override
    public void initData(FragmentActivity parentActivity) {
        super.initData(parentActivity);

        Intent intent = parentActivity.getIntent();
        int deviceId = intent.getIntExtra("device_id", 0);
        // 0 is the default for a missing extra and is treated as invalid.
        if (deviceId == 0) {
            Logger.d("PresenterDevTfCard initData - deviceId == 0, activity finished.");
            mFragmentActivity.finish();
            return;
        }

        // A failed init finishes the activity. onInitView separately returns early when vm.device
        // is null.
        boolean initSuccess = vm.initData(deviceId);
        if (!initSuccess) {
            Logger.d("PresenterDevTfCard initData - vm get device is null");
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // 返回
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onBack();
            }
        });

        // Opens the help page over whatever is in the container. Once the listener is active,
        // updateTitle hides this icon on every page except the main TF card page, so it is offered
        // only from there.
        vh.vRightIcon.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                addFragmentToSetContainer(FragmentDevTfCardHelpPage.newInstance());
            }
        });

        // fragmentManager is not assigned in this class. When it is null the listener is not
        // added, and the title and help icon do not follow back-stack changes.
        if (fragmentManager == null) {
            return;
        }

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

        if (vm.device == null) {
            return;
        }

        vh.vTitle.setText(R.string.str_title_tf_card);

        setFragmentContainer(R.id.fragment_container);

        // The back stack is unwound by the main page's class name before a new main page is added.
        toBackFragmentWithInclusive(FragmentDevTfCardPage.class.getSimpleName());
        // 添加fragment
        addFragmentToSetContainer(FragmentDevTfCardPage.newInstance());

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    public void onBack() {
        Logger.info("PresenterDevTfCard onBack - start");

        Fragment currFragment = getCurrFragmentFromSetContainer();
        Logger.info("PresenterDevTfCard onBack - currFragment: " + currFragment);

        if (currFragment == null) {
            mFragmentActivity.finish();
            return;
        }

        // Back on the main TF card page closes the screen, and from any page above it one level is
        // popped. Unlike the device settings presenter, there is no start-page case here.
        if (currFragment instanceof FragmentDevTfCardPage) {
            mFragmentActivity.finish();
        } else {
            toBackFragment();
        }
    }

    void updateTitle(Fragment fragment) {
        Logger.info("PresenterDevTfCard updateTitle - fragment: " + fragment);
        if (fragment == null) {
            return;
        }

        // The help icon is visible only on the main page, and the help page reuses the TF card
        // title. Fragments not listed leave the title and icon unchanged.
        if (fragment instanceof FragmentDevTfCardPage) {
            vh.vTitle.setText(R.string.str_title_tf_card);
            vh.vRightIcon.setVisibility(View.VISIBLE);
        } else if (fragment instanceof FragmentDevVideoDurationPage) {
            vh.vTitle.setText(R.string.str_title_video_duration);
            vh.vRightIcon.setVisibility(View.GONE);
        }
        else if (fragment instanceof FragmentDevRecordPlanPage) {
            vh.vTitle.setText(R.string.str_title_record_plan);
            vh.vRightIcon.setVisibility(View.GONE);
        }
        else if (fragment instanceof FragmentDevRecordDefinitionPage) {
            vh.vTitle.setText(R.string.str_title_record_definition);
            vh.vRightIcon.setVisibility(View.GONE);
        }else if (fragment instanceof FragmentDevTfCardHelpPage) {
            vh.vTitle.setText(R.string.str_title_tf_card);
            vh.vRightIcon.setVisibility(View.GONE);
        }
    }
}
