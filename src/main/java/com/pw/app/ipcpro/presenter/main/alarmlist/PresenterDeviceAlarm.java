/*
 * Opens the device alarm screen by reading the device, alarm time, page mode, start source and
 * notification info from the launching intent. It finishes with a toast if any of these cannot be
 * resolved. It then posts a page index whose observer puts the list fragment or the detail
 * fragment into the container, or finishes on 0. After init, a worker thread reads the storage
 * state. When that state is nonzero, it picks an alarm entry matching the requested alarm time and
 * posts it, otherwise it deletes the device's latest-alarm record. Both paths then mark the page
 * data finished and close the timed tip.
 */
package com.pw.app.ipcpro.presenter.main.alarmlist;

import observer.ChangeObserver;

import logging.Logger;

import collection.ListUtils;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.main.alarmlist.FragmentDeviceAlarmDetail;
import com.pw.app.ipcpro.component.main.alarmlist.FragmentDeviceAlarmList;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceAlarm;
import com.pw.app.ipcpro.viewmodel.main.alarmlist.VmDeviceAlarm;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmItem;

import java.util.List;
import java.util.Objects;

public class PresenterDeviceAlarm extends PresenterAndroidBase {

    private static final String TAG = "PresenterDeviceAlarm";

    VhDeviceAlarm vh;
    VmDeviceAlarm vm;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        // 在activity level，还没有开始加载fragment，只是获取数据。
        Intent intent = mFragmentActivity.getIntent();

        // Missing extras read as 0: source 0, page mode 0 and alarm time 0, the last of which
        // falls back below.
        int deviceId = intent.getIntExtra("key_device_id", 0);
        long alarmTimeMs = intent.getLongExtra("key_alarm_time_ms", 0);
        int pageIndex = intent.getIntExtra("key_page_mode", 0);
        int source = intent.getIntExtra("key_start_source", 0);

