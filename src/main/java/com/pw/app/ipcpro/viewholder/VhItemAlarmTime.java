/*
 * Row holder that caches the one date text view of its item.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAlarmTime  extends BaseViewHolder {

    /**
     * The null initializer is overwritten in the constructor; it only matches the result when the
     * id is absent, where findViewById gives null anyway.
     */
    public AppCompatTextView vDate = null;

    public VhItemAlarmTime(View itemView) {
        super(itemView);

        vDate = itemView.findViewById(R.id.vDate);
    }
}
