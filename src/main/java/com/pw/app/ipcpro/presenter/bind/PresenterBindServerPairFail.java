/*
 * Runs the failure screen shown when server pairing fails in the bind flow, and records each
 * action as an "ap_bind_fail" step. Back, retry, and return from the feedback activity opened by
 * contact-us all post workflow value 10. After init it records the fail count from VmBind and
 * reports the failure. Once the count reaches 3 it resets the count and shows a contact-us dialog
 * with the AP bind uuid. A voice prompt played through ActivityBind and its toggle button depend
 * on BizLanguage.isChineseAndEnglish and isYuanLi.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.bind.DialogBindFailContactUs;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;
import com.pw.app.ipcpro.viewholder.VhBindServerPairFail;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.core.web.bind.BindStepFlow;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import app.tracking.IntTrackedValue;

import logging.Logger;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterBindServerPairFail extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindSeverPairFail";
    /* 底层音频文件：添加失败，请依次排查可能失败原因 */
    private static final String audioFileName = "配网语音/中文语音/9.添加失败，请依次排查可能失败原因.mp3";
    VmBind vm;
    VhBindServerPairFail vh;

    /**
     * When true, both the voice autoplay in onAfterInit and the audio toggle button in onInitView
     * are suppressed.
     */
    private boolean isYuanLi = false;

    @Override
    public void initData(Fragment fromFragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // Set unconditionally, so once initData has run, both audio checks see true.
        isYuanLi = true;
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindSeverPairFail]onThrottleClick() vBack");
                // Back and retry both post value 10, so they lead to the same next step.
                vm.workFlowBind.postValue(new IntTrackedValue(10));

                BindStepFlow stepFlow = new BindStepFlow("ap_bind_fail");
                stepFlow.appendEvent("back");
                vm.bindEventHelper().addStep(stepFlow);
            }
        });

        vh.vContactUs.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindSeverPairFail]onThrottleClick() vContactUs");

                BindStepFlow stepFlow = new BindStepFlow("ap_bind_fail");
                stepFlow.appendEvent("contact_us");
                vm.bindEventHelper().addStep(stepFlow);

                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                intent.putExtra(PresenterAppSettingMallFeedBack.FROM, PresenterAppSettingMallFeedBack.FROM_BIND_FAIL);
                ((ActivityResultHost) mFragmentActivity).addActivityResult(0, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        Logger.log("[PresenterBindSeverPairFail]onActivityResult() ActivityAppSettingMallFeedBack after vContactUs. code=" + resultCode);
                        if (requestCode == 0) {
                            vm.workFlowBind.postValue(new IntTrackedValue(10));
                        }
                    }
                });
                ((ActivityResultHost) mFragmentActivity).startActivityForResult(intent, 0);
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindSeverPairFail]onThrottleClick() vRetry");
                BindStepFlow stepFlow = new BindStepFlow("ap_bind_fail");
                stepFlow.appendEvent("retry");
                vm.bindEventHelper().addStep(stepFlow);

                vm.workFlowBind.postValue(new IntTrackedValue(10));
            }
        });

        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // switchPlayStatus returns a boolean: false shows the audio-on icon and true shows
                // the audio-off icon.
                if (!((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName)) {
                    vh.imgBindAudio.setImageResource(R.mipmap.ic_bind_audio_on);
                } else {
                    vh.imgBindAudio.setImageResource(R.mipmap.ic_bind_audio_off);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The count comes from the shared VmBind and is recorded as a string, e.g. 2 becomes "2".
        int failCount = vm.getServerPairFailCount();
        Logger.log("[PresenterBindSeverPairFail]onAfterInit() failCount=[" + failCount + "]");

        BindStepFlow stepFlow = new BindStepFlow("ap_bind_fail");
        stepFlow.appendExtraData("bind_fail_count", String.valueOf(failCount));
        vm.bindEventHelper().addStep(stepFlow);
        // The step with the count is added before handleBindFail, so the failure report includes
        // it.
        vm.bindEventHelper().handleBindFail();

        // At 3 or more the count is cleared first, so the dialog appears once per three failures
        // and the next failure starts again from the cleared count.
        if (failCount >= 3) {
            vm.clearServerPairFail();

            String uuid = vm.getApBindUuid();
            Logger.log("[PresenterBindSeverPairFail]onAfterInit() uuid = [" + uuid + "], productParams = [" + vm.getApBindProductParams() + "].");
            DialogBindFailContactUs dialog = DialogBindFailContactUs.newInstance(uuid);
            dialog.setCallback(new DialogBindFailContactUs.Callback() {
                @Override
                public void afterSubmit(DialogBindFailContactUs dialog, String message) {
                    Logger.log("[PresenterBindSeverPairFail]afterSubmit() DialogBindFailContactUs, message = [" + message + "]");
                }
            });
            // Shown through the fragment's child manager under a fixed tag.
            dialog.show(mFragment.getChildFragmentManager(), FRAGMENT_DIALOG_BIND_FAIL_CONTACT_US);
        }

        // 播放语音
        if (BizLanguage.isChineseAndEnglish && !isYuanLi) {
            // If the user stopped playback by hand, no autoplay happens and the icon is set to off
            // to match.
            if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            } else {
                vh.imgBindAudio.setImageResource(R.mipmap.ic_bind_audio_off);
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        int dimen2Add = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.bind_button_size);
        ViewUtils.applyDimension(vh.vRetry, dimen2Add);
        // Joins the five failure reasons with newlines into a single text block.
        String text = String.format("%s\n%s\n%s\n%s\n%s",
                ResourceHelper.getString(mFragmentActivity, R.string.bind_fail_reason_1),
                ResourceHelper.getString(mFragmentActivity, R.string.bind_fail_reason_2),
                ResourceHelper.getString(mFragmentActivity, R.string.bind_fail_reason_3),
                ResourceHelper.getString(mFragmentActivity, R.string.bind_fail_reason_4),
                ResourceHelper.getString(mFragmentActivity, R.string.bind_fail_reason_5)
        );
        vh.vPromptFail.setText(text);

        if (!BizLanguage.isChineseAndEnglish || isYuanLi) {
            // INVISIBLE rather than GONE, so the hidden audio button still keeps its space in the
            // layout.
            vh.vBindAudio.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    public static final String FRAGMENT_DIALOG_BIND_FAIL_CONTACT_US = "fragment_dialog_bind_fail_contact_us";
}
