/*
 * ViewModel that prepares the schedule item shown for editing: in add mode it creates a fresh item
 * with default times, otherwise it publishes a clone of the repository's selected item through
 * liveDataScheduleItem.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.schedule;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.sdk.core.model.PwModScheduleItem;

import observable.ObservableValue;

public class VmScheduleAdd extends AndroidViewModel {

    public ObservableValue<PwModScheduleItem> liveDataScheduleItem = new ObservableValue<>();


    public VmScheduleAdd(Application application) {
        super(application);

        if (DataRepoSchedule.getInstance().isAddMode()) {
            //新增, 默认开始时间：7：00，结束时间20：00
            PwModScheduleItem scheduleAdd = new PwModScheduleItem(7 * 60, 20 * 60);
            liveDataScheduleItem.setValue(scheduleAdd);
        } else {
            //修改
            PwModScheduleItem selectItem = DataRepoSchedule.getInstance().getSelectItem();
            // Cloning keeps edits away from the repository's selected item; if clone throws, or
            // the item is null, the uncloned value (possibly null) is published.
            try {
                selectItem = selectItem.clone();
            } catch (Exception e) {
            }
            liveDataScheduleItem.setValue(selectItem);
        }

    }

}
