/*
 * Holds a frame, a card container, an icon and a name view for one item, all found by id in the
 * item view when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhItemBindProduct extends BaseViewHolder {
    public FrameLayout vLayout;
    /**
     * This CardView comes from the componentax widget package, not androidx, so the layout's view
     * under this id must be that class or a subclass.
     */
    public CardView vCardLayout;
    public AppCompatImageView vIcon;
    public AppCompatTextView vName;

    public VhItemBindProduct(View view) {
        super(view);
        vLayout = view.findViewById(R.id.vLayout);
        vCardLayout = view.findViewById(R.id.vCardLayout);
        vIcon = view.findViewById(R.id.vIcon);
        vName = view.findViewById(R.id.vName);
    }
}
