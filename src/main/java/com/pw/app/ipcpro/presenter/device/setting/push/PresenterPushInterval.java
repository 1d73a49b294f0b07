/*
 * Shows a three-item picker for the motion push interval (one, five or ten minutes) of the device
 * chosen in DataRepoDeviceSetting and marks the item matching the current alarm state. The state
 * is loaded from the repository in onAfterInit and flows through vm.compoundAlarmState, whose
 * observer stores it in alarmMod and moves the mark. A click edits the motion interval in alarmMod
 * and sends the whole alarm state to the device through the SDK call that fits the device type,
 * posting it back to the view model on success. The map field links interval seconds to the
 * generated item view ids that VH resolves after layout.
 */
package com.pw.app.ipcpro.presenter.device.setting.push;

import ui.merge.MergeViewBuilder;

import app.click.ThrottleClickListener;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhPushInterval;
import com.pw.app.ipcpro.viewmodel.device.setting.push.VmPushInterval;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PresenterPushInterval extends PresenterAndroidBase {
    VhPushInterval vh;
    VmPushInterval vm;
    /**
     * Latest alarm state, shared by the observer, onAfterInit and setPushInterval; clicks do
     * nothing while it is null.
     */
    private PwModAlarmState alarmMod;
    /**
     * Declared before vhDynamic so VH receives a non-null callback, since field initializers run
     * top to bottom.
     */
    private IUnselectAll iUnselectAll = new IUnselectAll() {
        @Override
        public void onResult() {
            unSelectAll();
        }
    };

    VH vhDynamic = new VH(iUnselectAll);
    // Push interval in seconds -> generated view id of its item
    private final Map<Integer, Integer> map = new HashMap<>() {
        {
            // These keys are the only intervals that select and unSelect accept; for example 5 *
            // 60 = 300 maps to idItemFiveMin.
            put(60, vhDynamic.idItemOneMin);
            put(5 * 60, vhDynamic.idItemFiveMin);
            put(10 * 60, vhDynamic.idItemTenMin);
        }
    };

    /**
     * v must be a key of map: for any other value map.get returns null, and unboxing that into an
     * int throws, which is why the observer filters intervals before calling. Only this item's
     * icon is set, so callers clear the rest first.
     */
    private void select(int v) {
        int id = this.map.get(v);
        View view = vhDynamic.getView(id);
        if (view == null) return;
        VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(view);
        vhItem.vIcon.setImageResource(R.drawable.ic_item_selected);
    }

    /**
     * Runs the write on the global executor and picks the SDK call by device kind. A low-power
     * device uses setAlarmLowPower even if it also supports PIR, because that test comes first;
     * otherwise PIR support selects setAlarmCombind, and all other devices use setAlarmNormal.
     */
    private void setData(PwModAlarmState pwAlarmState) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice dev = DataRepoDevices.getInstance().getDevice(devId);
                boolean setAlarm;
                if (dev.isLowPower()) {
                    setAlarm = PwSdk.PwModuleDevice.setAlarmLowPower(devId, pwAlarmState);
                } else if (dev.isSupportAlarmPir()) {
                    setAlarm = PwSdk.PwModuleDevice.setAlarmCombind(devId, pwAlarmState);
                } else {
                    setAlarm = PwSdk.PwModuleDevice.setAlarmNormal(devId, pwAlarmState);
                }
                // On success postValue, which is needed off the main thread, feeds the observer,
                // and the observer re-marks the item for the new interval; on failure a toast is
                // shown and the marks stay unchanged.
                if (setAlarm) {
                    vm.compoundAlarmState.postValue(pwAlarmState);
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_set_alarm_failed);
                }
                DialogTimedTip.getInstance().postClose();

            }
        });
    }

    /**
     * Changes the shared alarmMod in place before sending, so it keeps the new interval even if
     * the device call fails. Does nothing while alarmMod is null, until onAfterInit or the
     * observer sets it.
     */
    private void setPushInterval(int value) {
        if (alarmMod == null) return;
        alarmMod.getMotion().setPushInterval(value);
        setData(alarmMod);
    }

    /**
     * Same key rule as select; only unSelectAll calls it, and it passes map's own keys.
     */
    private void unSelect(int v) {
        int id = this.map.get(v);
        View view = vhDynamic.getView(id);
        if (view == null) return;
        VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(view);
        vhItem.vIcon.setImageResource(R.drawable.ic_item_unselected);
    }

    private void unSelectAll() {
        for (Integer key : this.map.keySet()) {
            unSelect(key);
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

        vm.compoundAlarmState.observe(owner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState pwAlarmState) {
                if (pwAlarmState == null) return;
                // Each new state replaces alarmMod, so later clicks edit the object that was
                // posted most recently.
                alarmMod = pwAlarmState;
                int pushInterval = pwAlarmState.getMotion().getPushInterval();
                unSelectAll();
                // Unknown intervals fall back to one minute
                if (pushInterval == 60 || pushInterval == 300 || pushInterval == 600) {
                    select(pushInterval);
                } else {
                    select(60);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Reports RESULT_OK to the calling activity on every back press, whether or not
                // anything changed.
                mFragmentActivity.setResult(Activity.RESULT_OK);
                mFragmentActivity.finish();
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemOneMin, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setPushInterval(60);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFiveMin, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setPushInterval(5 * 60);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTenMin, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setPushInterval(10 * 60);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Seeds alarmMod from the repository; when the repository holds no state, no item is
        // marked and clicks do nothing until a value reaches compoundAlarmState.
        PwModAlarmState pwModAlarmState = DataRepoDeviceSetting.getInstance().getAlarmState();
        alarmMod = pwModAlarmState;
        if (pwModAlarmState != null) {
            vm.compoundAlarmState.postValue(alarmMod);
        }
        // When the activity is destroyed, posts a BusDevSettingEvent with code 20, the device id
        // and 5 to EventBus, but only if the repository's jump page value is 5.
        this.mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                if (DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 5) {
                    EventBus.getDefault().post(new BusDevSettingEvent<>(20, DataRepoDeviceSetting.getInstance().getDeviceId(), 5));
                }
                super.onDestroy();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Three sections with one item each, setting type 9 and bold titles, registered under the
        // view ids from map so VH can find them.
        MergeViewBuilder mv = new MergeViewBuilder();

        mv.addSection();
        ModelAppSetting off = new ModelAppSetting();
        off.setSettingType(9);
        off.setSettingName(mFragmentActivity.getString(R.string.push_interval_one_min));
        off.setTitleBold(true);
        mv.addItem(off, map.get(60));


        mv.addSection();
        ModelAppSetting on = new ModelAppSetting();
        on.setSettingType(9);
        on.setSettingName(mFragmentActivity.getString(R.string.push_interval_five_min));
        on.setTitleBold(true);
        mv.addItem(on, map.get(5 * 60));


        mv.addSection();
        ModelAppSetting eventCamera = new ModelAppSetting();
        eventCamera.setSettingType(9);
        eventCamera.setSettingName(mFragmentActivity.getString(R.string.push_interval_ten_min));
        eventCamera.setTitleBold(true);
        mv.addItem(eventCamera, map.get(10 * 60));


        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);

        mv.setAdapter(adapterDynamicItem);

        mv.build(vh.vSettings);
        // Must follow mv.build, because VH looks the items up under vh.vSettings and click
        // listeners attach only to the views it found.
        vhDynamic.build(vh.vSettings);

    }

    public interface IUnselectAll {
        void onResult();
    }

    /**
     * Generated ids for the three interval items plus the views found under them; build also
     * clears every icon through the callback.
     */
    private static class VH {
        public int idItemOneMin = View.generateViewId();
        public int idItemFiveMin = View.generateViewId();
        public int idItemTenMin = View.generateViewId();
        private Map<Integer, View> mapVh = new HashMap<>();

        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        public void build(View root) {
            mapVh.put(idItemOneMin, root.findViewById(idItemOneMin));
            mapVh.put(idItemFiveMin, root.findViewById(idItemFiveMin));
            mapVh.put(idItemTenMin, root.findViewById(idItemTenMin));

            iUnselectAll.onResult();
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);
            if (view == null) return;
            view.setOnClickListener(listener);
        }
    }

}
