/*
 * ViewPager2 adapter that makes one FragmentGroupPlay page per PwDeviceGroup. It keeps the
 * caller's list by reference, so changes to that list show through getItemCount and getList.
 */
package com.pw.app.ipcpro.component.device.play;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pw.sdk.core.model.PwDeviceGroup;

import java.util.List;

public class AdapterGroupPlay extends FragmentStateAdapter {

    private List<PwDeviceGroup> mList;

    public AdapterGroupPlay(Fragment fragment, final List<PwDeviceGroup> list) {
        super(fragment);
        mList = list;
    }

    @Override
    public Fragment createFragment(int position) {
        PwDeviceGroup item = mList.get(position);
        // Every page is created with the fixed arguments 0, 0 and false.
        return FragmentGroupPlay.newInstance(item, 0, 0, false);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public PwDeviceGroup getItemData(int position) {
        // Out-of-range positions return null instead of throwing, unlike createFragment, which
        // calls List.get directly.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }

        return null;
    }

    public List<PwDeviceGroup> getList() {
        return mList;
    }
}
