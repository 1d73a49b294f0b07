/*
 * Firmware-upgrade invitation dialog. setUpdateList takes the invites, picks single or multiple
 * style, and either stores the release notes for a single shared version or fetches them on a
 * background thread. showOrDelay posts a show message to a main-looper handler, and the same
 * handler carries the fetch results and retry requests back to the dialog. Style changes go
 * through mLiveDataUiStyle, which is observed during the view's lifetime, into changeUiStyle and
 * setViewUi; setViewUi calls updateFwInfo to set the notes panel and container height. Closing
 * drops the activity reference, and every dismiss sets DataRepoDevices.liveDataCanShow to true.
 */
package com.pw.app.ipcpro.component.main;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import observable.ObservableValue;
import observer.ChangeObserver;

import com.pw.app.ipcpro.utils.ViewUtils;

import androidx.fragment.app.FragmentActivity;

import collection.ListUtils;

import trace.TraceLog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhDialogUpdateFirmware;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.un.componentax.dialog.NonCancelableDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

/**
 * 升级固件弹窗
 */
public class DialogUpdateFirmware extends NonCancelableDialogFragment {


    /**
     * UNKNOWN is used only as a reset value, so the next style change always counts as a change.
     */
    public static final int UI_STYLE_UNKNOWN = 0;
    public static final int UI_STYLE_SINGLE = 1;
    public static final int UI_STYLE_MULTIPLE = 2;
    /**
     * Message codes handled by InternalHandler: show the dialog, start another notes fetch, and
     * deliver a fetched notes string.
     */
    private static final int MSG_SHOW = 1;
    private static final int MSG_REQUEST_FW_INFO = 2;
    private static final int MSG_GET_FW_INFO = 3;

    /**
     * Held weakly so that a delayed show does not keep the activity alive; postClose sets it to
     * null so a pending show does nothing.
     */
    private WeakReference<FragmentActivity> mActivityRef = null;

    private final InternalHandler mHandler = new InternalHandler(this);

    /**
     * Release notes for the single shared version; null until they are known, and reset to null by
     * setUpdateList when its map has none.
     */
    private String versionInfo;


    private volatile int mUiStyle = UI_STYLE_UNKNOWN;
    /**
     * True when the invites carry different software versions; updateFwInfo then hides the notes
     * panel.
     */
    private volatile boolean mMultiVersion = false;

    private final ObservableValue mLiveDataUiStyle = new ObservableValue();

    private List<Update2MobileInvite> mUpgradeList = new ArrayList<>();


    private View.OnClickListener mOnConfirmClick = null;
    private View.OnClickListener mOnCancelClick = null;

    private boolean mShowClose = true;

    private VhDialogUpdateFirmware vh;


    private void changeUiStyle(int style) {
        // A repeated style is ignored; onViewCreated resets mUiStyle to UNKNOWN first, so the
        // first SINGLE is still applied to the new views.
        if (style == mUiStyle) {
            return;
        }

        mUiStyle = style;
        setViewUi(style, vh);
    }


    private void handleShow() {
        // Runs on the main thread for MSG_SHOW. It does nothing when showOrDelay was never called
        // or the dialog was closed, and only logs when the activity has been collected.
        if (mActivityRef == null) {
            return;
        }

        FragmentActivity activity = mActivityRef.get();
        if (activity != null) {
            postShow(activity);
        } else {
            Logger.info("handleShow: activity is null.");
        }
    }

    /**
     * Runs on a background thread. The result, possibly null, is always sent to the handler for
     * updateFwInfo; a null result also asks the handler to start another fetch for the same
     * version.
     */
    private void requestFwInfo(String ver) {
        if (ver == null) {
            Logger.info("[upgrade]requestFwInfo() ver is null. ver=" + ver);
            return;
        }

        String info = PwSdkManager.getInstance().getNewFirmwareVersionInfo(ver);
        Logger.info("[upgrade]requestFwInfo() Get Fw=[" + ver + "],info=[" + info + "].");

        Message message = Message.obtain();
        message.what = MSG_GET_FW_INFO;
        message.obj = info;
        mHandler.sendMessage(message);

        if (info == null) {
            Message msg = Message.obtain();
            msg.what = MSG_REQUEST_FW_INFO;
            msg.obj = ver;
            mHandler.sendMessage(msg);
        }
    }

    private volatile boolean mRequesting;

    private void requestFwInfoAsync(String ver) {
        // mRequesting lets at most one fetch run at a time; calls made while one is running return
        // at once, and the flag clears after requestFwInfo returns.
        if (mRequesting) {
            return;
        }

        mRequesting = true;

        ThreadExeUtil.execGlobal("RequestFwInfo", new Runnable() {
            @Override
            public void run() {
                requestFwInfo(ver);
                mRequesting = false;
            }
        });
    }

