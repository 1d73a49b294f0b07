/*
 * Shows one row per weekday with a check mark for the days chosen to repeat. Tapping a row flips
 * that day's check flag on the shared list item itself, so whoever holds the list reads the new
 * choice without a callback.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import app.click.ThrottleClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;

import java.util.List;

import callback.IntResultListener;
import resources.ResourceHelper;

public class AdapterScheduleRepeat extends BaseQuickAdapter<ItemWeekRepeat, VhItemOneSelect> {

    private FragmentActivity mFragmentActivity;

    IntResultListener onLangSelect;


    public AdapterScheduleRepeat(FragmentActivity fragmentActivity, List<ItemWeekRepeat> langs) {
        super(langs);
        this.mFragmentActivity = fragmentActivity;
    }

    @Override
    protected void convert(VhItemOneSelect vh, ItemWeekRepeat week) {
        vh.vName.setText(ResourceHelper.getString2(mFragmentActivity, week.getRes()));
        if (week.isCheck()) {
            // INVISIBLE rather than GONE keeps the mark's space, so rows stay aligned whether or
            // not they are checked.
            vh.vMark.setVisibility(View.VISIBLE);
        } else {
            vh.vMark.setVisibility(View.INVISIBLE);
        }

        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The position is found at click time, and only that row is rebound after the flag
                // flips in place.
                int pos = getData().indexOf(week);
                week.setCheck(!week.isCheck());
                notifyItemChanged(pos);

            }
        });
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.g1, parent, false);
        VhItemOneSelect vh = new VhItemOneSelect(v);
        return vh;
    }
}
