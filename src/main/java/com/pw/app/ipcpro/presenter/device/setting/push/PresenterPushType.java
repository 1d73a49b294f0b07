/*
 * Runs a device setting screen where the motion-alarm push type is chosen from two rows, keys 0
 * and 1, each tied to a view id generated by the nested VH holder. The alarm state is read from
 * DataRepoDeviceSetting in onAfterInit and passes through the view model's compoundAlarmState
 * LiveData, whose observer keeps it in alarmMod and redraws the row icons. Tapping a row writes
 * the new push type into alarmMod and sends it to the device on a background thread, posting it
 * back to the LiveData on success. Key 1 needs cloud service; without it a dialog leads to a
 * purchase screen, after which the cloud flag is read again.
 */
package com.pw.app.ipcpro.presenter.device.setting.push;

import navigation.ActivityNavigator;
import ui.merge.MergeViewBuilder;
import app.click.ThrottleClickListener;
import resources.ResourceHelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.NowThenNoTitleDialog;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ReloginHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhPushType;
import com.pw.app.ipcpro.viewmodel.device.setting.push.VmPushType;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.Logger;

public class PresenterPushType extends PresenterAndroidBase {

    /**
     * Callback given to VH so that binding the rows resets both icons; it must be initialised
     * before vhDynamic below, because field initialisers run in textual order.
     */
    private IUnselectAll iUnselectAll = new IUnselectAll() {
        @Override
        public void onResult() {
            unSelectAll();
        }
    };

    private static final String TAG = "PresenterPushType";

