/*
 * Unlike the other holders here, this one extends the adapter library's BaseViewHolder, so it can
 * serve as a list row holder for item_tfcard while also caching its title and two subtitle text
 * views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhTfcard extends BaseViewHolder {
    public static int LAYOUT_RES = R.layout.item_tfcard;

    public AppCompatTextView vTitle;
    public AppCompatTextView vSubTitle1;
    public AppCompatTextView vSubTitle2;

    public VhTfcard(View itemView) {
        super(itemView);
        vTitle = itemView.findViewById(R.id.vTitle);
        vSubTitle1 = itemView.findViewById(R.id.vSubTitle1);
        vSubTitle2 = itemView.findViewById(R.id.vSubTitle2);
    }
}
