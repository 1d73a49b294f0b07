/*
 * Stores the one text view, id feedback_type, found at construction, so the adapter can write each
 * item's label into it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemFeedbackType extends BaseViewHolder {

    public AppCompatTextView vFeedbackType;

    public VhItemFeedbackType(View itemView) {
        super(itemView);
        vFeedbackType = itemView.findViewById(R.id.feedback_type);
    }
}
