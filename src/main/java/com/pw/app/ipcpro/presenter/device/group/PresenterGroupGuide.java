/*
 * Shows the group introduction screen and starts group creation from it. onInitView sets the
 * two-line tips and a partly coloured feedback text, and initViewEvent wires the back, feedback
 * and next buttons. Next asks for a name in DialogGroupName, then opens the device picker with
 * that name and closes this screen. Leaving the picker therefore does not come back to the guide.
 */
package com.pw.app.ipcpro.presenter.device.group;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.group.ActivityGroupDevices;
import com.pw.app.ipcpro.component.device.group.DialogGroupName;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhGroupGuide;

import logging.Logger;

import callback.InputResultListener;

import navigation.ActivityNavigator;

public class PresenterGroupGuide extends PresenterAndroidBase {
    private static final String TAG = "PresenterGroupGuide";
    VhGroupGuide vh;

    /**
     * The name typed in the dialog goes straight into ActivityGroupDevices.newIntent, along with
     * fixed arguments, and the guide finishes right after starting it.
     */
    private void onCreateGroup() {
        DialogGroupName dialogGroupName = DialogGroupName.newInstance();
        dialogGroupName.setOnResult(new InputResultListener() {
            @Override
            public void onResult(String result) {
                Logger.info("[" + TAG + "]onCreateGroup onResult() result = ["+result+"]");
                Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, result,0,null,0);
                mFragmentActivity.startActivity(intent);
                mFragmentActivity.finish();
            }
        }).postShow(mFragmentActivity);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });

        vh.vFeedback.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vFeedback.");
                // A boolean resource picks the feedback screen: the mall feedback activity when
                // true, otherwise ActivityFeedback started with PresenterFeedback.key set to true.
                if (ResourceHelper.getBoolean2(mFragmentActivity, R.bool.use_mall_feedback)) {
                    ActivityNavigator.start(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.key, true);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vNext.");
                onCreateGroup();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        String s1 = ResourceHelper.getString2(mFragmentActivity, R.string.group_guide_tips_first);
        String s2 = ResourceHelper.getString2(mFragmentActivity, R.string.group_guide_tips_second);
        // Joins the two tip strings with a newline so they show as two lines.
        String varTips = String.format("%s\n%s", s1, s2);
        vh.vCreateGroupTips.setText(varTips);

        String vFeedbackContent = ResourceHelper.getString2(mFragmentActivity, R.string.group_guide_feedback);
        String vFeedbackContent2 = ResourceHelper.getString2(mFragmentActivity, R.string.group_guide_feedback_suffix);
        SpannableString spannableString = new SpannableString(vFeedbackContent);
        // Colours the text from its start up to where the suffix string begins, e.g. a suffix
        // found at index 10 colours characters 0 to 9. If the suffix is absent, the text stays
        // plain. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the colour.
        if (vFeedbackContent.contains(vFeedbackContent2)) {
            int color = ResourceHelper.getColor2(mFragmentActivity, R.color.feedback_highlight);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, vFeedbackContent.indexOf(vFeedbackContent2), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        vh.vFeedback.setText(spannableString);
    }
}
