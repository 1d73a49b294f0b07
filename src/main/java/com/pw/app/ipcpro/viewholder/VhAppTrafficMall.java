/*
 * Caches the views of the traffic mall layout: the header parts, the disconnect frame, the
 * progress bar, and a TrafficMallWebView in place of the PwWebView the other web screens hold.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.TrafficMallWebView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhAppTrafficMall {

    public static int LAYOUT_RES = R.layout.vh_app_traffic_mall;

    public LinearLayoutFitWindow vWindowHead;

    public LinearLayout vTitleStyleBar;

    public LinearLayout vBack;

    public AppCompatTextView vTitle;

    public FrameLayout flDisconnect;

    /**
     * The field is declared as TrafficMallWebView, so the layout must hold that type or a subclass
     * under this id. Otherwise the assignment throws ClassCastException.
     */
    public TrafficMallWebView vTrafficMallWebView;
    public ProgressBar vProgressBar;

    /**
     * Every lookup happens once here, and an absent id leaves its field null.
     */
    public VhAppTrafficMall(@NonNull View root) {
        vWindowHead = root.findViewById(R.id.vWindowHead);
        vTitleStyleBar = root.findViewById(R.id.vTitleStyleBar);
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        flDisconnect = root.findViewById(R.id.flDisconnect);
        vTrafficMallWebView = root.findViewById(R.id.vTrafficMallWebView);
        vProgressBar = root.findViewById(R.id.vProgressBar);
    }
}
