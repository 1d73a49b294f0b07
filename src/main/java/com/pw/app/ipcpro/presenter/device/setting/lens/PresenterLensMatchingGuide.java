/*
 * Runs the two-page lens matching guide inside its activity. It reads a device id from the
 * launching intent and passes it to the shared VmLensMatchingGuide, finishing the activity if
 * initialize returns false. The view opens on page 1. After that, the page presenters never touch
 * fragments themselves: they post a page index through the view model, and the change-page
 * observer here maps that index to a fragment tag and swaps the fragment in the container. Each
 * page fragment is stored under its tag, so a request for the page already shown can be detected
 * and skipped.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import observer.ChangeObserver;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingGuidePage1;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingGuidePage2;
import com.pw.app.ipcpro.viewholder.VhLensMatchingGuide;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatchingGuide;

import logging.Logger;

public class PresenterLensMatchingGuide extends PresenterAndroidBase {
    /**
     * Intent extra key under which callers put the device id as an int.
     */
    public static final String INTENT_DEVICE_ID = "device_id";
    private static final String TAG = "PresenterLensMatchingGuide";

    VhLensMatchingGuide vh;
    VmLensMatchingGuide vm;

    private static final String FRAGMENT_PAGE_1 = "page_1";
    private static final String FRAGMENT_PAGE_2 = "page_2";

    /**
     * Shows the page for a tag by replacing the container contents. If a fragment with that tag is
     * already attached, it returns early, so a repeated request for the current page does not
     * rebuild it. A tag matching neither page creates no fragment and commits nothing.
     */
    private void setFragment(String pageName) {
        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        Fragment targetFragment = fm.findFragmentByTag(pageName);
        if (targetFragment != null) {
            return;
        }
        if (TextUtils.equals(pageName, FRAGMENT_PAGE_1)) {
            targetFragment = FragmentLensMatchingGuidePage1.newInstance();
        } else if (TextUtils.equals(pageName, FRAGMENT_PAGE_2)) {
            targetFragment = FragmentLensMatchingGuidePage2.newInstance();
        }
        if (targetFragment != null) {
            // Replace removes whichever page was in the container, so only one page is attached at
            // a time. The tag passed here is what the early-return lookup finds later.
            fm.beginTransaction().replace(R.id.fragment_container, targetFragment, pageName).commit();
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        Intent intent = fragmentActivity.getIntent();
        // Both a missing intent and a missing extra give id 0, and initialize alone decides
        // whether that id is acceptable.
        int deviceId;
        if (intent != null) {
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        } else {
            deviceId = 0;
        }
        boolean initialize = vm.initialize(deviceId);
        // A false result from initialize closes the guide at once.
        if (!initialize) {
            fragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.observeChangePageEvent(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer index) {
                Logger.debug(TAG + ":onChangeWithCheck: index=" + index);
                String pageName = null;
                // Index 1 maps to page 1 and index 2 to page 2. Any other index leaves pageName
                // null, so setFragment adds nothing.
                switch (index) {
                    case 1:
                        pageName = FRAGMENT_PAGE_1;
                        break;
                    case 2:
                        pageName = FRAGMENT_PAGE_2;
                        break;
                    default:
                        break;
                }
                setFragment(pageName);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Page 1 is the entry page. Later pages only arrive through the change-page event.
        setFragment(FRAGMENT_PAGE_1);
    }
}
