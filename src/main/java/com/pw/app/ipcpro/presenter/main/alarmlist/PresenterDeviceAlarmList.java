/*
 * Shows one device's alarm list for a selected day, filtered by the People, Car and Animal check
 * boxes, and navigates to detail or playback pages. The base class drives the hooks: initData
 * obtains the activity-wide VmDeviceAlarm, and initDataEvent, initViewEvent and onInitView wire
 * observers, listeners and the adapter. refreshAsync loads every alarm index on a worker thread,
 * filters it, and hands the result to onListDataLoaded on the UI thread, which fills the adapter,
 * chooses an empty view and records the newest alarm. Checkbox changes refilter the cached
 * mItemList without reloading. Month changes in the date dialog request cloud and TF record
 * calendars, whose merged results mark days in that dialog.
 */
package com.pw.app.ipcpro.presenter.main.alarmlist;

import app.click.ThrottleClickListener;

import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.date.CalendarDays;
import app.date.DateUtils;
import app.date.TimeFormatter;

import logging.Logger;

import observer.ChangeObserver;

import resources.ResourceHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizCloudOrder;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.main.adapter.AdapterAlarmList;
import com.pw.app.ipcpro.component.main.adapter.CallbackAdapterAlarm;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.DatePickDialog;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceAlarmList;
import com.pw.app.ipcpro.viewmodel.main.alarmlist.VmDeviceAlarm;
import com.pw.app.ipcpro.viewmodel.main.alarmlist.VmDeviceAlarmList;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModShareParamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class PresenterDeviceAlarmList extends PresenterAndroidBase {
    private static final String TAG = "PresenterDeviceAlarmList";
    /**
     * Views of this page; every handler reads widget state through it, so it must be bound before
     * any listener or observer runs.
     */
    VhDeviceAlarmList vh;
    VmDeviceAlarmList vm;
    /**
     * Keyed on mFragmentActivity rather than the fragment, so alarm time, device, selected item
     * and page index are shared with the other pages of the same activity.
     */
    VmDeviceAlarm mActivityVm;

    private AdapterAlarmList mAdapter;
    /**
     * Last unfiltered result of refreshAsync; refreshListOnCheckedChanged filters this list, so
     * checkbox changes need no new request.
     */
    private List<PwModAlarmItem> mItemList = new ArrayList<>();
    /**
     * Incremented by each refreshAsync call; a finished load is applied only if its own number
     * still equals this value.
     */
    private int mRefreshSeq;

    /**
     * Held weakly; updateDialogRecordCalender skips the update once the dialog has been collected
     * or was never opened.
     */
    private WeakReference<DatePickDialog> mDatePickDialogRef;

    @Override
    public void initData(Fragment fragment) {
        // Fetched before super.initData so mActivityVm is already set when the base class
        // continues.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmDeviceAlarm.class);
        super.initData(fragment);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Tied to lifecycleOwner, so the callback is removed when that owner is destroyed; back
        // navigation and vBack both go to page index 0.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(lifecycleOwner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger.info("[PresenterDeviceAlarmList]handleOnBackPressed() called");
                mActivityVm.liveDataPageIndex.postValue(0);
            }
        });

        // 观察 SD 卡和云存储状态变化
        mActivityVm.liveDataTfAndCloudState.observe(lifecycleOwner, new ChangeObserver<Byte>() {
            // Value seen by this observer; an identical repeated state is ignored so the list is
            // not reloaded twice for the same state.
            private Byte lastState = null;

            @Override
            public void onChangeWithCheck(Byte value) {
                if (Objects.equals(lastState, value)) {
                    Logger.info("[PresenterDeviceAlarmList]liveDataTfAndCloudState cancel, value = [" + value + "] duplicate.");
                    return;
                }
                Logger.info("[PresenterDeviceAlarmList]liveDataTfAndCloudState observe = [" + value + "].");

                // Stored before setEmptyView runs in the else branch, because setEmptyView reads
                // getTfAndCloudState to choose its layout.
                mActivityVm.setTfAndCloudState(value);
                lastState = value;

                // Any nonzero state shows the calendar and loads alarms; state 0 hides the
                // calendar and shows only the empty view with the date text.
                if (value != 0) {
                    vh.vCalendar.setVisibility(View.VISIBLE);
                    vh.vAlarmList.setVisibility(View.VISIBLE);
                    mActivityVm.setAlarmTime(mActivityVm.getAlarmTime());
                    refreshAsync();
                } else {
                    vh.vCalendar.setVisibility(View.GONE);
                    vh.vAlarmList.setVisibility(View.VISIBLE);
                    setEmptyView();
                    setDate(mActivityVm.getAlarmTime());
                }
            }
        });

        // 观察 是否需要刷新告警列表
        DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.observe(lifecycleOwner,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean needRefresh) {
                        Logger.info("liveDataNeedRefreshAlarm value=" + needRefresh);

                        // A null or false signal is ignored; only true triggers a reload.
                        if (ObjectUtil.isNull(needRefresh)
                                || !needRefresh) {
                            return;
                        }

                        refreshAsync();
                    }
                });

        // Alarm图片更新，通知更新界面
        ChangeObserver<BizAlarmPicture> alarmPictureObserver = new ChangeObserver<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(BizAlarmPicture value) {
                long alarmTime = value.getCreateTime();
                Logger.debug("alarmPictureObserver: " + value.getDeviceId() + "," + alarmTime);
                // Pictures for another device or another day cannot match a row of the current
                // list, so they are dropped before scanning.
                if (value.getDeviceId() != mActivityVm.getDeviceId()) return;
                if (!CalendarDays.isSameDayOfYear(mActivityVm.getAlarmTime(), alarmTime)) return;
                PwModPwTime time = PwModPwTime.newInstance(alarmTime, TimeZone.getDefault());

                int firstIndex = -1;
                // Counts every adapter entry, not only type 1 rows, so it matches the adapter data
                // position; the header count is added when notifying.
                int index = -1;
                for (MultiItemEntity itemEntity : mAdapter.getData()) {
                    ++index;
                    if (itemEntity.getItemType() != 1) continue;
                    if (!(itemEntity instanceof ItemSelectedAlarmContent)) continue;
                    ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) itemEntity;
                    if (PwModPwTime.isSameMinute(item.getAlarmTime(), time)) {
                        mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + index);
                        if (firstIndex < 0) {
                            firstIndex = index;
                        }
                    }
                    // Stops scanning seven entries past the first same-minute row: with the first
                    // match at index 3, entries 3 through 10 are checked and the loop breaks after
                    // 10.
                    if (firstIndex >= 0 && index > firstIndex + 6) break;
                }
            }
        };
        // Observed with mFragmentActivity as owner, so this subscription follows the activity
        // lifecycle rather than lifecycleOwner.
        RepoManager.getAlarmPictureRepo(vm.getApplication()).liveDataAlarmPicture.observe(mFragmentActivity, alarmPictureObserver);

        // 按月查询 云录像 日历
        mActivityVm.liveDataRecordCalenderCloud.observe(lifecycleOwner, new ChangeObserver<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(RecordCalendar recordCalendar) {
                Logger.info("[PresenterDeviceAlarmList]liveDataRecordCalenderCloud recordCalendar = [" + recordCalendar + "]");

                // Each calendar observer merges its new value with the other source's current
                // value, so the marks cover both cloud and TF records whichever arrives last.
                RecordCalendar merge = RecordCalendar.merge(recordCalendar, (RecordCalendar) mActivityVm.liveDataRecordCalenderTf.getValue());
                updateDialogRecordCalender(merge);
            }
        });

        // 按月查询 SD 日历
        mActivityVm.liveDataRecordCalenderTf.observe(lifecycleOwner, new ChangeObserver<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(RecordCalendar recordCalendar) {
                Logger.info("[PresenterDeviceAlarmList]liveDataRecordCalenderTf recordCalendar = [" + recordCalendar + "]");

                RecordCalendar merge = RecordCalendar.merge(recordCalendar, (RecordCalendar) mActivityVm.liveDataRecordCalenderCloud.getValue());
                updateDialogRecordCalender(merge);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterDeviceAlarmList]onThrottleClick() vBack.");
                mActivityVm.liveDataPageIndex.postValue(0);
            }
        });

        vh.vInfoLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // 拦截点击
            }
        });

        vh.vCalendar.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mActivityVm.getAlarmTime());

                // The dialog opens on the stored alarm time; a picked day becomes the new alarm
                // time and triggers a full reload.
                DatePickDialog dialog = DatePickDialog.newInstance(calendar, false).setListener(new DatePickDialog.DateChangeListener() {
                    @Override
                    public void onDateChange(int calendarType, Calendar calendar) {
                        long alarmTime = calendar.getTimeInMillis();
                        mActivityVm.setAlarmTime(alarmTime);
                        refreshAsync();

                    }

                    @Override
                    public void onMonthChange(Calendar calendar) {
                        final int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so a March calendar yields 2 and this
                        // sends 3.
                        final int month = calendar.get(Calendar.MONTH) + 1;
                        // Both calendar requests run off the UI thread; their results return
                        // through liveDataRecordCalenderCloud and liveDataRecordCalenderTf.
                        ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
                            @Override
                            public void run() {
                                mActivityVm.requestGetCloudRecordCalender(mActivityVm.getDeviceId(), year, month);
                                mActivityVm.requestGetTfRecordCalender(mActivityVm.getDeviceId(), year, month);
                            }
                        });

                    }
                });

                mDatePickDialogRef = new WeakReference<>(dialog);
                dialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });

        // All is disabled while it is the active choice, so it cannot be unchecked directly; it is
        // enabled again once a type box takes over.
        vh.cbAll.setEnabled(false);
        vh.cbAll.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking All clears the three type boxes through the NoWatch setter, then
                // refilters once from the cached list.
                if (isChecked) {
                    vh.cbAll.setEnabled(false);
                    vh.cbPeople.setCheckedNoWatch(false);
                    vh.cbCar.setCheckedNoWatch(false);
                    vh.cbAnimal.setCheckedNoWatch(false);
                } else {
                    vh.cbAll.setEnabled(true);
                }
                refreshListOnCheckedChanged();
            }
        });

        vh.cbPeople.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // View state is settled first so getFilterType, called in the refilter, sees the
                // final All and type box states.
                updateViewStateOnCheckedChanged();
                refreshListOnCheckedChanged();
            }
        });

        vh.cbCar.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateViewStateOnCheckedChanged();
                refreshListOnCheckedChanged();
            }
        });

        vh.cbAnimal.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateViewStateOnCheckedChanged();
                refreshListOnCheckedChanged();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        final PwDevice device = mActivityVm.getDevice();
        vh.vTitle.setText(device.getDeviceName());

        // 过滤栏的显示
        boolean supportAIAlarmFilter = BizFirmwareAbility.isSupportAIAlarmFilter(device);
        // When the bar is hidden, getFilterType ignores the boxes and always returns the all-types
        // value.
        vh.hsvFilter.setVisibility(supportAIAlarmFilter ? View.VISIBLE : View.GONE);

        String userName = AppClient.getInstance().getUserName();
        // Created empty; rows arrive through replaceData in onListDataLoaded.
        mAdapter = new AdapterAlarmList(mFragmentActivity, userName, new ArrayList<>(), new InnerCallbackAdapterAlarm());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                int adapterViewType = adapter.getItemViewType(position);

                // Only type 1 content rows open the detail page; other row types are ignored.
                if (item instanceof ItemSelectedAlarmContent
                        && adapterViewType == 1) {
                    ItemSelectedAlarmContent itemSelected = (ItemSelectedAlarmContent) item;

                    long selectedTimeMillis = mActivityVm.getAlarmTime();

                    int storeLocation = itemSelected.getData().getStoreLocation();
                    // Absolute index is the stored index plus the alarm index offset, except when
                    // the store location is 0: index 10 with offset 5 gives 15, or 10 for location
                    // 0.
                    int absIndex = itemSelected.getData().getIndex() + itemSelected.getData().getAlarmIndexOff();
                    if (storeLocation == 0) {
                        absIndex = itemSelected.getData().getIndex();
                    }
                    // Converts that index into a time on the currently selected day.
                    PwModPwTime alarmTimeMillis = DataAdapterAlarmIndex.formatIndexToStTime(selectedTimeMillis, absIndex);
                    itemSelected.setAlarmTime(alarmTimeMillis);

                    mActivityVm.setSelectedAlarmContent(itemSelected);
                    mActivityVm.liveDataAlarmContent.postValue(itemSelected);

                    // The selected item is stored and posted before switching to page index 2.
                    mActivityVm.liveDataPageIndex.postValue(2);
                }
            }
        });
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vAlarmList, mAdapter);
        // Default empty layout; setEmptyView replaces it depending on filters and storage state.
        mAdapter.setEmptyView(R.layout.Z5);

        // 关闭 RecyclerView 条目变化动画
        SimpleItemAnimator changeAni = (SimpleItemAnimator) vh.vAlarmList.getItemAnimator();
        changeAni.setSupportsChangeAnimations(false);
    }

    /**
     * Builds the filter codes: a hidden bar or checked All gives [127]; otherwise each checked box
     * adds its code, e.g. People and Animal give [16, 64].
     */
    private List<Integer> getFilterType() {
        List<Integer> filterType = new ArrayList<>();
        if (vh.hsvFilter.getVisibility() == View.GONE
                || vh.cbAll.isChecked()) {
            filterType.add(127);
            return filterType;
        }

        if (vh.cbPeople.isChecked()) {
            filterType.add(16);
        }

        if (vh.cbCar.isChecked()) {
            filterType.add(32);
        }

        if (vh.cbAnimal.isChecked()) {
            filterType.add(64);
        }
        return filterType;
    }

    private void refreshAsync() {
        // Runs on the calling thread, so refreshAsync must be called from the UI thread.
        onListDataLoading();
        // Captured number lets the UI step discard this result if a newer refresh started
        // meanwhile: a load numbered 4 that ends after load 5 began is dropped.
        final int refreshSeq = ++mRefreshSeq;
        ThreadExeUtil.execGlobal("AlarmListRefresh", new Runnable() {
            @Override
            public void run() {
                // 加载数据
                List<PwModAlarmItem> itemList = mActivityVm.requestGetAllAlarmIndex();

                // 过滤
                List<Integer> filterType = getFilterType();
                List<PwModAlarmItem> filterList = mActivityVm.filter(itemList, filterType);

                // 刷新 ListView
                if (mFragmentActivity.isDestroyed()) {
                    return;
                }

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (refreshSeq != mRefreshSeq) {
                            return;
                        }
                        // The unfiltered list is kept so later checkbox changes can refilter it
                        // locally.
                        mItemList = itemList;
                        onListDataLoaded(mActivityVm.getDeviceId(), mActivityVm.getAlarmTime(), filterList);
                    }
                };
                mFragmentActivity.runOnUiThread(runnable);
            }
        });
    }

    /**
     * 放在主线程，基于 {@link #mItemList} 进行过滤（OnCheckedChanged）
     */
    private void refreshListOnCheckedChanged() {
        List<Integer> filterType = getFilterType();
        // Before the first load finishes this filters the initially empty list.
        List<PwModAlarmItem> filterList = mActivityVm.filter(mItemList, filterType);
        onListDataLoaded(mActivityVm.getDeviceId(), mActivityVm.getAlarmTime(), filterList);
    }

    /**
     * 放在主线程
     */
    private void onListDataLoaded(final int deviceId, final long alarmTime, final List<PwModAlarmItem> itemList) {
        vh.vInfoLayout.setVisibility(View.GONE);
        // The empty view is chosen and made visible before data replaces the rows, reversing what
        // onListDataLoading hid.
        setEmptyView();
        mAdapter.getEmptyView().setVisibility(View.VISIBLE);
        mAdapter.setDeviceId(deviceId);
        mAdapter.setAlarmTime(alarmTime);

        setDate(alarmTime);
        List<MultiItemEntity> list = mActivityVm.conventToAdapterDataList(itemList);
        mAdapter.replaceData(list);

        // A null list is only logged after replaceData, so the adapter still receives whatever
        // conventToAdapterDataList returns for null.
        if (itemList == null) {
            Logger.info("[Alarm]alarm listAlarmItem is null.");
            return;
        }

        if (list.isEmpty()) {
            return;
        }

        // 更新 最新告警
        ItemSelectedAlarmContent itemContent = (ItemSelectedAlarmContent) list.get(0);
        PwModPwTime st = DataAdapterAlarmIndex.formatIndexToStTime(alarmTime, itemContent.getData().getIndex());
        long defaultAlarmTime = PwModPwTime.toTimeInMillis(st, TimeZone.getDefault());
        int userId = AppClient.getInstance().getUserId();
        // Stores that time and item type for the current user and device.
        DataRepoLatestAlarm.getInstance().update(mFragmentActivity, userId, deviceId, defaultAlarmTime, itemContent.getItemType(), false);
    }

    /**
     * 放在主线程
     */
    private void onListDataLoading() {
        // Reads the adapter bound in onInitView, so this must not run before onInitView.
        AdapterAlarmList adapter = (AdapterAlarmList) vh.vAlarmList.getAdapter();
        // INVISIBLE keeps the empty view's space while the info layout shows the loading text.
        adapter.getEmptyView().setVisibility(View.INVISIBLE);
        vh.vInfoLayout.setVisibility(View.VISIBLE);
        vh.vInfoText.setText(R.string.a7);
    }

    private void setDate(long time) {
        String formatDate = "";
        // A time of zero or less leaves the date text blank; a time on today's date shows a fixed
        // string, any other day a short formatted date.
        if (time > 0) {
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(System.currentTimeMillis());
            Calendar selectCalendar = Calendar.getInstance();
            selectCalendar.setTimeInMillis(time);

            if (DateUtils.isSameDay(nowCalendar, selectCalendar)) {
                formatDate = ResourceHelper.getString(mFragmentActivity, R.string.ae);
            } else {
                formatDate = TimeFormatter.formatDateShort(time);
            }
        }
        vh.vDate.setText(formatDate);
    }

    private void setEmptyView() {
        // Any checked type box selects a layout by the cached cloud state: 1 gives a layout with
        // no button set up here, any other state a layout whose button is configured.
        if (vh.cbPeople.isChecked() || vh.cbCar.isChecked() || vh.cbAnimal.isChecked()) {
            int state = PwSdkManager.getInstance().getCloudStateFromCache(mActivityVm.getDeviceId());
            if (state == 1) {
                mAdapter.setEmptyView(R.layout.a6);
            } else {
                mAdapter.setEmptyView(R.layout.b6);
                setEmptyViewListener(state);
            }

            return;
        }

        Byte state = mActivityVm.getTfAndCloudState();
        // A null storage state falls through to the default layout; state 0 picks a 4G-specific
        // layout unless option22 is set, else a layout with a button.
        if (state != null && state == 0) {
            if (mActivityVm.getDevice().isSupport4g() && !mActivityVm.getDevice().isOption22()) {
                mAdapter.setEmptyView(R.layout.d6);
            } else {
                mAdapter.setEmptyView(R.layout.c6);
                setEmptyViewListener(0);
            }
        } else {
            mAdapter.setEmptyView(R.layout.Z5);
        }
    }

    private void setEmptyViewListener(int state) {
        // Looks up the button inside the empty view just installed, so setEmptyView must set a
        // layout containing d3 first.
        AppCompatTextView vButton = mAdapter.getEmptyView().findViewById(R.id.d3);

        // State 2 always uses E3; otherwise the stored subscription flag for this user and server
        // picks D3 when it is 0 and E3 otherwise.
        if (state == 2) {
            vButton.setText(R.string.E3);
        } else {
            if (BizSpConfig.getSubsDialogSubsHas(mFragmentActivity, AppClient.getInstance().getUserId(), AppClient.getInstance().getSdkConnectedServerCode()) == 0) {
                vButton.setText(R.string.D3);
            } else {
                vButton.setText(R.string.E3);
            }
        }

        vButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Every variant of the button opens the cloud purchase flow for this device.
                BizCloudOrder.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
            }
        });

        if (mActivityVm.getDevice() != null) {
            // Shared devices never show the purchase button.
            if (mActivityVm.getDevice().isShared()) {
                vButton.setVisibility(View.GONE);
            }
        }
    }

    private void updateViewStateOnCheckedChanged(){
        // Any checked type box turns All off and makes it clickable; clearing the last type box
        // rechecks All so some filter stays selected.
        if (vh.cbPeople.isChecked()
                || vh.cbCar.isChecked()
                || vh.cbAnimal.isChecked()) {
            vh.cbAll.setCheckedNoWatch(false);
            vh.cbAll.setEnabled(true);
        } else {
            vh.cbAll.setChecked(true);
        }
    }

    private void updateDialogRecordCalender(RecordCalendar merge) {
        // 更新 日期对话框的录像标记
        final WeakReference<DatePickDialog> datePickDialogRef = this.mDatePickDialogRef;
        if (datePickDialogRef == null) {
            return;
        }

        DatePickDialog datePickDialog = datePickDialogRef.get();
        if (datePickDialog == null) {
            return;
        }

        // 32 flags are filled from the first 32 record entries, so getRecords must hold at least
        // 32 values; a nonzero entry such as 3 marks that position.
        boolean[] hasRecord = new boolean[32];
        for (int i = 0; i < hasRecord.length; i++) {
            hasRecord[i] = merge.getRecords()[i] != 0;
        }
        datePickDialog.refreshMarks(merge.getYear(), merge.getMonth(), hasRecord);
    }

    /**
     * Adapter callbacks for playback buttons and picture downloads on alarm rows.
     */
    private class InnerCallbackAdapterAlarm implements CallbackAdapterAlarm {
        @Override
        public void onCloudPlaybackClick(int deviceId, long containPosTime, ItemSelectedAlarmContent item) {
            Logger.info("[PresenterDeviceAlarmList]onCloudPlaybackClick() item = [" + item + "]");

            long selectedTimeMillis = mActivityVm.getAlarmTime();
            // Unlike the row click, this always adds the alarm index offset, whatever the store
            // location.
            PwModPwTime alarmTimeMillis = DataAdapterAlarmIndex.formatIndexToStTime(selectedTimeMillis, item.getData().getIndex() + item.getData().getAlarmIndexOff());
            item.setAlarmTime(alarmTimeMillis);
            mActivityVm.setSelectedAlarmContent(item);

            ActivityCloudVideoList.start(mFragmentActivity, deviceId, item, true);
        }

        @Override
        public void onTfPlaybackClick(int deviceId, long timeMillis) {
            // A device missing from the repository shows the B4 toast and opens nothing.
            PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
            String dateTimeMills = DateUtils.formatDateTimeMillis(timeMillis);

            if (dev == null) {
                Logger.info("[PresenterDeviceAlarmList]onTfPlaybackClick() fail, dev is null. deviceId = [" + deviceId + "], time = [" + dateTimeMills + "]");
                ToastUtils.showShortToastByResId(mFragmentActivity, R.string.B4);
                return;
            }

            ICallbackP0 startTfPlayback = () -> {
                Logger.info("[PresenterDeviceAlarmList]onTfPlaybackClick() startTfPlayback. deviceId = [" + deviceId + "], time = [" + dateTimeMills + "]");
                ActivityTfPlayback.start(mFragmentActivity, deviceId, timeMillis);
            };

            // 非分享设备，直接进
            if (!dev.isShared()) {
                startTfPlayback.onCallback();
                return;
            }

            // 分享设备，先检查有没有读 tf 的权限
            final int userId = AppClient.getInstance().getUserId();

            final ICallbackP1<PwModShareParamInfo> permissionCallback = new ICallbackP1<PwModShareParamInfo>() {
                @Override
                public void onCallback(PwModShareParamInfo shareParamInfo) {
                    if (shareParamInfo == null) {
                        Logger.info("[PresenterDeviceAlarmList]onTfPlaybackClick() fail, shareParamInfo is null. deviceId = [" + deviceId + "], time = [" + dateTimeMills + "]");
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                        return;
                    }

                    if (!isSharedTfPermission(shareParamInfo.getPermission())) {
                        Logger.info("[PresenterDeviceAlarmList]onTfPlaybackClick() cancel, no tf permission. deviceId = [" + deviceId + "], time = [" + dateTimeMills + "]");
                        ToastUtils.showShortToastByResId(mFragmentActivity, R.string.p8);
                        return;
                    }
                    startTfPlayback.onCallback();
                }
            };

            // Cached share info is checked synchronously on this thread; only a cache miss
            // triggers a network request.
            PwModShareParamInfo info = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, deviceId);
            if (info != null) {
                permissionCallback.onCallback(info);
                return;
            }

            {
                // Without cached info, a timed tip is shown, the info is fetched on a worker
                // thread, permissionCallback runs on that thread, and the tip is closed after it
                // returns.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("LoadingSharedPermission", new Runnable() {
                    private void runOnWorkThread(){
                        PwModShareParamInfo shareParamInfo = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);
                        Logger.info("[PresenterDeviceAlarmList]onTfPlaybackClick LoadingSharedPermission=[" + shareParamInfo + "].");
                        permissionCallback.onCallback(shareParamInfo);
                    }
                    @Override
                    public void run() {
                        runOnWorkThread();
                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        }

        /**
         * 是否有 分享tf 的权限
         */
        public boolean isSharedTfPermission(long permission) {
            // Delegates the check of permission 3 to PermissionUtil.hasPermission.
            return PermissionUtil.hasPermission(permission, 3);
        }

        @Override
        public void downloadAlarmPicture(int deviceId, long time) {
            // The alarm picture observer in initDataEvent listens on liveDataAlarmPicture of this
            // same repository.
            RepoManager.getAlarmPictureRepo(vm.getApplication())
                    .downloadPicture(deviceId, time);
        }
    }
}
