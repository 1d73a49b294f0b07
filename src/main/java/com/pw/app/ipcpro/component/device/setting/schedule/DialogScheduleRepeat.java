/*
 * A dialog for picking the weekdays on which a schedule entry repeats. It reads the entry being
 * edited from an activity-scoped view model and builds seven day rows from the bits of the entry's
 * combined data. The rows are shown through the repeat adapter, which toggles their check flags in
 * place. Confirm writes the flags back into the same bits and posts the entry back to the view
 * model, while cancel leaves the entry untouched.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import app.click.ThrottleClickListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogScheduleRepeat;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleAdd;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.un.componentax.dialog.WideDialogFragment;

import app.lookup.StatusTextLookup;

import java.util.ArrayList;
import java.util.List;

public class DialogScheduleRepeat extends WideDialogFragment {

    private VhDialogScheduleRepeat vh;

    VmScheduleAdd vm;
    /**
     * Filled once in onViewCreated and shared with the adapter, so checks toggled in the list are
     * what confirm reads back.
     */
    private List<ItemWeekRepeat> list = new ArrayList<>();

    public static DialogScheduleRepeat getInstance() {
        return new DialogScheduleRepeat();
    }


    @Override
    protected int getResId() {
        return R.layout.t5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());
        // Scoped to the host activity, so the dialog edits the same schedule entry the add screen
        // holds.
        vm = new ViewModelProvider(getActivity()).get(VmScheduleAdd.class);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The view holder is dropped on dismiss because the views it wraps are no longer shown.
        vh = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogScheduleRepeat(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        PwModScheduleItem item = vm.liveDataScheduleItem.getValue();

        // Bit i of combineData marks weekday i as repeated
        for (int i = 0; i < 7; i++) {
            ItemWeekRepeat itemWeekRepeat = new ItemWeekRepeat(i, StatusTextLookup.getStatusText(i), false);
            // For example, combined data 5 (binary 101) checks days 0 and 2 and leaves the rest
            // unchecked.
            itemWeekRepeat.setCheck((item.getCombineData() & (1 << i)) > 0);
            list.add(itemWeekRepeat);
        }

        AdapterScheduleRepeat adapter = new AdapterScheduleRepeat(getActivity(), list);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(new DrawableDividerItemDecoration(getActivity()));

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                PwModScheduleItem item = vm.liveDataScheduleItem.getValue();
                for (int i = 0; i < list.size(); i++) {
                    ItemWeekRepeat repeat = list.get(i);
                    // & binds tighter than |, so bit i is cleared first and then set only if day i
                    // is checked; for example, data 5 with day 1 checked becomes 7, and the result
                    // is cut to a byte.
                    item.setCombineData((byte) (item.getCombineData() & ~(1 << i) | (repeat.isCheck() ? 1 << i : 0)));
                }
                // The same item object was changed in place; posting it notifies observers of the
                // new repeat days.
                vm.liveDataScheduleItem.postValue(item);
                dismissAllowingStateLoss();
            }
        });
    }
}
