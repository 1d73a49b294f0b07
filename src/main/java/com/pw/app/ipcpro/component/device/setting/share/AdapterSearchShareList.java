/*
 * Adapter that shows a list of share accounts as rows carrying each account's display name, and
 * hands row taps and delete-button taps to two callbacks set by the owner. Both callbacks are read
 * when a tap happens, not when the row is bound, so each must be set before the user can tap a
 * row. Taps go through ThrottleClickListener.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import app.click.ThrottleClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSearchShareDelete;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.core.model.PwModDevShareAccount;

import java.util.List;

public class AdapterSearchShareList extends BaseQuickAdapter<PwModDevShareAccount, VhItemOneSearchShareDelete> {

    public AdapterSearchShareList(List<PwModDevShareAccount> data) {
        super(data);
    }

    /**
     * Receives the bound account when its whole row is tapped. It is set through the setter below
     * and read only inside the click listener.
     */
    ICallbackP1<PwModDevShareAccount> onItemClickResult;

    public void setOnItemClickResult(ICallbackP1<PwModDevShareAccount> onItemClickResult) {
        this.onItemClickResult = onItemClickResult;
    }

    ICallbackP1<PwModDevShareAccount> onItemDelClickResult;

    public void setOnItemDelClickResult(ICallbackP1<PwModDevShareAccount> onItemDelClickResult) {
        this.onItemDelClickResult = onItemDelClickResult;
    }

    @Override
    protected void convert(VhItemOneSearchShareDelete holder, PwModDevShareAccount item) {

        // Shows getShowShareAccount() rather than a raw field, so the row text follows whatever
        // display form the account model builds.
        holder.vName.setText(item.getShowShareAccount());


        // A new listener is set on every bind so that a recycled holder reports the item it now
        // shows, not the one it showed before.
        holder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onItemClickResult.onCallback(item);
            }
        });

        // Delete taps only pass the item to the owner. This adapter does not change its own data,
        // so any removal and refresh happen in the callback.
        holder.vDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                //删除自身
                onItemDelClickResult.onCallback(item);
            }
        });

    }

    @Override
    protected VhItemOneSearchShareDelete onCreateDefViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because the list adds the row view itself; the parent is passed
        // only so the row's layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.f1, parent, false);
        return new VhItemOneSearchShareDelete(view);
    }


}
