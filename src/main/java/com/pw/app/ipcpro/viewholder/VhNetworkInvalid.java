/*
 * Finds the disconnect layout and its try-again text in the network-unavailable layout and keeps
 * both as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhNetworkInvalid {
    public static int LAYOUT_RES = R.layout.layoutNetworkInvalid;

    public LinearLayout llDisconnect;
    public AppCompatTextView vTryAgain;

    public VhNetworkInvalid(View root) {
        llDisconnect = root.findViewById(R.id.llDisconnect);
        vTryAgain = root.findViewById(R.id.vTryAgain);
    }
}
