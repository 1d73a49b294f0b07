/*
 * Lists video definition levels as integers, one row per level. Each row shows a name that the
 * activity's shared VmPlay definition helper picks for the device's supported HD level. A mark
 * appears on the row matching the current definition. Tapping a row, with repeat clicks throttled,
 * passes that level to the listener from setOnIntResult. That listener must be set before any row
 * can be tapped.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.core.model.PwDevice;

import java.util.List;

import callback.IntResultListener;

public class AdapterVideoDefinitionSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {

    private IntResultListener onIntResult;
    private FragmentActivity mFragmentActivity;
    PwDevice pwDevice;
    private VmPlay vm;

    public AdapterVideoDefinitionSelect(FragmentActivity activity, List<Integer> data) {
        super(data);
        mFragmentActivity = activity;
        // The ViewModel is scoped to the activity, so this shares the VmPlay instance other
        // screens of that activity use. The device is read once here, so later device changes are
        // not seen by this adapter.
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        pwDevice = vm.getDevice();
    }

    public void setOnIntResult(IntResultListener onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected void convert(VhItemOneSelect holder, Integer item) {
        // With no device there is no HD level to resolve, so every row shows a blank name.
        if (ObjectUtil.isNull(pwDevice)) {
            holder.vName.setText("");
        } else {
            int definitionNameRes = vm.getDefinitionHelper()
                    .getDefinitionStrResFor(item, pwDevice.getSupportHDLevel());
            // A resource id of zero or less means the helper has no name for this level, and the
            // row stays blank.
            if (definitionNameRes > 0) {
                holder.vName.setText(definitionNameRes);
            } else {
                holder.vName.setText("");
            }
        }
        int currentDefinition = vm.getDefinitionHelper().getDefinition();
        if (currentDefinition == item) {
            holder.vMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned on every
            // row.
            holder.vMark.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on each bind, so a recycled row reports the item it shows now.
        holder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onIntResult.onResult(item);
            }
        });
    }

    @Override
    protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_one_select, parent, false);
        return new VhItemOneSelect(itemView);
    }
}
