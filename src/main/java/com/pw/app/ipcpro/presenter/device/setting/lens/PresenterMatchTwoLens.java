/*
 * Runs the settings screen for a two-lens device, which offers a lens-matching entry, a
 * track-selection entry and a linkage guide. initData resolves the device from the intent and
 * initializes the view model, and every later hook returns early when vm.getDevice() is null.
 * onInitView builds the rows and wraps them in view holders. initViewEvent attaches click handlers
 * to those holders. onAfterInit loads all data on a background thread behind a timed tip dialog
 * and registers for EventBus track-state events. Those events reach the view model, and its
 * track-state live data then updates the track hint.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import observer.ChangeObserver;

import app.click.ThrottleClickListener;

import logging.Logger;

import resources.ResourceHelper;

import ui.merge.MergeViewBuilder;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityTrackSelect;
import com.pw.app.ipcpro.dialog.base.DialogOneButton;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.bus.BusModTrackState;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.DistributedAbilityCache;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhMatchTwoLens;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmMatchTwoLens;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the device id, view model and view holders as shared state. The two row holders stay null
 * until onInitView finds the generated rows.
 */
public class PresenterMatchTwoLens extends PresenterAndroidBase {

    /**
     * Extra key read in initData. A missing extra gives device id 0.
     */
    public static final String INTENT_DEVICE_ID = "device_id";

    private static final String TAG = "PresenterMatchTwoLens";

    /**
     * Set from the intent in initData and used both for the device lookup and for starting
     * ActivityTrackSelect.
     */
    int deviceId;

    VmMatchTwoLens vm;

    VhMatchTwoLens vh;

    /**
     * Null when the lens row was never built, for example when a device without ElroTro support is
     * linkage-blocked. initLensMatchingViewEvent then attaches no handler.
     */
    VhItemAppSettingTitleSubtitleArrow vhLenMatching;

    /**
     * Null when the track row could not be found, in which case setTrackUi and initTrackViewEvent
     * do nothing.
     */
    VhItemAppSettingTitleSubtitleArrow vhTrack;

    /**
     * Holds the generated row ids, so the rows are built and later looked up with the same ids
     * within this presenter instance.
     */
    private final VH vhDynamic = new VH();

    /**
     * Builds one section holding a single title and content row under idItemLenMatching into
     * vLayoutLensMatching. onInitView later finds that row by the same id.
     */
    private void initLensMatchingView() {
        ModelAppSetting itemLenMatch = new ModelAppSetting();
        MergeViewBuilder builder = new MergeViewBuilder();
        builder.addSection();

        itemLenMatch.setSettingType(10004);
        itemLenMatch.setTitle(ResourceHelper.getString(
                mFragmentActivity,
                R.string.N6));
        itemLenMatch.setContent(mFragmentActivity.getString(R.string.Q6));
        itemLenMatch.setTitleBold(true);
        builder.addItem(itemLenMatch, vhDynamic.idItemLenMatching);
        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        builder.build(vh.vLayoutLensMatching);
    }

