/*
 * Shows the app's privacy screen: one card per runtime permission with a state label, a detail
 * link that opens a manual page for each topic, and a cloud-storage card that opens a notice
 * dialog. onInitView groups the view-holder's views into VhPermissionItem wrappers. initViewEvent
 * wires the clicks and decides which cards are visible. onAfterInit registers a lifecycle observer
 * that re-reads permission state on every resume. The wrappers are shared fields, so onInitView
 * must run before initViewEvent and before the first resume, or those methods dereference null
 * fields.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.click.ThrottleClickListener;
import logging.Logger;
import permission.PermissionSettings;
import resources.ResourceHelper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.viewholder.VhAppSettingPrivacy;

public class PresenterAppSettingPrivacy extends PresenterAndroidBase {
    private static final String TAG = "PresenterAppSettingPrivacy";

    /**
     * Screen view-holder. onInitView regroups its card, state and detail views by permission, so
     * it must be set before that call.
     */
    private VhAppSettingPrivacy vh;

    /**
     * One wrapper per row. All five are null until onInitView assigns them.
     */
    private VhPermissionItem vhCameraPerm;
    private VhPermissionItem vhMicPerm;
    private VhPermissionItem vhStoragePerm;
    private VhPermissionItem vhLocationPerm;
    private VhPermissionItem vhCloudStoragePerm;

    /**
     * Groups the three views of one permission row so click wiring and state updates treat every
     * row the same way. The fields are final and set once in the constructor.
     */
    protected static class VhPermissionItem {
        /**
         * item卡片
         */
        public final CardView vItemCard;
        /**
         * item状态
         */
        public final AppCompatTextView vItemState;
        /**
         * item详情
         */
        public final AppCompatTextView vItemDetail;

        public VhPermissionItem(CardView card, AppCompatTextView state, AppCompatTextView detail) {
            this.vItemCard = card;
            this.vItemState = state;
            this.vItemDetail = detail;
        }
    }

    /**
     * Asks the platform for the current grant of one permission against the hosting activity.
     * Anything other than PERMISSION_GRANTED counts as false. The check is live rather than
     * cached, so calling it on each resume picks up changes made outside the app.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mFragmentActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否展示存储权限
     * android10以上无需展示存储权限
     */
    private static boolean showStoragePermission() {
        // Example: on API 28 this returns true, and the storage row is shown and refreshed. On API
        // 29 (Q) or higher it returns false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Runs from the resume observer, so each label reflects the grant at that moment: the df
     * string when granted and ef otherwise. Each row is checked on its own.
     */
    private void updateAllItemState() {
        Logger.info("[PresenterAppSettingPrivacy]updateAllItemState() called");
        // 镜头
        if (hasPermission(Manifest.permission.CAMERA)) {
            vhCameraPerm.vItemState.setText(R.string.df);
        } else {
            vhCameraPerm.vItemState.setText(R.string.ef);
        }

        // 麦克风
        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
            vhMicPerm.vItemState.setText(R.string.df);
        } else {
            vhMicPerm.vItemState.setText(R.string.ef);
        }

        // 存储
        if (showStoragePermission()) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                vhStoragePerm.vItemState.setText(R.string.df);
            } else {
                vhStoragePerm.vItemState.setText(R.string.ef);
            }
        }

        // 位置
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            vhLocationPerm.vItemState.setText(R.string.df);
        } else {
            vhLocationPerm.vItemState.setText(R.string.ef);
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        // Adds nothing beyond the base call.
        super.initData(activity);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // The listeners below attach to the wrappers built in onInitView. If this method ran
        // first, the first vhCameraPerm access would throw NullPointerException.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });

        // Tapping a permission card calls PermissionSettings.open with the activity. Tapping its
        // detail text instead opens the manual page for a fixed key.
        vhCameraPerm.vItemCard.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]" +
                        "onThrottleClick() vhCameraPerm.vItemCard");
                PermissionSettings.open(mFragmentActivity);
            }
        });
        vhCameraPerm.vItemDetail.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]" +
                        "onThrottleClick() vhCameraPerm.vItemDetail");
                // The file-type keys here and below are literals with mixed case ("camera",
                // "Microphone", "fileStore", "Location", "videoRecording"). They are forwarded
                // exactly as written.
                ActivityWebManual.startByFileType(mFragmentActivity, "camera");
            }
        });

        vhMicPerm.vItemCard.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]onThrottleClick() vhMicPerm.");
                PermissionSettings.open(mFragmentActivity);
            }
        });
        vhMicPerm.vItemDetail.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]" +
                        "onThrottleClick() vhMicPerm.vItemDetail");
                ActivityWebManual.startByFileType(mFragmentActivity, "Microphone");
            }
        });

        vhStoragePerm.vItemCard.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]onThrottleClick() vhStoragePerm.");
                PermissionSettings.open(mFragmentActivity);
            }
        });
        vhStoragePerm.vItemDetail.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]" +
                        "onThrottleClick() vhStoragePerm.vItemDetail");
                ActivityWebManual.startByFileType(mFragmentActivity, "fileStore");
            }
        });

        vhLocationPerm.vItemCard.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]onThrottleClick() vhLocationPerm.");
                PermissionSettings.open(mFragmentActivity);
            }
        });
        vhLocationPerm.vItemDetail.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]" +
                        "onThrottleClick() vhLocationPerm.vItemDetail");
                ActivityWebManual.startByFileType(mFragmentActivity, "Location");
            }
        });

        // 云存储
        vhCloudStoragePerm.vItemCard.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]" +
                        "onThrottleClick() vhCloudStoragePerm.vItemCard.");

                String tip = ResourceHelper.getString(mFragmentActivity, R.string.bf);
                String close = ResourceHelper.getString(mFragmentActivity, R.string.D2);

                SingleButtonDialog.newInstance()
                        .setContent(tip)
                        .setButtonText(close)
                        .setConfirmListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                Logger.info("[PresenterAppSettingPrivacy]onClick() single.");
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
        vhCloudStoragePerm.vItemDetail.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterAppSettingPrivacy]" +
                        "onThrottleClick() vhCloudStoragePerm.vItemDetail.");
                ActivityWebManual.startByFileType(mFragmentActivity, "videoRecording");
            }
        });

        // 存储是否可见处理
        if (showStoragePermission()) {
            vhStoragePerm.vItemCard.setVisibility(View.VISIBLE);
            vhStoragePerm.vItemDetail.setVisibility(View.VISIBLE);
        } else {
            vhStoragePerm.vItemCard.setVisibility(View.GONE);
            vhStoragePerm.vItemDetail.setVisibility(View.GONE);
        }

        // The location card and its detail link are hidden on every SDK level. Their click
        // listeners above stay attached, and the resume refresh still sets the label.
        vhLocationPerm.vItemCard.setVisibility(View.GONE);
        vhLocationPerm.vItemDetail.setVisibility(View.GONE);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Observes the activity lifecycle instead of refreshing only once. Returning to the
        // screen, for example after the page a card tap opened, re-runs updateAllItemState.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                Logger.info("[PresenterAppSettingPrivacy]onResume() called");
                updateAllItemState();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Each wrapper takes the card, state and detail views for one row from vh. Order matters
        // only in that all five must exist before initViewEvent and the first resume.
        vhCameraPerm = new VhPermissionItem(vh.vCameraPermCard, vh.vCameraPermState, vh.vUserCameraDetail);
        vhMicPerm = new VhPermissionItem(vh.vMicPermCard, vh.vMicPermState, vh.vUserMicDetail);
        vhStoragePerm = new VhPermissionItem(vh.vStoragePermCard, vh.vStoragePermState, vh.vUserStorageDetail);
        vhLocationPerm = new VhPermissionItem(vh.vLocationPermCard, vh.vLocationPermState, vh.vUserLocationDetail);
        vhCloudStoragePerm = new VhPermissionItem(vh.vCloudStorageCard, vh.vCloudStorageState, vh.vCloudStorageDetail);
    }
}
