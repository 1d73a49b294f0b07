/*
 * Binds every view of the alarm detail screen from one root view. These are a title bar, a
 * scrolling content area with the alarm image and its loading, failure and cloud-plan views, the
 * alarm's tag icons and time, a detection feedback row, and a bottom bar with live and playback
 * entries. All 28 lookups happen in the constructor. The class holds no state beyond these
 * references and sets no visibility, so which image state shows is up to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.pw.app.ipcpro.R;

public class VhDeviceAlarmDetail {
    public static int LAYOUT_RES = R.layout.device_alarm_detail;

    public RelativeLayout vTitleBar;
    public AppCompatImageView vBack;
    public AppCompatTextView vTitle;
    public NestedScrollView vScrollContainer;
    public ConstraintLayout vScrollContent;

    /**
     * The image, cloud-plan, loading and fail groups are separate views. Each image state needs
     * the caller to set its own visibility, because nothing here keeps them mutually exclusive.
     */
    public FrameLayout vImageAreaGroup;
    public AppCompatImageView vAlarmImage;
    public LinearLayout vCloudPlanGroup;
    public AppCompatTextView vCloudPlanText;
    public AppCompatImageView vCloudPlanArrow;
    public LinearLayout vImageLoadingGroup;
    public LinearLayout vImageLoadFailGroup;
    public AppCompatTextView vReLoad;
    public AppCompatTextView vFailReason;

    public LinearLayout vAlarmInfoLayout;
    public AppCompatTextView vAlarmInfoText;
    /**
     * One icon per detected target kind. Each is a separate view, so any combination of them can
     * be shown together.
     */
    public AppCompatImageView vIconPeople;
    public AppCompatImageView vIconCar;
    public AppCompatImageView vIconAnimal;

    public AppCompatTextView vAlarmTime;

    public LinearLayout      vDetectGroup;
    public AppCompatTextView vDetectIncorrect;
    public AppCompatTextView vFeedbackSuc;

    public AppCompatTextView vDeviceName;
    /**
     * Declared as a plain View, so findViewById infers View here and only View methods are
     * available without a cast.
     */
    public View              vBottomDivider;
    public LinearLayout      vBottomLayout;
    public LinearLayout      vGotoLiveLayout;
    public LinearLayout      vGotoPlaybackLayout;


    /**
     * Lookups follow field order. A missing id leaves that field null rather than failing; for
     * example, a layout without the bottom bar would leave vBottomLayout, vGotoLiveLayout and
     * vGotoPlaybackLayout null.
     */
    public VhDeviceAlarmDetail(View rootView) {
        vTitleBar = rootView.findViewById(R.id.title_bar);
        vBack = rootView.findViewById(R.id.back);
        vTitle = rootView.findViewById(R.id.title);
        vScrollContainer = rootView.findViewById(R.id.scroll_container);
        vScrollContent = rootView.findViewById(R.id.scroll_content);
        vImageAreaGroup = rootView.findViewById(R.id.image_area_group);
        vAlarmImage = rootView.findViewById(R.id.alarm_image);
        vCloudPlanGroup = rootView.findViewById(R.id.cloud_plan_group);
        vCloudPlanText = rootView.findViewById(R.id.cloud_plan_text);
        vCloudPlanArrow = rootView.findViewById(R.id.cloud_plan_arrow);
        vImageLoadingGroup = rootView.findViewById(R.id.image_loading_group);
        vImageLoadFailGroup = rootView.findViewById(R.id.image_load_fail_group);
        vReLoad = rootView.findViewById(R.id.re_load);
        vFailReason = rootView.findViewById(R.id.fail_reason);
        vAlarmInfoLayout = rootView.findViewById(R.id.alarm_info_layout);
        vAlarmInfoText = rootView.findViewById(R.id.alarm_info_text);
        vIconPeople = rootView.findViewById(R.id.icon_people);
        vIconCar = rootView.findViewById(R.id.icon_car);
        vIconAnimal = rootView.findViewById(R.id.icon_animal);
        vAlarmTime = rootView.findViewById(R.id.alarm_time);
        vDetectGroup = rootView.findViewById(R.id.detect_group);
        vDetectIncorrect = rootView.findViewById(R.id.detect_incorrect);
        vFeedbackSuc = rootView.findViewById(R.id.feedback_suc);
        vDeviceName = rootView.findViewById(R.id.device_name);
        vBottomDivider = rootView.findViewById(R.id.bottom_divider);
        vBottomLayout = rootView.findViewById(R.id.bottom_layout);
        vGotoLiveLayout = rootView.findViewById(R.id.goto_live_layout);
        vGotoPlaybackLayout = rootView.findViewById(R.id.goto_playback_layout);
    }
}