        IpcNotiMsgInfo ipcNotiMsgInfo;
        // From API 33 the typed overload of getSerializableExtra is used, and earlier versions
        // cast the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ipcNotiMsgInfo = intent.getSerializableExtra("key_ipc_noti_msg_info", IpcNotiMsgInfo.class);
        }
        else {
            ipcNotiMsgInfo = (IpcNotiMsgInfo) intent.getSerializableExtra("key_ipc_noti_msg_info");
        }

        // source 为 1 表示从push启动
        if (source == 1 && ipcNotiMsgInfo == null) {
            Logger.error("[PresenterDeviceAlarm]initData fail, source is push ipcNotiMsgInfo must not null.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
            mFragmentActivity.finish();
            return;
        }

        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        // A device missing from DataRepoDevices is looked up in the DeviceManager data source
        // before this gives up.
        if (pwDevice == null) {
            // 仓库中没有时从DeviceManager的数据源获取
            pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
        }

        if (pwDevice == null) {
            Logger.warn("[PresenterDeviceAlarm]initData fail, dev=[" + deviceId + "] info is null, activity = [" + activity + "]");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
            mFragmentActivity.finish();
            return;
        }

        vm.initData(pwDevice, pageIndex, source);

        // onAfterInit checks isInit again and skips all storage work when it is false.
        if (!vm.isInit()) {
            Logger.warn("[PresenterDeviceAlarm]initData fail, dev=[" + deviceId + "] vm not init.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
            mFragmentActivity.finish();
            return;
        }

        // The alarm time is taken from the intent extra, then from the notification's begin time,
        // then from the current time, so an extra of 0 with notification info present uses the
        // begin time.
        if (alarmTimeMs == 0 && ipcNotiMsgInfo != null) {
            alarmTimeMs = ipcNotiMsgInfo.getBeginTimeInMillis();
        }

        if (alarmTimeMs == 0) {
            alarmTimeMs = System.currentTimeMillis();
        }

        vm.setAlarmTime(alarmTimeMs);
        vm.setIpcNotiMsgInfo(ipcNotiMsgInfo);

        // page mode 1 打开详细页(2)，其他打开列表页(1)
        if (pageIndex == 1) {
            vm.liveDataPageIndex.postValue(2);
        }
        else {
            vm.liveDataPageIndex.postValue(1);
        }
    }


    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.liveDataPageIndex.observe(owner, new ChangeObserver<Integer>() {

            // Kept per observer, so posting the same page index twice in a row does not rebuild
            // the fragment.
            private Integer lastValue = null;

            @Override
            public void onChangeWithCheck(Integer value) {
                if (Objects.equals(lastValue, value)) {
                    Logger.info("[PresenterDeviceAlarm]liveDataPageIndex() cancel, value = [" + value + "] duplicate.");
                    return;
                }
                lastValue = value;
                Logger.info("[PresenterDeviceAlarm]liveDataPageIndex observe = [" + value + "]");

                // 0 表示关闭页面
                if(value == 0) {
                    if(!mFragmentActivity.isFinishing()) {
                        mFragmentActivity.finish();
                    }
                    return;
                }

                // 第一列表，第二详细内容
                FragmentWithPresenter fragment = null;
                switch (value) {
                    case 1: {
                        fragment = FragmentDeviceAlarmList.newInstance();
                        break;
                    }
                    case 2: {
                        fragment = FragmentDeviceAlarmDetail.newInstance();
                        break;
                    }
                    default: {
                        // 其他值，先不处理。
                    }
                }

                if(fragment != null) {
                    FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                    // Replacing swaps out whatever fragment the container holds, tagged "1" for
                    // the list or "2" for the detail.
                    fragmentTransaction.replace(vh.vContainer.getId(), fragment, String.valueOf(value));
                    fragmentTransaction.commit();
                }

                Logger.info("[PresenterDeviceAlarm]liveDataPageIndex value = [" + value + "], fragment = [" + fragment + "].");
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        if (!vm.isInit()) {
            Logger.info("[PresenterDeviceAlarm]onAfterInit() vm init is false.");
            return;
        }

        // The tip opens before the worker starts and is closed as the last step of the worker.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("CheckStorage", new Runnable() {
            @Override
            public void run() {

                int deviceId = vm.getDeviceId();

                // sd状态
                byte state = vm.getTfAndCloudStateSync(deviceId);
                vm.setTfAndCloudState(state);
                vm.liveDataTfAndCloudState.postValue(state);

                // A nonzero state means there is alarm data to load, and 0 leads to the record
                // deletion below.
                if (state != 0 ) {
                    List<PwModAlarmItem> alarmItemList = vm.requestGetAllAlarmIndex();
                    List<MultiItemEntity> data = vm.conventToAdapterDataList(alarmItemList);
                    ItemSelectedAlarmContent selectedAlarmContent = null;

                    long alarmTimeMs = vm.getAlarmTime();
                    // Turns the requested alarm time into an index that can be compared with each
                    // item's index.
                    int targetAlarmDateIdx = DataAdapterAlarmIndex.formatDateMilliToIndex(alarmTimeMs);
                    int alarmItemSize = ListUtils.size(alarmItemList);
                    int dataSize = data.size();
                    PwModAlarmItem lastModAlarmItem = ListUtils.get(alarmItemList, alarmItemSize - 1);

                    Logger.info("[PresenterDeviceAlarm]CheckStorage tidx=[" + targetAlarmDateIdx + "], time=[" + alarmTimeMs + "], alarm size=[" + alarmItemSize + "], last=[" + lastModAlarmItem + "], data size=[" + dataSize + "].");

                    // The first entry in data order that is a selectable alarm content, is shown
                    // in the list and has an index at or below the target wins; with indexes 8, 6,
                    // 4 and target 6, it picks 6.
                    for (MultiItemEntity alarmContent : data) {
                        if (!(alarmContent instanceof ItemSelectedAlarmContent)) {
                            continue;
                        }
                        ItemSelectedAlarmContent itemSelectedAlarmContent = (ItemSelectedAlarmContent) alarmContent;
                        PwModAlarmItem modAlarmItem = itemSelectedAlarmContent.getData();
                        if (!modAlarmItem.isShownInList()) {
                            continue;
                        }

                        if (modAlarmItem.getIndex() <= targetAlarmDateIdx) {
                            selectedAlarmContent = itemSelectedAlarmContent;
                            break;
                        }
                    }

                    if (selectedAlarmContent != null) {

                        // 按存储位置计算告警时间
                        PwModAlarmItem changedModAlarmItem = selectedAlarmContent.getData();
                        int storeLocation = changedModAlarmItem.getStoreLocation();
                        // For example, index 4 with offset 2 gives 6; that adjusted index is used
                        // only when the store location is nonzero, and location 0 uses the plain
                        // index 4.
                        int realIdx = changedModAlarmItem.getIndex() + changedModAlarmItem.getAlarmIndexOff();
                        selectedAlarmContent.setAlarmTime(DataAdapterAlarmIndex.formatIndexToStTime(alarmTimeMs, (storeLocation == 0) ? (changedModAlarmItem.getIndex()) : (realIdx)));

                        // The choice is kept in the view model and also posted for observers; when
                        // nothing matches, no content is posted.
                        vm.setSelectedAlarmContent(selectedAlarmContent);
                        vm.liveDataAlarmContent.postValue(selectedAlarmContent);

                        Logger.info("[PresenterDeviceAlarm]CheckStorage liveDataTfAndCloudState=[" + selectedAlarmContent + "].");
                    }
                }
                else {
                    // 存储状态为0时删除该设备的最近告警记录
                    int userId = AppClient.getInstance().getUserId();
                    // Only the current user's record for this device is deleted.
                    DataRepoLatestAlarm.getInstance().delete(userId, deviceId);
                }

                // Posted on both storage paths, whether or not an alarm was selected.
                vm.liveDataPageDataFinish.postValue(true);

                Logger.info("[PresenterDeviceAlarm]CheckStorage liveDataTfAndCloudState=[" + state + "].");

                DialogTimedTip.getInstance().postClose();
            }
        });
    }
}
