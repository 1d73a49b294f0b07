/*
 * Presenter for the TF card help page, which loads no device data and only links to two other
 * screens, the help activity and the feedback activity. Both are launched through
 * ActivityNavigator from the hosting activity.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import navigation.ActivityNavigator;

import app.click.ThrottleClickListener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.viewholder.VhDevTfCardHelpPage;

public class PresenterDevTfCardHelpPage extends PresenterFragmentBase {
    VhDevTfCardHelpPage vh;

    /**
     * Overrides the Fragment variant with an empty body, so nothing is loaded before the view is
     * set up.
     */
    @Override
    public void initData(Fragment fragment) {

    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // Both links go through ActivityNavigator rather than the fragment container, so this
        // presenter never changes the TF card back stack.
        vh.vTfNoCardGuideHelpDoc.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity,ActivityAppSettingHelp.class);
            }
        });

        vh.vTfNoCardGuideContactUs.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity,ActivityAppSettingMallFeedBack.class);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }
}
