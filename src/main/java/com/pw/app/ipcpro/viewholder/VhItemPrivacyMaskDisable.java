/*
 * Caches one LinearLayout from a row view by id. Apart from the row view itself, it is the only
 * child reference this holder keeps.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemPrivacyMaskDisable extends BaseViewHolder {


    public LinearLayout vItemPrivacyMaskDisableLayout;

    public VhItemPrivacyMaskDisable(View v) {
        super(v);

        vItemPrivacyMaskDisableLayout = v.findViewById(R.id.vItemPrivacyMaskDisableLayout);


    }
}
