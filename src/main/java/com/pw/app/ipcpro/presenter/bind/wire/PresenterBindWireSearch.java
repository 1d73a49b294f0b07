/*
 * Runs a 15-second LAN search for wired devices and lists what it finds. A fragment lifecycle
 * observer starts the search on create and stops it on stop. startSearch clears the list, posts
 * STATE_DOING, starts a countdown and starts SDK LAN discovery, whose responses are parsed and
 * passed to addWireDevice. Three observable values carry the search state, the seconds left and
 * the device list to observers that update the view holder and the adapter. The search ends
 * through STATE_FINISH when the timer runs out or stopSearch runs; picking a device, going back or
 * trying another way stops it and posts a step to the shared VmBind workflow.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.click.ThrottleClickListener;

import app.tracking.IntTrackedValue;

import app.wifi.NetworkHelper;

import observable.ObservableValue;

import observer.ChangeObserver;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.AdapterSearchedDevices;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.viewholder.VhBindWireSearch;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.rv.itemdecorarion.CustomDividerItemDecoration;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.bind.PwBindUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.cb.IBindLanDiscoverCallback;
import com.pw.sdk.core.model.PwSearchedDevice;
import com.pw.sdk.core.param.bind.ParamSearch;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * 局域网搜索。
 *
 */
