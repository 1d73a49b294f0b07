/*
 * Keeps references to a back layout, several container layouts, a settings layout, and an
 * empty-tip text with its own layout, all found by id in a given view when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhAbilityManagerSetting {
    public static int LAYOUT_RES = R.layout.layout_ability_manager_setting;
    public LinearLayout vBack;
    public LinearLayout vContainer;
    public LinearLayout llContainer;
    public LinearLayout vSettings;
    public LinearLayout vLlEmptyTip;
    public AppCompatTextView vEmptyTip;

    /**
     * Each lookup runs once, so a view later replaced in the hierarchy is not reflected in these
     * fields.
     */
    public VhAbilityManagerSetting(View v) {
        vBack = v.findViewById(R.id.vBack);
        vContainer = v.findViewById(R.id.vContainer);
        llContainer = v.findViewById(R.id.llContainer);
        vSettings = v.findViewById(R.id.vSettings);
        vLlEmptyTip = v.findViewById(R.id.vLlEmptyTip);
        vEmptyTip = v.findViewById(R.id.vEmptyTip);
    }


}
