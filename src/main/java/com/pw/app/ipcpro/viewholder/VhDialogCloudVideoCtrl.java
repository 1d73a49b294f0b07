package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

/**
 * Caches the views of a dialog that lists cloud videos for selection, with a count label, an info
 * label and a confirm button.
 */
public class VhDialogCloudVideoCtrl {
    public static int LAYOUT_RES = R.layout.l4;
    /**
     * Unlike most holders here, the k9 view is an image view, so the layout must put an image view
     * at that id or the cast fails.
     */
    public AppCompatImageView vCancel;
    public AppCompatTextView vTitle;
    /**
     * A RecyclerView shows no items until it has both a LayoutManager and an adapter, and this
     * holder sets neither.
     */
    public RecyclerView vCloudVideoList;
    public AppCompatTextView vSelectCount;
    public AppCompatTextView vTextSelectInfo;
    public AppCompatButton vConfirm;

    public VhDialogCloudVideoCtrl(View v) {
        vCancel = v.findViewById(R.id.k9);
        vTitle = v.findViewById(R.id.mw);
        vCloudVideoList = v.findViewById(R.id.Na);
        vSelectCount = v.findViewById(R.id.Hr);
        vTextSelectInfo = v.findViewById(R.id.qv);
        vConfirm = v.findViewById(R.id.Ra);
    }
}
