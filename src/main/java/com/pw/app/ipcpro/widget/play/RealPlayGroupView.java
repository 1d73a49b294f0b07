/*
 * Shows device groups as pages of a ViewPager2 with a dot indicator. The adapter's list is filled
 * once, on the first bindDevice, from DataRepoGroup, with a one-device virtual group in front when
 * the device has no group. Later binds only move the pager to the page of the device's group.
 * Selecting a page reports its group to listeners as event 24 through callbackEvent. First-frame
 * and loading notices are ignored.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.play.AdapterGroupPlay;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.viewholder.VhViewRealPlayGroupPager;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import dimen.DensityUtil;

public class RealPlayGroupView extends RealPlayViewBase {
    private VhViewRealPlayGroupPager viewHolder;
    private final Fragment fragment;
    /**
     * Zero means no device has been bound yet; bindDevice uses this to decide whether to build the
     * group list.
     */
    private int deviceId;
    private AdapterGroupPlay adapter;
    private PwDevice device;

    public RealPlayGroupView(Context context, Fragment fragment) {
        super(context, null);
        this.fragment = fragment;
        // The adapter must exist before bindPager sets it on the pager.
        initAdapter();
        View ret = initView(this);
        viewHolder = new VhViewRealPlayGroupPager(ret);
        bindPager(ret, viewHolder);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        //Nothing
    }

    @Override
    public void showLoading() {
        //Nothing
    }


    private void initAdapter() {
        List<PwDeviceGroup> list = new ArrayList<>();
        adapter = new AdapterGroupPlay(fragment, list);
    }

    private void bindPager(View view, VhViewRealPlayGroupPager viewHolder) {
        viewHolder.vViewPager.setAdapter(adapter);
        viewHolder.vIndicator.setViewPager(viewHolder.vViewPager);
        // Keep the indicator in sync with the adapter's data
        adapter.registerAdapterDataObserver(viewHolder.vIndicator.getAdapterDataObserver());
        viewHolder.vViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                List<PwDeviceGroup> data = adapter.getList();
                int count = data.size();
                Logger.info("ViewRealPlayGroupPager vViewPager - onPageSelected position: " + position + " data.size: " + data.size());
                // Drops positions outside the current list, e.g. position 2 when only two groups
                // are loaded, or any position while the list is empty.
                if (position >= count || position < 0) {
                    return;
                }
                PwDeviceGroup group = data.get(position);
                if (group == null) {
                    Logger.info("ViewRealPlayGroupPager vViewPager - onPageSelected group is null");
                    return;
                }
                callbackEvent(RealPlayGroupView.this, 24, group);
            }
        });
        //Indicator
        viewHolder.vIndicator.setBackgroundColor(Color.TRANSPARENT);
        // Indicator dots are 9 dp square, with separate selected and unselected drawables.
        me.relex.circleindicator.Config indicatorConfig = new me.relex.circleindicator.Config.Builder()
                .animator(R.animator.a)
                .drawable(R.drawable.d1)
                .drawableUnselected(R.drawable.c1)
                .width(DensityUtil.dipToPx(mContext, 9))
                .height(DensityUtil.dipToPx(mContext, 9))
                .build();
        viewHolder.vIndicator.initialize(indicatorConfig);
    }

    private View initView(ViewGroup parent) {
        // Passing a parent attaches the layout to this view and returns the parent, so the view
        // holder is built over this whole view.
        return View.inflate(mContext, R.layout.D8, parent);
    }

    @Override
    public void bindDevice(PwDevice dev) {
        //Save device ptr
        this.device = dev;

        // The old ID is read before it is overwritten, so a first bind can be detected.
        int lastDeviceId = this.deviceId;
        this.deviceId = dev.getDeviceId();
        //Look up the device's group
        int groupId = DataRepoGroup.getInstance().getGroupId(deviceId);
        Logger.info("ViewRealPlayGroupPager bindDevice - lastDeviceId: " + lastDeviceId + " mDeviceId: " + deviceId + " groupId: " + groupId);

        // The list is rebuilt only on the first bind; binding another device later keeps the old
        // list.
        if (0 == lastDeviceId) {
            List<PwDeviceGroup> groups = new ArrayList<>();
            //Create default virtual group
            if (0 == groupId) {
                PwDeviceGroup temp = new PwDeviceGroup();
                List<Integer> ids = new ArrayList<>();
                ids.add(deviceId);
                temp.setDeviceIds(ids);
                groups.add(0, temp);
            }
            //Add all data
            groups.addAll(DataRepoGroup.getInstance().getGroupList());
            //Update cache list
            adapter.getList().clear();
            adapter.getList().addAll(groups);
            adapter.notifyDataSetChanged();
        }

        //Query the current group index
        List<PwDeviceGroup> dataList = adapter.getList();
        // Linear search for the device's group. If nothing matches, index ends equal to the list
        // size, e.g. 3 for three groups, and ViewPager2 clamps that to the last page.
        int index = 0;
        for (PwDeviceGroup group : dataList) {
            if (group.getId() == groupId) {
                break;
            }
            index++;
        }
        //Automatic sliding
        viewHolder.vViewPager.setCurrentItem(index, false);
        //Indicate visibility
        int count = adapter.getItemCount();
        // The indicator is hidden when there is one page or none.
        viewHolder.vIndicator.setVisibility(count > 1 ? VISIBLE : GONE);
    }
}
