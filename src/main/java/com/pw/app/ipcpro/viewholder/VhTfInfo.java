/*
 * Caches the views of an info screen: a back control and help icon, three settings sections (one
 * named for the no-card case), help-document and contact rows, a cloud-mall frame with its label,
 * and a format card with its text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhTfInfo {

    public static int LAYOUT_RES = R.layout.tfInfo;

    public LinearLayout vBack;
    public AppCompatImageView vSettingHelp;
    /**
     * The three settings containers have distinct ids, and which one is shown is not decided here.
     */
    public LinearLayout vSettings;
    public LinearLayout vSettingsB;
    public LinearLayout vSettingsNoCard;
    public LinearLayout vLlHelpDoc;
    public LinearLayout vLlContactUs;
    public FrameLayout vFlCloudMall;
    public AppCompatTextView vCloudMall;
    /**
     * The format entry is held twice, once as a card and once as a text view.
     */
    public CardView cvFormat;
    public AppCompatTextView vFormat;

    public VhTfInfo(View v) {
        vBack = v.findViewById(R.id.back);
        vSettingHelp = v.findViewById(R.id.settingHelp);
        vSettings = v.findViewById(R.id.settings);
        vSettingsB = v.findViewById(R.id.settingsB);
        vSettingsNoCard = v.findViewById(R.id.settingsNoCard);
        vLlHelpDoc = v.findViewById(R.id.llHelpDoc);
        vLlContactUs = v.findViewById(R.id.llContactUs);
        vFlCloudMall = v.findViewById(R.id.flCloudMall);
        vCloudMall = v.findViewById(R.id.cloudMall);
        cvFormat = v.findViewById(R.id.cvFormat);
        vFormat = v.findViewById(R.id.format);
    }
}
