/*
 * Keeps the views of one item that has a title bar with vTextMore and vIconMore, and a nested
 * RecyclerView. The lookups run once in the constructor; the nested list's adapter and layout
 * manager are not set here and must be attached by binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudTimeScaleList extends BaseViewHolder {

    public FrameLayout vLayout;
    public LinearLayout vItemTitleLayout;
    public AppCompatTextView vItemTitle;
    public AppCompatTextView vTextMore;
    public AppCompatImageView vIconMore;
    public RecyclerView vVcList;

    public VhItemCloudTimeScaleList(View view) {
        super(view);

        vLayout = view.findViewById(R.id.vLayout);
        vItemTitleLayout = view.findViewById(R.id.vItemTitleLayout);
        vItemTitle = view.findViewById(R.id.vItemTitle);
        vTextMore = view.findViewById(R.id.vTextMore);
        vIconMore = view.findViewById(R.id.vIconMore);
        vVcList = view.findViewById(R.id.vVcList);
    }
}
