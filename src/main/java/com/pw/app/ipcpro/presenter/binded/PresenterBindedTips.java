/*
 * Runs the post-binding tips flow for one device. It reads the device id and a from-web flag from
 * the launching Intent into the shared VmBindedTips. It then watches the view model's page number
 * and swaps the matching tip fragment into one container. Each child presenter in this package
 * moves the flow only by setting a page number on that same activity-scoped view model. Page 0
 * leaves for ActivityMain, and pages 1 to 7 select install, battery, settings, cloud, work mode,
 * network or the newer cloud page.
 */
package com.pw.app.ipcpro.presenter.binded;

import resources.ResourceHelper;

import observer.ChangeObserver;

import navigation.ActivityNavigator;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.binded.FragmentBindedTipsBattery;
import com.pw.app.ipcpro.component.binded.FragmentBindedTipsCloud;
import com.pw.app.ipcpro.component.binded.FragmentBindedTipsCloudNew;
import com.pw.app.ipcpro.component.binded.FragmentBindedTipsInstall;
import com.pw.app.ipcpro.component.binded.FragmentBindedTipsNetworkDetect;
import com.pw.app.ipcpro.component.binded.FragmentBindedTipsSettings;
import com.pw.app.ipcpro.component.device.setting.workMode.FragmentWorkModeSetting;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.viewholder.VhBindedTips;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;

import logging.Logger;

public class PresenterBindedTips extends PresenterAndroidBase {

    /**
     * Intent extra holding the int device id; a missing extra reads as 0, which leads initData to
     * close the activity.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    /**
     * Boolean Intent extra for a launch from the web path; it defaults to false and is stored in
     * the view model so child pages can branch on it.
     */
    public static final String KEY_FROM = "key_from";
    private static final String TAG = "PresenterBindedTips";
    VhBindedTips vh;
    VmBindedTips vm;

    /**
     * Returns a copy of the step text with only its first character colored from a theme
     * attribute, so "1/4" shows "1" in that color and "/4" unchanged. Null text returns null, and
     * a null activity returns the text unstyled, because the theme color cannot be resolved
     * without it.
     */
    public static CharSequence convertStep(FragmentActivity activity, CharSequence ct) {
        if (ct == null) {
            return null;
        }
        if (activity == null) {
            return ct;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(ct);
        int secondColor = ResourceHelper.getThemeAttributeValue(activity, R.attr.f);
        ForegroundColorSpan fcs = new ForegroundColorSpan(secondColor);
        sb.setSpan(fcs, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = mFragmentActivity.getIntent();
        if (null == intent) {
            Logger.info("[PresenterBindedTips]initData() intent is null activity finish.");
            mFragmentActivity.finish();
            return;
        }
        int devId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        boolean isFromWeb = intent.getBooleanExtra(KEY_FROM, false);
        vm.setFromWeb(isFromWeb);
        vm.initData(devId);
        // The check uses the view model's own id after initData, so a zero there closes the
        // activity; nothing else follows in this method, so no return is needed.
        if (vm.getDeviceId() == 0) {
            Logger.info("[PresenterBindedTips]initData() dev is zero activity finish.");
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Every move in the flow arrives here: child pages set a page number, and this observer
        // turns it into a fragment replace.
        vm.getPageLiveData().observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                // Page 0 ends the flow by opening ActivityMain and then finishing this activity.
                if (value == 0/*exit*/) {
                    ActivityNavigator.startActivity(mFragmentActivity, ActivityMain.class);
                    mFragmentActivity.finish();
                    return;
                }

                int containerId = R.id.cb;
                FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Records whether a known page matched. An unknown number leaves the started
                // transaction uncommitted, so the current fragment stays on screen.
                boolean flag = true;
                if (value == 1/*install*/) {
                    fragmentTransaction.replace(containerId, FragmentBindedTipsInstall.newInstance());
                } else if (value == 2/*battery*/) {
                    fragmentTransaction.replace(containerId, FragmentBindedTipsBattery.newInstance());
                } else if (value == 3/*settings*/) {
                    fragmentTransaction.replace(containerId, FragmentBindedTipsSettings.newInstance());
                } else if (value == 4/*cloud*/) {
                    fragmentTransaction.replace(containerId, FragmentBindedTipsCloud.newInstance());
                } else if (value == 7/*cloud new*/) {
                    fragmentTransaction.replace(containerId, FragmentBindedTipsCloudNew.newInstance());
                } else if (value == 5/*workmode*/) {
                    // Work mode is the only page built with arguments: the current device id and a
                    // fixed 0.
                    fragmentTransaction.replace(containerId,
                            FragmentWorkModeSetting.newInstance(vm.getDeviceId(),0));
                } else if (value == 6/*network*/) {
                    fragmentTransaction.replace(containerId, FragmentBindedTipsNetworkDetect.newInstance());
                } else {
                    flag = false;
                }
                if (flag) {
                    fragmentTransaction.commit();
                }

            }
        });
    }

}
