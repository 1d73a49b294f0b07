/*
 * List adapter for picking one device: each PwDevice row shows its name and a mark, and the mark
 * is visible only on the row whose id equals selectDeviceId. A tap on a row reports that device's
 * id through the IntResultListener given to setOnIntResult. The adapter does not move the mark
 * itself, so the caller has to call setSelectDeviceId and rebind the rows for a new selection to
 * show.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import app.click.ThrottleClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.sdk.core.model.PwDevice;

import java.util.List;

import callback.IntResultListener;

/**
 * 选择设备的列表
 */
public class AdapterDeviceSelect extends BaseQuickAdapter<PwDevice, VhItemOneSelect> {
    private FragmentActivity mFragmentActivity;
    /**
     * -1 means no row is marked until setSelectDeviceId is called, as long as no device has id -1.
     */
    int selectDeviceId = -1;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    IntResultListener onSelect;

    public AdapterDeviceSelect(FragmentActivity mFragmentActivity, List<PwDevice> itemDeviceList) {
        super(itemDeviceList);
        this.mFragmentActivity = mFragmentActivity;
    }

    public void setOnIntResult(IntResultListener onSelect) {
        this.onSelect = onSelect;
    }

    /**
     * Only stores the id; rows already on screen keep their old mark until they are bound again.
     */
    public void setSelectDeviceId(int selectDeviceId) {
        this.selectDeviceId = selectDeviceId;
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.g1, parent, false);
        VhItemOneSelect holder = new VhItemOneSelect(view);
        return holder;
    }

    @Override
    protected void convert(VhItemOneSelect holder, PwDevice item) {
        holder.vName.setText(item.getDeviceName());
        if (item.getDeviceId() == selectDeviceId) {
            holder.vMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space in the layout, so names stay
            // aligned whether or not a row is selected.
            holder.vMark.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so a recycled holder always reports the device it
        // currently shows; the throttle drops rapid repeated taps.
        holder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onSelect.onResult(item.getDeviceId());
            }
        });
    }
}