public class PresenterBindWireSearch extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindWireSearch";
    /**
     * The state observer acts on DOING and FINISH only, so a RECEIVING value changes nothing on
     * screen.
     */
    public static final int STATE_DOING = 0; //请求中。
    public static final int STATE_RECEIVING = 1; //接收数据中。
    public static final int STATE_FINISH = 2; //请求完成。

    /**
     * Replaced by each startSearch and cancelled by stopSearch; it is null until the first search
     * starts.
     */
    CountDownTimer searchTimer; //15s倒计时。
    /**
     * Held by addWireDevice so the read, the duplicate check, the add and the post on the device
     * list run as one step.
     */
    public final Object syncSearchDevice = new Object(); //并发处理部分标识符。

    /**
     * Holds an Integer state, observed in initDataEvent.
     */
    public ObservableValue liveDataSearchState = new ObservableValue();
    /**
     * Seconds left in the current search, posted by SearchTimer.
     */
    public ObservableValue liveDataSearchTime = new ObservableValue();
    /**
     * Holds the List of PwSearchedDevice shown by the adapter, with at most one entry per MAC.
     */
    public ObservableValue searchDevice = new ObservableValue();
    private VhBindWireSearch vh;
    private VmBind vm;

    //适配器。
    private AdapterSearchedDevices adapter;

    /**
     * 开始搜索。
     */
    private void startSearch() {
        //清空原有的数据。
        clearWireDevices();
        //设置进入到搜索状态。
        liveDataSearchState.postValue(STATE_DOING);
        //初始化定时器。
        searchTimer = new SearchTimer(15000L, 500L);
        // With a 15000 ms total and a 500 ms interval, onTick runs about every half second and
        // posts the whole seconds left.
        searchTimer.start();

        //初始局域网发现。
        PwSdk.PwModuleBind.createLanDiscover();
        // The phone's IP and netmask give the subnet that is passed to startLanDiscover.
        NetworkHelper helper = new NetworkHelper(mFragmentActivity);
        String ip = helper.getIpAddress2();
        String subMask = helper.getNetmask();
        Logger.log("[PresenterBindWireSearch][bind]startSearch() ip=["+ip+"], subMask=["+subMask+"].");
        // The callback is set before startLanDiscover, so responses from this search pass through
        // the filter below.
        PwSdk.PwModuleBind.setLanDiscoverCallback(new IBindLanDiscoverCallback() {
            @Override
            public void onLanDiscoverResp(String respJson) {
                Logger.log("[PresenterBindWireSearch][bind]onLanDiscoverResp() respJson = [" + respJson+"]");
                final PwSearchedDevice scanResult = PwBindUtil.parseLanDiscoverResp(respJson);
                // Responses the parser cannot turn into a device are dropped.
                if (scanResult == null) {
                    return;
                }

                // Devices whose MAC begins with this prefix are never listed.
                if(scanResult.getMac().startsWith("DC07C1"))
                    return;
                addWireDevice(scanResult);
            }
        });
        PwSdk.PwModuleBind.startLanDiscover(new ParamSearch(ip, subMask));
    }

    /**
     * 停止搜索。
     */
    private void stopSearch() {
        //设置进入到完成状态。
        liveDataSearchState.postValue(STATE_FINISH);

        // searchTimer is null if a stop comes before any search has started.
        if (searchTimer != null)
            searchTimer.cancel();

        // Discovery is stopped before it is destroyed, the reverse of the create-then-start order
        // in startSearch; both calls run as one task passed to ThreadExeUtil.execGlobal.
        ThreadExeUtil.execGlobal("StopSearch", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleBind.stopLanDiscover();
                PwSdk.PwModuleBind.destroyLanDiscover();
            }
        });
    }

    /**
     * Appends the device to the list held in searchDevice, or to a new list if none is held, and
     * posts that list. A second response from the same MAC returns early, so each device shows
     * once.
     */
    public void addWireDevice(PwSearchedDevice device) {
        synchronized (syncSearchDevice) {
            List<PwSearchedDevice> devices = (List<PwSearchedDevice>) searchDevice.getValue();
            if (devices == null) {
                devices = new ArrayList<>();
            }
            //已存在则不重复添加。
            for (PwSearchedDevice existDevice : devices) {
                if (existDevice.getMac().equals(device.getMac())) {
                    return;
                }
            }
            devices.add(device);
            searchDevice.postValue(devices);
        }
    }

    /**
     * Posting a new empty list empties the adapter when the device observer runs.
     */
    public void clearWireDevices() {
        searchDevice.postValue(new ArrayList<>());
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so this is the same VmBind instance that other presenters of
        // that activity get.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Drives the scan animation, the status text, the countdown visibility and the retry
        // buttons from the search state.
        liveDataSearchState.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                if (state == null)
                    return;

                if (state == STATE_FINISH) {
                    vh.vScan.stop();
                    vh.vState.setText(R.string.f4);
                    vh.vShowCount.setVisibility(View.GONE);
                    //有内容，就不显示重新搜索了。
                    List<PwSearchedDevice> listData = (List<PwSearchedDevice>) searchDevice.getValue();
                    // Checked when the search finishes: with one or more devices the retry buttons
                    // stay hidden, and with none they appear.
                    if (listData != null && listData.size() > 0)
                        vh.vLayoutButton.setVisibility(View.GONE);
                    else
                        vh.vLayoutButton.setVisibility(View.VISIBLE);
                } else if (state == STATE_DOING) {
                    vh.vScan.start();
                    vh.vState.setText(R.string.nb);
                    vh.vShowCount.setVisibility(View.VISIBLE);
                    vh.vLayoutButton.setVisibility(View.GONE);
                }
            }
        });
        liveDataSearchTime.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer seconds) {
                // Shows the bare number, e.g. 14 seconds left displays as "14".
                vh.vCount.setText(String.format("%d", seconds));
            }
        });
        searchDevice.observe(owner, new Observer<List<PwSearchedDevice>>() {
            @Override
            public void onChanged(@Nullable List<PwSearchedDevice> devices) {
                if (devices == null)
                    return;

                // The adapter is read from the RecyclerView; until onInitView binds one, list
                // updates are skipped.
                AdapterSearchedDevices adapter = (AdapterSearchedDevices)vh.vRecyclerView.getAdapter();
                if (null == adapter) {
                    return;
                }
                adapter.replaceData(devices);
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back stops the search and posts step value 1.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                stopSearch();
                vm.workFlowBind.postValue(new IntTrackedValue(1));
            }
        });

        // Stops the search first, then shows a confirm dialog whose two buttons both post step
        // value 1.
        vh.vTryOther.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                //停止搜索
                stopSearch();
                //取消/确认
                ConfirmCancelDialog.getInstance().setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.Le)) //详细内容
                        .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.Me)) //确认按钮文字
                        .setCancelText(ResourceHelper.getString2(mFragmentActivity, R.string.Y5)) //取消按钮文字
                        .setOnCancelEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                //界面跳转。
                                vm.workFlowBind.postValue(new IntTrackedValue(1));
                            }
                        })
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                //界面跳转。
                                vm.workFlowBind.postValue(new IntTrackedValue(1));
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        //再次搜索。
        vh.vSearchAgain.setOnClickListener(new ThrottleClickListener() {
            // Shown only after a search finishes with no results; startSearch clears the list and
            // starts a new timer.
            @Override
            public void onThrottleClick(View v) {
                //重新搜索。
                startSearch();
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();

        //注册生命周期事件。
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                //开始搜索。
                startSearch();
            }

            @Override
            public void onStop() {
                //停止搜索。
                stopSearch();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        //添加分割线
        vh.vRecyclerView.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
        vh.vRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mFragmentActivity, 1));
        // Starts empty; the searchDevice observer replaces its data as devices arrive.
        adapter = new AdapterSearchedDevices(new ArrayList<>());
        adapter.bindToRecyclerView(vh.vRecyclerView);
        // A tap stops the search, stores the chosen device in VmBind and posts step value 41.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                //停止搜索。
                stopSearch();

                PwSearchedDevice wireDeviceInfo = (PwSearchedDevice) adapter.getItem(i);
                //把选中的设备放入到ViewModel中。
                vm.setWireDeviceInfo(wireDeviceInfo);
                vm.workFlowBind.postValue(new IntTrackedValue(41));
            }
        });

        // Shown while the list is empty.
        adapter.setEmptyView(R.layout.w2);

        // Both buttons get the same theme dimension so they match.
        int size = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u);
        ViewUtils.applyDimension(vh.vSearchAgain, size);
        ViewUtils.applyDimension(vh.vTryOther, size);
    }

    /**
     * Ends a search by time: at the end it posts STATE_FINISH and 0 seconds, and stopping LAN
     * discovery is left to stopSearch.
     */
    private class SearchTimer extends CountDownTimer {
        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //搜索结束。
            liveDataSearchState.postValue(STATE_FINISH);
            liveDataSearchTime.postValue(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds, e.g. 9700 ms left posts 9.
            liveDataSearchTime.postValue((int) (millisUntilFinished / 1000L));
        }
    }
}
