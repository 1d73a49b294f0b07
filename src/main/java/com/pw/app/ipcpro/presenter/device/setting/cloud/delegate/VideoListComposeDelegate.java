/*
 * Drives the cloud-recording list for one device and one day. It loads that day's cloud alarm
 * index on a worker thread, merges in the upload state, filters the items by alarm type and turns
 * them into grouped rows for a two-column grid. It keeps the hour sidebar, the selected row, the
 * bottom control panel and the filter checkboxes in step with that list. Alongside, it fetches the
 * cloud order, the menu configuration and time-scale data (operations, progress, plans, account
 * count) through async requests and keeps at most one time-scale row at the top of the list.
 * Callers must call init, initView, initViewEvent and setData in that order, because each later
 * step reads the activity, view model, view holder and adapter that an earlier step sets; progress
 * polling runs on a main-looper Handler that holds the delegate only weakly.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud.delegate;

import immersive.ImmersiveUtil;

import app.click.ThrottleClickListener;

import app.util.GsonUtils;

import app.date.DateUtils;

import com.pw.app.ipcpro.widget.quicksidebar.OnQuickSideBarTouchListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import retrofit2.Call;
import retrofit2.Response;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.biz.TimeScaleUtil;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemAlarmTime;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemCloudVideoEmpty;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScaleAd;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScaleDesc;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScaleDoing;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScalePack;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScalePlan;
import com.pw.app.ipcpro.component.device.play.ActivityTimeScale;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.DownloadCloudTipDialog;
import com.pw.app.ipcpro.helper.AppComConfHelper;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.cloudvideo.DataRepoCloudVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.server.http.ModelPostDeleteCloudInfo;
import com.pw.app.ipcpro.presenter.device.setting.cloud.DialogCloudVideoCtrl;
import com.pw.app.ipcpro.presenter.device.setting.cloud.DialogDownloadProgress;
import com.pw.app.ipcpro.utils.DatePickDialog;
import com.pw.app.ipcpro.utils.RandomUtil;
import com.pw.app.ipcpro.utils.SectionItemDecoration;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListContainer;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudVideoList;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModRecordUploadState;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.web.ability.PwTimeScaleProgress;
import com.pw.sdk.core.web.ability.PwWebAccountInfo;
import com.pw.sdk.core.web.ability.TimeScaleData;
import com.pw.sdk.core.web.ability.TimeScaleOperationPack;
import com.pw.sdk.core.web.ability.TimeScalePlan;
import com.pw.sdk.core.web.ability.TimeScalePlanInfo;
import com.pw.sdk.core.web.ability.TimeScalePlanPack;
import com.pw.sdk.core.web.ability.js.in.PwJsParamTimeScalePlay;

import app.cloud.timescale.AccountInfoRequest;
import app.cloud.timescale.TimeScaleOperationRequest;
import app.cloud.timescale.TimeScalePlanRequest;
import app.cloud.timescale.TimeScaleProgressQuery;

import app.date.CalendarDays;

import dimen.DensityUtil;

import resources.ResourceHelper;

import network.RetrofitManager;

import device.DeviceNetUtils;

import observable.ObservableValue;

import util.BooleanUtil;

import collection.ListUtils;

import logging.Logger;

import event.TimeScaleGetEvent;

import api.AbilityApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Implements the quick sidebar listener so that touching a two-character hour key scrolls the list
 * to the first header row recorded for that key in timeMap.
 */