    private int deviceId;
    /**
     * Read from the SDK cache in initData and rewritten on a global worker thread when the
     * purchase screen returns.
     */
    private boolean hasCloud;
    /**
     * Shared alarm state: setPushType changes this instance in place, and it is the same object
     * that is sent to the device and posted to the view model.
     */
    private PwModAlarmState alarmMod;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        hasCloud = PwSdkManager.getInstance().isHasCloudFromCache(deviceId);
    }

    /**
     * Finds the two option rows by their generated ids once the merge builder has added them, and
     * keeps them in mapVh keyed by id.
     */
    private static class VH {
        /**
         * Ids come from View.generateViewId, so they do not clash with other generated ids; the
         * same values are passed to the builder through map.
         */
        public int idItemText = View.generateViewId();
        public int idItemRichText = View.generateViewId();
        private Map<Integer, View> mapVh = new HashMap<>();
        IUnselectAll iUnselectAll;


        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        /**
         * Must run after MergeViewBuilder.build has added the rows to view, otherwise findViewById
         * stores null and later lookups find nothing; it ends by clearing both icons through the
         * callback.
         */
        public void build(View view) {
            mapVh.put(idItemText, view.findViewById(idItemText));
            mapVh.put(idItemRichText, view.findViewById(idItemRichText));
            iUnselectAll.onResult();
        }

        /**
         * Returns null for an id that build has not stored or whose view was not found.
         */
        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * A missing row is skipped silently, so calling this before build attaches no listener.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    VhPushType vh;
    VmPushType vm;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Each new alarm state is cached in alarmMod and the icons are redrawn from its motion
        // push type; null values are ignored.
        vm.compoundAlarmState.observe(owner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState pwModAlarmState) {
                if (pwModAlarmState == null) {
                    return;
                }
                alarmMod = pwModAlarmState;
                int pushType = pwModAlarmState.getMotion().getPushType();
                // Clearing both rows first leaves exactly one selected icon: for pushType 1 both
                // rows get the unselected drawable, then only the rich text row gets the selected
                // one.
                unSelectAll();
                select(pushType);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // When the repository has no state nothing is posted, alarmMod stays null and row taps are
        // ignored until the observer receives a value.
        PwModAlarmState tempModAlarmState = DataRepoDeviceSetting.getInstance().getAlarmState();
        alarmMod = tempModAlarmState;
        if (alarmMod != null) {
            vm.compoundAlarmState.postValue(alarmMod);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        MergeViewBuilder builder = new MergeViewBuilder();
        builder.addSection();
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        modelAppSetting.setSettingType(9);
        modelAppSetting.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.qa));
        modelAppSetting.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.I8));
        modelAppSetting.setTitleBold(true);
        // map.get(0) supplies the generated id that vhDynamic later looks up; this row sets push
        // type 0.
        builder.addItem(modelAppSetting, map.get(0));

        builder.addSection();
        ModelAppSetting modelAppSetting2 = new ModelAppSetting();
        modelAppSetting2.setSettingType(9);
        modelAppSetting2.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.ra));
        modelAppSetting2.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.Wa));
        modelAppSetting2.setTitleBold(true);
        // map.get(1) ties this row to the id of the rich text option, push type 1.
        builder.addItem(modelAppSetting2, map.get(1));

        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        // The builder must fill vh.vSettings before vhDynamic.build searches it for the two ids.
        builder.build(vh.vSettings);
        vhDynamic.build(vh.vSettings);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Returns RESULT_OK to the caller whether or not anything was changed here.
                mFragmentActivity.setResult(Activity.RESULT_OK);
                mFragmentActivity.finish();
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemText, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setPushType(0);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemRichText, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // hasCloud is the flag from initData or the value refreshed after the purchase
                // screen; without cloud, push type 1 is not sent and a purchase prompt is shown
                // instead.
                if (hasCloud) {
                    setPushType(1);
                } else {
                    NowThenNoTitleDialog.newInstance()
                            .setTitleText(ResourceHelper.getString2(mFragmentActivity, R.string.Ya))
                            .setContentText(mFragmentActivity.getString(R.string.E7))
                            .setConfirmText(mFragmentActivity.getString(R.string.Wc))
                            .setCancelText(mFragmentActivity.getString(R.string.X1))
                            .setTitleStyled(true)
                            .setCancelTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.f))
                            .setConfirmTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.s))
                            .setCancelListener(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    ConfirmCancelDialog.getInstance().postClose();
                                }
                            })
                            .setConfirmListener(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    onBuyClick();
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            }
        });
    }

    /**
     * Opens a purchase screen for cloud service, refreshes hasCloud in the background when it
     * returns, then clears the user's subscription-request flag.
     */
    private void onBuyClick() {
        Intent intent;
        // A boolean resource picks the target: the app mall page for this device's MAC, or the
        // cloud page.
        boolean isMall = ResourceHelper.getBoolean2(mFragmentActivity, R.bool.r);
        if (isMall) {
            PwDeviceBase temp = DataRepoDevices.getInstance().getDevice(deviceId);
            Logger.logFormat("[%s] go ActivityAppSettingMall ", TAG);
            intent = ActivityAppSettingMall.newIntent(mFragmentActivity, 0, temp.getMac());
        } else {
            Logger.logFormat("[%s] go ActivityCloud ", TAG);
            intent = ActivityCloud.newIntent(mFragmentActivity, 0);
        }


        // A null intent from either factory is handled by asking the user to log in again, and no
        // screen is started.
        if (intent == null) {
            ReloginHelper.show(mFragmentActivity, ActivityAccountLoginMaster.class);
            return;
        }

        ActivityResultListener activityResultListener = new ActivityResultListener() {
            @Override
            public void onActivityResult(int resultCode, int resultData, Intent data) {
                // Refresh the cached cloud state once the purchase screen returns
                ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                    @Override
                    public void run() {
                        // The device id is read again from the repository; a cloud state above
                        // zero, such as 1, sets hasCloud true, while zero or below sets it false.
                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        PwSdkManager.getInstance().syncCloudOrder(deviceId);
                        int val = PwSdkManager.getInstance().getCloudStateWithCache(deviceId);
                        hasCloud = val > 0;
                    }
                });
            }
        };
        // The cast requires the hosting activity to implement ActivityResultHost.
        ActivityNavigator.startActivityForResult((ActivityResultHost) mFragmentActivity, intent, activityResultListener);

        int appUserId = AppClient.getInstance().getUserId();
        // Stores false for the current user's subscription-request flag once the purchase screen
        // has been started.
        BizSpConfig.setSubsRequestAgain(mFragmentActivity, appUserId, false);
        Logger.log("PresenterPushType setSpKeySubsRequestAgain false");
    }

    /**
     * Sets the selected drawable on the row for key; map holds keys 0 and 1, and a row that is not
     * yet bound is skipped.
     */
    private void select(int key) {
        int idText = map.get(key);
        View view = vhDynamic.getView(idText);
        if (view == null) {
            return;
        }

        VhItemAppSettingSubtitle vhItemSubtitle = new VhItemAppSettingSubtitle(view);
        vhItemSubtitle.vIcon.setImageResource(R.drawable.d3);
    }

    public interface IUnselectAll {
        void onResult();
    }

    /**
     * Sets the unselected drawable on the row for key, skipping a row that is not yet bound.
     */
    private void unSelect(int key) {
        int idText = map.get(key);
        View view = vhDynamic.getView(idText);
        if (view == null) {
            return;
        }

        VhItemAppSettingSubtitle vhItemSubtitle = new VhItemAppSettingSubtitle(view);
        vhItemSubtitle.vIcon.setImageResource(R.drawable.M3);
    }

    /**
     * Walks every key in map, so both option rows show the unselected icon afterwards.
     */
    private void unSelectAll() {
        Set<Integer> keySet = map.keySet();
        for (Integer key : keySet) {
            unSelect(key);
        }
    }

    /**
     * Does nothing until alarmMod is set, either from the repository or by the observer. The push
     * type is written into the shared object before the request is sent.
     */
    private void setPushType(int pushType) {
        if (alarmMod == null) {
            return;
        }
        alarmMod.getMotion().setPushType(pushType);
        setData(alarmMod);
    }

    /**
     * Sends the alarm state to the device on a global worker thread and reports the outcome
     * through the view model or a toast.
     */
    private void setData(PwModAlarmState pwModAlarmState) {
        // The tip dialog is shown on the calling thread and closed at the end of the background
        // task, whatever the result.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice temp = DataRepoDevices.getInstance().getDevice(deviceId);
                boolean result;
                // Low power is tested first, so a low-power device that also supports PIR still
                // uses setAlarmLowPower; other PIR devices use the combined call and all others
                // the normal one.
                if (temp.isLowPower()) {
                    result = PwSdk.PwModuleDevice.setAlarmLowPower(deviceId, pwModAlarmState);
                } else if (temp.isSupportAlarmPir()) {
                    result = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, pwModAlarmState);
                } else {
                    result = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, pwModAlarmState);
                }
                if (result) {
                    // Posting the sent object back triggers the observer, which stores it and
                    // redraws the icons to match.
                    vm.compoundAlarmState.postValue(pwModAlarmState);
                } else {
                    // On failure nothing is posted, so the icons keep showing the previous
                    // selection.
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }

                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * Created during field initialisation with the callback above; onInitView binds it, and
     * initViewEvent attaches the row click handlers.
     */
    VH vhDynamic = new VH(iUnselectAll);

    // 文字 Text，富文本 RichText
    private final Map<Integer, Integer> map = new HashMap<Integer, Integer>() {
        {
            // Reads the ids of vhDynamic, which is declared above and so already exists when this
            // initialiser runs; the keys are also the push type values.
            put(0, vhDynamic.idItemText);
            put(1, vhDynamic.idItemRichText);
        }
    };

}
