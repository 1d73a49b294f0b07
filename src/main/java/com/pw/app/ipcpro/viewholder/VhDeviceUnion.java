/*
 * Binds the child views of the device_union layout to public fields, so calling code can read and
 * update them without repeated lookups. The caller inflates LAYOUT_RES, passes the root view to
 * the constructor, then works through the fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhDeviceUnion {
    public static int LAYOUT_RES = R.layout.device_union;

    public LinearLayout             vBack;
    public AppCompatTextView        vTitle;
    public AppCompatImageView       vUnionPicture;
    public CardView                 vTryCardView;
    public AppCompatTextView        vTry;

    public VhDeviceUnion(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vUnionPicture = view.findViewById(R.id.vUnionPicture);
        vTryCardView = view.findViewById(R.id.vTryCardView);
        vTry = view.findViewById(R.id.vTry);
    }
}
