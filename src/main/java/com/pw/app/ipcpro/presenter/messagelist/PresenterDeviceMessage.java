/*
 * Drives a message list screen: it loads pages through the view model and shows them in a
 * RecyclerView with pull-to-refresh. It picks an empty view from the network and load state.
 * Reloads come from three paths: the first load in onAfterInit, a count change on the shared
 * message repository that is debounced through the Handler, and a repeated pull within a short
 * window. The first list delivered also opens the page for a "tid" intent extra, once, on a
 * background thread.
 */
package com.pw.app.ipcpro.presenter.messagelist;

import app.click.ThrottleClickListener;

import app.wifi.NetworkHelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterMessage;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.MessageMultiItemEntity;
import com.pw.app.ipcpro.model.datarepo.DataRepoMessageList;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceMessage;
import com.pw.app.ipcpro.viewholder.VhLoadFailEmptyMessage;
import com.pw.app.ipcpro.viewmodel.messagelist.VmDeviceMessage;
import com.pw.app.ipcpro.widget.SpaceItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class PresenterDeviceMessage extends PresenterAndroidBase {
    private static final String TAG = "PresenterDeviceMessage";

    VmDeviceMessage vm;
    VhDeviceMessage vh;
    NetworkHelper mNetUtil;
    private AdapterMessage mAdapter;
    /**
     * Counts pulls since the last forced reload; onRefresh resets it to 0 after reloading and to 1
     * after a skipped pull, so the next pull makes it 2.
     */
    private int continuousRefreshCount = 0;
    /**
     * Target id taken from the launch intent; the first list update consumes it and sets it to
     * null, so the page opens only once.
     */
    String tid;
    /**
     * Message 1 reloads the page data, and it runs on the looper of the thread that builds the
     * presenter. Returning false also lets the plain Handler's own handleMessage run, which does
     * nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                vm.updatePageDataList();
            }
            return false;
        }
    });

    @Override
    public void initDataEvent(final LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        mNetUtil = new NetworkHelper(mFragmentActivity);
        DataRepoMessageList.getInstance().liveDataMessageNums.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) return;
                // Only this exact count triggers a reload; null and all other values are ignored.
                if (integer == 13) {
                    ThreadExeUtil.execGlobal("refreshPushMessageList", () -> {
                        Message message = new Message();
                        message.what = 1;
                        // Removing any pending message before posting a new one debounces bursts:
                        // three changes 300 ms apart give one reload about a second after the
                        // last.
                        handler.removeMessages(1);
                        handler.sendMessageDelayed(message, 1000);


                    });
                }

            }
        });
        vm.liveDataList.observe(lifecycleOwner, new Observer<List<MessageMultiItemEntity>>() {
            @Override
            public void onChanged(List<MessageMultiItemEntity> messageMultiItemEntities) {
                // Each delivered list ends the loading state: the tip dialog shown in onInitView
                // is closed and any refresh spinner is stopped.
                DialogTimedTip.getInstance().postClose();
                vh.vPullLayout.setRefreshing(false);
                Logger.info("PresenterDeviceMessage:[vMessageList]:run on uiAction ");
                AdapterMessage adapter = (AdapterMessage) vh.vMessageList.getAdapter();
                if (adapter == null) {
                    Logger.error("PresenterDeviceMessage:Unexpected:onChanged:AdapterMultiDevice is null");
                    return;
                }

                Logger.info("PresenterDeviceMessage:[STATE_GET_LIST]:before replace data");
                adapter.replaceData(messageMultiItemEntities);

                // Empty view precedence is no network first, then load failure, then a plain empty
                // message.
                boolean netState = mNetUtil.isWifiConnected() || NetworkHelper.isNetworkConnected(mFragmentActivity);
                if (!netState) {
                    adapter.setEmptyView(R.layout.layout_empty_no_network);
                } else if (vm.isLoadFail()) {
                    adapter.setEmptyView(R.layout.layout_empty_load_fail);
                    View emptyView = adapter.getEmptyView();
                    if (emptyView != null) {
                        // The reload button is wired on a fresh holder each time the failure view
                        // is set.
                        VhLoadFailEmptyMessage vhLoadFailEmpty = new VhLoadFailEmptyMessage(emptyView);
                        vhLoadFailEmpty.reload.setOnClickListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                vm.updatePageDataList();
                            }
                        });
                    }

                } else {
                    adapter.setEmptyView(R.layout.layout_empty_message);
                }
                // Clearing tid after the first delivery keeps later updates, such as pull
                // refreshes, from reopening the page.
                if (tid != null) {
                    gotoPageAndTracking(tid);
                    tid = null;
                }
            }
        });
    }

    /**
     * Resolves the URL for tid off the calling thread and opens it; a null or empty URL leaves the
     * screen as it is.
     */
    public void gotoPageAndTracking(String tid) {
        ThreadExeUtil.execGlobal("gotoPageAndTracking", new Runnable() {
            @Override
            public void run() {
                String urlFromTid = vm.getUrlFromTid(tid);
                if (urlFromTid == null || urlFromTid.isEmpty()) return;
                TrackingPushUtils.gotoPageUntitled(mFragmentActivity, urlFromTid);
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
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                AppClient in = AppClient.getInstance();
                long lastRefreshByABSTime = BizSpConfig.getUserDeviceListRefreshTime(mFragmentActivity.getApplicationContext(), in.getUserId());
                long currentTime = System.currentTimeMillis();
                Logger.info(TAG + ":onRefresh currentTime: " + currentTime);
                Logger.info(TAG + ":onRefresh lastRefreshByABSTime: " + lastRefreshByABSTime);
                // Example: the first pull makes the count 1, so there is no reload and the spinner
                // stops. A second pull 4 s later makes it 2 with a 4000 ms gap, so the list
                // reloads and the count returns to 0. Had the gap been 15000 ms, the count would
                // be set back to 1 instead.
                continuousRefreshCount++;
                Logger.info(TAG + ":onRefresh continuousRefreshCount: " + continuousRefreshCount);
                // reload only on a repeated pull within 10 seconds of the previous one
                boolean forceRefresh = (currentTime - lastRefreshByABSTime) < 10 * 1000L && continuousRefreshCount > 1;
                Logger.infoFormat("%s:forceRefresh: %b", TAG, forceRefresh);
                if (forceRefresh) {
                    continuousRefreshCount = 0;
                    vm.updatePageDataList();
                } else {
                    vh.vPullLayout.setRefreshing(false);
                    continuousRefreshCount = 1;
                }
                // The time is stored on every pull, reloaded or not, so the window always runs
                // from the latest pull.
                long l = System.currentTimeMillis();
                BizSpConfig.setUserDeviceListRefreshTime(mFragmentActivity.getApplicationContext(), in.getUserId(), l);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // tid is read before the first load so the list observer can act on it when that load
        // arrives.
        tid = mFragmentActivity.getIntent().getStringExtra("tid");
        vm.updatePageDataList();
        continuousRefreshCount = 0;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The tip stays up until the first list delivery closes it.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // Starts empty; the list observer later fills this adapter, reaching it through the
        // RecyclerView's getAdapter().
        mAdapter = new AdapterMessage(mFragmentActivity, new ArrayList<>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vMessageList, mAdapter);
        vh.vMessageList.addItemDecoration(new SpaceItemDecoration(mFragmentActivity, 3));
        vh.vPullLayout.setTargetScrollWithLayout(false);
    }

}
