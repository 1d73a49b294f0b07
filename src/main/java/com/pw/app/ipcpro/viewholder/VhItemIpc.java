/*
 * Holds references to the views of one list row so an adapter can bind data without searching the
 * row's view tree again. The constructor does all the work: it hands the row to BaseViewHolder,
 * then fills each public field with one findViewById call on that row. The fields are plain public
 * references with no state of their own, and nothing here shows, hides or updates them. The holder
 * only works with a row inflated from a layout that has these ids with matching view types.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemIpc extends BaseViewHolder {

    public LinearLayout vMenuLayout;
    public AppCompatTextView vDeviceName;
    public LinearLayout vNetSignalLayout;
    public AppCompatImageView vNetSignal;
    public BatteryBarView vBatteryBar;
    public LinearLayout vDetectionSwitch;
    public AppCompatImageView vDetectionSwitchIcon;
    public LinearLayout vMessageSwitch;
    public AppCompatImageView vMessageSwitchIcon;
    public ConstraintLayout vGoPlay;
    public View vPlayCtrlCover;
    public FrameLayout vLayoutChannel;
    public AppCompatImageView vThumbnail;
    public FrameLayout vLayoutChannelTop;
    public AppCompatImageView vThumbnailTop;
    public FrameLayout vLayoutChannelBottom;
    public AppCompatImageView vThumbnailBottom;
    public FrameLayout vOfflineMask;
    public AppCompatImageView vIsDifServer;
    public FrameLayout vPrivacyMaskLayout;
    public SwitchNoWatch vPrivacyMaskSwitch;
    public AppCompatTextView vPrivacyMaskText;
    public AppCompatImageView vPrivacyMaskImage;
    public AppCompatImageView vVPlusIcon;
    public AppCompatTextView vVShareText;
    public AppCompatImageView vHelp;
    public AppCompatImageView vPlayCtrl;
    public LinearLayout llOffline;
    public LinearLayout vLlLowBatteryTip;
    public AppCompatTextView vRefreshDev;
    public ProgressBar vProgressBar;
    public LinearLayout vBottomMenu;
    public OptionBarStateFrameLayout vMenu4gTrafficLayout;
    public OptionBarStateFrameLayout vMenuAlarmSleepLayout;
    public AppCompatImageView vMenuAlarmSleepIcon;
    public LottieAnimationView vMenuAlarmSleepIconAnim;
    public OptionBarStateFrameLayout vMenuCloudLayout;
    public AppCompatImageView vMenuCloudIcon;
    public OptionBarStateFrameLayout vMenuAlarmMsgLayout;
    public AppCompatImageView vMenuAlarmMsgIcon;
    public AppCompatTextView vMenuAlarmMsgIconRedDot;
    public OptionBarStateFrameLayout vMenuSettingLayout;
    public AppCompatImageView vMenuSettingIcon;
    public AppCompatTextView vMenuSettingRedDot;
    public FrameLayout vUpgrading;
    public AppCompatTextView vUpdatingText;

    /**
     * Each lookup searches only the row passed in and its descendants. An id absent from that row
     * leaves its field null, and nothing here checks for it, so callers must null-check any view
     * that only some layouts include. findViewById is generic, so its result is cast to the
     * field's type at assignment. A view of another class under that id throws ClassCastException
     * while the holder is being built.
     */
    public VhItemIpc(View view) {
        // super(view) must run first, as Java requires, and it stores the row as the holder's item
        // view for the adapter.
        super(view);
        // The ids wl, Xc, Tv, ho, go, ug and vh are also read by other holders in this package.
        // Lookups are scoped to this row, so a shared id never reaches into another row.
        vMenuLayout = view.findViewById(R.id.wl);
        vDeviceName = view.findViewById(R.id.Xc);
        vNetSignalLayout = view.findViewById(R.id.nm);
        vNetSignal = view.findViewById(R.id.mm);
        vBatteryBar = view.findViewById(R.id.c8);
        vDetectionSwitch = view.findViewById(R.id.Ac);
        vDetectionSwitchIcon = view.findViewById(R.id.Bc);
        vMessageSwitch = view.findViewById(R.id.Fl);
        vMessageSwitchIcon = view.findViewById(R.id.Gl);
        // Here the view under ug must be a ConstraintLayout, whereas VhItemIpcGroup and
        // VhItemIpcNoNet read the same id as a FrameLayout, so each holder needs its own layout.
        vGoPlay = view.findViewById(R.id.ug);
        vPlayCtrlCover = view.findViewById(R.id.ho);
        vLayoutChannel = view.findViewById(R.id.Wj);
        vThumbnail = view.findViewById(R.id.Tv);
        vLayoutChannelTop = view.findViewById(R.id.Yj);
        vThumbnailTop = view.findViewById(R.id.Vv);
        vLayoutChannelBottom = view.findViewById(R.id.Xj);
        vThumbnailBottom = view.findViewById(R.id.Uv);
        vOfflineMask = view.findViewById(R.id.Xm);
        vIsDifServer = view.findViewById(R.id.mj);
        vPrivacyMaskLayout = view.findViewById(R.id.tp);
        vPrivacyMaskSwitch = view.findViewById(R.id.up);
        vPrivacyMaskText = view.findViewById(R.id.vp);
        vPrivacyMaskImage = view.findViewById(R.id.sp);
        vVPlusIcon = view.findViewById(R.id.Cx);
        vVShareText = view.findViewById(R.id.Ex);
        // vh is read as an image view here but as a TextView in VhItemIpcNoNet. AppCompatImageView
        // is not a TextView, so one view cannot satisfy both holders.
        vHelp = view.findViewById(R.id.vh);
        vPlayCtrl = view.findViewById(R.id.go);
        llOffline = view.findViewById(R.id.O1);
        vLlLowBatteryTip = view.findViewById(R.id.Pk);
        vRefreshDev = view.findViewById(R.id.zq);
        vProgressBar = view.findViewById(R.id.Ap);
        vBottomMenu = view.findViewById(R.id.K8);
        vMenu4gTrafficLayout = view.findViewById(R.id.nl);
        vMenuAlarmSleepLayout = view.findViewById(R.id.tl);
        vMenuAlarmSleepIcon = view.findViewById(R.id.rl);
        vMenuAlarmSleepIconAnim = view.findViewById(R.id.sl);
        vMenuCloudLayout = view.findViewById(R.id.vl);
        vMenuCloudIcon = view.findViewById(R.id.ul);
        vMenuAlarmMsgLayout = view.findViewById(R.id.ql);
        vMenuAlarmMsgIcon = view.findViewById(R.id.ol);
        vMenuAlarmMsgIconRedDot = view.findViewById(R.id.pl);
        vMenuSettingLayout = view.findViewById(R.id.yl);
        vMenuSettingIcon = view.findViewById(R.id.xl);
        vMenuSettingRedDot = view.findViewById(R.id.zl);
        vUpgrading = view.findViewById(R.id.ox);
        vUpdatingText = view.findViewById(R.id.mx);
    }
}
