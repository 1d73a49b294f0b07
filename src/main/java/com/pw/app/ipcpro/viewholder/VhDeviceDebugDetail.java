/*
 * Looks up the widgets of a device debug detail screen once and keeps them in public fields, so
 * other code can use them without calling findViewById again. The constructor takes a root view
 * that has already been inflated and resolves every id in the order the fields are declared. It
 * sets no listeners, text or visibility. After that, callers read and change the fields directly,
 * and no state is shared beyond these references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.IpcPlayStateView;

public class VhDeviceDebugDetail {
    /**
     * This field is static and not final, so any code can reassign it. The constructor never reads
     * it, so a root inflated from a different layout simply leaves null in each field whose id
     * that layout lacks.
     */
    public static int LAYOUT_RES = R.layout.device_debug_detail;

    public RelativeLayout vTitleBar;
    public AppCompatImageView vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vTitleBarRight;
    public AppCompatTextView vRightText;

    public ConstraintLayout vContainer;
    // 上面的播放器控件
    public AppCompatTextView vCountdown;
    public FrameLayout vPlayLayout;
    public TextureView vPlayerSurface;
    public IpcPlayStateView vPlayerState;

    /**
     * The sensitivity card and its name, value and arrow widgets each get their own field, so each
     * one can be updated without searching inside the card.
     */
    public CardView vSensitivityCard;
    public AppCompatTextView vSensitivityName;
    public AppCompatTextView vSensitivityValue;
    public AppCompatImageView vArrow;
    public AppCompatTextView vDetectName;
    public NestedScrollView vScroll;
    public AppCompatTextView vDetectInfo;
    public LinearLayout vLayoutBottom;
    public AppCompatTextView vClose;

    /**
     * findViewById searches the given view and all its descendants and returns null when an id is
     * missing. If a widget's class does not fit its field's type, the generic cast fails with
     * ClassCastException at that assignment.
     */
    public VhDeviceDebugDetail(View view) {
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vTitleBarRight = view.findViewById(R.id.vTitleBarRight);
        vRightText = view.findViewById(R.id.vRightText);
        vContainer = view.findViewById(R.id.vContainer);
        vCountdown = view.findViewById(R.id.vCountdown);
        vPlayLayout = view.findViewById(R.id.vPlayLayout);
        vPlayerSurface = view.findViewById(R.id.vPlayerSurface);
        vPlayerState = view.findViewById(R.id.vPlayerState);
        vSensitivityCard = view.findViewById(R.id.vSensitivityCard);
        vSensitivityName = view.findViewById(R.id.vSensitivityName);
        vSensitivityValue = view.findViewById(R.id.vSensitivityValue);
        vArrow = view.findViewById(R.id.vArrow);
        vDetectName = view.findViewById(R.id.vDetectName);
        vScroll = view.findViewById(R.id.vScroll);
        vDetectInfo = view.findViewById(R.id.vDetectInfo);
        vLayoutBottom = view.findViewById(R.id.vLayoutBottom);
        vClose = view.findViewById(R.id.vClose);

    }
}
