/*
 * Holds the views of a function sort dialog: a cancel image, a container, a RecyclerView for the
 * sorted functions and a reset text. The RecyclerView gets no adapter or layout manager here, so a
 * caller must set both before it shows any items.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDialogFuncSort {
    public static int LAYOUT_RES = R.layout.dialog_func_sort;
    public AppCompatImageView vCancel;
    public LinearLayout vContainer;
    public RecyclerView vSortedFunc;
    public AppCompatTextView vReset;

    public VhDialogFuncSort(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vContainer = view.findViewById(R.id.vContainer);
        vSortedFunc = view.findViewById(R.id.vSortedFunc);
        vReset = view.findViewById(R.id.vReset);
    }
}
