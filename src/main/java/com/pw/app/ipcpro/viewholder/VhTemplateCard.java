/*
 * Holds the card view and a linear container, both found by id in the given root, alongside the
 * layout id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhTemplateCard {
    public static int LAYOUT_RES = R.layout.templateCard;

    public CardView vCard;
    public LinearLayout vContainer;

    public VhTemplateCard(View v) {
        vCard = v.findViewById(R.id.card);
        vContainer = v.findViewById(R.id.container);
    }


}
