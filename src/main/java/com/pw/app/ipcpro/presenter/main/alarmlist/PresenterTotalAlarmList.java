/*
 * Drives the message-centre screen. onInitView builds the list with an empty adapter.
 * initViewEvent wires the back, system-message, customer-service and row clicks, and initDataEvent
 * subscribes to the latest-alarm map and the message counts. Each change of the alarm map rebuilds
 * every device row on a global worker thread and hands the sorted list back to the UI thread. Each
 * change of the counts refreshes the two badges directly. mAdapter is created in onInitView, so
 * initViewEvent relies on onInitView having run first.
 */
package com.pw.app.ipcpro.presenter.main.alarmlist;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.main.adapter.AdapterTotalAlarmList;
import com.pw.app.ipcpro.component.main.adapter.ItemAlarmEntity;
import com.pw.app.ipcpro.component.main.alarmlist.ActivityDeviceAlarm;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.model.datarepo.DataRepoMessageList;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhTotalAlarmList;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.common.PwModLatestAlarmItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.click.ThrottleClickListener;
import logging.Logger;
import navigation.ActivityNavigator;

/**
 * The message centre: system messages, customer service messages and one row per device with its
 * latest alarm. A row opens the device's alarm list.
 */
public class PresenterTotalAlarmList extends PresenterAndroidBase {
    private static final String TAG = "PresenterTotalAlarmList";

    /**
     * The bound view holder; every method here reads views from it, so it must be set before
     * onInitView runs.
     */
    VhTotalAlarmList vh;

    private AdapterTotalAlarmList mAdapter;

    @Override
    public void initData(FragmentActivity activity) {
        // This page has no view model of its own.
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mAdapter = new AdapterTotalAlarmList(new ArrayList<>());
        vh.vAlarmList.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
        vh.vAlarmList.setAdapter(mAdapter);
        // The badges are filled at once here rather than only when liveDataMessageNums changes.
        updateMessageNums();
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
        vh.llSysMsg.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityDeviceMessage.class);
            }
        });
        vh.llCustomerServiceMsg.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                // Only alarm rows carry a device id; a click on any other item type is ignored.
                if (!(item instanceof ItemAlarmEntity)) {
                    return;
                }
                int deviceId = ((ItemAlarmEntity) item).getDeviceId();
                Logger.info(TAG + " onItemClick - deviceId: " + deviceId);
                // The repo entry for this device is updated with false before the alarm list
                // starts, so the repo change comes ahead of the new screen.
                DataRepoLatestAlarm.getInstance().update(mFragmentActivity, deviceId, false);
                ActivityDeviceAlarm.startAlarmList(mFragmentActivity, deviceId);
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Any change to the latest-alarm map triggers a full rebuild; the map argument itself is
        // never read.
        DataRepoLatestAlarm.getInstance().observeLatestAlarmMapEvent(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object map) {
                loadAlarmListAsync();
            }
        });
        DataRepoMessageList.getInstance().liveDataMessageNums.observe(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                updateMessageNums();
            }
        });
    }

    /**
     * Builds one row per device off the main thread. The device list and the alarm repo are read
     * on the worker, and only the adapter swap runs on the UI thread.
     */
    private void loadAlarmListAsync() {
        ThreadExeUtil.execGlobal("PresenterTotalAlarmList-loadAlarmList", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                final List<MultiItemEntity> list = new ArrayList<>();
                // The list gets one entry per device from getDeviceList, so it is empty only when
                // there are no devices.
                for (PwDevice device : DataRepoDevices.getInstance().getDeviceList()) {
                    PwModLatestAlarmItem alarm = DataRepoLatestAlarm.getInstance().get(userId, device.getDeviceId());
                    list.add(new ItemAlarmEntity(device.getDeviceId(), alarm.getAlarmTime(), alarm.getAlarmType(), alarm.isNeedCheck()));
                }
                // The latest alarm first.
                Collections.sort(list, new Comparator<MultiItemEntity>() {
                    @Override
                    public int compare(MultiItemEntity o1, MultiItemEntity o2) {
                        // The arguments are swapped so newer times come first. For rows at 100 and
                        // 200, compare(row100, row200) is positive, which puts the 200 row ahead.
                        // Long.compare avoids the overflow a subtraction could give.
                        return Long.compare(((ItemAlarmEntity) o2).getLatestAlarmTime(), ((ItemAlarmEntity) o1).getLatestAlarmTime());
                    }
                });
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker may finish after the user leaves; this check keeps a closing
                        // activity's views from being touched.
                        if (mFragmentActivity.isFinishing()) {
                            return;
                        }
                        Logger.info(TAG + " loadAlarmList - size: " + list.size());
                        mAdapter.replaceData(list);
                        // The empty-state layout shows only when there are no rows.
                        vh.vInfoLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    /**
     * The system badge uses the message repo's count. The customer-service badge sums the two
     * counts BizSpConfig stores for the current user. A zero or negative count hides its badge.
     */
    private void updateMessageNums() {
        int userId = AppClient.getInstance().getUserId();
        int sysNum = DataRepoMessageList.getInstance().getMsgNum();
        int serviceNum = BizSpConfig.getSeverMessageNum(mFragmentActivity, userId)
                + BizSpConfig.getSystemMessageNum(mFragmentActivity, userId);
        vh.vDeviceMessageBack.setVisibility(sysNum > 0 ? View.VISIBLE : View.GONE);
        vh.vDeviceMessageNum.setText(String.valueOf(sysNum));
        vh.vCustomerServiceMessageBack.setVisibility(serviceNum > 0 ? View.VISIBLE : View.GONE);
        vh.vCustomerServiceMessageNum.setText(String.valueOf(serviceNum));
    }
}
