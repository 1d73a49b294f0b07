/*
 * Holds typed references to the views of the common alert dialog layout. They are looked up once
 * from an inflated root, so callers can set the icon, texts, checkbox and buttons without repeated
 * lookups. LAYOUT_RES names the layout to inflate first. If the root comes from any other layout,
 * each field whose id is absent stays null, because findViewById returns null on a miss. The
 * fields are public and plain, so the holder shares no state beyond these references and needs no
 * call order after construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

public class VhCommonAlertDialog {

    public static int LAYOUT_RES = R.layout.common_alert_dialog;

    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContentHeader;
    public AppCompatTextView vContent;
    public AppCompatTextView vBottomTip;
    public LisPressLinearLayout vCheckBoxLayout;
    public AppCompatCheckBox vCheckBox;
    public AppCompatTextView vCheckBoxTip;

    /**
     * Two alternative button arrangements follow, one side by side and one stacked. Both are bound
     * here and this class does not pick one, so the caller decides which is shown and where the
     * click handlers go.
     */
    public View vButtonLayoutTopDivider;
    public LinearLayoutCompat vLeftRightButtonLayout;
    public LisPressTextView vLeftButton;
    public LisPressTextView vRightButton;
    public LinearLayoutCompat vTopBottomButtonLayout;
    public LisPressTextView vTopButton;
    public LisPressTextView vBottomButton;

    public VhCommonAlertDialog(View rootView) {
        vIcon = rootView.findViewById(R.id.icon);
        vTitle = rootView.findViewById(R.id.title);
        vContentHeader = rootView.findViewById(R.id.content_header);
        vContent = rootView.findViewById(R.id.content);
        vBottomTip = rootView.findViewById(R.id.bottom_tip);
        vCheckBoxLayout = rootView.findViewById(R.id.check_box_layout);
        vCheckBox = rootView.findViewById(R.id.check_box);
        vCheckBoxTip = rootView.findViewById(R.id.check_box_tip);

        vButtonLayoutTopDivider = rootView.findViewById(R.id.button_layout_top_divider);
        vLeftRightButtonLayout = rootView.findViewById(R.id.left_right_button_layout);
        vLeftButton = rootView.findViewById(R.id.left_button);
        vRightButton = rootView.findViewById(R.id.right_button);
        vTopBottomButtonLayout = rootView.findViewById(R.id.top_bottom_button_layout);
        vTopButton = rootView.findViewById(R.id.top_button);
        vBottomButton = rootView.findViewById(R.id.bottom_button);
    }
}
