/*
 * Lists the owner's devices that are both low-power and online, and opens the debug screen for the
 * device tapped. initViewEvent creates an empty adapter and binds it to a vertical list;
 * onAfterInit fills it, so initViewEvent must run first. When exactly one device qualifies, the
 * list is skipped: that device's debug screen opens and this activity finishes.
 */
package com.pw.app.ipcpro.presenter.device.tool;

import app.click.ThrottleClickListener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.tool.ActivityDeviceDebug;
import com.pw.app.ipcpro.component.device.tool.AdapterDebugDeviceList;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDebugDeviceSelect;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

import collection.ListUtils;

import logging.Logger;

public class PresenterDebugDeviceSelect extends PresenterAndroidBase {
    private static final String TAG = "PresenterDebugDeviceSelect";

    VhDebugDeviceSelect vh;

    /**
     * Created empty in initViewEvent and filled once in onAfterInit.
     */
    private AdapterDebugDeviceList mAdapter;

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick()" + " vBack.");
                mFragmentActivity.finish();
            }
        });
        mAdapter = new AdapterDebugDeviceList(new ArrayList<>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vRecycler, mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int i) {
                List<PwDevice> data = mAdapter.getData();
                // If no device is found at this position, the click is logged with the list size
                // and reported with a toast instead of opening a screen.
                final PwDevice dev = ListUtils.getOrNull(data, i);
                if (dev == null) {
                    Logger.info("[" + TAG + "]onItemClick()" + " fail, i = [" + i + "]" + " dev is null, list size=[" + data.size() + "].");
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.device_not_found);
                    return;
                }
                Logger.info("[" + TAG + "]onItemClick() i = [" + i + "]" + " mac = [" + dev.getMac() + "].");
                ActivityDeviceDebug.start(mFragmentActivity, dev.getDeviceId());
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        List<PwDevice> own = DataRepoDevices.getInstance().getOwnerDeviceList();
        List<PwDevice> items = new ArrayList<>();
        // A device is kept only if it is both low-power and online. For example, with three owned
        // devices where one is offline and one is not low-power, one item remains.
        for (PwDevice it : own) {
            if (!it.isLowPower()){
                // 低功耗设备
                continue;
            }
            if (!it.isOnline()) {
                continue;
            }
            items.add(it);
        }
        Logger.info("[" + TAG + "]onAfterInit() own size=[" + own.size() + "], item size = ["+ items.size()+"].");
        mAdapter.replaceData(items);

        final PwDevice devFirst = ListUtils.getOrNull(items, 0);
        if (items.size() == 1 && devFirst != null) {
            // 只有一个设备，直接进入
            ActivityDeviceDebug.start(mFragmentActivity, devFirst.getDeviceId());
            // Finishing here removes the selector, so going back from the debug screen does not
            // return to a one-item list.
            mFragmentActivity.finish();
        }
    }

}
