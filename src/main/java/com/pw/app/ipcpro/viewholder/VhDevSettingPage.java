/*
 * Caches the views of the device settings page as public fields so callers need not look them up
 * again. The constructor takes the root view inflated from LAYOUT_RES and does one findViewById
 * per field, in declaration order, and nothing else: it sets no listeners, text or visibility. The
 * fields form a pull-to-refresh wrapper, a device-info header with Wi-Fi and battery indicators,
 * and three container layouts (vDevNormalLayout, vDevSharedLayout, vDevOfflineLayout), each
 * holding its own option bars.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarGroupLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateLinearLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhDevSettingPage {
    /**
     * The root view passed to the constructor should be inflated from this layout resource,
     * because every id looked up below is expected to exist in it. The field is public, static and
     * not final, so any code can reassign it for all instances at once.
     */
    public static int LAYOUT_RES = R.layout.dev_setting_page;

    /**
     * Found under R.id.pull_layout. Like every field here, it is null when the root has no view
     * with that id, because findViewById returns null rather than throwing.
     */
    public SuperSwipeRefreshLayout vPullLayout;

    //设备信息
    public OptionBarView             vBarDevInfo;
    /**
     * Row holding the Wi-Fi and battery indicators, each of which is wrapped in its own
     * OptionBarStateLinearLayout below.
     */
    public LinearLayout              vWifiBatteryLayout;
    public OptionBarStateLinearLayout vWifiLayout;
    public AppCompatImageView        vWifiIcon;
    public AppCompatTextView         vWifiText;
    //电池
    public OptionBarStateLinearLayout vBatteryLayout;
    public BatteryBarView             vBatteryBar;
    public AppCompatTextView          vBatteryPercent;
    public AppCompatImageView         vBatteryHelpIcon;

    /**
     * Container for the items listed down to vBarUnbindDev. The shared and offline containers
     * further down are separate layouts, so each group can be shown or hidden as a single view.
     */
    public LinearLayout vDevNormalLayout;
    //人形检测和消息推送
    public LinearLayout                vGroupDetectAndMessageLayout;
    /**
     * Each pressable frame is paired with the text view that follows it, which is named for that
     * same entry's state.
     */
    public LisPressFrameLayout vGroupItemDetectSetting;
    public AppCompatTextView            vDetectState;
    public LisPressFrameLayout vGroupItemMessageNotice;
    public AppCompatTextView            vMessageNoticeState;

    //普通条目一
    public OptionBarView vBarSkillManager;

    //普通条目组一
    public OptionBarGroupLayout vBarGroupSetting1;

    public OptionBarView vBarAlarm;
    public OptionBarView vBarWorkMode;

    //设备分享
    public OptionBarView vBarDevShare;

    //高级设置 组
    public OptionBarView       vBarScreenSetting;
    public OptionBarView       vBarSoundSetting;
    public OptionBarView       vBarAdvanceSetting;
    public OptionBarView       vBarPanTiltSetting;
    //设备密码
    public OptionBarView vBarHotPassword;

    //存储设置
    public OptionBarGroupLayout vBarGroupSetting2;
    public OptionBarView        vBarCloudStore;
    public OptionBarView        vBarTfCard;

    //系统管理
    public OptionBarGroupLayout vBarGroupSetting3;
    public OptionBarView vBarFirmware;
    public OptionBarView vBarRestartDev;
    public OptionBarView vBarUnbindDev;

    //--------------------------------------设备共享模式
    public LinearLayout vDevSharedLayout;
    public OptionBarView vBarSharedFrom;
    public OptionBarView vBarSharedTime;
    public OptionBarView vBarSharedPermissions;
    public OptionBarView vBarShareAlarmPush;
    public OptionBarView vBarSharedExitShare;

    //--------------------------------------设备离线条目
    public LinearLayout vDevOfflineLayout;
    public OptionBarView vBarOfflineUnbindDev;

    /**
     * Every lookup searches the whole tree under rootView, so an id that appears more than once
     * yields the first match. findViewById is generic, so each result is cast to the field's
     * declared type on assignment. If the layout has a view of another class under the same id,
     * this line throws ClassCastException rather than failing later.
     */
    public VhDevSettingPage(View rootView) {
        vPullLayout = rootView.findViewById(R.id.pull_layout);
        vBarDevInfo = rootView.findViewById(R.id.bar_dev_info);
        vWifiBatteryLayout = rootView.findViewById(R.id.wifi_battery_layout);
        vWifiLayout = rootView.findViewById(R.id.wifi_layout);
        vWifiIcon = rootView.findViewById(R.id.wifi_icon);
        vWifiText = rootView.findViewById(R.id.wifi_text);
        vBatteryLayout = rootView.findViewById(R.id.battery_layout);
        vBatteryBar = rootView.findViewById(R.id.battery_bar);
        vBatteryPercent = rootView.findViewById(R.id.battery_percent);
        vBatteryHelpIcon = rootView.findViewById(R.id.battery_help_icon);
        vDevNormalLayout = rootView.findViewById(R.id.dev_normal_layout);
        vGroupDetectAndMessageLayout = rootView.findViewById(R.id.group_detect_and_message_layout);
        vGroupItemDetectSetting = rootView.findViewById(R.id.group_item_detect_setting);
        vDetectState = rootView.findViewById(R.id.detect_state);
        vGroupItemMessageNotice = rootView.findViewById(R.id.group_item_message_notice);
        vMessageNoticeState = rootView.findViewById(R.id.message_notice_state);
        vBarSkillManager =rootView.findViewById(R.id.bar_skill_manager);
        vBarGroupSetting1 =rootView.findViewById(R.id.bar_group_setting1);
        vBarAlarm = rootView.findViewById(R.id.bar_alarm);
        vBarWorkMode = rootView.findViewById(R.id.bar_work_mode);
        vBarDevShare = rootView.findViewById(R.id.bar_dev_share);
        vBarScreenSetting = rootView.findViewById(R.id.bar_screen_setting);
        vBarSoundSetting = rootView.findViewById(R.id.bar_sound_setting);
        vBarAdvanceSetting = rootView.findViewById(R.id.bar_advance_setting);
        vBarPanTiltSetting = rootView.findViewById(R.id.bar_pan_tilt_setting);
        vBarHotPassword = rootView.findViewById(R.id.bar_hot_password);
        vBarGroupSetting2 = rootView.findViewById(R.id.bar_group_setting2);
        vBarCloudStore = rootView.findViewById(R.id.bar_cloud_store);
        vBarTfCard = rootView.findViewById(R.id.bar_tf_card);
        vBarGroupSetting3 = rootView.findViewById(R.id.bar_group_setting3);
        vBarFirmware = rootView.findViewById(R.id.bar_firmware);
        vBarRestartDev = rootView.findViewById(R.id.bar_restart_dev);
        vBarUnbindDev = rootView.findViewById(R.id.bar_unbind_dev);

        // The shared-device items are found even when only the normal items are in use, because
        // the constructor does not branch on any device state.
        vDevSharedLayout = rootView.findViewById(R.id.dev_shared_layout);
        vBarSharedFrom = rootView.findViewById(R.id.bar_shared_from);
        vBarSharedTime = rootView.findViewById(R.id.bar_shared_time);
        vBarSharedPermissions = rootView.findViewById(R.id.bar_shared_permissions);
        vBarShareAlarmPush = rootView.findViewById(R.id.bar_share_alarm_push);
        vBarSharedExitShare = rootView.findViewById(R.id.bar_shared_exit_share);

        // The offline lookups end the constructor. No lookup depends on another, so a new field
        // can be added in any position, as long as its id exists in the layout.
        vDevOfflineLayout =rootView.findViewById(R.id.dev_offline_layout);
        vBarOfflineUnbindDev = rootView.findViewById(R.id.bar_offline_unbind_dev);
    }
}
