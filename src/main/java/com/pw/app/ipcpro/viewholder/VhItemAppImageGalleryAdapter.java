/*
 * Gallery row holder that keeps the single ImageView found under the iv id once the row is handed
 * to BaseViewHolder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppImageGalleryAdapter extends BaseViewHolder {

    public ImageView iv;

    public VhItemAppImageGalleryAdapter(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.iv);
    }
}
