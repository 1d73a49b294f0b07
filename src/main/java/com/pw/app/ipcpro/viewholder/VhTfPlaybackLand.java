/*
 * Caches every view of a landscape playback screen in one constructor pass. It covers the play
 * area with recording-length and zoom readouts, and a top bar with back, device name, display
 * options and status (security, bitrate, battery). It also covers a function row of icon buttons,
 * a control-menu holder, a play-speed option, a timeline and a date label. Callers read these
 * public fields directly; this class sets them only in the constructor, and any id missing from
 * the inflated layout leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;

public class VhTfPlaybackLand {
    public static int LAYOUT_RES = R.layout.tfPlaybackLand;

    /**
     * The play area comes first, then the recording-length view and a zoom block holding a
     * physical-zoom icon and a zoom-times label.
     */
    public FrameLayout vPlayArea;
    public RecordingLengthView vRecordingLength;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public AppCompatImageView vBack;
    public LinearLayout vOtherFunc;
    public AppCompatTextView vDeviceName;
    /**
     * The display options group holds picture-in-picture and unit controls, each a layout paired
     * with its icon.
     */
    public LinearLayout vDisplayOptionLayout;
    public LinearLayout vPipLayout;
    public AppCompatImageView vPipIcon;
    public LinearLayout vUnitLayout;
    public AppCompatImageView vUnitIcon;
    /**
     * The status block holds a security icon, a bitrate group with bps and kb labels, and a
     * battery bar with percent text.
     */
    public LinearLayout vLayoutStatus;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public BatteryBarView vBatteryBar;
    public AppCompatTextView vBatteryPercent;
    /**
     * The function buttons for split view, talk, cloud video, capture and record each come as a
     * container layout plus its icon.
     */
    public FrameLayout vFunction;
    public LinearLayout vSplitView;
    public AppCompatImageView vSplitViewIcon;
    public LinearLayout vTalk;
    public AppCompatImageView vIconTalk;
    public LinearLayout vCloudVideo;
    public AppCompatImageView vCloudVideoIcon;
    public LinearLayout vCapture;
    public AppCompatImageView vIconCapture;
    public LinearLayout vRecord;
    public AppCompatImageView vIconRecord;
    public AppCompatImageView vControlMenuHolder;
    public AppCompatTextView vShowTime;
    public AppCompatImageView vSwitchVoice;
    /**
     * Play speed uses an OptionBarStateFrameLayout with a separate text view.
     */
    public OptionBarStateFrameLayout vFuncPlaySpeed;
    public AppCompatTextView vFuncPlaySpeedText;
    /**
     * The timeline and the date label close the field list.
     */
    public ViewPlayBackTimeLine vTimeLine;
    public AppCompatTextView vCurrentDate;

    /**
     * All 38 fields are looked up here in declaration order, and each lookup is independent of the
     * others.
     */
    public VhTfPlaybackLand(View v) {
        vPlayArea = v.findViewById(R.id.playArea);
        vRecordingLength = v.findViewById(R.id.recordingLength);
        clZoomTimes = v.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = v.findViewById(R.id.physicalZoom);
        vZoomTimes = v.findViewById(R.id.zoomTimes);
        vBack = v.findViewById(R.id.back);
        vOtherFunc = v.findViewById(R.id.otherFunc);
        vDeviceName = v.findViewById(R.id.deviceName);
        vDisplayOptionLayout = v.findViewById(R.id.displayOptionLayout);
        vPipLayout = v.findViewById(R.id.pipLayout);
        vPipIcon = v.findViewById(R.id.pipIcon);
        vUnitLayout = v.findViewById(R.id.unitLayout);
        vUnitIcon = v.findViewById(R.id.unitIcon);
        vLayoutStatus = v.findViewById(R.id.layoutStatus);
        vSecurity = v.findViewById(R.id.security);
        vInfoKb = v.findViewById(R.id.infoKb);
        vBps = v.findViewById(R.id.bps);
        vKb = v.findViewById(R.id.kb);
        vBatteryBar = v.findViewById(R.id.batteryBar);
        vBatteryPercent = v.findViewById(R.id.batteryPercent);
        vFunction = v.findViewById(R.id.function);
        vSplitView = v.findViewById(R.id.splitView);
        vSplitViewIcon = v.findViewById(R.id.splitViewIcon);
        vTalk = v.findViewById(R.id.talk);
        vIconTalk = v.findViewById(R.id.iconTalk);
        vCloudVideo = v.findViewById(R.id.cloudVideo);
        vCloudVideoIcon = v.findViewById(R.id.cloudVideoIcon);
        vCapture = v.findViewById(R.id.capture);
        vIconCapture = v.findViewById(R.id.iconCapture);
        vRecord = v.findViewById(R.id.record);
        vIconRecord = v.findViewById(R.id.iconRecord);
        vControlMenuHolder = v.findViewById(R.id.controlMenuHolder);
        vShowTime = v.findViewById(R.id.showTime);
        vSwitchVoice = v.findViewById(R.id.switchVoice);
        vFuncPlaySpeed = v.findViewById(R.id.funcPlaySpeed);
        vFuncPlaySpeedText = v.findViewById(R.id.funcPlaySpeedText);
        vTimeLine = v.findViewById(R.id.timeLine);
        vCurrentDate = v.findViewById(R.id.currentDate);
    }


}
