/*
 * Gathers a setup screen's back row, title, step and skip labels, tip text, RecyclerView list,
 * auto-update row with its switch, and next button, using one lookup each in the given view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhWorkModeSetting {
    public static int LAYOUT_RES = R.layout.work_mode_setting;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView vSkip;
    public AppCompatTextView vWorkModeTip;
    public RecyclerView vList;
    public LinearLayout vLayoutAutoUpdate;
    public SwitchNoWatch vSwitchAutoUpdate;
    public AppCompatTextView vNextButton;

    /**
     * The constructor only looks views up: the RecyclerView gets no adapter or layout manager
     * here, and the switch keeps whatever state the layout gave it.
     */
    public VhWorkModeSetting(View view) {
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vStep = view.findViewById(R.id.step);
        vSkip = view.findViewById(R.id.skip);
        vWorkModeTip = view.findViewById(R.id.work_mode_tip);
        vList = view.findViewById(R.id.list);
        vLayoutAutoUpdate = view.findViewById(R.id.layout_auto_update);
        vSwitchAutoUpdate = view.findViewById(R.id.switch_auto_update);
        vNextButton = view.findViewById(R.id.next_button);
    }
}
