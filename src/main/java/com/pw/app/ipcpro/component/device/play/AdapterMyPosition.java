/*
 * Shows the saved camera positions of the current device as a list of rows, each with a snapshot,
 * a name and any guard schedule linked to that position. The guard map is filled from outside
 * through getGuardMap() and is keyed by position name. Binding reads it to choose between showing
 * a guard time and showing the guard text. Clicking the guard icon deletes the device guard on a
 * background thread. The delete button rewrites the position list kept by BizSpConfig, deletes the
 * guard first when one matches, and hands the new list to the StringResultListener.
 */
package com.pw.app.ipcpro.component.device.play;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelMyPositionItem;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemMyPosition;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;

import app.request.ImageDisplayOptions;

import app.click.ThrottleClickListener;

import files.FileUtils;

import resources.ResourceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

import callback.StringResultListener;

public class AdapterMyPosition extends BaseQuickAdapter<ModelMyPositionItem, VhItemMyPosition> {

    private static final String TAG = "AdapterMyPosition";

    /**
     * Keyed by position name. Binding reads it, and both click handlers remove entries from it
     * after a guard is deleted on the device.
     */
    private final Map<String, PwModGuardCFG> mGuardMap = new HashMap<>();
    FragmentActivity mFragmentActivity;
    VmPlay vm;
    StringResultListener onSelect;
    /**
     * Read once from the view model in the constructor, so every delete in this adapter targets
     * that device.
     */
    private int mDeviceId;

    public AdapterMyPosition(FragmentActivity fragmentActivity, List<ModelMyPositionItem> list) {
        super(list);
        mFragmentActivity = fragmentActivity;
        // A ViewModelProvider built on the activity returns the activity-scoped VmPlay, so this
        // adapter shares its state with other views of the same activity.
        vm = new ViewModelProvider(fragmentActivity).get(VmPlay.class);
        mDeviceId = vm.getDeviceId();
    }

    public Map<String, PwModGuardCFG> getGuardMap() {
        return mGuardMap;
    }

