/*
 * Builds the device list page's rows on a background thread and publishes them, with the page's
 * side data, through ObservableValue fields the page observes. buildPageListDataAsync is the
 * single path for rebuilding: it reads the device and group repositories plus the adInfo field set
 * by the page, then posts the row list. The other methods read saved settings or the SDK off the
 * main thread and post their results; postValue is used because the values come from worker
 * threads. Closing an ad both records the close and triggers a rebuild.
 */
package com.pw.app.ipcpro.viewmodel.main.devicelist;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.ad.ModAd;
import com.pw.app.ipcpro.model.ad.ModAdInfo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.model.item.ItemDeviceListType;
import com.pw.app.ipcpro.model.item.ItemModAd;
import com.pw.app.ipcpro.model.item.ItemModDevice;
import com.pw.app.ipcpro.model.item.ItemModDeviceAdd;
import com.pw.app.ipcpro.model.item.ItemModDeviceEmpty;
import com.pw.app.ipcpro.model.item.ItemModDeviceGroup;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;

import java.util.ArrayList;
import java.util.List;

import app.date.DateUtils;
import logging.Logger;
import observable.ObservableValue;

/**
 * Builds the rows of the device list (ads, groups, devices, the add entry) and holds the page's
 * side data: region name, customer service message counts, the entry switches.
 */
public class VmDeviceList extends AndroidViewModel {
    private static final String TAG = "VmDeviceList";

    /**
     * Rows in display order; the whole list is replaced on every rebuild.
     */
    public final ObservableValue<List<ItemDeviceListEntity>> liveDataList = new ObservableValue<>();
    public final ObservableValue<ModAdInfo> liveDataAdInfo = new ObservableValue<>();
    /**
     * Posted true when a check finds an owned device with newer firmware; nothing here ever posts
     * false.
     */
    public final ObservableValue<Boolean> liveDataNeedCheckUpgradeDialog = new ObservableValue<>();
    public final ObservableValue<String> livedataRegionName = new ObservableValue<>();
    /** [medium, unread] */
    public final ObservableValue<Integer[]> liveDataCustomServiceMsgNum = new ObservableValue<>();
    public final ObservableValue<Boolean> liveDataSkillsExploreSwitch = new ObservableValue<>();
    public final ObservableValue<Boolean> liveDataInstagramSwitch = new ObservableValue<>();

    /** The ads the list is built with; set by the page when new ads arrive. */
    public ModAdInfo adInfo;

    public VmDeviceList(Application application) {
        super(application);
        // The entry switches are read once, for the user who is logged in when the view model is
        // created.
        int userId = AppClient.getInstance().getUserId();
        liveDataSkillsExploreSwitch.postValue(BizSpConfig.isSkillsExploreSwitch(application, userId));
        liveDataInstagramSwitch.postValue(BizSpConfig.isInstagramSwitch(application, userId));
    }

    public void buildPageListDataAsync(final String reason) {
        Logger.info(TAG + " [getDeviceList]buildPageListDataAsync - reason: " + reason);
        // The list is built off the main thread and posted, so this may be called from any thread.
        ThreadExeUtil.execGlobal("VmDeviceList-buildPageListData", new Runnable() {
            @Override
            public void run() {
                liveDataList.postValue(buildPageListData());
            }
        });
    }

    private List<ItemDeviceListEntity> buildPageListData() {
        List<ItemDeviceListEntity> list = new ArrayList<>();
        List<PwDevice> devices = DataRepoDevices.getInstance().getDeviceList();
        // Reads the field once into a local, so the whole build uses the same ads even if the page
        // replaces adInfo meanwhile.
        ModAdInfo ads = adInfo;

        // With no devices, the list is either an empty-state ad followed by an add row, or the
        // plain empty row alone. No group, device or other ad rows are built in that case.
        if (devices.isEmpty()) {
            if (ads != null && !ads.adDevEmptyList.isEmpty()) {
                list.add(new ItemModAd(ItemDeviceListType.adDevEmpty, ads.adDevEmptyList));
                list.add(new ItemModDeviceAdd(ItemDeviceListType.adDevEmptyAndAddDev));
            } else {
                list.add(new ItemModDeviceEmpty(ItemDeviceListType.deviceEmpty));
            }
            return list;
        }

        if (ads != null && !ads.adTopList.isEmpty()) {
            list.add(newAdItem(ItemDeviceListType.adAtTop, ads.adTopList));
        }

        // A device in a group is shown inside its group's row.
        DataRepoGroup repoGroup = DataRepoGroup.getInstance();
        // Iterates over a copy, so a change to the repository's list cannot disturb the loop. A
        // group with no device ids gets no row.
        for (PwDeviceGroup group : new ArrayList<>(repoGroup.getGroupList())) {
            if (group == null || group.getDeviceIds() == null || group.getDeviceIds().isEmpty()) {
                continue;
            }
            ItemModDeviceGroup item = new ItemModDeviceGroup(group);
            item.setItemType(ItemDeviceListType.deviceGroup);
            list.add(item);
        }
        for (PwDevice device : devices) {
            // getGroupId gives 0 for an ungrouped device. For example, three devices with two of
            // them in a group give a group row and one device row; with top ads and no bottom ads
            // the list is ad, group, device, add.
            if (repoGroup.getGroupId(device.getDeviceId()) != 0) {
                continue;
            }
            list.add(new ItemModDevice(device));
        }
        // The add row always comes after the devices and before any bottom ad.
        list.add(new ItemModDeviceAdd(ItemDeviceListType.deviceAdd));

        if (ads != null && !ads.adBottomList.isEmpty()) {
            list.add(newAdItem(ItemDeviceListType.adAtBottom, ads.adBottomList));
        }
        Logger.info(TAG + " [getDeviceList]buildPageListData - devices: " + devices.size() + ", items: " + list.size());
        return list;
    }

