/*
 * Caches the voice access screen's views: vBack, the three layouts vAmazon, vGoogle and vTmall,
 * and the frames fl_Amazon and fl_Google. vTmall has no matching frame field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.R;

public class VhAppSettingVoiceAccess {

    public static int LAYOUT_RES = R.layout.vh_app_setting_voice_access;

    public LinearLayout vBack;
    public LinearLayout vAmazon;
    public FrameLayout fl_Amazon;
    public LinearLayout vGoogle;
    public FrameLayout fl_Google;
    public LinearLayout vTmall;

    /**
     * Lookups run once, and a missing id leaves its field null.
     */
    public VhAppSettingVoiceAccess(@NonNull View root) {
        vBack = root.findViewById(R.id.vBack);
        vAmazon = root.findViewById(R.id.vAmazon);
        fl_Amazon = root.findViewById(R.id.fl_Amazon);
        vGoogle = root.findViewById(R.id.vGoogle);
        fl_Google = root.findViewById(R.id.fl_Google);
        vTmall = root.findViewById(R.id.vTmall);
    }
}
