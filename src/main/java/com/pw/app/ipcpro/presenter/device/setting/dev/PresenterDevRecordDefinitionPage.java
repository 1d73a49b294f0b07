/*
 * Lets the user choose the TF-card recording definition with two check-box bars: FHD for 0 and SD
 * for 1. onAfterInit takes the clarity from the record parameters already held by the
 * activity-scoped VmDevTfCard and posts it into a local observable, which the observer draws. A
 * missing parameter or a null value pops the page. A tap clears the other box at once and sends
 * the set request. On success the new value is posted; otherwise the old value is refreshed so the
 * boxes are redrawn.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import observable.ObservableValue;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.viewholder.VhDevRecordDefinitionPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevTfCard;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwModRecordParam;

import logging.Logger;

public class PresenterDevRecordDefinitionPage extends PresenterFragmentBase
{
	private static final String TAG = "PresenterDevRecordDefinitionPage";
	
	int deviceId;
	
	VmDevTfCard vmDevTfCard;
	VhDevRecordDefinitionPage vh;
	/**
	 * Holds the clarity shown on this page. It is written only by onAfterInit and by the two set
	 * callbacks.
	 */
	ObservableValue<Integer> liveDataDefinition = new ObservableValue<Integer>();
	
	@Override
	public void initData(Fragment fragment)
	{
		vmDevTfCard = new ViewModelProvider(mFragmentActivity).get(VmDevTfCard.class);
		deviceId = vmDevTfCard.deviceId;
	}
	
	@Override
	public void initDataEvent(LifecycleOwner lifecycleOwner)
	{
		super.initDataEvent(lifecycleOwner);
		
		liveDataDefinition.observe(lifecycleOwner, new Observer<Integer>() {
			@Override
			public void onChanged(Integer definition)
			{
				Logger.info(TAG + " liveDataDefinition.observe - definition: " + definition);
				// With no value there is nothing to check, so the page pops itself instead of
				// showing two empty boxes.
				if (definition == null){
					Logger.warn(TAG + " liveDataDefinition.observe - definition is null");
					toBackFragment();
					return;
				}

				// For example, 0 checks FHD and clears SD, 1 does the reverse, and any other value
				// such as 2 leaves both unchecked.
				if (definition == 0){
					vh.vBarDefFhd.setBarCheckBoxStyleChecked(true);
					vh.vBarDefSd.setBarCheckBoxStyleChecked(false);
				}
				else if (definition == 1){
					vh.vBarDefFhd.setBarCheckBoxStyleChecked(false);
					vh.vBarDefSd.setBarCheckBoxStyleChecked(true);
				}
				else {
					vh.vBarDefFhd.setBarCheckBoxStyleChecked(false);
					vh.vBarDefSd.setBarCheckBoxStyleChecked(false);
				}
			}
		});
	}

	@Override
	public void initViewEvent() {
		super.initViewEvent();

		vh.vBarDefFhd.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
			@Override
			public void onBarCheckBoxClick(boolean isCheck)
			{
				// The other box is cleared before the request returns. The observer's redraw after
				// the callback settles both boxes either way.
				vh.vBarDefSd.setBarCheckBoxStyleChecked(false);

				vmDevTfCard.setTfRecordDefinitionAsync(mFragmentActivity, 0, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean result)
					{
						// Success posts 0, which redraws FHD checked and SD unchecked.
						if (CollectUtil.getValue(result)){
							liveDataDefinition.postValue(0);
						}
						else {
							// re-emit the current value so the check boxes reflect the unchanged state
							liveDataDefinition.refresh();
						}
					}
				});
			}
		});

		vh.vBarDefSd.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
			@Override
			public void onBarCheckBoxClick(boolean isCheck)
			{
				// Same flow as the FHD bar, but requesting 1.
				vh.vBarDefFhd.setBarCheckBoxStyleChecked(false);

				vmDevTfCard.setTfRecordDefinitionAsync(mFragmentActivity, 1, new ICallbackP1<Boolean>() {
					@Override
					public void onCallback(Boolean result)
					{
						Logger.info(TAG + " setTfRecordDefinitionAsync - onCallback: " + result);
						if (CollectUtil.getValue(result)){
							// Success posts 1, so SD is checked and FHD cleared.
							liveDataDefinition.postValue(1);
						}
						else {
							liveDataDefinition.refresh();
						}
					}
				});
			}
		});
	}
	
	@Override
	public void onInitView()
	{
		super.onInitView();
	}
	
	@Override
	public void onAfterInit()
	{
		super.onAfterInit();
		
		// The record parameters must already be loaded in the shared view model. This page only
		// reads them and never requests them.
		PwModRecordParam recordParam = vmDevTfCard.liveDataRecordParam.getValue();
		if (recordParam == null){
			toBackFragment();
			return;
		}
		
		// For example, a clarity of 1 reaches the observer and checks SD.
		liveDataDefinition.postValue(recordParam.getClarity());
	}
}
