/*
 * Sets the spacing around each RecyclerView row from sizes given in dp. RecyclerView calls
 * getItemOffsets for each row. The method looks up the row's view type through the adapter, picks
 * header or item spacing, and turns the dp sizes into pixels with the view's density on every
 * call.
 */
package com.pw.app.ipcpro.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a list of sections: section header rows (of the given view type) get the edge
 * inset at their sides and a gap above; the items between them are spaced evenly.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int sectionViewType;
    private final float horizontalSpaceDp;
    private final float verticalSpaceDp;
    private final float edgeDp;
    private final float sectionTopDp;

    public SectionItemDecoration(int sectionViewType, float horizontalSpaceDp, float verticalSpaceDp, float edgeDp, float sectionTopDp) {
        this.sectionViewType = sectionViewType;
        this.horizontalSpaceDp = horizontalSpaceDp;
        this.verticalSpaceDp = verticalSpaceDp;
        this.edgeDp = edgeDp;
        this.sectionTopDp = sectionTopDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A row that is being removed or is not yet bound has no adapter position, so outRect is
        // left as RecyclerView passed it.
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        if (adapter.getItemViewType(position) == sectionViewType) {
            int edge = (int) (edgeDp * density);
            // The first row gets no top gap, so the list does not open with empty space. With
            // sectionTopDp 12 at density 3, every other header gets 36 px above it.
            outRect.set(edge, position == 0 ? 0 : (int) (sectionTopDp * density), edge, 0);
        } else {
            // Each item gets half the horizontal space on both sides, so two neighbours end up a
            // full space apart. For example, 8 dp at density 2.5 gives 10 px per side and 20 px
            // between items. Only the bottom gets vertical space.
            int half = (int) (horizontalSpaceDp * density / 2);
            outRect.set(half, 0, half, (int) (verticalSpaceDp * density));
        }
    }
}
