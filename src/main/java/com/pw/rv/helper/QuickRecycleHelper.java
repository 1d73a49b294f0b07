/*
 * Sets up a RecyclerView as a vertical list with a default item animator, then binds a quick
 * adapter to it.
 */
package com.pw.rv.helper;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.rv.lm.SafeLinearLayoutManager;

@Keep
public class QuickRecycleHelper {
    public static void bindLinearLayoutV(Context context,RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter) {
        // The layout manager is set on the view before the adapter is bound, so the adapter
        // attaches to a view that is already configured.
        LinearLayoutManager linearLayout = new SafeLinearLayoutManager(context);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Binding comes last and attaches the adapter to the RecyclerView.
        baseQuickAdapter.bindToRecyclerView(recyclerView);
    }
}
