/*
 * List adapter for saved account names, each row showing one string with a select action and a
 * delete action. Selecting forwards the row's text to the listener. Deleting edits the adapter's
 * own list, redraws it and saves the remaining list through BizAccount, so the stored history
 * follows what is on screen.
 */
package com.pw.app.ipcpro.component.account;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.click.ThrottleClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.viewholder.VhItemOneSelectDelete;
import com.pw.sdk.core.model.base.PwModBaseGenericsData;

import java.util.List;
import java.util.function.Predicate;

import callback.StringResultListener;

public class AdapterAccountHistory extends BaseQuickAdapter<PwModBaseGenericsData<String>, VhItemOneSelectDelete> {

    /**
     * Must be set before any row is tapped, because the row click calls it without a null check.
     */
    StringResultListener onSelect;

    /**
     * Read on every bind, so changing it only affects rows bound afterwards unless the list is
     * redrawn.
     */
    private boolean isDeleteVisible = true;

    public AdapterAccountHistory(List<PwModBaseGenericsData<String>> data) {
        super(data);
    }

    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
    }

    public void setOnStringResult(StringResultListener onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    protected void convert(VhItemOneSelectDelete vh, PwModBaseGenericsData<String> item) {
        vh.vName.setText(item.data);
        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                onSelect.onResult(item.data);
            }
        });

        vh.vDelete.setOnClickListener(new ThrottleClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onThrottleClick(View view) {
                // Removes every entry whose text equals this row's text, not just this row, plus
                // any null entries. For example, with entries a, b, a, deleting an a row leaves
                // only b.
                getData().removeIf(new Predicate<PwModBaseGenericsData<String>>() {
                    @Override
                    public boolean test(PwModBaseGenericsData<String> data) {
                        if (data == null) {
                            return true;
                        }

                        // TextUtils.equals treats two null strings as equal, so a null-text row
                        // also removes other null-text rows.
                        return TextUtils.equals(item.data, data.data);
                    }
                });

                // The whole list is redrawn because any number of rows may have been removed.
                notifyDataSetChanged();
                // Saves the list after removal, so what is stored matches what is displayed.
                BizAccount.saveAccountLoginHistory(getData());
            }
        });

        if(isDeleteVisible){
            vh.vDelete.setVisibility(View.VISIBLE);
        }else {
            vh.vDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected VhItemOneSelectDelete onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_one_select_delete, parent, false);
        return new VhItemOneSelectDelete(itemView);
    }
}
