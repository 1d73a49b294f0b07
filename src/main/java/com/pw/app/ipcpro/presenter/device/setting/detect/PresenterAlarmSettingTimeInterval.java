/*
 * Lets the user choose a 60, 30 or 0 second alarm interval for the device held by
 * DataRepoDeviceSetting. onInitView builds three setting rows whose view ids come from VH, and VH
 * then caches those views and clears every check icon. initData reads the current setting on a
 * worker thread and posts it to the device's state holder, whose observer from initDataEvent marks
 * the matching row. A row click writes the new interval on a worker thread and, on success,
 * re-marks the rows on the UI thread. The seconds-to-row-id map links interval values to views on
 * all of these paths.
 */
package com.pw.app.ipcpro.presenter.device.setting.detect;

import devicestate.DeviceStateHolder;

import app.click.ThrottleClickListener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAlarmSettingTimeInterval;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewmodel.device.setting.detect.VmAlarmSettingTimeInterval;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;

import resources.ResourceHelper;

import ui.merge.MergeViewBuilder;

import observer.ChangeObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.Logger;

public class PresenterAlarmSettingTimeInterval extends PresenterAndroidBase {
    private static final String TAG = "PresenterAlarmSettingTimeInterval";
    VhAlarmSettingTimeInterval vh;
    VmAlarmSettingTimeInterval vm;

    /**
     * Passed into VH so that VH.build can clear the icons of all rows once their views are found.
     */
    private IUnselectAll iUnselectAll = new IUnselectAll() {
        @Override
        public void onResult() {
            unSelectAll();
        }
    };

    /**
     * Must be declared before map, because field initializers run in textual order and map reads
     * the ids this object generates.
     */
    VH vhDynamic = new VH(iUnselectAll);

    /**
     * Keys are intervals in seconds and values are the generated view ids of the matching rows, so
     * only these three intervals can be shown as selected.
     */
    private final Map<Integer,Integer> map = new HashMap<Integer,Integer>(){
        {
            put(60,vhDynamic.idItem60s);
            put(30,vhDynamic.idItem30s);
            put(0,vhDynamic.idItem0s);
        }
    };

