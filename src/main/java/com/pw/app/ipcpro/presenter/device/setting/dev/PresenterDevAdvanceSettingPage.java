/*
 * Builds the advanced settings page that shows and changes device options through the same
 * activity-scoped view model the host screen loaded the device into. onInitView chooses which
 * option bars are visible, and onAfterInit requests values only for those visible bars. LiveData
 * observers draw each result, and a null value shows the bar's load-failed state. A refresh tap
 * sets the bar to loading and asks again. Switch taps and the two dialogs send changes through the
 * view model's set methods. The time-setting bar opens a child page in the host's fragment
 * container.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import navigation.ActivityNavigator;

import observer.ChangeObserver;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevTimeSettingPage;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingM;
import com.pw.app.ipcpro.dialog.base.SwitchImageDialog2;
import com.pw.app.ipcpro.viewholder.VhDevAdvanceSettingPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevAdvanceSetting;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModVideoFrameParam;

import app.lookup.LanguageLookup;

import dialog.LanguageSelectDialog;

public class PresenterDevAdvanceSettingPage extends PresenterFragmentBase
{
	private static final String TAG = "PresenterDevAdvanceSettingPage";
	
	VmDevAdvanceSetting vmDevAdvanceSetting;
	VhDevAdvanceSettingPage vh;
	
	@Override
	public void initData(Fragment fragment)
	{
		// Scoping the provider to the activity, not the fragment, returns the instance the host
		// presenter initialised, so device is already resolved here.
		vmDevAdvanceSetting = new ViewModelProvider(mFragmentActivity).get(VmDevAdvanceSetting.class);
	}
	
	@Override
	public void initDataEvent(LifecycleOwner lifecycleOwner)
	{
		super.initDataEvent(lifecycleOwner);
		
		vmDevAdvanceSetting.liveDataDevVolInfo.observe(lifecycleOwner, new Observer<PwModDevVolInfo>() {
			@Override
			public void onChanged(PwModDevVolInfo pwModDevVolInfo)
			{
				// Null is treated as a failed load. The failed state is what makes the refresh
				// listener in initViewEvent reachable.
				if (pwModDevVolInfo == null){
					vh.vBarStatusLight.setBarStateLoadFailed();
				}
				else {
					vh.vBarStatusLight.setBarStateSwitchBoxIsOn(pwModDevVolInfo.isBreathLightOn());
				}
			}
		});

		vmDevAdvanceSetting.liveDataAlarmSuppression.observe(lifecycleOwner, new Observer<PwModDeviceAlarmSuppression>() {
			@Override
			public void onChanged(PwModDeviceAlarmSuppression alarmSuppression)
			{
				if (alarmSuppression == null){
					vh.vBarBackgroundSuppress.setBarStateLoadFailed();
				}
				else {
					vh.vBarBackgroundSuppress.setBarStateSwitchBoxIsOn(alarmSuppression.isAlarmSuppressionOn());
				}
			}
		});

		vmDevAdvanceSetting.liveDataCameraVoice.observe(lifecycleOwner, new Observer<PwModLanguage>() {
			@Override
			public void onChanged(PwModLanguage language)
			{
				if (language == null){
					vh.vBarBroadcastLanguage.setBarStateLoadFailed();
				}
				else {
					vh.vBarBroadcastLanguage.setBarDefaultStyle();
					// The device reports a language value, which is mapped to a string resource
					// for the bar's right-hand label.
					int labelId = LanguageLookup.getLabelId(language.getLanguage());
					vh.vBarBroadcastLanguage.setBarFirstLineRightLeftTextRes(labelId);
				}
			}
		});

		vmDevAdvanceSetting.liveDataMediaCodecSupport.observe(lifecycleOwner, new ChangeObserver<Integer>() {
			@Override
			public void onChangeWithCheck(Integer support)
			{
				// A support value of 2 hides the codec bar. Any other value, such as 0 or 1, shows
				// it.
				vh.vBarMediaCodec.setBarVisible(support.intValue() != 2);
			}
		});

		vmDevAdvanceSetting.liveDataMediaCodec.observe(lifecycleOwner, new Observer<PwModVideoFrameParam>() {
			@Override
			public void onChanged(PwModVideoFrameParam pwModVideoFrameParam)
			{
				// Codec results are dropped while the bar is hidden, so a hidden bar is never
				// restyled.
				if (!vh.vBarMediaCodec.isBarVisible()){
					return;
				}

				if (pwModVideoFrameParam == null){
					vh.vBarMediaCodec.setBarStateLoadFailed();
				}
				else {
					vh.vBarMediaCodec.setBarDefaultStyle();
					// A nal of 1 is shown as H.265 and every other value as H.264. This matches
					// the dialog below, which sends 0 for H.264 and 1 for H.265.
					vh.vBarMediaCodec.setBarFirstLineRightLeftTextString(pwModVideoFrameParam.getNal() == 1 ? "H.265" : "H.264");
				}
			}
		});
	}
	
	@Override
	public void initViewEvent()
	{
		super.initViewEvent();
		
		vh.vBarStatusLight.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick()
			{
				vh.vBarStatusLight.setBarStateLoading();
				// User refreshes pass true. The first automatic load in onAfterInit passes false.
				vmDevAdvanceSetting.requestLightStateAsync(true);
			}
		});

		vh.vBarFloodLight.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
			@Override
			public void onBarArrowJumpClick()
			{
				ActivityNavigator.startActivity(mFragmentActivity, ActivityLightSettingM.class);
			}
		});

		vh.vBarStatusLight.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
			@Override
			public void onBarSwitchBoxClick(boolean currState)
			{
				// The value sent is read back from the bar after the click rather than taken from
				// currState.
				vmDevAdvanceSetting.setLightStateAsync(mFragmentActivity, vh.vBarStatusLight.getBarStateSwitchBoxIsOn());
			}
		});

		vh.vBarBackgroundSuppress.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick()
			{
				vh.vBarBackgroundSuppress.setBarStateLoading();
				vmDevAdvanceSetting.requestAlarmSuppressionAsync(true);
			}
		});

		vh.vBarBackgroundSuppress.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
			@Override
			public void onBarSwitchBoxClick(boolean currState)
			{
				vmDevAdvanceSetting.setAlarmSuppressionAsync(mFragmentActivity, vh.vBarBackgroundSuppress.getBarStateSwitchBoxIsOn());
			}
		});

		vh.vBarBroadcastLanguage.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick()
			{
				vh.vBarBroadcastLanguage.setBarStateLoading();
				vmDevAdvanceSetting.requestCameraVoiceAsync(true);
			}
		});

		vh.vBarBroadcastLanguage.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
			@Override
			public void onBarArrowJumpClick()
			{
				// The dialog gets the device and the language shown now. A non-null pick is posted
				// straight into liveDataCameraVoice, so the observer relabels the bar without a
				// new request. A null pick changes nothing.
				LanguageSelectDialog.newInstance(
						vmDevAdvanceSetting.device,
						vmDevAdvanceSetting.liveDataCameraVoice.getValue(),
						new ICallbackP1<PwModLanguage>() {
							@Override
							public void onCallback(PwModLanguage language)
							{
								if (language != null){
									vmDevAdvanceSetting.liveDataCameraVoice.postValue(language);
								}
							}
						}
				)
				.postShow(mFragmentActivity);
			}
		});

		vh.vBarTimeSetting.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
			@Override
			public void onBarArrowJumpClick()
			{
				// Adds the page to the host's container. The host's back-stack listener retitles
				// the header, and its onBack pops this page.
				addFragment(R.id.fragment_container, FragmentDevTimeSettingPage.newInstance());
			}
		});

		vh.vBarMediaCodec.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
			@Override
			public void onBarLoadRefreshClick()
			{
				vh.vBarMediaCodec.setBarStateLoading();
				vmDevAdvanceSetting.requestMediaCodecAsync(true);
			}
		});

		vh.vBarMediaCodec.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
			@Override
			public void onBarArrowJumpClick()
			{
				// The two codecs fill the camera and album slots of a two-choice dialog, sending 0
				// for H.264 and 1 for H.265.
				SwitchImageDialog2 dialog = SwitchImageDialog2.newInstance();
				dialog.setCameraText("H.264")
						.setAlbumText("H.265")
						.setCameraClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								vmDevAdvanceSetting.setMediaCodecAsync(mFragmentActivity, 0);
							}
						})
						.setAlbumClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								vmDevAdvanceSetting.setMediaCodecAsync(mFragmentActivity, 1);
							}
						});

				// The dialog is shown through an explicit transaction so a fade transition can be
				// set, under the tag "videoParamSelect".
				FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

				dialog.show(transaction, "videoParamSelect");
			}
		});
	}
	
	@Override
	public void onInitView()
	{
		super.onInitView();
		
		// With no device the host has already finished, so visibility is left as the layout
		// defines it.
		if (vmDevAdvanceSetting.device == null){
			return;
		}
		
		vh.vBarStatusLight.setBarVisible(true);
		// The flood-light bar is hidden here, so its jump listener cannot be tapped.
		vh.vBarFloodLight.setBarVisible(false);
		vh.vBarBackgroundSuppress.setBarVisible(vmDevAdvanceSetting.isSupportBackgroundSuppression);
		vh.vBarBroadcastLanguage.setBarVisible(true);
		vh.vBarStatusLight.setBarVisible(true);
		// The codec bar starts visible only for low-power devices. The media-codec support
		// observer may hide it later.
		vh.vBarMediaCodec.setBarVisible(vmDevAdvanceSetting.device.isLowPower());
	}
	
	@Override
	public void onAfterInit()
	{
		super.onAfterInit();
		
		// Only bars made visible in onInitView trigger a first load. For example, a device that is
		// not low-power never requests its codec.
		if (vh.vBarStatusLight.isBarVisible()){
			vmDevAdvanceSetting.requestLightStateAsync(false);
		}
		if (vh.vBarBackgroundSuppress.isBarVisible()){
			vmDevAdvanceSetting.requestAlarmSuppressionAsync(false);
		}
		if (vh.vBarBroadcastLanguage.isBarVisible()){
			vmDevAdvanceSetting.requestCameraVoiceAsync(false);
		}
		if (vh.vBarMediaCodec.isBarVisible()){
			vmDevAdvanceSetting.requestMediaCodecAsync(false);
		}
	}
}
