/*
 * Shows a device's schedule list: the general list when DataRepoSchedule.settingType is 1, or the
 * push list when it is 2. onAfterInit fetches the list from the SDK on a background thread and
 * posts it into the matching LiveData. initDataEvent observes that same LiveData, and
 * dataChangeCallback drops unoccupied entries, fills the adapter and disables the footer add
 * button at eight entries. Both the footer and the empty-view add buttons go through addSchedule,
 * which re-checks the cached list before opening the add screen. With any other settingType
 * nothing is observed, and the fetch ends in the failure toast.
 */
package com.pw.app.ipcpro.presenter.device.setting.schedule;

import navigation.ActivityNavigator;

import bus.AppEventBus;

import app.click.ThrottleClickListener;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleAdd;
import com.pw.app.ipcpro.component.device.setting.schedule.AdapterSchedule;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.SwipeItemLayout;
import com.pw.app.ipcpro.viewholder.VhEmptySchedule;
import com.pw.app.ipcpro.viewholder.VhItemFooterViewAdd;
import com.pw.app.ipcpro.viewholder.VhScheduleList;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleList;
import com.pw.app.ipcpro.widget.SpaceItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;

import logging.Logger;

import resources.ResourceHelper;

import java.util.ArrayList;

public class PresenterScheduleList extends PresenterAndroidBase {
    private static final String TAG = "PresenterScheduleList";

    VhScheduleList vh;
    VmScheduleList vm;

    /**
     * Built in onInitView; dataChangeCallback reads the adapter back from vh.vScheduleList, so
     * binding must happen before the first value is observed.
     */
    private AdapterSchedule adapter;
    private VhItemFooterViewAdd footerViewAdd;
    View footerView;

    /**
     * Reads the cached list for the current settingType; a missing LiveData value throws inside
     * the try, leaving list null so the failure toast is shown.
     */
    private void addSchedule(){
        ArrayList<PwModScheduleItem> list = null;
        try{
            if (1 == DataRepoSchedule.getInstance().settingType){
                list =  DataRepoSchedule.getInstance().liveDataScheduleList.getValue().getScheduleList();
            }else if (2 == DataRepoSchedule.getInstance().settingType){
                list =  DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue().getScheduleList();
            }
        }catch (Exception e){
            // 取不到列表时按 null 处理
        }
        if (list==null){
           ToastUtils.showToastByResId(mFragmentActivity, R.string.get_schedule_failed);
            return;
        }

        // The cap of 8 matches the footer check in dataChangeCallback; e.g. with 8 entries cached
        // the toast appears and no screen opens.
        if (list.size() >= 8) {
            // 最多添加 8 条时间段
            ToastUtils.showToastByResId(mFragmentActivity, R.string.schedule_count_limit);
            return;
        }

        // Set to -1 before opening ActivityScheduleAdd so that no existing entry is marked as
        // selected.
        DataRepoSchedule.getInstance().selectIndex(-1);
        ActivityNavigator.startActivity(mFragmentActivity, ActivityScheduleAdd.class);
    }

    /**
     * A null value is ignored, so the adapter keeps whatever it last showed.
     */
    private void dataChangeCallback(PwModScheduleList data){
        if (data==null){
            return;
        }

        ArrayList<PwModScheduleItem> scheduleList = data.getScheduleList();
        if (scheduleList!=null && scheduleList.size()>0) {
            // Walks backwards so that removing an item does not shift the ones not yet checked;
            // e.g. with entries [occupied, free, occupied], i=2 is kept, i=1 is removed and i=0 is
            // kept, giving two rows.
            for (int i=scheduleList.size()-1;i>=0;i--){
                PwModScheduleItem item = scheduleList.get(i);
                if (!item.isOccupied()){
                    scheduleList.remove(i);
                }
            }
        }

        // A null list becomes empty so the adapter can show its empty view instead of failing.
        if (scheduleList==null){
            scheduleList = new ArrayList<>();
        }

        AdapterSchedule adapter = (AdapterSchedule) vh.vScheduleList.getAdapter();
        if (footerViewAdd!=null){
            // Uses == 8 because the add path stops at 8; a device reply with more than 8 occupied
            // entries leaves the button enabled, but addSchedule still refuses with its toast.
            if (scheduleList.size() == 8){
                footerViewAdd.vAdd.setEnabled(false);
                ImageViewCompat.setImageTintList(footerViewAdd.vAddImage, ColorStateList.valueOf(ResourceHelper.getColor2(mFragmentActivity, R.color.add_disabled)));
                footerViewAdd.vAddText.setTextColor(Color.parseColor("#9900A7CC"));
            }else{
                footerViewAdd.vAdd.setEnabled(true);
                ImageViewCompat.setImageTintList(footerViewAdd.vAddImage, null);
                footerViewAdd.vAddText.setTextColor(Color.parseColor("#00A7CC"));
            }
        }

        adapter.replaceData(scheduleList);
    }

