/*
 * Resolves the back, title and recycler views of a brand type layout by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhBrandTypeSelect {
    /**
     * LAYOUT_RES names the same layout resource as VhBrandSelect.
     */
    public static int LAYOUT_RES = R.layout.layout_brand_select;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public RecyclerView vRecyclerView;

    public VhBrandTypeSelect(View view){
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        // A RecyclerView shows nothing until calling code gives it an adapter and a layout
        // manager.
        vRecyclerView = view.findViewById(R.id.recycler_view);
    }
}
