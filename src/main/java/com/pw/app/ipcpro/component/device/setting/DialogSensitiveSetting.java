/*
 * Bottom dialog for picking a device's motion sensitivity from three levels: 1 low, 2 normal, 3
 * high. The device id and a PwModAlarmState arrive as arguments, and saved state overrides them
 * after recreation. A tap marks its level at once, and setNewLevelAsync then sends a cloned alarm
 * state with the new level on a worker thread. The SDK call it uses is chosen by device type. The
 * outcome is posted to liveDataAlarmState: the new state on success, otherwise the state read back
 * from the device or the original one. The observer stores that state and redraws the bars, while
 * mSetInProgress lets only one request run at a time.
 */
package com.pw.app.ipcpro.component.device.setting;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;
import observable.ObservableValue;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.CustomDialogFragment;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogSensitiveSetting;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;

import java.util.Objects;

import logging.Logger;

public class DialogSensitiveSetting extends CustomDialogFragment {

    private final static String TAG = "DialogSensitiveSetting";

    /**
     * The same keys serve both the arguments bundle and the saved-state bundle.
     */
    public final static String KEY_DEVICE_ID = "key_device_id";
    public final static String KEY_ALARM_STATE = "key_alarm_state";

    VhDialogSensitiveSetting vh;

    private int mDeviceId;
    private PwModAlarmState mAlarmState;
    /**
     * Carries alarm states from the worker thread back to the UI; it is observed in initDataEvent.
     */
    public final ObservableValue liveDataAlarmState = new ObservableValue();

    private PwDevice mDevice;//设备信息
    /**
     * Handed to every get and set of the motion level so that both use the same setting. It stays
     * false when the device is not found.
     */
    boolean mSupportLowPowerSetSensitive;                          //设备是否支持低功耗设置灵敏度

    /**
     * Guards the check-and-set of mSetInProgress. The flag is volatile so that the worker thread's
     * reset is seen by the UI thread.
     */
    private final Object  mObjLock        = new Object();
    volatile      boolean mSetInProgress = false; //防止当前任务没设定完，再次设定


    /**
     * A null alarmState fails at once with NullPointerException. Both values go into the arguments
     * bundle, the state as a Serializable.
     */
    public static DialogSensitiveSetting newInstance(int deviceId,
        @NonNull PwModAlarmState alarmState) {
        Objects.requireNonNull(alarmState);
        //logger
        Logger.info("[DialogSensitiveSetting]newInstance() deviceId = [" + deviceId + "], alarmState = [" + alarmState + "]");
        DialogSensitiveSetting dialogSensitiveSetting = new DialogSensitiveSetting();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DEVICE_ID, deviceId);
        bundle.putSerializable(KEY_ALARM_STATE, alarmState);
        dialogSensitiveSetting.setArguments(bundle);

