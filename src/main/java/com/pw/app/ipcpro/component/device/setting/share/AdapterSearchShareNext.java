/*
 * Adapter that lists the accounts gathered in a share search and lets each one be removed. The
 * remove button is hidden while the list holds a single entry. A removal edits the account list
 * held by DataRepoDeviceSetting and then calls notifyChange on its live data. The adapter does not
 * touch its own data in that handler, so the rows refresh only through the observers of that live
 * data.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import app.click.ThrottleClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.viewholder.VhItemSearchShareNext;
import com.pw.sdk.core.model.PwModDevShareAccount;

import java.util.List;

public class AdapterSearchShareNext extends BaseQuickAdapter<PwModDevShareAccount, VhItemSearchShareNext> {

    public AdapterSearchShareNext(List<PwModDevShareAccount> data) {
        super(data);
    }


    @Override
    protected void convert(VhItemSearchShareNext holder, PwModDevShareAccount item) {

        holder.vName.setText(item.getShowShareAccount());

        // Visibility is worked out from the adapter's size at bind time. With 2 items both rows
        // show the button. Once one is removed and the remaining row is bound again, size is 1 and
        // its button goes GONE.
        List<PwModDevShareAccount> list = getData();
        if (list.size() == 1) {
            holder.vDeletes.setVisibility(View.GONE);
        } else {
            holder.vDeletes.setVisibility(View.VISIBLE);
        }

        // item is the value captured for this bind. remove(Object) drops the first element equal
        // to it, so the match depends on how PwModDevShareAccount defines equals.
        holder.vDeletes.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The list is changed first, and notifyChange() on the live data is called after it, so the
                // new contents are already in place by then.
                DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList().remove(item);
                DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.notifyChange();
            }
        });
    }

    @Override
    protected VhItemSearchShareNext onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching, so the list can add the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.o1, parent, false);
        return new VhItemSearchShareNext(view);
    }


}