    /**
     * Registers only the LiveData that matches settingType, the same one the fetch in onAfterInit
     * posts to.
     */
    @Override
    public void initDataEvent(LifecycleOwner observer) {
        if (1 == DataRepoSchedule.getInstance().settingType) {
            DataRepoSchedule.getInstance().liveDataScheduleList.observe(observer, new Observer<PwModScheduleList>() {
                @Override
                public void onChanged(PwModScheduleList data) {
                    dataChangeCallback(data);
                }
            });
        } else if (2 == DataRepoSchedule.getInstance().settingType) {
            DataRepoSchedule.getInstance().liveDataPushScheduleList.observe(observer, new Observer<PwModScheduleList>() {
                @Override
                public void onChanged(PwModScheduleList data) {
                    dataChangeCallback(data);
                }
            });
        }

    }

    @Override
    public void initViewEvent() {

        // Lets the rows' SwipeItemLayout respond to horizontal swipes.
        vh.vScheduleList.addOnItemTouchListener(new SwipeItemLayout.SwipeItemTouchCallback(mFragmentActivity));

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The observer is tied to the activity lifecycle, so the event below is posted once, when
        // the screen is destroyed.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                // Pages 4 and 6 of the JS jump both lead here; the event carries code 20, the
                // device id and that page number.
                if (DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 4
                        ||DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 6) {
                    // 从 JS 跳转进入时，关闭页面后发送设置事件
                            AppEventBus.getInstance().post(new BusDevSettingEvent<>(20,
                            DataRepoDeviceSetting.getInstance().getDeviceId(),
                            DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage()));
                }
                super.onDestroy();
            }
        });

        // The tip dialog is closed in the worker below after the fetch, whether or not it
        // succeeded.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // The SDK fetch runs off the main thread, which is why postValue rather than setValue
        // feeds the LiveData.
        ThreadExeUtil.execGlobal("GetSchedule", new Runnable() {
            private PwModScheduleList pwModScheduleList;
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                if (1 == DataRepoSchedule.getInstance().settingType) {
                    pwModScheduleList = PwSdk.PwModuleDevice.getScheduleList(deviceId);
                    Logger.log("PresenterScheduleList pwModScheduleList getScheduleList : "+pwModScheduleList);
                    DataRepoSchedule.getInstance().liveDataScheduleList.postValue(pwModScheduleList);
                } else if (2 == DataRepoSchedule.getInstance().settingType) {
                    pwModScheduleList = PwSdk.PwModuleDevice.getPushScheduleList(deviceId);
                    Logger.log("PresenterScheduleList pwModScheduleList getPushScheduleList : "+pwModScheduleList);
                    DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(pwModScheduleList);
                }

                DialogTimedTip.getInstance().postClose();

                // A null result, which is also what any settingType other than 1 or 2 produces,
                // ends with the failure toast and the screen closing.
                if (pwModScheduleList==null){
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.get_schedule_failed);
                    mFragmentActivity.finish();
                }
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The adapter starts empty; real rows arrive through dataChangeCallback.
        ArrayList<PwModScheduleItem> list = new ArrayList<>();
        adapter = new AdapterSchedule(mFragmentActivity, list);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vScheduleList, adapter);
        vh.vScheduleList.addItemDecoration(new SpaceItemDecoration(mFragmentActivity, 10));

        // Inflated with no parent because the adapter attaches it as a footer.
        footerView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.item_footer_view_add, null, false);
        footerViewAdd = new VhItemFooterViewAdd(footerView);

        // Title and footer text follow the same settingType split as the data source.
        if (1 == DataRepoSchedule.getInstance().settingType) {
            vh.vTitle.setText(mFragmentActivity.getString(R.string.schedule_list_title));
            footerViewAdd.vAddText.setText(mFragmentActivity.getString(R.string.add_schedule));
        } else if (2 == DataRepoSchedule.getInstance().settingType) {
            vh.vTitle.setText(mFragmentActivity.getString(R.string.push_schedule_list_title));
            footerViewAdd.vAddText.setText(mFragmentActivity.getString(R.string.add_push_schedule));
        }

        footerViewAdd.vAdd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                addSchedule();
            }
        });

        adapter.addFooterView(footerView, adapter.getItemCount() + 1);

        // The empty view is what shows when dataChangeCallback passes an empty list; its own add
        // button also leads to addSchedule.
        adapter.setEmptyView(R.layout.layout_empty_schedule);
        View emptyView = adapter.getEmptyView();
        if (emptyView != null) {
            Logger.log("[STATE_GET_LIST]:emptyView not null ");
            VhEmptySchedule vhEmptySchedule = new VhEmptySchedule(emptyView);

            if (1 == DataRepoSchedule.getInstance().settingType) {
                vhEmptySchedule.vText.setText(mFragmentActivity.getString(R.string.schedule_list_empty));
                vhEmptySchedule.vAdd.setText(mFragmentActivity.getString(R.string.empty_add_schedule));
            } else if (2 == DataRepoSchedule.getInstance().settingType) {
                vhEmptySchedule.vText.setText(mFragmentActivity.getString(R.string.push_schedule_list_empty));
                vhEmptySchedule.vAdd.setText(mFragmentActivity.getString(R.string.empty_add_push_schedule));
            }

            vhEmptySchedule.vAdd.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    addSchedule();
                }
            });
        }
    }

}
