/*
 * Holds a row whose root is a CardView and caches six views by id at construction: that card, four
 * text views and one image view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhItemNormalMessage extends BaseViewHolder {


    /**
     * Typed as the imported CardView class, so the layout needs that class, or a subclass, under
     * R.id.vAll; otherwise construction fails with ClassCastException.
     */
    public CardView           vAll;
    public AppCompatTextView  vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vTime;
    public AppCompatImageView vMore;
    public AppCompatTextView vTextMore;

    public VhItemNormalMessage(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vTitle = v.findViewById(R.id.vTitle);
        vContent = v.findViewById(R.id.vContent);
        vTime = v.findViewById(R.id.vTime);
        vMore = v.findViewById(R.id.vMore);
        vTextMore = v.findViewById(R.id.vTextMore);
    }
}
