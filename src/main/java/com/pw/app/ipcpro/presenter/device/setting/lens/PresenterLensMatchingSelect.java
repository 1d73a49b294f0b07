/*
 * Serves as the entry page of lens matching, where the user chooses auto or manual. A choice is
 * made by setting a fragment key on the shared VmLensMatching's liveDataFragment. When auto
 * linkage is unsupported, the auto button is relabelled as a single start button and the manual
 * button is hidden. Tapping start then checks the device repository's linkage state: a nonzero
 * state opens a dialog that leads to track selection, and zero goes to manual matching. Back and
 * skip both finish with RESULT_OK.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import navigation.ActivityNavigator;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import resources.ResourceHelper;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityTrackSelect;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhLensMatchingSelect;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.sdk.android.util.CollectUtil;

import ui.dialog.CommonAlertDialog;

import logging.Logger;

import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterLensMatchingSelect extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatchingSelect";

    VhLensMatchingSelect vh;
    VmLensMatching vm;

    /**
     * Holds at most one dialog at a time. showTurnOffTraceSkillDialog closes any earlier one
     * before building a new one.
     */
    CommonAlertDialog turnOffTraceSkillDialog;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Activity-scoped, so the fragment key set here reaches the same model the manual and
        // result pages use.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("["+TAG+"]onThrottleClick() vBack");
                ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }
        });

        vh.vLayoutSkip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("["+TAG+"]onThrottleClick() vLayoutSkip");
                ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }
        });

        vh.vLensMatchAuto.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("["+TAG+"]onThrottleClick() vLensMatchAuto");
                // With auto linkage supported, this button goes straight to auto matching.
                // Otherwise it acts as the start button from onInitView and falls through to the
                // linkage check.
                if (vm.isSupportAutoLinkage()) {
                    vm.liveDataFragment.setValue("fragment_auto_match");
                } else {
                    // The linkage state is read once at tap time from the device repository, not
                    // observed, so the check uses whatever value is current when the button is
                    // pressed.
                    Integer state = DataRepoDevices.getInstance().liveDataLinkageState.getValue();
                    int value = CollectUtil.getValue(state);
                    // Any nonzero linkage state stops manual matching from starting and shows the
                    // dialog instead; only zero proceeds to the manual page.
                    if (value != 0) {
                        showTurnOffTraceSkillDialog();
                    } else {
                        vm.liveDataFragment.setValue("fragment_manual_match");
                    }
                }
            }
        });

        vh.vLensMatchManual.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("["+TAG+"]onThrottleClick() vLensMatchManual");
                // Always routes to manual matching, with no linkage state check, unlike the start
                // path above.
                vm.liveDataFragment.setValue("fragment_manual_match");
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The animation view gets a 12 dp top margin converted to pixels for the current screen
        // density.
        int dp12 = DensityUtil.dipToPx(mFragmentActivity, 12);
        ViewUtils.setMarginTop(vh.vLottie, dp12);
        // The skip entry is only offered during the bind flow
        if (vm.isFromBind()) {
            vh.vLayoutSkip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the skip entry's space, so the header layout does
            // not shift between bind and non-bind launches.
            vh.vLayoutSkip.setVisibility(View.INVISIBLE);
        }
        // Without auto linkage, only one path remains, so the auto button is renamed to a generic
        // start label.
        if (!vm.isSupportAutoLinkage()) {
            vh.vLensMatchAuto.setText(R.string.lens_matching_start);
            // INVISIBLE keeps the manual button's space, so the remaining button stays in the same
            // position.
            vh.vLensMatchManual.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clearing the reference after dismissing makes repeated calls no-ops and lets the next show
     * start from an empty slot.
     */
    void closeTurnOffTraceSkillDialog() {
        if (turnOffTraceSkillDialog != null) {
            turnOffTraceSkillDialog.dismiss();
            turnOffTraceSkillDialog = null;
        }
    }

    void showTurnOffTraceSkillDialog() {
        // Dismissing first means repeated taps replace the dialog rather than stacking several on
        // screen.
        closeTurnOffTraceSkillDialog();
        turnOffTraceSkillDialog = new CommonAlertDialog(mFragmentActivity)
                .setTitle(ResourceHelper.getString(mFragmentActivity, R.string.turn_off_trace_title))
                .setMessage(ResourceHelper.getString(mFragmentActivity, R.string.turn_off_trace_message))
                .setGravity(Gravity.START)
                .setNegativeText(ResourceHelper.getString(mFragmentActivity, R.string.turn_off_trace_go_setting))
                .setNegativeClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Opens track selection with the device id and the linkage state re-read
                        // at click time, so it reflects any change since the dialog appeared.
                        ActivityTrackSelect.start(
                                mFragmentActivity,
                                vm.getDeviceId(),
                                CollectUtil.getValue(DataRepoDevices.getInstance().liveDataLinkageState.getValue()),
                                true
                        );
                    }
                })
                .show();
    }
}
