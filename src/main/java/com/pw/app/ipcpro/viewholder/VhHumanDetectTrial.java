/*
 * Finds the header, device name row, play area and buy layout of the layout named by LAYOUT_RES
 * and keeps them in public fields, all bound once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhHumanDetectTrial {

    public static int LAYOUT_RES = R.layout.human_detect_trial;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vContainer;

    public LinearLayout vLayout;

    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;

    public FrameLayout vPlayArea;
    public LinearLayout vBuyLayout;


    /**
     * Pass the inflated root of LAYOUT_RES; any id absent from it leaves the matching field null.
     */
    public VhHumanDetectTrial(View view){
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vContainer = view.findViewById(R.id.vContainer);

        vLayout = view.findViewById(R.id.vLayout);

        vDeviceLayout = view.findViewById(R.id.vDeviceLayout);
        vDeviceName = view.findViewById(R.id.vDeviceName);

        vPlayArea = view.findViewById(R.id.vPlayArea);
        vBuyLayout = view.findViewById(R.id.vBuyLayout);
    }
}
