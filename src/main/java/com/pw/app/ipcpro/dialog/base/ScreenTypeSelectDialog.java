/*
 * Lets the user choose between two screen display types, in a dialog fragment pinned to the end
 * edge of the screen. The caller sets the current type and a listener for each option through
 * chained setters before showing it. onCreateDialog highlights the current option and wires both
 * rows. Tapping a row runs that row's listener, if any, and then dismisses the dialog.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogScreenTypeSelect;

public class ScreenTypeSelectDialog extends LayoutDialogFragment {

    /**
     * Defaults to 0, which equals TYPE_FULL. Without a setSelectedType call, the full option is
     * highlighted.
     */
    private int selectedType;

    private VhDialogScreenTypeSelect viewHolder;

    public static final int TYPE_ORIGIN = 1;
    public static final int TYPE_FULL = 0;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // super.onCreateDialog must inflate mView before the view holder below is built from it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.END);
        viewHolder = new VhDialogScreenTypeSelect(mView);
        // Any value other than the two constants leaves both options as the layout draws them.
        switch (selectedType) {
            case TYPE_ORIGIN:
                selectOrigin();
                break;
            case TYPE_FULL:
                selectFull();
                break;
        }
        viewHolder.llOri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss. A null listener makes the row just close the
                // dialog.
                if (originListener != null)
                    originListener.onClick(v);

                dismiss();
            }
        });
        viewHolder.llFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullListener != null)
                    fullListener.onClick(v);
                dismiss();
            }
        });
        return dialog;
    }

    public static ScreenTypeSelectDialog newInstance() {
        ScreenTypeSelectDialog dialog = new ScreenTypeSelectDialog();
        // Uses the layout and end-edge gravity that onCreateDialog relies on.
        dialog.setArgs(R.layout.u5, Gravity.END);
        return dialog;
    }

    public ScreenTypeSelectDialog setSelectedType(int type) {
        this.selectedType = type;
        return this;
    }

    View.OnClickListener fullListener;

    View.OnClickListener originListener;

    public ScreenTypeSelectDialog setFullListener(View.OnClickListener fullListener) {
        this.fullListener = fullListener;
        return this;
    }

    public ScreenTypeSelectDialog setOriginListener(View.OnClickListener originListener) {
        this.originListener = originListener;
        return this;
    }

    /**
     * Needs viewHolder, so it only works after onCreateDialog. The chosen option gets its selected
     * icon and #FFFDC026 text, and the other option gets white text. selectFull mirrors this with
     * the other pair of drawables.
     */
    public void selectOrigin() {
        viewHolder.vOrigionIcon.setImageResource(R.drawable.L3);
        viewHolder.vOrigionText.setTextColor(Color.parseColor("#FFFDC026"));
        viewHolder.vFullIcon.setImageResource(R.drawable.I3);
        viewHolder.vFullText.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

    public void selectFull() {
        viewHolder.vFullIcon.setImageResource(R.drawable.J3);
        viewHolder.vFullText.setTextColor(Color.parseColor("#FFFDC026"));
        viewHolder.vOrigionIcon.setImageResource(R.drawable.K3);
        viewHolder.vOrigionText.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

}