    private void setViewUi(int ui, VhDialogUpdateFirmware vh) {
        Logger.info("setViewUi: style=" + ui);

        // vh is null until onViewCreated has run, so calls made before that only log.
        if (vh == null) {
            Logger.infoFormat("setViewUi: style=%d,vh=null.", ui);
            return;
        }

        switch (ui) {
            case UI_STYLE_SINGLE:
                vh.vContent.setText(R.string.stringIdFwSingleContent);
                vh.vConfirm.setText(R.string.stringIdFwSingleConfirm);
                break;

            case UI_STYLE_MULTIPLE:
                vh.vContent.setText(R.string.stringIdFwMultipleContent);
                vh.vConfirm.setText(R.string.stringIdFwMultipleConfirm);
                break;

            default:
                // ignore.
                break;
        }

        // Every style change also reapplies the stored notes, so the panel and height match the
        // new style; the default case changes no text but still runs this step.
        updateFwInfo(versionInfo);
    }


    private void updateFwInfo(String newFwInfo) {
        Logger.info("[upgrade]dialog updateFwInfo() called with: newFwInfo = [" + newFwInfo + "]");

        // Only the first non-empty value is stored; later values are displayed but leave
        // versionInfo unchanged.
        if (versionInfo == null && !TextUtils.isEmpty(newFwInfo)) {
            versionInfo = newFwInfo;//第一次给赋值
        }
        Context context = getContext();
        if (context == null) {
            Logger.info("[upgrade]dialog updateFwInfo() called. Context is null.");
            return;
        }

        if (vh == null || vh.vFwInfoLayout == null) {
            Logger.info("[upgrade]dialog updateFwInfo() called. View is null.");
            return;
        }

        // The panel shrinks when several versions are invited or no notes are known.
        boolean shrink = mMultiVersion || TextUtils.isEmpty(newFwInfo);

        vh.vFwInfoLayout.setVisibility(shrink ? View.GONE : View.VISIBLE);
        vh.vFwInfo.setText(newFwInfo);

        ViewGroup.LayoutParams params = vh.vContainer.getLayoutParams();

        // Heights in dp: in multiple style the content shows at 300 when shrunk and 420 otherwise;
        // in single style it is 300 with the content shown, or 390 with the content hidden. For
        // example, a single invite with the notes "Fixes" gives shrink false, hides the content,
        // shows the notes and sets 390 dp.
        if (mUiStyle == UI_STYLE_MULTIPLE) {
            vh.vContent.setVisibility(View.VISIBLE);
            if (shrink) {
                params.height = DensityUtil.dipToPx(context, 300);
            } else {
                params.height = DensityUtil.dipToPx(context, 420);
            }
        } else {
            if (shrink) {
                vh.vContent.setVisibility(View.VISIBLE);
                params.height = DensityUtil.dipToPx(context, 300);
            } else {
                vh.vContent.setVisibility(View.GONE);
                params.height = DensityUtil.dipToPx(context, 390);
            }
        }

        vh.vContainer.setLayoutParams(params);
    }

