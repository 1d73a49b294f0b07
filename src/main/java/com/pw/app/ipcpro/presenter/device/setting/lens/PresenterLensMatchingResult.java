/*
 * Shows the outcome of a lens matching attempt. In initData it reads two flags once from the
 * shared VmLensMatching: whether matching succeeded and whether the attempt ran in auto linkage.
 * onInitView then chooses the image, the text and which buttons appear from that pair. Navigation
 * to another attempt works by posting a fragment key ("fragment_auto_match" or
 * "fragment_manual_match") to the model's liveDataFragment, the same keys the select page sets.
 * Back finishes the activity with RESULT_OK and no data intent.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import navigation.ActivityNavigator;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingResult;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;

import logging.Logger;

import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterLensMatchingResult extends PresenterAndroidBase {

    private static final String TAG = "PresenterLensMatchingResult";

    VhLensMatchingResult vh;
    /**
     * Activity-scoped model shared with the select and manual pages. It holds the result, the
     * auto-linkage flag and the fragment key stream.
     */
    VmLensMatching mActivityVm;

    /**
     * Both flags are snapshots taken in initData. No observer is registered, so later changes in
     * the model do not update this page.
     */
    private boolean mCorrectSuc;
    private boolean mInAutoLinkage;

    private void finishWithResult() {
        // Unlike the select and manual pages, the result intent here is null rather than an empty
        // Intent.
        ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, null);
    }

    private void toAutoCorrect() {
        // postValue hands the key to the LiveData for delivery on the main thread instead of
        // setting it synchronously.
        mActivityVm.liveDataFragment.postValue("fragment_auto_match");
    }

    private void toManualCorrect() {
        mActivityVm.liveDataFragment.postValue("fragment_manual_match");
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(this.mFragmentActivity).get(VmLensMatching.class);
        // Read in initData, before onInitView uses both flags to build the view.
        mCorrectSuc = mActivityVm.getLensMatchingResult();
        mInAutoLinkage = mActivityVm.isInAutoLinkage();
        Logger.info("[PresenterLensMatchingResult]initData() suc=[" + mCorrectSuc + "],auto=[" + mInAutoLinkage + "]");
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
                Logger.info("[PresenterLensMatchingResult]onThrottleClick() vBack.");
                finishWithResult();
            }
        });

        vh.vManualLinkage.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterLensMatchingResult]onThrottleClick() vManualLinkage.");
                toManualCorrect();
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Retry repeats the mode that failed: an auto attempt retries auto, and a manual
                // attempt retries manual.
                boolean auto = mInAutoLinkage;
                Logger.info("[PresenterLensMatchingResult]onThrottleClick() vRetry,auto=[" + auto + "]");
                if (auto) toAutoCorrect();
                else toManualCorrect();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The margins are applied before the success branch, so they are set even when both
        // buttons end up hidden.
        int marginTop = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.buttonMarginTop);
        ViewUtils.setMarginTop(vh.vManualLinkage, marginTop);
        ViewUtils.setMarginTop(vh.vRetry, marginTop);

        // Three layouts follow. Success shows the success image and text and hides both buttons.
        // Auto failure shows the auto-failed text, shows the manual option, and styles retry as a
        // secondary "retry auto" button. Manual failure hides the manual option, since retry
        // already goes to manual, and makes retry the primary button with white text.
        if (mCorrectSuc) {
            vh.vImageResult.setImageResource(R.drawable.ic_lens_matching_success);
            vh.vTextResult.setText(R.string.lens_matching_success);
            vh.vManualLinkage.setVisibility(View.GONE);
            vh.vRetry.setVisibility(View.GONE);
            // Returning here skips all failure styling, so the success layout never shows retry.
            return;
        }

        vh.vImageResult.setImageResource(R.drawable.ic_lens_matching_failed);
        // Retry is visible in both failure cases. Only its style, text and the manual option
        // depend on the auto-linkage flag.
        vh.vRetry.setVisibility(View.VISIBLE);

        if (mInAutoLinkage) {
            vh.vTextResult.setText(R.string.lens_matching_auto_failed);
            vh.vManualLinkage.setVisibility(View.VISIBLE);

            vh.vRetry.setBackgroundResource(R.drawable.bg_button_secondary);
            vh.vRetry.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.button_text_secondary));
            vh.vRetry.setText(R.string.lens_matching_retry_auto);
        } else {
            vh.vTextResult.setText(R.string.lens_matching_manual_failed);
            // Explicitly hidden, since the retry button already leads to manual matching in this
            // case.
            vh.vManualLinkage.setVisibility(View.GONE);

            vh.vRetry.setBackgroundResource(R.drawable.bg_button_primary);
            vh.vRetry.setTextColor(Color.WHITE);
            vh.vRetry.setText(R.string.lens_matching_retry);
        }
    }
}
