/*
 * Caches the views of the AP connect failure layout: the back control, an image, the failure
 * prompt text, and the vManual and vRetry texts, each found once from root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindApConnectFail {

    public static int LAYOUT_RES = R.layout.vh_bind_ap_connect_fail;

    public LinearLayout vBack;
    public AppCompatImageView vImg;
    public AppCompatTextView vPromptFail;
    public AppCompatTextView vManual;
    public AppCompatTextView vRetry;

    /**
     * A missing id leaves its field null, and no lookup is repeated later.
     */
    public VhBindApConnectFail(@NonNull View root) {
        vBack = root.findViewById(R.id.vBack);
        vImg = root.findViewById(R.id.vImg);
        vPromptFail = root.findViewById(R.id.vPromptFail);
        vManual = root.findViewById(R.id.vManual);
        vRetry = root.findViewById(R.id.vRetry);
    }
}
