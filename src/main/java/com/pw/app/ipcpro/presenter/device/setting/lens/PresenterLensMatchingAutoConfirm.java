/*
 * Confirms the result of automatic lens matching one box at a time, for one box (C) or two boxes
 * (C1, then C2). For the current box, it reads that box's linkage data from the shared
 * VmLensMatching and shows the PT and box thumbnails, with a cover marker at the matched focus
 * point. Confirm sends the auto lens location on a worker thread, marks that box corrected, and
 * then advances to the next box or finishes. Unsatisfied flags the current box as a large
 * difference and either advances or offers manual matching. mBoxIdx, mBoxNum and the two diff
 * flags are shared between the UI click handlers and that worker thread.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import navigation.ActivityNavigator;

import app.click.ThrottleClickListener;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.lens.DialogLensMatchingToManual;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhLensMatchingAutoConfirm;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PwLpCusCor;
import com.pw.sdk.core.param.linkage.ParamLinkageData;

import logging.Logger;

public class PresenterLensMatchingAutoConfirm extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatchingAutoConfirm";

    VhLensMatchingAutoConfirm vh;
    VmLensMatching vm;

    /**
     * Number of boxes, read from box 0's data; it stays 1 when that data is missing.
     */
    private int mBoxNum = 1;
    /**
     * Index of the box being confirmed: 0 is the left box (C1), and any other value is treated as
     * the right box (C2).
     */
    private int mBoxIdx = 0;
    /**
     * Set by initData when the data is missing or any checked box failed to match; onAfterInit
     * then reports a failed finish.
     */
    private boolean mCorrectFail = false;
    /**
     * Set when the user marks the left box, or the only box, as unsatisfactory; it chooses the
     * manual-correction message and the final step after Confirm.
     */
    private boolean mLeftDiffLarge = false;
    private boolean mRightDiffLarge = false;
    /**
     * Linkage data for the current box; changeBoxIdxUi reloads it whenever mBoxIdx changes.
     */
    private ParamLinkageData mLinkageData;

    /**
     * Loads data for the current mBoxIdx on the calling thread, which may be the Confirm worker
     * thread, then posts the UI refresh. The posted runnable reads mBoxIdx and mLinkageData when
     * it runs, not when it is posted.
     */
    private void changeBoxIdxUi() {
        mLinkageData = vm.getLinkageCorrectData(mBoxIdx);
        ThreadExeUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLinkageUi(mBoxIdx, mLinkageData);
            }
        });
    }

    private void finishActivity() {
        ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
    }

    private void goResultPage(boolean setSuc) {
        vm.setLensMatchingFinished(setSuc);
    }

    /**
     * Moves box image B's cover marker to the focus point, normalized to 0..1. For example, focus
     * (480, 270) in a 1920x1080 frame gives (0.25, 0.25). A failed match or missing correction
     * leaves the marker at the centre (0.5, 0.5). Null data returns early and leaves the marker
     * where it was.
     */
    private void setCoverUi(ParamLinkageData linkInfo) {
        PointF point = new PointF(0.5f, 0.5f);
        if (linkInfo == null) {
            return;
        }

        boolean matchSuc = linkInfo.isMatchSuc();
        PwLpCusCor correct = linkInfo.getCorrect();
        if (matchSuc && correct != null) {
            point.x = correct.getFocusX() / (float) correct.getWid();
            point.y = correct.getFocusY() / (float) correct.getHei();
        }

        vh.vCoverB.setPoint(point.x, point.y);
    }

    /**
     * Loads imgPath center-cropped, using the default thumbnail drawable as the placeholder.
     */
    private void setThumbnail(AppCompatImageView imageView, String imgPath) {
        GlideImageLoader.loadWithPlaceholder(mFragmentActivity,
                imageView, ScaleTypeConstants.CENTER_CROP, imgPath, R.drawable.img_thumbnail_default);
    }

    /**
     * Builds the switch-to-manual message from the diff flags; boxIdx is only logged. With two or
     * more boxes: both flags set gives the generic tip, left only gives the box tip for C1, and
     * any other case gives C2. A single box always gets the generic tip.
     */
    private void showManualCorrectDialog(int boxIdx, int boxNum) {
        Logger.info("[PresenterLensMatchingAutoConfirm]showManualCorrectDialog() boxIdx=[" + boxIdx + "],boxNum=[" + boxNum + "]");
        String message;
        if (boxNum >= 2) {
            if (mLeftDiffLarge && mRightDiffLarge) {
                message = mFragmentActivity.getString(R.string.lens_matching_to_manual_tip);
            } else if (mLeftDiffLarge) {
                message = String.format(mFragmentActivity.getString(R.string.lens_matching_to_manual_box_tip), "C1");
            } else {
                message = String.format(mFragmentActivity.getString(R.string.lens_matching_to_manual_box_tip), "C2");
            }
        } else {
            message = mFragmentActivity.getString(R.string.lens_matching_to_manual_tip);
        }

        DialogLensMatchingToManual dialog = DialogLensMatchingToManual.newInstance(message);
        dialog.setCallback(new DialogLensMatchingToManual.ICallback() {
                               @Override
                               public void onChangeToManual(DialogLensMatchingToManual dialog) {
                                   Logger.info("[PresenterLensMatchingAutoConfirm]onChangeToManual() called.");
                                   // Publishes the manual-match tag; PresenterLensMatching's
                                   // liveDataFragment observer then swaps in the manual fragment.
                                   vm.liveDataFragment.setValue("fragment_manual_match");
                               }

                               @Override
                               public void onSettingLater(DialogLensMatchingToManual dialog) {
                                   Logger.info("[PresenterLensMatchingAutoConfirm]onSettingLater() called.");
                                   // Unlike the back button, this finishes with a null result
                                   // intent.
                                   ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, null);
                               }
                           }
        );

        // Shown through this fragment's child FragmentManager, so the dialog belongs to the
        // confirm fragment and not to the activity.
        dialog.show(mFragment.getChildFragmentManager(), "DialogLensMatchingToManual");
    }

    /**
     * Refreshes thumbnails, the cover marker and the step texts for boxIndex. Null data passes
     * null image paths, and the cover is left unchanged. With several boxes, index 0 shows C1 as
     * current and C2 as next; any other index shows C1 done and C2 current. A single box only sets
     * the confirm text, using "C".
     */
    private void updateLinkageUi(int boxIndex, ParamLinkageData linkageData) {
        String ptImgPath = null;
        String boxImgPath = null;
        if (linkageData != null) {
            ptImgPath = linkageData.getPtImagePath();
            boxImgPath = linkageData.getBoxImagePath();
        }

        setThumbnail(vh.vImageA, ptImgPath);
        setThumbnail(vh.vImageB, boxImgPath);
        setCoverUi(linkageData);

        if (mBoxNum > 1) {
            if (boxIndex == 0) {
                vh.vImageGunStepC1.setImageResource(R.drawable.ic_gun_step_current);
                vh.vTextGunStepC1.setTextColor(
                        ContextCompat.getColor(mFragmentActivity, R.color.gun_step_text_current));
                vh.vTextGunStepC1.setText(
                        String.format(mFragmentActivity.getString(R.string.lens_matching_gun_step), "C1"));
                vh.vDotLineGunStep.setBackgroundResource(R.drawable.bg_gun_step_line_next);
                vh.vImageGunStepC2.setImageResource(R.drawable.ic_gun_step_next);
                vh.vTextGunStepC2.setTextColor(
                        ContextCompat.getColor(mFragmentActivity, R.color.gun_step_text_other));
                vh.vTextGunStepC2.setText(mFragmentActivity.getString(R.string.lens_matching_gun_step, "C2"));

                vh.vBoxImageText.setText(mFragmentActivity.getString(R.string.lens_matching_box_image, "C1"));
                vh.vConfirmText.setText(
                        String.format(mFragmentActivity.getString(R.string.lens_matching_confirm_tip), "A", "C1"));

            } else {
                vh.vImageGunStepC1.setImageResource(R.drawable.ic_gun_step_done);
                vh.vTextGunStepC1.setTextColor(
                        ContextCompat.getColor(mFragmentActivity, R.color.gun_step_text_other));
                vh.vDotLineGunStep.setBackgroundResource(R.drawable.bg_gun_step_line_done);
                vh.vImageGunStepC2.setImageResource(R.drawable.ic_gun_step_current);
                vh.vTextGunStepC2.setTextColor(
                        ContextCompat.getColor(mFragmentActivity, R.color.gun_step_text_current));

                vh.vBoxImageText.setText(mFragmentActivity.getString(R.string.lens_matching_box_image, "C2"));
                vh.vConfirmText.setText(
                        String.format(mFragmentActivity.getString(R.string.lens_matching_confirm_tip), "A", "C2"));
            }

        } else {
            vh.vConfirmText.setText(
                    String.format(mFragmentActivity.getString(R.string.lens_matching_confirm_tip), "A", "C"));
        }
    }

    /**
     * Reads box 0 first. Missing data forces a single box and failure, and returns before the box
     * count is read. With two or more boxes, only indices 0 and 1 are checked, and both must pass
     * isLinkCorrectSuc.
     */
    @Override
    public void initData(Fragment activity) {
        super.initData(activity);
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);

        mLinkageData = vm.getLinkageCorrectData(0);
        if (mLinkageData == null) {
            mBoxNum = 1;
            mCorrectFail = true;
            return;
        }

        mBoxNum = mLinkageData.getBoxNum();
        if (mBoxNum >= 2) {
            ParamLinkageData linkData1 = vm.getLinkageCorrectData(1);
            if (!isLinkCorrectSuc(mLinkageData) || !isLinkCorrectSuc(linkData1)) {
                mCorrectFail = true;
            }

        } else {
            if (!isLinkCorrectSuc(mLinkageData)) {
                mCorrectFail = true;
            }
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        this.vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterLensMatchingAutoConfirm]onThrottleClick() vBack.");
                finishActivity();
            }
        });

        // Confirms the current box. The tip dialog is shown on the UI thread, and the location
        // request runs on a global worker thread.
        this.vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterLensMatchingAutoConfirm]onThrottleClick() vConfirm.");
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("LensMatchingSet", new Runnable() {
                    @Override
                    public void run() {
                        // Missing data ends the task here with a failure toast, before any
                        // location request.
                        if (mLinkageData == null) {
                            Logger.info("[PresenterLensMatchingAutoConfirm]LensMatchingSet data is null.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.lens_matching_set_fail);
                            return;
                        }

                        // Any nonzero index is sent as the right box; this also picks which
                        // corrected mark is set below.
                        boolean right_box = mBoxIdx != 0;
                        boolean suc = vm.requestAutoLensLocation(right_box);
                        // The tip is closed as soon as the request returns, whether it succeeded
                        // or failed.
                        DialogTimedTip.getInstance().postClose();
                        if (!suc) {
                            Logger.info("[PresenterLensMatchingAutoConfirm]LensMatchingSet requestAutoLensLocation fail.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.lens_matching_set_fail);
                            return;
                        }

                        //update change location mark
                        if (right_box) {
                            vm.setBoxRightCorrect(true);
                        } else {
                            vm.setBoxLeftCorrect(true);
                        }

                        // With two boxes, confirming box 0 moves to box 1 and reloads its data.
                        // Confirming box 1, or the only box, ends the sequence.
                        if (mBoxIdx < mBoxNum - 1) {
                            mBoxIdx++;
                            changeBoxIdxUi();

                        } else {
                            // The left flag matters only when there are two boxes. For example,
                            // Unsatisfied on C1 followed by Confirm on C2 opens the dialog with
                            // the C1 message instead of the result page.
                            if (mLeftDiffLarge && mBoxNum >= 2) {
                                //left box data have large diff. so need manual set.
                                ThreadExeUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted to the UI thread, because this branch runs on the
                                        // worker thread and the dialog must be shown from the UI
                                        // thread.
                                        showManualCorrectDialog(mBoxIdx, mBoxNum);
                                    }
                                });

                            } else {
                                //go result page.
                                goResultPage(true);
                            }
                        }
                    }
                });
            }
        });

        // Unsatisfied on box 0 of two flags the left box and moves to C2 without sending any
        // location. On C2, it flags the right box and opens the dialog, whose message reads C2
        // unless C1 was also flagged. With a single box, it flags the left box and opens the
        // generic dialog.
        this.vh.vUnsatisfied.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterLensMatchingAutoConfirm]onThrottleClick() vUnsatisfied.");
                if (mBoxNum >= 2) {
                    if (mBoxIdx == 0) {
                        mLeftDiffLarge = true;
                        mBoxIdx++;
                        changeBoxIdxUi();

                    } else {
                        mRightDiffLarge = true;
                        showManualCorrectDialog(mBoxIdx, mBoxNum);
                    }

                } else {
                    mLeftDiffLarge = true;
                    showManualCorrectDialog(mBoxIdx, mBoxNum);
                }
            }
        });
    }

    /**
     * True only when the data exists, its match succeeded, and it carries a correction result.
     */
    protected boolean isLinkCorrectSuc(ParamLinkageData linkageData) {
        if (linkageData == null) {
            return false;
        }

        return linkageData.isMatchSuc() && linkageData.getCorrect() != null;
    }

    /**
     * When the stored data already failed, a failed finish is reported at once and the user is not
     * asked to confirm.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (mCorrectFail) {
            //Show failure page
            goResultPage(false);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The C1/C2 step indicator is shown only when there is more than one box; the first render
        // uses box 0.
        if (mBoxNum > 1) {
            vh.vLayoutGunStepTip.setVisibility(View.VISIBLE);
        } else {
            vh.vLayoutGunStepTip.setVisibility(View.GONE);
        }

        updateLinkageUi(mBoxIdx, mLinkageData);
    }
}
