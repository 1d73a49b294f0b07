/*
 * Shows the device's PTZ guard points (plan points) in a list, using the VmPlay view model shared
 * with the hosting activity, and offers cancel, clear-all and add buttons. Clear-all runs on a
 * global worker thread: it takes the guard model from liveDataPtzGuard, or asks the device for it
 * up to three times, deletes each point on the device by name, empties the model and posts it
 * back, then empties the list adapter on the UI thread. Adding is handed to
 * PlanPointAddClickListener, which reads this dialog's package-visible vm and mFragmentActivity,
 * so vm must be assigned in onViewCreated before any click. The list is filled once, when the view
 * is created.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogPlanPoint;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.un.componentax.dialog.WideDialogFragment;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import callback.HourSegSelectCallback;

public class DialogPlanPoint extends WideDialogFragment {

    private HourSegSelectCallback onResult;
    /**
     * Package-visible so the add-point listener chain can read liveDataPtzGuard and
     * liveDataPanTilt.
     */
    VmPlay vm;
    VhDialogPlanPoint vh;

    public DialogPlanPoint() {
    }

    public static DialogPlanPoint newInstance() {
        return new DialogPlanPoint();
    }

    @Override
    protected int getResId() {
        return R.layout.e5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDialogViewSetting(new ThemedDialogViewSetting());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity rather than the fragment, so this is the same VmPlay instance the
        // play screen holds.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        vh = new VhDialogPlanPoint(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        vh.vClearPoint.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The progress tip is shown before the background work; both exit paths of the
                // runnable below close it with postClose.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("ClearPlanPoint", new Runnable() {
                    @Override
                    public void run() {
                        int devId = DataRepoDeviceSetting.getInstance().getDeviceId();

                        // The cached value is used first; only when it is null is the device
                        // queried, at most three times, stopping at the first non-null result.
                        PwModPtzGuard pwModPtzGuard = vm.liveDataPtzGuard.getValue();
                        if (pwModPtzGuard == null) {
                            for (int i = 0; i < 3; i++) {
                                pwModPtzGuard = PwSdk.PwModuleDevice.getPtzGuard(devId);
                                Logger.info("vClearPoint: clear getPtzGuard, count=" + i);

                                if (pwModPtzGuard != null) {
                                    break;
                                }
                            }
                        }

                        // After three failed fetches the user gets the B4 message and the list is
                        // left as it is.
                        if (pwModPtzGuard == null) {
                            Logger.info("vClearPoint: clear pwModPtzGuard is null & postClose.");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                            DialogTimedTip.getInstance().postClose();
                            return;
                        }

                        // Only the first getmNum entries are deleted, by their names; each delete
                        // result is only logged, so the local model is emptied below even if some
                        // deletes fail.
                        int size = pwModPtzGuard.getmNum();
                        for (int i = 0; i < size; i++) {
                            String fileName = pwModPtzGuard.getmGuard().get(i).getmName();
                            boolean del = PwSdk.PwModuleDevice.delPtzGuard(devId, fileName);
                            Logger.info("PwModuleDevice.delPtzGuard("+fileName+"), result = " + del);
                        }
                        // The count is reset together with the list so getmNum stays in step with
                        // getmGuard; postValue is used because this runs on a worker thread.
                        pwModPtzGuard.getmGuard().clear();
                        pwModPtzGuard.setmNum(0);
                        vm.liveDataPtzGuard.postValue(pwModPtzGuard);

                        // Adapter changes have to happen on the UI thread, so the empty list is
                        // posted there.
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((AdapterPlanPoint) vh.vList.getAdapter()).replaceData(new ArrayList<>());
                            }
                        });

                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        });

        vh.vAddPoint.setOnClickListener(new PlanPointAddClickListener(this));

        // Copies only the first getmNum entries, e.g. mNum 2 with three entries in getmGuard lists
        // two; with no guard model the adapter receives null.
        PwModPtzGuard pwModPtzGuard = vm.liveDataPtzGuard.getValue();
        List<PwModGuardCFG> pwModGuardCFGS = null;
        if (pwModPtzGuard != null) {
            pwModGuardCFGS = new ArrayList<>();
            int size = pwModPtzGuard.getmNum();
            for (int i = 0; i < size; i++) {
                pwModGuardCFGS.add(pwModPtzGuard.getmGuard().get(i));
            }
        }
        AdapterPlanPoint adapter = new AdapterPlanPoint(mFragmentActivity, pwModGuardCFGS);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vList, adapter);
    }

    /**
     * Fluent setter returning this so it can be chained after newInstance().
     */
    public DialogPlanPoint setOnResult(HourSegSelectCallback onResult) {
        this.onResult = onResult;
        return this;
    }
}