    private void initLensMatchingViewEvent() {

        if (vhLenMatching == null) {
            Logger.info("[PresenterMatchTwoLens]" +
                    "initLensMatchingViewEvent() vhLenMatching is null.");
            return;
        }

        // The throttled listener reads the view model's latest track-state pack at click time
        // rather than a value captured when the listener was set.
        vhLenMatching.itemView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(final View v) {

                final VmMatchTwoLens.AlarmTrackStatePack alarmTrackStatePack =
                        vm.getAlarmTrackStatePack();

                // A null state means the track state is not known yet, so the user gets a toast
                // and no navigation happens.
                Integer linkageState = alarmTrackStatePack.getTrackStateValue();
                if (linkageState == null) {
                    Logger.info("[PresenterMatchTwoLens]" +
                            "onThrottleClick() idItemLenMatching linkageState is null.");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.F4);
                    return;
                }

                // state 0 means tracking is disabled
                boolean trackingEnabled = (linkageState != 0);
                Logger.info("PresenterMatchTwoLens:enMatching onClick: " +
                        "trackingEnabled=" + trackingEnabled);

                // For any non-zero state, lens matching is not opened and a one-button dialog
                // shows two strings joined by a newline. Only state 0 starts ActivityLensMatching.
                if (trackingEnabled) {
                    DialogOneButton.create()
                            .setContentText("%s\n%s", ResourceHelper.getString(mFragmentActivity,
                                    R.string.U9),
                                    ResourceHelper.getString(mFragmentActivity,
                                    R.string.D2))
                            .postShow(mFragmentActivity);
                } else {
                    Intent intent = ActivityLensMatching.newIntent(
                            mFragmentActivity,
                            vm.getDeviceId(),
                            false);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the track-selection row into vLayoutTrack the same way as the lens row, but with no
     * content text and an item padding of 16.
     */
    private void initTrackModuleView() {
        ModelAppSetting itemLenMatch = new ModelAppSetting();
        MergeViewBuilder builder = new MergeViewBuilder();
        builder.addSection();

        itemLenMatch.setSettingType(10004);
        itemLenMatch.setTitle(ResourceHelper.getString(
                mFragmentActivity,
                R.string.d8));
        itemLenMatch.setTitleBold(true);
        itemLenMatch.setItemPadding(16);

        builder.addItem(itemLenMatch, vhDynamic.idItemTrackSelect);
        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        builder.build(vh.vLayoutTrack);
    }

    private void initTrackViewEvent() {

        if (vhTrack == null) {
            Logger.info("[PresenterMatchTwoLens]" +
                    "initTrackViewEvent() vhLenMatching is null.");
            return;
        }

        vhTrack.itemView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(final View v) {

                final VmMatchTwoLens.AlarmTrackStatePack alarmTrackStatePack =
                        vm.getAlarmTrackStatePack();

                // Only the track state is required here. The auto-calibration value is logged
                // alongside it and used below.
                final Integer selectOption = alarmTrackStatePack.getTrackStateValue();
                final Integer autoCalibrate = alarmTrackStatePack.getAutoCalibration();

                if (selectOption == null) {
                    Logger.info("[PresenterMatchTwoLens]" +
                            "onThrottleClick() idItemTrackSelect selectOption=[" + selectOption +
                            "],autoCalibrate=[" + autoCalibrate + "] must not null, return.");
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.F4);
                    return;
                }

                // Both 1 and 2 count as auto calibration. For example, autoCalibrate 2 gives true
                // and 0 gives false.
                final boolean isAutoCalibration = autoCalibrate == 2 ||
                        autoCalibrate == 1;

                // Passes the intent's deviceId field together with the current option, the
                // calibration flag and true.
                ActivityTrackSelect.start(
                        mFragmentActivity,
                        deviceId,
                        selectOption,
                        isAutoCalibration,
                        true);

            }
        });
    }


    /**
     * Maps track states 0, 1 and 2 to different hint strings with the same theme colour and makes
     * the hint visible. Any other value, such as 3, leaves the hint exactly as it was.
     */
    private void setTrackUi(int traceState) {
        if (vhTrack == null) {
            Logger.info("[PresenterMatchTwoLens]" +
                    "setTrackUi() trackState = [" + traceState + "] vhTrack == null.");
            return;
        }

        Logger.info("[PresenterMatchTwoLens]" +
                "setTrackUi() trackState = [" + traceState + "]");

        if (traceState == 0) {
            vhTrack.vHint.setText(ResourceHelper.getString(
                    mFragmentActivity,
                    R.string.je));

            vhTrack.vHint.setTextColor(ResourceHelper.getThemeAttributeValue(
                    mFragmentActivity,
                    R.attr.d));

            vhTrack.vHint.setVisibility(View.VISIBLE);
        } else if (traceState == 1) {
            vhTrack.vHint.setText(ResourceHelper.getString(
                    mFragmentActivity,
                    R.string.fe));

            vhTrack.vHint.setTextColor(ResourceHelper.getThemeAttributeValue(
                    mFragmentActivity,
                    R.attr.d));
            vhTrack.vHint.setVisibility(View.VISIBLE);
        } else if (traceState == 2) {
            vhTrack.vHint.setText(ResourceHelper.getString(
                    mFragmentActivity,
                    R.string.he));

            vhTrack.vHint.setTextColor(ResourceHelper.getThemeAttributeValue(
                    mFragmentActivity,
                    R.attr.d));
            vhTrack.vHint.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initData(FragmentActivity ac) {
        super.initData(ac);

        // Without an intent, deviceId keeps its default of 0 and the lookup below runs with that
        // id.
        Intent intent = ac.getIntent();
        if (intent != null) {
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        }

        // Tries the app's device repository first and falls back to the SDK device manager's data
        // source only when the repository has no entry.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {

            Logger.info("[PresenterMatchTwoLens]initData() dev = [" + deviceId
                    + "] info not in DataRepoDevices, search in DeviceManager.");

            device = DeviceManager.getDataSource().getDevice(deviceId);
        }

        // Finishing here leaves the view model uninitialized, and the later lifecycle hooks guard
        // on vm.getDevice() being null.
        if (device == null) {
            Logger.error("[PresenterMatchTwoLens]initData() dev = [" + deviceId + "] info is null, finish.");
            ac.finish();
            return;
        }

        // A failed initialization also finishes the activity. Nothing follows, so no early return
        // is needed.
        boolean ret = vm.initialize(device);
        if (!ret) {
            Logger.error("[PresenterMatchTwoLens]initData() dev = [" + deviceId + "] initialize fail, finish.");
            ac.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Without a device, no observer is registered and the track hint never updates.
        if (vm.getDevice() == null) {
            Logger.info("[PresenterMatchTwoLens]initDataEvent() getDevice is null.");
            return;
        }

        vm.liveDataTrackStatePack.observe(owner, new ChangeObserver<VmMatchTwoLens.AlarmTrackStatePack>() {
            @Override
            public void onChangeWithCheck(VmMatchTwoLens.AlarmTrackStatePack traceStatePack) {

                // Each new track-state pack from the view model flows through here.
                Integer traceStateValue = traceStatePack.getTrackStateValue();

                Logger.info("[PresenterMatchTwoLens]" +
                        "liveDataTrackStatePack observe = [" + traceStatePack + "], " +
                        "traceStateValue = [" + traceStateValue + "].");

                if (traceStateValue == null) {
                    return;
                }

                // A non-null state is first published to the shared DataRepoDevices linkage live
                // data via postValue and then drawn in the hint. A null state updates neither.
                DataRepoDevices.getInstance().liveDataLinkageState.postValue(traceStateValue);
                setTrackUi(traceStateValue);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // The back handler is attached before the device check, so the back button still works
        // when no device was resolved.
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.onBackPressed();
            }
        });

        if (vm.getDevice() == null) {
            Logger.info("[PresenterMatchTwoLens]initViewEvent() getDevice is null.");
            return;
        }

        //配镜
        initLensMatchingViewEvent();

        initTrackViewEvent();

        // The guide opens the ability mall with the literal argument "1" and a null third
        // argument.
        vh.vLinkageTraceGuide.setOnClickListener(
                new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        Intent intent = ActivityAppSettingAbilityMall.newStarter(
                                mFragmentActivity,
                                "1",
                                null);

                        mFragmentActivity.startActivity(intent);
                    }
                });

    }

    /**
     * Whether the ability is enabled on the device and distributed.
     *
     * @param vasCode ability code.
     */
    public boolean isSupportAbility(int vasCode) {

        // Without a device, every ability counts as unsupported.
        final PwDevice device = vm.getDevice();
        if (device == null) {
            return false;
        }

        // The device reports an integer status, and only the value 1 counts as open. The result is
        // true only when the ability is also distributed, so status 1 with distributed false
        // yields false.
        int abilityStatus = device.isSupportAbility(vasCode);
        boolean isOpen = abilityStatus == 1;

        boolean isDistributed = DistributedAbilityCache.isAbilityDistributed(vasCode);
        boolean ret = isOpen && isDistributed;
        Logger.info("[PresenterMatchTwoLens]isSupportAbility() vasCode = [" + vasCode + "], " +
                "support=[" + abilityStatus + "], distributed=[" + isDistributed + "].");

        return ret;
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();

        if (vm.getDevice() == null) {
            Logger.info("[PresenterMatchTwoLens]onAfterInit() getDevice is null.");
            return;
        }

        //开启弹窗
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        // The request runs off the main thread. The tip shown just above is closed in onFinish
        // whatever the result.
        ThreadExeUtil.execGlobal("PresenterMatchTwoLens-onAfterInit", new Runnable() {
            @Override
            public void run() {
                boolean ret = vm.requestAllData();
                onFinish(ret);
            }

            private void onFinish(boolean ret) {
                Logger.info("[PresenterMatchTwoLens]" +
                        "onAfterInit request onFinish() value=" + ret);

                //关闭弹窗
                DialogTimedTip.getInstance().postClose();

                // On failure, the screen shows a toast and closes instead of staying with unloaded
                // data.
                if (!ret) {
                    //request fail.
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.D4);
                    Logger.info("[PresenterMatchTwoLens]onAfterInit onFinish() finishActivity.");
                    mFragmentActivity.finish();
                }
            }
        });

        // The registration is paired with the unregister in onDestroy below, so this presenter
        // stops receiving track-state events once the activity is destroyed.
        EventBus.getDefault().register(this);

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();

                EventBus.getDefault().unregister(PresenterMatchTwoLens.this);
            }

            @Override
            public void onResume() {
                super.onResume();
                // Re-evaluates the same visibility rules as onInitView on every resume, so any
                // change in order or ability state since the screen was built is reflected.
                if (vm.getDevice().isSupportElroTro()) {
                    boolean isPurchaseLinkage = DeviceFuncHelper.hasValidOrder(vm.getDevice());
                    boolean linkageDisabled = isSupportAbility(3);
                    Logger.info("PresenterMatchTwoLens [elroTroTraceLinkage]isPurchaseLinkage: "
                            + isPurchaseLinkage
                            + " mLinkageDisabled: " + vm.getDevice().isLinkageDisabled()
                            + " linkageDisabled: " + linkageDisabled);
                    // The guide replaces the lens-matching layout only when there is no valid
                    // order and isSupportAbility(3) returns true. Otherwise the lens-matching
                    // layout is shown and the guide is hidden.
                    if (!isPurchaseLinkage && linkageDisabled) {
                        vh.vLayoutLensMatching.setVisibility(View.GONE);
                        vh.vLinkageTraceGuide.setVisibility(View.VISIBLE);

                    } else {
                        vh.vLayoutLensMatching.setVisibility(View.VISIBLE);
                        vh.vLinkageTraceGuide.setVisibility(View.GONE);

                    }

                    // isOption31 overrides the choice above and hides both views.
                    if (vm.getDevice() != null && vm.getDevice().isOption31()) {
                        vh.vLayoutLensMatching.setVisibility(View.GONE);
                        vh.vLinkageTraceGuide.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * POSTING mode runs the handler on whatever thread posted the event, and the view model
     * applies the change.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusTrackStateEvent(BusModTrackState busModTrackState) {
        Logger.info("PresenterMatchTwoLens onBusTraceStateEvent - " + "busModTrackState: " + busModTrackState);
        vm.handleTrackStateChangedEvent(busModTrackState);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        if (vm.getDevice() == null) {
            return;
        }

        // For ElroTro devices, the lens row is always built and then shown or hidden by the order
        // and ability rules. Other devices get the row only when linkage is not blocked, and
        // otherwise the layout stays empty.
        if (vm.getDevice().isSupportElroTro()) {
            initLensMatchingView();

            boolean isPurchaseLinkage = DeviceFuncHelper.hasValidOrder(vm.getDevice());
            boolean linkageDisabled = isSupportAbility(3);
            Logger.info("PresenterMatchTwoLens [elroTroTraceLinkage]onInitView - isPurchaseLinkage: "
                    + isPurchaseLinkage + " mLinkageDisabled: " + vm.getDevice().isLinkageDisabled() + " linkageDisabled: " + linkageDisabled);

            if (!isPurchaseLinkage && linkageDisabled) {
                vh.vLayoutLensMatching.setVisibility(View.GONE);
                vh.vLinkageTraceGuide.setVisibility(View.VISIBLE);
            } else {
                vh.vLayoutLensMatching.setVisibility(View.VISIBLE);
                vh.vLinkageTraceGuide.setVisibility(View.GONE);
            }

            // Same override as in onResume: option 31 hides both the lens layout and the guide.
            if (vm.getDevice() != null && vm.getDevice().isOption31()) {
                vh.vLayoutLensMatching.setVisibility(View.GONE);
                vh.vLinkageTraceGuide.setVisibility(View.GONE);
            }
        } else if (!DeviceFuncHelper.isLinkageBlocked(vm.getDevice())) {
            initLensMatchingView();
        }

        // The track row is built for every device that reaches this point.
        initTrackModuleView();

        // Finds the built rows by their generated ids and wraps them in holders. A row that is
        // missing leaves its holder null.
        View view = vh.vLayoutLensMatching.findViewById(vhDynamic.idItemLenMatching);
        if (view != null) {
            vhLenMatching = new VhItemAppSettingTitleSubtitleArrow(view);
        }

        View viewItem2 = vh.vLayoutTrack.findViewById(vhDynamic.idItemTrackSelect);
        if (viewItem2 != null) {
            vhTrack = new VhItemAppSettingTitleSubtitleArrow(viewItem2);
            // Hides the track row's content line, since setTrackUi shows the state in the hint
            // instead.
            vhTrack.vContent.setVisibility(View.GONE);
        }
    }

    /**
     * Holds per-instance generated view ids plus a map from id to view. build stores whatever
     * findViewById returns, possibly null, and setViewOnClickEvent does nothing for an id with no
     * stored view.
     */
    private static class VH {

        /**
         * View.generateViewId gives ids that do not clash with ids from resources, so the dynamic
         * rows can be found without resource ids.
         */
        public int idItemLenMatching = View.generateViewId();

        public int idItemTrackSelect = View.generateViewId();


        private final Map<Integer, View> mapVh = new HashMap<>();

        public void build(int id, View v) {
            View view = v.findViewById(id);
            mapVh.put(id, view);
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        public void setViewOnClickEvent(int id, View.OnClickListener onClickListener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }

    }
}
