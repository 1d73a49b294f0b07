/*
 * Resolves the back, title and settings views of a brand select layout by id and keeps them as
 * public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBrandSelect {
    public static int LAYOUT_RES = R.layout.layout_brand_select;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    /**
     * Settings is a LinearLayout, so it is a container rather than a single text or image view.
     */
    public LinearLayout vSettings;

    public VhBrandSelect(View view){
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vSettings = view.findViewById(R.id.settings);
    }
}
