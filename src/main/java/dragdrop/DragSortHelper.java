/*
 * Connects an adapter to an ItemTouchHelper callback. getMovementFlags asks the adapter whether a
 * row may start dragging. onMove checks the range and the drop rule before the adapter moves its
 * data. Drag start and drag finish are reported with the first and last positions, which dragFrom
 * and dragTo hold between onSelectedChanged and clearView. wrap must receive the adapter before
 * rows are touched, and attachTo binds the callback to the list.
 */
package dragdrop;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import dragsort.BaseSortViewHolder;

/**
 * Reorders a list by long-press dragging, through ItemTouchHelper. The adapter handed to wrap
 * must implement ItemDragListener; it decides where rows may go and moves its data.
 */
public class DragSortHelper {

    /**
     * Both flags are read on each gesture, so a change takes effect on the next touch.
     */
    private boolean swipeEnabled = true;

    private boolean dragEnabled = true;

    private RecyclerView.Adapter<?> adapter;

    /**
     * Holds NO_POSITION outside a drag, which lets clearView tell a drag from a swipe.
     */
    private int dragFrom = RecyclerView.NO_POSITION;

    private int dragTo = RecyclerView.NO_POSITION;

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * Returns the adapter itself, for RecyclerView.setAdapter.
     */
    public <VH extends RecyclerView.ViewHolder> RecyclerView.Adapter<VH> wrap(RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
        return adapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ItemDragListener listener() {
        // Returns null when the adapter does not implement ItemDragListener, which turns off
        // dragging and moving.
        return adapter instanceof ItemDragListener ? (ItemDragListener) adapter : null;
    }

    private static void setDragging(RecyclerView.ViewHolder holder, boolean dragging) {
        if (holder instanceof BaseSortViewHolder) {
            ((BaseSortViewHolder) holder).getDragState().setActive(dragging);
        }
    }

    @SuppressWarnings("unchecked")
    public void attachTo(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                ItemDragListener l = listener();
                int position = holder.getBindingAdapterPosition();
                // The listener is asked with 0, 0 as the touch point, and a row not yet bound to a
                // position never drags.
                boolean canDrag = dragEnabled && l != null && position != RecyclerView.NO_POSITION
                        && l.onCheckCanStartDrag(holder, position, 0, 0);
                int dragFlags = canDrag ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
                int swipeFlags = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return dragEnabled;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return swipeEnabled;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                ItemDragListener l = listener();
                int fromPos = from.getBindingAdapterPosition();
                int toPos = to.getBindingAdapterPosition();
                // Each call is one step, from the row's current position to the position of the
                // row under it.
                if (l == null || fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) {
                    return false;
                }
                DragRange range = l.onGetItemDraggableRange(from, fromPos);
                if (range != null && !range.contains(toPos)) {
                    return false;
                }
                if (!l.onCheckCanDrop(fromPos, toPos)) {
                    return false;
                }
                // The data moves before notifyItemMoved, so the adapter already holds the new
                // order when the list animates.
                l.onMoveItem(fromPos, toPos);
                adapter.notifyItemMoved(fromPos, toPos);
                // Records the last accepted target. Dragging row 2 over rows 3 and 4 calls onMove
                // with 2 to 3, then 3 to 4, which leaves dragTo at 4 while dragFrom stays 2.
                dragTo = toPos;
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // A swipe never removes a row; the change notice redraws the row back in
                    // place.
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                ItemDragListener l = listener();
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                    // dragTo starts equal to dragFrom, so a drag released without any move reports
                    // the same start and end.
                    dragFrom = holder.getBindingAdapterPosition();
                    dragTo = dragFrom;
                    setDragging(holder, true);
                    if (l != null) {
                        l.onItemDragStarted(dragFrom);
                    }
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                // Also reached after a swipe, when no drag was recorded, and then nothing is
                // reported.
                if (dragFrom == RecyclerView.NO_POSITION) {
                    return;
                }
                setDragging(holder, false);
                ItemDragListener l = listener();
                int from = dragFrom;
                int to = dragTo;
                // Both positions are reset before the callback, so a drag begun from inside it
                // starts clean. The result flag is always true.
                dragFrom = RecyclerView.NO_POSITION;
                dragTo = RecyclerView.NO_POSITION;
                if (l != null) {
                    l.onItemDragFinished(from, to, true);
                }
            }
        }).attachToRecyclerView(recyclerView);
    }
}