    private static ItemModAd newAdItem(int itemType, List<ModAd> adList) {
        ItemModAd item = new ItemModAd(itemType, adList);
        // The loop time is taken from the first ad, so adList must not be empty; both callers pass
        // only lists they checked are non-empty.
        item.setAdLoopTime(adList.get(0).getLoopTime());
        return item;
    }

    /**
     * Keeps a closed ad from coming back and rebuilds the list without it.
     */
    public void userClosedAd(ModAd ad) {
        if (ad == null) {
            return;
        }
        Logger.info(TAG + " [AdBannerTag]userClosedAd - aid: " + ad.getAid() + ", gid: " + ad.getGid());
        // The close is recorded through MkvHelper before the ad is removed from adInfo, and the
        // rebuild then drops its row.
        MkvHelper.setUserClosedAdConsumeInfo(ad, false);
        if (adInfo != null) {
            adInfo.removeAd(ad.getGid(), ad.getAid());
        }
        buildPageListDataAsync("userClosedAd");
    }

    /**
     * The customer service counts last saved for the user.
     */
    public void requestCustomerServiceMsgAsync() {
        ThreadExeUtil.execGlobal("VmDeviceList-requestCustomerServiceMsg", new Runnable() {
            @Override
            public void run() {
                Application app = getApplication();
                int userId = AppClient.getInstance().getUserId();
                // Both counts come from the settings saved for the current user and are posted as
                // one array, so the page updates them together.
                int medium = BizSpConfig.getSeverMessageNum(app, userId);
                int unread = BizSpConfig.getSystemMessageNum(app, userId);
                liveDataCustomServiceMsgNum.postValue(new Integer[]{medium, unread});
            }
        });
    }

    /**
     * At most once a day: asks for the upgrade dialog when a device of the user has a newer
     * firmware.
     */
    public void checkAllDeviceNewFwVersionInDay() {
        // The key is per user, so each user gets their own daily check.
        final String key = "key_checkAllDevNewFwTime_" + AppClient.getInstance().getUserId();
        final long now = System.currentTimeMillis();
        // A missing key reads as 0, so the first call runs the check.
        if (DateUtils.isSameDayMillis(PwMkvUtil.getLong(key, 0L), now)) {
            return;
        }
        ThreadExeUtil.execGlobal("VmDeviceList-checkAllDeviceNewFwVersion", new Runnable() {
            @Override
            public void run() {
                // The time is saved before the devices are checked. A second call the same day
                // therefore returns early, even if the first call found nothing.
                PwMkvUtil.setLong(key, now);
                for (PwDevice device : DataRepoDevices.getInstance().getOwnerDeviceList()) {
                    // One owned device with a newer version is enough, so the loop stops at the
                    // first one found.
                    String newVersion = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(device.getDeviceId());
                    if (!TextUtils.isEmpty(newVersion)) {
                        Logger.info(TAG + " [upgrade]checkAllDeviceNewFwVersionInDay - deviceId: " + device.getDeviceId() + ", newVersion: " + newVersion);
                        liveDataNeedCheckUpgradeDialog.postValue(true);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Looks up one device's online state in the background and writes it into the device
     * repository, which then notifies its observers.
     */
    public void refreshOnlineStateAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("VmDeviceList-refreshOnlineState", new Runnable() {
            @Override
            public void run() {
                final boolean online = PwSdk.PwModuleDevice.onLineStatus(deviceId);
                // The repository notifies its observers with setValue, so it is updated on the
                // main thread.
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DataRepoDevices.getInstance().refreshDeviceOnlineState(deviceId, online);
                    }
                });
            }
        });
    }
}
