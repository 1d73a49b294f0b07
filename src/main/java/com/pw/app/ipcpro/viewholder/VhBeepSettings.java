/*
 * Caches the views of the beep settings screen: the back control, a switch, the beep RecyclerView,
 * the volume and alarm voice rows, a setting name, the volume text and a seek bar. All are looked
 * up once, in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhBeepSettings {

    public static int LAYOUT_RES = R.layout.vh_beep_settings;

    public LinearLayout vBack;

    public SwitchNoWatch vSwitch;
    /**
     * The list is found but not configured here. A RecyclerView needs an adapter and a layout
     * manager before it shows items.
     */
    public RecyclerView vBeepList;

    public LinearLayout llVolume;
    public LinearLayout llAlarmVoice;

    public AppCompatTextView vSettingName;
    public AppCompatTextView vVolume;
    public AppCompatSeekBar vSeek;

    public VhBeepSettings(@NonNull View root) {
        vBack = root.findViewById(R.id.vBack);
        vSwitch = root.findViewById(R.id.vSwitch);
        vBeepList = root.findViewById(R.id.vBeepList);
        llVolume = root.findViewById(R.id.llVolume);
        llAlarmVoice = root.findViewById(R.id.llAlarmVoice);
        vSettingName = root.findViewById(R.id.vSettingName);
        vVolume = root.findViewById(R.id.vVolume);
        vSeek = root.findViewById(R.id.vSeek);
    }
}
