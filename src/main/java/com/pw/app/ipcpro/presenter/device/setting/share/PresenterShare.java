/*
 * Shows who a device is shared with, how many shares are used and how many of five remain, plus
 * entry points to add a share or read the share notice. Each onResume shows the tip dialog and
 * asks vm to refresh, and pull-to-refresh asks as well. The observer on liveDataSetShareParamInfo
 * then orders the accounts from DataRepoDeviceSetting by share creation time, newest first, fills
 * the adapter, updates the counters and closes the dialog. shareNum, written by that observer, is
 * what the add button checks against SHARE_LIMIT.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import app.click.ThrottleClickListener;

import navigation.ActivityNavigator;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import collection.ListUtils;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareNotice;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSettingAddSearch;
import com.pw.app.ipcpro.component.device.setting.share.AdapterShare;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhShare;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShare;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

import resources.ResourceHelper;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PresenterShare extends PresenterAndroidBase {

	private static final String TAG = "PresenterShare";

	VhShare vh;
	VmShare vm;
	/**
	 * The remaining-count text in the observer uses a literal 5 rather than this constant.
	 */
	public static final int SHARE_LIMIT = 5;
	/**
	 * Stays 0 until the first observer callback, so the add button is not blocked before data
	 * arrives.
	 */
	int shareNum = 0;

	/**
	 * The spinner is cleared as soon as refreshShareAccount returns; updated data reaches the
	 * screen through the liveDataSetShareParamInfo observer.
	 */
	private void setPullRefreshViewEvent(){
		vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				vm.refreshShareAccount();
				vh.vPullLayout.setRefreshing(false);
			}

			@Override
			public void onPullDistance(int distance) {
			}

			@Override
			public void onPullEnable(boolean enable) {
			}
		});
	}

	/**
	 * Returns an empty list when the param list is empty or holds any null entry. Otherwise it
	 * sorts the create times newest first and, for each time, appends every info with that time
	 * not already in the result. Example: times A=5, B=9, C=5 sort to [9,5,5]; 9 adds B, the first
	 * 5 adds A then C, and the second 5 finds both already present, giving B, A, C.
	 */
	private List<PwModShareParamInfo> sortList() {
		List<PwModShareParamInfo> list2 = new ArrayList<>();
		List<PwModShareParamInfo> paramInfoList = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
		Logger.log(TAG + " sortList: paramInfoList : " + paramInfoList);
		if (ListUtils.isEmpty(paramInfoList)) {
			return list2;
		}
		Long[] time = new Long[paramInfoList.size()];
		for (int i = 0; i < paramInfoList.size(); i++) {
			if (paramInfoList.get(i) == null) {
				return list2;
			}
			time[i] = paramInfoList.get(i).getCreateTime();
		}
		sortCompare(time);
		Logger.log(TAG + " sortList: time: " + Arrays.toString(time));
		for (int i = 0; i < time.length; i++) {
			Logger.log(TAG + " sortList: time i : " + time[i]);
			for (PwModShareParamInfo info : paramInfoList) {
				boolean getStatus = false;
				if (info.getCreateTime() == time[i]){
					// This equals check stops infos that share a create time from being added once
					// per repeated time value.
					for (PwModShareParamInfo temp : list2) {
						if (temp.equals(info)) {
							getStatus = true;
						}
					}

					if (!getStatus) {
						list2.add(info);
						Logger.log(TAG + " sortList: ShareUserId : " + info.getShareUserId());
					}
				}
			}
		}

		return list2;
	}

	@Override
	public void initDataEvent(LifecycleOwner observer) {
		DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.observe(observer, new Observer<List<PwModShareParamInfo>>() {
			@Override
			public void onChanged(List<PwModShareParamInfo> pwModShareParamInfos) {
				// The account list comes from the repository, not from the callback argument, and
				// must not be null since isEmpty is called on it.
				List<PwModDevShareAccount> accountList = DataRepoDeviceSetting.getInstance().getDevSharedAccountList();
				List<PwModDevShareAccount> sortList = new ArrayList<>();

				if (!accountList.isEmpty()) {
					vh.vSharedDevices.setVisibility(View.VISIBLE);
					vh.vShareNotice.setVisibility(View.GONE);
					vh.vToShareNotice.setVisibility(View.VISIBLE);
				} else {
					vh.vSharedDevices.setVisibility(View.GONE);
					vh.vShareNotice.setVisibility(View.VISIBLE);
					vh.vToShareNotice.setVisibility(View.GONE);
				}

				// Accounts are ordered by matching shareUserId to userId; an account with no
				// matching param info is left out of the list but still counted in shareNum below.
				List<PwModShareParamInfo> list = sortList();
				for (PwModShareParamInfo temp : list) {
					for (PwModDevShareAccount account : accountList) {
						if (temp.getShareUserId() == account.userId) {
							sortList.add(account);
						}
					}
				}

				AdapterShare adapter = (AdapterShare) vh.vSharedDevices.getAdapter();
				if (adapter!=null){
					adapter.replaceData(sortList);
					adapter.notifyDataSetChanged();
				}

				shareNum = accountList.size();
				vh.vSharedNum.setText(String.valueOf(shareNum));
				// Clamped at 0 so that, e.g., 6 accounts show 0 remaining, not -1.
				vh.vRemainNum.setText(String.valueOf(Math.max(0, 5 - shareNum)));
				// Closes the dialog opened in onResume once the data has been applied.
				DialogTimedTip.getInstance().postClose();
			}
		});
	}

	@Override
	public void initViewEvent() {
		vh.vBack.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				mFragmentActivity.finish();
			}
		});

		vh.vAdd.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {

				// shareNum reflects the last observed account list, so 5 or more accounts block
				// the search screen.
				if (shareNum >= SHARE_LIMIT) {
					ToastUtils.showToastByResId(mFragmentActivity, R.string.share_count_limit);
					return;
				}
				// Clears earlier search results so the search screen opens empty.
				DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.clear();
				ActivityNavigator.startActivity(mFragmentActivity, ActivityShareSettingAddSearch.class);
			}
		});

		vh.vToShareNotice.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				ActivityNavigator.startActivity(mFragmentActivity, ActivityShareNotice.class);
			}
		});

		setPullRefreshViewEvent();
	}

	@Override
	public void onAfterInit() {
		super.onAfterInit();

		mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override
			public void onResume() {
				// Runs on every resume, so returning from the add screen reloads the shared
				// accounts.
				super.onResume();
				DialogTimedTip.getInstance().postShow(mFragmentActivity);
				Logger.log("PresenterShare onChanged: DialogProgressModal postShow !");
				vm.refreshShareAccount();
				Logger.log("PresenterShare onResume: refreshShareAccount");
			}
		});
	}

	@Override
	public void onInitView() {
		super.onInitView();
		List<PwModDevShareAccount> mList = new ArrayList<>();
		AdapterShare mAdapter = new AdapterShare(mList);
		QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vSharedDevices, mAdapter);
		vh.vSharedDevices.addItemDecoration(new DrawableDividerItemDecoration(mFragmentActivity.getApplicationContext()));

		vh.vPullLayout.setTargetScrollWithLayout(false);

		String temp = ResourceHelper.getString2(mFragmentActivity, R.string.share_notice_title) + "：";
		vh.vTextShareNotice.setText(temp);

		// The default thumbnail stays when the device is null; otherwise it becomes the ver image
		// or the per-device icon.
		PwDevice pwDevice = vm.getPwDevice();
		vh.vDeviceThumb.setImageResource(R.drawable.device_thumb_default);
		if (pwDevice != null){
			if (pwDevice.isVer()) {
				vh.vDeviceThumb.setImageResource(R.drawable.device_thumb_ver);
			}else {
				updateDeviceIcon();
			}
		}

		// The notice section hides points 2 and 5 and renumbers points 3 and 4 as 2. and 3.,
		// matching PresenterShareNotice.
		vh.vShareStr2.setVisibility(View.GONE);
		vh.vShareText2.setVisibility(View.GONE);
		vh.vShareText3.setText("2.");
		vh.vShareText4.setText("3.");
		vh.vShareStr5.setVisibility(View.GONE);
		vh.vShareText5.setVisibility(View.GONE);
	}

	/**
	 * Sorts in place, largest first; e.g. [3, 7, 5] becomes [7, 5, 3].
	 */
	public void sortCompare(Long[] time) {
		Arrays.sort(time, new Comparator<Long>() {
			@Override
			public int compare(Long o1, Long o2) {
				long count = o1 - o2;
				return count > 0 ? -1 : 1;
			}
		});
	}

	void updateDeviceIcon() {
		// The device is looked up in DataRepoDevices by id rather than taken from vm.getPwDevice.
		PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
		int resId = DeviceFuncHelper.getDeviceIconRes(pwDevice);
		vh.vDeviceThumb.setImageResource(resId);
	}

}
