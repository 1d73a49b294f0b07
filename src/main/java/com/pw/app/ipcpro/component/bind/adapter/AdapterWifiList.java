/*
 * Binds scanned access points into rows showing the SSID and a signal bar with a maximum of 5.
 * onCreateDefViewHolder sets the bar's tinted drawable and maximum once per row view. convert
 * fills the text and bar for each item and wires a throttled row click to the listener kept by
 * setOnItemClickListener.
 */
package com.pw.app.ipcpro.component.bind.adapter;

import app.drawable.LayeredTintDrawable;

import app.click.ThrottleClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemApWifi;
import com.pw.sdk.core.model.PwModApWifi;

import java.util.List;

public class AdapterWifiList extends BaseQuickAdapter<PwModApWifi, VhItemApWifi> {
    private static final String TAG = "AdapterWifiList";
    private OnItemClickListener onItemClickListener;
    private FragmentActivity mFragmentActivity;

    public AdapterWifiList(FragmentActivity fragmentActivity, List<PwModApWifi> data) {
        super(data);
        mFragmentActivity = fragmentActivity;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Kept in this class's field, which the row click handler reads at click time, so a
        // listener set after binding still takes effect.
        onItemClickListener = listener;
    }

    @Override
    protected void convert(VhItemApWifi viewHolder, PwModApWifi item) {
        viewHolder.vWifiSsid.setText(item.getSsid());
        int rssi = item.getRssi();
        // Caps the value at the bar maximum: rssi 7 shows 5, while rssi 3 shows 3; values below 5
        // pass through unchanged.
        int progress = Math.min(rssi, 5);
        viewHolder.vWifiRssi.setProgress(progress);

        viewHolder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the row is clicked, not when it was bound, so it
                    // follows later moves in the list.
                    onItemClickListener.onItemClick(AdapterWifiList.this, v, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    protected VhItemApWifi onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_ap_wifi, parent, false);
        VhItemApWifi viewHolder = new VhItemApWifi(view);
        viewHolder.vWifiRssi.setProgressDrawable(LayeredTintDrawable.createTintedLayers(mFragmentActivity));
        viewHolder.vWifiRssi.setMax(5);
        return viewHolder;
    }
}
