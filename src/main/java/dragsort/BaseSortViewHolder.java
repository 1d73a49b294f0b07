/*
 * Gives each row holder one DragState, which DragSortHelper sets active when a drag starts and
 * clears when the drag ends.
 */
package dragsort;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dragdrop.DragState;

/**
 * Row holder of a drag-sortable list; DragSortHelper keeps its drag state.
 */
public class BaseSortViewHolder extends RecyclerView.ViewHolder {

    /**
     * Belongs to the holder, so it follows the recycled view rather than the item.
     */
    private final DragState dragState = new DragState();

    public BaseSortViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public DragState getDragState() {
        return dragState;
    }
}