    @Override
    protected int getResId() {
        return R.layout.layoutUpdateFirmware;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // Pending show and fetch messages are removed so that none reach the dialog after it
            // is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DataRepoDevices.getInstance().liveDataCanShow.setValue(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The current style is reapplied on each start, so data set while the dialog was not
        // visible shows up in its texts and heights.
        setViewUi(mUiStyle, vh);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh=new VhDialogUpdateFirmware(view);

        ViewUtils.setCornerRadius(vh.vConfirm, DensityUtil.dipToPx(view.getContext(), 6));

        ViewUtils.setCornerRadius(vh.vContainer, DensityUtil.dipToPx(view.getContext(), 12));

        String t = String.format("%s:", getString(R.string.stringIdFwVersionInfo));
        vh.vVersionInfoTitle.setText(t);

        // Resetting to UNKNOWN first makes the change to SINGLE go through setViewUi even if
        // SINGLE was set before.
        mUiStyle = UI_STYLE_UNKNOWN;
        changeUiStyle(UI_STYLE_SINGLE);
        // Applies a close-button choice made before the view existed.
        setShowClose(mShowClose);

        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[upgrade]dialog click vClose.");

                // The dialog closes before the caller's cancel listener runs.
                postClose();

                View.OnClickListener listener = mOnCancelClick;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            private void normalUpdate(View v) {
                // 升级按钮点了
                postClose();
                // Confirm increments the show counter, starts the upgrade for the invited devices
                // through DataRepoDeviceUpgrade, and then calls the caller's listener, after the
                // dialog has closed.
                DataRepoDeviceUpgrade.getInstance().addBindFwUpdateDialogShowCount();
                DataRepoDeviceUpgrade.getInstance().upgradeInviteDevices();
                if (mOnConfirmClick != null) {
                    mOnConfirmClick.onClick(v);
                }
            }

            @Override
            public void onThrottleClick(View v) {
                Logger.info("[upgrade]dialog click vConfirm.");

                normalUpdate(v);
            }
        });


        // The observer is tied to the view lifecycle, so the styles posted by setUpdateList reach
        // changeUiStyle only while views exist.
        mLiveDataUiStyle.observe(getViewLifecycleOwner(), new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                changeUiStyle(integer);
            }
        });
    }


    @Override
    public void postClose() {
        Logger.info("[upgrade]dialog postClose: ui=" + mUiStyle);
        // Clearing the reference makes a still-pending MSG_SHOW return early in handleShow.
        mActivityRef = null;

        super.postClose();
    }

    @Override
    public void postShow(FragmentActivity activity) {
        Logger.info("[upgrade]dialog postShow: ui=" + mUiStyle);
        // Each show marks the invite as shown in stored preferences and increments the show
        // counter.
        BizSpConfig.setDeviceUpdateInviteShown(activity, true);

        DataRepoDeviceUpgrade.getInstance().addBindFwUpdateDialogShowCount();
        super.postShow(activity);
    }

    public DialogUpdateFirmware setOnCancelClick(View.OnClickListener onCancelClick) {
        this.mOnCancelClick = onCancelClick;
        return this;
    }

    public DialogUpdateFirmware setOnConfirmClick(View.OnClickListener onConfirmClick) {
        this.mOnConfirmClick = onConfirmClick;
        return this;
    }

    public void setShowClose(boolean show) {
        // The flag is stored for onViewCreated and applied to the close view at once if it already
        // exists.
        mShowClose = show;
        if (vh != null) {
            vh.vClose.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public synchronized void setUpdateList(ArrayList<Update2MobileInvite> changedList, Map<String, String> fwInfoMap) {

        // Null arguments are replaced by empty ones, so the checks below need no null guards.
        if (changedList == null) {
            changedList = new ArrayList<>();
        }

        if (fwInfoMap == null) {
            fwInfoMap = new HashMap<>();
        }

        mUpgradeList = changedList;

        //校验版本
        String v = null;
        boolean mutipleVer = false;
        // v takes the first version, and the loop stops at the first one that differs: A, A, B
        // sets multiple to true, while A, A keeps v as A. With an empty list v stays null, and a
        // fetch for null only logs and returns.
        for (Update2MobileInvite invite : mUpgradeList) {
            if (v == null) {
                v = invite.getSoftwareVersion();
            } else if (!v.equals(invite.getSoftwareVersion())) {
                mutipleVer = true;
                break;
            }
        }

        mMultiVersion = mutipleVer;

        if (!mutipleVer) {
            //单版本
            String info = fwInfoMap.get(v);
            // When the map has no notes for the shared version, the stored notes are cleared and
            // fetched in the background; the result arrives through MSG_GET_FW_INFO.
            if (TextUtils.isEmpty(info)) {
                versionInfo = null;
                requestFwInfoAsync(v);
            } else {
                //第一次赋值
                versionInfo = info;
            }
        }

        int size = ListUtils.size(mUpgradeList);
        // The style depends only on the count: two invites for the same version still give
        // MULTIPLE, but the notes panel can still show because mMultiVersion is false.
        if (size > 1) {
            mLiveDataUiStyle.setValue(UI_STYLE_MULTIPLE);
        } else {
            mLiveDataUiStyle.setValue(UI_STYLE_SINGLE);
        }
        TraceLog.trace("[upgrade]dialog setAutoUpdateList() new size=[" + size + "],multiVer=[" + mutipleVer + "],ver=[" + v + "]");
    }

    public boolean showOrDelay(long delay, FragmentActivity activity) {

        if (activity == null) {
            return false;
        }

        // A new call replaces any pending show. More than one invite shows at once; otherwise the
        // show waits delay ms. The method returns false on every path.
        mHandler.removeMessages(MSG_SHOW);


        mActivityRef = new WeakReference<>(activity);

        if (ListUtils.size(mUpgradeList) > 1) {
            mHandler.sendEmptyMessage(MSG_SHOW);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SHOW, delay);
        }
        return false;
    }

    /**
     * Bound to the main looper, so every message, including those sent from the fetch thread, runs
     * on the UI thread; the dialog is held weakly.
     */
    static class InternalHandler extends Handler {
        private final WeakReference<DialogUpdateFirmware> mWeakReference;

        public InternalHandler(DialogUpdateFirmware dialog) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            DialogUpdateFirmware dialog = mWeakReference.get();

            // Messages for a dialog that has already been collected are dropped.
            if (dialog == null) {
                return;
            }

            if (what == MSG_SHOW) {
                dialog.handleShow();
            } else if (what == MSG_REQUEST_FW_INFO) {
                dialog.requestFwInfoAsync((String) msg.obj);
            } else if (what == MSG_GET_FW_INFO) {
                dialog.updateFwInfo((String) msg.obj);
            }
        }
    }
}
