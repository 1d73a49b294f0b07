/*
 * Builds a vertical panel of option bars for a camera's night-vision settings and keeps it in step
 * with the device through the SDK. After construction, configFunParam must run: it reads firmware
 * abilities, picks a group type from the brand scheme, shows the matching bars, attaches their
 * click handlers, registers observers and starts the first load. Reads and writes run as
 * ThreadExeUtil worker tasks and post results into five ObservableValue holders. The observers
 * branch on nvGroupType and turn each posted value into bar styles. Writes update a holder
 * optimistically or on success, and restore the earlier value on failure.
 */
package com.pw.app.ipcpro.presenter.device.night;

import app.click.ThrottleClickListener;

import observable.ObservableValue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.dialog.base.BottomSelectionDialog;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonNoTitleDialog;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.widget.bar.OptionBarGroupLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.night.PwModInfraredNightVision;
import com.pw.sdk.core.model.night.PwModNightVision;
import com.pw.sdk.core.model.night.PwModSmartNightVision;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.model.night.PwModWhiteLightTime;

import dimen.DisplayUtil;
import resources.ResourceHelper;

import app.nightvision.NightVisionLightTimeDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logging.Logger;

/**
 * Description: 设备夜视功能视图类
 */
public class DevNightVisionFunView extends LinearLayout {
    private final static String TAG = "DevNightVisionFunView";

    /**
     * Holds the int constants allowed for sourceFrom. With SOURCE retention the annotation leaves
     * nothing in the compiled class, so callers pass plain ints and nothing checks them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFrom {
        int ScreenSetting = 0;
        int FunDialog = 1;
    }

    /**
     * Constants stored in nvGroupType. Every switch in this class keys off them. None (0) is the
     * field's starting value, so when no setup method picks a group, no load or observer switch
     * branch matches. The two brand values are assigned only by updateBrandNvView, and the other
     * four only by updateNvView.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NvGroupType {
        int None = 0;
        int SuperNv = 1;
        int SmartNv = 2;
        int NormalNv = 3;
        int InfraredNv = 4;
        int BrandStarterEditionNv = 10;
        int BrandStarlightEditionNv = 11;
    }

    /**
     * Bar references bound once in initView. Every other method reaches the inflated layout
     * through this holder rather than calling findViewById again.
     */
    NightVisionViews views;

    public PwDevice device;
    /**
     * Copied from the device in configFunParam and passed to every SDK read and write, including
     * calls made later from worker threads.
     */
    public int deviceId;
    /**
     * 取值见 SourceFrom
     */
    int sourceFrom;
    /**
     * Read from AppClient at configuration time and passed, together with deviceId, when
     * setSmartNv and setSmartNvLight build default smart night-vision parameters.
     */
    public int userId;
    /**
     * 固件是否支持智能双光
     */
    public boolean isFwSupportSmartDoubleLight;
    /**
     * 固件是否使用 SmartNightVision 接口 (getSmartNightVisionData、setSmartNightVisionResultBool)
     */
    public boolean isFwUseSmartNightVisionApi;
    /**
     * 固件是否支持夜视设置 (getNightVisionData、setNightVisionResultBool)
     */
    public boolean isFwSupportNightVision;
    /**
     * 固件版本 >= 5.30.81 时支持白光灯时间设置
     */
    public boolean isFwSupportNvFloodLightSetTime;
    /**
     * 品牌夜视方案，1 对应 BrandStarterEditionNv，2 对应 BrandStarlightEditionNv
     */
    public int brandNightScheme = 0;
    /**
     * Incremented by the setup methods as they count shown groups, and read back only in their log
     * lines. It starts at 0 and nothing here resets it.
     */
    public int nvGroupItemCount;
    /**
     * Holds an NvGroupType value picked by a setup method. It must be set before
     * setBrandNvViewEvent, setNvLiveDataObserve and requestNvGroupDataAsync run, because each
     * branches on it. The observer callbacks read the field each time a value changes; they do not
     * capture it at registration.
     */
    public int nvGroupType = 0;

    /**
     * The only holder declared with a type parameter, and the only public one. The other four are
     * raw, so their getValue results are cast at each use.
     */
    public ObservableValue<PwModSuperNightVision> liveDataSuperNv = new ObservableValue<>();
    /**
     * Latest smart night-vision data. A null value makes the observer draw loading styles, and
     * setSmartNv and setSmartNvLight refuse to act while it is null.
     */
    ObservableValue liveDataSmartNv = new ObservableValue();
    /**
     * Latest plain night-vision data, used by the normal path and the non-smart brand paths. Click
     * handlers clone it before editing, so the stored object is only replaced through postValue.
     */
    ObservableValue liveDataNv = new ObservableValue();
    /**
     * White-light schedule data. It is loaded only when the light-set bar is shown, and its
     * observer also needs liveDataSuperNv before it can draw the bar text.
     */
    ObservableValue liveDataWhiteLightTime = new ObservableValue();
    /**
     * Infrared light data for the single infrared bar. showSwitchInfraredNvDialog reads and clones
     * it to build the value it writes.
     */
    ObservableValue liveDataInfraredNv = new ObservableValue();
    /**
     * Owner passed to every observe call. configFunParam stores it before setNvLiveDataObserve
     * uses it.
     */
    LifecycleOwner lifecycleOwner;
    /**
     * Host used to show every dialog here. It is derived from lifecycleOwner and stays null when
     * the owner is neither an activity nor an attached fragment, because Fragment.getActivity
     * returns null while detached.
     */
    public FragmentActivity fragmentActivity;

    public DevNightVisionFunView(Context context) {
        this(context, null);
    }

    public DevNightVisionFunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only inflates and binds the layout. No device data exists yet, so the bars keep their layout
     * defaults until configFunParam is called.
     */
    public DevNightVisionFunView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 传入 lifecycleOwner 用于观察夜视数据的变化
     *
     * @param lifecycleOwner FragmentActivity 或 Fragment
     * @param pwDevice
     * @param sourceType     SourceFrom.FunDialog SourceFrom.ScreenSetting
     */
    public void configFunParam(LifecycleOwner lifecycleOwner, PwDevice pwDevice, int sourceType) {
        this.lifecycleOwner = lifecycleOwner;
        // A Fragment owner yields its host activity. Any other owner type leaves fragmentActivity
        // at its previous value, null on a fresh view.
        if (lifecycleOwner instanceof FragmentActivity) {
            this.fragmentActivity = (FragmentActivity) lifecycleOwner;
        } else if (lifecycleOwner instanceof Fragment) {
            this.fragmentActivity = ((Fragment) lifecycleOwner).getActivity();
        }
        this.device = pwDevice;
        this.deviceId = pwDevice.getDeviceId();
        this.sourceFrom = sourceType;
        // The user id is read once from the app client singleton and reused later in the default
        // smart parameters.
        this.userId = AppClient.getInstance().getUserId();

        // The pure firmware version comes from the SDK cache. Every ability flag below therefore
        // reflects whatever version was cached for this device at the moment configFunParam runs.
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        Logger.info("DevNightVisionFunView [nightVisionFun]configFunParam - deviceId: " + deviceId
                + " sourceFrom: " + sourceFrom + " userId: " + userId
                + " fwVer: " + fwVer
                + "\n, isLowPower: " + pwDevice.isLowPower()
                + ", hasSecondLens: " + pwDevice.hasSecondLens()
                + "\n, isSupportSuperNightVision: " + pwDevice.isSupportSuperNightVision()
                + ", isSupportSuperNightVision_09: " + pwDevice.isSupportSuperNightVision_09()
                + ", isStarLightDev: " + pwDevice.isStarLightDev()
                + ", isSupportSpotLight: " + pwDevice.isSupportSpotLight()
        );

        // Each ability flag is computed from the device and fwVer. The setup and event wiring that
        // follow only read these fields, so they must be computed before updateBrandNvView.
        this.isFwSupportSmartDoubleLight = BizFirmwareAbility.isSupportSmartDoubleLight(pwDevice, fwVer);
        this.isFwUseSmartNightVisionApi = BizFirmwareAbility.isUseSmartNightVisionApi(pwDevice, fwVer);
        this.isFwSupportNightVision = BizFirmwareAbility.isSupportNightVision(pwDevice, fwVer);
        // This version check decides, in updateNvView, whether the super night-vision layout shows
        // the light-set bar or the plain white-light switch.
        this.isFwSupportNvFloodLightSetTime = BizFirmware.isGeFirmwareVersion(fwVer, "5.30.81");
        // A value of 1 or 2 selects a brand layout in updateBrandNvView. Any other value leaves
        // nvGroupType at None, so nothing is loaded.
        this.brandNightScheme = DeviceFuncHelper.getBrandNightScheme(device);

        Logger.info("DevNightVisionFunView [nightVisionFun]configFunParam" +
                " - isFwSupportSmartDoubleLight: " + this.isFwSupportSmartDoubleLight
                + ", isFwUseSmartNightVisionApi: " + this.isFwUseSmartNightVisionApi
                + ", isFwSupportNightVision: " + this.isFwSupportNightVision
                + ", isFwSupportNvFloodLightSetTime: " + this.isFwSupportNvFloodLightSetTime
                + "\n, brandNightScheme: " + this.brandNightScheme
        );

        // The order matters. updateBrandNvView sets nvGroupType and bar visibility.
        // setBrandNvViewEvent reads both to choose handlers and to attach hint listeners only to
        // visible, tagged bars. Observers are registered before the first load posts values, and
        // requestNvGroupDataAsync switches on the same nvGroupType.
        updateBrandNvView();
        setBrandNvViewEvent();

        setNvLiveDataObserve();
        requestNvGroupDataAsync();
    }

    void initView(Context context, AttributeSet attrs) {
        // Groups from the inflated layout stack vertically and are centered horizontally in this
        // LinearLayout.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflating with this view as the root attaches the layout's bars directly under it.
        // NightVisionViews has to be built after this call, because findViewById finds the bars
        // only once they are inflated.
        View.inflate(context, R.layout.view_dev_night_vision_fun, this);
        views = new NightVisionViews(this);
    }

