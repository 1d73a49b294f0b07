/*
 * Binds the views of the country choice screen from one root inflated from LAYOUT_RES: a cancel
 * text, a search input with a clear icon, a region list and an index side bar.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.SideBar;
import com.un.componentax.widget.EditTextNoWatch;

public class VhCountryChoice {

    public static int LAYOUT_RES = R.layout.country_choice;

    public AppCompatTextView vCancel;
    public EditTextNoWatch vInputRegion;
    public AppCompatImageView vCleanInput;
    public RecyclerView vListRegion;
    public SideBar vSiderBar;

    /**
     * If rootView lacks any of these ids, the matching field is left null rather than failing
     * here.
     */
    public VhCountryChoice(View rootView) {
        vCancel = rootView.findViewById(R.id.cancel);
        vInputRegion = rootView.findViewById(R.id.input_region);
        vCleanInput = rootView.findViewById(R.id.clean_input);
        vListRegion = rootView.findViewById(R.id.list_region);
        vSiderBar = rootView.findViewById(R.id.side_bar);
    }
}
