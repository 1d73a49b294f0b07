/*
 * Drives the settings About screen. onInitView fills in the app name, a version label and the QR
 * image, and shows or hides three document rows by market. initViewEvent wires each row to the
 * screen it opens: four rows open ActivityWebManual with a fixed file-type string, and one opens
 * ActivityAppSettingPrivacy. Back finishes the host activity, and a long press on the app name
 * opens ActivityFeedback.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingPrivacy;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.app.ipcpro.viewholder.VhAppSettingAbout;
import com.pw.sdk.android.util.Constant;

import logging.Logger;

public class PresenterAppSettingAbout extends PresenterAndroidBase {

    private static final String TAG = "PresenterAppSettingAbout";

    VhAppSettingAbout vh;

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        // Long-pressing the app name is the only route on this screen to ActivityFeedback, which
        // is launched with PresenterFeedback.key set to true. Returning false reports the long
        // press as not consumed.
        vh.vAppName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                intent.putExtra(PresenterFeedback.key, true);
                mFragmentActivity.startActivity(intent);
                return false;
            }
        });

        vh.vUserAgreementLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingAbout]onThrottleClick() vUserAgreementLayout.");

                // The string passed to startByFileType selects which document ActivityWebManual
                // shows. Each of the four web rows uses its own literal, and each must be kept
                // exactly as written so it matches what that method expects.
                ActivityWebManual.startByFileType(mFragmentActivity, "provision");
            }
        });

        vh.vPrivacyPoliciesLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingAbout]onThrottleClick() vPrivacyPoliciesLayout.");

                ActivityWebManual.startByFileType(mFragmentActivity, "pravicy");
            }
        });

        vh.vPermissionSettingLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingAbout]onThrottleClick() vPermissionSettingLayout.");

                ActivityAppSettingPrivacy.start(mFragmentActivity);
            }
        });

        vh.vPersonalInfoListLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingAbout]onThrottleClick() vPersonalInfoListLayout.");

                ActivityWebManual.startByFileType(mFragmentActivity, "PersonalInfo");
            }
        });

        vh.vSharingInfoListLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingAbout]onThrottleClick() vSharingInfoListLayout.");

                ActivityWebManual.startByFileType(mFragmentActivity, "ThirdPartyInfo");
            }
        });
    }

    /**
     * No observers are registered here, because the screen's content is set once in onInitView.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void onInitView() {
        super.onInitView();

        vh.vAppName.setText(ResourceHelper.getString2(mFragmentActivity, R.string.stringIdSmallB));
        // The label is "Version " plus the version name, so a version name of 2.3.1 shows as
        // Version 2.3.1.
        vh.vAppVersion.setText("Version " + AppVersionProvider.getVersionName(mFragmentActivity));
        vh.showmo_qr.setImageResource(R.mipmap.qr_code);

        // The privacy-policy, personal-info and third-party sharing rows are shown only when
        // isChinaMarket returns true for this argument. Otherwise they are GONE, so they take no
        // space and their click listeners can't be reached. The user agreement and permission rows
        // stay visible either way.
        if (Constant.isChinaMarket("othermarket")) {
            vh.vPrivacyPoliciesLayout.setVisibility(View.VISIBLE);
            vh.vPersonalInfoListLayout.setVisibility(View.VISIBLE);
            vh.vSharingInfoListLayout.setVisibility(View.VISIBLE);
        } else {
            vh.vPrivacyPoliciesLayout.setVisibility(View.GONE);
            vh.vPersonalInfoListLayout.setVisibility(View.GONE);
            vh.vSharingInfoListLayout.setVisibility(View.GONE);
        }
    }
}
