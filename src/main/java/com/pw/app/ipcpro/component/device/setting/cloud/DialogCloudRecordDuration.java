/*
 * Lets the user pick a cloud recording length of 10 or 30 for one device and sends it to the
 * device SDK. The device id and the starting length arrive in the arguments and are read in
 * onCreate. The two option rows change only mLength and the highlight. Confirm shows a waiting
 * tip, calls PwSdk.PwModuleDevice.setCloudRecordingTime on a background thread, and then closes
 * the tip. On success it shows a toast and dismisses; on failure it shows a toast and stays open,
 * so the user can confirm again.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogCloudRecordDuration;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;

import logging.Logger;

public class DialogCloudRecordDuration extends LayoutDialogFragment {
    public static final String ARGS_DEVICE_ID = "device_id";
    public static final String ARGS_LENGTH = "length";
    public static final int LENGTH_10 = 10;
    public static final int LENGTH_30 = 30;
    private static final String TAG = "DialogCloudRecordDuration";
    /**
     * Defaults to 0 when the arguments lack the key.
     */
    private int mDeviceId;
    /**
     * Sent as-is on confirm. A value from the arguments other than 10 or 30 highlights neither
     * option but is still what confirm sends unless the user taps one.
     */
    private int mLength = LENGTH_10;
    VhDialogCloudRecordDuration vh;

    public static DialogFragment newInstance(int deviceId, int length) {
        Logger.log("[" + TAG + "]newInstance() dev = [" + deviceId + "], length = [" + length + "]");
        LayoutDialogFragment dialog = new DialogCloudRecordDuration();
        Bundle args = dialog.setArgs(R.layout.j4, Gravity.CENTER);
        args.putInt(ARGS_DEVICE_ID, deviceId);
        args.putInt(ARGS_LENGTH, length);
        return dialog;
    }

    /**
     * Swaps the icon and background drawables between the two rows so that exactly one looks
     * selected. Any other length, such as 20, leaves both rows as they were. It does nothing
     * before vh exists.
     */
    private void setLengthSelectedUi(int length) {
        Logger.log("[" + TAG + "]setLengthSelectedUi() length = [" + length + "]");
        if (null == vh) {
            Logger.log("[" + TAG + "]setLengthSelectedUi() vh == null.");
            return;
        }

        if (LENGTH_10 == length) {
            vh.vTenIcon.setImageResource(R.drawable.d3);
            vh.vThirtyIcon.setImageResource(R.drawable.c3);
            vh.vTen.setBackgroundResource(R.drawable.r0);
            vh.vThirty.setBackgroundResource(R.drawable.s0);
        } else if (LENGTH_30 == length) {
            vh.vTenIcon.setImageResource(R.drawable.c3);
            vh.vThirtyIcon.setImageResource(R.drawable.d3);
            vh.vTen.setBackgroundResource(R.drawable.s0);
            vh.vThirty.setBackgroundResource(R.drawable.r0);
        }
    }

    /**
     * With no activity it just dismisses. Otherwise it keeps the activity in a final local so the
     * background task can still show toasts with it.
     */
    private void setNewRecordLength(final int length) {
        Logger.log("[" + TAG + "]setNewRecordLength() length = [" + length + "].");
        final FragmentActivity activity = getActivity();
        if (null == activity) {
            Logger.log("[" + TAG + "]setNewRecordLength() length = [" + length + "], activity is null.");
            dismissAllowingStateLoss();
            return;
        }

        DialogTimedTip.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("setNewRecordLength", new Runnable() {
            @Override
            public void run() {
                // Blocking SDK call, which is why it runs inside execGlobal and not on the
                // caller's thread.
                boolean ret = PwSdk.PwModuleDevice.setCloudRecordingTime(mDeviceId, length);
                Logger.log("[" + TAG + "]setNewRecordLength() length = [" + length + "] ret=" + ret);
                DialogTimedTip.getInstance().postClose();
                // On failure the dialog stays open with the same mLength, so confirm can be
                // retried.
                if (ret) {
                    ToastUtils.showToastByResId(activity, R.string.ac);
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils.showToastByResId(activity, R.string.Ub);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            mDeviceId = arguments.getInt(ARGS_DEVICE_ID, 0);
            mLength = arguments.getInt(ARGS_LENGTH, LENGTH_10);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        vh = new VhDialogCloudRecordDuration(mView);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[" + TAG + "]onThrottleClick() vClose");
                dismissAllowingStateLoss();
            }
        });

        vh.vTen.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mLength = LENGTH_10;
                setLengthSelectedUi(LENGTH_10);
            }
        });

        vh.vThirty.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mLength = LENGTH_30;
                setLengthSelectedUi(LENGTH_30);
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setNewRecordLength(mLength);
            }
        });

        // Must run after vh is created above, otherwise setLengthSelectedUi returns early and no
        // row is highlighted.
        setLengthSelectedUi(mLength);
        return dialog;
    }
}
