/*
 * Lets the adapter refuse a drag start, a target range or a drop, and keep its data in step with
 * each move.
 */
package dragdrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by an adapter whose rows can be reordered by dragging; DragSortHelper asks it
 * before each step and tells it of each move.
 */
public interface ItemDragListener<VH extends RecyclerView.ViewHolder> {

    /**
     * DragSortHelper always passes 0 for x and y.
     */
    boolean onCheckCanStartDrag(VH holder, int position, int x, int y);

    /**
     * Null lets the item move over the whole list.
     */
    DragRange onGetItemDraggableRange(VH holder, int position);

    boolean onCheckCanDrop(int draggingPosition, int dropPosition);

    void onItemDragStarted(int position);

    /**
     * Must reorder the adapter's data, because DragSortHelper notifies the list right after this
     * returns.
     */
    void onMoveItem(int fromPosition, int toPosition);

    /**
     * The positions are the one at the start and the last accepted target, and DragSortHelper
     * passes true as result.
     */
    void onItemDragFinished(int fromPosition, int toPosition, boolean result);
}
