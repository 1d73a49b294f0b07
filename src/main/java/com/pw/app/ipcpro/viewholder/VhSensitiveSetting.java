/*
 * Caches the back button, an image, three level images and a tip text from the sensitive-setting
 * layout, all resolved once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhSensitiveSetting {
    public static int LAYOUT_RES = R.layout.layout_sensitive_setting;

    public LinearLayout vBack;
    public AppCompatImageView vSensitiveHumanShape;
    /**
     * vLow, vMid and vHigh are declared in one statement but each is looked up separately below,
     * so a missing id leaves only that one null.
     */
    public AppCompatImageView vLow, vMid, vHigh;
    public AppCompatTextView vSensitiveLevelTip;

    public VhSensitiveSetting(View view) {
        vBack = view.findViewById(R.id.vBack);
        vSensitiveHumanShape = view.findViewById(R.id.vSensitiveHumanShape);
        vLow = view.findViewById(R.id.vLow);
        vMid = view.findViewById(R.id.vMid);
        vHigh = view.findViewById(R.id.vHigh);
        vSensitiveLevelTip = view.findViewById(R.id.vSensitiveLevelTip);
    }
}
