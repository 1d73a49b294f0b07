/*
 * Binds the widgets of the vh_real_play_ver layout to public fields in one pass. The caller
 * inflates the layout named by LAYOUT_RES, hands the root to the constructor, and then reads the
 * fields instead of searching the tree again. The class holds nothing but these references and
 * attaches no listeners, adapters or content. Unlike VhRealPlayLand it has no function-panel or
 * Ptz fields; it carries the paged device-function area and the cloud-video section instead.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.DragableLinearLayout;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;

import me.relex.circleindicator.CircleIndicator3;

public class VhRealPlayVer {
    /**
     * Layout this holder's ids belong to; a mutable static shared by every instance.
     */
    public static int LAYOUT_RES = R.layout.vh_real_play_ver;

    /**
     * Each field stays null when the root has no view with that id, and is assigned only in the
     * constructor.
     */
    public FrameLayout vAll;
    public FrameLayout vPlayArea;
    public AppCompatTextView vSecurityPrompt;
    /**
     * Custom DragableLinearLayout from the app's widget package, held together with its inner
     * content LinearLayout.
     */
    public DragableLinearLayout vExtraLayout;
    public LinearLayout vExtraLayoutContent;
    /**
     * Control bar references, from vCtrlLayout to vCtrlFullScreen; vDefinitionLayout and
     * vDefinition use the same OptionBarState types as in the landscape holder.
     */
    public LinearLayout vCtrlLayout;
    public AppCompatImageView vCtrlGroup;
    public AppCompatImageView vCtrlMute;
    public OptionBarStateFrameLayout vDefinitionLayout;
    public OptionBarStateTextView vDefinition;
    public AppCompatImageView vCtrlUnit;
    public AppCompatImageView vCtrlFullScreen;
    public LinearLayout vFunAndServiceLayout;
    public LinearLayout vDevFuncLayout;
    /**
     * A ViewPager2 and the circleindicator library's ViewPager2 indicator are kept side by side.
     * The holder does not connect them, so the caller must set the adapter and bind the indicator.
     */
    public ViewPager2 vDevFuncViewPager;
    public CircleIndicator3 vDevFuncViewPagerIndicator;
    public LinearLayout vServiceLayout;
    public OptionBarView vBar4gCardSubscribe;
    /**
     * Cloud video section: besides the RecyclerView list, it holds separate containers named for
     * the not-activated, share-not-activated, free-activation, invalid-network, loading and expire
     * cases, and the holder sets no visibility on any of them.
     */
    public FrameLayout vCloudVideoLayout;
    public AppCompatTextView vTextCloudVideo;
    public AppCompatImageView vArrowCloudVideo;
    public FrameLayout flCloudNotActivate;
    public AppCompatTextView vCloudActivateHint;
    public AppCompatImageView ivCloudNotActivate;
    public LinearLayout llCloudShareNotActivate;
    public AppCompatImageView ivCloudShareNotActivate;
    public AppCompatTextView vCloudShareActivateHint;
    public RecyclerView vCloudVideoList;
    public FrameLayout vFlFreeCloudActivate;
    public AppCompatTextView vFreeCloudActivateTip;
    public AppCompatImageView vFreeCloudActivateImage;
    public FrameLayout flInvalidNetwork;
    public AppCompatTextView vRetry;
    public LinearLayout llLoading;
    public LinearLayout llExpire;
    public AppCompatTextView vCloudPlan;
    public AppCompatTextView vExpireTime;
    public AppCompatImageView vExpireTimeArrow;
    /**
     * Title bar and state row references, from vTitleAndStateLayout to vBatteryPercent.
     */
    public LinearLayout vTitleAndStateLayout;
    public LinearLayout vTitleBar;
    /**
     * Typed as a plain View, so a widget of any class with this id in the layout satisfies the
     * cast.
     */
    public View vBackHolder;
    public AppCompatTextView vDeviceName;
    public LinearLayout vShare;
    public AppCompatImageView vIconShare;
    public LinearLayout vSetting;
    public AppCompatImageView vSettingIconMore;
    public FrameLayout vStateContainer;
    public LinearLayout vStateLayout;
    public AppCompatTextView vTime;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public BatteryBarView vBatteryBar;
    public AppCompatTextView vBatteryPercent;
    public RecordingLengthView vRecordingLength;
    /**
     * Here vBack is a LinearLayout paired with vIconBack, whereas VhRealPlayLand types its vBack
     * as an AppCompatImageView, so code shared across both holders cannot treat the two fields as
     * the same type.
     */
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;

    /**
     * v must be the root inflated from LAYOUT_RES, or a view whose subtree holds these ids. Each
     * generic findViewById result is cast to the field's type at assignment, so an id bound to an
     * incompatible widget class fails with ClassCastException during construction.
     */
    public VhRealPlayVer(View v) {
        vAll = v.findViewById(R.id.vAll);
        vPlayArea = v.findViewById(R.id.vPlayArea);
        vSecurityPrompt = v.findViewById(R.id.vSecurityPrompt);
        vExtraLayout = v.findViewById(R.id.vExtraLayout);
        vExtraLayoutContent = v.findViewById(R.id.vExtraLayoutContent);
        vCtrlLayout = v.findViewById(R.id.vCtrlLayout);
        vCtrlGroup = v.findViewById(R.id.vCtrlGroup);
        vCtrlMute = v.findViewById(R.id.vCtrlMute);
        vDefinitionLayout = v.findViewById(R.id.vDefinitionLayout);
        vDefinition = v.findViewById(R.id.vDefinition);
        vCtrlUnit = v.findViewById(R.id.vCtrlUnit);
        vCtrlFullScreen = v.findViewById(R.id.vCtrlFullScreen);
        vFunAndServiceLayout = v.findViewById(R.id.vFunAndServiceLayout);
        vDevFuncLayout = v.findViewById(R.id.vDevFuncLayout);
        vDevFuncViewPager = v.findViewById(R.id.vDevFuncViewPager);
        vDevFuncViewPagerIndicator = v.findViewById(R.id.vDevFuncViewPagerIndicator);
        vServiceLayout = v.findViewById(R.id.vServiceLayout);
        vBar4gCardSubscribe = v.findViewById(R.id.vBar4gCardSubscribe);
        vCloudVideoLayout = v.findViewById(R.id.vCloudVideoLayout);
        vTextCloudVideo = v.findViewById(R.id.vTextCloudVideo);
        vArrowCloudVideo = v.findViewById(R.id.vArrowCloudVideo);
        flCloudNotActivate = v.findViewById(R.id.flCloudNotActivate);
        vCloudActivateHint = v.findViewById(R.id.vCloudActivateHint);
        ivCloudNotActivate = v.findViewById(R.id.ivCloudNotActivate);
        llCloudShareNotActivate = v.findViewById(R.id.llCloudShareNotActivate);
        ivCloudShareNotActivate = v.findViewById(R.id.ivCloudShareNotActivate);
        vCloudShareActivateHint = v.findViewById(R.id.vCloudShareActivateHint);
        vCloudVideoList = v.findViewById(R.id.vCloudVideoList);
        vFlFreeCloudActivate = v.findViewById(R.id.vFlFreeCloudActivate);
        vFreeCloudActivateTip = v.findViewById(R.id.vFreeCloudActivateTip);
        vFreeCloudActivateImage = v.findViewById(R.id.vFreeCloudActivateImage);
        flInvalidNetwork = v.findViewById(R.id.flInvalidNetwork);
        vRetry = v.findViewById(R.id.vRetry);
        llLoading = v.findViewById(R.id.llLoading);
        llExpire = v.findViewById(R.id.llExpire);
        vCloudPlan = v.findViewById(R.id.vCloudPlan);
        vExpireTime = v.findViewById(R.id.vExpireTime);
        vExpireTimeArrow = v.findViewById(R.id.vExpireTimeArrow);
        vTitleAndStateLayout = v.findViewById(R.id.vTitleAndStateLayout);
        vTitleBar = v.findViewById(R.id.vTitleBar);
        vBackHolder = v.findViewById(R.id.vBackHolder);
        vDeviceName = v.findViewById(R.id.vDeviceName);
        vShare = v.findViewById(R.id.vShare);
        vIconShare = v.findViewById(R.id.vIconShare);
        vSetting = v.findViewById(R.id.vSetting);
        vSettingIconMore = v.findViewById(R.id.vSettingIconMore);
        vStateContainer = v.findViewById(R.id.vStateContainer);
        vStateLayout = v.findViewById(R.id.vStateLayout);
        vTime = v.findViewById(R.id.vTime);
        vSecurity = v.findViewById(R.id.vSecurity);
        vInfoKb = v.findViewById(R.id.vInfoKb);
        vBps = v.findViewById(R.id.vBps);
        vKb = v.findViewById(R.id.vKb);
        vBatteryBar = v.findViewById(R.id.vBatteryBar);
        vBatteryPercent = v.findViewById(R.id.vBatteryPercent);
        vRecordingLength = v.findViewById(R.id.vRecordingLength);
        vBack = v.findViewById(R.id.vBack);
        vIconBack = v.findViewById(R.id.vIconBack);
    }
}
