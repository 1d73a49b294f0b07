/*
 * Caches the views of the vh_bind_connect_wire_wan layout, resolved by id from a root view in the
 * constructor. It holds no logic or state beyond these references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindConnectWireWan {
    public static int LAYOUT_RES = R.layout.vh_bind_connect_wire_wan;

    public LinearLayout vBack;
    public AppCompatTextView tvTitle;
    public AppCompatTextView vHintText1;
    public AppCompatImageView vConnectImg;
    public LinearLayout vWireCheckLayout;
    public AppCompatCheckBox vWireCheck;
    public AppCompatTextView vNext;

    /**
     * Fields are looked up below rootView, so an id missing from the passed hierarchy leaves its
     * field null rather than failing here.
     */
    public VhBindConnectWireWan(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        vHintText1 = rootView.findViewById(R.id.vHintText1);
        vConnectImg = rootView.findViewById(R.id.vConnectImg);
        vWireCheckLayout = rootView.findViewById(R.id.vWireCheckLayout);
        vWireCheck = rootView.findViewById(R.id.vWireCheck);
        vNext = rootView.findViewById(R.id.vNext);
    }
}
