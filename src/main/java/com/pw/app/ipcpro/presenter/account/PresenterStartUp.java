/*
 * Runs at app start: it records launch data from a notification intent, then routes the user to
 * the login screen. initData copies push fields from the intent into DataRepoAlarm and, for a
 * nonzero command code, stores the whole extras bundle in DataRepoStartUp. onAfterInit shows a
 * privacy dialog until the user agrees. Agreeing persists the choice, starts analytics and
 * proceeds, while disagreeing closes the app. The login path starts crash reporting, loads the
 * country code and opens ActivityAccountLoginMaster, allowing auto-login only when a country code
 * exists.
 */
package com.pw.app.ipcpro.presenter.account;

import resources.ResourceHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import analytics.AnalyticsTracker;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.biz.CrashReportInit;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.dialog.base.LoadingDialog;
import com.pw.app.ipcpro.model.datarepo.DataRepoStartUp;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhStartUp;
import com.pw.app.ipcpro.viewmodel.account.VmStartUp;

import logging.Logger;

public class PresenterStartUp extends PresenterAndroidBase {
    private static final String TAG = "PresenterStartUp";
    private VhStartUp vh;
    private VmStartUp vm;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();

        String message = null;
        int messageType = 0;
        String messageRedirectUrl = null;
        String imageUrl = null;
        int deviceId = 0;

        // With no intent every field keeps its default (0 or null), and those defaults are still
        // written to DataRepoAlarm below.
        if (intent != null) {
            message = intent.getStringExtra("message");
            messageType = intent.getIntExtra("messageType", 0);
            messageRedirectUrl = intent.getStringExtra("messageRedirectUrl");
            imageUrl = intent.getStringExtra("imageUrl");
            deviceId = intent.getIntExtra("device_id", 0);
            Logger.logFormat("[PresenterStartUp]Push data: message = %s, messageType = %d, redirectUrl = %s, imageUrl = %s, deviceId = %d",
                    message, messageType, messageRedirectUrl, imageUrl, deviceId);

            int commandCode = intent.getIntExtra("command_code", 0);
            Logger.log("[PresenterStartUp]initData() commandCode = [" + commandCode + "]");
            // Only a nonzero command_code stores the full extras bundle for later handling;
            // otherwise DataRepoStartUp is left untouched.
            if (commandCode != 0) {
                DataRepoStartUp.getInstance().setBundle(intent.getExtras());
            }
        }

