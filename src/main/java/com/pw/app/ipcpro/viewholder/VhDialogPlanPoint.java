/*
 * Resolves the list plus the clear, add and cancel texts of the dialog_plan_point layout by ID
 * when the holder is built, and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogPlanPoint {

    public static int LAYOUT_RES = R.layout.dialog_plan_point;

    /**
     * A RecycleViewMaxHeight from the com.pw.rv package; its adapter and items are not set up in
     * this holder.
     */
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vClearPoint;
    public AppCompatTextView vAddPoint;
    public AppCompatTextView vCancel;

    public VhDialogPlanPoint(View view) {
        vList = view.findViewById(R.id.vList);
        vClearPoint = view.findViewById(R.id.vClearPoint);
        vAddPoint = view.findViewById(R.id.vAddPoint);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
