/*
 * Downloads the chosen cloud videos one after another and shows progress until they are all done
 * or the user cancels. Each target is a segment. A target whose combined count is N starts one
 * cloud recording that covers it and the next N-1 targets. Playback from each segment's alarm time
 * feeds the recording, and the SDK's media-file callback reports the end of each segment, which
 * saves the recording at a group's last segment and starts the next target. When every segment has
 * ended, the dialog unsubscribes, resumes the device stream, closes itself and shows a result
 * toast.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import app.play.PlayManager;

import app.click.ThrottleClickListener;

import observable.ObservableValue;

import app.date.DateUtils;

import dimen.DisplayUtil;

import resources.ResourceHelper;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.viewholder.VhDialogDownloadProgress;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.core.model.PwModPwTime;
import com.un.componentax.dialog.WideDialogFragment;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import logging.Logger;

/**
 * 下载云视频文件的进度显示
 */
public class DialogDownloadProgress extends WideDialogFragment {
    private static final String TAG = "DialogDownloadProgress";
    /**
     * Number of shown videos whose download has started, or the final total; the observer turns it
     * into the count text and the bar width.
     */
    private final ObservableValue liveDataDownloadCount = new ObservableValue();
    private VhDialogDownloadProgress vh;
    private int mDeviceId;
    private List<ItemSelectedAlarmContent> targets;
    /**
     * Set in init and cleared by finishDownload; once it is cleared, startDownload does nothing.
     */
    private volatile boolean mDownloading;
    private volatile boolean mDownloadFinish;


    private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber;
    /**
     * Counts every target, including those not shown in the list, since each is one segment that
     * must end before the dialog finishes.
     */
    private int mTotalSegCount;
    private int mStreamRotation;
    /**
     * This count and the success count below add up to the number of ended segments, which is also
     * the index of the next target to start.
     */
    private int mFaliedSegCount = 0;
    private int mSuccessSegCount = 0;

    /**
     * Counts groups whose last segment succeeded; if it is still zero at the end, the failure
     * toast is shown.
     */
    private int mDownSuccessCount = 0;

    /**
     * Segments still to play in the current group. When it is zero, the next target starts a new
     * recording.
     */
    private int mSegCount = 0;

    /**
     * Denominator of the progress text: only targets shown in the list count, so the segments
     * merged into a shown video do not add to it.
     */
    private int mSelectCount = 0;
    /**
     * Group counter; each new recording publishes its value before incrementing it.
     */
    private int mDownloadNum = 0;
    /**
     * Start time of the current recording, so stopRecord saves the same recording that startRecord
     * began.
     */
    private long mDownloadingCloudTime = 0;

    /**
     * Ends the session: clears the downloading flag so no further target starts, drops the SDK
     * subscription, and resumes the device's stream. The current count is read only for the log
     * line.
     */
    private void finishDownload() {
        Integer count = (Integer) liveDataDownloadCount.getValue();
        int curSeg = (count != null ? count : 0);
        Logger.logFormat("[DialogDownloadProgress]download cloud finish: dev=%d cur=%d total=%d",
                mDeviceId, curSeg, mTotalSegCount);
        mDownloading = false;

        PwSdk.PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);

