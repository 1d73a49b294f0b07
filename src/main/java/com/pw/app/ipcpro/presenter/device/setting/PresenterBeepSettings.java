/*
 * Drives the alarm beep settings screen for one device. On a background thread it loads the alarm
 * state, the prompt-tone catalogue and the device's chosen voice file. It filters the catalogue
 * into beep items for the camera's language and posts both the items and the state to
 * VmBeepSettings. Observers in initDataEvent show the list sorted by weight, and show or hide the
 * volume row and the list by the alarm-sound flag. User actions (the switch, the volume slider,
 * picking a tone) write to the device on background threads behind a blocking tip dialog. Before
 * each write the shared alarmState field is changed in place.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import observer.ChangeObserver;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.AdapterBeepList;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonNoTitleDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBeepSettings;
import com.pw.app.ipcpro.viewmodel.device.setting.VmBeepSettings;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.LanguageUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModBeepItem;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.param.response.ResponseObject;

import app.lookup.LanguageLookup;

import collection.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PresenterBeepSettings extends PresenterAndroidBase {
    private static final String TAG = "PresenterBeepSettings";

    VmBeepSettings vm;
    VhBeepSettings vh;

    /**
     * Raw prompt-tone JSON is kept so checkSelectedState can rebuild the list with a new selection
     * without fetching the catalogue again.
     */
    String responseData = "";
    /**
     * Beep items rebuilt by handlerResponseData. This same list object is posted to vm.beepItem
     * and is sorted in place by its observer.
     */
    List<PwModBeepItem> data = new ArrayList<>();
    private PwModAlarmState alarmState;
    private int deviceId;
    /**
     * Language code of the camera voice. It is used both to build item file names and to pick each
     * item's description.
     */
    private String lan = "";
    private String selectedFileName;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // Every SDK call below runs off the main thread. The dialog shown above is closed once all
        // the reads finish, whatever their results.
        ThreadExeUtil.execGlobal("getPromptToneList", new Runnable() {
            @Override
            public void run() {
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                alarmState = PwSdkManager.getInstance().getAlarmState(deviceId, device);
                responseData = PwSdkManager.getInstance().getPromptToneList();
                selectedFileName = PwSdkManager.getInstance().getAlarmVoiceFileName(deviceId);
                PwModLanguage pwModLanguage = PwSdkManager.getInstance().getCameraVoice(deviceId);
                // lan must be set before handlerResponseData runs, because item file names and
                // descriptions are keyed by it. A missing language object falls back to code 0.
                String language = LanguageLookup.getLanguageCode(pwModLanguage != null ? pwModLanguage.getLanguage() : 0);
                lan = LanguageUtil.getLanguageSupported(language);
                DialogTimedTip.getInstance().postClose();
                Logger.info("[" + TAG + "]" + "PwSdk selectedFileName " + selectedFileName);
                // An empty response leaves the list unchanged without any message; only a null
                // response shows the failure toast.
                if (!TextUtils.isEmpty(responseData)) {
                    handlerResponseData(responseData, selectedFileName);
                    vm.beepItem.postValue(data);
                }
                if (responseData == null) {
                    FragmentActivity context = mFragmentActivity;
                    ToastUtils.showToastOnUiThread(context, ResourceHelper.getString2(mFragmentActivity, R.string.get_prompt_tone_failed));
                }

                // Without an alarm state nothing is posted, so the switch is never set from the
                // device and the language check is skipped.
                if (alarmState == null) {
                    Logger.info("[" + TAG + "]getPromptToneList alarmState is null.");
                    return;
                }
                vm.alarmState.postValue(alarmState);
                if (lan != null && !"".equals(lan)) {
                    boolean alarmSound = alarmState.getMotion().isAlarmSound();
                    // Warns when the chosen voice file does not contain the camera language, for
                    // example lan en with file beep_dog_fr.mp3, but only while alarm sound is on.
                    if (selectedFileName != null && !selectedFileName.contains(lan) && alarmSound) {
                        Logger.debug("[" + TAG + "]initData: lan : " + lan + ",  selectedFileName : " + selectedFileName);
                        languageNotConsistentHint();
                    }
                }
            }
        });
    }

    /**
     * Runs on a worker thread after setAlarmVoice. It polls up to three times and sleeps one
     * second before each query, so it can block for about three seconds. A successful response
     * with state 0 counts as applied and rebuilds the list with the file name the device reports.
     * Failed responses and non-zero states retry, and if no attempt succeeds a failure toast
     * appears.
     */
    private void checkSelectedState() {
        boolean flag = false;
        for (int i = 0; i < 3; i++) {
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
                ResponseObject response = PwSdkManager.getInstance().getAlarmVoiceState(deviceId);
                if (response == null || !response.isSuc()) {
                    continue;
                } else {
                    PwModAlarmVoice alarmVoice = (PwModAlarmVoice) response.getResponseObject0();
                    Logger.info("[" + TAG + "]" + "checkSelectedState: alarmVoice State : " + alarmVoice.getState());
                    if (alarmVoice.getState() == 0) {
                        flag = true;
                        handlerResponseData(responseData, alarmVoice.getVoiceFileName());
                        vm.beepItem.postValue(data);
                        break;
                    } else {
                        continue;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        if (!flag) {
            FragmentActivity context = mFragmentActivity;
            ToastUtils.showToastOnUiThread(context, ResourceHelper.getString2(mFragmentActivity, R.string.beep_select_failed));
        }
    }

    /**
     * Swaps the language part of a name shaped prefix_voice.ext or prefix_voice_lang.ext:
     * alarm_dog_fr.mp3 with en gives alarm_dog_en.mp3. The name needs a dot, and an underscore
     * before that dot, or the array indexing throws.
     */
    private String getNewFileName(String fileName, String language) {
        String[] strs = fileName.split("\\.");
        String type = strs[1];
        String string = strs[0];
        String[] split = string.split("_");
        String beepName = split[0];
        String voiceName = split[1];
        StringBuffer stringBuffer = new StringBuffer(beepName);
        stringBuffer.append("_").append(voiceName).append("_").append(language)
                .append(".").append(type);
        return stringBuffer.toString();
    }

    /**
     * Rebuilds data from the prompt_tone array, keeping only entries whose scene is ALARM and
     * whose state is enable. Each item's file name is prefix_lan.ext; for example, prefix
     * beep_dog, lan en and ext mp3 give beep_dog_en.mp3. An item is checked when that name equals
     * selectedFileName.
     */
    private void handlerResponseData(String response, String selectedFileName) {
        Logger.info("[" + TAG + "]" + "handlerResponseData response : " + response);
        PwModBeepItem beepItem;
        JSONArray prompt_tone = JSONUtil.getJSONArray(JSONUtil.newJSONObject(response), "prompt_tone");
        Map<Integer, Map<String, String>> descriptions = new HashMap<>();
        // Cleared first so that repeated calls replace the list rather than append to it.
        data.clear();

        for (int i = 0; i < prompt_tone.length(); i++) {
            JSONObject jsonObject = JSONUtil.getJSONObject(prompt_tone, i);
            String scene = JSONUtil.getString(jsonObject, "scene");
            String state = JSONUtil.getString(jsonObject, "state");
            if (!"ALARM".equals(scene) || !"enable".equals(state)) {
                continue;
            }
            Map<String, String> contents = new HashMap<>();
            beepItem = new PwModBeepItem();
            beepItem.setItemFileName(JSONUtil.getString(jsonObject, "prefix") + "_" + lan + "." + JSONUtil.getString(jsonObject, "ext"));
            if ("".equals(selectedFileName) || selectedFileName == null) {
                beepItem.setItemChecked(false);
            } else {
                // The selected name needs at least three underscore parts, and the first two
                // characters of the third part give the language; beep_dog_en.mp3 gives en. Weight
                // is read only in this branch, so with no selection it is left unset.
                beepItem.setItemLanguage(selectedFileName.split("_")[2].substring(0, 2));
                beepItem.setItemWeight(JSONUtil.getInt(jsonObject, "weights"));
                beepItem.setItemChecked(selectedFileName.equals(beepItem.getItemFileName()));
                Logger.debug("[" + TAG + "]" + "handlerResponseData: selectedFileName : " + selectedFileName + ", beepItem.getItemFileName() " + beepItem.getItemFileName());
            }

            JSONObject languageDes = JSONUtil.getJSONObject(jsonObject, "language_des");
            if (languageDes != null) {
                Iterator<String> keys = languageDes.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String content = JSONUtil.getString(languageDes, next);
                    contents.put(next, content);
                    // An item is added only when language_des has a key equal to lan, and that
                    // key's text becomes the item content. Entries without that key are dropped
                    // from the list.
                    if (lan.equals(next)) {
                        beepItem.setItemContent(content);
                        Logger.info("[" + TAG + "]" + " initData: adapterData: " + beepItem.toString());
                        data.add(beepItem);
                    }
                }
            }
            descriptions.put(JSONUtil.getInt(jsonObject, "id"), contents);
        }
    }


    private void languageNotConsistentHint() {
        SingleButtonNoTitleDialog.newInstance().setContent(
                ResourceHelper.getString2(mFragmentActivity, R.string.beep_language_not_consistent))
                .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.confirm))
                .setBackgroundColor(ResourceHelper.getColor2(mFragmentActivity, R.color.hint_dialog_background))
                .postShow(mFragmentActivity);
    }

    /**
     * Writes state to the device off the main thread. showTip controls both the blocking dialog
     * and the success toast, while a failure toast shows either way. The device id is read again
     * from the repository instead of from the field.
     */
    private void setData(PwModAlarmState state, boolean showTip) {
        if (showTip) {
            DialogTimedTip.getInstance().postShow(mFragmentActivity);
        }
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int id = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(id);
                boolean success = PwSdkManager.getInstance().setAlarmState(id, device, state);
                if (success) {
                    if (showTip) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.setting_success);
                    }
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.operation_failed);
                }
                if (showTip) {
                    DialogTimedTip.getInstance().postClose();
                }
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Sorts the posted list in place by weight, highest first, before handing it to the
        // adapter. A null list is ignored.
        vm.beepItem.observe(lifecycleOwner, new Observer<List<PwModBeepItem>>() {
            @Override
            public void onChanged(@Nullable List<PwModBeepItem> pwModBeepItems) {
                Logger.info("[" + TAG + "]" + "beepItem observe beepItems = [" + pwModBeepItems + "],size=[" + ListUtils.size(pwModBeepItems) + "].");
                if (pwModBeepItems != null) {
                    AdapterBeepList adapter = (AdapterBeepList) vh.vBeepList.getAdapter();
                    Collections.sort(pwModBeepItems, new Comparator<PwModBeepItem>() {
                        @Override
                        public int compare(PwModBeepItem o1, PwModBeepItem o2) {
                            return o1.getItemWeight() < o2.getItemWeight() ? 1 : -1;
                        }
                    });
                    adapter.replaceData(pwModBeepItems);
                }
            }
        });

        // Mirrors the alarm-sound flag. When it is on, the volume row and the list are shown and
        // the slider and percent label take the stored volume; when it is off, both are hidden.
        vm.alarmState.observe(lifecycleOwner, new ChangeObserver<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(@Nullable PwModAlarmState value) {
                alarmState = value;
                boolean alarmUserState = alarmState.getMotion().isAlarmSound();
                Logger.info("[" + TAG + "]" + "alarmState observe = [" + value + "],alarmSound=[" + alarmUserState + "].");

                if (alarmUserState) {
                    vh.vSwitch.setCheckedNoWatch(true);
                    vh.llVolume.setVisibility(View.VISIBLE);
                    vh.vBeepList.setVisibility(View.VISIBLE);
                    int alarmVolume = alarmState.getMotion().getAlarmVolume();
                    vh.vSeek.setProgress(alarmVolume);
                    vh.vVolume.setText(alarmVolume + "%");
                } else {
                    vh.vSwitch.setCheckedNoWatch(false);
                    vh.llVolume.setVisibility(View.GONE);
                    vh.vBeepList.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The adapter starts empty, and the beepItem observer fills it later.
        AdapterBeepList adapterBeepList = new AdapterBeepList(mFragmentActivity, new ArrayList<>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vBeepList, adapterBeepList);
        vh.vBeepList.addItemDecoration(new DrawableDividerItemDecoration(mFragmentActivity));
        adapterBeepList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PwModBeepItem item = (PwModBeepItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                String serverCode = device.getServerCode();
                PwModAlarmVoice pwModAlarmVoice = new PwModAlarmVoice();
                // The bucket name is built from the server code of the device looked up in the
                // repository when the item is clicked.
                String awsBucketName = String.format("example-%s-webservice-perm", serverCode);
                pwModAlarmVoice.setDeviceId(deviceId);
                pwModAlarmVoice.setAwsBucketName(awsBucketName);
                pwModAlarmVoice.setVoiceFileName(item.getItemFileName());
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // setAlarmVoice and the follow-up polling run in sequence on one worker. The
                // dialog therefore stays up until checkSelectedState ends, which can take about
                // three seconds.
                ThreadExeUtil.execGlobal("setAlarmVoice", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager.getInstance().setAlarmVoice(deviceId, pwModAlarmVoice);
                        checkSelectedState();
                        DialogTimedTip.getInstance().postClose();
                    }
                });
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
        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // alarmState stays null until initData's load returns a state; toggling before
                // that shows a failure toast and closes the screen.
                if (alarmState == null) {
                    Logger.info("[" + TAG + "]onCheckedChanged() isChecked = [" + isChecked + "] alarmState is null.");
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.operation_failed);
                    mFragmentActivity.finish();
                    return;
                }
                // Changed in place before the write. On failure the flag is flipped back and
                // posted again, so the switch returns to its earlier value.
                alarmState.getMotion().setAlarmSound(isChecked);
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("setAlarmState", new Runnable() {
                    @Override
                    public void run() {
                        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                        boolean b = PwSdkManager.getInstance().setAlarmState(deviceId, device, alarmState);
                        DialogTimedTip.getInstance().postClose();
                        if (b) {
                            vm.alarmState.postValue(alarmState);
                        } else {
                            alarmState.getMotion().setAlarmSound(!isChecked);
                            vm.alarmState.postValue(alarmState);
                            ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.operation_failed));
                        }
                    }
                });
            }
        });

        vh.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label while the thumb moves; the value is sent to the
                // device once, on release.
                if (fromUser) {
                    String proText = progress + "%";
                    vh.vVolume.setText(proText);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int currentVolume = seekBar.getProgress();
                // alarmState must already be loaded here. The volume is changed in place, and the
                // whole state is written with the tip dialog shown.
                alarmState.getMotion().setAlarmVolume(currentVolume);
                Logger.infoFormat("[%s] vSeek : OnSeekBarChange : onStopTrackingTouch setProgress = %d", TAG, currentVolume);
                setData(alarmState,true);
            }
        });
    }
}
