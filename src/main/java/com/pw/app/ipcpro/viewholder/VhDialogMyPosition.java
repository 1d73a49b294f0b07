/*
 * Binds the views of a my position dialog: a down-close image, a title and an edit text. It also
 * holds a NestedScrollView and a LinearLayout around the position RecyclerView, and a no-position
 * LinearLayout with its text. Which area is visible is not decided here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDialogMyPosition {
    public static int LAYOUT_RES = R.layout.dialog_my_position;
    public AppCompatImageView vDownClose;
    public AppCompatTextView vTitle;
    public AppCompatTextView vPositionEdit;
    public NestedScrollView vNsPosition;
    public LinearLayout vLlPosition;
    /**
     * Despite its name, this field is the RecyclerView itself rather than an adapter, and its
     * adapter must be set by the caller.
     */
    public RecyclerView vMyPositionAdapter;
    public LinearLayout vLlNoPosition;
    public AppCompatTextView vNoPositionText;

    public VhDialogMyPosition(View view) {
        vDownClose = view.findViewById(R.id.vDownClose);
        vTitle = view.findViewById(R.id.vTitle);
        vPositionEdit = view.findViewById(R.id.vPositionEdit);
        vNsPosition = view.findViewById(R.id.vNsPosition);
        vLlPosition = view.findViewById(R.id.vLlPosition);
        vMyPositionAdapter = view.findViewById(R.id.vMyPositionAdapter);
        vLlNoPosition = view.findViewById(R.id.vLlNoPosition);
        vNoPositionText = view.findViewById(R.id.vNoPositionText);
    }
}