        stopPlayback();
    }

    /**
     * Must run before the dialog is shown, since onActivityCreated starts with targets.get(0) and
     * needs a non-empty list.
     */
    private void init(int deviceId, List<ItemSelectedAlarmContent> targets, int rotation) {
        mDeviceId = deviceId;
        this.targets = targets;
        mTotalSegCount = targets.size();
        mStreamRotation = rotation;
        mDownloading = true;

        for (ItemSelectedAlarmContent target : targets) {
            if (target.getData().isShownInList()) mSelectCount++;
        }

        Logger.log("[DialogDownloadProgress]init() dev = ["
                + deviceId + "], targets = [" + targets + "], rotation = [" + rotation + "]");
    }

    /**
     * Built through init rather than arguments, so the targets exist only on this instance.
     */
    public static DialogDownloadProgress newInstance(int deviceId, List<ItemSelectedAlarmContent> targets, int rotation) {
        DialogDownloadProgress downloadProgress = new DialogDownloadProgress();
        downloadProgress.init(deviceId, targets, rotation);

        return downloadProgress;
    }

    /**
     * Traced with two targets where the first has a combined count of 2: the first call finds
     * mSegCount at 0, sets it to 2, publishes 0, starts the recording and plays, leaving 1. The
     * call for the second target skips the new recording, plays, and leaves 0, so that segment's
     * end closes the group.
     */
    private void startDownload(ItemSelectedAlarmContent item) {
        if (!mDownloading) {
            return;
        }
        PwModPwTime time = item.getAlarmTime();
        Integer count = (Integer) liveDataDownloadCount.getValue();
        int curSegCount = (count != null ? count : 0);
        Logger.logFormat("[DialogDownloadProgress]download cloud start: dev=%d cur=%d combined=%d total=%d",
                mDeviceId, curSegCount, item.getData().getIndexCombinedCount(), mTotalSegCount);
        mDownloadFinish = false;

        // Only the first segment of a group opens a recording; later segments of the group play
        // into the same one.
        if (mSegCount == 0) {
            mSegCount = item.getData().getIndexCombinedCount();
            // Post-increment publishes the number of groups begun before this one, so the first
            // group shows 0 and the count reaches mSelectCount only when everything has ended.
            liveDataDownloadCount.setValue(mDownloadNum++);
            startRecord(PwModPwTime.toTimeInMillis(time, TimeZone.getDefault()));
        }
        // Playback from the segment's alarm time supplies the data that the open recording
        // captures.
        PlayManager.getInstance().playFromTime(mDeviceId, time);
        mSegCount--;
    }

    /**
     * The formatted time is used only in the log line, which also records the result of
     * startCloudRecord.
     */
    private void startRecord(long downTimeLong) {
        String timeStr = DateUtils.formatDateTimeMillis(downTimeLong);
        mDownloadingCloudTime = downTimeLong;
        Logger.log("[DialogDownloadProgress]startRecord time=[" + timeStr + "],ret=["
                + DevicePlayBiz.startCloudRecord(AppProject.getContext(), mDeviceId, downTimeLong, mStreamRotation) + "]");
    }

    private void stopPlayback() {
        PlayManager.getInstance().resumeStream(mDeviceId);
    }

    /**
     * Sends !error as the save flag and finish as whether this is the last segment overall.
     */
    private void stopRecord(boolean finish, boolean error) {
        DevicePlayBiz.stopCloudRecordAndSave(AppProject.getContext(), mDeviceId, mDownloadingCloudTime, finish, !error);
    }

    @Override
    protected int getResId() {
        return R.layout.B4;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Renders the count as a blue number over a grey total, and sizes the bar in the same
        // step.
        liveDataDownloadCount.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                String countShowStr = "<font color='#4d8ade'>%d</font><font color=#999999> / %s</font>";
                String showStr = String.format(Locale.getDefault(), countShowStr, integer, mSelectCount);
                vh.vCount.setText(Html.fromHtml(showStr));
                int progressBarBgWidth = ((LinearLayout.LayoutParams) vh.vProgressBarBg.getLayoutParams()).width;
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) vh.vProgressBar.getLayoutParams();
                // The background width is split into equal integer steps before multiplying: with
                // a 300 px background, 4 shown videos and a count of 3, 300 / 4 = 75 and 75 * 3 =
                // 225 px.
                layoutParam.width = progressBarBgWidth / mSelectCount * integer;
                vh.vProgressBar.setLayoutParams(layoutParam);
            }
        });
        // Registered before the first startDownload below, so the end of the first segment already
        // reaches this handler.
        PwSdk.PwModuleSubscriber.registerMediaFileSubscriber(mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
            @Override
            public void onFilePlayEnd(int deviceId, int channelId) {
            }

            @Override
            public void onCloudFileFinished(int result) {
                mDownloadFinish = true;
                boolean hasError = false;
                if (result == -1) {
                    mFaliedSegCount++;
                    hasError = true;
                } else {
                    mSuccessSegCount++;
                    // Counts a group as downloaded only when its last segment succeeds; earlier
                    // segments of the group add only to mSuccessSegCount.
                    if (mSegCount == 0) {
                        mDownSuccessCount++;
                    }
                }
                int curSeg = mFaliedSegCount + mSuccessSegCount;

                // Only a group's last segment closes its recording. hasError reflects just that
                // segment's result, so a failed last segment ends the recording without saving it.
                if (mSegCount == 0) {
                    stopRecord(curSeg >= mTotalSegCount, hasError);
                }
                stopPlayback();
                Logger.logFormat("[DialogDownloadProgress]download cloud %s: dev=%d cur=%d total=%d,failed=%d",
                        (result == -1 ? "failed" : "success"),
                        mDeviceId, curSeg, mTotalSegCount, mFaliedSegCount);
                // Publishes the full shown count so the bar fills completely before the dialog
                // closes and the toast picks failure or success.
                if (curSeg >= mTotalSegCount) {
                    liveDataDownloadCount.setValue(mSelectCount);
                    finishDownload();
                    dismissAllowingStateLoss();
                    if (mDownSuccessCount <= 0) {
                        toastImageText(R.string.v2, R.drawable.z);
                    } else {
                        toastImageText(R.string.w2, R.drawable.A);
                    }
                } else {
                    // curSeg equals the number of segments that have ended, so it indexes the next
                    // target in order.
                    startDownload(targets.get(curSeg));
                }
            }
        });

        // Starts the chain; each later target starts from the callback above.
        startDownload(targets.get(0));
    }

    @Override
    public void onDestroy() {
        // Drops the subscription even when the dialog is destroyed before the download ends.
        PwSdk.PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the view holder once the dialog closes.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDownloadProgress(view);
        // Shows 0 of the total before any download begins.
        liveDataDownloadCount.setValue(0);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Closes the current recording as finished and with its save flag set, before
                // ending the session.
                stopRecord(true, false);
                finishDownload();
                postClose();
            }
        });
    }

    /**
     * Runs on the main looper, since the toast and its views must be built on the UI thread. It
     * shows an image above the text in a 137 dp square, with white text 100 dp wide, centred on
     * screen for the long duration.
     */
    public void toastImageText(final int resString, final int resImage) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(mFragmentActivity);
                TextView textView = new TextView(mFragmentActivity);
                textView.setText(ResourceHelper.getString(mFragmentActivity, resString));
                textView.setTextColor(Color.parseColor("#FFFFFFFF"));
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(false);
                textView.setWidth(DisplayUtil.dp2px(mFragmentActivity, 100.0F));
                ImageView imageView = new ImageView(mFragmentActivity);
                imageView.setImageResource(resImage);
                LinearLayout linearLayout = new LinearLayout(mFragmentActivity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DisplayUtil.dp2px(mFragmentActivity, 137.0F), DisplayUtil.dp2px(mFragmentActivity, 137.0F));
                linearLayout.setBackgroundResource(R.drawable.u);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                toast.setView(linearLayout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
}
