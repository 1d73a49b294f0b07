/*
 * Looks up the views of layout_tf_playback_ver and keeps them in public fields, so calling code
 * can reach them without repeated findViewById calls. The constructor takes the root view inflated
 * from LAYOUT_RES and searches that view and its descendants for each id; the class holds no logic
 * and no other state. Callers must pass a view inflated from the matching layout. An id missing
 * from it leaves that field null, and a view whose type differs from the field throws
 * ClassCastException at the assignment.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;

public class VhTfPlaybackVer {
    /**
     * Static but not final, so any code can reassign it, and every caller that inflates this
     * holder's layout reads whatever value it holds at that moment.
     */
    public static int LAYOUT_RES = R.layout.layout_tf_playback_ver;

    public View vExtraBackground;
    public FrameLayout vPlayArea;
    public LinearLayoutCompat vStateLayout;

    public LinearLayout vTitleAndStateLayout;
    public AppCompatTextView vTitle;
    public AppCompatImageView ivSetting;
    public RecordingLengthView vRecordingLength;
    public AppCompatTextView vDeviceName;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public BatteryBarView vBatteryBar;
    public AppCompatTextView vBatteryPercent;

    /**
     * Views from clExtraLayout through vNextDay are found in the same pass as the rest. Their
     * nesting in the layout does not matter here, because findViewById searches the whole tree
     * under itemView.
     */
    public CoordinatorLayout clExtraLayout;
    public LinearLayout vExtraLayout;
    public LinearLayout vCtrlLayout;
    public AppCompatImageView vFold;
    public AppCompatImageView vCtrlMute;
    public OptionBarStateFrameLayout vFuncPlaySpeed;
    public AppCompatTextView vFuncPlaySpeedText;
    public AppCompatImageView vCtrlCapture;
    public AppCompatImageView vCtrlRecord;
    public AppCompatImageView vCtrlUnit;
    public AppCompatImageView vCtrlFullScreen;
    public LinearLayout vFunction;
    public AppCompatImageView ivExpansion;
    public AppCompatTextView vShowTime;
    public ViewPlayBackTimeLine vTimeLine;
    public LinearLayout vTypeLayout;
    public AppCompatImageView vTypeIcon;
    public AppCompatTextView vTypeText;
    public AppCompatImageView vPreDay;
    public AppCompatTextView vCurrentDate;
    public AppCompatImageView vNextDay;

    public ConstraintLayout clAd;
    public View vBackground;
    public AppCompatImageView ivCloseAd;

    /**
     * The ids clZoomTimes, vPhysicalZoom and vZoomTimes are also bound, with the same types, by
     * VhTimeScaleLand and VhTimeScalePlayElroTro, so zoom handling can treat these fields alike
     * across those holders.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public AppCompatImageView vBack;

    /**
     * itemView must be non-null, or the first findViewById throws NullPointerException. The order
     * of lookups has no effect, since each is an independent search of itemView's subtree; if one
     * id appears twice, the first match in tree order wins.
     */
    public VhTfPlaybackVer(View itemView) {
        vExtraBackground = itemView.findViewById(R.id.vExtraBackground);

        vPlayArea = itemView.findViewById(R.id.vPlayArea);
        vStateLayout = itemView.findViewById(R.id.vStateLayout);

        vTitleAndStateLayout = itemView.findViewById(R.id.vTitleAndStateLayout);
        vTitle = itemView.findViewById(R.id.vTitle);
        ivSetting = itemView.findViewById(R.id.ivSetting);
        vRecordingLength = itemView.findViewById(R.id.vRecordingLength);
        vDeviceName = itemView.findViewById(R.id.vDeviceName);
        vSecurity = itemView.findViewById(R.id.vSecurity);
        vInfoKb = itemView.findViewById(R.id.vInfoKb);
        vBps = itemView.findViewById(R.id.vBps);
        vKb = itemView.findViewById(R.id.vKb);
        vBatteryBar = itemView.findViewById(R.id.vBatteryBar);
        vBatteryPercent = itemView.findViewById(R.id.vBatteryPercent);

        clExtraLayout = itemView.findViewById(R.id.clExtraLayout);
        vExtraLayout = itemView.findViewById(R.id.vExtraLayout);
        vCtrlLayout = itemView.findViewById(R.id.vCtrlLayout);
        vFold = itemView.findViewById(R.id.vFold);
        vCtrlMute = itemView.findViewById(R.id.vCtrlMute);
        vFuncPlaySpeed = itemView.findViewById(R.id.vFuncPlaySpeed);
        vFuncPlaySpeedText = itemView.findViewById(R.id.vFuncPlaySpeedText);
        vCtrlCapture = itemView.findViewById(R.id.vCtrlCapture);
        vCtrlRecord = itemView.findViewById(R.id.vCtrlRecord);
        vCtrlUnit = itemView.findViewById(R.id.vCtrlUnit);
        vCtrlFullScreen = itemView.findViewById(R.id.vCtrlFullScreen);
        vFunction = itemView.findViewById(R.id.vFunction);
        ivExpansion = itemView.findViewById(R.id.ivExpansion);
        vShowTime = itemView.findViewById(R.id.vShowTime);
        vTimeLine = itemView.findViewById(R.id.vTimeLine);
        vTypeLayout = itemView.findViewById(R.id.vTypeLayout);
        vTypeIcon = itemView.findViewById(R.id.vTypeIcon);
        vTypeText = itemView.findViewById(R.id.vTypeText);
        vPreDay = itemView.findViewById(R.id.vPreDay);
        vCurrentDate = itemView.findViewById(R.id.vCurrentDate);
        vNextDay = itemView.findViewById(R.id.vNextDay);

        clAd = itemView.findViewById(R.id.clAd);
        vBackground = itemView.findViewById(R.id.vBackground);
        ivCloseAd = itemView.findViewById(R.id.ivCloseAd);

        clZoomTimes = itemView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = itemView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = itemView.findViewById(R.id.vZoomTimes);

        // vBack is an image view here, while VhTfRecordSetting, VhTfVideoQuality, VhTimeScaleList
        // and VhTimeScalePlayLand bind the same id as a LinearLayout. Each holder must therefore
        // only be given a view from its own layout.
        vBack = itemView.findViewById(R.id.vBack);
    }
}
