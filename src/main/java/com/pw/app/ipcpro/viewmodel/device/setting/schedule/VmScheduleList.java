/*
 * ViewModel for the schedule list that keeps an edit-mode flag and, when the ViewModel is cleared,
 * clears the shared DataRepoSchedule instance, tying that repository's lifetime to this screen.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.schedule;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;

public class VmScheduleList extends AndroidViewModel {
    // 是否编辑模式
    public boolean isEditMode = false;

    public VmScheduleList(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        DataRepoSchedule.clearInstance();
    }
}
