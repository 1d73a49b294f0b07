/*
 * Binds the share-setting layout: a save action, six validity-period choices, six permission rows
 * with checkboxes, and cards for deleting or adding a share. Each period choice is a card holding
 * a text and a background image. Each permission is a container plus its checkbox. The constructor
 * looks up every field once from the root view. Selection state, checkbox handling and listeners
 * are not kept here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhShareSetting {
    /**
     * Layout whose ids the constructor resolves. The vCloudPlay id also appears in
     * VhSharePermissionFlex with a different view class, so a view from that layout cannot be
     * passed here.
     */
    public static int LAYOUT_RES = R.layout.layout_share_setting;

    public LinearLayout vBack;
    public AppCompatTextView vSave; //保存

    public LinearLayoutCompat vShareSettingDays; //有效时间主体参数版

    public AppCompatTextView vTimeOut; // 设置共享时间提示

    /**
     * Each period option comes as a card, its text and a bg_ image. This class has no grouping or
     * exclusivity, so code that marks one option selected has to update every matching set of
     * views itself.
     */
    public CardView vShareDays_30min;//30分钟最外层
    public AppCompatTextView v30MinText; //30分钟
    public AppCompatImageView bg_30min; //默认背景图

    public CardView vShareDays_1day;//1天最外层
    public AppCompatTextView v1DayText; //1天
    public AppCompatImageView bg_1day; //默认背景图

    public CardView vShareDays_7day;//7天最外层
    public AppCompatTextView v7DaysText; //7天
    public AppCompatImageView bg_7days; //默认背景图

    public CardView vShareDays_30day;//30天最外层
    public AppCompatTextView v30DaysText; //30天
    public AppCompatImageView bg_30days; //默认背景图

    public CardView vShareDays_forever;//永久最外层
    public AppCompatTextView vForeverText; //永久
    public AppCompatImageView bg_forever; //默认背景图

    /**
     * Unlike the other five options, the custom one carries an extra image, vImageCustom, next to
     * its bg_custom background.
     */
    public CardView vShareDays_custom;//自定义最外层
    public AppCompatTextView vCustomText; //自定义
    public AppCompatImageView vImageCustom; //自定义背景图
    public AppCompatImageView bg_custom; //默认背景图

    public AppCompatTextView vChangeTimeTip; //修改共享预览时间提示

    // 分享权限
    public CardView vSharePermissionSetting; //分享权限
    /**
     * Each permission is a container layout plus an AppCompatCheckBox. The checkboxes are
     * independent, so nothing here stops all of them being cleared or all being set together.
     */
    public LinearLayout vVideoPreview;
    public AppCompatCheckBox cbVideoPreview;
    public LinearLayout vReplayTheater; //回放剧场容器
    public AppCompatCheckBox cbReplayTheater;
    /**
     * The cloud-play row alone also keeps a reference to a text view, vCloudPlayText, besides its
     * container and checkbox.
     */
    public LinearLayout vCloudPlay;//云回放容器
    public AppCompatTextView vCloudPlayText;
    public AppCompatCheckBox cbCloudPlay;
    public LinearLayout vVoiceIntercom; //长按对讲容器
    public AppCompatCheckBox cbVoiceIntercom;
    public LinearLayout vCloudControl; //云控制容器
    public AppCompatCheckBox cbCloudControl;
    public LinearLayout vAlarmPush; //云推送容器
    public AppCompatCheckBox cbAlarmPush;


    /**
     * The last three views are a settings container and two action cards. They are only
     * referenced, with no visibility or click handling set here.
     */
    public LinearLayout vShareSettings;//分享设置
    public CardView vDeleteShareDevice; //删除分享
    public CardView vAddShareDevice; //添加分享设备


    /**
     * Lookups are independent of each other. An id the layout lacks leaves its field null, and a
     * mismatched view class under an id throws ClassCastException at assignment.
     */
    public VhShareSetting(View view) {
        vBack = view.findViewById(R.id.vBack);
        vSave = view.findViewById(R.id.vSave);


        vShareSettingDays = view.findViewById(R.id.vShareSettingDays);

        vTimeOut = view.findViewById(R.id.vTimeOut);


        vShareDays_30min = view.findViewById(R.id.vShareDays_30min);//30分钟
        v30MinText = view.findViewById(R.id.v30MinText);
        bg_30min = view.findViewById(R.id.bg_30min);

        vShareDays_1day = view.findViewById(R.id.vShareDays_1day);//1day
        v1DayText = view.findViewById(R.id.v1DayText);
        bg_1day = view.findViewById(R.id.bg_1day);

        vShareDays_7day = view.findViewById(R.id.vShareDays_7day);//7days
        v7DaysText = view.findViewById(R.id.v7DaysText);
        bg_7days = view.findViewById(R.id.bg_7days);

        vShareDays_30day = view.findViewById(R.id.vShareDays_30day);//30days
        v30DaysText = view.findViewById(R.id.v30DaysText);
        bg_30days = view.findViewById(R.id.bg_30days);

        vShareDays_forever = view.findViewById(R.id.vShareDays_forever);//forever
        vForeverText = view.findViewById(R.id.vForeverText);
        bg_forever = view.findViewById(R.id.bg_forever);

        vShareDays_custom = view.findViewById(R.id.vShareDays_custom);//自定义最外层
        vCustomText = view.findViewById(R.id.vCustomText);
        vImageCustom = view.findViewById(R.id.vImageCustom);
        bg_custom = view.findViewById(R.id.bg_custom);

        vChangeTimeTip = view.findViewById(R.id.vChangeTimeTip);


        // 分享权限
        vSharePermissionSetting = view.findViewById(R.id.vSharePermissionSetting); //共享权限最外层
        // The container and its checkbox are looked up separately, so a layout that has one
        // without the other leaves just that field null.
        vVideoPreview = view.findViewById(R.id.vVideoPreview); //预览容器
        cbVideoPreview = view.findViewById(R.id.cbVideoPreview);

        vReplayTheater = view.findViewById(R.id.vReplayTheater); //回放剧场容器
        cbReplayTheater = view.findViewById(R.id.cbReplayTheater);
        vCloudPlay = view.findViewById(R.id.vCloudPlay);//云回放容器
        vCloudPlayText = view.findViewById(R.id.vCloudPlayText);
        cbCloudPlay = view.findViewById(R.id.cbCloudPlay);

        vVoiceIntercom = view.findViewById(R.id.vVoiceIntercom); //长按对讲容器
        cbVoiceIntercom = view.findViewById(R.id.cbVoiceIntercom);
        vCloudControl = view.findViewById(R.id.vCloudControl); //云控制容器
        cbCloudControl = view.findViewById(R.id.cbCloudControl);
        vAlarmPush = view.findViewById(R.id.vAlarmPush); //云推送容器
        cbAlarmPush = view.findViewById(R.id.cbAlarmPush);

        vShareSettings = view.findViewById(R.id.vShareSettings);//分享设置
        vDeleteShareDevice = view.findViewById(R.id.vDeleteShareDevice); //删除分享
        vAddShareDevice = view.findViewById(R.id.vAddShareDevice); //添加分享设备

    }
}
