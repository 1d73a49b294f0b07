/*
 * Looks up a container, a start-letter text and a name text once, in the constructor, and exposes
 * them as public fields for the adapter's bind step.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCountryChoice extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vStartLetter;
    public AppCompatTextView vName;

    public VhItemCountryChoice(View itemView) {
        super(itemView);
        // Lookups search itemView and its descendants, so these ids must belong to the layout this
        // holder is created with.
        vAll = itemView.findViewById(R.id.all);
        vStartLetter = itemView.findViewById(R.id.start_letter);
        vName = itemView.findViewById(R.id.name);
    }
}
