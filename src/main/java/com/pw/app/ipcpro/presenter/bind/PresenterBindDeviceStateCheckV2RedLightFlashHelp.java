/*
 * Builds the help screen for the red-light step. It tints Next from the theme and appends a
 * feedback phrase to the hint text, turning that phrase into a borderless link that opens
 * ActivityAppSettingMallFeedBack. Both the back button and Next post workflow step 61 to the
 * activity-scoped VmBind.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.tracking.IntTrackedValue;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.viewholder.VhBindDeviceStateCheckV2RedLightFlashHelp;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.app.ipcpro.web.WebPageHost;

import com.un.componentax.act.ActivityResultHost;

import app.click.ThrottleClickListener;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;
import navigation.ActivityNavigator;

import java.util.Locale;

import logging.Logger;

public class PresenterBindDeviceStateCheckV2RedLightFlashHelp extends PresenterAndroidBase implements WebPageHost {
    public static final int LIVE_INIT_VIEW_RETRY = 100;
    private static final String TAG = "PresenterBindDeviceStateCheck";

    VhBindDeviceStateCheckV2RedLightFlashHelp vh;

    @Override
    public void onInitView() {
        super.onInitView();

        // Uses the same bindNextButtonTint theme attribute as the main red-light screen, so the
        // two Next buttons match.
        int colorIconTint = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.bindNextButtonTint);
        ViewUtils.setTint(vh.vNext, colorIconTint);

        String feedbackLink = ResourceHelper.getString2(mFragmentActivity, R.string.bindHelpFeedbackLink);
        String hintPrefix = ResourceHelper.getString2(mFragmentActivity, R.string.bindHelpHint);
        // Example: with prefix "A" and link "B", non-Chinese locales get "A, B" while a zh locale
        // gets "A, 请B".
        String hint5 = hintPrefix + ", " + feedbackLink;
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            hint5 = ResourceHelper.getString2(mFragmentActivity, R.string.bindHelpHint) + ", 请" + feedbackLink;
        }
        SpannableString spannableString5 = new SpannableString(hint5);
        // hint5 always ends with feedbackLink, so indexOf never returns -1. It finds the first
        // occurrence, though, which falls inside the prefix if the prefix contains the same text.
        int startIndex5 = hint5.indexOf(feedbackLink);
        int endIndex5 = startIndex5 + feedbackLink.length();
        spannableString5.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00A7CC")), startIndex5, endIndex5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpan only receives taps because the text view is given LinkMovementMethod
        // below.
        spannableString5.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                ActivityNavigator.navigateTo((ActivityResultHost) mFragmentActivity, ActivityAppSettingMallFeedBack.class);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link styling with the bindHelpLinkColor resource and no
                // underline.
                int linkColor = ResourceHelper.getColor2(mFragmentActivity, R.color.bindHelpLinkColor);
                ds.setColor(linkColor);// 设置颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, startIndex5,endIndex5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, a TextView does not dispatch touches to ClickableSpan, so
        // onClick would never run.
        vh.vHintText5.setMovementMethod(LinkMovementMethod.getInstance());
        // 去掉点击链接时的高亮背景色
        vh.vHintText5.setHighlightColor(Color.TRANSPARENT);
        vh.vHintText5.setText(spannableString5);
    }

    @Override
    public void initData(Fragment fragment) {
        viewModel = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back and Next both post step 61, so they lead to the same place.
                viewModel.workFlowBind.setValue(new IntTrackedValue(61));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindDeviceStateCheck]onThrottleClick() goBack.");
                goback();
            }
        });
    }

    private void goback() {
        viewModel.workFlowBind.setValue(new IntTrackedValue(61));
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    /**
     * Obtained from ViewModelProvider on the activity, so it is the instance shared across the
     * bind steps.
     */
    VmBind viewModel;

    @Override
    public void reload() {

    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

}