        return dialogSensitiveSetting;
    }

    public DialogSensitiveSetting() {
        super(VhDialogSensitiveSetting.LAYOUT_RES);
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, content height, pinned to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    @Override
    protected void initData(@Nullable Bundle args, @Nullable Bundle saveInstanceState) {
        super.initData(args, saveInstanceState);

        // Arguments are read first, then saved state overwrites them. The current value, 0 at
        // first, is the default for a missing id.
        if (null != args) {
            mDeviceId = args.getInt(KEY_DEVICE_ID, mDeviceId);
            mAlarmState = (PwModAlarmState) args.getSerializable(KEY_ALARM_STATE);
        }

        if (null != saveInstanceState) {
            mDeviceId = saveInstanceState.getInt(KEY_DEVICE_ID, mDeviceId);
            mAlarmState = (PwModAlarmState) saveInstanceState.getSerializable(KEY_ALARM_STATE);
        }

        // An id of 0 or a missing state makes the dialog dismiss itself, and the device lookup is
        // skipped.
        if (0 == mDeviceId || null == mAlarmState) {
            Logger.info("[DialogSensitiveSetting]onCreate() dismiss, dev=[" + mDeviceId + "], "
                         + "alarmState=[" + mAlarmState + "], args=[" + args + "], "
                         + "saved=[" + saveInstanceState + "].");
            dismissAllowingStateLoss();
            return;
        }
        PwDevice deviceInfo = DataRepoDevices.getInstance().getDevice(mDeviceId);
        // An unknown device leaves mDevice null, so any later level change is refused with a
        // failure toast.
        if(null == deviceInfo){
            Logger.info("[DialogSensitiveSetting]onCreate() dismiss, dev=[" + mDeviceId + "], "
                + "alarmState=[" + mAlarmState + "], device info is null.");
            return;
        }
        mDevice = deviceInfo;
        mSupportLowPowerSetSensitive   = BizFirmwareAbility.isSupportLowPowerSetSensitive(mDevice);
        Logger.info("[DialogSensitiveSetting]onCreate SupportLowPowerSetSensitive: "
            +mSupportLowPowerSetSensitive);
    }

    @Override
    protected void initDataEvent(@NonNull LifecycleOwner owner) {
        super.initDataEvent(owner);

        // States posted by setNewLevelAsync arrive here on the owner's lifecycle and replace
        // mAlarmState through updateAlarmState.
        liveDataAlarmState.observe(owner, new ChangeObserver<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(PwModAlarmState newValue) {
                Logger.info("[DialogSensitiveSetting]liveDataAlarmState observe = [" + newValue + "]");
                updateAlarmState(newValue);
            }
        });
    }

    @Override
    protected void initView(@NonNull View root, @Nullable Bundle saveInstanceState) {
        super.initView(root, saveInstanceState);

        // vh has to exist before setLevelUi runs, because that method touches its bars. A null
        // mAlarmState leaves all bars untouched.
        vh = new VhDialogSensitiveSetting(root);

        //设置UI
        setLevelUi(mAlarmState);
    }

    @Override
    protected void initViewEvent(@NonNull View root) {
        super.initViewEvent(root);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[DialogSensitiveSetting]onThrottleClick() vCancel.");
                DialogSensitiveSetting.this.dismissAllowingStateLoss();
            }
        });

        //设置标签监听
        vh.vBarLevelHigh.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            // isChecked is ignored: any click on this bar marks level 3 first. If setNewLevelAsync
            // refuses the request, the bars go back to mAlarmState. For example, with level 2
            // stored and a request already running, a tap on High briefly shows High and then
            // checks Normal again.
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                Logger.info("[DialogSensitiveSetting]onBarClick() vBarLevelHigh.");

                //ui设置失败后，再显示为原来的样子
                setLevelUi(3);
                if(!setNewLevelAsync(3)){
                    updateAlarmState(mAlarmState);
                }
            }
        });

        // Same flow for level 2.
        vh.vBarLevelNormal.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                Logger.info("[DialogSensitiveSetting]onBarClick() vBarLevelNormal.");

                //ui设置失败后，再显示为原来的样子
                setLevelUi(2);
                if(!setNewLevelAsync(2)){
                    updateAlarmState(mAlarmState);
                }
            }
        });


        // Same flow for level 1.
        vh.vBarLevelLow.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                Logger.info("[DialogSensitiveSetting]onBarClick() vBarLevelLow.");
                //ui设置失败后，再显示为原来的样子
                setLevelUi(1);
                if(!setNewLevelAsync(1)){
                    updateAlarmState(mAlarmState);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id and the latest confirmed state are saved so that initData can restore them after
        // recreation.
        outState.putInt(KEY_DEVICE_ID, mDeviceId);
        outState.putSerializable(KEY_ALARM_STATE, mAlarmState);
    }

    /**
     * Ignores null. Otherwise it stores the state and redraws the bars; it is also called directly
     * to revert after a refused tap.
     */
    public void updateAlarmState(PwModAlarmState alarmState) {
        if (null == alarmState) {
            Logger.info("[DialogSensitiveSetting]updateAlarmState() alarmState = null.");
            return;
        }

        Logger.info("[DialogSensitiveSetting]updateAlarmState() alarmState = [" + alarmState + "].");
        this.mAlarmState = alarmState;
        this.setLevelUi(mAlarmState);
    }

    /**
     * Returns true only when a request was actually started. A false result means nothing was sent
     * and the caller must restore the bars.
     */
    private boolean setNewLevelAsync(int level) {
        final FragmentActivity activity = getActivity();
        if(null == activity){
            Logger.error("[DialogSensitiveSetting]setNewLevel() fail, activity is null.");
            // Without an activity, the mask and toasts have no host, so the dialog closes.
            DialogSensitiveSetting.this.dismissAllowingStateLoss();
            return false;
        }
        final PwDevice device = mDevice;
        if(null == device){
            Logger.warn("[DialogSensitiveSetting]setNewLevel() fail, device is null");
            ToastUtils.showToastByResId(activity, R.string.setting_failed);
            return false;
        }

        // Snapshot taken before sending; it is the fallback state if the device cannot be queried
        // after a failure.
        final PwModAlarmState originalAlarmState = mAlarmState;
        if(null == originalAlarmState){
            Logger.warn("[DialogSensitiveSetting]setNewLevel() fail, alarm state is null");
            ToastUtils.showToastByResId(activity, R.string.setting_failed);
            return false;
        }

        Logger.info("[DialogSensitiveSetting]setNewLevel() level = [" + level + "], "
            + "mSetInProgress=[" + mSetInProgress + "].");

        // The check and the set happen under the lock so that two quick taps cannot both start a
        // request.
        synchronized (mObjLock){
            if(mSetInProgress){
                return false;
            }
            mSetInProgress = true;
        }

        // Works on a clone so that mAlarmState keeps the confirmed value until a success is
        // posted.
        final PwModAlarmState alarmState = originalAlarmState.clone();
        alarmState.setMotionSensitiveLevel(mSupportLowPowerSetSensitive, level);

        DialogTimedTip.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("SetAlarmState", new Runnable() {
            @Override
            public void run() {
                // The mask closes and the flag clears only after the SDK call and its posting have
                // finished.
                runInWorkThread();
                //等待所有任务，都做完了，再执行
                DialogTimedTip.getInstance().postClose();
                mSetInProgress = false;
            }

            private void runInWorkThread(){
                final int deviceId = mDeviceId;
                boolean result;
                // Low-power devices use setAlarmLowPower. Other devices use setAlarmCombind when
                // they support a PIR alarm and setAlarmNormal when they do not.
                if(device.isLowPower()){
                    result = PwSdk.PwModuleDevice.setAlarmLowPower(deviceId, alarmState);
                }else{
                    if (device.isSupportAlarmPir()) {
                        result = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, alarmState);
                    } else {
                        result = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, alarmState);
                    }
                }
                Logger.info("[DialogSensitiveSetting]setNewLevel level=[" + level
                    + "], result=[" + result + "].");
                //ui设置失败后，再显示为原来的样子

                if(result){
                    // On success the clone is posted, so the observer makes it the new mAlarmState
                    // and redraws from it.
                    liveDataAlarmState.postValue(alarmState);
                    ToastUtils.showToastByResId(activity, R.string.setting_success);
                }else {
                    // On failure the device's current state is read back, so the bars show what
                    // the device really holds, or the original snapshot when that read returns
                    // null.
                    PwModAlarmState currAlarm = PwSdkManager.getInstance().getAlarmState(deviceId, device);
                    Logger.info("[DialogSensitiveSetting]setNewLevel fail, request curr alarm state=["+currAlarm+"].");
                    if(null == currAlarm){
                        liveDataAlarmState.postValue(originalAlarmState);
                    }else{
                        liveDataAlarmState.postValue(currAlarm);
                    }
                    ToastUtils.showToastByResId(activity, R.string.setting_failed);
                }
            }
        });
        return true;
    }

    //根据数据，更新UI
    private void setLevelUi(PwModAlarmState alarmState){
        // A null state leaves the bars as they are.
        if(null == alarmState){
            Logger.warn("[DialogSensitiveSetting]setLevelUi() fail, alarmState = [" + alarmState + "]");
            return;
        }
        // The stored level is read through the same ability flag that was used to set it.
        int motionSensitiveLevel = alarmState.getMotionSensitiveLevel(mSupportLowPowerSetSensitive);
        setLevelUi(motionSensitiveLevel);
    }

    /**
     * Checks exactly one bar: 1 is low and 2 is normal. Any other value, such as 0 or 3, checks
     * high.
     */
    private void setLevelUi(int level) {

        Logger.info("[DialogSensitiveSetting]setLevelUi() level = [" + level + "]");

        if (level == 1) {
            vh.vBarLevelLow.setBarCheckBoxStyleChecked(true);
            vh.vBarLevelNormal.setBarCheckBoxStyleChecked(false);
            vh.vBarLevelHigh.setBarCheckBoxStyleChecked(false);
        } else if (level == 2) {
            vh.vBarLevelLow.setBarCheckBoxStyleChecked(false);
            vh.vBarLevelNormal.setBarCheckBoxStyleChecked(true);
            vh.vBarLevelHigh.setBarCheckBoxStyleChecked(false);
        } else {
            vh.vBarLevelLow.setBarCheckBoxStyleChecked(false);
            vh.vBarLevelNormal.setBarCheckBoxStyleChecked(false);
            vh.vBarLevelHigh.setBarCheckBoxStyleChecked(true);
        }
    }

}
