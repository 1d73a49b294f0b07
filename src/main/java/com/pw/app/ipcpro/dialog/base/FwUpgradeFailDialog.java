/*
 * Shows a warning that a firmware upgrade failed for one device and offers to open the firmware
 * screen. The device id travels in the fragment arguments, and initData resolves it to a PwDevice
 * through DataRepoDevices, dismissing at once if none is found. Tapping the check row flips
 * checkState. Its observer then redraws the check image and enables or dims the update button, so
 * the click handler never touches those views directly. Update dismisses and, unless the host
 * already is ActivityFirmware, starts that screen for the same device.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDialogFwUpgradeFail;
import com.pw.sdk.core.model.PwDevice;
import logging.Logger;
import observable.ObservableValue;
import util.BooleanUtil;

public class FwUpgradeFailDialog extends CustomDialogFragment {

    private PwDevice device;
    private int deviceId;
    private Activity activity;

    private VhDialogFwUpgradeFail viewHolder;
    /**
     * Boolean "checked" flag that both the check-row click and the observer in initDataEvent
     * share, so the view state always follows the stored value.
     */
    private final ObservableValue checkState = new ObservableValue();

    public FwUpgradeFailDialog() {
        super(VhDialogFwUpgradeFail.LAYOUT_RES);
    }

    /**
     * The id is stored in the fragment arguments rather than a field, so it is still there when
     * the framework recreates the fragment and initData reads it back.
     */
    public static FwUpgradeFailDialog newInstance(int deviceId) {
        Logger.info("[DialogFwUpgradeFail]newInstance() called, dev=[" + deviceId + "].");
        Bundle args = new Bundle();
        FwUpgradeFailDialog fragment = new FwUpgradeFailDialog();
        args.putInt("args_device_id", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle arguments, Bundle savedInstanceState) {
        super.initData(arguments, savedInstanceState);

        // Runs on every initData call, before the device lookup, so it also runs when the dialog
        // then dismisses for a missing device.
        checkState.reset();

        // Without arguments deviceId keeps its field value, 0 on a fresh instance, and
        // Bundle.getInt also returns 0 when the key is absent.
        if (arguments != null) {
            deviceId = arguments.getInt("args_device_id");
        }

        DataRepoDevices deviceRepo = DataRepoDevices.getInstance();
        device = deviceRepo.getDevice(deviceId);

        // An unknown id ends the dialog here, so getMac below is never called on null.
        if (device == null) {
            Logger.error("[DialogFwUpgradeFail]initData() fail, args = [" + arguments +
                    "], savedInstanceState = [" + savedInstanceState + "] dev(" + deviceId + ") info is null.");
            dismiss();
            return;
        }

        String mac = device.getMac();

        Logger.info("[DialogFwUpgradeFail]initData() args = [" + arguments +
                "], savedInstanceState = [" + savedInstanceState + "], dev mac = [" + mac + "].");
    }

    @Override
    protected void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // The callback reads viewHolder, so it needs initView to have built it before a value
        // arrives. A true value shows the checked image and fully enables update; any other value
        // shows the unchecked image and dims update to half alpha with clicks off.
        checkState.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean check) {
                Logger.info("[DialogFwUpgradeFail]liveDataCheck observe = [" + check + "]");
                if (BooleanUtil.isTrue(check)) {
                    viewHolder.vCheckImage.setImageResource(R.drawable.y2);
                    viewHolder.vUpdate.setAlpha(1f);
                    viewHolder.vUpdate.setEnabled(true);
                    viewHolder.vUpdate.setClickable(true);
                } else {
                    viewHolder.vCheckImage.setImageResource(R.drawable.z2);
                    viewHolder.vUpdate.setAlpha(.5f);
                    viewHolder.vUpdate.setEnabled(false);
                    viewHolder.vUpdate.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        this.viewHolder = new VhDialogFwUpgradeFail(rootView);
    }

    @Override
    protected void initViewEvent(View rootView) {
        super.initViewEvent(rootView);

        viewHolder.vCheckLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Reads the current value through BooleanUtil.isTrue and stores the inverse, which
                // triggers the observer above.
                Boolean oldCheck = (Boolean) checkState.getValue();
                boolean check = BooleanUtil.isTrue(oldCheck);
                checkState.setValue(!check);
                Logger.info("[DialogFwUpgradeFail]onThrottleClick() vCheckLayout, new check=[" + checkState.getValue() + "].");
            }
        });

        viewHolder.vUpdate.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[DialogFwUpgradeFail]onThrottleClick() vUpdate, activity=[" + activity + "].");
                // The dialog closes before the null check, so a tap always dismisses even when
                // there is no host to launch from.
                dismissAllowingStateLoss();
                if (activity == null) {
                    return;
                }

                // When the host is already the firmware screen the tap only dismisses, so no
                // second copy of that screen is started.
                if (!(activity instanceof ActivityFirmware)) {
                    ActivityFirmware.start(activity, deviceId);
                }
            }
        });

        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[DialogFwUpgradeFail]onThrottleClick() vCancel.");
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity so the update button can start ActivityFirmware from it.
        this.activity = activity;
    }

}
