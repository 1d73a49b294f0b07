package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.main.devicelist.StrokeView;

/**
 * Resolves the root layout, an arrow, a StrokeView background, a content text and an OK label for
 * another variant of the guide dialog's second page.
 */
public class VhDialogDeviceListGuidePage2Normal {
    public static int LAYOUT_RES = R.layout.x4;
    public RelativeLayout vAll;
    public AppCompatImageView vArrow;
    public StrokeView vBg;
    public AppCompatTextView vContent;
    public AppCompatTextView vOk;

    /**
     * The ids and field types match VhDialogDeviceListGuidePage2Double exactly. Only the layout
     * named by LAYOUT_RES differs.
     */
    public VhDialogDeviceListGuidePage2Normal(View v) {
        vAll = v.findViewById(R.id.E4);
        vBg = v.findViewById(R.id.j8);
        vArrow = v.findViewById(R.id.N4);
        vContent = v.findViewById(R.id.gb);
        vOk = v.findViewById(R.id.Ym);
    }
}
