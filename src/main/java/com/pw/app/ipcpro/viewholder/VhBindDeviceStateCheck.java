/*
 * Caches the views of the vh_bind_device_state_check layout: hint texts, an image, a checkbox row
 * and a next control. The constructor finds each field by id under the given root and stores it,
 * configuring nothing on the views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceStateCheck {
    public static int LAYOUT_RES = R.layout.vh_bind_device_state_check;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public AppCompatImageView vAnimImg;
    public AppCompatTextView vHintText1;
    public AppCompatTextView vHintText2;
    public AppCompatTextView vHintText3;

    /**
     * Second group of lookups. The order does not matter, because each findViewById call is
     * independent of the others.
     */
    public AppCompatTextView vToastHint;
    public LinearLayout vFlashCheckLayout;
    public AppCompatCheckBox vFlashCheck;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;

    /**
     * The generic findViewById takes each type from its field, so a layout that changes a view's
     * class under the same id fails here with a ClassCastException.
     */
    public VhBindDeviceStateCheck(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);
        vAnimImg = rootView.findViewById(R.id.vAnimImg);
        vHintText1 = rootView.findViewById(R.id.vHintText1);
        vHintText2 = rootView.findViewById(R.id.vHintText2);
        vHintText3 = rootView.findViewById(R.id.vHintText3);

        vToastHint = rootView.findViewById(R.id.vToastHint);
        vFlashCheckLayout = rootView.findViewById(R.id.vFlashCheckLayout);
        vFlashCheck = rootView.findViewById(R.id.vFlashCheck);
        vLayoutNext = rootView.findViewById(R.id.vLayoutNext);
        vNext = rootView.findViewById(R.id.vNext);
    }
}
