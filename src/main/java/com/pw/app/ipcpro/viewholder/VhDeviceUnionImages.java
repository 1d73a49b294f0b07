/*
 * Caches the six child views of the device_union_images layout, including a RecyclerView and a
 * progress card with its bar and text, so code that fills the list or shows progress can reach
 * them through public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhDeviceUnionImages {
    public static int LAYOUT_RES = R.layout.device_union_images;

    public LinearLayout             vBack;
    public AppCompatTextView        vTitle;
    public RecyclerView             vRecyclerView;
    public CardView                 vProgressCardView;
    public ProgressBar              vProgressBar;
    public AppCompatTextView        vProgressText;

    /**
     * Each lookup searches the passed view and its descendants, and an id absent from that tree
     * leaves its field null, so the view must come from LAYOUT_RES.
     */
    public VhDeviceUnionImages(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
        vProgressCardView = view.findViewById(R.id.vProgressCardView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vProgressText = view.findViewById(R.id.vProgressText);
    }
}