    public void setOnStringResult(StringResultListener onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    protected VhItemMyPosition onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.b1, viewGroup, false);
        VhItemMyPosition holder = new VhItemMyPosition(inflate);
        return holder;
    }

    @Override
    protected void convert(VhItemMyPosition vh, ModelMyPositionItem item) {

        ImageDisplayOptions options = (ImageDisplayOptions) new ImageDisplayOptions()
                .placeholder(R.drawable.n1)
                .error(R.drawable.n1)
                .centerCrop();

        Glide.with(mContext)
                .load(item.getImage())
                .apply(options)
                .into(vh.vScreenImage);
        vh.vPointName.setText(item.getName());

        // While the delete button is shown, the guard controls are disabled and greyed, so a row
        // cannot be deleted and set as a guard at the same time.
        if (item.isGuardVisibility()) {
            vh.vItemDelete.setVisibility(View.VISIBLE);
            vh.vllSettingGuard.setEnabled(false);
            vh.vGuardImage.setEnabled(false);
            vh.vGuardText.setTextColor(Color.GRAY);
        } else {
            vh.vItemDelete.setVisibility(View.GONE);
            vh.vllSettingGuard.setEnabled(true);
            vh.vGuardImage.setEnabled(true);
            vh.vGuardText.setTextColor(ResourceHelper.getColor2(mContext, R.color.s));
        }
        // Guard settings are hidden on low-power devices; nothing in this method makes them
        // visible again.
        if (vm.getDevice() != null && vm.getDevice().isLowPower()) {
            vh.vllSettingGuard.setVisibility(View.GONE);
        }
        // Registers this child view with BaseQuickAdapter, so clicks on it reach the adapter's
        // item-child click listener instead of being handled here.
        vh.addOnClickListener(R.id.viewId2131363341);

        // Listeners are replaced on every bind, so each one captures the item and holder of the
        // latest bind.
        vh.vGuardImage.setOnClickListener(new ThrottleClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onThrottleClick(View v) {
                // The tip dialog is shown before the background task starts, and every exit path
                // of the task closes it.
                DialogTimedTip.getInstance().clearDimFlag().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("DelPlanPoint", () -> {
                    String itemName = item.getName();
                    PwModGuardCFG pwModGuardCFG = mGuardMap.get(itemName);
                    if (null == pwModGuardCFG) {
                        DialogTimedTip.getInstance().postClose();
                        return;
                    }
                    final String guardName = pwModGuardCFG.getmName();
                    Logger.logFormat("%s deleteGuard() guardName = %s, itemName = %s", TAG, guardName, itemName);
                    // A failed delete is tried once more, so the device sees at most two attempts.
                    boolean ok = PwSdk.PwModuleDevice.delPtzGuard(mDeviceId, guardName);
                    if (!ok) {
                        Logger.log(TAG + " retry delPtzGuard start ");
                        ok = PwSdk.PwModuleDevice.delPtzGuard(mDeviceId, guardName);
                        Logger.log(TAG + " retry delPtzGuard end result : " + ok);
                    }
                    if (ok) {
                        // The view model reloads the guard points. The map change and the row
                        // refresh run on the UI thread, at the holder's current adapter position.
                        vm.getPtzGuardPoint(mDeviceId);
                        mFragmentActivity.runOnUiThread(() -> {
                            mGuardMap.remove(itemName);
                            notifyItemChanged(vh.getBindingAdapterPosition());
                        });
                    } else {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdC4);
                    }
                    DialogTimedTip.getInstance().postClose();
                });
            }
        });

        vh.vItemDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = mDeviceId;
                String info = BizSpConfig.getDevicePtzPosition(mFragmentActivity, deviceId);
                Logger.log(TAG + " point info = " + info);
                // Saved positions form one string of ";"-separated entries, each of the form
                // "name,image,pan,tilt".
                String[] infoArr = info.split(";");
                // Built in the stored entry format so it can be matched by exact string equality;
                // for example name P1, image /a.jpg, pan 10 and tilt 20 give "P1,/a.jpg,10,20".
                // Every entry equal to it is dropped.
                String deleteInfo = item.getName() + "," + item.getImage() +
                        "," + item.getPan() + "," + item.getTilt();
                // Rebuild the saved point list without the deleted entry
                StringBuilder builder = new StringBuilder();
                // Each kept entry is written with a leading ";", so the result begins with ";".
                // The empty piece that this leaves at the front on the next split is skipped.
                for (String s : infoArr) {
                    if (!deleteInfo.equals(s) && !"".equals(s)) {
                        builder.append(";").append(s);
                    }
                }
                PwModGuardCFG pwModGuardCFG = mGuardMap.get(item.getName());
                // A guard belongs to this position only when its name matches and its pan and tilt
                // are equal to the position's own values.
                if (null != pwModGuardCFG && (pwModGuardCFG.getmPan() == item.getPan())
                        && (pwModGuardCFG.getmTilt() == item.getTilt())) {
                    final String deleteItem = item.getName();
                    final String guardName = pwModGuardCFG.getmName();
                    Logger.logFormat("%s delete item and guard. itemName = %s, guardName = %s."
                            , TAG, deleteItem, guardName);
                    // If the guard delete fails, the saved list, the map and the image file all
                    // stay unchanged. onSelect must be set before any delete, because it is called
                    // with no null check.
                    ThreadExeUtil.execGlobal("DelPlanPoint", () -> {
                        boolean ok = PwSdk.PwModuleDevice.delPtzGuard(deviceId, guardName);
                        if (ok) {
                            vm.getPtzGuardPoint(deviceId);
                            // The storage write, the map removal and the callback are posted to
                            // the view's UI thread. The file delete and the toast run on the
                            // background thread.
                            vh.vItemDelete.post(() -> {
                                BizSpConfig.setDevicePtzPosition(mFragmentActivity, deviceId
                                        , builder.toString());
                                mGuardMap.remove(item.getName());
                                onSelect.onResult(builder.toString());
                            });
                            FileUtils.deleteFile(item.getImage());
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallY3);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdC4);
                        }
                    });
                } else {
                    Logger.log("%s delete item. itemName = " + item.getName());
                    // With no matching guard, the list is saved and the image is deleted at once,
                    // on the UI thread.
                    BizSpConfig.setDevicePtzPosition(mFragmentActivity, deviceId, builder.toString());
                    onSelect.onResult(builder.toString());
                    FileUtils.deleteFile(item.getImage());

                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSmallY3);
                }
            }
        });

        PwModGuardCFG pwModGuardCFG = mGuardMap.get(item.getName());

        // Uses the same name, pan and tilt test as the delete handler to decide whether the guard
        // time is shown.
        if (null != pwModGuardCFG
                && (pwModGuardCFG.getmPan() == item.getPan())
                && (pwModGuardCFG.getmTilt() == item.getTilt())) {
            vh.vGuardText.setVisibility(View.GONE);
            vh.vLlGuardTime.setVisibility(View.VISIBLE);

            // Zero-padded to two digits, so hour 7 and minute 5 show as "07:05".
            String hour = String.format(Locale.getDefault(), "%02d", pwModGuardCFG.getmHourInDay());
            String min = String.format(Locale.getDefault(), "%02d", pwModGuardCFG.getmMinInDay());
            String time = hour + ":" + min;
            vh.vGuardTextTime.setText(time);
        } else {
            vh.vGuardText.setVisibility(View.VISIBLE);
            vh.vLlGuardTime.setVisibility(View.GONE);
        }

    }
}
