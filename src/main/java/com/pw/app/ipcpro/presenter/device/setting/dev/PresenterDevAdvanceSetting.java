/*
 * Runs the advanced-settings screen for a single device. It reads the device id from the launching
 * Intent and closes the activity if the id is 0 or the view model cannot load that device.
 * Otherwise onInitView shows the advanced settings page fragment in the shared container. Back
 * presses and back-stack changes both check the container's current fragment. On the root page,
 * back closes the activity; on any deeper page it pops one fragment, and every stack change sets
 * the header title again.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.click.ThrottleClickListener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevAdvanceSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevTimeSettingPage;
import com.pw.app.ipcpro.viewholder.VhDevAdvanceSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevAdvanceSetting;

import logging.Logger;

public class PresenterDevAdvanceSetting extends PresenterFragmentBase
{
	private static final String TAG = "PresenterDevAdvanceSetting";
	
	VmDevAdvanceSetting vm;
	VhDevAdvanceSetting vh;
	
	@Override
	public void initData(FragmentActivity fragmentActivity)
	{
		super.initData(fragmentActivity);
		
		Intent intent = fragmentActivity.getIntent();
		// When "device_id" is absent, getIntExtra returns the default 0, so a missing extra and an
		// explicit 0 both end the activity.
		int deviceId = intent.getIntExtra("device_id" ,0);
		if (deviceId == 0){
			Logger.error(TAG + " initData - deviceId == 0, activity finished.");
			mFragmentActivity.finish();
			return;
		}
		
		// A false result means the view model could not resolve a device for this id. Without one,
		// no later step has anything to show, so the activity is closed.
		if (!vm.initData(deviceId)){
			Logger.error(TAG + " initData - vm get device is null");
			mFragmentActivity.finish();
			return;
		}
	}
	
	@Override
	public void initDataEvent(LifecycleOwner lifecycleOwner)
	{
		super.initDataEvent(lifecycleOwner);
	}
	
	@Override
	public void initViewEvent()
	{
		super.initViewEvent();

		vh.vBack.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				onBack();
			}
		});

		vh.vRightIcon.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {

			}
		});


		// With no fragment manager, no back-stack listener is added and the title stays as
		// onInitView set it.
		if (fragmentManager != null){
			fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
				@Override
				public void onBackStackChanged() {
					// Every push or pop re-reads the top fragment and retitles the header,
					// including a push from the page's time-setting bar and the pop made by
					// onBack.
					updateTitle(getCurrFragmentFromSetContainer());
				}
			});
		}
	}
	
	@Override
	public void onAfterInit()
	{
		super.onAfterInit();
	}

	/**
	 * A null current fragment or the root settings page closes the activity. Any other fragment,
	 * such as the time-setting page, is popped, and the back-stack listener then restores the
	 * title.
	 */
	public void onBack() {
		Logger.info(TAG + " onBack - start");

		Fragment currFragment = getCurrFragmentFromSetContainer();
		Logger.info(TAG + " onBack - currFragment: " + currFragment);
		if (currFragment == null){
			mFragmentActivity.finish();
			return;
		}

		if (currFragment instanceof FragmentDevAdvanceSettingPage) {
			mFragmentActivity.finish();
		}
		else {
			toBackFragment();
		}
	}

	@Override
	public void onInitView()
	{
		super.onInitView();

		// A null device means initData already called finish, so no fragment is added.
		if (vm.device == null){
			return;
		}

		vh.vTitle.setText(R.string.str_advance_setting_title);

		setFragmentContainer(R.id.fragment_container);

		// This runs before the add and targets the page by its simple class name. The instance
		// added next is the one onBack treats as the root.
		toBackFragmentWithInclusive(FragmentDevAdvanceSettingPage.class.getSimpleName());

		addFragmentToSetContainer(FragmentDevAdvanceSettingPage.newInstance());
	}

    /**
     * Only the settings page and the time-setting page have titles. Any other fragment, or null,
     * leaves the current title as it is.
     */
    void updateTitle(Fragment currFragment) {
		Logger.info(TAG + " updateTitle - fragment: " + currFragment);
		if (currFragment == null){
			return;
		}

		if (currFragment instanceof FragmentDevAdvanceSettingPage){
			vh.vTitle.setText(R.string.str_advance_setting);
		}
		else if (currFragment instanceof FragmentDevTimeSettingPage){
			vh.vTitle.setText(R.string.str_time_setting);
		}
    }
}