        DataRepoAlarm.getInstance().setStartNotifyType(messageType);
        DataRepoAlarm.getInstance().setStartNotiMessage(message);
        DataRepoAlarm.getInstance().setStartNotifyRedirectUrl(messageRedirectUrl);
        DataRepoAlarm.getInstance().setDeviceId(deviceId);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        popPrivacy();
    }

    private void popPrivacy() {
        // The second test compares two equal literals, so only the stored agreement flag decides
        // whether the dialog appears.
        if (!BizSpConfig.isPrivacyPolicyAgreed(mFragmentActivity) && TextUtils.equals("othermarket", "othermarket")) {
            showPrivacyDialog();
        } else {
            toLoginAndFinish();
        }
    }

    private void showPrivacyDialog() {
        LoadingDialog mLoadingDialog = new LoadingDialog(mFragmentActivity);
        TextView messageView = mLoadingDialog.findViewById(R.id.tv_privacy_content);
        TextView disagreeTextView = mLoadingDialog.findViewById(R.id.tv_disagree);
        TextView agreeTextView = mLoadingDialog.findViewById(R.id.tv_agree);
        mLoadingDialog.show();
        String privacyMessage = ResourceHelper.getString2(mFragmentActivity, R.string.privacy_dialog_content);
        String privacyStr = ResourceHelper.getString2(mFragmentActivity, R.string.privacy_dialog_provision);
        String provisionStr = ResourceHelper.getString2(mFragmentActivity, R.string.privacy_dialog_policy);
        // Both phrases must occur in the localized message, since indexOf returns -1 otherwise and
        // the spans below would start out of range.
        int startIndex1 = privacyMessage.indexOf(privacyStr);
        int startIndex2 = privacyMessage.indexOf(provisionStr);

        SpannableString action = new SpannableString(privacyMessage);
        int color = ResourceHelper.getColor2(mFragmentActivity, R.color.colorLink);
        action.setSpan(new ForegroundColorSpan(color), startIndex1, startIndex1 + privacyStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        action.setSpan(new ForegroundColorSpan(color), startIndex2, startIndex2 + provisionStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // The linked phrases are enlarged to 18 dip, since the second AbsoluteSizeSpan argument
        // marks the size as density-independent.
        action.setSpan(new AbsoluteSizeSpan(18, true), startIndex1, startIndex1 + privacyStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        action.setSpan(new AbsoluteSizeSpan(18, true), startIndex2, startIndex2 + provisionStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // The span over privacyStr (the provision resource) opens the manual page with fileType
        // provision; the one over provisionStr opens it with fileType pravicy.
        action.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent webIntent = new Intent(mFragmentActivity, ActivityWebManual.class);
                webIntent.putExtra("fileType", "provision");
                mFragmentActivity.startActivity(webIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startIndex1, startIndex1 + privacyStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        action.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent webIntent = new Intent(mFragmentActivity, ActivityWebManual.class);
                webIntent.putExtra("fileType", "pravicy");
                mFragmentActivity.startActivity(webIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startIndex2, startIndex2 + provisionStr.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the selection colour on tap.
        messageView.setHighlightColor(Color.TRANSPARENT);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(action);
        WindowManager manager = (WindowManager) AppProject.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = mLoadingDialog.getWindow().getAttributes();
        // The dialog is made 80 percent of the display width, for example 1080 px gives 864.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        mLoadingDialog.getWindow().setAttributes(layoutParams);
        disagreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No flag is saved here, so the dialog appears again on the next launch.
                mLoadingDialog.dismiss();
                mFragmentActivity.finish();
            }
        });

        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is persisted before analytics starts, and analytics starts only after
                // the user agrees.
                BizSpConfig.setPrivacyPolicyAgreed(mFragmentActivity);
                mLoadingDialog.dismiss();

                AnalyticsTracker.init(mFragmentActivity.getApplicationContext(), "YOUR_UMENG_APP_KEY", "othermarket", "");
                toLoginAndFinish();
            }
        });
    }

    private void toLoginAndFinish() {
        // Crash reporting is started here, so it runs only after the privacy check has passed.
        CrashReportInit.initXCrash(mFragmentActivity);
        boolean isFirstLogin = BizSpConfig.isFirstLogin(mFragmentActivity);
        Logger.log(TAG + " [DirectAutoLogin] toLoginAndFinish - firstLogin: " + isFirstLogin);
        // Both branches go to the login page; the first-login flag is only logged.
        if (isFirstLogin) {
            gotoLoginPage();
        } else {
            gotoLoginPage();
        }
    }

    void gotoLoginPage() {
        DataRepoCountryCode.getInstance().load(mFragmentActivity);
        String countryCode = DataRepoCountryCode.getInstance().get();
        Logger.log(TAG + " gotoLoginPage - countryCode: " + countryCode);

        boolean isAutoLogin = false;
        // Auto-login is considered only when a country code has been loaded; with an empty code
        // the login screen opens with isAutoLogin false.
        if (!TextUtils.isEmpty(countryCode)) {
            isAutoLogin = BizAccount.isAccountAutoLogin();
            Logger.log(TAG + " gotoLoginPage - isAccountAutoLogin: " + isAutoLogin);
        }
        ActivityAccountLoginMaster.startAct(mFragmentActivity, isAutoLogin);
        // The start-up activity finishes so back navigation from login does not return here.
        mFragmentActivity.finish();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycle) {
    }
}
