package app.ui.sections;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 网格间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 第一个参数代表列数，
     * 第二个参数代表间距，为了方便计算，都以px为单位
     * 第三个参数代表是否要在边上设置间距
     */
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    /**
     * 通过此方法可以给每一个item指定间距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Columns are assumed to be filled left to right, spanCount items per row.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (includeEdge) {
            // Example, spacing 30 and spanCount 3: left/right are 30/10, 20/20, 10/30, so every
            // gap and both edges get 30. Integer division rounds when spacing is not a multiple of
            // spanCount.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Example, spacing 30 and spanCount 3: left/right are 0/20, 10/10, 20/0, so the inner
            // gaps get 30 and the outer edges none.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Every row but the first gets top spacing.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
