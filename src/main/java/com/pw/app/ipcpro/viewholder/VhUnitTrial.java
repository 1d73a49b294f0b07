/*
 * Binds the views of a trial page: a title bar, a container with a device header and a play area,
 * a buy row, and a preview mode row made of a layout, an icon and a text. The constructor does
 * every lookup once against rootView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhUnitTrial {
    public static int LAYOUT_RES = R.layout.vh_unit_trial;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vContainer;
    public LinearLayout vLayout;
    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;
    public FrameLayout vPlayArea;
    public LinearLayout vBuyLayout;
    public LinearLayout vPreviewModeLayout;
    public AppCompatImageView vPreviewModeIcon;
    public AppCompatTextView vPreviewModeText;

    public VhUnitTrial(View rootView) {
        vBack = rootView.findViewById(R.id.viewId2131362737);
        vTitle = rootView.findViewById(R.id.viewId2131364152);
        vContainer = rootView.findViewById(R.id.viewId2131363050);
        // VhViewCloudPlayNormal binds this same id as a FrameLayout. The class each field declares
        // therefore has to match the view in this particular layout.
        vLayout = rootView.findViewById(R.id.viewId2131363493);
        vDeviceLayout = rootView.findViewById(R.id.viewId2131363141);
        vDeviceName = rootView.findViewById(R.id.viewId2131363149);
        vPlayArea = rootView.findViewById(R.id.viewId2131363727);
        vBuyLayout = rootView.findViewById(R.id.viewId2131362945);
        vPreviewModeLayout = rootView.findViewById(R.id.viewId2131363791);
        vPreviewModeIcon = rootView.findViewById(R.id.viewId2131363790);
        vPreviewModeText = rootView.findViewById(R.id.viewId2131363792);
    }
}