    /**
     * 按功能点设置 OptionBarView 的可见性
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Deprecated
    void updateNvView() {
        // Branches in priority order. Super night-vision support comes first. Next,
        // isFwSupportNightVision chooses between the smart API and the plain API. With neither,
        // only devices that are not low-power and have one lens get the infrared bar. Example: no
        // super support, isFwSupportNightVision true and isFwUseSmartNightVisionApi true gives
        // SmartNv.
        if (device.isSupportSuperNightVision()) {
            this.nvGroupType = NvGroupType.SuperNv;
            // The standalone super-star and dual-light bars are hidden. This layout instead shows
            // a super-star switch inside the color-screen group.
            views.vBarSuperStar.setBarVisible(false);
            views.vBarSmartDualLight.setBarVisible(false);

            views.vBarBlackWhiteScreenGroup.setVisibility(View.GONE);
            // Only the color group is counted, so SuperNv ends with nvGroupItemCount at 1 when it
            // starts from 0.
            nvGroupItemCount++;
            views.vBarColorScreenGroup.setVisibility(View.VISIBLE);
            views.vBarColorScreen.setBarVisible(true);
            // The second line joins the head and label strings, a full-width colon, and the
            // content string into one text.
            String secondRight = ResourceHelper.getString2(getContext(), R.string.super_nv_desc_head)
                    + ResourceHelper.getString2(getContext(), R.string.super_nv_desc_label)
                    + "：" + ResourceHelper.getString2(getContext(), R.string.super_nv_desc_content);
            views.vBarColorScreen.setBarSecondLineTextString(secondRight);
            if (device.isStarLightDev()) {
                // Star-light devices get an icon before the first-line text. Both dp values are
                // converted to pixels before they are passed to the bar.
                views.vBarColorScreen.setBarFirstLineLeftTextWithIconPadding(getContext().getDrawable(R.drawable.ic_star_light), DisplayUtil.dp2px(getContext(), 16.0F), DisplayUtil.dp2px(getContext(), 5.0F));
            }
            // With schedule support the light-set bar replaces the switch, so only one white-light
            // control is shown in this layout. The event wiring and the observers check
            // isBarVisible to tell which one is present.
            if (isFwSupportNvFloodLightSetTime) {
                views.vBarColorScreenLightSet.setBarVisible(true);
                views.vBarColorScreenLightSet.setBarEnabled();
                views.vBarColorScreenLightSwitch.setBarVisible(false);
            } else {
                views.vBarColorScreenLightSet.setBarVisible(false);
                views.vBarColorScreenLightSwitch.setBarVisible(true);
                views.vBarColorScreenLightSwitch.setBarEnabled();
                // The string tag becomes the body of the hint dialog that opens from the switch's
                // label; see showLightSwitchHintDialog.
                views.vBarColorScreenLightSwitch.setBarStringTag(R.string.nv_white_light_switch_tag);
            }
            views.vBarColorScreenSuperStarSwitch.setBarVisible(true);
            views.vBarColorScreenSuperStarSwitch.setBarEnabled();
        } else if (isFwSupportNightVision) {
            if (isFwUseSmartNightVisionApi) {
                this.nvGroupType = NvGroupType.SmartNv;
                // The super-star bar appears only for devices that report the _09 super support.
                // The dual-light bar appears only when the firmware supports smart double light,
                // and it adds one to the count. Example: with dual light supported, the count ends
                // at 3 (dual light, color group, black-and-white group).
                views.vBarSuperStar.setBarVisible(device.isSupportSuperNightVision_09());
                views.vBarSmartDualLight.setBarVisible(isFwSupportSmartDoubleLight);
                if (isFwSupportSmartDoubleLight) {
                    nvGroupItemCount++;
                }

                nvGroupItemCount++;
                views.vBarColorScreenGroup.setVisibility(View.VISIBLE);
                views.vBarColorScreen.setBarVisible(true);
                // Spotlight devices get a different color-mode description. The same test decides
                // below whether the white-light switch is shown.
                if (device.isSupportSpotLight()) {
                    views.vBarColorScreen.setBarSecondLineTextResource(R.string.nv_color_screen_spot_light_desc);
                } else {
                    views.vBarColorScreen.setBarSecondLineTextResource(R.string.nv_color_screen_desc);
                }
                if (device.isStarLightDev()) {
                    views.vBarColorScreen.setBarFirstLineLeftTextWithIconPadding(getContext().getDrawable(R.drawable.ic_star_light), DisplayUtil.dp2px(getContext(), 16.0F), DisplayUtil.dp2px(getContext(), 5.0F));
                }
                // Showing the white-light switch only for spotlight devices matters later.
                // Color-mode writes turn the spotlight on only when this switch is visible.
                views.vBarColorScreenLightSwitch.setBarVisible(device.isSupportSpotLight());
                views.vBarColorScreenLightSwitch.setBarStringTag(R.string.nv_white_light_switch_tag);

                nvGroupItemCount++;
                views.vBarBlackWhiteScreenGroup.setVisibility(View.VISIBLE);
                views.vBarBlackWhiteScreen.setBarVisible(true);
                views.vBarBlackWhiteScreen.setBarSecondLineTextResource(R.string.nv_black_white_screen_desc);
                views.vBarBlackWhiteScreenIrLightSwitch.setBarVisible(true);
                views.vBarBlackWhiteScreenIrLightSwitch.setBarStringTag(R.string.nv_infrared_light_switch_tag);
            } else {
                // Uses the same bars as SmartNv except the super-star and dual-light bars. The
                // groups differ mainly in which SDK API their handlers call.
                this.nvGroupType = NvGroupType.NormalNv;
                views.vBarSuperStar.setBarVisible(false);
                views.vBarSmartDualLight.setBarVisible(false);

                // 复用同样的控件
                nvGroupItemCount++;
                views.vBarColorScreenGroup.setVisibility(View.VISIBLE);
                views.vBarColorScreen.setBarVisible(true);
                if (device.isSupportSpotLight()) {
                    views.vBarColorScreen.setBarSecondLineTextResource(R.string.nv_color_screen_spot_light_desc);
                } else {
                    views.vBarColorScreen.setBarSecondLineTextResource(R.string.nv_color_screen_desc);
                }
                if (device.isStarLightDev()) {
                    views.vBarColorScreen.setBarFirstLineLeftTextWithIconPadding(getContext().getDrawable(R.drawable.ic_star_light), DisplayUtil.dp2px(getContext(), 16.0F), DisplayUtil.dp2px(getContext(), 5.0F));
                }
                views.vBarColorScreenLightSwitch.setBarVisible(device.isSupportSpotLight());
                views.vBarColorScreenLightSwitch.setBarStringTag(R.string.nv_white_light_switch_tag);

                nvGroupItemCount++;
                views.vBarBlackWhiteScreenGroup.setVisibility(View.VISIBLE);
                views.vBarBlackWhiteScreen.setBarVisible(true);
                views.vBarBlackWhiteScreen.setBarSecondLineTextResource(R.string.nv_black_white_screen_desc);
                views.vBarBlackWhiteScreenIrLightSwitch.setBarVisible(true);
                views.vBarBlackWhiteScreenIrLightSwitch.setBarStringTag(R.string.nv_infrared_light_switch_tag);
            }
        } else {
            // Low-power and dual-lens devices get no bars, and the count stays unchanged.
            if (device.isLowPower() || device.hasSecondLens()) {
                /* 低功耗或双摄设备，不显示夜视项 */
                this.nvGroupType = NvGroupType.None;
                Logger.warn("DevNightVisionFunView [nightVisionFun]updateNvView - none night vision item to show");
            } else {
                // All other devices show only the infrared bar. Its value is picked through the
                // bottom dialog instead of a switch.
                this.nvGroupType = NvGroupType.InfraredNv;
                this.nvGroupItemCount++;
                views.vBarInfraredNight.setBarVisible(true);
            }
        }

        Logger.info("DevNightVisionFunView [nightVisionFun]updateNvView - nvGroupType: " + nvGroupType + " nvGroupItemCount: " + nvGroupItemCount);
    }

    @Deprecated
    void setNvViewEvent() {
        // Attaches listeners for the group chosen by updateNvView, so it has to run after that
        // method. Refresh clicks put the bar in progress style and reload the group's data with
        // isCheckTaskQueue true. Switch and checkbox clicks build a changed clone of the cached
        // value and write it.
        switch (this.nvGroupType) {
            case NvGroupType.SuperNv: {
                views.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SuperNv - vBarColorScreen.RefreshClick");
                        views.vBarColorScreen.setBarProgressStyle();
                        requestSuperNvAsync(true);
                    }
                });
                views.vBarColorScreenLightSet.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SuperNv - vBarColorScreenWhiteLightSet.RefreshClick");
                        views.vBarColorScreenLightSet.setBarProgressStyle();
                        // Reloads only the missing part when one of the two values is absent, and
                        // refreshes both when both are present. Example: schedule null and super
                        // data loaded means only the schedule is requested.
                        if (liveDataWhiteLightTime.getValue() == null) {
                            requestWhiteLightTimeAsync(true);
                        } else if (liveDataSuperNv.getValue() == null) {
                            requestSuperNvAsync(true);
                        } else {
                            requestWhiteLightTimeAsync(true);
                            requestSuperNvAsync(true);
                        }
                    }
                });
                views.vBarColorScreenLightSet.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
                    @Override
                    public void onBarArrowJumpClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SuperNv - vBarColorScreenWhiteLightSet.JumpClick");
                        // Both values are needed because the dialog is seeded with clones of each.
                        // Until both loads finish, the click is ignored.
                        if (liveDataWhiteLightTime.getValue() == null || liveDataSuperNv.getValue() == null) {
                            Logger.warn("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SuperNv - liveDataWhiteLightTime or liveDataSuperNv value is null");
                            return;
                        }

                        NightVisionLightTimeDialog.create(fragmentActivity, device,
                                        ((PwModWhiteLightTime) liveDataWhiteLightTime.getValue()).clone(),
                                        liveDataSuperNv.getValue().clone())
                                .setCallback(new ICallbackP2<PwModWhiteLightTime, PwModSuperNightVision>() {
                                    @Override
                                    public void onCallback(PwModWhiteLightTime pwModWhiteLightTime, PwModSuperNightVision pwModSuperNightVision) {
                                        Logger.info("DevNightVisionFunView [nightVisionFun]vBarColorScreenLightSet - setResultCallback,"
                                                + " whiteLightTime: " + pwModWhiteLightTime
                                                + " superNightVision: " + pwModSuperNightVision);
                                        // Only non-null results replace the cached values. Each
                                        // post drives its observer, which redraws the light-set
                                        // bar and the switches.
                                        if (pwModWhiteLightTime != null) {
                                            liveDataWhiteLightTime.postValue(pwModWhiteLightTime);
                                        }
                                        if (pwModSuperNightVision != null) {
                                            liveDataSuperNv.postValue(pwModSuperNightVision);
                                        }
                                    }
                                }).showDialog();
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SuperNv - vBarColorScreenWhiteLightSet.RefreshClick");
                        views.vBarColorScreenLightSwitch.setBarProgressStyle();
                        requestSuperNvAsync(true);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SuperNv - vBarColorScreenWhiteLightSet.SwitchBoxClick, isOn: " + isOn);
                        // The switch is ignored until super data has loaded. Editing a clone
                        // leaves the cached object untouched until setSuperNvAsync posts a result.
                        if (liveDataSuperNv.getValue() == null) {
                            return;
                        }
                        PwModSuperNightVision newSuperNightVision = liveDataSuperNv.getValue().clone();
                        newSuperNightVision.setSpotLightStateOn(isOn);
                        setSuperNvAsync(true, newSuperNightVision);
                    }
                });
                views.vBarColorScreenSuperStarSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SuperNv - vBarColorScreenWhiteLightSet.RefreshClick");
                        views.vBarColorScreenSuperStarSwitch.setBarProgressStyle();
                        requestSuperNvAsync(true);
                    }
                });
                views.vBarColorScreenSuperStarSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SuperNv - vBarColorScreenSuperStarSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataSuperNv.getValue() == null) {
                            return;
                        }
                        PwModSuperNightVision newSuperNightVision = liveDataSuperNv.getValue().clone();
                        // Same pattern as the light switch, but it flips the super-star state, and
                        // the observer later redraws the switch from the written value.
                        newSuperNightVision.setSuperStateOn(isOn);
                        setSuperNvAsync(true, newSuperNightVision);
                    }
                });
            }
            break;
            case NvGroupType.SmartNv: {
                views.vBarSuperStar.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarSuperStar.RefreshClick");
                        views.vBarSuperStar.setBarProgressStyle();
                        requestSuperNvAsync(true);
                    }
                });
                views.vBarSuperStar.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarSuperStar.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataSuperNv.getValue() == null) {
                            return;
                        }
                        PwModSuperNightVision newSuperNightVision = liveDataSuperNv.getValue().clone();
                        newSuperNightVision.setSuperStateOn(isOn);
                        setSuperNvAsync(true, newSuperNightVision);
                    }
                });
                views.vBarSmartDualLight.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarSmartDualLight.RefreshClick");
                        views.vBarSmartDualLight.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarSmartDualLight.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarSmartDualLight.CheckBoxClick, isOn: " + isOn);
                        // The checkbox handlers pass mode numbers to setSmartNv: 2 for dual light,
                        // 0 for color, 1 for black-and-white.
                        setSmartNv(2);
                    }
                });
                views.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarColorScreen.RefreshClick");
                        views.vBarColorScreen.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarColorScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarColorScreen.CheckBoxClick, isOn: " + isOn);
                        setSmartNv(0);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarColorScreenWhiteLightSwitch.RefreshClick");
                        views.vBarColorScreenLightSwitch.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarColorScreenWhiteLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        // The light switches pass lightType 1 for the white light and 2 for the
                        // infrared light to setSmartNvLight, together with the new switch state.
                        setSmartNvLight(1, isOn);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarBlackWhiteScreen.RefreshClick");
                        views.vBarBlackWhiteScreen.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarBlackWhiteScreen.CheckBoxClick, isOn: " + isOn);
                        setSmartNv(1);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarBlackWhiteScreenInfraredLightSwitch.RefreshClick");
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarBlackWhiteScreenInfraredLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        setSmartNvLight(2, isOn);
                    }
                });
            }
            break;
            case NvGroupType.NormalNv: {
                views.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreen.RefreshClick");
                        views.vBarColorScreen.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarColorScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreen.CheckBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        // The UI changes before the write. The white switch is checked and enabled
                        // if shown, and the black-and-white checkbox and infrared switch are
                        // cleared and disabled, so the two groups look mutually exclusive while
                        // the request runs.
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(true);
                            views.vBarColorScreenLightSwitch.setBarEnabled();
                        }
                        views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                        // Mode 0 is written with the spotlight on at level 80 when the white
                        // switch is shown, or off at level 0 otherwise, and with the infrared
                        // light off. Example: a device without a spotlight sends mode 0, spotlight
                        // off, level 0, infrared off.
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(0);
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            newValue.setSpotLightOn(true);
                            newValue.setSpotlightLevel(80);
                        } else {
                            newValue.setSpotLightOn(false);
                            newValue.setSpotlightLevel(0);
                        }
                        newValue.setInfraredLightOn(false);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreenWhiteLightSwitch.RefreshClick");
                        views.vBarColorScreenLightSwitch.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreenWhiteLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(0);
                        // The switch state maps to spotlight on at level 80 or off at level 0. The
                        // mode is forced to 0 because the white light belongs to the color group.
                        newValue.setSpotLightOn(isOn);
                        newValue.setSpotlightLevel(isOn ? 80 : 0);
                        newValue.setInfraredLightOn(false);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarBlackWhiteScreen.RefreshClick");
                        views.vBarBlackWhiteScreen.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarBlackWhiteScreen.CheckBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarColorScreen.setBarCheckBoxStyleChecked(false);
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                            views.vBarColorScreenLightSwitch.setBarDisabled();
                        }
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(true);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        // Mode 1 is written with the spotlight off at level 0 and the infrared
                        // light forced on, matching the infrared switch checked just above.
                        newValue.setMode(1);
                        newValue.setSpotLightOn(false);
                        newValue.setSpotlightLevel(0);
                        newValue.setInfraredLightOn(true);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarBlackWhiteScreenInfraredLightSwitch.RefreshClick");
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarBlackWhiteScreenInfraredLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarColorScreen.setBarCheckBoxStyleChecked(false);
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                            views.vBarColorScreenLightSwitch.setBarDisabled();
                        }
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(1);
                        newValue.setSpotLightOn(false);
                        newValue.setSpotlightLevel(0);
                        // Unlike the black-and-white checkbox, this handler passes isOn through,
                        // so turning the switch off sends mode 1 with both lights off.
                        newValue.setInfraredLightOn(isOn);
                        setNightVisionAsync(true, newValue);
                    }
                });
            }
            break;
            case NvGroupType.InfraredNv: {
                views.vBarInfraredNight.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - InfraredNv - vBarInfraredNightLight.RefreshClick");
                        views.vBarInfraredNight.setBarProgressStyle();
                        requestInfraredNvAsync(true);
                    }
                });
                views.vBarInfraredNight.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
                    @Override
                    public void onBarArrowJumpClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - InfraredNv - vBarInfraredNightLight.JumpClick");
                        // The arrow opens the on/off picker. The bar has no switch of its own to
                        // toggle in place.
                        showSwitchInfraredNvDialog();
                    }
                });
            }
            break;
        }

        // Hint listeners go on the first-line label text. They are added only to bars that are
        // visible and received a string tag during setup, so the dialog always has content.
        if (views.vBarColorScreenLightSwitch.isBarVisible() && views.vBarColorScreenLightSwitch.hasBarStringTag()) {
            views.vBarColorScreenLightSwitch.getBarFirstLineLeftText().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLightSwitchHintDialog(views.vBarColorScreenLightSwitch.getId());
                }
            });
        }
        if (views.vBarBlackWhiteScreenIrLightSwitch.isBarVisible() && views.vBarBlackWhiteScreenIrLightSwitch.hasBarStringTag()) {
            views.vBarBlackWhiteScreenIrLightSwitch.getBarFirstLineLeftText().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLightSwitchHintDialog(views.vBarBlackWhiteScreenIrLightSwitch.getId());
                }
            });
        }
    }

    /**
     * 与 updateNvView 功能类似，按 brandNightScheme 设置视图
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    void updateBrandNvView() {
        // Scheme 1 shows the color and black-and-white groups and hides the super-star, dual-light
        // and infrared bars. Scheme 2 does the same, except that its dual-light bar appears when
        // the smart API and smart double light are both supported.
        if (brandNightScheme == 1) {
            nvGroupType = NvGroupType.BrandStarterEditionNv;
            views.vBarSuperStar.setBarVisible(false);
            views.vBarSmartDualLight.setBarVisible(false);
            views.vBarInfraredNight.setBarVisible(false);

            nvGroupItemCount++;
            views.vBarColorScreenGroup.setVisibility(View.VISIBLE);
            views.vBarColorScreen.setBarVisible(true);
            if (device.isSupportSpotLight()) {
                views.vBarColorScreen.setBarSecondLineTextResource(R.string.nv_color_screen_spot_light_desc);
            } else {
                views.vBarColorScreen.setBarSecondLineTextResource(R.string.nv_color_screen_desc);
            }
            if (device.isStarLightDev()) {
                views.vBarColorScreen.setBarFirstLineLeftTextWithIconPadding(getContext().getDrawable(R.drawable.ic_star_light), DisplayUtil.dp2px(getContext(), 16.0F), DisplayUtil.dp2px(getContext(), 5.0F));
            }
            // As in the other layouts, the white switch appears only for spotlight devices. That
            // later decides whether color-mode writes turn the spotlight on at level 80.
            views.vBarColorScreenLightSwitch.setBarVisible(device.isSupportSpotLight());
            views.vBarColorScreenLightSwitch.setBarStringTag(R.string.nv_white_light_switch_tag);

            views.vBarBlackWhiteScreenGroup.setVisibility(View.VISIBLE);
            views.vBarBlackWhiteScreen.setBarVisible(true);
            views.vBarBlackWhiteScreen.setBarSecondLineTextResource(R.string.nv_black_white_screen_desc);
            views.vBarBlackWhiteScreenIrLightSwitch.setBarVisible(true);
            views.vBarBlackWhiteScreenIrLightSwitch.setBarStringTag(R.string.nv_infrared_light_switch_tag);
        } else if (brandNightScheme == 2) {
            nvGroupType = NvGroupType.BrandStarlightEditionNv;
            views.vBarSuperStar.setBarVisible(false);
            views.vBarInfraredNight.setBarVisible(false);

            // The dual-light bar needs both flags, because only the smart API has a dual-light
            // mode for setSmartNv(2) to write.
            views.vBarSmartDualLight.setBarVisible(isFwUseSmartNightVisionApi && isFwSupportSmartDoubleLight);
            views.vBarColorScreenGroup.setVisibility(View.VISIBLE);
            views.vBarColorScreen.setBarVisible(true);
            if (device.isSupportSpotLight()) {
                views.vBarColorScreen.setBarSecondLineTextResource(R.string.nv_color_screen_spot_light_desc);
            } else {
                views.vBarColorScreen.setBarSecondLineTextResource(R.string.nv_color_screen_desc);
            }
            if (device.isStarLightDev()) {
                views.vBarColorScreen.setBarFirstLineLeftTextWithIconPadding(getContext().getDrawable(R.drawable.ic_star_light), DisplayUtil.dp2px(getContext(), 16.0F), DisplayUtil.dp2px(getContext(), 5.0F));
            }
            views.vBarColorScreenLightSwitch.setBarVisible(device.isSupportSpotLight());
            views.vBarColorScreenLightSwitch.setBarStringTag(R.string.nv_white_light_switch_tag);

            views.vBarBlackWhiteScreenGroup.setVisibility(View.VISIBLE);
            views.vBarBlackWhiteScreen.setBarVisible(true);
            views.vBarBlackWhiteScreen.setBarSecondLineTextResource(R.string.nv_black_white_screen_desc);
            views.vBarBlackWhiteScreenIrLightSwitch.setBarVisible(true);
            views.vBarBlackWhiteScreenIrLightSwitch.setBarStringTag(R.string.nv_infrared_light_switch_tag);
        }
        Logger.info("DevNightVisionFunView [nightVisionFun]updateBrandNvView - nvGroupType: " + nvGroupType);
    }

    void setBrandNvViewEvent() {
        // Each brand type gets one of two handler sets. Firmware on the smart API routes clicks
        // through setSmartNv and setSmartNvLight. Otherwise clicks edit a cloned PwModNightVision
        // and call setNightVisionAsync. Both sets mirror the SmartNv and NormalNv branches of
        // setNvViewEvent.
        if (this.nvGroupType == NvGroupType.BrandStarterEditionNv) {
            if (isFwUseSmartNightVisionApi) {
                views.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarColorScreen.RefreshClick");
                        views.vBarColorScreen.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarColorScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarColorScreen.CheckBoxClick, isOn: " + isOn);
                        setSmartNv(0);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarColorScreenWhiteLightSwitch.RefreshClick");
                        views.vBarColorScreenLightSwitch.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarColorScreenWhiteLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        setSmartNvLight(1, isOn);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarBlackWhiteScreen.RefreshClick");
                        views.vBarBlackWhiteScreen.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarBlackWhiteScreen.CheckBoxClick, isOn: " + isOn);
                        setSmartNv(1);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarBlackWhiteScreenInfraredLightSwitch.RefreshClick");
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - SmartNv - vBarBlackWhiteScreenInfraredLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        setSmartNvLight(2, isOn);
                    }
                });
            } else {
                // Plain API path. Every write handler below returns early while liveDataNv is
                // still null, so clicks before the first load change nothing.
                views.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreen.RefreshClick");
                        views.vBarColorScreen.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarColorScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreen.CheckBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(true);
                            views.vBarColorScreenLightSwitch.setBarEnabled();
                        }
                        views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(0);
                        // Same level rule as the normal path: the spotlight goes on at level 80
                        // when the white switch is visible, and off at level 0 otherwise.
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            newValue.setSpotLightOn(true);
                            newValue.setSpotlightLevel(80);
                        } else {
                            newValue.setSpotLightOn(false);
                            newValue.setSpotlightLevel(0);
                        }
                        newValue.setInfraredLightOn(false);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreenWhiteLightSwitch.RefreshClick");
                        views.vBarColorScreenLightSwitch.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreenWhiteLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(0);
                        newValue.setSpotLightOn(isOn);
                        newValue.setSpotlightLevel(isOn ? 80 : 0);
                        newValue.setInfraredLightOn(false);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - NormalNv - vBarBlackWhiteScreen.RefreshClick");
                        views.vBarBlackWhiteScreen.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - NormalNv - vBarBlackWhiteScreen.CheckBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarColorScreen.setBarCheckBoxStyleChecked(false);
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                            views.vBarColorScreenLightSwitch.setBarDisabled();
                        }
                        // The infrared switch is checked and enabled before the write because the
                        // black-and-white mode always sends infrared on.
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(true);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(1);
                        newValue.setSpotLightOn(false);
                        newValue.setSpotlightLevel(0);
                        newValue.setInfraredLightOn(true);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - NormalNv - vBarBlackWhiteScreenInfraredLightSwitch.RefreshClick");
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - NormalNv - vBarBlackWhiteScreenInfraredLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarColorScreen.setBarCheckBoxStyleChecked(false);
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                            views.vBarColorScreenLightSwitch.setBarDisabled();
                        }
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(1);
                        newValue.setSpotLightOn(false);
                        newValue.setSpotlightLevel(0);
                        newValue.setInfraredLightOn(isOn);
                        setNightVisionAsync(true, newValue);
                    }
                });
            }
        } else if (this.nvGroupType == NvGroupType.BrandStarlightEditionNv) {
            // The starlight scheme adds dual-light handlers served by setSmartNv(2). They can only
            // be reached when updateBrandNvView made that bar visible.
            if (isFwUseSmartNightVisionApi) {
                views.vBarSmartDualLight.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarSmartDualLight.RefreshClick");
                        views.vBarSmartDualLight.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarSmartDualLight.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarSmartDualLight.CheckBoxClick, isOn: " + isOn);
                        setSmartNv(2);
                    }
                });
                views.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarColorScreen.RefreshClick");
                        views.vBarColorScreen.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarColorScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarColorScreen.CheckBoxClick, isOn: " + isOn);
                        setSmartNv(0);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarColorScreenWhiteLightSwitch.RefreshClick");
                        views.vBarColorScreenLightSwitch.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarColorScreenWhiteLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        setSmartNvLight(1, isOn);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarBlackWhiteScreen.RefreshClick");
                        views.vBarBlackWhiteScreen.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarBlackWhiteScreen.CheckBoxClick, isOn: " + isOn);
                        setSmartNv(1);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarBlackWhiteScreenInfraredLightSwitch.RefreshClick");
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarProgressStyle();
                        requestSmartNvAsync(true);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setBrandNvViewEvent - SmartNv - vBarBlackWhiteScreenInfraredLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        setSmartNvLight(2, isOn);
                    }
                });
            } else {
                // Without the smart API the starlight scheme wires no dual-light handler. This
                // matches updateBrandNvView, which hides that bar unless the smart API is in use.
                views.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreen.RefreshClick");
                        views.vBarColorScreen.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarColorScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreen.CheckBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(true);
                            views.vBarColorScreenLightSwitch.setBarEnabled();
                        }
                        views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(0);
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            newValue.setSpotLightOn(true);
                            newValue.setSpotlightLevel(80);
                        } else {
                            newValue.setSpotLightOn(false);
                            newValue.setSpotlightLevel(0);
                        }
                        newValue.setInfraredLightOn(false);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreenWhiteLightSwitch.RefreshClick");
                        views.vBarColorScreenLightSwitch.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarColorScreenWhiteLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(0);
                        newValue.setSpotLightOn(isOn);
                        newValue.setSpotlightLevel(isOn ? 80 : 0);
                        newValue.setInfraredLightOn(false);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarBlackWhiteScreen.RefreshClick");
                        views.vBarBlackWhiteScreen.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarBlackWhiteScreen.setOnBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarBlackWhiteScreen.CheckBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarColorScreen.setBarCheckBoxStyleChecked(false);
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                            views.vBarColorScreenLightSwitch.setBarDisabled();
                        }
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(true);
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(1);
                        newValue.setSpotLightOn(false);
                        newValue.setSpotlightLevel(0);
                        newValue.setInfraredLightOn(true);
                        setNightVisionAsync(true, newValue);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarBlackWhiteScreenInfraredLightSwitch.RefreshClick");
                        views.vBarBlackWhiteScreenIrLightSwitch.setBarProgressStyle();
                        requestNightVisionAsync(true);
                    }
                });
                views.vBarBlackWhiteScreenIrLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvViewEvent - NormalNv - vBarBlackWhiteScreenInfraredLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) {
                            return;
                        }
                        views.vBarColorScreen.setBarCheckBoxStyleChecked(false);
                        if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                            views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                            views.vBarColorScreenLightSwitch.setBarDisabled();
                        }
                        PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                        newValue.setMode(1);
                        newValue.setSpotLightOn(false);
                        newValue.setSpotlightLevel(0);
                        newValue.setInfraredLightOn(isOn);
                        setNightVisionAsync(true, newValue);
                    }
                });
            }
        }
        // Hint wiring is repeated here because this path replaces setNvViewEvent. It relies on the
        // visibility and tags set in updateBrandNvView.
        if (views.vBarColorScreenLightSwitch.isBarVisible() && views.vBarColorScreenLightSwitch.hasBarStringTag()) {
            views.vBarColorScreenLightSwitch.getBarFirstLineLeftText().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLightSwitchHintDialog(views.vBarColorScreenLightSwitch.getId());
                }
            });
        }
        if (views.vBarBlackWhiteScreenIrLightSwitch.isBarVisible() && views.vBarBlackWhiteScreenIrLightSwitch.hasBarStringTag()) {
            views.vBarBlackWhiteScreenIrLightSwitch.getBarFirstLineLeftText().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLightSwitchHintDialog(views.vBarBlackWhiteScreenIrLightSwitch.getId());
                }
            });
        }
    }

    /**
     * Registers one observer per holder against lifecycleOwner. Each maps a null value to loading
     * styles and a loaded value to checked, enabled or text states, reading nvGroupType each time
     * it runs.
     */
    void setNvLiveDataObserve() {
        liveDataSuperNv.observe(lifecycleOwner, new Observer<PwModSuperNightVision>() {
            @Override
            public void onChanged(PwModSuperNightVision value) {
                Logger.info("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataSuperNv, nvGroupType: " + nvGroupType + " value: " + value);
                switch (nvGroupType) {
                    case NvGroupType.SuperNv: {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve SuperNv - vBarColorScreenGroup.isVisible: " + views.vBarColorScreenGroup.isVisible());
                        // The bars below all sit inside the color group, so nothing is redrawn
                        // while the group is hidden.
                        if (!views.vBarColorScreenGroup.isVisible()) {
                            return;
                        }
                        // A null value, such as a failed or pending read, puts every visible bar
                        // of the group into loading style.
                        if (value == null) {
                            views.vBarColorScreen.setBarLoadingStyle();
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                views.vBarColorScreenLightSwitch.setBarLoadingStyle();
                            }
                            if (views.vBarColorScreenLightSet.isBarVisible()) {
                                views.vBarColorScreenLightSet.setBarLoadingStyle();
                            }
                            views.vBarColorScreenSuperStarSwitch.setBarLoadingStyle();
                        } else {
                            views.vBarColorScreen.setBarDefaultStyle();
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(value.isSpotLightOn());
                            }
                            if (views.vBarColorScreenLightSet.isBarVisible()) {
                                if (liveDataWhiteLightTime.getValue() != null) {
                                    // The schedule is reposted so its observer runs again with
                                    // this super value present. The light-set text depends on the
                                    // spotlight state, so without this it would keep the old state
                                    // after a spotlight change.
                                    liveDataWhiteLightTime.repostValue();
                                }
                            }
                            views.vBarColorScreenSuperStarSwitch.setBarSwitchStyleChecked(value.isSuperStateOn());
                        }
                    }
                    break;
                    case NvGroupType.SmartNv: {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataSuperNv, vBarSuperStar.isBarVisible: " + views.vBarSuperStar.isBarVisible());
                        // In the smart layout only the super-star bar shows super data, and only
                        // when that bar is visible.
                        if (!views.vBarSuperStar.isBarVisible()) {
                            return;
                        }
                        if (value == null) {
                            views.vBarSuperStar.setBarLoadingStyle();
                        } else {
                            views.vBarSuperStar.setBarSwitchStyleChecked(value.isSuperStateOn());
                        }
                    }
                    break;
                }
            }
        });

        liveDataWhiteLightTime.observe(lifecycleOwner, new Observer<PwModWhiteLightTime>() {
            @Override
            public void onChanged(PwModWhiteLightTime value) {
                Logger.info("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataWhiteLightTime, nvGroupType: " + nvGroupType
                        + " WhiteLightSet.isBarVisible: " + views.vBarColorScreenLightSet.isBarVisible() + " value: " + value);
                // Only the light-set bar shows schedule data. The text reads timed when the
                // schedule is enabled, and otherwise on or off from the super spotlight state.
                // Example: schedule disabled and spotlight on shows the on text.
                if (views.vBarColorScreenLightSet.isBarVisible()) {
                    PwModSuperNightVision superNightVisionLd = liveDataSuperNv.getValue();
                    Logger.info("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - superNightVisionLd: " + (superNightVisionLd != null ? "not null" : "is null"));
                    if (value == null || superNightVisionLd == null) {
                        views.vBarColorScreenLightSet.setBarLoadingStyle();
                    } else {
                        views.vBarColorScreenLightSet.showBarFirstLineRightRightIcon();
                        if (value.isEnable()) {
                            views.vBarColorScreenLightSet.setBarFirstLineRightLeftTextRes(R.string.nv_light_set_timed);
                        } else {
                            if (superNightVisionLd.isSpotLightOn()) {
                                views.vBarColorScreenLightSet.setBarFirstLineRightLeftTextRes(R.string.nv_light_set_on);
                            } else {
                                views.vBarColorScreenLightSet.setBarFirstLineRightLeftTextRes(R.string.nv_light_set_off);
                            }
                        }
                    }
                }
            }
        });

        liveDataSmartNv.observe(lifecycleOwner, new Observer<PwModSmartNightVision>() {
            @Override
            public void onChanged(PwModSmartNightVision value) {
                Logger.info("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataSmartNv, nvGroupType: " + nvGroupType + " value: " + value);
                switch (nvGroupType) {
                    // Starlight and SmartNv render the same way. Dual light reflects smart mode
                    // and the color checkbox reflects color mode. Each light switch is enabled and
                    // shows the normal light state only while its own mode is active; otherwise it
                    // is disabled and unchecked.
                    case NvGroupType.BrandStarlightEditionNv: {
                        if (value == null) {
                            if (views.vBarSmartDualLight.isBarVisible()) {
                                views.vBarSmartDualLight.setBarLoadingStyle();
                            }
                            views.vBarColorScreen.setBarLoadingStyle();
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                views.vBarColorScreenLightSwitch.setBarLoadingStyle();
                                views.vBarColorScreenLightSwitch.setBarEnabled();
                            }
                            views.vBarBlackWhiteScreen.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        } else {
                            if (views.vBarSmartDualLight.isBarVisible()) {
                                views.vBarSmartDualLight.setBarCheckBoxStyleChecked(value.isSmartMode());
                            }
                            views.vBarColorScreen.setBarCheckBoxStyleChecked(value.isColorMode());
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                if (value.isColorMode()) {
                                    views.vBarColorScreenLightSwitch.setBarEnabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(value.isNormaWhiteLightOn());
                                } else {
                                    views.vBarColorScreenLightSwitch.setBarDisabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                                }
                            }
                            views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(value.isBlackWhiteMode());
                            if (value.isBlackWhiteMode()) {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(value.isNormaInfraredLightOn());
                            } else {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                            }
                        }
                    }
                    break;

                    // The starter edition has no dual-light bar, so only the color and
                    // black-and-white checkboxes and their switches are drawn.
                    case NvGroupType.BrandStarterEditionNv: {
                        if (value == null) {
                            views.vBarColorScreen.setBarLoadingStyle();
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                views.vBarColorScreenLightSwitch.setBarLoadingStyle();
                                views.vBarColorScreenLightSwitch.setBarEnabled();
                            }
                            views.vBarBlackWhiteScreen.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        } else {
                            views.vBarColorScreen.setBarCheckBoxStyleChecked(value.isColorMode());
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                if (value.isColorMode()) {
                                    views.vBarColorScreenLightSwitch.setBarEnabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(value.isNormaWhiteLightOn());
                                } else {
                                    views.vBarColorScreenLightSwitch.setBarDisabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                                }
                            }
                            views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(value.isBlackWhiteMode());
                            if (value.isBlackWhiteMode()) {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(value.isNormaInfraredLightOn());
                            } else {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                            }
                            // A starter-edition value that is neither color nor black-and-white is
                            // pushed into black-and-white by setSmartNv(1). That call posts the
                            // new value at once and writes it with the loading dialog shown.
                            if (value.isColorMode() || value.isBlackWhiteMode()) {
                                // nothing to do
                            } else {
                                Logger.warn("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataSmartNv, cur not isBlackWhiteMode");
                                setSmartNv(1);
                            }
                        }
                    }
                    break;

                    case NvGroupType.SmartNv: {
                        if (value == null) {
                            if (views.vBarSmartDualLight.isBarVisible()) {
                                views.vBarSmartDualLight.setBarLoadingStyle();
                            }
                            views.vBarColorScreen.setBarLoadingStyle();
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                views.vBarColorScreenLightSwitch.setBarLoadingStyle();
                                views.vBarColorScreenLightSwitch.setBarEnabled();
                            }
                            views.vBarBlackWhiteScreen.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        } else {
                            if (views.vBarSmartDualLight.isBarVisible()) {
                                views.vBarSmartDualLight.setBarCheckBoxStyleChecked(value.isSmartMode());
                            }
                            views.vBarColorScreen.setBarCheckBoxStyleChecked(value.isColorMode());
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                if (value.isColorMode()) {
                                    views.vBarColorScreenLightSwitch.setBarEnabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(value.isNormaWhiteLightOn());
                                } else {
                                    views.vBarColorScreenLightSwitch.setBarDisabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                                }
                            }
                            views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(value.isBlackWhiteMode());
                            if (value.isBlackWhiteMode()) {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(value.isNormaInfraredLightOn());
                            } else {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                            }
                        }
                    }
                    break;
                }
            }
        });

        // Plain-API observer. The same field-to-bar mapping as the smart observer, but the light
        // states come from isSpotLightOn and isInfraredLightOn.
        liveDataNv.observe(lifecycleOwner, new Observer<PwModNightVision>() {
            @Override
            public void onChanged(PwModNightVision value) {
                Logger.info("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataNv, nvGroupType: " + nvGroupType + " value: " + value);
                switch (nvGroupType) {
                    case NvGroupType.BrandStarlightEditionNv: {
                        if (value == null) {
                            views.vBarColorScreen.setBarLoadingStyle();
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                views.vBarColorScreenLightSwitch.setBarLoadingStyle();
                                views.vBarColorScreenLightSwitch.setBarEnabled();
                            }
                            views.vBarBlackWhiteScreen.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        } else {
                            views.vBarColorScreen.setBarCheckBoxStyleChecked(value.isColorMode());
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                if (value.isColorMode()) {
                                    views.vBarColorScreenLightSwitch.setBarEnabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(value.isSpotLightOn());
                                } else {
                                    views.vBarColorScreenLightSwitch.setBarDisabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                                }
                            }
                            views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(value.isBlackWhiteMode());
                            if (value.isBlackWhiteMode()) {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(value.isInfraredLightOn());
                            } else {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                            }
                        }
                    }
                    break;

                    case NvGroupType.BrandStarterEditionNv: {
                        if (value == null) {
                            views.vBarColorScreen.setBarLoadingStyle();
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                views.vBarColorScreenLightSwitch.setBarLoadingStyle();
                                views.vBarColorScreenLightSwitch.setBarEnabled();
                            }
                            views.vBarBlackWhiteScreen.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        } else {
                            views.vBarColorScreen.setBarCheckBoxStyleChecked(value.isColorMode());
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                if (value.isColorMode()) {
                                    views.vBarColorScreenLightSwitch.setBarEnabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(value.isSpotLightOn());
                                } else {
                                    views.vBarColorScreenLightSwitch.setBarDisabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                                }
                            }
                            views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(value.isBlackWhiteMode());
                            if (value.isBlackWhiteMode()) {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(value.isInfraredLightOn());
                            } else {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                            }
                            if (value.isColorMode() || value.isBlackWhiteMode()) {
                                // nothing to do
                            } else {
                                Logger.warn("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataNv, cur not isBlackWhiteMode");
                                // The same correction for the plain API: mode 1, spotlight off at
                                // level 0, infrared on, written with isLoading false so no loading
                                // dialog appears. The holder is read again here instead of using
                                // value, hence its own null check.
                                if (liveDataNv.getValue() == null) {
                                    return;
                                }
                                PwModNightVision newValue = ((PwModNightVision) liveDataNv.getValue()).clone();
                                newValue.setMode(1);
                                newValue.setSpotLightOn(false);
                                newValue.setSpotlightLevel(0);
                                newValue.setInfraredLightOn(true);
                                setNightVisionAsync(false, newValue);
                            }
                        }
                    }
                    break;

                    // NormalNv draws exactly like the brand cases, but it never forces a mode.
                    case NvGroupType.NormalNv: {
                        if (value == null) {
                            views.vBarColorScreen.setBarLoadingStyle();
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                views.vBarColorScreenLightSwitch.setBarLoadingStyle();
                                views.vBarColorScreenLightSwitch.setBarEnabled();
                            }
                            views.vBarBlackWhiteScreen.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarLoadingStyle();
                            views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        } else {
                            views.vBarColorScreen.setBarCheckBoxStyleChecked(value.isColorMode());
                            if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                                if (value.isColorMode()) {
                                    views.vBarColorScreenLightSwitch.setBarEnabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(value.isSpotLightOn());
                                } else {
                                    views.vBarColorScreenLightSwitch.setBarDisabled();
                                    views.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                                }
                            }
                            views.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(value.isBlackWhiteMode());
                            if (value.isBlackWhiteMode()) {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(value.isInfraredLightOn());
                            } else {
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                                views.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                            }
                        }
                    }
                    break;
                }
            }
        });

        // Returns early when the infrared bar is hidden, so posts made for other groups have no
        // effect on it.
        liveDataInfraredNv.observe(lifecycleOwner, new Observer<PwModInfraredNightVision>() {
            @Override
            public void onChanged(PwModInfraredNightVision value) {
                Logger.info("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataInfraredNv, nvGroupType: " + nvGroupType + " value: " + value);
                if (!views.vBarInfraredNight.isBarVisible()) {
                    Logger.warn("DevNightVisionFunView [nightVisionFun]setNvLiveDataObserve - liveDataInfraredNv, vBarInfraredNightLight.isBarVisible FALSE");
                    return;
                }
                if (value == null) {
                    views.vBarInfraredNight.setBarLoadingStyle();
                } else {
                    // Unsupported data shows the not-supported text and disables the bar.
                    // Supported data that did not succeed stays in loading style. Only successful
                    // data shows on or off with the arrow icon.
                    if (!value.isSupport()) {
                        views.vBarInfraredNight.setBarRightRightTextResNoIcon(R.string.nv_infrared_not_support);
                        views.vBarInfraredNight.setBarDisabled();
                    } else {
                        if (value.isSuccess()) {
                            views.vBarInfraredNight.showBarFirstLineRightRightIcon();
                            views.vBarInfraredNight.setBarFirstLineRightLeftTextRes(value.isInfraredLightOn() ? R.string.nv_infrared_on : R.string.nv_infrared_off);
                        } else {
                            views.vBarInfraredNight.setBarLoadingStyle();
                        }
                    }
                }
            }
        });
    }

    /**
     * Convenience form without a result callback.
     */
    void setSuperNvAsync(boolean isLoading, PwModSuperNightVision param) {
        setSuperNvAsync(isLoading, param, null);
    }

    /**
     * 不需要结果回调时可使用 {@link #setSuperNvAsync(boolean, PwModSuperNightVision)}
     *
     * @param isLoading      是否显示 loading
     * @param param          超星夜视数据
     * @param resultCallback 设置结果回调，可为 null
     */
    public void setSuperNvAsync(boolean isLoading, final PwModSuperNightVision param, final ICallbackP1<Boolean> resultCallback) {
        Logger.info("DevNightVisionFunView [nightVisionFun]setSuperNvAsync - isLoading: " + isLoading + ", param: " + param);
        // The loading dialog is posted before the worker starts, and the worker closes it after
        // the SDK call, whatever the result.
        if (isLoading) {
            DialogTimedTip.getInstance().postShow(fragmentActivity);
        }
        ThreadExeUtil.execGlobal("setSuperNvAsync", new Runnable() {
            @Override
            public void run() {
                // Blocking SDK write on the worker thread. Its boolean drives the toast, the
                // holder update and the callback.
                boolean setRet = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, param);
                if (isLoading) {
                    DialogTimedTip.getInstance().postClose();
                }
                ToastUtils.showToastByResId(getContext(), setRet ? R.string.set_success : R.string.set_failed);
                // On success param becomes the stored value. On failure param is dropped and the
                // current value is reposted, so the observer redraws the bars from the last known
                // settings and a toggled switch shows its previous state again.
                if (setRet) {
                    liveDataSuperNv.postValue(param);
                } else {
                    liveDataSuperNv.repostValue();
                }

                // The callback runs on the worker thread after the holder has been updated.
                if (resultCallback != null) {
                    resultCallback.onCallback(setRet);
                }
            }
        });
    }

    void setSuperWhiteLightTimeAsync(boolean isLoading, final PwModWhiteLightTime param) {
        Logger.info("DevNightVisionFunView [nightVisionFun]setSuperWhiteLightTimeAsync - isLoading: " + isLoading + ", param: " + param);
        if (isLoading) {
            DialogTimedTip.getInstance().postShow(fragmentActivity);
        }
        ThreadExeUtil.execGlobal("setSuperWhiteLightTimeAsync", new Runnable() {
            @Override
            public void run() {
                // Same write pattern for the white-light schedule. The result goes only to the
                // toast and to liveDataWhiteLightTime; there is no callback.
                boolean setRet = PwSdkManager.getInstance().setWhiteLightTimeResultBool(deviceId, param);
                if (isLoading) {
                    DialogTimedTip.getInstance().postClose();
                }
                ToastUtils.showToastByResId(getContext(), setRet ? R.string.set_success : R.string.set_failed);
                if (setRet) {
                    liveDataWhiteLightTime.postValue(param);
                } else {
                    liveDataWhiteLightTime.repostValue();
                }
            }
        });
    }

    void requestSuperNvAsync(boolean isCheckTaskQueue) {
        Logger.info("DevNightVisionFunView [nightVisionFun]requestSuperNvAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        final String uniqueCode = "requestSuperNvAsync";
        // With isCheckTaskQueue true, the call returns without queuing when ThreadExeUtil reports
        // a task already queued under this code, so repeated refresh taps do not stack reads. With
        // false it always queues.
        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(uniqueCode)) {
            Logger.info("DevNightVisionFunView [nightVisionFun]requestSuperNvAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal(uniqueCode, new Runnable() {
            @Override
            public void run() {
                requestSuperNvSync();
            }
        });
    }

    /**
     * Blocking read that posts whatever the SDK returns, null included, and the observer shows
     * null as loading. It must run off the main thread, as it does inside the worker runnables
     * here.
     */
    public void requestSuperNvSync() {
        PwModSuperNightVision data = PwSdkManager.getInstance().getSuperNightVisionData(deviceId);
        liveDataSuperNv.postValue(data);
    }

    void requestWhiteLightTimeAsync(boolean isCheckTaskQueue) {
        Logger.info("DevNightVisionFunView [nightVisionFun]requestWhiteLightTimeAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        final String uniqueCode = "requestWhiteLightTimeAsync";
        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(uniqueCode)) {
            Logger.info("DevNightVisionFunView [nightVisionFun]requestWhiteLightTimeAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal(uniqueCode, new Runnable() {
            @Override
            public void run() {
                // A null schedule leaves the light-set bar in loading style until a later read
                // succeeds.
                PwModWhiteLightTime data = PwSdkManager.getInstance().getWhiteLightTimeData(deviceId);
                liveDataWhiteLightTime.postValue(data);
            }
        });
    }

    /**
     * @param mode 0: 彩色，1: 黑白，2: 智能双光
     */
    void setSmartNv(int mode) {
        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNv - setMode: " + mode);
        // Negative modes are rejected. Modes above 2 pass this check but match no case, so they do
        // nothing.
        if (mode < 0) {
            Logger.warn("DevNightVisionFunView [nightVisionFun]setSmartNv - setMode is ABNORMAL MODE");
            return;
        }
        // Writes are built from the current value, so nothing is sent before the first smart read
        // has succeeded.
        if (liveDataSmartNv.getValue() == null) {
            Logger.warn("DevNightVisionFunView [nightVisionFun]setSmartNv - liveDataSmartNv.getValue is null, LOGIC ERROR");
            return;
        }

        // currValue is a clone taken before any change. It is the rollback value posted when a
        // write fails or the user cancels.
        PwModSmartNightVision currValue = ((PwModSmartNightVision) liveDataSmartNv.getValue()).clone();
        // The alarm white state is kept as 1 or 0 because setAlarmLightMode takes an int. The new
        // parameters reuse it, so a mode change keeps the alarm light choice.
        final int currIsAlarmWhiteLightOn = currValue.isAlarmWhiteLightOn() ? 1 : 0;
        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNv - currValue, currIsAlarmWhiteLightOn: " + (currIsAlarmWhiteLightOn != 0));

        switch (mode) {
            // 智能双光
            case 2: {
                // The new parameters start from SDK defaults for the target mode rather than from
                // currValue. They are posted before the write so the bars switch at once.
                final PwModSmartNightVision newValue = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 2);
                this.liveDataSmartNv.postValue(newValue);
                // When the alarm white light is already on, the write goes out directly. Otherwise
                // the user must confirm first, and cancelling posts currValue back, which undoes
                // the early post.
                if (currIsAlarmWhiteLightOn != 0) {
                    setSmartNvAsync(true, newValue, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean setRet) {
                            Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNv - NvMode.Smart, setSmartNvAsync: " + setRet);
                            if (!setRet) {
                                liveDataSmartNv.postValue(currValue);
                            }
                        }
                    });
                } else {
                    ConfirmCancelDialog.getInstance().setTitleText(ResourceHelper.getString2(getContext(), R.string.smart_nv_confirm_title))
                            .setTitleGravityCenter(true)
                            .setContentText(ResourceHelper.getString2(getContext(), R.string.smart_nv_confirm_content))
                            .setConfirmText(ResourceHelper.getString2(getContext(), R.string.smart_nv_confirm_button))
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    setSmartNvAsync(true, newValue, new ICallbackP1<Boolean>() {
                                        @Override
                                        public void onCallback(Boolean setRet) {
                                            Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNv - NvMode.Smart, setSmartNvAsync: " + setRet);
                                            if (!setRet) {
                                                liveDataSmartNv.postValue(currValue);
                                            }
                                        }
                                    });
                                }
                            })
                            .setOnCancelEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    liveDataSmartNv.postValue(currValue);
                                }
                            })
                            .postShow(fragmentActivity);
                }
            }
            break;

            // 彩色
            case 0: {
                final PwModSmartNightVision newValue = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 0);
                // Color mode turns the normal white light on only when its switch is visible. In
                // that case it also sets normal alarm light mode 1 and carries the alarm white
                // state over. Example: alarm white on gives alarm mode 1 and alarm white true.
                if (views.vBarColorScreenLightSwitch.isBarVisible()) {
                    newValue.setNormaWhiteLightOn(true);
                    newValue.getNormalSafely().setAlarmLightMode(1);
                    newValue.setAlarmWhiteLightOn(currIsAlarmWhiteLightOn != 0);
                    newValue.getAlarmSafely().setAlarmLightMode(currIsAlarmWhiteLightOn);
                }
                this.liveDataSmartNv.postValue(newValue);
                setSmartNvAsync(true, newValue, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean setRet) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNv - NvMode.Color, setSmartNvAsync: " + setRet);
                        if (!setRet) {
                            liveDataSmartNv.postValue(currValue);
                        }
                    }
                });
            }
            break;

            // 黑白
            case 1: {
                final PwModSmartNightVision newValue = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 1);
                // Black-and-white always turns the normal infrared light on. Example: with the
                // alarm white light on (1), the alarm light mode is 1 and alarm infrared is off.
                // With it off (0), the mode is 0 and alarm infrared is on.
                newValue.setNormaInfraredLightOn(true);
                newValue.getNormalSafely().setAlarmLightMode(0);
                newValue.getAlarmSafely().setAlarmLightMode(currIsAlarmWhiteLightOn);
                newValue.setAlarmInfraredLightOn(currIsAlarmWhiteLightOn == 0);
                this.liveDataSmartNv.postValue(newValue);
                setSmartNvAsync(true, newValue, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean setRet) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNv - NvMode.BlackWhite, setSmartNvAsync: " + setRet);
                        if (!setRet) {
                            liveDataSmartNv.postValue(currValue);
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * @param lightType 1: 白光灯，2: 红外灯
     * @param isOn      是否打开
     */
    void setSmartNvLight(int lightType, boolean isOn) {
        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNvLight - lightType: " + lightType + " setIsOn: " + isOn);
        // Types below 1 are rejected. Types above 2 match no case and do nothing.
        if (lightType < 1) {
            Logger.warn("DevNightVisionFunView [nightVisionFun]setSmartNvLight - setMode is ABNORMAL MODE");
            return;
        }
        if (liveDataSmartNv.getValue() == null) {
            Logger.warn("DevNightVisionFunView [nightVisionFun]setSmartNvLight - liveDataSmartNv.getValue is null, LOGIC ERROR");
            return;
        }

        PwModSmartNightVision currValue = ((PwModSmartNightVision) liveDataSmartNv.getValue()).clone();
        final int currIsAlarmWhiteLightOn = currValue.isAlarmWhiteLightOn() ? 1 : 0;
        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNvLight - currValue, currIsAlarmWhiteLightOn: " + (currIsAlarmWhiteLightOn != 0));

        switch (lightType) {
            // 白光灯
            case 1: {
                // Builds color-mode defaults and sets the normal white light and its alarm light
                // mode from isOn (mode 1 when on, 0 when off), while keeping the alarm white state
                // from currValue.
                final PwModSmartNightVision newValue = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 0);
                if (isOn) {
                    newValue.setNormaWhiteLightOn(true);
                    newValue.getNormalSafely().setAlarmLightMode(1);
                } else {
                    newValue.setNormaWhiteLightOn(false);
                    newValue.getNormalSafely().setAlarmLightMode(0);
                }
                newValue.setAlarmWhiteLightOn(currIsAlarmWhiteLightOn != 0);
                newValue.getAlarmSafely().setAlarmLightMode(currIsAlarmWhiteLightOn);
                this.liveDataSmartNv.postValue(newValue);
                setSmartNvAsync(true, newValue, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean setRet) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNvLight - NvMode.Color - NvLightType.WhiteLight, setSmartNvAsync: " + setRet);
                        if (!setRet) {
                            liveDataSmartNv.postValue(currValue);
                        }
                    }
                });

                Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNvLight - NvMode.Color - NvLightType.WhiteLight, vBarSuperStar.isBarVisible: " + (views.vBarSuperStar.isBarVisible()));
                // When the super-star bar is shown and super data is loaded, the white-light state
                // is also copied into the super data. That write uses isLoading false so the
                // second request opens no extra loading dialog.
                if (views.vBarSuperStar.isBarVisible()) {
                    if (liveDataSuperNv.getValue() != null) {
                        PwModSuperNightVision newSuperVision = liveDataSuperNv.getValue().clone();
                        newSuperVision.setSpotLightStateOn(isOn);
                        setSuperNvAsync(false, newSuperVision);
                    }
                }
            }
            break;

            // 红外灯
            case 2: {
                // Infrared changes build black-and-white defaults. Only the normal alarm light
                // mode is fixed at 0; the alarm white state and alarm light mode come from
                // currValue.
                final PwModSmartNightVision newValue = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 1);
                if (isOn) {
                    newValue.setNormaInfraredLightOn(true);
                    newValue.getNormalSafely().setAlarmLightMode(0);
                    newValue.setAlarmWhiteLightOn(currIsAlarmWhiteLightOn != 0);
                    // (curr ^ 1) != 0 is true only when curr is 0. Example: 1 ^ 1 = 0 gives false,
                    // and 0 ^ 1 = 1 gives true, so the alarm infrared light is on only when the
                    // alarm white light is off.
                    newValue.setAlarmInfraredLightOn((currIsAlarmWhiteLightOn ^ 1) != 0);
                    newValue.getAlarmSafely().setAlarmLightMode(currIsAlarmWhiteLightOn);
                } else {
                    newValue.setNormaWhiteLightOn(false);
                    newValue.getNormalSafely().setAlarmLightMode(0);
                    newValue.setAlarmWhiteLightOn(currIsAlarmWhiteLightOn != 0);
                    newValue.setAlarmInfraredLightOn(false);
                    newValue.getAlarmSafely().setAlarmLightMode(currIsAlarmWhiteLightOn);
                }
                this.liveDataSmartNv.postValue(newValue);
                setSmartNvAsync(true, newValue, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean setRet) {
                        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNvLight - NvMode.BlackWhite - NvLightType.InfraredLight, setSmartNvAsync: " + setRet);
                        if (!setRet) {
                            liveDataSmartNv.postValue(currValue);
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * The same queue check as the other readers, keyed by its own code so smart reads and super
     * reads do not block each other.
     */
    void requestSmartNvAsync(boolean isCheckTaskQueue) {
        Logger.info("DevNightVisionFunView [nightVisionFun]requestSmartNvAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        final String uniqueCode = "requestSmartNvAsync";
        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(uniqueCode)) {
            Logger.info("DevNightVisionFunView [nightVisionFun]requestSmartNvAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal(uniqueCode, new Runnable() {
            @Override
            public void run() {
                PwModSmartNightVision data = PwSdkManager.getInstance().getSmartNightVisionData(deviceId);
                liveDataSmartNv.postValue(data);
            }
        });
    }

    void setSmartNvAsync(boolean isLoading, final PwModSmartNightVision param) {
        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNvAsync - isLoading: " + isLoading + ", param: " + param);
        if (isLoading) {
            DialogTimedTip.getInstance().postShow(fragmentActivity);
        }
        ThreadExeUtil.execGlobal("setSmartNvAsync", new Runnable() {
            @Override
            public void run() {
                // This form stores param on success and reposts the current value on failure, like
                // setSuperNvAsync.
                boolean setRet = PwSdkManager.getInstance().setSmartNightVisionResultBool(deviceId, param);
                if (isLoading) {
                    DialogTimedTip.getInstance().postClose();
                }
                ToastUtils.showToastByResId(getContext(), setRet ? R.string.set_success : R.string.set_failed);
                if (setRet) {
                    liveDataSmartNv.postValue(param);
                } else {
                    liveDataSmartNv.repostValue();
                }
            }
        });
    }

    /**
     * Unlike the two-argument form, this one neither posts param nor reposts on failure. Its
     * callers have already posted the new value, and their callback posts the rollback.
     */
    void setSmartNvAsync(boolean isLoading, final PwModSmartNightVision param, final ICallbackP1<Boolean> setResultCallback) {
        Logger.info("DevNightVisionFunView [nightVisionFun]setSmartNvAsync - isLoading: " + isLoading + ", param: " + param);
        if (isLoading) {
            DialogTimedTip.getInstance().postShow(fragmentActivity);
        }
        ThreadExeUtil.execGlobal("setSmartNvAsync", new Runnable() {
            @Override
            public void run() {
                boolean setRet = PwSdkManager.getInstance().setSmartNightVisionResultBool(deviceId, param);
                if (isLoading) {
                    DialogTimedTip.getInstance().postClose();
                }
                ToastUtils.showToastByResId(getContext(), setRet ? R.string.set_success : R.string.set_failed);
                // setResultCallback must be non-null because it is called unconditionally. Every
                // caller shown passes one.
                setResultCallback.onCallback(setRet);
            }
        });
    }

    /**
     * Initial load for the current group, run as one worker task so related reads happen one after
     * another. There is no queue check here.
     */
    void requestNvGroupDataAsync() {
        ThreadExeUtil.execGlobal("requestNvGroupDataAsync", new Runnable() {
            @Override
            public void run() {
                switch (nvGroupType) {
                    case NvGroupType.SuperNv: {
                        requestSuperNvSync();
                        // The schedule is read only when the light-set bar is shown, and it is
                        // posted after the super data, which its observer needs.
                        if (views.vBarColorScreenLightSet.isBarVisible()) {
                            PwModWhiteLightTime whiteLightTime = PwSdkManager.getInstance().getWhiteLightTimeData(deviceId);
                            liveDataWhiteLightTime.postValue(whiteLightTime);
                        }
                    }
                    break;
                    case NvGroupType.SmartNv: {
                        PwModSmartNightVision smartNightVision = PwSdkManager.getInstance().getSmartNightVisionData(deviceId);
                        liveDataSmartNv.postValue(smartNightVision);
                        // Super data is loaded along with the smart data only when the dual-light
                        // bar is shown.
                        if (views.vBarSmartDualLight.isBarVisible()) {
                            requestSuperNvSync();
                        }
                    }
                    break;
                    case NvGroupType.NormalNv: {
                        PwModNightVision nightVision = PwSdkManager.getInstance().getNightVisionData(deviceId);
                        liveDataNv.postValue(nightVision);
                    }
                    break;
                    case NvGroupType.InfraredNv: {
                        PwModInfraredNightVision infraredNightVision = PwSdkManager.getInstance().getInfraredLightData(deviceId);
                        liveDataInfraredNv.postValue(infraredNightVision);
                    }
                    break;
                    // Both brand types load through whichever API the firmware uses, the same
                    // choice setBrandNvViewEvent made for the handlers.
                    case NvGroupType.BrandStarterEditionNv:
                    case NvGroupType.BrandStarlightEditionNv: {
                        if (isFwUseSmartNightVisionApi) {
                            PwModSmartNightVision smartNightVision = PwSdkManager.getInstance().getSmartNightVisionData(deviceId);
                            liveDataSmartNv.postValue(smartNightVision);
                            if (views.vBarSmartDualLight.isBarVisible()) {
                                requestSuperNvSync();
                            }
                        } else {
                            PwModNightVision nightVision = PwSdkManager.getInstance().getNightVisionData(deviceId);
                            liveDataNv.postValue(nightVision);
                        }
                    }
                    break;
                }
            }
        });
    }

    void requestInfraredNvAsync(boolean isCheckTaskQueue) {
        Logger.info("DevNightVisionFunView [nightVisionFun]requestInfraredNvAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        final String uniqueCode = "requestInfraredNvAsync";
        // The queue check keeps repeated infrared refresh taps from stacking SDK reads.
        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(uniqueCode)) {
            Logger.info("DevNightVisionFunView [nightVisionFun]requestInfraredNvAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal(uniqueCode, new Runnable() {
            @Override
            public void run() {
                PwModInfraredNightVision data = PwSdkManager.getInstance().getInfraredLightData(deviceId);
                liveDataInfraredNv.postValue(data);
            }
        });
    }

    void setInfraredNvAsync(boolean isLoading, final PwModInfraredNightVision param) {
        Logger.info("DevNightVisionFunView [nightVisionFun]setInfraredNvAsync - isLoading: " + isLoading + ", param: " + param);
        if (isLoading) {
            DialogTimedTip.getInstance().postShow(fragmentActivity);
        }
        ThreadExeUtil.execGlobal("setInfraredNvAsync", new Runnable() {
            @Override
            public void run() {
                // Only the infrared light field of param is sent, but on success the whole param
                // object is posted.
                boolean setRet = PwSdkManager.getInstance().setInfraredLightResultBool(deviceId, param.getInfraredLight());
                if (isLoading) {
                    DialogTimedTip.getInstance().postClose();
                }
                ToastUtils.showToastByResId(getContext(), setRet ? R.string.set_success : R.string.set_failed);
                if (setRet) {
                    liveDataInfraredNv.postValue(param);
                } else {
                    liveDataInfraredNv.repostValue();
                }
            }
        });
    }

    void requestNightVisionAsync(boolean isCheckTaskQueue) {
        Logger.info("DevNightVisionFunView [nightVisionFun]requestNightVisionAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        final String uniqueCode = "requestNightVisionAsync";
        if (isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue(uniqueCode)) {
            Logger.info("DevNightVisionFunView [nightVisionFun]requestNightVisionAsync - hasTaskInQueue true");
            return;
        }
        ThreadExeUtil.execGlobal(uniqueCode, new Runnable() {
            @Override
            public void run() {
                // A null result puts every visible bar of the plain groups into loading style
                // through the observer.
                PwModNightVision data = PwSdkManager.getInstance().getNightVisionData(deviceId);
                liveDataNv.postValue(data);
            }
        });
    }

    void setNightVisionAsync(boolean isLoading, final PwModNightVision param) {
        Logger.info("DevNightVisionFunView [nightVisionFun]setNightVisionAsync - isLoading: " + isLoading + ", param: " + param);
        if (isLoading) {
            DialogTimedTip.getInstance().postShow(fragmentActivity);
        }
        ThreadExeUtil.execGlobal("setNightVisionAsync", new Runnable() {
            @Override
            public void run() {
                // Same success and failure handling as the other write methods, applied to
                // liveDataNv.
                boolean setRet = PwSdkManager.getInstance().setNightVisionResultBool(deviceId, param);
                if (isLoading) {
                    DialogTimedTip.getInstance().postClose();
                }
                ToastUtils.showToastByResId(getContext(), setRet ? R.string.set_success : R.string.set_failed);
                if (setRet) {
                    liveDataNv.postValue(param);
                } else {
                    liveDataNv.repostValue();
                }
            }
        });
    }

    /**
     * Compares viewId with the two light switches to choose a title resource and uses that bar's
     * string tag as the body. Any other id is logged and shows nothing.
     */
    void showLightSwitchHintDialog(int viewId) {
        String title;
        String content;
        if (viewId == views.vBarColorScreenLightSwitch.getId()) {
            title = ResourceHelper.getString2(getContext(), R.string.nv_white_light_switch_hint_title);
            content = views.vBarColorScreenLightSwitch.getBarStringTag();
        } else if (viewId == views.vBarBlackWhiteScreenIrLightSwitch.getId()) {
            title = ResourceHelper.getString2(getContext(), R.string.nv_infrared_light_switch_hint_title);
            content = views.vBarBlackWhiteScreenIrLightSwitch.getBarStringTag();
        } else {
            Logger.warn("DevNightVisionFunView [nightVisionFun]showLightSwitchHintDialog - viewId not MATCH");
            return;
        }
        SingleButtonNoTitleDialog dialog = SingleButtonNoTitleDialog.newInstance()
                .setSubTitle(title)
                .setContent(content)
                .setButtonText(ResourceHelper.getString2(getContext(), R.string.hint_dialog_confirm));
        // The dialog is posted through the host activity, so it depends on configFunParam having
        // found one.
        dialog.postShow(this.fragmentActivity);
    }

    void showSwitchInfraredNvDialog() {
        // Needs loaded infrared data and a host activity. Without either, no picker is shown.
        if (liveDataInfraredNv.getValue() == null) {
            Logger.warn("DevNightVisionFunView [nightVisionFun]showSwitchInfraredNvDialog - liveDataInfraredNv.getValue is null");
            return;
        }
        if (this.fragmentActivity == null) {
            return;
        }
        final BottomSelectionDialog dialog = BottomSelectionDialog.newInstance()
                .setFirstText(ResourceHelper.getString2(getContext(), R.string.nv_infrared_off))
                .setSecondText(ResourceHelper.getString2(getContext(), R.string.nv_infrared_on));
        // The first option means off. It dismisses the picker and does nothing more if the light
        // is already off; otherwise it writes a clone with the light off.
        dialog.setFirstClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                PwModInfraredNightVision newValue = ((PwModInfraredNightVision) liveDataInfraredNv.getValue()).clone();
                if (!newValue.isInfraredLightOn()) {
                    return;
                }
                newValue.setInfraredLightOn(false);
                setInfraredNvAsync(true, newValue);
            }
        });
        // The second option means on, with the same rule: it writes nothing when the light is
        // already on.
        dialog.setSecondClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                PwModInfraredNightVision newValue = ((PwModInfraredNightVision) liveDataInfraredNv.getValue()).clone();
                if (newValue.isInfraredLightOn()) {
                    return;
                }
                newValue.setInfraredLightOn(true);
                setInfraredNvAsync(true, newValue);
            }
        });
        // Shown through a fade transaction on the activity's support fragment manager, under a
        // fixed tag.
        FragmentTransaction transaction = this.fragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "showSwitchInfraredNvDialog");
    }

    /**
     * Description: 视图绑定控件集
     */
    static class NightVisionViews {
        /**
         * Standalone bars outside the two groups. The setup methods show or hide them directly.
         */
        public OptionBarView vBarSuperStar;
        public OptionBarView vBarSmartDualLight;

        /**
         * Group containers are shown or hidden as a whole, while each bar inside keeps its own
         * visibility.
         */
        public OptionBarGroupLayout vBarColorScreenGroup;
        public OptionBarView vBarColorScreen;
        public OptionBarView vBarColorScreenLightSwitch;
        public OptionBarView vBarColorScreenLightSet;
        public OptionBarView vBarColorScreenSuperStarSwitch;

        public OptionBarGroupLayout vBarBlackWhiteScreenGroup;
        public OptionBarView vBarBlackWhiteScreen;
        public OptionBarView vBarBlackWhiteScreenIrLightSwitch;

        public OptionBarView vBarInfraredNight;

        /**
         * Looks up each bar in the inflated root. An id missing from the layout leaves its field
         * null.
         */
        public NightVisionViews(View rootView) {
            this.vBarSuperStar = rootView.findViewById(R.id.v_bar_super_star);
            this.vBarSmartDualLight = rootView.findViewById(R.id.v_bar_smart_dual_light);

            this.vBarColorScreenGroup = rootView.findViewById(R.id.v_bar_color_screen_group);
            this.vBarColorScreen = rootView.findViewById(R.id.v_bar_color_screen);
            this.vBarColorScreenLightSwitch = rootView.findViewById(R.id.v_bar_color_screen_light_switch);
            this.vBarColorScreenLightSet = rootView.findViewById(R.id.v_bar_color_screen_light_set);
            this.vBarColorScreenSuperStarSwitch = rootView.findViewById(R.id.v_bar_color_screen_super_star_switch);

            this.vBarBlackWhiteScreenGroup = rootView.findViewById(R.id.v_bar_black_white_screen_group);
            this.vBarBlackWhiteScreen = rootView.findViewById(R.id.v_bar_black_white_screen);
            this.vBarBlackWhiteScreenIrLightSwitch = rootView.findViewById(R.id.v_bar_black_white_screen_ir_light_switch);

            this.vBarInfraredNight = rootView.findViewById(R.id.v_bar_infrared_night);
        }
    }
}
