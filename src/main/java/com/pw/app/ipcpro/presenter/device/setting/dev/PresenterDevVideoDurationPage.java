/*
 * Lets the user pick a 10- or 30-second video duration using two check bars backed by the
 * activity-scoped VmDevTfCard. The observer on liveDataVideoDuration checks the bar matching the
 * value and clears the other. Each bar click clears its sibling and sends its duration through
 * setTfVideoDurationAsync. onAfterInit calls notifyChange so the observer is asked to render the
 * current value once the bars exist.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import resources.ResourceHelper;

import observer.ChangeObserver;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.viewholder.VhDevVideoDurationPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevTfCard;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

import logging.Logger;

public class PresenterDevVideoDurationPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterDevVideoDurationPage";

    VhDevVideoDurationPage vh;
    VmDevTfCard vmDevTfCard;

    int deviceId;

    @Override
    public void initData(Fragment hostFragment) {
        vmDevTfCard = new ViewModelProvider(mFragmentActivity).get(VmDevTfCard.class);
        // Copied once when data is initialised, so it holds the view model's device id at that
        // moment.
        deviceId = vmDevTfCard.deviceId;
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vmDevTfCard.liveDataVideoDuration.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                Logger.log(TAG + " liveDataRecordDuration.observe - value: " + value);
                // Any value other than 10 or 30 leaves both bars unchecked; e.g. 60 clears both.
                if (value == 10) {
                    vh.vBarTenSecond.setBarChecked(true);
                    vh.vBarThirtySecond.setBarChecked(false);
                } else if (value == 30) {
                    vh.vBarTenSecond.setBarChecked(false);
                    vh.vBarThirtySecond.setBarChecked(true);
                } else {
                    vh.vBarTenSecond.setBarChecked(false);
                    vh.vBarThirtySecond.setBarChecked(false);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBarTenSecond.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                // isChecked is not consulted, so clicking an already checked bar still clears the
                // sibling and resends 10.
                vh.vBarThirtySecond.setBarChecked(false);
                vmDevTfCard.setTfVideoDurationAsync(mFragmentActivity, 10);
            }
        });
        vh.vBarThirtySecond.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                vh.vBarTenSecond.setBarChecked(false);
                vmDevTfCard.setTfVideoDurationAsync(mFragmentActivity, 30);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Labels are the number followed by the localized seconds unit string, with no space added
        // between them.
        vh.vBarTenSecond.setBarFirstLineLeftTextString("10" + ResourceHelper.getString(mFragmentActivity, R.string.unit_second));
        vh.vBarThirtySecond.setBarFirstLineLeftTextString("30" + ResourceHelper.getString(mFragmentActivity, R.string.unit_second));
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Asks liveDataVideoDuration to notify its observers again so the check states are set
        // from the current value, not only from later changes.
        vmDevTfCard.liveDataVideoDuration.notifyChange();
    }
}
