/*
 * Binds the ONVIF settings screen, resolving each field by id in the constructor. It holds an
 * on/off switch, a password-change link, an IP-setting card with an address input and status
 * texts, and two parallel info and failure sections. The holder keeps no state beyond these
 * references, so showing or hiding any section is left to the code that uses it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;
import com.un.componentax.widget.SwitchNoWatch;
import com.un.componentax.widget.cardview.CardView;

public class VhOnvif {
    public static int LAYOUT_RES = R.layout.layoutOnvif;

    public LinearLayout vBack;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vChangeOnvifPwd;

    /**
     * IP block: a CardView wrapper, the setting row, the address EditTextNoWatch with its mask
     * text, a failure tip and a change-or-get action.
     */
    public CardView vSetIpLayout;
    public LinearLayout vSettingIp;
    public LinearLayout vClipAccount;
    public EditTextNoWatch vIpAddress;
    public AppCompatTextView vIpMask;
    public AppCompatTextView vGetFailTip;
    public AppCompatTextView vChangeOrGet;

    /**
     * This suffix-2 section mirrors the unsuffixed section below: an info layout with its text,
     * and a failed layout with a prompt and retry.
     */
    public LinearLayout vInfoLayout2;
    public AppCompatTextView vInfoText2;
    public LinearLayout vFailedLayout2;
    public AppCompatTextView vFailPrompt2;
    public AppCompatTextView vRetry2;

    public LinearLayout vInfoLayout;
    public AppCompatTextView vInfoText;
    public LinearLayout vFailedLayout;
    public AppCompatTextView vFailPrompt;
    public AppCompatTextView vRetry;

    /**
     * Lookups follow field declaration order; a new field needs both a declaration and a line
     * here, or it stays null.
     */
    public VhOnvif(View root) {
        vBack = root.findViewById(R.id.vBack);
        vSwitch = root.findViewById(R.id.vSwitch);
        vChangeOnvifPwd = root.findViewById(R.id.vChangeOnvifPwd);
        vSetIpLayout = root.findViewById(R.id.vSetIpLayout);
        vSettingIp = root.findViewById(R.id.vSettingIp);
        vClipAccount = root.findViewById(R.id.vClipAccount);
        vIpAddress = root.findViewById(R.id.vIpAddress);
        vIpMask = root.findViewById(R.id.vIpMask);
        vGetFailTip = root.findViewById(R.id.vGetFailTip);
        vChangeOrGet = root.findViewById(R.id.vChangeOrGet);
        vInfoLayout2 = root.findViewById(R.id.vInfoLayout2);
        vInfoText2 = root.findViewById(R.id.vInfoText2);
        vFailedLayout2 = root.findViewById(R.id.vFailedLayout2);
        vFailPrompt2 = root.findViewById(R.id.vFailPrompt2);
        vRetry2 = root.findViewById(R.id.vRetry2);
        vInfoLayout = root.findViewById(R.id.vInfoLayout);
        vInfoText = root.findViewById(R.id.vInfoText);
        vFailedLayout = root.findViewById(R.id.vFailedLayout);
        vFailPrompt = root.findViewById(R.id.vFailPrompt);
        vRetry = root.findViewById(R.id.vRetry);
    }
}
