/*
 * Shows a drag-sortable list of playback functions, each row with an icon and a name chosen by
 * function id. The adapter works on the caller's list object directly. Moves reorder that list in
 * place, so whoever holds the same list sees the new order. Drag start and drag end both rebind
 * every row, so the dragged row picks up or drops its highlight background. Row ids come from each
 * item's order value, so a row keeps its id while it moves.
 */
package com.pw.app.ipcpro.component.device.play;

import dragdrop.DragRange;
import dragdrop.DragState;
import dragdrop.ItemDragListener;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.base.item.ModelPlayFunc;
import com.pw.app.ipcpro.viewholder.VhItemFuncSort;

import java.util.List;

public class AdapterPlayFunctionSort extends RecyclerView.Adapter<VhItemFuncSort> implements ItemDragListener<VhItemFuncSort> {

    /**
     * The live list, not a copy: onMoveItem reorders it and replaceData swaps it for another list
     * object.
     */
    private List<ModelPlayFunc> itemList;

    public AdapterPlayFunctionSort(List<ModelPlayFunc> list) {
        // Stable ids rely on getItemId, which uses each item's order value, so those values must
        // be unique within the list.
        setHasStableIds(true);
        itemList = list;
    }

    public List<ModelPlayFunc> getDataSet() { return itemList; }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the order stored on the item, not its position. onMoveItem moves items without
        // changing their order, so the id travels with the row during a drag.
        return itemList.get(position).getOrder();
    }

    @Override
    public boolean onCheckCanStartDrag(VhItemFuncSort holder, int position, int x, int y) {
        // Any row can be picked up from any touch point, and onCheckCanDrop accepts every target
        // position.
        return true;
    }

    @Override
    public DragRange onGetItemDraggableRange(VhItemFuncSort holder, int position) {
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row so onBindViewHolder reads the new drag state and sets the dragging
        // background.
        notifyDataSetChanged();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Remove, then insert at the target index. For example, moving from 0 to 2 in [A,B,C,D]
        // gives [B,C,D] and then [B,C,A,D]. No notify is sent here; the views are refreshed when
        // the drag finishes.
        ModelPlayFunc item = itemList.remove(fromPosition);
        itemList.add(toPosition, item);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // The result flag is not checked, so the list keeps whatever order the moves left. The
        // full rebind clears the dragging background.
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceData(List<ModelPlayFunc> dataSet) {
        // Later getDataSet calls and moves act on this new list object.
        itemList = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VhItemFuncSort holder, int position) {
        ModelPlayFunc modelPlayFunc = itemList.get(position);
        int funcId = modelPlayFunc.getFuncId();
        DragState dragState = holder.getDragState();
        // The background is only changed when the drag state is flagged as updated. Otherwise a
        // recycled row keeps the background it already had.
        if (dragState.isUpdated()) {
            boolean dragging = dragState.isActive();
            // Resource id 0 removes the background from rows that are not being dragged.
            int bgResId = dragging ? R.drawable.bg_func_sort_dragging : 0;
            if (dragging) {
                // reset the foreground's drawable state of the dragged item
                if (holder.llAll.getForeground() != null) {
                    holder.llAll.getForeground().setState(new int[] {});
                }
            }
            holder.llAll.setBackgroundResource(bgResId);
        }

        // The tint is cleared on every bind because rows are recycled. Only function 15 sets its
        // black tint back.
        holder.vFuncIcon.setImageTintList(null);
        switch (funcId) {
            case 15:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_15);
                holder.vFuncIcon.setImageTintList(ColorStateList.valueOf(0xFF000000));
                holder.vFuncName.setText(R.string.play_func_name_15);
                break;
            case 3:
                holder.vFuncIcon.setImageResource(R.mipmap.ic_play_func_3);
                holder.vFuncName.setText(R.string.play_func_name_3);
                break;
            case 14:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_14);
                holder.vFuncName.setText(R.string.play_func_name_14);
                break;
            case 2:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_2);
                holder.vFuncName.setText(R.string.play_func_name_2);
                break;
            case 5:
                holder.vFuncIcon.setImageResource(R.mipmap.ic_play_func_5);
                holder.vFuncName.setText(R.string.play_func_name_5);
                break;
            case 1:
                holder.vFuncIcon.setImageResource(R.mipmap.ic_play_func_1);
                holder.vFuncName.setText(R.string.play_func_name_1);
                break;
            case 4:
                holder.vFuncIcon.setImageResource(R.mipmap.ic_play_func_4);
                holder.vFuncName.setText(R.string.play_func_name_4);
                break;
            case 6:
                holder.vFuncIcon.setImageResource(R.mipmap.ic_play_func_6);
                holder.vFuncName.setText(R.string.play_func_name_6);
                break;
            case 10:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_10);
                holder.vFuncName.setText(R.string.play_func_name_10);
                break;
            case 101:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_101);
                holder.vFuncName.setText(R.string.play_func_name_101);
                break;
            case 11:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_11);
                holder.vFuncName.setText(R.string.play_func_name_11);
                break;
            case 7:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_7);
                holder.vFuncName.setText(R.string.play_func_name_7);
                break;
            case 8:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_8);
                holder.vFuncName.setText(R.string.play_func_name_8);
                break;
            case 13:
                holder.vFuncIcon.setImageResource(R.drawable.ic_play_func_13);
                holder.vFuncName.setText(R.string.play_func_name_13);
                break;
            // An unknown function id gets an empty icon and name, so a recycled row shows nothing
            // stale.
            default:
                holder.vFuncIcon.setImageDrawable(null);
                holder.vFuncName.setText("");
                break;
        }
    }

    @NonNull
    @Override
    public VhItemFuncSort onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent for layout params but not attached; the RecyclerView
        // attaches it.
        View itemView = inflater.inflate(R.layout.item_func_sort, parent, false);
        return new VhItemFuncSort(itemView);
    }
}
