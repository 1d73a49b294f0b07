/*
 * Runs a device volume settings screen. onInitView builds a list with a prompt-report row (network
 * mode only), a talk-volume seek row and a mic switch row, and records their views by generated id
 * in vhDynamic. initViewEvent turns user changes into setBoolData or setIntData calls, and
 * initDataEvent observes the device's volume state and copies it back into those rows. Both
 * setters edit the PwModDevVolInfo held in that shared state in place and send it on a background
 * task through the no-net or networked SDK call. On failure they restore the old value, refresh
 * the state and show a toast. onInitView must run before the two init methods, because they look
 * views up in the map it fills.
 */
package com.pw.app.ipcpro.presenter.device.setting.volume;

import app.click.ThrottleClickListener;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceNoNet;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.item.ItemModNoNetDevice;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitlePromptReport;
import com.pw.app.ipcpro.viewholder.VhVolumeSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.param.response.ResponseObject;

import result.ResultData;

import devicestate.DeviceStateHolder;

import observer.ChangeObserver;

import ui.merge.MergeViewBuilder;

import tracking.ScreenTracker;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class PresenterVolumeSetting extends PresenterAndroidBase {

    private static final String TAG = "PresenterVolumeSetting";

    /**
     * Root view holder; supplies the back button and the vSettings container the dynamic rows are
     * built into.
     */
    VhVolumeSetting vh;
    /**
     * Holds the runtime ids of the dynamic rows and the views found for them after onInitView.
     */
    VH vhDynamic = new VH();
    // True while the observer copies device state into the prompt checkboxes.
    private boolean mApplyingState = false;

    /**
     * Sends a new talk or mic level for the current device. The level is written into the object
     * held by the live volume state before the send, so the screen's state already shows it while
     * the request runs.
     */
    private void setIntData(final int viewId, int progress)
    {
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        PwModDevVolInfo stateVolume = null;
        try
        {
            // Any null link or wrong type in this cast chain throws, and the catch turns that into
            // a null result.
            stateVolume = (PwModDevVolInfo) ((ResponseObject) ((ResultData) DeviceStateHolder.get(deviceId).liveDataVolume.getValue()).getData()).getResponseObject0();
        }
        catch (Exception e)
        {
            // missing or unexpected state leaves stateVolume null
        }

        if (stateVolume == null)
        {
            return;
        }

        // Keeps the previous level for rollback. Example: talk at 50, user drags to 80; finalOri
        // is 50, the object now holds 80, and a failed send writes 50 back.
        final int finalOri;
        if (viewId == vhDynamic.idItemVolTalk)
        {
            finalOri = stateVolume.getVolTalk();
            stateVolume.setVolTalk(progress);
        } else if (viewId == vhDynamic.idItemVolMic)
        {
            finalOri = stateVolume.getVolMic();
            stateVolume.setVolMic(progress);
        }
        else
        {
            // Any other id leaves the object unchanged but still sends it; on failure nothing is
            // rolled back for it.
            finalOri = 0;
        }
        // The anonymous Runnable needs effectively final references, hence these copies.
        final PwModDevVolInfo finalPwModDevVolInfo = stateVolume;

        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetVolume", new Runnable()
        {
            @Override
            public void run()
            {
                boolean ret = false;
                // The device id is read again on the worker thread rather than taken from the
                // caller.
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                // In local mode the no-net call is made only when a current no-net device with a
                // device entry exists; otherwise ret stays false.
                if (PwSdk.PwModuleSystem.isLocalMode())
                {
                    ItemModNoNetDevice itemModNoNetDevice = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();
                    if (itemModNoNetDevice != null && itemModNoNetDevice.getDevice() != null)
                        ret = PwSdk.PwModuleDevice.setNoNetVolumeInfo(deviceId, finalPwModDevVolInfo);
                }
                else
                {
                    // In network mode an unknown device id skips the call, so ret stays false and
                    // the rollback and toast below still run.
                    if (DataRepoDevices.getInstance().getDevice(deviceId) != null)
                        ret = PwSdk.PwModuleDevice.setVolumeInfo(deviceId, finalPwModDevVolInfo);
                }

                DialogTimedTip.getInstance().postClose();

                // Rollback restores only the field that was changed, using the saved original
                // value.
                if (ret == false)
                {
                    if (viewId == vhDynamic.idItemVolTalk)
                        finalPwModDevVolInfo.setVolTalk(finalOri);
                    else if (viewId == vhDynamic.idItemVolMic)
                        finalPwModDevVolInfo.setVolMic(finalOri);

                    //刷新界面
                    DeviceStateHolder.get(deviceId).liveDataVolume.refresh();

                    Log.i(TAG, "run: failed SetVolume 1 ");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }

            }
        });
    }

    /**
     * Applies a switch change: video prompt, connect prompt, or mic on/off. It uses explicit null
     * and type checks with logging, and returns early on any of them, so no dialog is shown or
     * request sent then.
     */
    private void setBoolData(final int viewId, boolean isOn)
    {
        final boolean tempisOn = isOn;
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        ResultData modelStateVolume = (ResultData) DeviceStateHolder.get(deviceId).liveDataVolume.getValue();
        if (modelStateVolume == null)
        {
            Logger.log("setBoolData: liveDataModelStateLedVolume is null.");
            return;
        }
        ResponseObject stateVolume = (ResponseObject) modelStateVolume.getData();
        if (stateVolume == null)
        {
            Logger.log("setBoolData: stateLedVolume.getData() is null.");
            return;
        }

        PwModDevVolInfo pwModDevVolInfo = null;
        // Reaching this branch logs the unexpected object; pwModDevVolInfo stays null and the
        // check below returns.
        if (stateVolume.getResponseObject0() instanceof PwModDevVolInfo)
        {
            pwModDevVolInfo = (PwModDevVolInfo)stateVolume.getResponseObject0();
        }
        else
        {
            Logger.log("setBoolData: ResponseObject0 ("+stateVolume.getResponseObject0()+") not instance of class.");
        }

        if (pwModDevVolInfo == null)
        {
            Logger.log("setBoolData: pwModDevVolInfo null.");
            return;
        }

        if (viewId == vhDynamic.idItemSwitchVideo)
        {
            pwModDevVolInfo.setVideoPrompt(tempisOn);
        }
        else if (viewId == vhDynamic.idItemSwitchNet)
        {
            pwModDevVolInfo.setConnectPrompt(tempisOn);
        }
        else if (viewId == vhDynamic.idItemVolMic)
        {
            // The mic switch maps to the ends of the range: on writes 100, off writes 0, whatever
            // level was set before.
            pwModDevVolInfo.setVolMic(tempisOn ? 100 : 0);
        }

        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        final PwModDevVolInfo finalPwModDevVolInfo = pwModDevVolInfo;
        ThreadExeUtil.execGlobal("SetVolume",new Runnable() {
            @Override
            public void run() {
                final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                boolean ret;
                if (PwSdk.PwModuleSystem.isLocalMode())
                {
                    ItemModNoNetDevice itemModNoNetDevice = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();
                    ret = itemModNoNetDevice != null && itemModNoNetDevice.getDevice() != null && PwSdk.PwModuleDevice.setNoNetVolumeInfo(deviceId, finalPwModDevVolInfo);
                }
                else
                {
                     // Unlike setIntData, the networked path sends without first looking the
                     // device up.
                     ret = PwSdk.PwModuleDevice.setVolumeInfo(deviceId, finalPwModDevVolInfo);
                }

                DialogTimedTip.getInstance().postClose();

                // Rollback writes the inverse of the requested state. For the mic this is an end
                // value, not a saved level: switching on (100) then failing writes 0.
                if (!ret)
                {
                    if (viewId == vhDynamic.idItemSwitchVideo)
                    {
                        finalPwModDevVolInfo.setVideoPrompt(!tempisOn);
                    }
                    else if (viewId == vhDynamic.idItemSwitchNet)
                    {
                        finalPwModDevVolInfo.setConnectPrompt(!tempisOn);
                    }
                    else if (viewId == vhDynamic.idItemVolMic)
                    {
                        finalPwModDevVolInfo.setVolMic(!tempisOn ? 100 : 0);
                    }

                    //刷新界面
                    DeviceStateHolder.get(deviceId).liveDataVolume.refresh();

                    Log.i(TAG, "run: failed SetVolume 2 ");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }
            }
        });
    }

    /**
     * Subscribes, for the lifetime of lifecycleOwner, to the volume state of the device chosen
     * when this runs, and pushes each value into whichever rows exist.
     */
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        DeviceStateHolder.get(deviceId).liveDataVolume.observe(lifecycleOwner, new ChangeObserver<ResultData>() {
            @Override
            public void onChangeWithCheck(ResultData o) {

                PwModDevVolInfo pwModDevVolInfo = null;
                try {
                    // Same defensive cast chain as in setIntData; a null or unexpected value ends
                    // up null and the update is skipped.
                    pwModDevVolInfo = (PwModDevVolInfo) ((ResponseObject) o.getData()).getResponseObject0();
                } catch (Exception e) {
                    // missing or unexpected state leaves pwModDevVolInfo null
                }

                if (pwModDevVolInfo == null) return;

                View vSettingPrompt = vhDynamic.getView(vhDynamic.idItemPromptReport);
                if (vSettingPrompt != null) {
                    VhItemAppSettingTitlePromptReport vhItemAppSettingTitlePromptReport = new VhItemAppSettingTitlePromptReport(vSettingPrompt);
                    // Raising the flag around setChecked makes the checkbox listeners return at
                    // once, so pushing state into the view does not send it back to the device.
                    mApplyingState = true;
                    vhItemAppSettingTitlePromptReport.cbVideoOnOff.setChecked(pwModDevVolInfo.isVideoPromptOn());
                    mApplyingState = false;
                }


                // Reads the same prompt-report row again; the connect checkbox sits in that row
                // next to the video checkbox.
                View vSettingNet = vhDynamic.getView(vhDynamic.idItemPromptReport);
                if (vSettingNet != null) {
                    VhItemAppSettingTitlePromptReport vhItemAppSettingTitlePromptReport = new VhItemAppSettingTitlePromptReport(vSettingNet);
                    mApplyingState = true;
                    vhItemAppSettingTitlePromptReport.cbInternetAccess.setChecked(pwModDevVolInfo.isConnectPromptOn());
                    mApplyingState = false;
                }


                View vSettingMic = vhDynamic.getView(vhDynamic.idItemVolMic);
                if (vSettingMic != null) {
                    VhItemAppSettingSwitch vhItemAppSettingTitleDesSub = new VhItemAppSettingSwitch(vSettingMic);
                    // The mic switch relies on its own no-watch setter instead of the flag to keep
                    // this update from reaching setBoolData.
                    vhItemAppSettingTitleDesSub.vSwitch.setCheckedNoWatch(pwModDevVolInfo.getVolMic() > 0);
                }

                View vSettingTalk = vhDynamic.getView(vhDynamic.idItemVolTalk);
                if (vSettingTalk != null) {
                    VhItemAppSettingSeek vhItemAppSettingTitleDesSub = new VhItemAppSettingSeek(vSettingTalk);
                    // setProgress fires onProgressChanged, which only updates the percent label;
                    // sending happens in onStopTrackingTouch, which a programmatic change does not
                    // trigger.
                    vhItemAppSettingTitleDesSub.vSeek.setProgress(pwModDevVolInfo.getVolTalk());
                }
            }


        });



    }

    /**
     * Attaches listeners to rows that exist; a row that is absent, such as the prompt row in local
     * mode, gets none.
     */
    @Override
    public void initViewEvent() {
        //返回
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        View vSettingPrompt = vhDynamic.getView(vhDynamic.idItemPromptReport);
        if (vSettingPrompt != null) {
            final VhItemAppSettingTitlePromptReport vhItemAppSettingTitlePromptReport = new VhItemAppSettingTitlePromptReport(vSettingPrompt);
            vhItemAppSettingTitlePromptReport.cbInternetAccess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Skips changes that come from initDataEvent copying state in, so only user
                    // taps reach the device.
                    if (mApplyingState) return;
                    setBoolData(vhDynamic.idItemSwitchNet,isChecked);
                }
            });

            vhItemAppSettingTitlePromptReport.cbVideoOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mApplyingState) return;
                    setBoolData(vhDynamic.idItemSwitchVideo,isChecked);
                }
            });
        }

        View vSettingMic = vhDynamic.getView(vhDynamic.idItemVolMic);
        if (vSettingMic != null) {
            final VhItemAppSettingHorIconTitleSwitch vhItemAppSettingTitleDesSub = new VhItemAppSettingHorIconTitleSwitch(vSettingMic);
            // The ids passed to setBoolData for the two checkboxes only choose which field to
            // change; no view is registered under them.
            vhItemAppSettingTitleDesSub.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setBoolData(vhDynamic.idItemVolMic,isChecked);
                }
            });
        }

        View vSettingTalk = vhDynamic.getView(vhDynamic.idItemVolTalk);
        if (vSettingTalk != null) {
            final VhItemAppSettingSeek vhItemAppSettingTitleDesSub = new VhItemAppSettingSeek(vSettingTalk);
            vhItemAppSettingTitleDesSub.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Updates the label on every step, from the user or from code, without sending
                    // anything.
                    vhItemAppSettingTitleDesSub.vContent.setText(progress + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Sending once when the drag ends, rather than on each progress step, gives one
                // request per drag.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // 停止拖动, 上传数值
                    setIntData(vhDynamic.idItemVolTalk,seekBar.getProgress());
                }
            });
        }
    }

    @Override
    public void onAfterInit()
    {
        super.onAfterInit();

        // Reports this screen to tracking under a fixed screen code.
        ScreenTracker.track(mFragmentActivity, 2003);
    }

    /**
     * Builds the dynamic rows into vh.vSettings, then fills vhDynamic's map. The map can only find
     * views after the builder has added them, so the order of the last two calls matters.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        MergeViewBuilder mergeViewBuilder = new MergeViewBuilder();

        mergeViewBuilder.addSection();

        //提示
        if (!PwSdk.PwModuleSystem.isLocalMode()) {
            ModelAppSetting modelAppSettingPrompt = new ModelAppSetting();
            modelAppSettingPrompt.setGroupName("switch");
            modelAppSettingPrompt.setTitleBold(true);
            modelAppSettingPrompt.setTitle(mFragmentActivity.getString(R.string.S3));
            modelAppSettingPrompt.setSettingType(10009);
            mergeViewBuilder.addItem(modelAppSettingPrompt, vhDynamic.idItemPromptReport);
        }

        //----------------Mic----------------------
        //空行
        mergeViewBuilder.addSection();
        // The talk volume row, registered under idItemVolTalk; initViewEvent and initDataEvent
        // treat it as a seek row.
        ModelAppSetting modelAppSetting2 = new ModelAppSetting();
        modelAppSetting2.setGroupName("vol1");
        modelAppSetting2.setTitleBold(true);
        modelAppSetting2.setSettingName(mFragmentActivity.getString(R.string.Bf));
        modelAppSetting2.setIconResSub(R.drawable.h4);
        modelAppSetting2.setSettingType(5);
        mergeViewBuilder.addItem(modelAppSetting2,vhDynamic.idItemVolTalk);

        mergeViewBuilder.addSection();
        // The mic row, registered under idItemVolMic; initViewEvent and initDataEvent treat it as
        // a switch row.
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        modelAppSetting.setGroupName("vol2");
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setTitle(mFragmentActivity.getString(R.string.L1));
        modelAppSetting.setSettingType(10001);
        mergeViewBuilder.addItem(modelAppSetting,vhDynamic.idItemVolMic);
        //--------------mic end-------------------



        //刷新界面
        mergeViewBuilder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        mergeViewBuilder.build(vh.vSettings);

        vhDynamic.build(vh.vSettings);
    }

    /**
     * Ids come from View.generateViewId, so they are assigned at runtime and are unique within the
     * process. Only the prompt, talk and mic ids are given to rows in onInitView.
     */
    private static class VH
    {
        public int idItemPromptReport = View.generateViewId();
        public int idItemSwitchVideo = View.generateViewId();
        public int idItemSwitchNet = View.generateViewId();
        public int idItemVolTalk = View.generateViewId();
        /**
         * No row is added under this id, so build stores null for it.
         */
        public int idItemVolReport = View.generateViewId();
        public int idItemVolMic = View.generateViewId();

        private Map<Integer,View> mapVh = new HashMap<>();

        /**
         * Stores findViewById results for every id, including null for ids that have no row.
         * Calling it again replaces the earlier entries.
         */
        public void build(View v)
        {
            mapVh.put(idItemPromptReport, v.findViewById(idItemPromptReport));
            mapVh.put(idItemSwitchVideo, v.findViewById(idItemSwitchVideo ));
            mapVh.put(idItemSwitchNet, v.findViewById(idItemSwitchNet));
            mapVh.put(idItemVolTalk, v.findViewById(idItemVolTalk));
            mapVh.put(idItemVolReport, v.findViewById(idItemVolReport));
            mapVh.put(idItemVolMic, v.findViewById(idItemVolMic));
        }

        /**
         * Returns null for an id with no row and for any id before build has run; every caller
         * checks for null.
         */
        public View getView(int k)
        {
            return mapVh.get(k);
        }

        /**
         * Does nothing when no view is stored under the id.
         */
        public void setViewOnClickEvent(int k, View.OnClickListener listener)
        {
            View v = mapVh.get(k);
            if (v != null)
            {
                v.setOnClickListener(listener);
            }
        }
    }
}