    /**
     * Runs on a worker thread from initData and calls the SDK synchronously. The result is posted
     * to the LiveData in DeviceStateHolder rather than applied directly, so the row marking
     * happens in the initDataEvent observer on the main thread.
     */
    private void getTimeInterval(final int deviceId) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        PwModAlarmTimeInterval alarmSettingTimeInterval = PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(deviceId);
        // -1 is kept when the SDK returns null or any mode other than 2 or 3, and the observer
        // treats a negative value as nothing selected.
        int time = -1;
        if (alarmSettingTimeInterval!=null){
            int mode = alarmSettingTimeInterval.getMode();
            // 模式3对应0秒
            if(mode==3){
                time = 0;
            }else if (mode==2){
                // Mode 2 carries the seconds in getTime; for example mode 2 with time 30 posts 30
                // and the 30s row gets marked, while time 45 posts 45, which select cannot find.
                time = alarmSettingTimeInterval.getTime();
            }
        }
        DeviceStateHolder.get(deviceId).alarmTimeInterval.postValue(time);
        DialogTimedTip.getInstance().postClose();
    }

    /**
     * Only sets the selected icon on one row; callers clear the other rows first with unSelectAll.
     */
    private void select(final int time){
        Integer integer = map.get(time);
        // An interval with no row, such as 45 seconds, is logged and ignored, which leaves every
        // row unselected.
        if(integer==null){
            Logger.info("[PresenterAlarmSettingTimeInterval]select() key = ["+time+"] not find.");
            return ;
        }
        View view = vhDynamic.getView(integer);
        // The view is null before VH.build has run, or when the id was not found under
        // vh.vSettings.
        if (view == null)
            return;
        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
        vh.vIcon.setImageResource(R.drawable.ic_item_selected);

    }

    /**
     * Zero is encoded as mode 3 with time 0, and any other value is sent as mode 2 with that many
     * seconds, the reverse of how getTimeInterval decodes it.
     */
    private void setTimeInterval(final int time,final int deviceId){
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("", new Runnable() {
            @Override
            public void run() {
                PwModAlarmTimeInterval pwModAlarmTimeInterval = new PwModAlarmTimeInterval();
                if(time==0){
                    pwModAlarmTimeInterval.setMode(3);
                    pwModAlarmTimeInterval.setTime(0);
                }else {
                    pwModAlarmTimeInterval.setMode(2);
                    pwModAlarmTimeInterval.setTime(time);
                }
                // Blocking SDK call, which is why this body runs through ThreadExeUtil and not on
                // the UI thread.
                boolean b = PwSdk.PwModuleDevice.setAlarmSettingTimeInterval(deviceId,pwModAlarmTimeInterval);
                DialogTimedTip.getInstance().postClose();

                if(b){
                    // View changes must happen on the UI thread; the rows are cleared before
                    // marking so that only the new interval shows as selected.
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            unSelectAll();
                            select(time);
                        }
                    });

                    // showToastOnUiThread is used because this code is still running on the worker
                    // thread.
                    ToastUtils.showToastOnUiThread(mFragmentActivity,mFragmentActivity.getString(R.string.tip_set_success));
                }else {
                    ToastUtils.showToastOnUiThread(mFragmentActivity,mFragmentActivity.getString(R.string.tip_set_failed));
                }

            }
        });
    }

    /**
     * Resets the icon of one row; unSelectAll passes only keys taken from map, that is 60, 30 or
     * 0.
     */
    private void unSelect(final int time){
        Integer integer = map.get(time);
        View view = vhDynamic.getView(integer);
        if (view == null)
            return;
        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
        vh.vIcon.setImageResource(R.drawable.ic_item_unselected);
    }

    private void unSelectAll(){
        Set<Integer> integers = map.keySet();
        for (Integer key:integers){
            unSelect(key);
        }
    }

    /**
     * Reads the device id inside the worker task, then fetches the interval off the main thread.
     */
    @Override
    public void initData(FragmentActivity activity) {
        ThreadExeUtil.execGlobal("getTimeInterval", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                getTimeInterval(deviceId);
            }
        });
    }

    /**
     * Bound to the owner's lifecycle and to the same device id that initData uses, so it receives
     * the value that getTimeInterval posts.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        DeviceStateHolder holder = DeviceStateHolder.get(DataRepoDeviceSetting.getInstance().getDeviceId());
        holder.alarmTimeInterval.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                unSelectAll();
                // -1 from getTimeInterval means the interval is unknown, so all rows stay
                // unselected.
                if(integer<0)
                    return;
                select(integer);
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Click handlers use the row views cached by VH, so onInitView and its vhDynamic.build
        // call must run first; otherwise the lookup returns null and no listener is set.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItem60s, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                setTimeInterval(60,deviceId);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItem30s, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                setTimeInterval(30,deviceId);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItem0s, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                setTimeInterval(0,deviceId);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    /**
     * Each row uses setting type 9 and is added with the id from map, and those same ids later let
     * VH find the rows.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        MergeViewBuilder builder = new MergeViewBuilder();
        builder.addSection();
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        modelAppSetting.setSettingType(9);
        modelAppSetting.setSettingName("60s");
        modelAppSetting.setSubtitle(ResourceHelper.getString(mFragmentActivity,R.string.alarm_interval_60s_desc));
        modelAppSetting.setTitleBold(true);
        builder.addItem(modelAppSetting,map.get(60));

        builder.addSection();
        ModelAppSetting modelAppSetting2 = new ModelAppSetting();
        modelAppSetting2.setSettingType(9);
        modelAppSetting2.setSettingName("30s");
        modelAppSetting2.setSubtitle(ResourceHelper.getString(mFragmentActivity,R.string.alarm_interval_30s_desc));
        modelAppSetting2.setTitleBold(true);
        builder.addItem(modelAppSetting2,map.get(30));

        builder.addSection();
        ModelAppSetting modelAppSetting3 = new ModelAppSetting();
        modelAppSetting3.setSettingType(9);
        modelAppSetting3.setSettingName("0s");
        modelAppSetting3.setSubtitle(ResourceHelper.getString(mFragmentActivity,R.string.alarm_interval_0s_desc));
        modelAppSetting3.setTitleBold(true);
        builder.addItem(modelAppSetting3,map.get(0));
        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        // The rows must exist under vh.vSettings before vhDynamic.build searches it by id.
        builder.build(vh.vSettings);

        vhDynamic.build(vh.vSettings);
    }

    public interface IUnselectAll{
        void onResult();
    }

    /**
     * Holds the three generated row ids and, after build, the views found for them.
     */
    private static class VH{
        /**
         * generateViewId gives ids that do not clash with resource ids; they are created once per
         * VH instance.
         */
        public int idItem60s = View.generateViewId();
        public int idItem30s = View.generateViewId();
        public int idItem0s = View.generateViewId();

        private Map<Integer,View> mapVh = new HashMap<>();

        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        /**
         * Must be called after the rows are inflated under view; it ends by clearing the icon of
         * every row through the callback, so the screen starts with nothing selected.
         */
        public void build(View view){
            mapVh.put(idItem60s,view.findViewById(idItem60s));
            mapVh.put(idItem30s,view.findViewById(idItem30s));
            mapVh.put(idItem0s,view.findViewById(idItem0s));
            iUnselectAll.onResult();
        }

        public View getView(int key){
            return mapVh.get(key);
        }

        public void setViewOnClickEvent(int id,View.OnClickListener listener){
            View view = mapVh.get(id);
            if (view != null){
                view.setOnClickListener(listener);
            }
        }

    }
}
