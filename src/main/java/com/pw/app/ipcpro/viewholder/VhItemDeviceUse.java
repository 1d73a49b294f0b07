/*
 * Holds a LisPressFrameLayout root, a text container and its TextView, and two image views, all
 * resolved once in the constructor so bind code can set text and handlers for each item.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;

public class VhItemDeviceUse extends BaseViewHolder {

    public LisPressFrameLayout vLayout;
    public LinearLayout          vTextLayout;
    public TextView              vText;
    public AppCompatImageView    vDelete, vAdd;

    public VhItemDeviceUse(View itemView) {
        super(itemView);
        vLayout = itemView.findViewById(R.id.layout);
        vTextLayout = itemView.findViewById(R.id.text_layout);
        vText = itemView.findViewById(R.id.text);
        // vDelete and vAdd are declared together but looked up separately; if either id is
        // missing, that field stays null, and showing one or the other is left to bind code.
        vDelete = itemView.findViewById(R.id.delete);
        vAdd = itemView.findViewById(R.id.add);

    }
}
