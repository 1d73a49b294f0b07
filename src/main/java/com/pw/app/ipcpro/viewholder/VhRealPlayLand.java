/*
 * Binds the widgets of the vh_real_play_land layout to public fields so callers can reach them
 * without repeated lookups. A caller inflates the layout named by LAYOUT_RES and passes the
 * resulting root to the constructor, which resolves each field once with findViewById against that
 * root. The class keeps no state besides these references and sets no listeners, text or
 * visibility, so all behaviour lives in the code that reads the fields. App-specific widgets are
 * held alongside framework and AppCompat views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.pw.app.ipcpro.widget.play.VolumeView;

public class VhRealPlayLand {
    /**
     * Layout that the constructor's root is expected to come from; it is a mutable static shared
     * by every instance, so reassigning it affects any later code that inflates through this
     * field.
     */
    public static int LAYOUT_RES = R.layout.vh_real_play_land;

    /**
     * Each field is filled once by the constructor and stays null when the given root has no view
     * with the matching id, so callers should expect null unless the layout guarantees the id.
     */
    public FrameLayout vPlayArea;
    public FrameLayout vSplitHolder;
    public FrameLayout vPlayHolder;
    public RecordingLengthView vRecordingLength;
    public AppCompatImageView vBack;
    public LinearLayout vOtherFunc;
    public AppCompatTextView vDeviceName;
    public LinearLayout vDisplayOptionLayout;
    public LinearLayout vPipLayout;
    public AppCompatImageView vPipIcon;
    public LinearLayout vUnitLayout;
    public AppCompatImageView vUnitIcon;
    /**
     * Status row references, from vLayoutStatus through vBatteryPercent; this class only hands
     * them out and sets none of their content.
     */
    public LinearLayout vLayoutStatus;
    public AppCompatTextView vLiveOrPlayback;
    public AppCompatTextView vTime;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public BatteryBarView vBatteryBar;
    public AppCompatTextView vBatteryPercent;
    /**
     * Function area references, from vFunction down to vZoomTimes; each action is held as a
     * LinearLayout container plus a separate icon view, so click handling and icon changes work on
     * different objects.
     */
    public FrameLayout vFunction;
    public LinearLayout vCommonFunction;
    public LinearLayout vPlayback;
    public AppCompatImageView vPlaybackIcon;
    public LinearLayout vPtzCtrl;
    public AppCompatImageView vPtzCtrlIcon;
    public LinearLayout vTalk;
    public AppCompatImageView vIconTalk;
    public LinearLayout vCapture;
    public AppCompatImageView vIconCapture;
    public LinearLayout vRecord;
    public AppCompatImageView vIconRecord;
    public AppCompatImageView vSplitSwitch;
    public AppCompatImageView vSwitchVoice;
    public OptionBarStateFrameLayout vDefinitionLayout;
    public OptionBarStateTextView vDefinition;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    /**
     * Talk panel references: a container, a cancel image, a logo image and the custom VolumeView.
     */
    public LinearLayout vFunctionTalk;
    public AppCompatImageView vCancel;
    public AppCompatImageView vTalkLogo;
    public VolumeView vVolume;
    /**
     * Landscape Ptz panel references; the direction images come in two sets of four, one listed
     * after flBgDirectionLand and one after flPtzDirectionLand, each in up, down, left, right
     * order.
     */
    public LinearLayout vFunctionPtzLand;
    public AppCompatImageView vCancelPtzLand;
    public FrameLayout flPtzLand;
    public AppCompatImageView vPtzMainEdgeLand;
    public FrameLayout flPtzMainContextLand;
    public AppCompatImageView vPtzMainContextLand;
    public FrameLayout flBgDirectionLand;
    public AppCompatImageView vBgDirectionUpLand;
    public AppCompatImageView vBgDirectionDownLand;
    public AppCompatImageView vBgDirectionLeftLand;
    public AppCompatImageView vBgDirectionRightLand;
    public FrameLayout flPtzDirectionLand;
    public AppCompatImageView vPtzDirectionUpLand;
    public AppCompatImageView vPtzDirectionDownLand;
    public AppCompatImageView vPtzDirectionLeftLand;
    public AppCompatImageView vPtzDirectionRightLand;
    /**
     * Kept as its own PtzControllerView field so that type's methods are reachable without a cast.
     */
    public PtzControllerView vPtzIndicatorLand;
    /**
     * Focus and zoom overlay references: a container, the custom FocusZoomView and its tip text.
     */
    public FrameLayout vBallFocusZoomContainer;
    public FocusZoomView vBallFocusZoomView;
    public AppCompatTextView vBallFocusZoomTipText;

    /**
     * Precondition: v must be the root inflated from LAYOUT_RES, or any view whose subtree holds
     * these ids. findViewById searches v and its descendants, and because it is generic its result
     * is cast to each field's type at assignment, so an id bound to an incompatible widget class
     * throws ClassCastException here rather than later.
     */
    public VhRealPlayLand(View v) {
        vPlayArea = v.findViewById(R.id.vPlayArea);
        vSplitHolder = v.findViewById(R.id.vSplitHolder);
        vPlayHolder = v.findViewById(R.id.vPlayHolder);
        vRecordingLength = v.findViewById(R.id.vRecordingLength);
        vBack = v.findViewById(R.id.vBack);
        vOtherFunc = v.findViewById(R.id.vOtherFunc);
        vDeviceName = v.findViewById(R.id.vDeviceName);
        vDisplayOptionLayout = v.findViewById(R.id.vDisplayOptionLayout);
        vPipLayout = v.findViewById(R.id.vPipLayout);
        vPipIcon = v.findViewById(R.id.vPipIcon);
        vUnitLayout = v.findViewById(R.id.vUnitLayout);
        vUnitIcon = v.findViewById(R.id.vUnitIcon);
        vLayoutStatus = v.findViewById(R.id.vLayoutStatus);
        vLiveOrPlayback = v.findViewById(R.id.vLiveOrPlayback);
        vTime = v.findViewById(R.id.vTime);
        vSecurity = v.findViewById(R.id.vSecurity);
        vInfoKb = v.findViewById(R.id.vInfoKb);
        vBps = v.findViewById(R.id.vBps);
        vKb = v.findViewById(R.id.vKb);
        vBatteryBar = v.findViewById(R.id.vBatteryBar);
        vBatteryPercent = v.findViewById(R.id.vBatteryPercent);
        vFunction = v.findViewById(R.id.vFunction);
        vCommonFunction = v.findViewById(R.id.vCommonFunction);
        vPlayback = v.findViewById(R.id.vPlayback);
        vPlaybackIcon = v.findViewById(R.id.vPlaybackIcon);
        vPtzCtrl = v.findViewById(R.id.vPtzCtrl);
        vPtzCtrlIcon = v.findViewById(R.id.vPtzCtrlIcon);
        vTalk = v.findViewById(R.id.vTalk);
        vIconTalk = v.findViewById(R.id.vIconTalk);
        vCapture = v.findViewById(R.id.vCapture);
        vIconCapture = v.findViewById(R.id.vIconCapture);
        vRecord = v.findViewById(R.id.vRecord);
        vIconRecord = v.findViewById(R.id.vIconRecord);
        vSplitSwitch = v.findViewById(R.id.vSplitSwitch);
        vSwitchVoice = v.findViewById(R.id.vSwitchVoice);
        vDefinitionLayout = v.findViewById(R.id.vDefinitionLayout);
        vDefinition = v.findViewById(R.id.vDefinition);
        clZoomTimes = v.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = v.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = v.findViewById(R.id.vZoomTimes);
        vFunctionTalk = v.findViewById(R.id.vFunctionTalk);
        vCancel = v.findViewById(R.id.vCancel);
        vTalkLogo = v.findViewById(R.id.vTalkLogo);
        vVolume = v.findViewById(R.id.vVolume);
        vFunctionPtzLand = v.findViewById(R.id.vFunctionPtzLand);
        vCancelPtzLand = v.findViewById(R.id.vCancelPtzLand);
        flPtzLand = v.findViewById(R.id.flPtzLand);
        vPtzMainEdgeLand = v.findViewById(R.id.vPtzMainEdgeLand);
        flPtzMainContextLand = v.findViewById(R.id.flPtzMainContextLand);
        vPtzMainContextLand = v.findViewById(R.id.vPtzMainContextLand);
        flBgDirectionLand = v.findViewById(R.id.flBgDirectionLand);
        vBgDirectionUpLand = v.findViewById(R.id.vBgDirectionUpLand);
        vBgDirectionDownLand = v.findViewById(R.id.vBgDirectionDownLand);
        vBgDirectionLeftLand = v.findViewById(R.id.vBgDirectionLeftLand);
        vBgDirectionRightLand = v.findViewById(R.id.vBgDirectionRightLand);
        flPtzDirectionLand = v.findViewById(R.id.flPtzDirectionLand);
        vPtzDirectionUpLand = v.findViewById(R.id.vPtzDirectionUpLand);
        vPtzDirectionDownLand = v.findViewById(R.id.vPtzDirectionDownLand);
        vPtzDirectionLeftLand = v.findViewById(R.id.vPtzDirectionLeftLand);
        vPtzDirectionRightLand = v.findViewById(R.id.vPtzDirectionRightLand);
        vPtzIndicatorLand = v.findViewById(R.id.vPtzIndicatorLand);

        // These last three lookups are set apart from the rest but follow the same rule: an absent
        // id leaves its field null.
        vBallFocusZoomContainer = v.findViewById(R.id.vBallFocusZoomContainer);
        vBallFocusZoomView = v.findViewById(R.id.vBallFocusZoomView);
        vBallFocusZoomTipText = v.findViewById(R.id.vBallFocusZoomTipText);
    }
}
