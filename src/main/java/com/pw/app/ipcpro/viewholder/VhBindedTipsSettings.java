/*
 * Resolves the views of a settings tips layout by id: a header, two CardView rows that each have a
 * value text and a description text, a firmware update section, and a next button. The firmware
 * section holds an auto-upgrade card, table, recommend text, switch and description. Every field
 * is set once in the constructor and is public for calling code. The CardView and switch types
 * come from the componentax widget package, not from the platform or AndroidX.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;
import com.un.componentax.widget.cardview.CardView;

public class VhBindedTipsSettings {
    public static int LAYOUT_RES = R.layout.layout_binded_tips_settings;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView tvSkip;
    public CardView vDetectionFrequency;
    public AppCompatTextView vFrequencyValue;
    public AppCompatTextView vFrequencyDesc;
    public CardView vNotifyInterval;
    public AppCompatTextView vIntervalValue;
    public AppCompatTextView vIntervalDesc;
    public AppCompatTextView vFwUpdateSettings;
    public CardView vAutoUpgradeLayout;
    public LinearLayout vAutoUpgradeTable;
    public AppCompatTextView vAutoUpgradeRecommend;
    /**
     * The switch is a SwitchNoWatch, and its assignment casts to that type, so the
     * auto_upgrade_switch id must name one.
     */
    public SwitchNoWatch vAutoUpgradeSwitch;
    public AppCompatTextView vAutoUpgradeDesc;
    public AppCompatTextView tvNext;

    public VhBindedTipsSettings(View view) {
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vStep = view.findViewById(R.id.step);
        // Skip uses the tv_skip id here, as in the battery and install holders.
        tvSkip = view.findViewById(R.id.tv_skip);
        vDetectionFrequency = view.findViewById(R.id.detection_frequency);
        vFrequencyValue = view.findViewById(R.id.frequency_value);
        vFrequencyDesc = view.findViewById(R.id.frequency_desc);
        vNotifyInterval = view.findViewById(R.id.notify_interval);
        vIntervalValue = view.findViewById(R.id.interval_value);
        vIntervalDesc = view.findViewById(R.id.interval_desc);
        vFwUpdateSettings = view.findViewById(R.id.fw_update_settings);
        vAutoUpgradeLayout = view.findViewById(R.id.auto_upgrade_layout);
        vAutoUpgradeTable = view.findViewById(R.id.auto_upgrade_table);
        vAutoUpgradeRecommend = view.findViewById(R.id.auto_upgrade_recommend);
        vAutoUpgradeSwitch = view.findViewById(R.id.auto_upgrade_switch);
        vAutoUpgradeDesc = view.findViewById(R.id.auto_upgrade_desc);
        tvNext = view.findViewById(R.id.tv_next);
    }
}