public class VideoListComposeDelegate implements IComposeDelegate, OnQuickSideBarTouchListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "VideoListDelegate";
    public static final int FIRST_PAGE = 1;
    private Callback mCallback;
    /**
     * Epoch milliseconds of the day being shown; any moment within the day, not necessarily its
     * start, so the previous and next buttons move it by exactly ONE_DAY.
     */
    private long mTime;
    private int mDeviceId;
    private int mUserId;
    private String mAccount;
    private AdapterCloudVideoList mAdapter;
    private boolean mLandMode;
    /**
     * Passed straight to DataAdapterAlarmIndex.transformex whenever rows are built, both in
     * refreshList and in showCtrlDialog.
     */
    private boolean needExtra;
    /**
     * Set from isDark when setData runs; a true value makes downloads start with a rotation of 90
     * instead of 0.
     */
    private boolean mIsDark;
    VmCloudVideoList mActivityVm;
    private MsgHandler mMsgHandler;
    private boolean mSupportAIAlarmFilter;
    private boolean isShareCloud;
    public WeakReference<DatePickDialog> mDatePickDialogRef;//用于防止内存泄露
    private FragmentActivity mFragmentActivity;

    /**
     * The last menu configuration string that was parsed; fetchTimescaleData compares the saved
     * string against it so the ad flag is parsed again only when the configuration text has
     * changed.
     */
    private String mMenuControl = null;
    private TimeScalePlanPack mTimeScalePlanPack = null;
    private CloudOrderInfo mCloudInfo = null;

    public final ObservableValue liveDataCloudOrder = new ObservableValue();
    private VhCloudVideoListContainer vh;

    private ItemCloudVideoEmpty mItemCloudVideoEmpty = new ItemCloudVideoEmpty();
    private PwWebAccountInfo mWebAccountInfo = null;
    /**
     * Keyed by start-of-day milliseconds and true while an operation request for that day is in
     * flight, so repeated refreshes for the same day send only one request until onFinish removes
     * the key.
     */
    private final ConcurrentHashMap<Long, Boolean> mTimeScaleRequestMap = new ConcurrentHashMap<>();
    /**
     * Operation packs cached per start-of-day milliseconds; getTimeScalePack and
     * createTimeScaleItem read them, and they stay cached when the user moves to another day.
     */
    private final ConcurrentHashMap<Long, TimeScaleOperationPack> mTimeScaleMap = new ConcurrentHashMap<>();
    /**
     * Latest progress per operation id, filled by the first query in requestTimeScaleOperation and
     * by polling; createTimeScaleItem hands it to the in-progress row and may pass null.
     */
    private final ConcurrentHashMap<String, PwTimeScaleProgress> mTimeScaleProgressMap = new ConcurrentHashMap<>();
    public final ObservableValue liveDataDayTimeScaleGet = new ObservableValue();
    public final ObservableValue liveDataList = new ObservableValue();
    private volatile boolean mTimeScalePlanRequesting = false;

    /**
     * The time-scale row most recently placed at the top of the adapter by
     * addTimescaleRecycleViewItem.
     */
    private MultiItemEntity mTimeScaleItemData = null;
    /**
     * Cloud orders per device id, so that switching back to a device reuses its last fetched order
     * while requestCloudOrder refreshes it in the background.
     */
    private SparseArray<CloudOrderInfo> mCloudInfoMap = new SparseArray<>();

    /**
     * Result of parseTimeScaleAdEnabled; when false, the account-count request is skipped and
     * addTimescaleRecycleViewItem asks createTimeScaleItem to hide the ad, description and plan
     * rows.
     */
    private boolean mTimeScaleAdEnabled = false;

    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private final long ONE_DAY = 86400000L;
    private boolean mSupportAbilityTimeScale = false;
    /**
     * While true and no account info is held yet, createTimeScaleItem returns null rather than
     * falling through to the ad row.
     */
    private volatile boolean mWebAccountRequesting = false;
    /**
     * Time of the selected video row; gotoSelected, handleVideoItem and resetSelected only act on
     * the row when this time falls on the day in mTime.
     */
    private PwModPwTime selectedTime;
    /**
     * Adapter position of the selected row; 0 tells gotoSelected to look the position up again
     * from selectedTime after the list is rebuilt.
     */
    private int selectedPosition;
    public static final int MSG_QUERY_PROGRESS = 1;
    /**
     * Delay of 20 seconds between time-scale progress polls.
     */
    public static final long QUERY_DELAY = 20 * 1000;
    /**
     * Must run before initView: it creates mDataList, which refreshList replaces and
     * updateTimeScaleInList locks on, and it fetches the view model that later steps read. The AI
     * filter support flag is read once here from the view model's device.
     */
    @Override
    public void init(FragmentActivity activity) {
        mFragmentActivity = activity;
        mDataList = new ArrayList<>();
        mAccount = AppClient.getInstance().getUserName();
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mSupportAIAlarmFilter = BizFirmwareAbility.isSupportAIAlarmFilter(mActivityVm.getDevice());
        mUserId = AppClient.getInstance().getUserId();
        mMsgHandler = new MsgHandler(Looper.getMainLooper(), this);
    }

    /**
     * Progress polls are sent through this main-looper handler. It keeps only a weak reference to
     * the delegate, so a poll that arrives after the delegate has been collected is logged and
     * dropped.
     */
    static class MsgHandler extends Handler {
        private WeakReference<VideoListComposeDelegate> mTargetRef;

        public MsgHandler(@NonNull Looper looper, VideoListComposeDelegate target) {
            super(looper);
            mTargetRef = new WeakReference<>(target);
        }

        /**
         * Only MSG_QUERY_PROGRESS is handled; its obj is the operation id that queryProgressDelay
         * stored.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            VideoListComposeDelegate target = mTargetRef.get();
            if (target == null) {
                Logger.info("[VideoListDelegate]handleMessage() target is null.");
                return;
            }

            if (msg.what == MSG_QUERY_PROGRESS) {
                target.updateTimeScaleProgress((String) msg.obj);
            }
        }

        /**
         * Keeps at most one poll queued by removing any pending one first; passing a null id
         * therefore cancels polling, which is how onFinish stops it when no operation is in
         * progress.
         */
        public void queryProgressDelay(String operationId, long delay) {
            Logger.info("[VideoListDelegate]queryProgressDelay() operationId = [" + operationId + "], delayMs = [" + delay + "]");
            removeMessages(MSG_QUERY_PROGRESS);
            if (operationId == null) {
                return;
            }

            Message msg = Message.obtain();
            msg.what = MSG_QUERY_PROGRESS;
            msg.obj = operationId;
            sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public void release() {

    }

    public boolean isLandMode() {
        return mLandMode;
    }

    /**
     * Builds the view holder, the adapter and the grid, then wires up item clicks, scrolling and
     * the sidebar. It reads mFragmentActivity and mAccount, so init must run first, and the
     * adapter is given whatever device id is held at this moment.
     */
    public void initView(View rootView) {
        vh = new VhCloudVideoListContainer(rootView);
        vh.vSideBar.setOnQuickSideBarTouchListener(this);
        // With change animations off, the notifyItemChanged calls made for selection, thumbnail
        // and picture updates redraw the row in place.
        SimpleItemAnimator animator = (SimpleItemAnimator) vh.vCloudVideoList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mAdapter = new AdapterCloudVideoList(new ArrayList<>(), false, mAccount, mDeviceId);
        mAdapter.bindToRecyclerView(vh.vCloudVideoList);
        mAdapter.setCallback(new AdapterCloudVideoList.ICallback() {

            @Override
            public void onTimeScaleItemClick(View view, int tsIndex, ModelTimeScaleVideo item) {
                Logger.info("[VideoListDelegate]onTimeScaleItemClick() tsIndex = [" + tsIndex + "], item = [" + item + "]");
                toTimeScaleListPage(item);
            }
        });
        //初始化recycleView
        GridLayoutManager layoutManager = new GridLayoutManager(mFragmentActivity.getApplicationContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // 标题类条目占满一行
                if (mAdapter.getItemViewType(position) == 0 ||
                        mAdapter.getItemViewType(position) == 2 ||
                        mAdapter.getData().size() == 0) {
                    return 2;
                } else
                    // 视频占一格
                    return 1;
            }
        });
        vh.vCloudVideoList.addItemDecoration(new SectionItemDecoration(0, 11.0F, 11.0F, 16.0F, 12.0F));
        // View types in this list span both grid columns; every other type, including video rows,
        // takes one column. When the adapter has no data every position spans both columns, which
        // lets the empty view take the full width.
        List<Integer> list = new ArrayList<Integer>() {{
            add(0);
            add(2);
            add(3);
            add(5);
            add(4);
            add(6);
            add(7);
            add(8);
        }};
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 标题类条目占满一行
                int itemViewType = mAdapter.getItemViewType(position);
                if (list.contains(itemViewType) || mAdapter.getData().size() == 0) {
                    return 2;
                } else
                    // 视频占一格
                    return 1;
            }
        });
        // Later code casts this manager to LinearLayoutManager to scroll by position, which holds
        // because GridLayoutManager extends it.
        vh.vCloudVideoList.setLayoutManager(layoutManager);
        // While the list scrolls, this listener slides the bottom control panel and highlights the
        // sidebar key for the hour header above the first visible row.
        vh.vCloudVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 记录底部栏高度
             */
            private final int height = DensityUtil.dipToPx(mFragmentActivity, 50);

            // Walks back from the first visible position to the nearest header row (type 0) and
            // highlights its index in positionList. For example, with positionList [0, 5, 12] and
            // row 8 first visible, the walk stops at 5 and chooses index 1. A header that is not
            // the first of its key leaves the highlight unchanged.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollBottomBar(dy);
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                for (int i = firstItem; i >= 0; i--) {
                    if (i < mDataList.size()) {
                        if (mDataList.get(i).getItemType() == 0) {
                            int j = 0;
                            for (Integer pos : positionList) {
                                if (pos == i) {
                                    vh.vSideBar.setChoose(j);
                                    return;
                                }
                                j++;
                            }
                            break;
                        }
                    }
                }
            }

            // Holds the panel's bottom margin between -height and 0, so the panel slides off by
            // the scrolled distance. For example, with a height of 150 px and a margin of 0, a dy
            // of 40 gives -40, and a dy of 200 clamps to -150. Scrolling back up moves the margin
            // toward 0 by the same amount.
            private void scrollBottomBar(int dy) {
                if (height <= 0) return;
                LinearLayoutCompat.LayoutParams params = ((LinearLayoutCompat.LayoutParams) vh.vControlPanel.getLayoutParams());
                int bottomMargin = params.bottomMargin;
                if (dy > 0) {
                    // 下滑
                    // 隐藏底部栏
                    if (bottomMargin > -height) {
                        params.bottomMargin = Math.max(bottomMargin - dy, -height);
                        vh.vControlPanel.setLayoutParams(params);
                    } else if (bottomMargin < -height) {
                        params.bottomMargin = -height;
                        vh.vControlPanel.setLayoutParams(params);
                    }
                } else if (dy < 0) {
                    // 上滑
                    // 显示底部栏
                    if (bottomMargin < 0) {
                        params.bottomMargin = Math.min(bottomMargin - dy, 0);
                        vh.vControlPanel.setLayoutParams(params);
                    } else if (bottomMargin > 0) {
                        params.bottomMargin = 0;
                        vh.vControlPanel.setLayoutParams(params);
                    }
                }
            }

            // Once scrolling stops at the very top (first item at position 0 and scroll offset 0),
            // the panel is shown fully, because no upward scroll is left there to bring it back.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.verbose("[VideoListDelegate]onScrollStateChanged() newState = [" + newState + "]");
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstItem == 0) {
                        Logger.verbose("[VideoListDelegate]onScrollStateChanged() pos=" + firstItem + " offset=[" + recyclerView.computeVerticalScrollOffset() + "]");
                        // 在列表最顶部
                        if (recyclerView.computeVerticalScrollOffset() == 0) {
                            // 显示底部栏
                            showBottomBar();
                        }
                    }
                }
            }

            private void showBottomBar() {
                LinearLayoutCompat.LayoutParams params = ((LinearLayoutCompat.LayoutParams) vh.vControlPanel.getLayoutParams());
                params.bottomMargin = 0;
                vh.vControlPanel.setLayoutParams(params);
            }
        });
        // setEmptyView must run before onListDataLoading and refreshList, since both look up the
        // empty view and change it.
        mAdapter.setEmptyView(R.layout.layout_cloud_video_empty);
        // Dispatches by view type. Type 1 selects and plays a video row; type 3 opens the ability
        // mall; types 4 and 8 open time-scale use for the shown day; type 6 plays the operation in
        // progress; type 5 opens the time-scale list for the day.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object obj = adapter.getItem(position);
                int type = adapter.getItemViewType(position);
                Logger.info("[VideoListDelegate]onItemChildClick() AdapterCloudVideoList: position=[" + position + "], type=[" + type + "], item=[" + obj + "].");
                // A type 1 row that does not hold an ItemSelectedAlarmContent is ignored, because
                // handleVideoItem needs its alarm data.
                if (type == 1) {
                    if (!(obj instanceof ItemSelectedAlarmContent)) {
                        Logger.info("[VideoListDelegate]onItemChildClick: return. pos=" + position + ",obj=" + obj + ",type=" + type);
                        return;
                    }
                    handleVideoItem(position, (ItemSelectedAlarmContent) obj);
                } else if (type == 3) {
                    // Looks up the goods id for ability code 9 in the cached ability list. Setting
                    // the refresh flag on the view model marks the time-scale data as needing a
                    // reload after the user comes back.
                    String id = BizAbilityTrial.getGoodsAdsIdByAbilityCode(PwSdkManager.getInstance().getAbilityListFromCache(), 9);
                    Intent intent = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, id, "cloudPlayback");
                    mFragmentActivity.startActivity(intent);
                    mActivityVm.setNeedRefreshTimeScale(true);
                } else if (type == 4 || type == 8) {
                    int devId = mActivityVm.getDeviceId();
                    ArrayList<String> dateList = new ArrayList<>();
                    // The detail page receives the start of the shown day, in milliseconds, as a
                    // string.
                    dateList.add(String.valueOf(DateUtils.calendarOfDay(mActivityVm.getTime()).getTimeInMillis()));
                    ActivityAbilityDetailSetting.startTimeScaleUse(mFragmentActivity, devId, dateList);
                    mActivityVm.setNeedRefreshTimeScale(true);
                } else if (type == 6) {
                    if (obj instanceof ItemTimeScaleDoing) {
                        toTimeScalePlay(((ItemTimeScaleDoing) obj).getOperationId());
                    }
                } else if (type == 5) {
                    toTimeScaleListPage(null);
                }
            }
        });
    }

    /**
     * Wires the date bar, the download and delete buttons and the alarm-type checkboxes. It needs
     * vh and mActivityVm, so initView and init must have run first.
     */
    public void initViewEvent() {
        //上一天
        vh.vPrev.setOnClickListener(new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                // updateToNewTime ignores the request when the new day is after today, so pressing
                // next on today does nothing.
                updateToNewTime(mTime - ONE_DAY, true);
            }
        });
        //下一天
        vh.vNext.setOnClickListener(new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                updateToNewTime(mTime + ONE_DAY, true);
            }
        });
        //设置日期更改点击事件
        vh.vDate.setOnClickListener(new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                // The picker opens on the shown day; picking a date reloads the list and stops
                // playback, and paging to another month fetches that month's cloud record
                // calendar.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(mTime);
                DatePickDialog dialog = DatePickDialog.newInstance(c,
                                false)
                        .setListener(new DatePickDialog.DateChangeListener() {
                            @Override
                            public void onDateChange(int who, Calendar newDate) {
                                long corrTimeZoneMillis = newDate.getTimeInMillis();
                                updateToNewTime(corrTimeZoneMillis, true);
                            }

                            @Override
                            public void onMonthChange(final Calendar newDate) {
                                final int year = newDate.get(Calendar.YEAR);
                                // Calendar.MONTH counts from zero, so March (2) is sent as 3; the
                                // request runs on a worker thread rather than the UI thread.
                                final int month = newDate.get(Calendar.MONTH) + 1;
                                ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivityVm.requestGetCloudRecordCalender(mActivityVm.getDeviceId(), year, month);
                                    }
                                });
                            }
                        });
                mDatePickDialogRef = new WeakReference<>(dialog);
                dialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });
        //点击下载事件，弹窗弹出并进行数据传输
        vh.vDownload.setOnClickListener(new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {

                // A forever-free-cloud device whose cached cloud state is not 1 gets a tip dialog
                // instead of the download panel.
                PwDevice info = DataRepoDevices.getInstance().getDevice(mDeviceId);
                if (info != null && info.isForeverFreeCloud()
                        && PwSdkManager.getInstance().getCloudStateFromCache(mDeviceId) != 1) {
                    DownloadCloudTipDialog.create().setProductId(mDeviceId).postShow(mFragmentActivity);
                    return;
                }

                // The callback opens the panel with type 0. The selection is cleared and its
                // position reset to 0 so that gotoSelected finds the row again by time after the
                // next refresh.
                if (mCallback != null) {
                    mCallback.onCtrlClick(VideoListComposeDelegate.this, 0);
                    resetSelected();
                    selectedPosition = 0;
                }
            }
        });
        //点击删除事件，弹窗弹出并进行删除操作
        vh.vTrash.setOnClickListener(new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                // Only deleting from today's list depends on delete support and on the device
                // being online; past days go straight to the callback with type 1. When deleting
                // today is not supported, the trash button is hidden as well.
                if (DateUtils.isSameDayMillis(mTime, System.currentTimeMillis())) {
                    if (!mActivityVm.isSupportDeleteTodayCloudIndex()) {
                        Logger.info("[VideoListDelegate]onThrottleClick() vTrash not support delete today.");
                        vh.vTrash.setVisibility(View.INVISIBLE);
                        return;
                    }

                    PwDeviceBase info = mActivityVm.getDevice();
                    if (info == null) {
                        Logger.info("[VideoListDelegate]onThrottleClick() vTrash dev info is null.");
                        return;
                    }

                    if (!info.isOnline()) {
                        Logger.info("[VideoListDelegate]onThrottleClick() dev is offline.");
                        ToastUtils.showShortToastByResId(mFragmentActivity, R.string.device_offline);
                        return;
                    }
                }

                if (mCallback != null) {
                    mCallback.onCtrlClick(VideoListComposeDelegate.this, 1);
                    resetSelected();
                    selectedPosition = 0;
                }
            }
        });
        //全部选中
        vh.cbAll.setEnabled(false);
        // cbAll starts disabled. Checking it stores CB_ALL, unchecks the three type boxes through
        // the NoWatch setters so their listener does not run, and disables cbAll again so it
        // cannot be unchecked by hand. Unchecking it (which happens when a type box is checked)
        // enables it.
        vh.cbAll.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mActivityVm.setChangeCb(CB_ALL);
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
        //复选框点击事件以及全选按钮的状态维护
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

            // Shared by the people, car and animal boxes: it first brings cbAll and the stored
            // mask in line with the boxes, then rebuilds the list.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateViewStateOnCheckedChanged();
                refreshListOnCheckedChanged();
            }
        };
        vh.cbPeople.setOnCheckedChangeListenerNoWatch(listener);
        vh.cbCar.setOnCheckedChangeListenerNoWatch(listener);
        vh.cbAnimal.setOnCheckedChangeListenerNoWatch(listener);
    }

    /**
     * Keeps exactly one mode active: with no type box checked the filter falls back to cbAll and
     * CB_ALL; otherwise cbAll is unchecked and enabled, and the type bits are written to the view
     * model.
     */
    private void updateViewStateOnCheckedChanged() {
        Logger.info("VideoListDelegate updateViewStateOnCheckedChanged :  vh.cbPeople.isChecked() = " + vh.cbPeople.isChecked()
                + " vh.cbCar.isChecked() = " + vh.cbCar.isChecked()
                + " vh.cbAnimal.isChecked() = " + vh.cbAnimal.isChecked()
                + " vh.cbAll.isChecked() = " + vh.cbAll.isChecked());
        if (!vh.cbPeople.isChecked() && !vh.cbCar.isChecked() && !vh.cbAnimal.isChecked()) {
            vh.cbAll.setChecked(true);
            mActivityVm.setChangeCb(CB_ALL);
        } else {
            vh.cbAll.setCheckedNoWatch(false);
            vh.cbAll.setEnabled(true);
            updateChangeCb();
        }
    }

    /**
     * Starts from the mask stored in the view model and sets or clears only the three type bits;
     * the CB_ALL bit is left as stored. For example, a stored 8 with people and car checked
     * becomes 8 | 1 | 2 = 11.
     */
    private void updateChangeCb() {
        int cb = mActivityVm.getChangeCb();
        if (vh.cbPeople.isChecked()) {
            cb |= CB_PEOPLE;
            mActivityVm.setChangeCb(cb);
        } else {
            cb &= ~CB_PEOPLE;
            mActivityVm.setChangeCb(cb);
        }
        if (vh.cbCar.isChecked()) {
            cb |= CB_CAR;
            mActivityVm.setChangeCb(cb);
        } else {
            cb &= ~CB_CAR;
            mActivityVm.setChangeCb(cb);
        }
        if (vh.cbAnimal.isChecked()) {
            cb |= CB_ANIMAL;
            mActivityVm.setChangeCb(cb);
        } else {
            cb &= ~CB_ANIMAL;
            mActivityVm.setChangeCb(cb);
        }
    }

    /**
     * After rebuilding, the adapter's current rows are pushed to the view model so that it sees
     * the filtered list.
     */
    private void refreshListOnCheckedChanged() {
        refreshList();
        mActivityVm.setDataList(mAdapter.getData());
    }

    /**
     * 需刷新列表
     */
    private void refreshList() {
        // Source of the type filter: the checkboxes when the AI filter bar is visible, the view
        // model's alarm types when the bar is hidden, or the single code 127 when the device has
        // no AI filter.
        List<Integer> filter = new ArrayList<>();
        if (mSupportAIAlarmFilter) {
            if (vh.hsvFilter.getVisibility() == View.VISIBLE) {
                filter = getFilterType();
            } else {
                filter = mActivityVm.getAlarmTypes();
            }
        } else {
            filter.add(127);
        }
        // Filters mListAlarmItems, which may include the placeholder entries for uploads in
        // progress that onListDataLoaded added.
        List<PwModAlarmItem> alarmItems = mActivityVm.filter(mListAlarmItems, filter);
        PwDevice device = mActivityVm.getDevice();
        boolean lowPower = device != null ? device.isLowPower() : false;
        // Low-power devices pass true as the last argument; a missing device counts as not
        // low-power.
        mDataList = DataAdapterAlarmIndex.transformex(alarmItems, 24,
                true, true, needExtra,lowPower);
        //将视频数据存入数据仓库
        DataRepoCloudVideo.getInstance().setTotalVideoData(mDataList, true);
        // Gives each video row the full time it has on the shown day, computed from its index and
        // mTime. handleVideoItem stores this time as the selection, and updateAlarmPicture matches
        // pictures against it by minute.
        for (MultiItemEntity item : mDataList) {
            if (item.getItemType() == 1) {
                ItemSelectedAlarmContent obj = (ItemSelectedAlarmContent) item;
                //恢复时间戳
                int index = obj.getData().getIndex();
                PwModPwTime alarmTime = DataAdapterAlarmIndex.formatIndexToStTime(mTime, index);
                obj.setAlarmTime(alarmTime);
            }
        }
        // Rows must get their times before this step and before replaceData, so that the adapter
        // only receives rows whose times are set.
        mDataList = DataAdapterAlarmIndex.filterContinuousVideo(mDataList);
        mAdapter.replaceData(mDataList);
        // Asks for the day's time-scale operations. Repeated refreshes add no extra request while
        // one for the same day is in flight.
        requestTimeScaleOperation(mTime, 1);
        // Runs after replaceData, so selection and scrolling use positions in the new rows.
        gotoSelected();
        vh.vSideBar.setLetters(getSideBarTextList(mDataList));
        // Chooses the empty-view message. With the filter bar visible, any checked type box means
        // the filter found nothing. With the bar hidden, a non-empty filter without 127 means the
        // same. Otherwise the plain no-video message and its image are shown.
        if (mSupportAIAlarmFilter) {
            View emptyView = mAdapter.getEmptyView();
            AppCompatImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
            AppCompatTextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            if (vh.hsvFilter.getVisibility() == View.VISIBLE) {
                if (vh.cbPeople.isChecked() || vh.cbCar.isChecked() || vh.cbAnimal.isChecked()) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmpty.setText(R.string.no_filter_result);
                } else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(R.string.no_video);
                }
            } else {
                if (filter.size() > 0 && !filter.contains(127)) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmpty.setText(R.string.no_filter_result);
                } else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(R.string.no_video);
                }
            }
        }
    }

    /**
     * Turns the checkboxes into filter codes: [127] when cbAll is checked, otherwise one code per
     * checked box, e.g. people and animal give [16, 64]. An empty list is returned when nothing is
     * checked at all.
     */
    private List<Integer> getFilterType() {
        List<Integer> filter = new ArrayList<>();
        if (vh.cbAll.isChecked()) {
            filter.add(127);
        } else {
            if (vh.cbPeople.isChecked()) {
                filter.add(16);
            }
            if (vh.cbCar.isChecked()) {
                filter.add(32);
            }
            if (vh.cbAnimal.isChecked()) {
                filter.add(64);
            }
        }
        return filter;
    }

    /**
     * Playback is stopped and the screen goes back to portrait even when the id is null, before
     * the time-scale player opens for the shown day.
     */
    private void toTimeScalePlay(String operationId) {
        Logger.info("[VideoListDelegate]toTimeScalePlay() operationId=[" + operationId + "].");
        closePlayer();
        if (operationId == null) {
            return;
        }

        String date = DateUtils.formatDateTimeMillis(DateUtils.calendarOfDay(mActivityVm.getTime()).getTimeInMillis());
        PwJsParamTimeScalePlay playParam = new PwJsParamTimeScalePlay();
        playParam.setId(operationId);
        playParam.setDeviceId(mActivityVm.getDeviceId());
        playParam.setScaleTime(date);
        ActivityTimeScale.startToPlayId(mFragmentActivity, playParam);
    }

    /**
     * A null video opens the time-scale list for the start of the shown day; otherwise the player
     * opens straight on that video for the current device.
     */
    private void toTimeScaleListPage(ModelTimeScaleVideo video) {
        Logger.info("[VideoListDelegate]toTimeScaleListPage() item=[" + video + "].");
        closePlayer();
        if (video == null) {
            long time = mActivityVm.getTime();
            String date = DateUtils.formatDateTimeMillis(DateUtils.calendarOfDay(time).getTimeInMillis());
            Logger.info("[VideoListDelegate]toTimeScaleListPage() time=[" + time + "],date=[" + date + "].");
            ActivityTimeScale.startToDate(mFragmentActivity, mDeviceId, date);
        } else {
            ActivityTimeScale.startToPlayItem(mFragmentActivity, mDeviceId, video);
        }
    }

    /**
     * Stops the view model's playback, restores the system bars and sets portrait orientation only
     * if it is not already requested, so leaving this screen for a time-scale page always starts
     * in portrait.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void closePlayer() {
        mActivityVm.stopPlay();
        ImmersiveUtil.updateSystemBars(mFragmentActivity, true);
        if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
    }

    /**
     * Rows for the shown day as built by refreshList; the list is replaced on each rebuild,
     * cleared when the index is null, and used as the lock in updateTimeScaleInList.
     */
    List<MultiItemEntity> mDataList;
    /**
     * Raw alarm items for the shown day, including placeholders for uploads in progress.
     * showCtrlDialog removes the uploading and failed entries from this list in place.
     */
    private List<PwModAlarmItem> mListAlarmItems = new ArrayList<>();

    /**
     * Sets the device and the day and fetches the time-scale and cloud-order data; the video list
     * itself is loaded only by updateToNewTime. The device must be present in DataRepoDevices,
     * because fetchTimescaleData reads it directly.
     */
    public void setData(int deviceId, long time, boolean needExtra) {
        mDeviceId = deviceId;
        mTime = time;
        this.needExtra = needExtra;
        mIsDark = isDark(DataRepoDevices.getInstance().getDevice(deviceId));
        fetchTimescaleData();
    }

    /**
     * Loads the list for a new day. The index is fetched on a worker thread and the result is
     * shown on the UI thread through onListDataLoaded.
     */
    public void updateToNewTime(final long newTime, boolean stopPlay) {
        // Rejects times after now unless they fall on today. For example, tomorrow is refused,
        // while today at 23:00 is accepted when it is 10:00.
        if (newTime > System.currentTimeMillis() && !DateUtils.isSameDayMillis(newTime, System.currentTimeMillis())) {
            return;
        }

        // mTime changes before the worker starts, so the worker and later callbacks read the new
        // day.
        mTime = newTime;
        if (stopPlay) {
            mActivityVm.setDateChangeStopPlay(newTime);
        }
        // Shows the loading state right away; onListDataLoaded hides it when the worker finishes.
        onListDataLoading(newTime);
        ThreadExeUtil.execGlobal("VideoListRefresh", new Runnable() {
            @Override
            public void run() {
                final int deviceId = mDeviceId;
                Logger.info("VideoListDelegate VideoListRefresh enter");
                // Reads mTime when the task runs, not newTime.
                final PwModAlarmIndex alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, mTime);
                Logger.info("VideoListDelegate VideoListRefresh getIpcCloudAlarmIndex");
                PwModRecordUploadState uploadState = null;
                PwDevice info = DataRepoDevices.getInstance().getDevice(deviceId);
                // The upload state is fetched only when the device firmware supports the cloud
                // alarm index; otherwise it stays null and onListDataLoaded adds no upload
                // placeholder.
                boolean isSupport = BizFirmwareAbility.isSupportIpcCloudAlarmIndex(info, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));
                if (isSupport) {
                    uploadState = PwSdkManager.getInstance().getRecordUploadState(deviceId);
                    Logger.info("VideoListDelegate VideoListRefresh uploadState : " + uploadState);
                }

                // 关心指定日期的报警图片
                if (GlobalBuildConfig.support_picture_alarm) {
                    DataRepoAlarmPicture.refreshAlarmPictureIndex(deviceId, mTime, true);
                }

                // A destroyed activity gets no UI callback.
                if (mFragmentActivity.isDestroyed()) {
                    return;
                }

                final PwModRecordUploadState finalUploadState = uploadState;
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info("[VideoListDelegate]call onListDataLoaded on UiThread.");
                        onListDataLoaded(newTime, alarmIndex, finalUploadState);
                    }
                });
            }
        });
    }

    /**
     * 点击删除选中值后，触发函数进行删除
     */
    private void deleteCloud(final List<ItemSelectedAlarmContent> items) {
        // Shows a timed tip, then sends the delete request on a worker thread. The result comes
        // back to the UI thread, and a successful delete is also reported to the cloud gateway.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("deleteCloudFile", new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mTime);
                Logger.info("VideoListDelegate[deleteCloud] deleteCloud - deleteCloud mTime: " + mTime + " calendar: " + calendar.getTime());
                int index = 0;
                int[] params = new int[items.size()];
                StringBuilder stringBuilder = new StringBuilder();
                // Gathers the row indices into the array sent to the SDK and into a comma list for
                // the report, e.g. indices 12, 40 and 41 give "12,40,41".
                for (ItemSelectedAlarmContent item : items) {
                    int currentIndex = item.getData().getIndex();
                    params[index] = currentIndex;
                    if (index == items.size() - 1) {
                        stringBuilder.append(currentIndex);
                    } else {
                        stringBuilder.append(currentIndex).append(",");
                    }
                    index++;
                }
                // Today's recordings go through deleteTodayCloudVideo; any other day uses
                // deleteCloudVideo, both with the calendar for mTime.
                if (DateUtils.isSameDayMillis(calendar.getTimeInMillis(), System.currentTimeMillis())) {
                    result = PwSdkManager.getInstance().deleteTodayCloudVideo(mDeviceId, calendar, params);
                    Logger.info("VideoListDelegate[deleteCloud] deleteCloud - deleteTodayCloudVideo result: " + result + " stringBuilder: " + stringBuilder);
                } else {
                    result = PwSdkManager.getInstance().deleteCloudVideo(mDeviceId, calendar, params);
                    Logger.info("VideoListDelegate[deleteCloud] deleteCloud - deleteCloudVideo result: " + result + " stringBuilder: " + stringBuilder);
                }
                ThreadExeUtil.sleep(500);
                final boolean finalResult = result;
                //需要运行在主线程
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogTimedTip.getInstance().postClose();
                        // On success the day reloads through updateToNewTime with stopPlay false,
                        // so current playback is not stopped for the reload.
                        if (finalResult) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.delete_success);
                            //视频列表重新加载
                            updateToNewTime(mTime, false);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.delete_fail);
                        }
                        Logger.info("[VideoListDelegate]deleteCloud result=" + (finalResult ? "true" : "false"));
                    }
                });

                // The report is sent only after a successful delete that listed at least one
                // index. Its response is only logged and does not affect the list or the toasts.
                if (result && stringBuilder.length() > 0) {
                    ModelPostDeleteCloudInfo postDeleteCloudInfo = new ModelPostDeleteCloudInfo();
                    postDeleteCloudInfo.appId = 204;
                    postDeleteCloudInfo.userId = AppClient.getInstance().getUserId();
                    postDeleteCloudInfo.userAccount = AppClient.getInstance().getUserServerName();
                    postDeleteCloudInfo.deviceUuid = mActivityVm.getDevice() != null ? mActivityVm.getDevice().getMac() : "";
                    postDeleteCloudInfo.deleteDate = DateUtils.formatDateMillis(calendar.getTimeInMillis());
                    postDeleteCloudInfo.offsetList = stringBuilder.toString();
                    Logger.info("VideoListDelegate[deleteCloud] deleteCloud - postDeleteCloudInfo: " + postDeleteCloudInfo);
                    RetrofitManager.getInstance().create(AbilityApi.class, "http://cloud-gateway.example:8990")
                            .postDeleteCloudInfo(postDeleteCloudInfo)
                            .enqueue(new retrofit2.Callback<PwNetDataBase<Object>>() {
                                @Override
                                public void onResponse(Call<PwNetDataBase<Object>> call, Response<PwNetDataBase<Object>> netDataBaseNetCallResponse) {
                                    PwNetDataBase<Object> netDataBase = netDataBaseNetCallResponse.body();
                                    Logger.info("VideoListDelegate[deleteCloud] deleteCloud - netDataBase: " + netDataBase);
                                    if (netDataBase != null && netDataBase.isSuccess()) {
                                        Logger.info("VideoListDelegate[deleteCloud] deleteCloud -  UploadUnitParam 上传数据成功");
                                    }
                                }

                                @Override
                                public void onFailure(Call<PwNetDataBase<Object>> call, Throwable t) {
                                    Logger.info("VideoListDelegate[deleteCloud] delete -  UploadUnitParam onFailure: " + t);
                                }
                            });
                }
            }
        });
    }

    /**
     * 滚动到选中的条目
     */
    private void gotoSelected() {
        // Marks and scrolls to the selected row when its time falls on the shown day; otherwise it
        // scrolls to the top. changeSelectState is used both to mark and to unmark a row, as
        // handleVideoItem shows.
        Logger.info("[cloudVideoPlaying]gotoSelected mTime " + mTime + ", selectedTime : " + selectedTime);
        int i = 0;
        if (DateUtils.isSameDayMillis(PwModPwTime.toTimeInMillis(selectedTime, TimeZone.getDefault()), mTime)) {
            // Position 0 means "unknown", so the position is looked up by time; resetSelected
            // callers set 0 for this reason.
            if (selectedPosition == 0) {
                selectedPosition = mAdapter.findItemWithTime(selectedTime);
            }
            i = selectedPosition;
            mAdapter.changeSelectState(i);
        }
        // The grid manager is a LinearLayoutManager subclass, so the cast holds.
        LinearLayoutManager layoutManager = (LinearLayoutManager) vh.vCloudVideoList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(i, 0);
    }

    /**
     * 处理视频点击事件的函数，点击事件的视频设置为选中
     */
    private void handleVideoItem(int position, ItemSelectedAlarmContent obj) {
        // Moves the selection mark to the tapped row, stores its time and position, copies its
        // upload flags to the view model and reports the tap through the callback.
        Logger.info("[VideoListDelegate]handleVideoItem() position = [" + position + "], obj = [" + obj + "]");
        boolean sameDayMillis = DateUtils.isSameDayMillis(PwModPwTime.toTimeInMillis(selectedTime, TimeZone.getDefault()), mTime);
        // Marks the tapped row unless it is already the selected row on this day, in which case
        // tapping it again changes no marks.
        if (!sameDayMillis || position != selectedPosition) {
            mAdapter.changeSelectState(position);
        }
        // The old row is unmarked only when it belongs to the shown day, because a selection from
        // another day has no row in this list.
        if (sameDayMillis) {
            if (selectedPosition != position) {
                mAdapter.changeSelectState(selectedPosition);
            }
        }
        // The time comes from refreshList, where each row's index was turned into its time on the
        // shown day.
        selectedTime = obj.getAlarmTime();
        selectedPosition = position;
        // A row without alarm data leaves the view model's upload flags unchanged.
        PwModAlarmItem data = obj.getData();
        if (data != null) {
            boolean updateFail = data.isUpdateFail();
            mActivityVm.setUpdateFail(updateFail);
            boolean updating = data.isUpdating();
            mActivityVm.setUpdating(updating);
            Logger.debug("VideoListDelegate PwModAlarmItem " + obj + "isUpdateFail = " + updateFail + " isUpdating = " + updating);
        }
        // The callback opens the player; it may be unset, and then the tap only moves the
        // selection.
        if (mCallback != null) {
            mCallback.onVideoItemClick(mDeviceId, obj);
        }
    }

    /**
     * Builds the sidebar keys from the header rows (type 0) and rebuilds timeMap and positionList
     * at the same time. Each key is the first two characters of the header's formatted start
     * index, and only the first header for each key is recorded. For example, headers at 0 and 7
     * with the same key record only position 0. positionList stays parallel to the returned keys.
     */
    private List<String> getSideBarTextList(List<MultiItemEntity> alarmItems) {
        timeMap.clear();
        positionList.clear();
        int position = 0;
        List<String> list = new ArrayList<>();
        for (MultiItemEntity item : alarmItems) {
            if (item.getItemType() == 0) {
                String key = DataAdapterAlarmIndex.formatIndexDate(((ItemAlarmTime) item).getStartIndex()).substring(0, 2);
                if (!timeMap.containsKey(key)) {
                    timeMap.put(key, position);
                    positionList.add(position);
                    list.add(key);
                }
            }
            position++;
        }
        return list;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Keys that have no entry in timeMap are ignored; the others scroll their first header row to
     * the top.
     */
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        if (timeMap.containsKey(letter)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) vh.vCloudVideoList.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(timeMap.get(letter), 0);
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {}

    /**
     * Redraws the first video row whose index matches the index computed from time; when no row
     * matches, nothing is redrawn.
     */
    public void refreshThumbnail(int deviceId, long time) {
        Logger.info("[VideoListDelegate]refreshThumbnail() called with: deviceId = [" + deviceId + "], time = [" + time + "]");
        List<MultiItemEntity> list = mAdapter.getData();
        int index = -1;
        int j = -1;
        int targetIdx = DataAdapterAlarmIndex.formatDateMilliToIndex(time);
        for (MultiItemEntity i : list) {
            j++;
            if (i.getItemType() == 1 &&
                    i instanceof ItemSelectedAlarmContent) {
                PwModAlarmItem itemData = ((ItemSelectedAlarmContent) i).getData();
                if (itemData != null) {
                    int alarmIndex = itemData.getIndex();
                    if (alarmIndex == targetIdx) {
                        index = j;
                        break;
                    }
                }
            }
        }
        int size = list.size();
        Logger.info("[VideoListDelegate]refreshThumbnail: position=" + index + ",size=" + size);
        if (index >= 0 && index < size) {
            mAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Rebuilt by getSideBarTextList each time the list is replaced; the sidebar touch and the
     * scroll listener read these.
     */
    private Map<String, Integer> timeMap = new HashMap<>();
    /**
     * Positions of the first header row for each sidebar key, in the same order as the keys, so
     * the highlight index is found by position.
     */
    private List<Integer> positionList = new ArrayList<>();
    /**
     * Bits of the checkbox mask kept in the view model; updateChangeCb writes them and
     * recognitionChangeCb reads them.
     */
    private final int CB_PEOPLE = 1;
    private final int CB_CAR = 2;
    private final int CB_ANIMAL = 4;
    private final int CB_ALL = 8;

    /**
     * The empty view is hidden while loading so the no-video message does not flash before the
     * index arrives.
     */
    private void onListDataLoading(long viewModelTime) {
        mAdapter.getEmptyView().setVisibility(View.INVISIBLE);
        vh.vInfoLayout.setVisibility(View.VISIBLE);
        vh.vInfoText.setText(R.string.loading);
    }

    /**
     * Runs on the UI thread once the index has been fetched. It sets the date label and the trash
     * button, hides the loading state, adds upload placeholders and rebuilds the rows.
     */
    private void onListDataLoaded(long viewModelTime, PwModAlarmIndex alarmIndex, PwModRecordUploadState uploadState) {
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(System.currentTimeMillis());
        Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.setTimeInMillis(viewModelTime);
        boolean isToday = DateUtils.isSameDay(calendarNow, calendarTarget);

        // The label stays empty for a non-positive time; otherwise it shows "today" or the
        // formatted date.
        String dateStr = "";
        if (viewModelTime > 0) {
            if (isToday) {
                dateStr = ResourceHelper.getString(mFragmentActivity, R.string.today);
            } else {
                dateStr = DateUtils.formatDate(new Date(viewModelTime));
            }
        }
        vh.vDate.setText(dateStr);
        //非横屏模式
        if (!mLandMode) {
            // In portrait and when the cloud is not shared, the trash button stays visible when
            // deleting today is supported; otherwise it is hidden only on today's list.
            if (mActivityVm.isSupportDeleteTodayCloudIndex()) {
                //共享云
                if (!isShareCloud) {
                    vh.vTrash.setVisibility(View.VISIBLE);
                }
            } else {
                //共享云
                if (!isShareCloud) {
                    vh.vTrash.setVisibility(isToday ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
        // The adapter and mTime take the loaded day here, which also covers calls that reach this
        // point without going through updateToNewTime.
        mAdapter.setDateTime(viewModelTime);
        mTime = viewModelTime;
        vh.vInfoLayout.setVisibility(View.GONE);
        mAdapter.getEmptyView().setVisibility(View.VISIBLE);

        // A null index clears every list and the sidebar and skips refreshList, so no time-scale
        // request is made for that day from here.
        boolean alarmSingleNull = alarmIndex == null;
        if (alarmSingleNull) {
            Logger.info("[VideoListDelegate]onListDataLoaded alarmSingleNull=" + alarmSingleNull);
            mDataList.clear();
            mAdapter.replaceData(mDataList);
            vh.vSideBar.setLetters(getSideBarTextList(mDataList));
            mListAlarmItems.clear();
        } else {
            // This new list replaces mListAlarmItems; any uploading placeholders are added to it
            // below.
            List<PwModAlarmItem> alarmIndexList = AlarmIndexUtil.transformAlarmIndexOnCloud(alarmIndex);
            mListAlarmItems = alarmIndexList;

            int newListSize = mListAlarmItems.size();
            Logger.info("[VideoListDelegate]onListDataLoaded new size=" + newListSize);
            // Only upload states 1 and 2 add a placeholder.
            if (uploadState != null) {
                int updateState = uploadState.getState();
                Logger.info("VideoListDelegate onListDataLoaded updateState : " + updateState);
                if (updateState == 2 || updateState == 1) {
                    if (newListSize != 0) {
                        PwModAlarmItem indexLatest = mListAlarmItems.get(newListSize - 1);
                        int i = indexLatest.getIndex();
                        int indexOffset = uploadState.getStorageOffset();
                        Logger.info("VideoListDelegate onListDataLoaded indexOffset : " + indexOffset + " List indexLatest : " + i);
                        // Acts only when the upload offset lies past the last listed index. For
                        // example, a last index of 40 with offset 45 marks entry 45 as uploading
                        // or appends it, while offset 40 changes nothing.
                        if (i < indexOffset) {
                            boolean found = false;
                            for (PwModAlarmItem item : mListAlarmItems) {
                                if (item.getIndex() == indexOffset) {
                                    item.setUpdating(true);
                                    found = true;
                                    break;
                                }
                            }
                            // 列表中没有正在上传的条目时补一个
                            if (!found) {
                                // The placeholder only has an index and the uploading flag set.
                                PwModAlarmItem item = new PwModAlarmItem();
                                item.setIndex(indexOffset);
                                item.setUpdating(true);
                                mListAlarmItems.add(item);
                            }
                        }
                    } else {
                        // With an empty list, the placeholder is appended without comparing it to
                        // any index.
                        int indexOffset = uploadState.getStorageOffset();
                        PwModAlarmItem item = new PwModAlarmItem();
                        item.setIndex(indexOffset);
                        item.setUpdating(true);
                        mListAlarmItems.add(item);
                    }
                }
                Logger.info("[VideoListDelegate]onListDataLoaded new size=" + mListAlarmItems.size());
            }

            // Rebuilds the rows from the merged items, which also requests time-scale data and
            // restores the selection.
            refreshList();
        }

        // The view model gets mDataList, which is either the cleared list or the one refreshList
        // just built.
        mActivityVm.setDataList(mDataList);
        Logger.info("[VideoListDelegate]onListDataLoaded list load finished");
    }

    /**
     * Receives video taps and control taps from this delegate.
     */
    public interface Callback {
        /**
         * Called after the selection has moved to the tapped video row.
         */
        void onVideoItemClick(int deviceId, ItemSelectedAlarmContent video);

        /**
         * type is 0 for the download button and 1 for the trash button, the two values
         * showCtrlDialog handles.
         */
        void onCtrlClick(VideoListComposeDelegate delegate, int type);
    }

    /**
     * Landscape hides download and trash and uses a transparent panel with white date text.
     * Portrait brings them back, but trash only when the cloud is not shared.
     */
    public void setViewMode(boolean isLand) {
        mLandMode = isLand;
        mAdapter.setViewMode(mLandMode);
        if (isLand) {
            vh.vDownload.setVisibility(View.GONE);
            vh.vTrash.setVisibility(View.GONE);
            vh.vDate.setTextColor(Color.WHITE);
            vh.vControlPanel.setBackgroundColor(Color.TRANSPARENT);
        } else {
            vh.vDownload.setVisibility(View.VISIBLE);
            //共享云
            if (!isShareCloud) {
                vh.vTrash.setVisibility(View.VISIBLE);
            }
            int color = ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.textColorMain);
            vh.vDate.setTextColor(color);
            vh.vControlPanel.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Removes the date picker, so tapping the date does nothing afterwards.
     */
    public void excludeDatePick() {
        vh.vDate.setOnClickListener(null);
    }

    /**
     * False for a null device and for devices that support ElroTro; otherwise true if any of the
     * vertical, rotate or fisheye flags is set.
     */
    public boolean isDark(PwDevice device) {
        if (device == null) {
            return false;
        } else {
            if (device.isSupportElroTro()) {
                return false;
            } else {
                return device.isVer() || device.isSupportRotate() || device.isSupportFishEye();
            }
        }
    }

    /**
     * 选中的日期是否有效日期，早于有效期范围的日期视为无效
     */
    public boolean isValidDay(CloudOrderInfo cloudInfo, long timeInMs) {
        // Today is always valid. Otherwise a missing order makes the day invalid, and with an
        // order the day must fall on or after the start of the day loopDay days back, at least
        // one.
        long currTime = System.currentTimeMillis();
        String currDateStr = DateUtils.formatDateTimeMillis(timeInMs);
        if (DateUtils.isSameDayMillis(currTime, timeInMs)) {
            // 当天
            Logger.info("[VideoListDelegate]isValidDay timeInMs = [" + currDateStr + "]is today, valid.");
            return true;
        }

        if (cloudInfo == null) {
            Logger.info("[VideoListDelegate]isValidDay timeInMs = [" + currDateStr + "] order info is null return.");
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currTime);
        int loopDay = cloudInfo.getOrderLoopDay();
        // For example, loopDay 7 on the 10th gives the start of the 3rd, so the 3rd is valid and
        // the 2nd is not; loopDay 0 still allows yesterday.
        calendar.add(Calendar.DATE, -Math.max(1, loopDay));
        boolean valid = timeInMs >= DateUtils.startOfDay(calendar).getTimeInMillis();
        Logger.info("[VideoListDelegate]isValidDay timeInMs = [" + currDateStr + "], loopDay=[" + loopDay + "], valid=[" + valid + "].");
        return valid;
    }

    /**
     * The flag stops setViewMode and onListDataLoaded from showing the trash button again.
     */
    public void setShareCloudTrashGONE() {
        isShareCloud = true;
        vh.vTrash.setVisibility(View.GONE);
    }

    /**
     * Enables the time-scale ad only when video_concentration in the menu JSON has state "enable",
     * the app version reaches the minimum under support_app, and a draw against dialog_probability
     * passes. Any missing or unreadable part disables it.
     */
    private boolean parseTimeScaleAdEnabled(String menuControl) {
        if (TextUtils.isEmpty(menuControl)) {
            Logger.info("[VideoListDelegate]parseTimeScaleAdEnabled() menuControl[" + menuControl + "]empty.");
            return false;
        }

        JSONObject jsonObject = JSONUtil.newJSONObject(menuControl);
        if ((jsonObject == null)) {
            Logger.info("[VideoListDelegate]parseTimeScaleAdEnabled() menuControl[" + menuControl + "] not json.");
            return false;
        }

        JSONObject dialogObj = jsonObject.optJSONObject("video_concentration");
        if (dialogObj == null) {
            Logger.info("[VideoListDelegate]parseTimeScaleAdEnabled() menuControl[" + menuControl + "] not config " + "video_concentration.");
            return false;
        }

        String state = dialogObj.optString("state");
        Logger.info("[VideoListDelegate]parseTimeScaleAdEnabled() video_concentration = [" + dialogObj + "].");
        if (!Objects.equals(state, "enable")) {
            return false;
        }

        JSONObject appSupportObj = dialogObj.optJSONObject("support_app");
        if (appSupportObj == null) {
            return false;
        }

        boolean appVerSupport = false;
        boolean appLongTaskSupport = false;
        // key=appCode_cn 或 key=appCode_en
        String verKey = GlobalBuildConfig.SDK_APP_CODE + "_" + (AppClient.getInstance().isSdkConnectToCn() ? "cn" : "en");
        // The minimum version is read with the key app code plus "_cn" or "_en", depending on the
        // SDK region. A missing key reads as 0, so every version passes.
        int supportVer = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME);
        int superVerValue = appSupportObj.optInt(verKey);
        appVerSupport = supportVer >= superVerValue;

        // A probability of 1 or more always passes and 0 or less never does. In between, a value
        // from RandomUtil.randomInt(0, 100) is compared with probability × 100; for example, 0.3
        // passes when the draw is at most 30.
        double probability = dialogObj.optDouble("dialog_probability", 0);
        if (!appVerSupport) {
            appLongTaskSupport = false;
        } else if (probability >= 1) {
            appLongTaskSupport = true;
        } else if (probability <= 0) {
            appLongTaskSupport = false;
        } else {
            appLongTaskSupport = RandomUtil.randomInt(0, 100) <= probability * 100;
        }

        boolean enable = appVerSupport && appLongTaskSupport;
        Logger.info("[VideoListDelegate]parseTimeScaleAdEnabled() verKey = [" + verKey + "], value=[" + superVerValue + "], "
                + "verSupport=[" + appVerSupport + "], probability=[" + probability + "]," + "probabilitySupport=[" + appLongTaskSupport + "].");
        return enable;
    }

    /**
     * Loads everything the time-scale row depends on: the support flag, the cloud order, the ad
     * flag and, when supported, the account count, the day's operations and the plan list. It
     * reads the device from DataRepoDevices without checking it for null.
     */
    private void fetchTimescaleData() {
        //获取是否支持SupportAbilityTimeScale
        PwDevice device = DataRepoDevices.getInstance().getDevice(mDeviceId);
        // Only the value 1 enables time-scale support; with any other value, no time-scale request
        // is made here or in refreshTimeScale.
        int SupportAbilityTimeScale = device.getSupportAbilityTimeScale();
        mSupportAbilityTimeScale = SupportAbilityTimeScale == 1;
        //获取云订单信息
        mCloudInfo = mCloudInfoMap.get(mDeviceId);
        // Falls back to the SDK's cached order until requestCloudOrder brings a fresh one.
        if (mCloudInfo == null) {
            mCloudInfo = PwSdkManager.getInstance().getCloudOrderFromCache(mDeviceId);
        }
        requestCloudOrder(mDeviceId);
        // The validity result is used here only for the log; createTimeScaleItem checks it again
        // itself.
        boolean isValidDay = isValidDay(mCloudInfo, mTime);
        //菜单配置更新
        String savedMenuControl = AppComConfHelper.getSavedCustomMenuConf();
        // Because the ad draw is random, parsing only when the text has changed keeps the result
        // the same for unchanged configurations.
        if (!TextUtils.equals(savedMenuControl, mMenuControl)) {
            mMenuControl = savedMenuControl;
            mTimeScaleAdEnabled = parseTimeScaleAdEnabled(mMenuControl);
        }
        Logger.info("[VideoListDelegate]initData() supportAbilityTimeScale=[" + SupportAbilityTimeScale + "], TimeScaleAdEnabled=[" + mTimeScaleAdEnabled + "], cloud date valid=[" + isValidDay + "].");
        Logger.info("[VideoListDelegate");

        //获取菜单信息，是否支持时光流
        if (TextUtils.isEmpty(mMenuControl)) {
            // With no saved configuration it is fetched asynchronously; the time-scale row is
            // updated only if the ad flag actually changes.
            AppComConfHelper.requestAppCustomMenuConfigAsync(new ICallbackP1<String>() {

                @Override
                public void onCallback(String config) {
                    if (config != null) {
                        mMenuControl = config;
                        boolean enabled = parseTimeScaleAdEnabled(mMenuControl);
                        if (enabled != mTimeScaleAdEnabled) {
                            mTimeScaleAdEnabled = enabled;
                            updateTimeScaleInList(mTime);
                        }
                    }
                }
            });
        }

        // The count is fetched only when ads are enabled, because only the description and plan
        // rows use it. The plan list is fetched only if none is cached.
        if (mSupportAbilityTimeScale) {
            //获取账号状态请求
            if (mTimeScaleAdEnabled) {
                requestTimeScaleCount(mUserId, false);
            }
            //获取operation
            requestTimeScaleOperation(mTime, 1);
            //获取计划list
            requestTimeScalePlanList(false);
        }
    }

    /**
     * Fetches the order on a worker thread. A non-null result is cached per device, but mCloudInfo
     * and liveDataCloudOrder change only if the device is still the current one; in that case even
     * a null result is posted.
     */
    public void requestCloudOrder(int deviceId) {
        ThreadExeUtil.execGlobal("GetCloudOrder", new Runnable() {
            @Override
            public void run() {
                CloudOrderInfo info = PwSdkManager.getInstance().getCloudOrder(deviceId);
                if (info != null) {
                    mCloudInfoMap.put(deviceId, info);
                }
                if (deviceId != mDeviceId) {
                    return;
                }

                mCloudInfo = info;
                liveDataCloudOrder.postValue(info);
            }
        });
    }

    /**
     * Uses the cached account info unless forced; the requesting flag lets createTimeScaleItem
     * hold back the ad row until the answer arrives.
     */
    private void requestTimeScaleCount(int userId, boolean forceUpdate) {
        if (forceUpdate || mWebAccountInfo == null) {
            mWebAccountRequesting = true;
            AccountInfoRequest request = new AccountInfoRequest(userId);
            request.request(new ICallback<PwWebAccountInfo>() {

                @Override
                public void onCallback(PwWebAccountInfo data, int code, String message, Object obj) {
                    Logger.info("[VideoListDelegate]requestTimeScaleCount onCallback data = [" + data + "], code = [" + code + "], msg = [" + message + "], obj = [" + obj + "]");
                    //请求结束
                    mWebAccountRequesting = false;
                    // With no data the old account info is kept, but the requesting flag is still
                    // cleared.
                    if (data != null) {
                        //设置账号状态
                        mWebAccountInfo = data;
                        //更新时光流显示
                        updateTimeScaleInList(mTime);
                        List<MultiItemEntity> data1 = mAdapter.getData();
                        addTimescaleRecycleViewItem(data1);
                    }
                }
            });
        }
    }

    /**
     * Fetches time-scale operations for the day of timeInMs, at most one request per day at a
     * time. When an operation is still running, its progress is queried once before onFinish
     * starts polling.
     */
    private void requestTimeScaleOperation(long timeInMs, int page) {
        // Results are keyed by the start of the day, the same key getTimeScalePack uses.
        long dayTime = DateUtils.calendarOfDay(timeInMs).getTimeInMillis();
        // A non-positive time sends a null date and skips the in-flight guard and the cache.
        String date = timeInMs > 0 ? DateUtils.formatDateTimeMillis(dayTime) : null;
        if (timeInMs > 0) {
            if (BooleanUtil.isTrue(mTimeScaleRequestMap.get(dayTime))) {
                return;
            }
            mTimeScaleRequestMap.put(dayTime, true);
        }

        HashMap<String, String> params = getRequestOptions(date, page);
        TimeScaleOperationRequest request = new TimeScaleOperationRequest(params);
        request.request(new ICallback<TimeScaleOperationPack>() {
            @Override
            public void onCallback(TimeScaleOperationPack data, int code, String message, Object obj) {
                Logger.info("[VideoListDelegate]requestTimeScaleOperation onCallback() data = [" + data + "], code = [" + code + "], msg = [" + message + "], obj = [" + obj + "]");
                TimeScaleData inProgress = null;
                // The pack is cached before addTimescaleRecycleViewItem runs, because
                // createTimeScaleItem reads it through getTimeScalePack.
                if (data != null && timeInMs > 0) {
                    Logger.infoFormat("setTimeScalePack: %d", dayTime);
                    mTimeScaleMap.put(dayTime, data);
                    List<MultiItemEntity> data1 = mAdapter.getData();

                    addTimescaleRecycleViewItem(data1);
                    inProgress = findTimeScaleInProgress(data);
                }

                // With nothing running, onFinish gets a null id, which cancels any pending poll.
                if (inProgress == null) {
                    onFinish(data, null);
                } else {
                    String operationId = inProgress.getId();
                    TimeScaleProgressQuery progressQuery = new TimeScaleProgressQuery(operationId);
                    // The id reaches onFinish whether or not the progress query returned data, so
                    // polling starts in both cases.
                    progressQuery.query((progress, code1, msg1, obj1) -> {
                        Logger.info("[VideoListDelegate]HttpPostTimeScaleProgress() callback data = [" + progress + "], code = " + "[" + code1 + "], msg = [" + msg1 + "], obj = [" + obj1 + "]");
                        if (progress != null) {
                            mTimeScaleProgressMap.put(operationId, progress);
                        }
                        onFinish(data, operationId);
                    });
                }
            }

            // Clears the in-flight flag so that later refreshes can request this day again,
            // schedules or cancels the next poll, and posts whether data arrived for this day.
            private void onFinish(TimeScaleOperationPack data, String operationId) {
                mTimeScaleRequestMap.remove(dayTime);
                //拉起时光流系列轮询
                mMsgHandler.queryProgressDelay(operationId, QUERY_DELAY);
                // Both the update and the event are skipped for non-positive times.
                if (timeInMs > 0) {
                    //更新时光流显示
                    updateTimeScaleInList(timeInMs);
                    TimeScaleGetEvent event = new TimeScaleGetEvent(timeInMs, data != null);
                    liveDataDayTimeScaleGet.postValue(event);
                }
            }
        });
    }

    /**
     * Puts the time-scale row for mTime at position 0, replacing the row there if it is already
     * one of the time-scale types and inserting a new one otherwise.
     */
    private void addTimescaleRecycleViewItem(List<MultiItemEntity> data1) {
        // The ad, description and plan rows are suppressed when ads are disabled or the passed
        // list is empty; a running operation or a video pack can still produce a row.
        MultiItemEntity item = createTimeScaleItem(mTime, (!mTimeScaleAdEnabled) || data1.size() <= 0);
        if (item != null) {
            List<MultiItemEntity> data = mAdapter.getData();
            // On an empty adapter the row itself is not inserted; only the shared empty-video row
            // is appended, so that a time-scale row on a day without videos has that row beneath
            // it.
            if (!data.isEmpty()) {
                int itemType = data.get(0).getItemType();
                // These are the types onItemClick treats as time-scale actions, so at most one
                // such row sits at the top.
                if (itemType == 6
                        || itemType == 3
                        || itemType == 4
                        || itemType == 5
                        || itemType == 8) {
                    mAdapter.setData(0, item);
                    mAdapter.notifyItemChanged(0);
                } else {
                    mAdapter.addData(0, item);
                }
            }
            Logger.info("notifyItemInserted: 0");
            // Callers pass mAdapter.getData(), so this checks the adapter's own rows.
            if (data1.isEmpty()) {
                mAdapter.addData(mItemCloudVideoEmpty);
                Logger.info("notifyItemInserted: 1");
            }
            mTimeScaleItemData = item;
            vh.vCloudVideoList.scrollToPosition(0);
        }
    }

    /**
     * Decides which time-scale row to show, in priority order: a running operation, then finished
     * videos, then (unless hideAd) a plan for today, a remaining count, or an ad. It returns null
     * when time-scale is unsupported, the day is outside the order's loop period, or the day's
     * pack is not cached.
     */
    public MultiItemEntity createTimeScaleItem(long timeInMs, boolean hideAd) {
        Logger.infoFormat("createTimeScaleItem:(%d, %b)", timeInMs, hideAd);
        if (!mSupportAbilityTimeScale) {
            return null;
        }

        // isValidDay uses the cached order, so a day earlier than the loop period never shows a
        // time-scale row.
        if (!isValidDay(mCloudInfo, timeInMs)) {
            Logger.info("[VideoListDelegate]createTimeScaleItem() time = [" + timeInMs + "] is invalid day.");
            return null;
        }

        TimeScaleOperationPack data = getTimeScalePack(timeInMs);
        if (data == null) {
            return null;
        }

        List<TimeScaleData> list = data.getList();
        if (!ListUtils.isEmpty(list)) {
            // The first entry in state 0 or 1 wins, the same rule findTimeScaleInProgress uses;
            // its cached progress may still be null.
            for (TimeScaleData timeScaleData : list) {
                if (timeScaleData == null) {
                    continue;
                }

                int state = timeScaleData.getState();
                if (state == 0 || state == 1) {
                    PwTimeScaleProgress progress = mTimeScaleProgressMap.get(timeScaleData.getId());
                    return new ItemTimeScaleDoing(timeScaleData.getId(), progress);
                }
            }

            // With no running entry, finished videos in the pack become a pack row.
            List<ModelTimeScaleVideo> modelList = TimeScaleUtil.toTimeScaleVideos(data);
            Logger.info("[VideoListDelegate]createTimeScaleItem() modelList size = [" + ListUtils.size(modelList) + "]");
            if (!ListUtils.isEmpty(modelList)) {
                return new ItemTimeScalePack(modelList);
            }
        }

        if (hideAd) {
            return null;
        }

        PwWebAccountInfo webAccountInfo = mWebAccountInfo;
        // Returns no row while the first account request is pending, so the ad row is not shown
        // before the remaining count is known.
        if (mWebAccountRequesting && webAccountInfo == null) {
            return null;
        }

        // A positive count shows today's plan row when a plan parses, and otherwise the
        // description with the count; a count of 0 or less, or missing account info, falls through
        // to the ad row.
        if (webAccountInfo != null) {
            int remain = webAccountInfo.getAvailableTimescaleCount();
            if (remain > 0) {
                if (DateUtils.isSameDayMillis(timeInMs, System.currentTimeMillis())) {
                    TimeScalePlanInfo planInfo = parseTimeScalePlanInfo(mTimeScalePlanPack);
                    if (planInfo != null) {
                        return new ItemTimeScalePlan(planInfo);
                    }
                }

                return new ItemTimeScaleDesc(remain);
            }
        }

        return new ItemTimeScaleAd();
    }

    /**
     * Returns the first non-null entry in state 0 or 1, or null when the pack or its list is null
     * or no entry matches.
     */
    public TimeScaleData findTimeScaleInProgress(TimeScaleOperationPack data) {
        if (data == null) {
            return null;
        }

        List<TimeScaleData> list = data.getList();
        if (list == null) {
            return null;
        }

        for (TimeScaleData item : list) {
            if ((item == null)) {
                continue;
            }

            int state = item.getState();
            if (state == 0 || state == 1) {
                return item;
            }
        }

        return null;
    }

    /**
     * Only the first plan in the pack is read. If the JSON parses but gmtoff is not a number, the
     * info is still returned, just without its offset; if the JSON itself fails, null is returned.
     */
    private TimeScalePlanInfo parseTimeScalePlanInfo(TimeScalePlanPack pack) {
        if (pack == null) {
            return null;
        }

        TimeScalePlan plan = ListUtils.get(pack.getList(), 0);
        if (plan == null) {
            return null;
        }

        String src = plan.getPlanInfo();
        String gmtOff = plan.getGmtoff();
        TimeScalePlanInfo info = null;
        try {
            info = GsonUtils.parseClass(src, TimeScalePlanInfo.class);
            info.setGmtOff(Integer.parseInt(gmtOff));
        } catch (Exception e) {
            Logger.error("[VideoListDelegate]parseTimeScalePlanInfo() parse fail, info = [" + src + "], " + "gmtOff=[" + gmtOff + "]", e);
        }
        return info;
    }

    /**
     * Ignores calls for any day other than the shown one.
     */
    private void updateTimeScaleInList(long timeInMs) {
        if (!DateUtils.isSameDayMillis(mTime, timeInMs)) {
            Logger.info("[VideoListDelegate]updateTimeScaleInList() startTimeMs = [" + timeInMs + "] not sameDay.");
            return;
        }

        Logger.info("[VideoListDelegate]updateTimeScaleInList() startTimeMs = [" + timeInMs + "].");
        boolean landMode = isLandMode();
        // For the shown day, the only state it changes is mTimeScaleItemData, which is cleared in
        // landscape mode; rows are placed by addTimescaleRecycleViewItem.
        synchronized (mDataList) {
            if (mTimeScaleItemData != null || !landMode) {
                if (landMode) {
                    mTimeScaleItemData = null;
                }
                return;
            }
        }
    }

    /**
     * Uses the cached plan pack unless forced; a null result keeps the old pack.
     */
    private void requestTimeScalePlanList(boolean force) {
        if (!force && mTimeScalePlanPack != null) {
            return;
        }

        mTimeScalePlanRequesting = true;
        TimeScalePlanRequest planRequest = new TimeScalePlanRequest(mDeviceId);
        planRequest.request(new ICallback<TimeScalePlanPack>() {
            @Override
            public void onCallback(TimeScalePlanPack data, int code, String message, Object obj) {
                Logger.info("[VideoListDelegate]requestTimeScalePlanList onCallback data = [" + data + "], code = [" + code + "], msg = [" + message + "], obj = [" + obj + "]");
                mTimeScalePlanRequesting = false;
                if (data != null) {
                    mTimeScalePlanPack = data;
                    updateTimeScaleInList(mTime);
                }
            }
        });
    }

    /**
     * Without AI filter support the bar stays gone whatever is passed, so refreshList then always
     * uses the single code 127.
     */
    public void setAlarmFilterVisibility(int visibility) {
        if (mSupportAIAlarmFilter) {
            vh.hsvFilter.setVisibility(visibility);
        } else {
            vh.hsvFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the pack under the start of the day of timeInMs, so any moment within a day finds
     * the same entry.
     */
    public TimeScaleOperationPack getTimeScalePack(long timeInMs) {
        long t = DateUtils.calendarOfDay(timeInMs).getTimeInMillis();
        Logger.infoFormat("getTimeScalePack: %d", t);
        return mTimeScaleMap.get(t);
    }

    /**
     * Opens the download (type 0) or delete (type 1) panel with freshly built rows; any other type
     * opens nothing.
     */
    public void showCtrlDialog(int type) {
        Logger.info("[VideoListDelegate]showDownloadDialog() called");

        // No panel opens on a missing or destroyed activity, or while one tagged ctrlPanel is
        // already showing, so a double tap cannot open two.
        if (mFragmentActivity == null || mFragmentActivity.isDestroyed()) {
            Logger.info("[VideoListDelegate]showDownloadDialog mFragmentActivity dead.");
            return;
        }

        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        if (fm.findFragmentByTag("ctrlPanel") != null) {
            Logger.info("[VideoListDelegate]showDownloadDialog fragment is added.");
            return;
        }

        // Falls back to the displayed rows only if mListAlarmItems is null.
        List<MultiItemEntity> dataList = mDataList;
        if (mListAlarmItems != null) {
            // Uploading and failed entries are removed from mListAlarmItems itself, so the next
            // refreshList also leaves them out.
            Iterator<PwModAlarmItem> iterator = mListAlarmItems.iterator();
            while (iterator.hasNext()) {
                PwModAlarmItem item = iterator.next();
                if (item.isUpdating() || item.isUpdateFail()) {
                    iterator.remove();
                }
            }
            // Builds rows with the same filter choice, transform, time fill-in and
            // continuous-video step as refreshList, but without the time-scale row and without
            // changing the adapter.
            List<Integer> filter = new ArrayList<>();
            if (mSupportAIAlarmFilter) {
                if (vh.hsvFilter.getVisibility() == View.VISIBLE) {
                    filter = getFilterType();
                } else {
                    filter = mActivityVm.getAlarmTypes();
                }
            } else {
                filter.add(127);
            }
            List<PwModAlarmItem> filteredList = mActivityVm.filter(mListAlarmItems, filter);
            PwDevice device = mActivityVm.getDevice();
            boolean isSetIndex = device != null ? device.isLowPower() : false;
            List<MultiItemEntity> datas = DataAdapterAlarmIndex.transformex(filteredList, 24,
                    true, true, needExtra, isSetIndex);
            for (MultiItemEntity itemdata : datas) {
                if (itemdata.getItemType() == 1) {
                    ItemSelectedAlarmContent obj = (ItemSelectedAlarmContent) itemdata;
                    //恢复时间戳
                    int index = obj.getData().getIndex();
                    PwModPwTime alarmTime = DataAdapterAlarmIndex.formatIndexToStTime(mTime, index);
                    obj.setAlarmTime(alarmTime);
                }
            }
            // The panel receives these rows, not the adapter's rows, so positions in the panel do
            // not match positions in the list.
            dataList = DataAdapterAlarmIndex.filterContinuousVideo(datas);
        }

        if (type == 0) {
            DialogCloudVideoCtrl.newInstance(mFragmentActivity, type, dataList, mTime, mAccount, mDeviceId).setOnCtrlClick(new DialogCloudVideoCtrl.IOnCtrlClick() {

                @Override
                public void onCtrlClick(final List<ItemSelectedAlarmContent> items) {
                    if (items.size() > 0) {
                        // Devices for which isDark is true start downloads with a rotation of 90.
                        final int rotation = mIsDark ? 90 : 0;
                        // Downloads start at once if no permission is needed; otherwise the
                        // STORAGE permission is requested with a popup, and a denial starts
                        // nothing.
                        if (DeviceNetUtils.canDownloadWithoutPermission()) {
                            DialogDownloadProgress.newInstance(mDeviceId, items, rotation).postShow(mFragmentActivity);
                        } else {
                            PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vDate, new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    DialogDownloadProgress.newInstance(mDeviceId, items, rotation).postShow(mFragmentActivity);
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                                }
                            }, "STORAGE");
                        }
                    }
                }
            }).show(fm, "ctrlPanel");
        } else if (type == 1) {
            // The local copy holds the day for the panel only; deleteCloud reads the field again
            // when it runs.
            final long mTime = this.mTime;
            Logger.info("VideoListDelegate showCtrlDialog() CTRL_TYPE_DELETE called with: mTime = [" + mTime + "], mAccount = [" + mAccount + "], mDeviceId = [" + mDeviceId + "]");
            DialogCloudVideoCtrl.newInstance(mFragmentActivity, type, dataList, mTime, mAccount, mDeviceId).setOnCtrlClick(new DialogCloudVideoCtrl.IOnCtrlClick() {

                @Override
                public void onCtrlClick(List<ItemSelectedAlarmContent> items) {
                    // An empty selection does nothing, so no request and no report are sent.
                    if (items.size() > 0) {
                        deleteCloud(items);
                    }
                }
            }).show(fm, "ctrlPanel");
        }
    }

    /**
     * Builds the operation request parameters from the signed-in account, the current device id,
     * its MAC and the date string, which may be null.
     */
    private HashMap<String, String> getRequestOptions(String date, int page) {
        AppClient client = AppClient.getInstance();
        String userAccount = client.getUserServerName();
        int userId = client.getUserId();
        int deviceId = mDeviceId;
        String devMac = DataRepoDevices.getInstance().getDevice(deviceId).getMac();
        return TimeScaleOperationRequest.buildTimeScaleParams(userId, userAccount, deviceId, devMac, date);
    }

    /**
     * Like fetchTimescaleData but forced: the account count and plan list are fetched again even
     * if cached. The operation request still obeys the per-day in-flight guard.
     */
    public void refreshTimeScale() {
        Logger.info("[VideoListDelegate]refreshTimeScale() called");
        if (!mSupportAbilityTimeScale) {
            return;
        }

        //刷新时光流数量
        if (mTimeScaleAdEnabled) {
            requestTimeScaleCount(mUserId, true);
        }
        //刷新operation
        requestTimeScaleOperation(mTime, 1);
        //刷新planList
        requestTimeScalePlanList(true);
    }

    /**
     * Runs from the poll handler for the given operation id.
     */
    private void updateTimeScaleProgress(String operationId) {
        Logger.info("[VideoListDelegate]updateTimeScaleProgress() operationId = [" + operationId + "]");
        if (operationId == null) {
            return;
        }

        PwTimeScaleProgress progressPre = mTimeScaleProgressMap.get(operationId);
        // When the cached progress already shows a state other than 0 or 1, the operations are
        // requested again instead of querying progress.
        if (progressPre != null && progressPre.getState() != 0 && progressPre.getState() != 1) {
            requestTimeScaleOperation(mTime, 1);
            return;
        }

        // A failed query retries in 20 seconds. A running state updates the row and polls again.
        // Any other state updates the row and fetches the operations again, and onFinish then
        // stops polling when nothing is still running.
        TimeScaleProgressQuery progressQuery = new TimeScaleProgressQuery(operationId);
        progressQuery.query(new ICallback<PwTimeScaleProgress>() {
            @Override
            public void onCallback(PwTimeScaleProgress data, int code, String message, Object obj) {
                Logger.info("[VideoListDelegate]updateTimeScaleProgress onCallback() data = [" + data + "], code = [" + code + "], msg = [" + message + "], obj = [" + obj + "]");
                if (data == null) {
                    mMsgHandler.queryProgressDelay(operationId, QUERY_DELAY);
                } else {
                    mTimeScaleProgressMap.put(operationId, data);
                    if (data.getState() == 0 || data.getState() == 1) {
                        updateTimeScaleInList(mTime);
                        mMsgHandler.queryProgressDelay(operationId, QUERY_DELAY);
                    } else {
                        updateTimeScaleInList(mTime);
                        requestTimeScaleOperation(mTime, 1);
                    }
                }
            }
        });
    }

    /**
     * Moves selectedPosition toward smaller positions and returns the first video row (type 1) it
     * reaches; it stops without a result when the position reaches 1 or less, or is already at or
     * past the end of the list.
     */
    public ItemSelectedAlarmContent getNextItem() {
        List<MultiItemEntity> list = mAdapter.getData();
        while (selectedPosition < list.size()) {
            // For example, with the selection at 5, a header at 4 and a video at 3, the position
            // ends at 3 and that row is returned; selectedPosition keeps its new value even when
            // null is returned.
            if (selectedPosition <= 1) {
                break;
            }
            selectedPosition--;
            if (list.get(selectedPosition).getItemType() == 1) {
                return (ItemSelectedAlarmContent) list.get(selectedPosition);
            }
        }
        return null;
    }

    /**
     * Restores the type boxes from the stored mask; it only checks boxes and never unchecks them.
     */
    public void recognitionChangeCb() {
        Logger.info("VideoListDelegate recognitionChangeCb reset");
        int cb = mActivityVm.getChangeCb();
        boolean checkPeople = (cb & CB_PEOPLE) != 0;
        boolean checkCar = (cb & CB_CAR) != 0;
        boolean checkDoge = (cb & CB_ANIMAL) != 0;
        if (checkPeople) {
            vh.cbPeople.setChecked(true);
        }
        if (checkCar) {
            vh.cbCar.setChecked(true);
        }
        if (checkDoge) {
            vh.cbAnimal.setChecked(true);
        }
    }

    /**
     * Unmarks the selected row when it belongs to the shown day and clears the time; the position
     * is kept, so callers set it to 0 themselves.
     */
    public void resetSelected() {
        Logger.info("[cloudVideoPlaying]resetSelected, selectedTime : " + selectedTime);
        if (DateUtils.isSameDayMillis(PwModPwTime.toTimeInMillis(selectedTime, TimeZone.getDefault()), mTime)) {
            mAdapter.changeSelectState(selectedPosition);
        }
        selectedTime = null;
    }

    /**
     * Looks up the row for stTime, marks it and scrolls to it; any row marked before is not
     * unmarked here.
     */
    public void setSelected(PwModPwTime stTime) {
        if (stTime == null) {
            Logger.info("[VideoListDelegate]setSelected() stTime is null.");
            return;
        }

        int index = mAdapter.findItemWithTime(stTime);
        selectedPosition = index;
        mAdapter.changeSelectState(index);
        LinearLayoutManager layoutManager = (LinearLayoutManager) vh.vCloudVideoList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(index, 0);
        selectedTime = stTime;
    }

    /**
     * Only stores the time; the row is marked the next time gotoSelected runs after a list
     * rebuild.
     */
    public void setSelectedTime(PwModPwTime selectedTime) {
        this.selectedTime = selectedTime;
    }

    /**
     * Redraws the video rows whose time falls in the same minute as a new alarm picture for the
     * current device and day.
     */
    public void updateAlarmPicture(BizAlarmPicture picture) {
        if (picture == null) {
            return;
        }
        long createTime = picture.getCreateTime();
        int deviceId = picture.getDeviceId();
        Logger.debug("[VideoListDelegate]alarmPictureObserver: " + deviceId + "," + createTime);
        if (deviceId != mDeviceId) {
            return;
        }

        //不是同一天创建的数据
        if (!CalendarDays.isSameDayOfYear(mTime, createTime)) {
            return;
        }

        // The picture time is converted in the default time zone, the same zone used to compare
        // selections.
        PwModPwTime stAlarm = PwModPwTime.newInstance(createTime, TimeZone.getDefault());
        int foundIdx = -1;
        int i = -1;
        // Positions come from the adapter's data list, so the header count is added when a row is
        // redrawn.
        for (MultiItemEntity item : mAdapter.getData()) {
            i++;
            int itemType = item.getItemType();
            if (itemType != 1
                    || !(item instanceof ItemSelectedAlarmContent)) {
                continue;
            }

            ItemSelectedAlarmContent obj = (ItemSelectedAlarmContent) item;
            PwModPwTime alarmTime = obj.getAlarmTime();
            boolean sameMinute = PwModPwTime.isSameMinute(alarmTime, stAlarm);
            if (sameMinute) {
                //计算index需要加上header的数量
                mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + i);
                // Records the first matching position, which limits how far the scan goes on.
                if (foundIdx < 0) {
                    foundIdx = i;
                }
            }

            // The loop ends at the first video row past foundIdx + 6; rows of other types skip
            // this check. For example, a first match at 10 scans up to and including the first
            // video row after 16.
            if (foundIdx >= 0) {
                if (i > foundIdx + 6) {
                    break;
                }
            }
        }

        Logger.info("[VideoListDelegate]alarmPictureObserver: " + deviceId + ",createDate=[" + createTime + "],foundIdx=[" + foundIdx + "]");
    }
}
