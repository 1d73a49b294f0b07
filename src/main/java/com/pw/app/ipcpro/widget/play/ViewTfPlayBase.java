/*
 * Keeps a TF-card state, cloud support and availability flags, and whether playback exists, and
 * turns them into the texts and visibility of an "unavailable" panel. Each setter stores its value
 * and calls the abstract updateTfStateUi, which subclasses route to updateTfAbnormalStateUi with
 * their own views. bindDevice derives cloud support from the device, and the subscribe action
 * reaches the host as event 15.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwDevice;
import logging.Logger;

public abstract class ViewTfPlayBase extends BaseIpcPlayView
{
    /**
     * 0 counts as normal; -1 selects the tf_missing_* texts; any other value selects the abnormal
     * title with a tip from ResHelper.
     */
    protected int mTfState = 0;
    protected boolean mCloudSupported = true;
    protected boolean mCloudAvailable = false;
    /**
     * Starts true, so the panel stays hidden until setPlaybackExisted(false).
     */
    protected boolean mPlaybackExisted = true;

    /**
     * Only passed on to the error tip text; changing it does not refresh the panel.
     */
    protected boolean mSupportTfFullState;

    private PwDevice mDevice;

    public ViewTfPlayBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindDevice(PwDevice dev) {
        mDevice = dev;
        // dev must be non-null. Cloud is supported for an unshared device that is either not 4G or
        // is 4G with option 22; a shared device, or a 4G device without option 22, gives false.
        // The setter also refreshes the panel.
        setCloudSupported(!dev.isShared() && (!dev.isSupport4g() || dev.isOption22()));
    }

    public void onTfStateValue(int value) {
    }

    protected void dispatchTfEvent() {
        // Sends event 15 with this view as the source and no data.
        callbackEvent(this, 15, null);
    }

    public void setSupportTfFullState(boolean support) {
        mSupportTfFullState = (support);
    }

    public void setTfState(int state) {
        mTfState = state;
        updateTfStateUi(mTfState, mCloudSupported, mCloudAvailable, mPlaybackExisted);
    }

    protected abstract void updateTfStateUi(int tfState, boolean cloudSupported, boolean cloudAvailable, boolean playbackExisted);

    public void updateTfAbnormalStateUi(LinearLayout unavailableLayout,
                                        TextView title,
                                        TextView subTitle,
                                        TextView subscribeButton) {
        Logger.log("ViewTfPlayBase[DeviceTfState]" +
                "updateTfPlaybackAbnormalStateUi - mTfState: " + mTfState + ", mCloudAvailable: " + mCloudAvailable + ", "
                + "mCloudSupported: " + mCloudSupported + ", " + "mPlaybackExisted: " + mPlaybackExisted);
        // Decision order: existing playback hides the panel; otherwise a normal state, local mode
        // or a shared device shows only the unavailable title; otherwise any state other than -1
        // shows the error tip; otherwise the missing-card branch below runs.
        if (mPlaybackExisted) {
            unavailableLayout.setVisibility(GONE);
            return;
        }

        boolean isLocalModule = PwSdk.PwModuleSystem.isLocalMode();
        if (isTfStateNormal() || isLocalModule || (mDevice != null && mDevice.isShared())) {
            // 基础能力sd卡状态
            unavailableLayout.setVisibility(VISIBLE);

            title.setVisibility(VISIBLE);
            title.setText(R.string.tf_unavailable_title);

            subTitle.setVisibility(GONE);
            subscribeButton.setVisibility(GONE);
            return;
        }

        if (mTfState != -1) {
            // 错误状态提示
            unavailableLayout.setVisibility(VISIBLE);

            title.setVisibility(VISIBLE);
            title.setText(R.string.tf_abnormal_title);

            subTitle.setVisibility(VISIBLE);
            // The tip text depends on both the full-state support flag and the exact state value.
            subTitle.setText(ResHelper.getTfErrorStateTipString(mContext,
                    mSupportTfFullState, mTfState));

            subscribeButton.setVisibility(GONE);
        } else {
            unavailableLayout.setVisibility(VISIBLE);

            // 无卡能力判断
            if (!mCloudSupported) {
                title.setVisibility(VISIBLE);
                title.setText(R.string.tf_missing_cloud_unsupported);

                subTitle.setVisibility(GONE);

                subscribeButton.setVisibility(GONE);
            } else {
                title.setVisibility(GONE);

                subTitle.setVisibility(VISIBLE);
                subTitle.setText(R.string.tf_missing_cloud_subscribe_tip);

                subscribeButton.setVisibility(VISIBLE);
            }
            // 订阅判断
            if (mCloudAvailable) {
                title.setVisibility(VISIBLE);
                title.setText(R.string.tf_missing_cloud_available_title);

                subTitle.setVisibility(VISIBLE);
                subTitle.setText(R.string.tf_missing_cloud_available_tip);

                subscribeButton.setVisibility(GONE);
            }
        }
    }

    public boolean isTfStateNormal() {
        return mTfState == 0;
    }

    /**
     * This setter and the two below it each refresh the whole panel from all current values.
     */
    public void setCloudSupported(boolean cloudSupported) {
        mCloudSupported = cloudSupported;
        updateTfStateUi(mTfState, mCloudSupported, mCloudAvailable, mPlaybackExisted);
    }

    public void setCloudAvailable(boolean cloudAvailable) {
        mCloudAvailable = cloudAvailable;
        updateTfStateUi(mTfState, mCloudSupported, mCloudAvailable, mPlaybackExisted);
    }

    public void setPlaybackExisted(boolean playbackExisted) {
        mPlaybackExisted = playbackExisted;
        updateTfStateUi(mTfState, mCloudSupported, mCloudAvailable, mPlaybackExisted);
    }

    /**
     * Null before bindDevice.
     */
    public PwDevice getDevice() {
        return mDevice;
    }
}
