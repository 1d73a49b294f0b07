/*
 * Builds a three-item light-mode picker (default, on, off) for the device chosen in
 * DataRepoDeviceSetting and keeps a selected icon on the item matching the device's light state.
 * onInitView lays the items out with MergeViewBuilder under generated view ids, and VH then looks
 * those views up and clears their icons. onAfterInit reads the state on a background thread, and
 * the liveDataLightState observer moves the mark whenever that value changes. Clicking an item
 * runs setLightState, which writes through the view model off the main thread and re-marks the
 * clicked item on success. The map field links each state code to the view id of its item.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import ui.merge.MergeViewBuilder;

import app.click.ThrottleClickListener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhLightSettingM;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSettingM;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;
import resources.ResourceHelper;

public class PresenterLightSettingM extends PresenterAndroidBase {
    static final String TAG = "PresenterLightSettingM";
    VhLightSettingM vh;
    VmLightSettingM vm;
    /**
     * Values from liveDataLightState go straight to select, so only these three codes mark an
     * item; any other code finds no view and leaves all items unmarked.
     */
    private final int ID_OFF = 0;
    private final int ID_ON = 1;
    private final int ID_DEFAULT = 2;
    private int deviceId;
    /**
     * Handed to VH so it can clear every icon right after its build; it is declared before
     * vhDynamic because field initializers run top to bottom, and VH would otherwise receive null.
     */
    private final IUnselectAll iUnselectAll = () -> unSelectAll();
    /**
     * Must stay declared before map, whose initializer reads the ids generated inside this VH.
     */
    VH vhDynamic = new VH(iUnselectAll);
    // Light state -> generated view id of its item
    private final Map<Integer, Integer> map = new HashMap<>() {
        {
            put(ID_OFF, vhDynamic.idItemLightOFF);
            put(ID_ON, vhDynamic.idItemLightON);
            put(ID_DEFAULT, vhDynamic.idItemLightDefault);
        }
    };

    /**
     * Turns a state code into its item's view id, or 0 for an unknown code. View.generateViewId
     * never returns 0, so 0 is never a key in VH's view map, and select or unSelect then find no
     * view and return. Example: getValue(ID_ON) gives vhDynamic.idItemLightON.
     */
    private int getValue(int v) {
        Integer integer = this.map.get(v);
        return integer != null ? integer : 0;
    }

    /**
     * Sets the selected icon on the item for state v only, without touching the others, so callers
     * clear all items first with unSelectAll. The row is wrapped in VhItemAppSettingSubtitle just
     * to reach its icon view.
     */
    private void select(int v) {
        int id = getValue(v);
        View view = vhDynamic.getView(id);
        if (view == null) return;
        VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(view);
        vhItem.vIcon.setImageResource(R.drawable.ic_item_selected);
    }

    /**
     * Shows the timed tip dialog, then on a background thread makes sure the view model holds a
     * light state before writing it to the device. If the fetch still leaves liveDataLightState
     * empty, the write is skipped and only a log line is written. UI work goes through
     * runOnUiThread because this task runs off the main thread, and the dialog close is posted
     * after either outcome.
     */
    private void setLightState(int state) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setTrack", () -> {
            // Fetches the state first when none is held yet, because the write below is only
            // attempted once a state is present.
            if (vm.liveDataLightState.isEmpty()) {
                vm.requestGetDevLightState(deviceId);
            }
            if (!vm.liveDataLightState.isEmpty()) {
                if (vm.setDeviceLightState()) {
                    // On success the mark is moved to the clicked item here directly, rather than
                    // waiting for the observer.
                    mFragmentActivity.runOnUiThread(() -> {
                        unSelectAll();
                        select(state);
                        Logger.log(TAG + " setTrackWay is success !");
                        ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.tip_set_success));
                    });
                } else {
                    mFragmentActivity.runOnUiThread(() -> {
                        Logger.log(TAG + " setTrackWay is failed !");
                        ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.tip_set_failed));
                    });
                }
            } else {
                Logger.log(TAG + " setTrackWay liveDataMotionTracking is null !");
            }

            DialogTimedTip.getInstance().postClose();
        });
    }

    private void unSelect(int v) {
        int id = getValue(v);
        View view = vhDynamic.getView(id);
        if (view == null) return;
        VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(view);
        vhItem.vIcon.setImageResource(R.drawable.ic_item_unselected);
    }

    /**
     * Clears the mark on all three items by walking the keys of map.
     */
    private void unSelectAll() {
        for (Integer key : this.map.keySet()) {
            unSelect(key);
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

        // Read once here; onAfterInit and setLightState reuse this id for their device requests.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Each non-null change clears all marks and then marks the item for the new code; null
        // values are ignored.
        vm.liveDataLightState.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) return;
                unSelectAll();
                select(integer);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightOFF, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_OFF);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightON, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_ON);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightDefault, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_DEFAULT);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Initial load: the dialog is shown and the request runs on the global executor, and any
        // change it makes to liveDataLightState reaches the observer registered in initDataEvent.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("getLightState", () -> {
            vm.requestGetDevLightState(deviceId);
            DialogTimedTip.getInstance().postClose();
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Three sections with one item each, all with setting type 34, bold titles, padding 16 and
        // 14f text, each registered under the id that map gives for its state.
        MergeViewBuilder mv = new MergeViewBuilder();

        mv.addSection();

        ModelAppSetting off = new ModelAppSetting();
        off.setSettingName(ResourceHelper.getString(mFragmentActivity, R.string.light_setting_default));
        off.setSubtitle(ResourceHelper.getString(mFragmentActivity, R.string.light_setting_default_desc));
        off.setDrawableResIds(null);
        off.setItemPadding(16);
        off.setTitleBold(true);
        off.setIconRes(R.drawable.ic_light_default);
        off.setContentTextSize(14f);
        off.setSettingType(34);
        // Registered under the ID_DEFAULT view id, so a click on this item calls
        // setLightState(ID_DEFAULT).
        mv.addItem(off, getValue(ID_DEFAULT));


        mv.addSection();

        ModelAppSetting on = new ModelAppSetting();
        on.setSettingName(ResourceHelper.getString(mFragmentActivity, R.string.light_setting_on));
        on.setSubtitle(ResourceHelper.getString(mFragmentActivity, R.string.light_setting_on_desc));
        on.setDrawableResIds(null);
        on.setItemPadding(16);
        on.setTitleBold(true);
        on.setIconRes(R.drawable.ic_light_on);
        on.setContentTextSize(14f);
        on.setSettingType(34);
        mv.addItem(on, getValue(ID_ON));


        mv.addSection();

        ModelAppSetting defaultAuto = new ModelAppSetting();
        defaultAuto.setSettingName(ResourceHelper.getString(mFragmentActivity, R.string.light_setting_off));
        defaultAuto.setSubtitle(ResourceHelper.getString(mFragmentActivity, R.string.light_setting_off_desc));
        defaultAuto.setDrawableResIds(null);
        defaultAuto.setItemPadding(16);
        defaultAuto.setTitleBold(true);
        defaultAuto.setIconRes(R.drawable.ic_light_off);
        defaultAuto.setContentTextSize(14f);
        defaultAuto.setSettingType(34);
        mv.addItem(defaultAuto, getValue(ID_OFF));


        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);

        mv.setAdapter(adapterDynamicItem);

        // mv.build must run before vhDynamic.build: VH uses findViewById on vh.vSettings and
        // stores null for any item not yet added, and clicks then cannot be attached to it.
        mv.build(vh.vSettings);
        vhDynamic.build(vh.vSettings);
    }


    public interface IUnselectAll {
        void onResult();
    }

    /**
     * Holds the generated ids for the three light items and, after build, the views found under
     * them; setViewOnClickEvent ignores ids that have no stored view.
     */
    private static class VH {
        public int idItemLightOFF = View.generateViewId();
        public int idItemLightON = View.generateViewId();
        public int idItemLightDefault = View.generateViewId();
        IUnselectAll iUnselectAll;
        private final Map<Integer, View> mapVh = new HashMap<>();

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        /**
         * Looks up each item by its generated id, then calls back to clear all icons, so the
         * screen starts with nothing marked until a state arrives.
         */
        public void build(View root) {
            mapVh.put(idItemLightOFF, root.findViewById(idItemLightOFF));
            mapVh.put(idItemLightON, root.findViewById(idItemLightON));
            mapVh.put(idItemLightDefault, root.findViewById(idItemLightDefault));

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
