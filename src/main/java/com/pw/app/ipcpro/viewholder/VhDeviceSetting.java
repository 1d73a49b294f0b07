/*
 * Holds the widgets of the device settings screen in public fields: device header, Wi-Fi and
 * battery status, detection and push cards, a settings entry, the sharing section with its
 * permission labels, and the restart and delete actions. The constructor resolves each id once
 * from the given root, group by group. It assigns no values or listeners, so showing online state,
 * battery percent, share details or a permission label is done by the caller through these
 * references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.componentax.widget.cardview.CardView;

public class VhDeviceSetting {
    public static int LAYOUT_RES = R.layout.device_setting;

    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vPullLayout;
    public LinearLayout vDeviceInfo;
    public AppCompatImageView vDeviceThumb;
    public AppCompatTextView vDeviceName;

    /**
     * vLlWifiBattery, vLlWifi and vLlBattery are separate LinearLayout fields, so the Wi-Fi and
     * battery groups can be shown or hidden together or one at a time.
     */
    public LinearLayout vLlWifiBattery;

    public LinearLayout vLlWifi;
    public AppCompatImageView vIsOnline;
    public AppCompatTextView vTextIsOnline;

    public LinearLayout vLlBattery;
    /**
     * BatteryBarView is a custom widget type, and this holder only stores the reference. Filling
     * the bar and vBatteryPercent is up to the caller.
     */
    public BatteryBarView vBatteryBar;
    public AppCompatTextView vBatteryPercent;
    public AppCompatImageView vBatteryHelpIcon;

    // 检测与推送
    public ConstraintLayout vDevDetectionAndPush;
    /**
     * CardView here comes from com.un.componentax.widget.cardview, not androidx, so these cards do
     * not share a type with the androidx CardView used in the debug detail holder.
     */
    public CardView vDevDetectionSettings;
    public AppCompatTextView vDetectionTitle;
    public AppCompatTextView vDetectionState;
    public CardView vDevPushSettings;
    public AppCompatTextView vPushTitle;
    public AppCompatTextView vPushState;

    public LinearLayout vSettings;

    // 分享
    public LinearLayout vShareSettings;
    public CardView vShareFrom;
    public AppCompatTextView vShareFromValue;
    public CardView vShareTime;
    public AppCompatTextView vShareTimeValue;
    public CardView vSharePermissions;

    /**
     * The five permission labels are resolved by id as direct fields, not read from vFlexbox's
     * children, so their order inside the flexbox does not change which field gets which widget.
     */
    public FlexboxLayout vFlexbox;
    public AppCompatTextView vVideoPreview;
    public AppCompatTextView vPlayback;
    public AppCompatTextView vTalk;
    public AppCompatTextView vPtzCtrl;
    public AppCompatTextView vPremAlarmPush;

    /**
     * vCloudPlay is a separate field after the permission labels, outside that group of lookups.
     */
    public AppCompatTextView vCloudPlay;

    /**
     * Deleting a shared device, restarting and deleting are each a separate CardView with its own
     * id and field.
     */
    public CardView vDeleteShareDevice;
    public CardView vRestartDevice;
    public CardView vDeleteDevice;

    /**
     * Every widget is looked up again each time a holder is built, so a holder made from one root
     * never refers to widgets of another.
     */
    public VhDeviceSetting(View view) {
        vBack = view.findViewById(R.id.vBack);
        vPullLayout = view.findViewById(R.id.vPullLayout);
        vDeviceInfo = view.findViewById(R.id.vDeviceInfo);
        vDeviceThumb = view.findViewById(R.id.vDeviceThumb);
        vDeviceName = view.findViewById(R.id.vDeviceName);

        vLlWifiBattery = view.findViewById(R.id.vLlWifiBattery);

        vLlWifi = view.findViewById(R.id.vLlWifi);
        vIsOnline = view.findViewById(R.id.vIsOnline);
        vTextIsOnline = view.findViewById(R.id.vTextIsOnline);

        vLlBattery = view.findViewById(R.id.vLlBattery);
        vBatteryBar = view.findViewById(R.id.vBatteryBar);
        vBatteryPercent = view.findViewById(R.id.vBatteryPercent);
        vBatteryHelpIcon = view.findViewById(R.id.vBatteryHelpIcon);

        vDevDetectionAndPush = view.findViewById(R.id.vDevDetectionAndPush);
        vDevDetectionSettings = view.findViewById(R.id.vDevDetectionSettings);
        vDetectionTitle = view.findViewById(R.id.vDetectionTitle);
        vDetectionState = view.findViewById(R.id.vDetectionState);
        vDevPushSettings = view.findViewById(R.id.vDevPushSettings);
        vPushTitle = view.findViewById(R.id.vPushTitle);
        vPushState = view.findViewById(R.id.vPushState);
        vSettings = view.findViewById(R.id.vSettings);

        vShareSettings = view.findViewById(R.id.vShareSettings);

        vShareFrom = view.findViewById(R.id.vShareFrom);
        vShareFromValue = view.findViewById(R.id.vShareFromValue);
        vShareTime = view.findViewById(R.id.vShareTime);
        vShareTimeValue = view.findViewById(R.id.vShareTimeValue);
        vSharePermissions = view.findViewById(R.id.vSharePermissions);

        vFlexbox = view.findViewById(R.id.vFlexbox);
        vVideoPreview = view.findViewById(R.id.vVideoPreview);
        vPlayback = view.findViewById(R.id.vPlayback);
        vTalk = view.findViewById(R.id.vTalk);
        vPtzCtrl = view.findViewById(R.id.vPtzCtrl);
        vPremAlarmPush = view.findViewById(R.id.vPremAlarmPush);

        vCloudPlay = view.findViewById(R.id.vCloudPlay);

        vDeleteShareDevice = view.findViewById(R.id.vDeleteShareDevice);
        vRestartDevice = view.findViewById(R.id.vRestartDevice);
        vDeleteDevice = view.findViewById(R.id.vDeleteDevice);
    }
}
