/*
 * Presenter for the grid page of time-scale videos, sharing the activity-scoped VmTimeScale with
 * the play presenters. It observes the view model's loading state to fill the adapter and switch
 * between the loading and disconnected views. It also redraws the grid when a downloaded cover
 * matches a listed item. Tapping an item stores it in the view model and swaps the shared fragment
 * container to the portrait play fragment. mAdapter is created in onInitView, and initViewEvent,
 * onAfterInit and both observers dereference it, so they depend on onInitView having run first.
 */
package com.pw.app.ipcpro.presenter.device.play;

import immersive.ImmersiveUtil;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import collection.ListUtils;

import app.date.DateUtils;

import observer.ChangeObserver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.play.AdapterTimeScale;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScalePlayVer;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.viewholder.VhTimeScaleList;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.app.ipcpro.widget.NpaGridLayoutManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;

import app.ui.sections.GridSpacingItemDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import logging.Logger;

import events.LoadingState;

/**
 * 时标视频列表
 */
public class PresenterTimeScaleList extends PresenterAndroidBase {
    private static final String TAG = "PresenterTimeScaleList";
    /**
     * Quit modes for quitPageSafely: the default mode only finishes the activity, while
     * QUIT_TYPE_TO_USE first opens the time-scale use setting screen.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;
    public static final int QUIT_TYPE_TO_USE = 1;

    VhTimeScaleList vh;
    private AdapterTimeScale mAdapter;
    /**
     * Obtained from the activity's ViewModelProvider rather than the fragment's, so the list and
     * play fragments read and write the same play item, play mode and list.
     */
    VmTimeScale mActivityVm;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTimeScale.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        mActivityVm.liveDataLoadingList.observe(owner, new ChangeObserver<LoadingState>() {
            @Override
            public void onChangeWithCheck(LoadingState loadingState) {
                Logger.info("[" + TAG + "]" + "liveDataLoadingList observe = [" + loadingState + "]");

                int loadingValue;
                // State 3 shows the disconnected view, 2 means the list is loaded, and 1 shows the
                // loading layout. Any other value leaves both views as they are.
                if ((loadingValue = loadingState.getState()) == 3) {
                    vh.vInternetDisconnected.setVisibility(View.VISIBLE);
                    vh.vLoadingLayout.setVisibility(View.GONE);
                } else if (loadingValue == 2) {
                    // The adapter is filled from the view model's list before the loading layout
                    // is hidden, so the grid is already populated when it appears.
                    mAdapter.replaceData(mActivityVm.getDataList());

                    vh.vLoadingLayout.setVisibility(View.GONE);
                    vh.vInternetDisconnected.setVisibility(View.GONE);
                } else if (loadingValue == 1) {
                    vh.vInternetDisconnected.setVisibility(View.GONE);
                    vh.vLoadingLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        DataRepoDeviceTimeScale.getInstance().liveDataDownloadCover.observe(owner, new ChangeObserver<ModelTimeScaleVideo>() {
            @Override
            public void onChangeWithCheck(ModelTimeScaleVideo item) {
                // A cover update only triggers a redraw when its item is in the current data. The
                // whole grid is then redrawn, not just that position.
                int position = ListUtils.indexOf(mAdapter.getData(), item);
                Logger.info("[" + TAG + "]" + "liveDataDownloadCover observe = [" + item + "] index =[" + position + "].");
                if (position >= 0) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]" + "onThrottleClick() vBack.");
                // The back button always uses the default mode, so this path never opens the use
                // screen.
                quitPageSafely(QUIT_TYPE_DEFAULT);
            }
        });

        vh.vInternetDisconnected.setRetryClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]" + "onThrottleClick() vInternetDisconnected.Retry.");

                // Retry re-requests the list; the result arrives through the loading-state
                // observer above.
                mActivityVm.refreshList(true);
            }
        });

        vh.vToUse.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]" + "onThrottleClick() vToUse.");

                int deviceId = mActivityVm.getDeviceId();

                // The list ends up with at most one entry: the start of the play date's day in
                // epoch milliseconds, as a string. It stays empty when there is no play date or
                // the date fails to parse. The use screen is opened either way.
                ArrayList<String> dateList = new ArrayList<>();
                String dateStr = mActivityVm.getPlayDate();
                if (dateStr != null) {
                    try {
                        Calendar calendar = DateUtils.parseCalendar(dateStr);
                        Calendar startOfDay = DateUtils.startOfDay(calendar);
                        long time = startOfDay.getTimeInMillis();
                        dateList.add(String.valueOf(time));
                    } catch (ParseException e) {
                        Logger.error("[" + TAG + "]" + "onThrottleClick() vToUse. format[" + dateStr + "] fail.", e);
                    }
                }

                ActivityAbilityDetailSetting.startTimeScaleUse(mFragmentActivity, deviceId, dateList);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                ModelTimeScaleVideo item;
                // A null item, for example from an index outside the data, makes the click do
                // nothing.
                item = ListUtils.getItem(mAdapter.getData(), i);

                Logger.info("[" + TAG + "]" + "onItemClick() i=[" + i + "], data=[" + item + "].");

                if (item == null) {
                    return;
                }

                // Play item and play mode are stored before the fragment swap, so the new play
                // fragment can read them from the shared view model.
                mActivityVm.setPlayItem(item.getOperationId(), item);
                mActivityVm.setPlayMode(true);

                toPortraitPlayPage();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Fills the grid with whatever list the view model already holds. Returning from the play
        // page therefore shows the list without waiting for a new loading event.
        mAdapter.replaceData(mActivityVm.getDataList());

        // Redraws all rows every time the fragment resumes.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        String serverName = AppClient.getInstance().getUserServerName();
        // The adapter starts empty and is filled later by replaceData; the user's server name is
        // passed in.
        mAdapter = new AdapterTimeScale(new ArrayList<>(), serverName);

        mAdapter.bindToRecyclerView(vh.vVideoList);

        // Three columns with 11 dp gaps, converted to pixels for the item decoration.
        int spanCount = 3;
        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(mFragmentActivity, spanCount);
        int spacingInDp = 11;
        int spacingInPixels = DensityUtil.dipToPx(mFragmentActivity, spacingInDp);
        vh.vVideoList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacingInPixels, false));
        vh.vVideoList.setLayoutManager(layoutManager);

        vh.vInternetDisconnected.setTitleVisible(false);
    }

    /**
     * 安全退出页面
     *
     * @param quitType @see {@link PresenterTimeScaleList#QUIT_TYPE_DEFAULT} or {@link PresenterTimeScaleList#QUIT_TYPE_TO_USE}
     */
    public void quitPageSafely(int quitType) {
        Logger.info("[" + TAG + "]" + "quitPageSafely() type=[" + quitType + "].");
        // A timed tip dialog is shown before the quit work moves to a background thread. The
        // runnable closes it just before finishing the activity.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("quitPageSafely", new Runnable() {
            @Override
            public void run() {

                // The use screen is started before finish(), with a null date list, unlike the
                // vToUse button, which passes the play date.
                if (quitType == QUIT_TYPE_TO_USE) {
                    int deviceId = mActivityVm.getDeviceId();
                    ActivityAbilityDetailSetting.startTimeScaleUse(mFragmentActivity, deviceId, null);
                }

                DialogTimedTip.getInstance().postClose();
                mFragmentActivity.finish();

                Logger.info("[" + TAG + "]" + "quitPageSafely finish.");
            }
        });
    }

    private void toPortraitPlayPage() {
        Logger.info("[" + TAG + "]" + "toPortraitPlayPage() called");

        // The fullscreen flag is cleared and immersive mode is set before the fragment is
        // replaced.
        mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Fragment fragment = FragmentTimeScalePlayVer.newInstance();

        ImmersiveUtil.setImmersive(mFragmentActivity, true);

        FragmentManager manager = mFragmentActivity.getSupportFragmentManager();
        // Uses the same container id and tag as PresenterTimeScalePlayBase.toTimeScaleListPage, so
        // the list and play pages replace each other in one container.
        manager.beginTransaction().replace(R.id.fragment_container, fragment, "time_scale_fragment").commit();
    }
}
