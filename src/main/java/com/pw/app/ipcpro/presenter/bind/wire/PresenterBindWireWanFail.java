/*
 * Shows the screen for a failed wired bind: a five-line numbered troubleshooting tip and buttons
 * that post workflow step values to the activity-scoped VmBind or open feedback. The host activity
 * must be ActivityBind, because the audio button and onAfterInit cast to it to play or toggle the
 * guidance clip. isYuanLi, set in initData, is checked with BizLanguage.isChineseAndEnglish in
 * onAfterInit and onInitView to decide on auto-play and whether the audio and video buttons show.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.click.ThrottleClickListener;

import app.tracking.IntTrackedValue;

import resources.ResourceHelper;

import navigation.ActivityNavigator;

import logging.Logger;

import android.content.Intent;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhBindWireWanFail;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.biz.BizLanguage;

/**
 * 添加局域网失败。
 *
 */
public class PresenterBindWireWanFail extends PresenterAndroidBase {
    private final String TAG = "PresenterBindWireWanFail";
    /**
     * Path of the clip passed to ActivityBind for playback and toggling.
     */
    private static final String audioFileName = "配网语音/中文语音/9.添加失败，请依次排查可能失败原因.mp3";

    VhBindWireWanFail vh;
    VmBind vm;

    /**
     * When true, the audio and video buttons are hidden and onAfterInit skips auto-play.
     */
    private boolean isYuanLi = false;

    /**
     * Reads a string resource through ResourceHelper, using the activity as context.
     */
    private String getResString(@StringRes int id) {
        return ResourceHelper.getString2(mFragmentActivity, id);
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        Logger.log("[PresenterBindWireWanFail]initData() fragment = [" + fragment+"]");

        // Activity-scoped, so the workflow values posted here reach the same VmBind that other
        // presenters of this activity use.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        isYuanLi = true;
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindWireWanFail]onThrottleClick() vBack..");
                // Back posts step value 10.
                vm.workFlowBind.postValue(new IntTrackedValue(10));
            }
        });
        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindWireWanFail]onThrottleClick() vRetry.");
                vm.workFlowBind.postValue(new IntTrackedValue(53));
            }
        });

        vh.vContactUs.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindWireWanFail]onThrottleClick() vContactUs.");
                //是否MALL版本容器。
                if (ResourceHelper.getBoolean2(mFragmentActivity, R.bool.s))
                    ActivityNavigator.startActivity(mFragmentActivity, com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack.class);
                else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.key, true);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });
        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindWireWanFail]onThrottleClick() vRetry.");
                vm.workFlowBind.postValue(new IntTrackedValue(52));
            }
        });

        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // switchPlayStatus returns whether the clip is playing after the toggle, and the
                // icon is set to match that state.
                boolean isPlaying = ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                if (!isPlaying)
                    vh.imgBindAudio.setImageResource(R.mipmap.n);
                else
                    vh.imgBindAudio.setImageResource(R.mipmap.m);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Auto-plays only when the language check passes and isYuanLi is false; if the user
        // stopped playback by hand, only the icon is updated.
        if (BizLanguage.isChineseAndEnglish && !isYuanLi) {
            boolean isManualStoppedPlay = ((ActivityBind) mFragmentActivity).isManualStoppedPlay();
            if (!isManualStoppedPlay) {
                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            } else {
                vh.imgBindAudio.setImageResource(R.mipmap.m);
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Logger.log("[PresenterBindWireWanFail]onInitView() called");
        // Five placeholders are filled in order by the five strings below, giving tip lines
        // numbered 1 to 5.
        String wanFlowTipFormat = "1.%s" +
                "\n2.%s" +
                "\n3.%s" +
                "\n4.%s" +
                "\n5.%s";
        wanFlowTipFormat = String.format(wanFlowTipFormat,
                getResString(R.string.c6),
                getResString(R.string.Za),
                getResString(R.string.N3),
                getResString(R.string.M3),
                getResString(R.string.e2));
        vh.vTip.setText(wanFlowTipFormat);

        // INVISIBLE hides the audio and video buttons but keeps their layout space; this happens
        // outside the Chinese/English setting or when isYuanLi is true.
        if (!BizLanguage.isChineseAndEnglish || isYuanLi) {
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        }
    }
}
