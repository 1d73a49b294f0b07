/*
 * Binds a list of PwModBeepItem entries to rows inflated from item_beep through BaseQuickAdapter.
 * Each row shows the item's text and shows the selection mark only for checked items.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemBeep;
import com.pw.sdk.core.model.PwModBeepItem;

import java.util.List;

public class AdapterBeepList extends BaseQuickAdapter<PwModBeepItem, VhItemBeep> {

    private FragmentActivity mFragmentActivity;

    public AdapterBeepList(FragmentActivity fragmentActivity, List<PwModBeepItem> beepItems) {
        super(beepItems);
        this.mFragmentActivity = fragmentActivity;
    }

    @Override
    protected void convert(VhItemBeep vhItemBeep, PwModBeepItem pwModBeepItem) {
        vhItemBeep.vBeepName.setText(pwModBeepItem.getItemContent());
        // Both branches set the visibility because rows are reused. Otherwise a row first bound to
        // a checked item would keep its mark when later bound to an unchecked one.
        if (pwModBeepItem.isItemChecked()) {
            vhItemBeep.vSelected.setVisibility(View.VISIBLE);
        } else {
            vhItemBeep.vSelected.setVisibility(View.GONE);
        }
    }

    @Override
    protected VhItemBeep onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params, but attachToRoot is false because
        // the list attaches the row itself.
        View inflater = LayoutInflater.from(mContext).inflate(R.layout.item_beep, parent, false);
        return new VhItemBeep(inflater);
    }


}
