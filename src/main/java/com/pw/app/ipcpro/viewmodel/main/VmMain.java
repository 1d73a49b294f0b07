/*
 * Main-screen view model. On construction it prepares the play context and the play manager, then
 * seeds the re-login value with false and the low-battery value with -1. It also tells the device
 * repository that the device list may be shown. postStateCloud does its work on a global worker
 * thread: it filters the device list for subscriptions and passes it to the plan check. It then
 * reads the stored subscription-dialog state for the current user and server code and posts it to
 * liveDataSpChangeCloudState. The auto-update flag is plain state that callers set and read, with
 * no synchronization.
 */
package com.pw.app.ipcpro.viewmodel.main;

import app.play.PlayManager;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;

public class VmMain extends AndroidViewModel {

    private static final String TAG = "VmMain";
    public ObservableValue liveDataShowReLogin = new ObservableValue();
    //用于 activity退出登陆时 观察live data
    public ObservableValue liveDataNeedLogout = new ObservableValue();
    public ObservableValue liveDataShowLowBattery = new ObservableValue();
    //serve订阅状态
    public ObservableValue liveDataSpChangeCloudState = new ObservableValue();
    // 用于显示 aws对话框
    public final ObservableValue liveDataAwsDialog = new ObservableValue();
    //最后一次告警信息到达 包含的设备Id
    public int lastAlarmDeviceId = 0;
    // 记录主页是否显示
    public boolean resume = false;

    private boolean mAutoUpdateCompleted = false;

    public VmMain(Application application) {
        super(application);
        //初始化播放上下文
        DataRepoPlay.getInstance().initPlayContext();
        PlayManager.getInstance().initialize();
        liveDataShowReLogin.postValue(false);
        // -1 is the starting low-battery value, posted before any real reading arrives.
        liveDataShowLowBattery.postValue(-1);
        //初始化时 展示设备list
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    public boolean isAutoUpdateCompleted() {
        return mAutoUpdateCompleted;
    }

    public void postStateCloud(Context context) {
        // User id and server code are read on the calling thread. The background read therefore
        // uses the account that was current when the call was made.
        final int userId = AppClient.getInstance().getUserId();
        final String countryCode = AppClient.getInstance().getSdkConnectedServerCode();
        ThreadExeUtil.execGlobal("postState", new Runnable() {
            @Override
            public void run() {
                //判断后记录状态
                QueryCloudPurchaseInformation.isPlan(QueryCloudPurchaseInformation.devicesListFilterSubs(DataRepoDevices.getInstance().getDeviceList()), context);
                // This read runs only after isPlan returns, so any state that isPlan records for
                // this user and server code is in the posted value.
                int oldState = BizSpConfig.getSubsDialogSubsHas(context,userId,countryCode);
                liveDataSpChangeCloudState.postValue(oldState);
            }
        });
    }

    public void setAutoUpdateCompleted(boolean mAutoUpdateCompleted) {
        this.mAutoUpdateCompleted = mAutoUpdateCompleted;
    }
}
