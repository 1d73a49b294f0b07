/*
 * Backs a device work-mode screen: it keeps three lazily built selection lists (four work modes,
 * sleep durations, record durations), reads the device's current mode and writes a new one through
 * the SDK on a worker thread. initData must run first, because it sets the device id both SDK
 * calls use. After a read or write the worker marks the matching list items selected or checked,
 * then posts TRUE or FALSE to liveDataGetWorkMode or liveDataSetWorkMode, so observers should read
 * the lists and index getters after that signal. Only modeType 4 carries sleep and record
 * durations.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.workMode;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.dialog.ListItem;
import com.pw.app.ipcpro.model.device.ModelWorkModeSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceWorkMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import logging.Logger;
import observable.ObservableValue;

public class VmWorkModeSetting extends AndroidViewModel {

    private static final String TAG = "VmWorkModeSetting";
    public final ObservableValue liveDataGetWorkMode = new ObservableValue();
    public final ObservableValue liveDataSetWorkMode = new ObservableValue();

    /**
     * Built on first use by their getters, so always reach them through the getters rather than
     * the fields.
     */
    List<ModelWorkModeSetting> workModeSettingList;
    List<ListItem> sleepDurationList;
    List<ListItem> recordDurationList;

    /**
     * Set by initData and read by the worker tasks; deviceId is 0 until initData runs.
     */
    int deviceId;
    PwDevice pwDevice;

    public VmWorkModeSetting(Application application) {
        super(application);
    }

    /**
     * Holds only the most recently started get or set task; starting another replaces it, so
     * cancelExec can stop only the latest one.
     */
    Future<Boolean> execFuture;

    /**
     * Does nothing when no task is stored; otherwise requests cancellation with interruption and
     * clears the reference.
     */
    public void cancelExec() {
        if (execFuture != null) {
            execFuture.cancel(true);
            execFuture = null;
        }
    }

    /**
     * 初始化时记录外部传递过来的数据
     * @param deviceId 外部传递过来的设备id
     */
    public void initData(int deviceId, PwDevice pwDevice) {
        this.deviceId = deviceId;
        this.pwDevice = pwDevice;
        // Builds the mode list now so its four items exist before the UI calls any getter.
        getWorkModeSettingList();
    }

    /**
     * [in]cacheModelWorkModeSetting 子项选择列表对齐
     * @return false表示cacheModelWorkModeSetting无效
     */
    public boolean matchWorkModeListSelect(ModelWorkModeSetting cacheModelWorkModeSetting) {
        Logger.d("VmWorkModeSetting matchWorkModeListSelect cacheModelWorkModeSetting: " + cacheModelWorkModeSetting);
        // A null cache changes nothing and returns false; otherwise every mode item takes the
        // cached durations and only the item whose modeType equals the cached one is selected.
        if (cacheModelWorkModeSetting == null) return false;
        for (ModelWorkModeSetting workModeSetting : getWorkModeSettingList()) {
            workModeSetting.isSelect = false;
            //睡眠/录像时长保持缓存值
            workModeSetting.sleepDuration = cacheModelWorkModeSetting.sleepDuration;
            workModeSetting.recordDuration = cacheModelWorkModeSetting.recordDuration;
            if (workModeSetting.modeType == cacheModelWorkModeSetting.modeType) {
                Logger.d("VmWorkModeSetting matchWorkModeListSelect modeType selected item match! modeType: " + workModeSetting.modeType);
                workModeSetting.isSelect = true;
            }

            // The duration lists are reset on the modeType 4 item's turn, whatever mode the cache
            // selects. Example: cache sleepDuration 30, recordDuration 10 checks the 30s sleep and
            // 10s record options; a value such as 60 that matches no option leaves that list all
            // unchecked.
            if (workModeSetting.modeType == 4) {
                //睡眠时长
                for (ListItem item : getSleepDurationList()) {
                    item.checked = false;
                    if (item.type == cacheModelWorkModeSetting.sleepDuration) {
                        Logger.d("VmWorkModeSetting matchWorkModeListSelect SleepDuration selected item match! sleepDuration: " + item.type);
                        item.checked = true;
                    }
                }
                //录像时长
                for (ListItem item : getRecordDurationList()) {
                    item.checked = false;
                    if (item.type == cacheModelWorkModeSetting.recordDuration) {
                        Logger.d("VmWorkModeSetting matchWorkModeListSelect RecordDuration selected item match! cloudRecordDuration: " + item.type);
                        item.checked = true;
                    }
                }
            }
        }
        // Returns true even when no item matches the cached modeType, leaving none selected.
        return true;
    }

    /**
     * 获取工作模式
     */
    public void getDevWorkMode() {
        // The task is kept in execFuture so cancelExec can stop it; the lists are updated on the
        // worker before the result is posted.
        execFuture = ThreadExeUtil.execFuture("getDevWorkMode", new Runnable() {
            @Override
            public void run() {
                PwDeviceWorkMode deviceWorkMode = PwSdk.PwModuleDevice.getDevWorkMode(deviceId);
                Logger.d(TAG + " PwModuleDevice.getDevWorkMode: " + deviceWorkMode);

                // A null reply means the read failed: the lists are left untouched and FALSE is
                // posted.
                if (deviceWorkMode != null) {
                    //【根据指令返回值：刷新列表】
                    for (ModelWorkModeSetting workModeSetting : getWorkModeSettingList()) {
                        workModeSetting.isSelect = false;
                        // Every mode item, not only modeType 4, takes the device's durations; the
                        // record duration comes from the TF value.
                        workModeSetting.sleepDuration = deviceWorkMode.getSleepDuration();
                        workModeSetting.recordDuration = deviceWorkMode.getTfRecordDuration();
                        //匹配模式
                        if (workModeSetting.modeType == deviceWorkMode.getWorkMode()) {
                            Logger.d("VmWorkModeSetting getDevWorkMode modeType selected item match! modeType: " + workModeSetting.modeType);
                            workModeSetting.isSelect = true;
                        }

                        //只有模式4带睡眠/录像时长
                        if (workModeSetting.modeType == 4) {
                            //睡眠时长
                            for (ListItem item : getSleepDurationList()) {
                                item.checked = false;
                                if (item.type == deviceWorkMode.getSleepDuration()) {
                                    Logger.d("VmWorkModeSetting getDevWorkMode SleepDuration selected item match! sleepDuration: " + item.type);
                                    item.checked = true;
                                }
                            }
                            //录像时长
                            for (ListItem item : getRecordDurationList()) {
                                item.checked = false;
                                if (item.type == deviceWorkMode.getTfRecordDuration()) {
                                    Logger.d("VmWorkModeSetting getDevWorkMode RecordDuration selected item match! cloudRecordDuration: " + item.type);
                                    item.checked = true;
                                }
                            }
                        }
                    }
                    //刷新列表
                    liveDataGetWorkMode.postValue(Boolean.TRUE);
                } else {
                    //获取失败
                    liveDataGetWorkMode.postValue(Boolean.FALSE);
                }
            }
        });
    }

    /**
     * 设置工作模式
     * [in] context
     * [in] workModeSetting 将要下发的工作模式
     * [in] setDurationType 设置睡眠1/录像2时长 nSetDeviceWorkMode时需传入具体的工作模式，并设置指定项时长，进行下发
     * [in] sleepDuration 设置睡眠时长
     * [in] recordDuration 设置录像时长
     */
    public void setDevWorkMode(Context context, ModelWorkModeSetting workModeSetting, int setDurationType, int sleepDuration, int recordDuration) {
        Logger.d("VmWorkModeSetting setDevWorkMode nSetDeviceWorkMode-workModeSetting: " + workModeSetting + "\n setDurationType: " + setDurationType + " sleepDuration: " + sleepDuration + " recordDuration: " + recordDuration);
        // A null context or setting fails at once: FALSE is posted and no task is started, so
        // execFuture keeps any earlier task.
        if (context == null || workModeSetting == null) {
            Logger.d("VmWorkModeSetting setDevWorkMode set param is null");
            liveDataSetWorkMode.postValue(Boolean.FALSE);
            return;
        }
        execFuture = ThreadExeUtil.execFuture("setDevWorkMode", new Runnable() {
            @Override
            public void run() {
                //【下发/设置指令】
                PwDeviceWorkMode param = new PwDeviceWorkMode();
                param.setDeviceId(deviceId);
                param.setUserId(AppClient.getInstance().getUserId());
                // This uses the method parameter; the loop below reuses the name workModeSetting
                // for each list item, shadowing it, so comparisons there go through
                // param.getWorkMode().
                param.setWorkMode(workModeSetting.modeType);
                // Durations are sent only for modeType 4, and the record duration is sent as both
                // the TF and the cloud value.
                if (workModeSetting.modeType == 4) {
                    param.setSleepDuration(sleepDuration);
                    param.setTfRecordDuration(recordDuration);
                    param.setCloudRecordDuration(recordDuration);
                }
                boolean ret = PwSdk.PwModuleDevice.setDevWorkMode(deviceId, param);
                Logger.d("VmWorkModeSetting PwModuleDevice.setDevWorkMode-param: " + param + "\n ret: " + ret);
                // On success the lists are updated locally without re-reading the device; on
                // failure they are left as they were and FALSE is posted.
                if (ret) {
                    //【根据指令返回值：刷新列表】
                    for (ModelWorkModeSetting workModeSetting : getWorkModeSettingList()) {
                        workModeSetting.isSelect = false;
                        //匹配模式
                        if (workModeSetting.modeType == param.getWorkMode()) {
                            Logger.d("VmWorkModeSetting setDevWorkMode modeType selected item match! modeType: " + workModeSetting.modeType);
                            workModeSetting.isSelect = true;

                            //只有模式4带睡眠/录像时长
                            if (workModeSetting.modeType == 4) {
                                //注意本地数据立即更新
                                workModeSetting.sleepDuration = sleepDuration;
                                // Only the newly selected modeType 4 item gets the new durations;
                                // the other mode items keep the values they had.
                                workModeSetting.recordDuration = recordDuration;

                                // setDurationType picks which option list is re-checked: 1 for
                                // sleep, 2 for record; any other value stores the durations but
                                // leaves both lists as they were. Example: type 1 with
                                // sleepDuration 120 checks the 120s item and unchecks 0s and 30s.
                                if (setDurationType == 1) {
                                    //睡眠时长
                                    for (ListItem item : getSleepDurationList()) {
                                        item.checked = false;
                                        if (item.type == param.getSleepDuration()) {
                                            Logger.d("VmWorkModeSetting setDevWorkMode SleepDuration selected item match! sleepDuration: " + item.type);
                                            item.checked = true;
                                        }
                                    }
                                }
                                if (setDurationType == 2) {
                                    //录像时长
                                    for (ListItem item : getRecordDurationList()) {
                                        item.checked = false;
                                        if (item.type == param.getTfRecordDuration()) {
                                            Logger.d("VmWorkModeSetting setDevWorkMode RecordDuration selected item match! cloudRecordDuration: " + item.type);
                                            item.checked = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //刷新列表
                    liveDataSetWorkMode.postValue(Boolean.TRUE);
                } else {
                    //下发失败
                    liveDataSetWorkMode.postValue(Boolean.FALSE);
                }
            }
        });
    }


    /**
     * 工作模式默认选中项
     */
    public List<ModelWorkModeSetting> getWorkModeSettingList() {
        // The order is fixed: index 0 is modeType 3, 1 is modeType 2, 2 is modeType 1, 3 is
        // modeType 4, none selected; indexes from getWorkModeSelectItemIndex refer to this order.
        if (workModeSettingList == null) {
            workModeSettingList = new ArrayList<>(4);
            for (int i = 0; i < 4; i++) {
                ModelWorkModeSetting item = new ModelWorkModeSetting();
                if (i == 0) {
                    item.modeType = 3;
                    item.isSelect = false;
                } else if (i == 1) {
                    item.modeType = 2;
                    item.isSelect = false;
                } else if (i == 2) {
                    item.modeType = 1;
                    item.isSelect = false;
                } else {
                    item.modeType = 4;
                    item.isSelect = false;
                }
                workModeSettingList.add(item);
            }
        }
        return workModeSettingList;
    }



    /**
     * 睡眠时长默认选中项
     */
    public List<ListItem> getSleepDurationList() {
        // Options 0s, 30s and 120s, keyed by ListItem type, with 0s checked at first; the get and
        // set methods match device durations against these types.
        if (sleepDurationList == null) {
            sleepDurationList = new ArrayList<>(3);
            ListItem item1 = new ListItem(0, "0s", true);
            sleepDurationList.add(item1);
            ListItem item2 = new ListItem(30, "30s", false);
            sleepDurationList.add(item2);
            ListItem item3 = new ListItem(120, "120s", false);
            sleepDurationList.add(item3);
        }
        return sleepDurationList;
    }

    /**
     * 录像时长默认选中项
     */
    public List<ListItem> getRecordDurationList() {
        // Options 10s and 30s with 10s checked at first; a device value not in this list leaves
        // every option unchecked.
        if (recordDurationList == null) {
            recordDurationList = new ArrayList<>(2);
            ListItem item1 = new ListItem(10, "10s", true);
            recordDurationList.add(item1);
            ListItem item2 = new ListItem(30, "30s", false);
            recordDurationList.add(item2);
        }
        return recordDurationList;
    }


    /**
     * 获取工作模式弹框中被选定的项
     */
    public ModelWorkModeSetting getSelectedWorkModeItem() {
        // Returns the first selected mode item, or null when none is selected, as right after
        // initData before any read or match.
        for (ModelWorkModeSetting item : getWorkModeSettingList()) {
            if (item.isSelect) return item;
        }
        return null;
    }

    /**
     * 返回选中工作模式项
     */
    public int getWorkModeSelectItemIndex() {
        // With nothing selected this falls back to index 1 (modeType 2) and marks it selected,
        // changing the list as a side effect.
        int index = 0;
        for (ModelWorkModeSetting item : getWorkModeSettingList()) {
            if (item.isSelect) return index;
            index ++;
        }
        //默认值
        getWorkModeSettingList().get(1).isSelect = true;
        return 1;
    }

    /**
     * 返回选中睡眠下标
     */
    public int getSleepDurationSelectItemIndex() {
        // When no option is checked, as after a device value with no matching option, index 0 (0s)
        // is checked and returned.
        int index = 0;
        for (ListItem item : getSleepDurationList()) {
            if (item.checked) return index;
            index++;
        }
        //默认值
        getSleepDurationList().get(0).checked = true;
        return 0;
    }


    /**
     * 返回选中录像时长下标
     */
    public int getRecordDurationSelectItemIndex() {
        // Same fallback for record duration: index 0, the 10s option, is checked and returned.
        int index = 0;
        for (ListItem item : getRecordDurationList()) {
            if (item.checked) return index;
            index++;
        }
        //默认值
        getRecordDurationList().get(0).checked = true;
        return 0;
    }
}
